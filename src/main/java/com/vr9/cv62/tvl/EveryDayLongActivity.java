/*
 * Displays a tall image from the intent's "src" resource id, sized by its "width" and "height"
 * extras. showImage sets the view's ConstraintLayout dimension ratio to width:height so the image
 * keeps its proportions. Below Android 8.0, images more than five times taller than wide are
 * decoded into a Bitmap and scaled down when taller than getMaxBitmapSize. getMaxBitmapSize picks
 * a CommonUtils helper by API level and uses 4096 when the helper returns 0.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.util.CommonUtils;

@SuppressLint("NonConstantResourceId")
public class EveryDayLongActivity extends BaseActivity {

    @BindView(R.id.iv_src)
    public ImageView iv_src;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public int getLayout() {
        return R.layout.activity_every_day_long;
    }

    public final void showImage(int imageWidth,int imageHeight,int imageResId) {
        //更新高度比例 防止挤压
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_src.getLayoutParams();
        // For a 1080 by 7200 image the ratio string is "1080:7200", so the view's height follows
        // its width at that proportion.
        params.dimensionRatio = imageWidth + ":" + imageHeight;

        // 长图（高宽比大于5）在 Android 8.0 以下按设备允许的最大 Bitmap 尺寸缩放后显示
        if ((float) imageHeight /imageWidth > 5&& Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 加载图片并缩放
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResId );
            int maxSize = getMaxBitmapSize(); // 设备允许的最大 Bitmap 尺寸
            if (bitmap.getHeight() > maxSize ){
                int targetHeight = maxSize;
                // Width shrinks by the same factor in integer math: a 1080 by 8000 bitmap with
                // maxSize 4096 becomes 1080*4096/8000 = 552 wide by 4096 high.
                int targetWidth = bitmap.getWidth() * targetHeight / bitmap.getHeight();
                bitmap = CommonUtils.scaleBitmap(bitmap, targetWidth, targetHeight);

            }
            iv_src.setImageBitmap(bitmap);
        } else {
            // 可以直接加载图片
            iv_src.setImageResource(imageResId);
        }
        // The edited params are applied only here, after the image is set, so the new ratio takes
        // effect in this call.
        iv_src.setLayoutParams(params);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        if (getIntent() != null) {
            int imageWidth = getIntent().getIntExtra("width", 0);
            int imageHeight = getIntent().getIntExtra("height", 0);
            int src =getIntent().getIntExtra("src", 0) ;
            showImage(imageWidth,imageHeight,src);

        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {

        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    // 获取设备允许的最大 Bitmap 大小
    public final int getMaxBitmapSize() {
        int maxSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            maxSize = CommonUtils.getMaxBitmapSizeApi24();
        } else {
            maxSize = CommonUtils.getMaxBitmapSizeLegacy();
        }
        // A 0 from either helper is replaced by 4096, so the height check in showImage never
        // compares against 0.
        if (maxSize == 0) {
            maxSize = 4096; // 提供一个默认值
        }
        return maxSize;
    }

}
