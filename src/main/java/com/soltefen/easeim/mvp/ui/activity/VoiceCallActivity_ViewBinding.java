/*
 * Binds the views of a VoiceCallActivity's inflated layout to its fields and routes taps on the
 * hang-up and answer buttons to its onViewClicked, then undoes both in unbind. The constructor
 * looks each id up under source with Butter Knife's required-view helpers, which throw if a view
 * is missing or has the wrong type, so the layout must contain every id listed. The two clickable
 * views are also kept in fields of this object, because unbind clears the activity's fields first
 * and still needs them to detach the listeners. An instance serves one bind and one unbind.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.easeim.R;

public class VoiceCallActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null and uses that null to reject a second call.
   */
  private VoiceCallActivity target;

  /**
   * Kept so unbind can detach the click listener after target.ibtnHangup has been cleared.
   */
  private View hangupView;

  private View answerView;

  @UiThread
  public VoiceCallActivity_ViewBinding(final VoiceCallActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the found view can be
    // cast and wired without a second lookup.
    View view;
    target.publicToolbar = Utils.findRequiredViewAsType(source, R.id.public_toolbar, "field 'publicToolbar'", Toolbar.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.public_toolbar_back, "field 'mRlBack'", RelativeLayout.class);
    target.tvCallState = Utils.findRequiredViewAsType(source, R.id.tv_call_state, "field 'tvCallState'", TextView.class);
    target.tvNetwrokStatus = Utils.findRequiredViewAsType(source, R.id.tv_netwrok_status, "field 'tvNetwrokStatus'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.cbNowheat = Utils.findRequiredViewAsType(source, R.id.cb_nowheat, "field 'cbNowheat'", CheckBox.class);
    target.cbMute = Utils.findRequiredViewAsType(source, R.id.cb_mute, "field 'cbMute'", CheckBox.class);
    target.cbHandsFree = Utils.findRequiredViewAsType(source, R.id.cb_hands_free, "field 'cbHandsFree'", CheckBox.class);
    // The description string only feeds the exception message when the id is absent.
    view = Utils.findRequiredView(source, R.id.ibtn_hangup, "field 'ibtnHangup' and method 'onViewClicked'");
    target.ibtnHangup = Utils.castView(view, R.id.ibtn_hangup, "field 'ibtnHangup'", ImageButton.class);
    hangupView = view;
    // The debouncing listener drops a repeat click that arrives while a previous click is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llComingCall = Utils.findRequiredViewAsType(source, R.id.ll_coming_call, "field 'llComingCall'", LinearLayout.class);
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // Same pattern as the hang-up button; both buttons share onViewClicked, which must tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.ibtn_answer, "field 'ibtnAnswer' and method 'onViewClicked'");
    target.ibtnAnswer = Utils.castView(view, R.id.ibtn_answer, "field 'ibtnAnswer'", ImageButton.class);
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llHangup = Utils.findRequiredViewAsType(source, R.id.ll_hangup, "field 'llHangup'", LinearLayout.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceCallActivity target = this.target;
    // Calling unbind twice throws, so the owner must call it exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicToolbar = null;
    target.mRlBack = null;
    target.tvCallState = null;
    target.tvNetwrokStatus = null;
    target.chronometer = null;
    target.cbNowheat = null;
    target.cbMute = null;
    target.cbHandsFree = null;
    target.ibtnHangup = null;
    target.llComingCall = null;
    target.llBottomContainer = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.ibtnAnswer = null;
    target.llHangup = null;
    target.llAnswer = null;

    // Detaching the listeners stops late clicks from calling onViewClicked on an activity whose
    // fields are already null.
    hangupView.setOnClickListener(null);
    hangupView = null;
    answerView.setOnClickListener(null);
    answerView = null;
  }
}
