/*
 * Binds the views of a video call layout into fields of its activity and routes clicks on five of
 * them to the activity's single onViewClicked method. The constructor looks up each view by id
 * through ButterKnife's Utils, which throws if a required view is absent or has the wrong type.
 * The clickable views are also kept in this object's own fields so that unbind can later detach
 * their listeners. unbind nulls every bound field on the activity and may run only once.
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

import com.faceunity.nama.ui.BeautyControlView;
import com.hyphenate.media.EMCallSurfaceView;
import com.soltefen.easeim.R;

public class VideoCallBetaActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views; it stays set until unbind, and null afterwards marks the
   * bindings as already cleared.
   */
  private VideoCallBetaActivity target;

  /**
   * Each of these five fields holds a view that got a click listener, so unbind can remove that
   * listener again.
   */
  private View viewLocalSurface;

  private View viewIbtnBeauty;

  private View viewIbtnHangup;

  private View viewIbtnAnswer;

  /**
   * rl_back is bound only for its click handler and has no field on the activity, so this
   * reference is the only way unbind can reach it.
   */
  private View viewRlBack;

  @UiThread
  public VideoCallBetaActivity_ViewBinding(final VideoCallBetaActivity target, View source) {
    this.target = target;

    View view;
    target.mOppositeSurface = Utils.findRequiredViewAsType(source, R.id.opposite_surface, "field 'mOppositeSurface'", EMCallSurfaceView.class);
    // This view serves both as a field and as a click source, so it is looked up once untyped,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.local_surface, "field 'mLocalSurface' and method 'onViewClicked'");
    target.mLocalSurface = Utils.castView(view, R.id.local_surface, "field 'mLocalSurface'", EMCallSurfaceView.class);
    viewLocalSurface = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has run its
    // reset, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward the clicked view to the same activity method, which must tell
        // them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mCbSwitchCamera = Utils.findRequiredViewAsType(source, R.id.cb_switch_camera, "field 'mCbSwitchCamera'", CheckBox.class);
    target.mCbCameraClose = Utils.findRequiredViewAsType(source, R.id.cb_camera_close, "field 'mCbCameraClose'", CheckBox.class);
    target.mTvCallState = Utils.findRequiredViewAsType(source, R.id.tv_call_state, "field 'mTvCallState'", TextView.class);
    target.mCbNowHeat = Utils.findRequiredViewAsType(source, R.id.cb_nowheat, "field 'mCbNowHeat'", CheckBox.class);
    target.mCbMute = Utils.findRequiredViewAsType(source, R.id.cb_mute, "field 'mCbMute'", CheckBox.class);
    target.mCbHandsFree = Utils.findRequiredViewAsType(source, R.id.cb_hands_free, "field 'mCbHandsFree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ibtn_beauty, "field 'mIbtnBeauty' and method 'onViewClicked'");
    target.mIbtnBeauty = Utils.castView(view, R.id.ibtn_beauty, "field 'mIbtnBeauty'", ImageButton.class);
    viewIbtnBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'mLlBottomContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_hangup, "field 'mIbtnHangup' and method 'onViewClicked'");
    target.mIbtnHangup = Utils.castView(view, R.id.ibtn_hangup, "field 'mIbtnHangup'", ImageButton.class);
    viewIbtnHangup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_answer, "field 'mIbtnAnswer' and method 'onViewClicked'");
    target.mIbtnAnswer = Utils.castView(view, R.id.ibtn_answer, "field 'mIbtnAnswer'", ImageButton.class);
    viewIbtnAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'mLlAnswer'", LinearLayout.class);
    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mFuBeautyView = Utils.findRequiredViewAsType(source, R.id.fu_beauty_view, "field 'mFuBeautyView'", BeautyControlView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The description string names only the method, since no activity field is filled for this
    // view.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    viewRlBack = view;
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
    VideoCallBetaActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled makes any later unbind fail fast at the
    // check above.
    this.target = null;

    target.mOppositeSurface = null;
    target.mLocalSurface = null;
    target.mCbSwitchCamera = null;
    target.mCbCameraClose = null;
    target.mTvCallState = null;
    target.mCbNowHeat = null;
    target.mCbMute = null;
    target.mCbHandsFree = null;
    target.mIbtnBeauty = null;
    target.mLlBottomContainer = null;
    target.mIbtnHangup = null;
    target.mIbtnAnswer = null;
    target.mLlAnswer = null;
    target.mLlUserInfo = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mFuBeautyView = null;
    target.mTvTime = null;

    // Removing the listeners stops the views from keeping anonymous listeners alive, each of which
    // holds a reference to the activity.
    viewLocalSurface.setOnClickListener(null);
    viewLocalSurface = null;
    viewIbtnBeauty.setOnClickListener(null);
    viewIbtnBeauty = null;
    viewIbtnHangup.setOnClickListener(null);
    viewIbtnHangup = null;
    viewIbtnAnswer.setOnClickListener(null);
    viewIbtnAnswer = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
