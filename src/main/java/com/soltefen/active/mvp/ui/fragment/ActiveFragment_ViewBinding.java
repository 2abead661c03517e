/*
 * Wires ActiveFragment's annotated view fields and its release click handler to views in the
 * inflated layout, and unbind undoes both. The constructor needs every listed id to be present,
 * and unbind may run only once.
 */
package com.soltefen.active.mvp.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.tabs.TabLayout;
import com.soltefen.active.R;

import me.jessyan.armscomponent.commonres.view.StatusBarHeightView;

public class ActiveFragment_ViewBinding implements Unbinder {
  private ActiveFragment target;

  private View viewRelease;

  @UiThread
  public ActiveFragment_ViewBinding(final ActiveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.viewStatusBar = Utils.findRequiredViewAsType(source, R.id.viewStatusBar, "field 'viewStatusBar'", StatusBarHeightView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.bannerAd = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'bannerAd'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.tv_release, "method 'onViewClicked'");
    viewRelease = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.rlTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.bannerAd = null;

    // Removing the listener drops its reference to the fragment, so the view no longer holds it.
    viewRelease.setOnClickListener(null);
    viewRelease = null;
  }
}
