/*
 * A caller builds the intent with createIntent or buildIntent. initView decodes the picture at the
 * path, shows it, and sizes and places the frame view from the rect. save takes the part of the
 * picture under the frame through cropFrame, passes it through shape, and writes it as a PNG to
 * the album. The rect array parsed in initView is shared with cropFrame, so initView must run
 * before save.
 */
package com.vr9.cv62.tvl;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Moments cover editor: shows the downloaded picture with the frame "left, top, right, bottom"
 * (screen pixels) over it, and saves the framed part to the album.
 */
public class ImageEditPyqfmActivity extends BaseActivity {
    /**
     * The bitmap is decoded once in initView, and cropFrame cuts from it at full resolution.
     */
    public ImageView iv_src;
    public View frame;
    public Bitmap bitmap;
    public int[] rect;

    public static Intent createIntent(Context context, String path, String key, String rect) {
        return buildIntent(new Intent(context, ImageEditPyqfmActivity.class), path, key, rect);
    }

    /**
     * The path travels under a caller-chosen extra name, and "key" records that name. With key
     * "path", the extras are {"key": "path", "path": "/x.jpg", "rect": ...}.
     */
    public static Intent buildIntent(Intent intent, String path, String key, String rect) {
        intent.putExtra("key", key);
        intent.putExtra(key, path);
        intent.putExtra("rect", rect);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_image_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_src = findViewById(R.id.iv_src);
        frame = findViewById(R.id.view_frame);
        // Resolves the indirection: it reads the "key" extra first, then uses its value to fetch
        // the path.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(getIntent().getStringExtra("key")));
        iv_src.setImageBitmap(bitmap);
        // The rect splits on commas followed by any spaces, so "0, 200, 1080, 800" becomes [0,
        // 200, 1080, 800]. Fewer than four parts throws ArrayIndexOutOfBoundsException, and a
        // non-number throws NumberFormatException.
        String[] parts = getIntent().getStringExtra("rect").split(",\\s*");
        rect = new int[4];
        for (int i = 0; i < 4; i++) {
            rect[i] = Integer.parseInt(parts[i].trim());
        }
        // The cast requires the frame's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
        // Size and offset come from the corners. For [0, 200, 1080, 800], the frame is 1080 by
        // 600, with its top-left corner at margin (0, 200).
        params.width = rect[2] - rect[0];
        params.height = rect[3] - rect[1];
        params.leftMargin = rect[0];
        params.topMargin = rect[1];
        frame.setLayoutParams(params);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    /**
     * The part of the picture under the frame, mapped through the image view's drawing matrix.
     */
    public Bitmap cropFrame() {
        int[] origin = new int[2];
        // Subtracting the view's window position turns the rect into view coordinates. With the
        // view at (0, 100), a rect top of 200 becomes 100.
        iv_src.getLocationInWindow(origin);
        RectF area = new RectF(rect[0] - origin[0], rect[1] - origin[1], rect[2] - origin[0], rect[3] - origin[1]);
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels to view pixels, so its inverse maps the frame back
        // onto the bitmap. Under a scale of 2, a 600-pixel-high frame covers 300 bitmap rows.
        iv_src.getImageMatrix().invert(inverse);
        inverse.mapRect(area);
        // Edges are rounded and clamped to the bitmap, so a frame that overhangs the picture crops
        // only the part that overlaps it.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(bitmap.getWidth(), Math.round(area.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(area.bottom));
        // Math.max(1, …) keeps the width and height at least 1, since createBitmap rejects a size
        // of zero.
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    /**
     * The saved picture's final form; the cover keeps the framed rectangle.
     */
    public Bitmap shape(Bitmap cropped) {
        // The crop is returned unchanged. Being public and non-final, the method can be overridden
        // in a subclass to give the saved picture another shape.
        return cropped;
    }

    /**
     * Saves the framed part to the album folder DCIM/Ai壁纸.
     */
    public void save() {
        Bitmap result = shape(cropFrame());
        // The current millisecond count keeps file names distinct between saves.
        String fileName = "image_" + System.currentTimeMillis() + ".png";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri;
        // From Android Q on, MediaStore places the file under DCIM/Ai壁纸 through RELATIVE_PATH,
        // with no direct file access. Below Q, the code writes a file URI straight into the public
        // DCIM folder, and that depends on the storage write permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Ai壁纸/");
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Ai壁纸");
            folder.mkdirs();
            uri = Uri.fromFile(new File(folder, fileName));
        }
        // try-with-resources closes the stream. Any IOException or runtime exception while opening
        // or writing shows the failure toast instead of the success toast.
        try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            CommonUtils.showToast(this, "图片保存成功");
        } catch (IOException | RuntimeException e) {
            CommonUtils.showToast(this, "图片保存失败");
        }
    }
}
