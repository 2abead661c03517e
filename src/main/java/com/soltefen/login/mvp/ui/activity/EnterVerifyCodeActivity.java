/*
 * Code-entry screen started with a phone number extra. It shows the number and starts the resend
 * countdown at once. It then logs in through the presenter with type 0 as soon as six characters
 * are entered, or when Next is tapped. The countdown's resend click calls sendCode; onCodeSent
 * restarts the countdown and onCodeFailed cancels it. Success routes to the main screen and
 * finishes, and onDestroy cancels the countdown.
 */
package com.soltefen.login.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.login.R;
import com.soltefen.login.di.component.LoginComponent;
import com.soltefen.login.mvp.contract.LoginContract;
import com.soltefen.login.mvp.presenter.LoginPresenter;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.utils.VerifyCodeCountDown;
import me.jessyan.armscomponent.commonres.view.PwdEditText;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

/**
 * <p>
 * 输入验证码界面
 */

public class EnterVerifyCodeActivity extends BaseActivity<LoginPresenter> implements LoginContract.View2 {

    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.et_auth_code)
    PwdEditText etAuthCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    private Context context;
    private VerifyCodeCountDown verifyCodeCountDown;
    private String phoneNumber;
    private LoadingDialog loadingDialog;


    /**
     * Puts the number under the "phoneNumber" key that initData reads back. The only caller shown
     * passes its activity as the context.
     */
    public static void launch(Context context, String phoneNumber) {
        Intent intent = new Intent(context, EnterVerifyCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        LoginComponent.builder().appComponent(appComponent).view(EnterVerifyCodeActivity.this).build().inject(this);

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_enter_verify_code;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        // With no extras, phoneNumber stays null: the label shows empty, and later sendCode and
        // login calls receive null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber");
        }
        tvPhoneNumber.setText(phoneNumber);
        // The countdown takes over the resend button's clicks. It starts right away because, in
        // the flow shown, this screen is opened only from onCodeSent, after a code has just been
        // sent.
        verifyCodeCountDown = new VerifyCodeCountDown(btnGetVerifyCode);
        verifyCodeCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendCode(phoneNumber, 0);
            }
        });
        verifyCodeCountDown.start();
        etAuthCode.setOnTextChangeListener(new PwdEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // Fires on every change that leaves six characters, so deleting and retyping the
                // last digit sends another login.
                if (text.length() == 6) {
                    mPresenter.login(phoneNumber, null, text, 0);
                }
            }
        });
    }


    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        String authCode = etAuthCode.getText().toString();

        if (viewId == R.id.tv_next) {
            // Any length other than six is rejected, the same length that triggers auto-submit.
            // For example, a five-digit entry shows the message and sends nothing.
            if (authCode.length() != 6) {
                showMessage("验证码为空/不可用!");
                return;
            }

            mPresenter.login(phoneNumber, null, authCode, 0);
        }
    }

    @Override
    public void onCodeSent() {
        // Also called after each resend, so every successful send starts the countdown again.
        if (verifyCodeCountDown != null) {
            verifyCodeCountDown.start();
        }
    }

    @Override
    public void onCodeFailed() {
        if (this.verifyCodeCountDown != null) {
            this.verifyCodeCountDown.cancel();
        }
    }

    @Override
    public void onLoginSuccess() {

        // Finishing here means Back from the main screen does not return to code entry.
        RouterUtils.navigation(context, "/app/Main1Activity");
        killMyself();
    }

    @Override
    public void showVersion(VersionEntity versionEntity) {

    }

    /**
     * 设置加载对话框是否可见
     */
    private void setLoadingVisible(boolean visible) {
        // The dialog is built once with the loading title and then only shown or dismissed.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
            this.loadingDialog.setTitle(R.string.public_loading);
        }
        if (visible) {
            this.loadingDialog.show();
        } else {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        this.setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        this.setLoadingVisible(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(message)) ToastUtils.showShort(message);
    }

    @Override
    public void killMyself() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super.onDestroy, so it does not keep running after the
        // screen is gone.
        if (verifyCodeCountDown != null) {
            verifyCodeCountDown.cancel();
        }
        super.onDestroy();
    }

}
