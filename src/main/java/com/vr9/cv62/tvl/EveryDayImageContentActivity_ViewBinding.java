/*
 * Finds the required views in the source and sets the image, screen and text fields of
 * EveryDayImageContentActivity. It wires iv_back to target.onViewClicked through a debouncing
 * listener. A missing view or a view of the wrong type makes binding throw. unbind nulls those
 * fields and detaches the listener, and a repeat call throws IllegalStateException.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds EveryDayImageContentActivity's views and routes its clicks to onViewClicked.
 */
public class EveryDayImageContentActivity_ViewBinding implements Unbinder {
  public EveryDayImageContentActivity target;

  /**
   * Remembered so unbind can remove the listener from exactly the view it was set on.
   */
  public View viewIvBack;

  @UiThread
  public EveryDayImageContentActivity_ViewBinding(final EveryDayImageContentActivity target, View source) {
    this.target = target;

    View view;
    target.iv_src = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'iv_src'", ImageView.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // A tap made before the previous one has been handled is ignored, so onViewClicked does not
    // run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EveryDayImageContentActivity target = this.target;
    // This null check is what makes unbind work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_src = null;
    target.iv_screen = null;
    target.tv_text = null;
    target.tv_title = null;

    // Clearing the listener drops the captured target, so the activity can be collected after
    // unbinding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
