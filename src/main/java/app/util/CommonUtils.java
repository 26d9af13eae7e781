package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Helpers the screens share: the day as text, toasts, bitmap scaling and size limits, and the
 * update action.
 */
public class CommonUtils {

    /**
     * The day of the given time, "yyyy-MM-dd".
     */
    public static String formatDate(long millis) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // day is taken in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // filter=true scales with bilinear smoothing. The aspect ratio is not kept, so width and
        // height must be chosen by the caller.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The largest texture size the GL driver reports, 0 when it reports none.
     */
    public static int getMaxBitmapSizeApi24() {
        int[] size = new int[1];
        try {
            // Needs a current GL context on the calling thread. Without one the value may stay 0,
            // which callers must treat as unknown.
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            return 0;
        }
        return size[0];
    }

    /**
     * The largest texture size over the EGL configs the display offers, 0 when it reports none.
     */
    public static int getMaxBitmapSizeLegacy() {
        int max = 0;
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // The display must be initialised before its configs can be queried, and it is
            // terminated again below.
            egl.eglInitialize(display, new int[2]);
            int[] count = new int[1];
            // This first call, with no array, only counts the configs. The second call fills an
            // array of that size.
            egl.eglGetConfigs(display, null, 0, count);
            EGLConfig[] configs = new EGLConfig[count[0]];
            egl.eglGetConfigs(display, configs, count[0], count);
            int[] size = new int[1];
            for (EGLConfig config : configs) {
                egl.eglGetConfigAttrib(display, config, EGL10.EGL_MAX_PBUFFER_WIDTH, size);
                max = Math.max(max, size[0]);
            }
            egl.eglTerminate(display);
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            return 0;
        }
        return max;
    }

    /**
     * Opens the app's page in the app store.
     */
    public static void handleUpdate(Activity activity) {
        // The market: scheme opens whichever app-store app handles it. If none is installed,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            showToast(activity, "未找到应用市场");
        }
    }
}
