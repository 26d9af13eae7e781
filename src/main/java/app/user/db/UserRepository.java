/*
 * Runs user reads and writes on one background thread and blocks the caller until each one
 * finishes. loadUser always reads the row with id 1.
 */
package app.user.db;

import android.app.Activity;
import android.util.Log;

import com.vr9.cv62.tvl.room.AppDatabase;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UserRepository {
    /**
     * With a single thread, queued reads and writes run one at a time in the order they were
     * submitted.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * The new User is returned only when the query fails or the wait is interrupted. If no row has
     * id 1, findById's null is returned.
     */
    public static User loadUser(Activity activity) {
        User user = new User();
        Future<User> future = executor.submit(() -> AppDatabase.getInstance(activity).userDao().findById(1));
        try {
            user = future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return user;
    }

    public static void saveUser(User user, Activity activity) {
        Future<Integer> future = executor.submit(() -> {
            return AppDatabase.getInstance(activity).userDao().update(user);
        });
        try {
            // The update count shows whether a row with the user's id was changed.
            if (future.get() > 0) {
                Log.i("userinfo_Recitation", "修改成功");
                Log.i("userinfo_Recitation", user.toString());
            } else {
                Log.i("userinfo_Recitation", "修改失败");
                Log.i("userinfo_Recitation", user.toString());
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }
}
