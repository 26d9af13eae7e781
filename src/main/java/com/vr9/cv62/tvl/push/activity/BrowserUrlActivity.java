package com.vr9.cv62.tvl.push.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.util.CommonUtils;

/**
 * Target of a pushed notification with a link: opens the "url" extra in the system browser.
 */
public class BrowserUrlActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        try {
            // The screen has no UI. It hands the link on and finishes either way.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            CommonUtils.showToast(this, "未找到浏览器");
        }
        finish();
    }
}
