/*
 * Room interface for the users table: insert a row, update a row by id, and fetch one row by id.
 */
package app.user.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface UserDao {
    @Insert
    long insert(User user);

    @Update
    int update(User user);

    @Query("SELECT * FROM users WHERE id = :userId")
    User findById(int userId);
}
