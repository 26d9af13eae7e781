package com.vr9.cv62.tvl;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bafenyi.bafenyiadlib.SplashAd;

import app.splash.SplashAdSkipper;

/**
 * The splash-ad screen over the main screen; it closes when the ad service reports the splash
 * over.
 */
public class SplashAdActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skipper gets this activity so it can close it when the ad service reports the splash
        // over.
        SplashAd.show(this, new SplashAdSkipper(this));
    }
}
