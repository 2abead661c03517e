/*
 * Finds the content frame and the confirm button in the source view and sends confirm clicks,
 * through a debouncing listener, to the activity's onViewClicked. unbind clears the frame field,
 * detaches the click listener and drops the stored button.
 */
package com.soltefen.user.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.user.R;

public class ModifyMemberInfoActivity_ViewBinding implements Unbinder {
  private ModifyMemberInfoActivity target;

  private View viewBtnConfirm;

  @UiThread
  public ModifyMemberInfoActivity_ViewBinding(final ModifyMemberInfoActivity target, View source) {
    this.target = target;

    View view;
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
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
    ModifyMemberInfoActivity target = this.target;
    // Clearing target before the other fields means a second unbind call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
