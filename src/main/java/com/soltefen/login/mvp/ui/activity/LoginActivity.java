/*
 * Login entry screen. If the intent carries a sign-out flag, it shows the reason and logs out.
 * Otherwise it jumps straight to the main screen when a saved token exists, or asks the presenter
 * to log out when none does. Buttons lead to password login or registration. The remaining
 * contract callbacks are empty here.
 */
package com.soltefen.login.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.login.R;
import com.soltefen.login.di.component.LoginComponent;
import com.soltefen.login.mvp.contract.LoginContract;
import com.soltefen.login.mvp.presenter.LoginPresenter;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

/**
 * <p>
 * 登录首页：显示被迫下线的原因，进入密码登录或注册；停留在此页时结束上一个帐号的会话
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View2 {

    /** 下线原因：ImManager 放入的 boolean 参数名与提示文字 */
    private static final String[][] REASONS = {
            {"account_removed", "帐号已被移除，请重新登录"},
            {"conflict", "帐号在其他设备登录"},
            {"user_forbidden", "帐号已被禁用"},
            {"kicked_by_change_password", "密码已修改，请重新登录"},
            {"kicked_by_another_device", "已被其他设备踢下线"}};

    @BindView(R.id.tv_reason)
    TextView tvReason;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects mPresenter with this activity bound as LoginContract.View2, for the presenter
        // calls in initData.
        LoginComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String reason = null;
        // Every key is checked, and when several flags are true the last matching row wins, e.g.
        // conflict plus user_forbidden shows the forbidden text.
        for (String[] item : REASONS) {
            if (getIntent().getBooleanExtra(item[0], false)) {
                reason = item[1];
            }
        }
        // A null reason clears the text and hides the view.
        tvReason.setText(reason);
        tvReason.setVisibility(reason == null ? View.GONE : View.VISIBLE);
        // 已登录（保存了 token）且不是被迫下线：直接进入主界面
        if (reason == null && !TextUtils.isEmpty(SPUtils.getInstance("share_data").getString("token"))) {
            RouterUtils.navigation(this, "/app/Main1Activity");
            // Finishing keeps the login screen off the back stack.
            finish();
        } else {
            // 退出登录、注销或被迫下线后：清除用户、退出聊天服务、删除保存的 token
            mPresenter.logout();
        }
    }

    @OnClick({R.id.btn_account_login, R.id.tv_register})
    public void onViewClicked(View view) {
        // Password login replaces this screen, while registration opens on top so back returns
        // here.
        if (view.getId() == R.id.btn_account_login) {
            ArmsUtils.startActivity(AccountLoginActivity.class);
            finish();
        } else {
            ArmsUtils.startActivity(RegisterActivity.class);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Shown as a snackbar instead of a toast.
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void showVersion(VersionEntity entity) {
    }

    @Override
    public void onCodeSent() {
    }

    @Override
    public void onCodeFailed() {
    }

    @Override
    public void onLoginSuccess() {
    }
}
