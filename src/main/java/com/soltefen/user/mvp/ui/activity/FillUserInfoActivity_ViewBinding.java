/*
 * Binds FillUserInfoActivity's layout views. The constructor looks up each id in source and
 * assigns the views the activity declares as fields. It also attaches a DebouncingOnClickListener
 * that forwards clicks on the birthday, area, appearance, appointment method, avatar and complete
 * views to onViewClicked. It keeps those six clickable views in its own fields so that unbind can
 * detach their listeners, and unbind nulls every activity field it set. A lookup fails with an
 * exception naming the field or method when its view is absent or of the wrong type.
 */
package com.soltefen.user.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.user.R;

public class FillUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind call finds it null and throws.
   */
  private FillUserInfoActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the avatar and complete views have no
   * matching activity field.
   */
  private View birthdayView;
  private View areaView;
  private View appearanceView;
  private View appointmentMethodView;
  private View avatarView;
  private View completeView;

  @UiThread
  public FillUserInfoActivity_ViewBinding(FillUserInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    View view;
    // Looked up once and then cast, since the same view serves both the tvBirthday field and a
    // click listener; area, appearance and appointment method follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    birthdayView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // double tap opens one picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appearance, "field 'tvAppearance' and method 'onViewClicked'");
    target.tvAppearance = Utils.castView(view, R.id.tv_appearance, "field 'tvAppearance'", TextView.class);
    appearanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appointment_method, "field 'tvAppointmentMethod' and method 'onViewClicked'");
    target.tvAppointmentMethod = Utils.castView(view, R.id.tv_appointment_method, "field 'tvAppointmentMethod'", TextView.class);
    appointmentMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbtnGirl = Utils.findRequiredViewAsType(source, R.id.rbtn_girl, "field 'rbtnGirl'", RadioButton.class);
    target.rbtnBoy = Utils.findRequiredViewAsType(source, R.id.rbtn_boy, "field 'rbtnBoy'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_inviteCode, "field 'mEtInviteCode'", EditText.class);
    // Bound for its click listener only; the activity reaches the avatar image through the view
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "method 'onViewClicked'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    completeView = view;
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
    // Copies the target into a local and clears the field first, so a repeat call stops at the
    // null check instead of unbinding twice.
    FillUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etNickname = null;
    target.tvBirthday = null;
    target.tvArea = null;
    target.tvAppearance = null;
    target.tvAppointmentMethod = null;
    target.rbtnGirl = null;
    target.rbtnBoy = null;
    target.rgSex = null;
    target.mEtInviteCode = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    appearanceView.setOnClickListener(null);
    appearanceView = null;
    appointmentMethodView.setOnClickListener(null);
    appointmentMethodView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
