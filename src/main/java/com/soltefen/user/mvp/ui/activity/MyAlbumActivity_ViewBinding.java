/*
 * Binds the album activity's edit header, refresh layout, grid, and delete and release-type
 * buttons from a source view. It routes clicks from those two buttons and from cancel and complete
 * to onViewClicked through debouncing listeners. unbind reverses this: it nulls the fields and
 * detaches all four listeners.
 */
package com.soltefen.user.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAlbumActivity_ViewBinding implements Unbinder {
  private MyAlbumActivity target;

  private View viewBtnShuikeyikan;

  private View viewBtnDelete;

  private View viewTvCancel;

  private View viewBtnComplete;

  @UiThread
  public MyAlbumActivity_ViewBinding(final MyAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.rlEditHeader = Utils.findRequiredViewAsType(source, R.id.rl_edit_header, "field 'rlEditHeader'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // This button is needed both as a field and as a click target, so it is looked up once, then
    // cast and stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_shuikeyikan, "field 'btShuiKeYiKan' and method 'onViewClicked'");
    target.btShuiKeYiKan = Utils.castView(view, R.id.btn_shuikeyikan, "field 'btShuiKeYiKan'", Button.class);
    viewBtnShuikeyikan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cancel and complete are click targets only, so they are kept just to detach their listeners
    // later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    viewBtnComplete = view;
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
    MyAlbumActivity target = this.target;
    // Throws on a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlEditHeader = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.btShuiKeYiKan = null;
    target.btnDelete = null;

    // Clearing each listener drops the anonymous listener's reference to the activity.
    viewBtnShuikeyikan.setOnClickListener(null);
    viewBtnShuikeyikan = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
