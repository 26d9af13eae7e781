package app.util;

import android.util.SparseArray;

/**
 * Tells a repeated tap on the same view id within a short interval.
 */
public class ClickUtils {
    public static final long INTERVAL = 500L;
    public static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    public static boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(viewId);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        // Only a tap that is let through restarts the interval. Taps that keep coming under 500 ms
        // apart stay blocked after the first one.
        lastClickTimes.put(viewId, now);
        return false;
    }
}
