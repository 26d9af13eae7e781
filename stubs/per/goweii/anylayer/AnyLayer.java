package per.goweii.anylayer;

import android.app.Activity;

/**
 * Stand-in for AnyLayer's entry point (the library is not served).
 */
public class AnyLayer {
    public static Layer with(Activity activity) {
        return new Layer(activity);
    }
}
