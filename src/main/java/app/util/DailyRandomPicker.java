package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 每日随机选取一项，同一天内结果不变
 */
public class DailyRandomPicker {
    public Context context;
    public int[] pool1, pool2, pool3 , pool4;

    public DailyRandomPicker(Context context, int[] pool1, int[] pool2, int[] pool3 , int[] pool4) {
        this.context = context;
        this.pool1 = pool1;
        this.pool2 = pool2;
        this.pool3 = pool3;
        this.pool4 = pool4;
    }

    /**
     * Returns one element of the selected pool, fixed for the current calendar day. A num outside
     * 1 to 4 selects pool1.
     */
    public int pickDaily(int num) {
        String todayDate = getTodayDate();
        String lastDate = getLastUpdatedDate();

        // Retrieve the pool based on the flag

        int[] pool= pool1; // default to pool1
        if (num == 1) {
            pool= pool1;
        } else if (num == 2) {
            pool= pool2;
        } else if (num == 3) {
            pool= pool3;
        } else if (num == 4) {
            pool= pool4;
        }

        // Only the saved index is persisted, not which pool it came from, so a second call on the
        // same day with a different pool reuses the first pick's index, wrapped to that pool's size.
        if (todayDate.equals(lastDate)) {
            // If the date hasn't changed since last update, use the saved day
            return pool[getLastUpdatedDay() % pool.length];
        } else {
            // Generate a new random number
            int randomIndex = new Random().nextInt(pool.length);

            // Save the random number and the current date
            saveLastUpdatedDay(randomIndex);
            // The date is compared as a "yyyy-MM-dd" string, so the pick changes at local
            // midnight.
            saveLastUpdatedDate(todayDate);

            // Return the new pick
            return pool[randomIndex];
        }
    }

    public final String getLastUpdatedDate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("last_updated_date", "");
    }

    public final int getLastUpdatedDay() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns -1 when nothing has been saved yet.
        return prefs.getInt("last_updated_day", -1); // -1 is a default value indicating no selection yet
    }

    public final void saveLastUpdatedDay(int day) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt("last_updated_day", day).apply();
    }

    public final String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }

    public final void saveLastUpdatedDate(String date) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("last_updated_date", date).apply();
    }
}
