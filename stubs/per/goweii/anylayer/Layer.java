/*
 * Chained setters only record settings; show() then inflates the layout into a full-window
 * FrameLayout on the activity's decor view, binds each stored click by view id, and takes focus so
 * back presses are consumed, closing on key-up when cancelable.
 */
package per.goweii.anylayer;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for AnyLayer's layer (the library is not served): inflates its content over the
 * activity's window on a background colour, wires the clicks and handles the back key.
 */
public class Layer {
    public interface OnClickListener {
        void onClick(Layer layer, View view);
    }

    public final Activity activity;
    public int contentLayout;
    public boolean cancelableOnBack = true;
    public int backgroundColor;
    public final android.util.SparseArray<OnClickListener> clicks = new android.util.SparseArray<>();
    public FrameLayout container;

    public Layer(Activity activity) {
        this.activity = activity;
    }

    public Layer contentView(int layoutId) {
        contentLayout = layoutId;
        return this;
    }

    public Layer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnBack = cancelable;
        return this;
    }

    public Layer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public Layer onClick(int viewId, OnClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public Layer show() {
        container = new FrameLayout(activity);
        container.setBackgroundColor(backgroundColor);
        container.setClickable(true);
        LayoutInflater.from(activity).inflate(contentLayout, container, true);
        for (int i = 0; i < clicks.size(); i++) {
            OnClickListener listener = clicks.valueAt(i);
            container.findViewById(clicks.keyAt(i)).setOnClickListener(v -> listener.onClick(this, v));
        }
        // The layer takes the back key: it closes the layer only when that is allowed.
        container.setFocusableInTouchMode(true);
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (cancelableOnBack && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        return this;
    }

    public boolean isShown() {
        return container != null && container.getParent() != null;
    }

    public void dismiss() {
        if (isShown()) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }
}
