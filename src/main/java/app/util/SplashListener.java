package app.util;

/**
 * Told by the splash ad service when the splash is over.
 */
public interface SplashListener {
    /**
     * Called when the splash ends so the host can move on to the next screen.
     */
    void skipNextPager();
}
