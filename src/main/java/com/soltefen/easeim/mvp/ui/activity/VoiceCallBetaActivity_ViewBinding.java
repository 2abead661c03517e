/*
 * Binds the views of a VoiceCallBetaActivity's layout to its fields and routes taps on the
 * hang-up, answer and back views to its onViewClicked, then undoes both in unbind. Each id is
 * found with Butter Knife's required-view helpers, which throw if the view is absent or has the
 * wrong type. The three clickable views are also held here, because unbind clears the activity's
 * fields first and still needs them to detach the listeners. An instance serves one bind and one
 * unbind.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.easeim.R;

public class VoiceCallBetaActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses the null to reject a second call.
   */
  private VoiceCallBetaActivity target;

  private View hangupView;

  private View answerView;

  /**
   * rl_back has no field in the activity, so this reference is the only way unbind can reach it.
   */
  private View backView;

  @UiThread
  public VoiceCallBetaActivity_ViewBinding(final VoiceCallBetaActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvCallState = Utils.findRequiredViewAsType(source, R.id.tv_call_state, "field 'mTvCallState'", TextView.class);
    target.mTvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tv_netwrok_status, "field 'mTvNetworkStatus'", TextView.class);
    target.mLlBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'mLlBottomContainer'", LinearLayout.class);
    target.mCbNowHeat = Utils.findRequiredViewAsType(source, R.id.cb_nowheat, "field 'mCbNowHeat'", CheckBox.class);
    target.mCbMute = Utils.findRequiredViewAsType(source, R.id.cb_mute, "field 'mCbMute'", CheckBox.class);
    target.mCbHandsFree = Utils.findRequiredViewAsType(source, R.id.cb_hands_free, "field 'mCbHandsFree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ibtn_hangup, "field 'mIbHangUp' and method 'onViewClicked'");
    target.mIbHangUp = Utils.castView(view, R.id.ibtn_hangup, "field 'mIbHangUp'", ImageButton.class);
    hangupView = view;
    // The debouncing listener drops a repeat click that arrives while one is pending, which keeps
    // a double tap from hanging up twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_answer, "field 'mIbAnswer' and method 'onViewClicked'");
    target.mIbAnswer = Utils.castView(view, R.id.ibtn_answer, "field 'mIbAnswer'", ImageButton.class);
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'mLlAnswer'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Only the method is named in the description because this view is bound to onViewClicked and
    // to no field.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    backView = view;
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
    VoiceCallBetaActivity target = this.target;
    // A second unbind throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvCallState = null;
    target.mTvNetworkStatus = null;
    target.mLlBottomContainer = null;
    target.mCbNowHeat = null;
    target.mCbMute = null;
    target.mCbHandsFree = null;
    target.mIbHangUp = null;
    target.mIbAnswer = null;
    target.mLlAnswer = null;
    target.mTvTime = null;

    // Removing every listener keeps late clicks from reaching onViewClicked after the activity's
    // views are null.
    hangupView.setOnClickListener(null);
    hangupView = null;
    answerView.setOnClickListener(null);
    answerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
