/*
 * Checks the permissions first. When all are held, or when the array is empty, the listener is
 * told true at once, on the caller's thread. Otherwise a RequestFragment carrying the request
 * code, the permissions and the listener is attached to the activity and makes the request. The
 * fragment's result callback combines the answers, removes the fragment and tells the listener.
 * The activity must be a FragmentActivity, because it is cast to one.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for runtime permissions and reports the answer: at once when every permission is already
 * held, otherwise through a headless fragment that receives the user's choice.
 */
public class PermissionRequester {

    public interface PermissionResultListener {
        void onResult(boolean granted);
    }

    public static void requestPermissions(Activity activity, String type, int requestCode, String explanation,
                                          String[] permissions, PermissionResultListener listener) {
        if (allGranted(activity, permissions)) {
            listener.onResult(true);
            return;
        }
        Log.i("PermissionRequester", type + ": " + explanation);
        RequestFragment fragment = new RequestFragment();
        fragment.requestCode = requestCode;
        fragment.permissions = permissions;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_" + type).commitNow();
        fragment.requestPermissions(permissions, requestCode);
    }

    public static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        public int requestCode;
        public String[] permissions;
        public PermissionResultListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Results for other request codes are ignored, and the fragment stays attached.
            if (requestCode != this.requestCode) {
                return;
            }
            // An empty result array counts as denied. Any single denial clears the flag, so
            // [GRANTED, DENIED] gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // has been saved, where a plain commit would throw.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.onResult(granted);
        }
    }
}
