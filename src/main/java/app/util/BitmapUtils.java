/*
 * Crops a bitmap to a centered square whose side is its shorter dimension, then masks that square
 * to a circle, leaving the corners transparent in a new ARGB_8888 bitmap.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public abstract class BitmapUtils {

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int left;
        int top;
        int width;
        float r;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Example: a 100x150 image gives width 100, r 50 and top 25, so src is (0,25)-(100,125). A
        // wide 150x100 image gives left 25 and top 0 instead.
        if (w <= h) {
            r = w / 2;
            left = 0;
            top = (h - w) / 2;
            width = w;
        } else {
            r = h / 2;
            left = (w - h) / 2;
            top = 0;
            width = h;
        }
        Bitmap outB = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outB);
        Paint paint = new Paint();
        Rect src = new Rect(left, top, w - left, top + width);
        Rect dst = new Rect(0, 0, width, width);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffffff"));
        canvas.drawCircle(r, r, r, paint);
        // SRC_IN keeps the source bitmap only where the white circle was already drawn, so the
        // circle must be painted before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return outB;
    }
}
