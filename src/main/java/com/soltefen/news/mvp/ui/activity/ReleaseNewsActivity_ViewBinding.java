/*
 * Connects ReleaseNewsActivity's layout to its fields and its click handler. The constructor looks
 * up each required view in source and assigns the four bound fields. It gives the address label,
 * the complete button and the visibility label a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind reverses this by nulling the fields and listeners, and may run only once.
 */
package com.soltefen.news.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.news.R;

public class ReleaseNewsActivity_ViewBinding implements Unbinder {
  private ReleaseNewsActivity target;

  private View tvAddressView;

  private View btnCompleteView;

  private View tvShuikeyikanView;

  /**
   * findRequiredView throws when an id is absent from the bound layout, so every id here must
   * exist there.
   */
  @UiThread
  public ReleaseNewsActivity_ViewBinding(final ReleaseNewsActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.tvContentQty = Utils.findRequiredViewAsType(source, R.id.tv_content_qty, "field 'tvContentQty'", TextView.class);
    // tv_address is both a bound field and a click source, so one lookup serves both and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shuikeyikan, "method 'onViewClicked'");
    tvShuikeyikanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseNewsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.rvMedia = null;
    target.tvContentQty = null;
    target.tvAddress = null;

    // Listeners are removed so these views no longer reach the target activity.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    tvShuikeyikanView.setOnClickListener(null);
    tvShuikeyikanView = null;
  }
}
