/*
 * Reuses the registration screen for password reset. submit goes to resetPassword, codeType
 * returns 2 instead of the parent's value, and a finished reset closes the screen.
 */
package com.soltefen.login.mvp.ui.activity;

/**
 * <p>
 * 忘记密码：手机号 + 验证码 + 新密码，与注册同一界面
 */
public class ForgotPasswordActivity extends RegisterActivity {

    @Override
    protected void submit(String phoneNumber, String code, String password) {
        mPresenter.resetPassword(phoneNumber, code, password);
    }

    @Override
    protected int codeType() {
        return 2;
    }

    @Override
    public void onPasswordReset() {
        killMyself();
    }
}
