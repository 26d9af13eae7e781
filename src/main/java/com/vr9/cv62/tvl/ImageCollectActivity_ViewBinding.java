/*
 * Looks up the required views and fills ImageCollectActivity's iv_screen, con_nocollect and
 * recyclerView fields, casting each to its declared type. It sends iv_back clicks to
 * target.onViewClicked through a debouncing listener. A missing view or a wrong type throws during
 * binding. unbind nulls the three fields and removes the listener, and it may be called only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ImageCollectActivity's views and routes its clicks to onViewClicked.
 */
public class ImageCollectActivity_ViewBinding implements Unbinder {
  public ImageCollectActivity target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  public View viewIvBack;

  @UiThread
  public ImageCollectActivity_ViewBinding(final ImageCollectActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.con_nocollect = Utils.findRequiredViewAsType(source, R.id.con_nocollect, "field 'con_nocollect'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing wrapper drops a tap made before the previous one has been handled.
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
    ImageCollectActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.con_nocollect = null;
    target.recyclerView = null;

    // Detaching the listener releases the activity that the anonymous listener captured.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
