/*
 * Displays one image with a title and body text taken from the launching intent's "src", "title"
 * and "text" extras, and closes on the back arrow unless isFastClick reports the tap as too quick.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

@SuppressLint("NonConstantResourceId")
public class EveryDayImageContentActivity extends BaseActivity {

    @BindView(R.id.iv_src)
    public ImageView iv_src;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.tv_text)
    public TextView tv_text;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @Override
    public int getLayout() {
        return R.layout.activity_every_day_image_content;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        if ( getIntent() != null){
            // A missing "src" falls back to 0, and missing strings come back as null; all three
            // values are passed on to the views unchanged.
            int src = getIntent().getIntExtra("src", 0);
            String text = getIntent().getStringExtra("text");
            String title = getIntent().getStringExtra("title");

            iv_src.setImageResource(src);
            tv_title.setText(title);
            tv_text.setText(text);
        }
    }
    @OnClick({R.id.iv_back})
 public void onViewClicked(View view) {

        // Checked before the switch, so a rapid repeat tap is dropped without reaching finish().
        if ( isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
