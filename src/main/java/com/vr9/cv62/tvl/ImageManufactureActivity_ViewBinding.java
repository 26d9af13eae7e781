/*
 * Wires ImageManufactureActivity to its layout: the constructor looks up each required view in
 * source and stores it in the target's fields, then gives six clickable views a debouncing
 * listener that forwards every tap to target.onViewClicked. The clickable views are also kept in
 * this object's own fields, because unbind needs them later to detach those listeners. The
 * constructor runs first and unbind runs once; after unbind the target and all stored views are
 * null, and a second unbind throws.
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
 * Binds ImageManufactureActivity's views and routes its clicks to onViewClicked.
 */
public class ImageManufactureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  public ImageManufactureActivity target;

  /**
   * The target has no fields for these views, so they are kept here only so unbind can remove
   * their click listeners.
   */
  public View viewIvBack;
  public View viewIvSave;
  public View viewTvSave;
  public View viewIvYl;
  public View viewTvYl;
  public View viewTvStartMake;

  /**
   * Each findRequired call fails with an exception that names the field or method when the id is
   * missing from source, so a layout without one of these views breaks binding here.
   */
  @UiThread
  public ImageManufactureActivity_ViewBinding(final ImageManufactureActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.con_ltbj = Utils.findRequiredViewAsType(source, R.id.con_ltbj, "field 'con_ltbj'", ConstraintLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    viewIvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yl, "method 'onViewClicked'");
    viewIvYl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yl, "method 'onViewClicked'");
    viewTvYl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_start_make is both a target field and a click source, so one lookup serves both, and
    // castView checks its type before it is assigned.
    view = Utils.findRequiredView(source, R.id.tv_start_make, "field 'tv_start_make' and method 'onViewClicked'");
    target.tv_start_make = Utils.castView(view, R.id.tv_start_make, "field 'tv_start_make'", TextView.class);
    viewTvStartMake = view;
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
    ImageManufactureActivity target = this.target;
    // Reading the target into a local and clearing the field first means a repeated unbind throws
    // here and does not null everything a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view references on the activity so the bound views are released.
    target.iv_screen = null;
    target.viewPager = null;
    target.tv_start_make = null;
    target.con_ltbj = null;
    target.tv_title = null;
    target.progressBar = null;

    // The anonymous listeners capture target, so each one is removed from its view before the
    // reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewIvYl.setOnClickListener(null);
    viewIvYl = null;
    viewTvYl.setOnClickListener(null);
    viewTvYl = null;
    viewTvStartMake.setOnClickListener(null);
    viewTvStartMake = null;
  }
}
