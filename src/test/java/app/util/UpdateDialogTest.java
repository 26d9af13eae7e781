/*
 * Checks UpdateDialog.showUpdateDialog on a fully set-up activity, using the presence of the
 * dialog's views in the activity's decor view as the sign that it is showing. The back key must
 * leave the dialog open and the close icon must remove it. The update button must start a view
 * intent for the app's store page and then remove the dialog.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.vr9.cv62.tvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void dialogShowsOverTheActivityKeepsTheBackKeyAndClosesByItsIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialog.showUpdateDialog(activity);
        View close = activity.getWindow().getDecorView().findViewById(R.id.iv_data_error_close);
        assertNotNull(close);
        // The back key goes to the focused view in the dialog's root as a full down and up pair,
        // as a real key press would arrive.
        View layer = (View) close.getRootView().findFocus();
        layer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        layer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The close icon is still found after the back press, so back was consumed without closing
        // the dialog.
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.iv_data_error_close));
        close.performClick();
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.iv_data_error_close));
    }

    @Test
    public void updateButtonOpensTheAppStorePageAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialog.showUpdateDialog(activity);
        activity.getWindow().getDecorView().findViewById(R.id.btn_update).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.vr9.cv62.tvl", intent.getDataString());
        // The button is gone from the window once the intent has started, so the dialog closed
        // itself.
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.btn_update));
    }
}
