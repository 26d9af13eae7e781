/*
 * Binds ten ImageDetailsActivity fields and wires seven clickable views to the single
 * target.onViewClicked, which has to tell them apart by the view it is passed. Six of the fields
 * are plain lookups. iv_collect, tv_collect, tv_download and iv_preview are both fields and click
 * sources, so a single lookup serves both roles. iv_back, iv_download and tv_preview get only a
 * listener. Each clickable view is also kept in this class so unbind can detach its listener. A
 * missing view or a view of the wrong type throws during binding.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ImageDetailsActivity's views and routes its clicks to onViewClicked.
 */
public class ImageDetailsActivity_ViewBinding implements Unbinder {
  public ImageDetailsActivity target;

  /**
   * These seven views are held only so unbind can clear the listeners it set on them; they are not
   * fields of the activity.
   */
  public View viewIvBack;
  public View viewIvCollect;
  public View viewIvDownload;
  public View viewTvCollect;
  public View viewTvDownload;
  public View viewTvPreview;
  public View viewIvPreview;

  @UiThread
  public ImageDetailsActivity_ViewBinding(final ImageDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view is not of the given class, and the
    // message names the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.con_show_time = Utils.findRequiredViewAsType(source, R.id.con_show_time, "field 'con_show_time'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Every listener wraps the same onViewClicked in a DebouncingOnClickListener. A tap made
    // before the previous one has been handled is dropped, including a tap on a different one of
    // these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // One findRequiredView serves two roles. castView then checks that the view is an ImageView
    // before assigning the field, and the description names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onViewClicked'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_download only receives clicks, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onViewClicked'");
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like iv_collect, tv_collect is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onViewClicked'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onViewClicked'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    viewTvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_preview and iv_preview both call the same onViewClicked, so the activity sees either view
    // as the preview action by its id.
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'onViewClicked'");
    viewTvPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'iv_preview' and method 'onViewClicked'");
    target.iv_preview = Utils.castView(view, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
    viewIvPreview = view;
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
    ImageDetailsActivity target = this.target;
    // The null check lets unbind run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields set in the constructor are cleared, including the four assigned through
    // castView.
    target.viewPager = null;
    target.iv_collect = null;
    target.iv_preview = null;
    target.progressBar = null;
    target.iv_screen = null;
    target.tv_collect = null;
    target.con_show_time = null;
    target.tv_download = null;
    target.tv_time = null;
    target.tv_day = null;

    // Each of the seven listeners is removed, so no listener holds the captured target after
    // unbinding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
    viewTvPreview.setOnClickListener(null);
    viewTvPreview = null;
    viewIvPreview.setOnClickListener(null);
    viewIvPreview = null;
  }
}
