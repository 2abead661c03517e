/*
 * Login screen for password or verification-code login: on start it fills the phone and password
 * fields from the "share_data" preferences and wires the eye toggle and the clear buttons, then
 * one click handler routes every bound control. The login button does nothing until the agreement
 * box is ticked. After that, loginType picks between a password login through the presenter and a
 * code request, and onCodeSent then opens the code-entry screen. A WeChat authorization request
 * can also be sent from here, and its outcome arrives as a WeiXinEventBean event that passes the
 * returned code to the presenter's wxLogin. A successful login routes to the main screen and
 * closes this activity.
 */
package com.soltefen.login.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.login.R;
import com.soltefen.login.di.component.LoginComponent;
import com.soltefen.login.mvp.contract.LoginContract;
import com.soltefen.login.mvp.presenter.LoginPresenter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.ui.WebviewHtmlActivity;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.entity.WeiXinEventBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;

import org.simple.eventbus.Subscriber;

/**
 * <p>
 * 密码登录
 */
public class AccountLoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View2 {

    // 0-验证码登录 ， 1-帐号密码登录

    private Context context;
    /**
     * Current mode: 1 shows the password row and logs in with it, 0 hides it and makes the main
     * button request a code. tv_login_type flips between exactly these two values.
     */
    private int loginType = 1;
    /**
     * Created on the first showLoading or hideLoading call and reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Starts unticked on every launch and is flipped by ll_agree. Only the btn_login branch checks
     * it; the WeChat and visitor buttons go ahead whatever its value.
     */
    private boolean agreed = false;

    /**
     * 登录按钮
     */
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Inject
    AppManager appManager;


    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_forgot_pwd)
    TextView tvForgotPwd;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.ibtn_clear_phone_number)
    ImageButton ibtnClearPhoneNumber;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.ibtn_clear_password)
    ImageButton ibtnClearPassword;
    @BindView(R.id.tbtn_eye)
    ToggleButton tbtnEye;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;


    @BindView(R.id.iv_agree)
    ImageView mIvAgree;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the login component with this activity as its view and injects the @Inject fields
        // of this activity, such as appManager.
        LoginComponent.builder().appComponent(appComponent).view(AccountLoginActivity.this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout whose ids the @BindView fields and the @OnClick list refer to.
        return R.layout.activity_account_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Kept as a Context for the router call and the WeChat API factory.
        context = this;
        StatusBarUtils.setLightStatusBar(this, true);

        // SPUtils returns an empty string for a missing key, so an unset mobile or password leaves
        // the field as laid out.
        String mobile = SPUtils.getInstance("share_data").getString("mobile");
        String password = SPUtils.getInstance("share_data").getString("password");
        if (!TextUtils.isEmpty(mobile)) {
            etPhoneNumber.setText(mobile);
        }
        if (!TextUtils.isEmpty(password)) {
            etPassword.setText(password);
            btnLogin.setText("本机号码一键登录");
        }

        // Checked shows the password as plain text; unchecked masks it again.
        tbtnEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Each clear button is visible only while its field holds text. These watchers are added
        // after the prefill above, so a prefilled value does not reveal the clear button until the
        // text is edited again.
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ibtnClearPhoneNumber.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same visibility rule for the password field's clear button.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ibtnClearPassword.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * All twelve listed controls share this handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.ibtn_close,
            R.id.ibtn_clear_phone_number,
            R.id.ibtn_clear_password,
            R.id.btn_login,
            R.id.tv_login_type,
            R.id.tv_forgot_pwd,
            R.id.tv_register,
            R.id.btn_wx_login,
            R.id.btn_visitor_login,
            R.id.ll_agree,
            R.id.tv_user_agreement,
            R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        int viewId = view.getId();

        if (viewId == R.id.ibtn_close) {
            // Closing returns to LoginActivity and finishes this screen instead of just popping
            // it; onBackPressed does the same.
            ArmsUtils.startActivity(LoginActivity.class);
            killMyself();
        } else if (viewId == R.id.ibtn_clear_phone_number) {
            etPhoneNumber.getText().clear();
        } else if (viewId == R.id.ibtn_clear_password) {
            etPassword.getText().clear();
        } else if (viewId == R.id.btn_login) {
            // The keyboard is hidden even when the agreement check then stops the login.
            hideKeyboard();
            if (!agreed) {
                showMessage("请先阅读并勾选《用户协议》和《隐私协议》");
                return;
            }
            // Mode 1 validates both fields and logs in; mode 0 validates the number and requests a
            // code, and the flow continues in onCodeSent.
            if (loginType == 1) {
                loginWithPassword();
            } else if (loginType == 0) {
                sendVerifyCode();
            }

        } else if (viewId == R.id.tv_login_type) {
            // Code mode hides the password row and the forgot-password link and relabels the title
            // and button; switching back restores them. Text already typed in the hidden password
            // field is kept.
            if (loginType == 1) {
                loginType = 0;
                tvTitle.setText(R.string.login_phone_login);
                btnLogin.setText(R.string.login_get_auth_code);
                rlPassword.setVisibility(View.GONE);
                tvForgotPwd.setVisibility(View.GONE);
            } else if (loginType == 0) {
                loginType = 1;
                tvTitle.setText(R.string.login_account_login);
                btnLogin.setText(R.string.login);
                rlPassword.setVisibility(View.VISIBLE);
                tvForgotPwd.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.tv_register) {
            ArmsUtils.startActivity(RegisterActivity.class);
        } else if (viewId == R.id.tv_forgot_pwd) {
            ArmsUtils.startActivity(ForgotPasswordActivity.class);
        } else if (viewId == R.id.btn_wx_login) {
            loginWithWeixin();
        } else if (viewId == R.id.btn_visitor_login) {
            // Visitor entry skips both the agreement check and login and goes straight to the main
            // route.
            RouterUtils.navigation(context, "/app/Main1Activity");
            killMyself();
        } else if (viewId == R.id.ll_agree) {
            // Unticking removes the image entirely rather than switching to an unticked drawable.
            agreed = !agreed;
            if (agreed) {
                mIvAgree.setImageResource(R.mipmap.login_agreement_select);
            } else {
                mIvAgree.setImageDrawable(null);
            }

        } else if (viewId == R.id.tv_user_agreement) {
            // Both policy links open the shared web view activity with a page title and a fixed
            // page address.
            WebviewHtmlActivity.launch(AccountLoginActivity.this, "用户协议", null, "http://www.app-site.example/user_agreement.html");

        } else if (viewId == R.id.tv_privacy_policy) {
            WebviewHtmlActivity.launch(AccountLoginActivity.this, "隐私政策", null, "http://www.app-site.example/privacy_policy.html");
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; Back takes the same path as the close button.
        ArmsUtils.startActivity(LoginActivity.class);

        killMyself();
    }

    @Override
    public void onCodeSent() {
        // Reads the field at callback time, so a number edited after tapping the button is the one
        // passed to the code screen.
        String phoneNumber = etPhoneNumber.getText().toString();
        EnterVerifyCodeActivity.launch(context, phoneNumber);
    }

    @Override
    public void onCodeFailed() {

    }

    @Override
    public void onLoginSuccess() {
        // Finishing here means Back from the main screen does not return to this login page.
        RouterUtils.navigation(this, "/app/Main1Activity");
        killMyself();
    }


    @Override
    public void showVersion(VersionEntity versionEntity) {
    }


    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String phoneNumber = etPhoneNumber.getText().toString();
        // isMobileSimple also rejects empty input, so one check covers both the empty and the
        // malformed number. EnterVerifyCodeActivity passes the same 0 to sendCode when it resends.
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            etPhoneNumber.requestFocus();
            showMessage("手机号不能为空/不可用!");
            return;
        }
        mPresenter.sendCode(phoneNumber, 0);
    }

    /**
     * 帐号密码登录
     */
    private void loginWithPassword() {
        String phoneNumber = etPhoneNumber.getText().toString();
        // Only emptiness is checked here; unlike sendVerifyCode, the number's format is not
        // validated.
        if (TextUtils.isEmpty(phoneNumber)) {
            etPhoneNumber.requestFocus();
            showMessage("手机号不能为空!");
            return;
        }

        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            etPassword.requestFocus();
            showMessage("密码不能为空!");
            return;
        }

        // Repeats the hide done in onViewClicked; hideKeyboard checks visibility first, so the
        // second call does nothing.
        hideKeyboard();

        // Password login passes the password, null for the code and type 1.
        // EnterVerifyCodeActivity makes the reverse call with a null password and type 0.
        mPresenter.login(phoneNumber, password, null, 1);
    }


    // ###############   微信登陆    ##################


    @Subscriber
    private void onEventMainThread(WeiXinEventBean res) {
        // Events whose type is not 1 are ignored. For type 1 the SDK error code picks the message,
        // and only ERR_OK forwards the authorization code to wxLogin.
        Log.i("wxlogin", "收到eventbus请求 type:" + res.getType() + "~errcode:" + res.getErrCode());
        if (res.getType() == 1) {
            switch (res.getErrCode()) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //用户拒绝授权
                    showMessage("用户拒绝授权~~");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户取消
                    showMessage("用户取消~~");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                    showMessage("授权成功~~");
                    mPresenter.wxLogin(res.getCode());
                    break;
                default:
                    showMessage("错误代码:" + res.getErrCode());
                    break;
            }
        }

    }

    /**
     * Creates and registers the API client on every tap. If WeChat is not installed, nothing
     * happens and no message is shown. Otherwise it sends a request for the snsapi_userinfo scope,
     * using the current time in milliseconds as the state, and the outcome is processed in
     * onEventMainThread.
     */
    private void loginWithWeixin() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

        //将应用的appId注册到微信
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        if (wxapi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = String.valueOf(System.currentTimeMillis());
            wxapi.sendReq(req);
        }
    }


    /**
     * 设置加载对话框是否可见
     */
    private void setLoadingVisible(boolean visible) {
        // The dialog is built once with the loading title and then only shown or dismissed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (visible) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // TextUtils.isEmpty also treats null as empty, so no blank toast is ever shown.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The visibility check makes this a no-op when the keyboard is already hidden.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }


}
