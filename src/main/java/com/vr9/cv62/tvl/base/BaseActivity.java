package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Every screen: sets its layout, binds its views with ButterKnife and then calls initView. The views
 * stay bound until the screen is gone, so a subclass's onDestroy can still read them after super.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final long FAST_CLICK_INTERVAL = 500L;

    public long lastClickTime;

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Must follow setContentView, since ButterKnife looks the views up in the content just
        // set. initView then sees bound fields.
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    /**
     * Sizes the status-bar spacer to the status bar's height.
     */
    public void setStatusHeight(View view) {
        int height = 0;
        // Looked up by name. If the system has no such dimension, the height stays 0 and the
        // spacer collapses.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = getResources().getDimensionPixelSize(resId);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * True when this is a repeated tap within FAST_CLICK_INTERVAL of the last one.
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Only an accepted tap moves lastClickTime. Taps at 0, 300 and 600 ms: the 300 ms tap is
        // rejected, the 600 ms one is accepted.
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
