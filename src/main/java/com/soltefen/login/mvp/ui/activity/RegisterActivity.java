/*
 * Signs a user up with a phone number, a verification code and a password. Dagger injects
 * RegisterPresenter in setupActivityComponent, and initData hands btnGetVerifyCode to a
 * VerifyCodeCountDown whose click runs sendVerifyCode. A code request goes to mPresenter.sendCode.
 * The presenter answers with onCodeSent, which starts the countdown, or onCodeFailed, which
 * cancels it. The submit button checks the three fields and calls mPresenter.register, and
 * onLoginSuccess then opens the next screens and closes this one.
 */
package com.soltefen.login.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.login.R;
import com.soltefen.login.di.component.DaggerRegisterComponent;
import com.soltefen.login.mvp.contract.RegisterContract;
import com.soltefen.login.mvp.presenter.RegisterPresenter;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.utils.VerifyCodeCountDown;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

/**
 * <p>
 * 注册：手机号 + 验证码 + 密码，注册成功后登录并完善资料
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.RegisterView {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;

    private VerifyCodeCountDown verifyCodeCountDown;
    private LoadingDialog loadingDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerRegisterComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        verifyCodeCountDown = new VerifyCodeCountDown(btnGetVerifyCode);
        // The countdown helper takes over the button, so clicks reach sendVerifyCode through its
        // listener rather than through a ButterKnife binding.
        verifyCodeCountDown.setOnClickListener(v -> sendVerifyCode());
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        String phoneNumber = etPhoneNumber.getText().toString();
        String code = etAuthCode.getText().toString();
        String password = etPassword.getText().toString();
        // Checks run in order and only the first failure is shown. For example, a valid phone with
        // an empty code and an empty password reports only the code. isMobileSimple also rejects
        // an empty string, so one message covers both a missing and a malformed number.
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            showMessage("手机号不能为空/不可用!");
        } else if (TextUtils.isEmpty(code)) {
            showMessage("验证码不能为空!");
        } else if (TextUtils.isEmpty(password)) {
            showMessage("密码不能为空!");
        } else {
            submit(phoneNumber, code, password);
        }
    }

    /**
     * Hook between validation and the request. Because it is protected, a subclass can send the
     * same three fields elsewhere.
     */
    protected void submit(String phoneNumber, String code, String password) {
        mPresenter.register(phoneNumber, code, password);
    }

    /** 验证码类型：1 注册，2 找回密码 */
    protected int codeType() {
        return 1;
    }

    /**
     * Only the phone number is needed to ask for a code; the code and password fields are not
     * checked here.
     */
    private void sendVerifyCode() {
        String phoneNumber = etPhoneNumber.getText().toString();
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            showMessage("手机号不能为空/不可用!");
            return;
        }
        mPresenter.sendCode(phoneNumber, codeType());
    }

    @Override
    public void onCodeSent() {
        verifyCodeCountDown.start();
    }

    @Override
    public void onCodeFailed() {
        verifyCodeCountDown.cancel();
    }

    @Override
    public void onLoginSuccess() {
        // 主界面在完善资料页之下：完善后回到主界面
        RouterUtils.navigation(this, "/app/Main1Activity");
        RouterUtils.navigation(this, "/user/FillUserInfoActivity");
        // Finishing removes this screen, so going back from the profile page does not return to
        // registration.
        killMyself();
    }

    @Override
    public void onPasswordReset() {
    }

    @Override
    public void showLoading() {
        // The dialog is built on first use and then reused, so repeated showLoading calls show the
        // same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // A hideLoading call before any showLoading finds no dialog and does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it does not keep running against a finished
        // activity.
        verifyCodeCountDown.cancel();
        super.onDestroy();
    }
}
