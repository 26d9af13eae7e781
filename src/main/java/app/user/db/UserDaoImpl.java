/*
 * Implements the user DAO over a RoomDatabase. The constructor builds three statement adapters:
 * insert, delete by id and update by id. Each write opens a transaction, runs its adapter, marks
 * success and ends the transaction in a finally block, so an exception rolls the change back.
 * findById runs a SELECT and copies each column into a new User, rebuilding the list columns
 * through ListConverter. Each list is stored as one string column, so the column order in each
 * query must match the bind positions.
 */
package app.user.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.ListConverter;
import app.util.WallpaperRepository;

import java.util.Collections;
import java.util.List;

public final class UserDaoImpl implements UserDao {
  /**
   * Every transaction and query in this class runs through this database.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Used by delete to bind the id of the row to remove.
   */
  public final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  public final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * Each adapter supplies its SQL through createQuery and fills the placeholders in bind for each
   * User passed to it.
   */
  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new User gets an id from SQLite, while a
        // nonzero id is inserted as given. OR ABORT makes a clash with an existing id fail the
        // statement and throw.
        return "INSERT OR ABORT INTO `users` (`id`,`dataList`,`dtdataList`,`collectImageUrls`,`lookImageUrls`,`lastTimeImageUrls`,`dtlastTimeImageUrls`,`lastImageUrlsLTBJ`,`lastImageUrlsTX`,`lastImageUrlsPYQFM`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Positions 1 to 10 follow the INSERT column list in order. A new User column must be
        // added here, in the query, and in the update and read paths at matching positions.
        stmt.bindLong(1, value.getId());
        // Each list goes through ListConverter first. A null result is bound as SQL NULL instead
        // of being passed to bindString.
        final String _tmp = ListConverter.fromItemList(value.getDataList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = ListConverter.fromItemList(value.getDtdataList());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2 = ListConverter.fromStringList(value.getCollectImageUrls());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3 = ListConverter.fromStringList(value.getLookImageUrls());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4 = ListConverter.fromItemList(value.getLastTimeImageUrls());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        final String _tmp_5 = ListConverter.fromItemList(value.getDtlastTimeImageUrls());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
        // The three strings need no conversion and are bound directly, or as NULL.
        if (value.getLastImageUrlsLTBJ() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastImageUrlsLTBJ());
        }
        if (value.getLastImageUrlsTX() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastImageUrlsTX());
        }
        if (value.getLastImageUrlsPYQFM() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastImageUrlsPYQFM());
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Only the id is bound, so the User's other fields play no part in the delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The SET clause rewrites every column, including id, and the eleventh placeholder is the
        // WHERE id. A row is therefore matched by the User's current id, and an id with no row
        // changes nothing.
        return "UPDATE OR ABORT `users` SET `id` = ?,`dataList` = ?,`dtdataList` = ?,`collectImageUrls` = ?,`lookImageUrls` = ?,`lastTimeImageUrls` = ?,`dtlastTimeImageUrls` = ?,`lastImageUrlsLTBJ` = ?,`lastImageUrlsTX` = ?,`lastImageUrlsPYQFM` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        final String _tmp = ListConverter.fromItemList(value.getDataList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = ListConverter.fromItemList(value.getDtdataList());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2 = ListConverter.fromStringList(value.getCollectImageUrls());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3 = ListConverter.fromStringList(value.getLookImageUrls());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4 = ListConverter.fromItemList(value.getLastTimeImageUrls());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        final String _tmp_5 = ListConverter.fromItemList(value.getDtlastTimeImageUrls());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
        if (value.getLastImageUrlsLTBJ() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastImageUrlsLTBJ());
        }
        if (value.getLastImageUrlsTX() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastImageUrlsTX());
        }
        if (value.getLastImageUrlsPYQFM() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastImageUrlsPYQFM());
        }
        // Binds the WHERE id. Because the same id is also bound to SET id, a user with id 1 keeps
        // key 1.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  /**
   * Checks that the caller is not inside a suspending transaction, then opens a blocking one. The
   * method returns the row id from insertAndReturnId, which for a User with id 0 is the id SQLite
   * assigned.
   */
  @Override
  public long insert(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      // Success is marked just before returning, so the endTransaction in finally commits. If the
      // insert throws, the mark is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, 0 or 1, because id is the primary key.
   */
  public int delete(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row has the User's id, 0 when none does.
   * UserRepository reads this count.
   */
  @Override
  public int update(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes a query with one placeholder from Room's pool and binds the id at position 1 before
   * running it.
   */
  @Override
  public User findById(final int userId) {
    final String _sql = "SELECT * FROM users WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name before anything is read. getColumnIndexOrThrow
      // throws if the result lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "dataList");
      final int _cursorIndexOfDtdataList = CursorUtil.getColumnIndexOrThrow(_cursor, "dtdataList");
      final int _cursorIndexOfCollectImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "collectImageUrls");
      final int _cursorIndexOfLookImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "lookImageUrls");
      final int _cursorIndexOfLastTimeImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTimeImageUrls");
      final int _cursorIndexOfDtlastTimeImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "dtlastTimeImageUrls");
      final int _cursorIndexOfLastImageUrlsLTBJ = CursorUtil.getColumnIndexOrThrow(_cursor, "lastImageUrlsLTBJ");
      final int _cursorIndexOfLastImageUrlsTX = CursorUtil.getColumnIndexOrThrow(_cursor, "lastImageUrlsTX");
      final int _cursorIndexOfLastImageUrlsPYQFM = CursorUtil.getColumnIndexOrThrow(_cursor, "lastImageUrlsPYQFM");
      final User _result;
      // Only the first row is read; because id is the primary key, at most one row matches. No
      // match returns null, not an empty User.
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final List<WallpaperRepository.WallpaperItem> _tmpDataList;
        final String _tmp;
        // A SQL NULL is read as null, and ListConverter builds the list from either the string or
        // that null. The setters replace the lists the constructor made.
        if (_cursor.isNull(_cursorIndexOfDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDataList);
        }
        _tmpDataList = ListConverter.toItemList(_tmp);
        _result.setDataList(_tmpDataList);
        final List<WallpaperRepository.WallpaperItem> _tmpDtdataList;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDtdataList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDtdataList);
        }
        _tmpDtdataList = ListConverter.toItemList(_tmp_1);
        _result.setDtdataList(_tmpDtdataList);
        final List<String> _tmpCollectImageUrls;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCollectImageUrls)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfCollectImageUrls);
        }
        _tmpCollectImageUrls = ListConverter.toStringList(_tmp_2);
        _result.setCollectImageUrls(_tmpCollectImageUrls);
        final List<String> _tmpLookImageUrls;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLookImageUrls)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLookImageUrls);
        }
        _tmpLookImageUrls = ListConverter.toStringList(_tmp_3);
        _result.setLookImageUrls(_tmpLookImageUrls);
        final List<WallpaperRepository.WallpaperItem> _tmpLastTimeImageUrls;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLastTimeImageUrls)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLastTimeImageUrls);
        }
        _tmpLastTimeImageUrls = ListConverter.toItemList(_tmp_4);
        _result.setLastTimeImageUrls(_tmpLastTimeImageUrls);
        final List<WallpaperRepository.WallpaperItem> _tmpDtlastTimeImageUrls;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDtlastTimeImageUrls)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDtlastTimeImageUrls);
        }
        _tmpDtlastTimeImageUrls = ListConverter.toItemList(_tmp_5);
        _result.setDtlastTimeImageUrls(_tmpDtlastTimeImageUrls);
        // Plain string columns are copied as they are, and NULL stays null.
        final String _tmpLastImageUrlsLTBJ;
        if (_cursor.isNull(_cursorIndexOfLastImageUrlsLTBJ)) {
          _tmpLastImageUrlsLTBJ = null;
        } else {
          _tmpLastImageUrlsLTBJ = _cursor.getString(_cursorIndexOfLastImageUrlsLTBJ);
        }
        _result.setLastImageUrlsLTBJ(_tmpLastImageUrlsLTBJ);
        final String _tmpLastImageUrlsTX;
        if (_cursor.isNull(_cursorIndexOfLastImageUrlsTX)) {
          _tmpLastImageUrlsTX = null;
        } else {
          _tmpLastImageUrlsTX = _cursor.getString(_cursorIndexOfLastImageUrlsTX);
        }
        _result.setLastImageUrlsTX(_tmpLastImageUrlsTX);
        final String _tmpLastImageUrlsPYQFM;
        if (_cursor.isNull(_cursorIndexOfLastImageUrlsPYQFM)) {
          _tmpLastImageUrlsPYQFM = null;
        } else {
          _tmpLastImageUrlsPYQFM = _cursor.getString(_cursorIndexOfLastImageUrlsPYQFM);
        }
        _result.setLastImageUrlsPYQFM(_tmpLastImageUrlsPYQFM);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released in finally, so both happen even
      // when a lookup or conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, because this class asks for no converter instances.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
