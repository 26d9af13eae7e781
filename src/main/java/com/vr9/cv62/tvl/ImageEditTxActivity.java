package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.util.BitmapUtils;

/**
 * Avatar editor: like the cover editor, but the framed part is saved as a round picture.
 */
public class ImageEditTxActivity extends ImageEditPyqfmActivity {

    /**
     * Packs the path, key and rect extras through the parent's buildIntent, but launches this
     * class instead.
     */
    public static Intent createIntent(Context context, String path, String key, String rect) {
        return buildIntent(new Intent(context, ImageEditTxActivity.class), path, key, rect);
    }

    /**
     * The only change from the cover editor: the cropped frame is turned into a circle before
     * saving.
     */
    @Override
    public Bitmap shape(Bitmap cropped) {
        return BitmapUtils.toCircleBitmap(cropped);
    }
}
