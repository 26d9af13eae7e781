/*
 * Finishes the given splash activity when the SplashListener callback asks to skip to the next
 * page.
 */
package app.splash;

import com.vr9.cv62.tvl.SplashAdActivity;

import app.util.SplashListener;

public class SplashAdSkipper implements SplashListener {
    public final SplashAdActivity activity;
    public SplashAdSkipper(SplashAdActivity activity){
        this.activity=activity;
    }

    @Override
    public void skipNextPager() {
        activity.finish();
    }
}
