/*
 * Connects AccountLoginActivity to its layout. The constructor looks up each required view in
 * source, assigns it to the activity's matching field, and attaches click listeners that all
 * forward to onViewClicked. Views that get a click listener are also kept in the numbered view
 * fields so that unbind can detach those listeners. unbind clears the activity's view fields and
 * those listeners, and it can run only once per binding object.
 */
package com.soltefen.login.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.login.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private AccountLoginActivity target;

  /**
   * This field and the eleven after it each hold one clickable view, so unbind can remove its
   * listener without looking the view up again.
   */
  private View view2131493525;

  private View view2131493132;

  private View view2131493550;

  private View view2131493131;

  private View view2131493533;

  private View view2131493221;

  private View view2131493129;

  private View view2131492984;

  private View view2131492995;

  private View view2131492994;

  private View view2131493555;

  private View view2131493547;

  /**
   * Each findRequired call throws if the id is missing from source, and the quoted description
   * goes into the error. A view that needs both a field and a click handler is found once as a
   * plain View and then cast, so one lookup serves both.
   */
  @UiThread
  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_forgot_pwd is needed both as a field and as a click source: it is looked up as a View,
    // cast for the field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onViewClicked'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgot_pwd, "field 'tvForgotPwd'", TextView.class);
    view2131493525 = view;
    // ButterKnife's debouncing listener suppresses clicks that follow each other in quick
    // succession, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtn_clear_phone_number, "field 'ibtnClearPhoneNumber' and method 'onViewClicked'");
    target.ibtnClearPhoneNumber = Utils.castView(view, R.id.ibtn_clear_phone_number, "field 'ibtnClearPhoneNumber'", ImageButton.class);
    view2131493132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in one step and are not kept for
    // unbind.
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtn_clear_password, "field 'ibtnClearPassword' and method 'onViewClicked'");
    target.ibtnClearPassword = Utils.castView(view, R.id.ibtn_clear_password, "field 'ibtnClearPassword'", ImageButton.class);
    view2131493131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbtnEye = Utils.findRequiredViewAsType(source, R.id.tbtn_eye, "field 'tbtnEye'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onViewClicked'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    view2131493533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131493221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'mIvAgree'", ImageView.class);
    // ibtn_close, tv_register, btn_wx_login, btn_visitor_login, ll_agree and the two policy links
    // have no activity field, so only the listener holder is stored for each of them.
    view = Utils.findRequiredView(source, R.id.ibtn_close, "method 'onViewClicked'");
    view2131493129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    view2131492984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx_login, "method 'onViewClicked'");
    view2131492995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_visitor_login, "method 'onViewClicked'");
    view2131492994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClicked'");
    view2131493550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    view2131493555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    view2131493547 = view;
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
    AccountLoginActivity target = this.target;
    // The target is captured and then nulled, so a second call sees null and throws
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that uses these view fields sees null.
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvForgotPwd = null;
    target.etPhoneNumber = null;
    target.ibtnClearPhoneNumber = null;
    target.rlPassword = null;
    target.etPassword = null;
    target.ibtnClearPassword = null;
    target.tbtnEye = null;
    target.tvLoginType = null;
    target.btnLogin = null;
    target.mIvAgree = null;

    // Removing each listener stops the views from calling back into the activity; each holder is
    // then nulled.
    view2131493525.setOnClickListener(null);
    view2131493525 = null;
    view2131493132.setOnClickListener(null);
    view2131493132 = null;
    view2131493131.setOnClickListener(null);
    view2131493131 = null;
    view2131493533.setOnClickListener(null);
    view2131493533 = null;
    view2131493221.setOnClickListener(null);
    view2131493221 = null;
    view2131493129.setOnClickListener(null);
    view2131493129 = null;
    view2131492984.setOnClickListener(null);
    view2131492984 = null;
    view2131492995.setOnClickListener(null);
    view2131492995 = null;
    view2131492994.setOnClickListener(null);
    view2131492994 = null;
    view2131493550.setOnClickListener(null);
    view2131493550 = null;
    view2131493555.setOnClickListener(null);
    view2131493555 = null;
    view2131493547.setOnClickListener(null);
    view2131493547 = null;
  }
}
