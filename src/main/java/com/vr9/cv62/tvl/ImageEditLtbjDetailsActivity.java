/*
 * Displays the image at the "imageurl" intent extra full-screen through Glide. iv_screen is passed
 * to setStatusHeight, and tapping iv_back finishes the screen.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Chat background preview: the "imageurl" extra shown full-screen.
 */
public class ImageEditLtbjDetailsActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_image_edit_ltbj_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Glide's request is tied to this activity, so it stops when the activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("imageurl")).into((ImageView) findViewById(R.id.iv_src));
    }
}
