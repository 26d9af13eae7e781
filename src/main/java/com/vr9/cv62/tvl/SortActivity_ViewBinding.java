/*
 * Binds SortActivity's four views and its back-button click handler from a root view, and clears
 * them again on unbind. The constructor looks up each required view by id and fails if a view is
 * missing or has the wrong type. It routes back-button clicks through a debouncing listener to
 * onViewClicked. unbind may run only once: a second call throws because target is already null.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class SortActivity_ViewBinding implements Unbinder {
    public SortActivity target;
    public View backView;

    @UiThread
    public SortActivity_ViewBinding(SortActivity target, View source) {
        this.target = target;
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.sortBigRecyclerView = Utils.findRequiredViewAsType(source, R.id.sortBigRecyclerView, "field 'sortBigRecyclerView'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // Kept so unbind can remove the listener set here.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SortActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_screen = null;
        target.sortBigRecyclerView = null;
        target.tabLayout = null;
        target.viewPager = null;
        // Detaches the click listener so the back view no longer calls into the activity after
        // unbinding.
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
