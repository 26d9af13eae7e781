package com.bafenyi.bafenyiadlib;

import android.app.Activity;

import app.util.SplashListener;

/**
 * Stand-in for the splash ad service (ad services are not rebuilt here): it has no ad to show and
 * reports the splash over at once.
 */
public class SplashAd {
    public static void show(Activity activity, SplashListener listener) {
        listener.skipNextPager();
    }
}
