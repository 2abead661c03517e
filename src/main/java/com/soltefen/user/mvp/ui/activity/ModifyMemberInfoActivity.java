/*
 * Serves one screen that edits a single profile item, and titleResId from the launch extras
 * chooses which one. In initData, titleResId picks a form layout to inflate into flContent and
 * binds only that form's EditText fields. In onViewClicked, it picks the matching submit method.
 * The nickname and signature submits validate and return the value straight to the caller through
 * setResult. The other forms validate, then call the presenter. The presenter answers through
 * onModifySuccess, which sets a result for the current title and finishes, and through showEmpty
 * and hideEmpty, which start and cancel the verification-code countdown. Each submit method reads
 * only the fields its own initData branch assigned, so the two switches on titleResId must stay in
 * step.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.ModifyMemberInfoComponent;
import com.soltefen.user.mvp.contract.TargetAreaContract;
import com.soltefen.user.mvp.presenter.ModifyMemberInfoPresenter;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.utils.VerifyCodeCountDown;
import me.jessyan.armscomponent.commonsdk.entity.ProvinceEntity;
import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

/**
 * The ARouter route lets other modules open this screen by path. If it is opened without extras,
 * initData shows a toast and finishes.
 */
@Route(path = "/user/ModifyMemberInfoActivity")
public class ModifyMemberInfoActivity extends BaseActivity<ModifyMemberInfoPresenter> implements TargetAreaContract.TargetAreaView {
    @BindView(R2.id.fl_content)
    FrameLayout flContent;

    private Context context;
    /**
     * Serves as both the window title and the mode switch; it is compared against string resource
     * ids in initData, onViewClicked and onModifySuccess.
     */
    private int titleResId;
    /**
     * Optional prefill text; start passes "" for it, so the TextUtils.isEmpty checks skip
     * prefilling.
     */
    private String content;
    private LoadingDialog loadingDialog;
    /**
     * Only set through startWithUser; otherwise it is null when handed to updateRemarkName.
     */
    private UserBean userBean;
    private EditText etNickname;//修改，填写昵称
    private EditText etInviteCode;//填写邀请码
    private EditText etRemarkName;//备注姓名
    /**
     * Only created for the two phone-number titles, which is why showEmpty, hideEmpty and
     * onDestroy check it for null.
     */
    private VerifyCodeCountDown countDownHelper;//修改，填写手机号，验证码倒计时
    private TextView tvGetCode;
    private EditText etPhone;
    private EditText etVerificationCode;
    private EditText etOldPassword;//修改登陆密码、修改支付密码
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private EditText etWithdrawAccount;// 添加、编辑 提现账户
    private EditText etRealName;//实名制认证
    private EditText etIdCard;
    private EditText etSignature;//个性签名

    /**
     * Same as startWithContent with empty content, so it also uses request code 515.
     */
    public static void start(Activity activity, int titleResId) {
        startWithContent(activity, titleResId, "");
    }

    public static void startWithContent(Activity activity, int titleResId, String content) {
        startForResult(activity, titleResId, content, 515);
    }

    /**
     * The caller receives the result in onActivityResult under the given requestCode.
     */
    public static void startForResult(Activity activity, int titleResId, String content, int requestCode) {
        Intent intent = new Intent(activity, ModifyMemberInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("titleResId", titleResId);
        bundle.putString("content", content);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Stores the user under the key "UserBean" (the class's simple name), which is the key
     * initData reads back. With a null user the key is simply left out.
     */
    public static void startWithUser(Activity activity, int titleResId, UserBean userBean) {
        Intent intent = new Intent(activity, ModifyMemberInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("titleResId", titleResId);
        if (userBean!=null) {
            bundle.putSerializable(UserBean.class.getSimpleName(), userBean);
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 515);
    }
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ModifyMemberInfoComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_modify_member_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no mode to show, so the screen toasts, finishes and returns
        // before any view is built.
        if (bundle == null) {
            showMessage("请求码为空，未知操作!");
            killMyself();
            return;
        }
        titleResId = bundle.getInt("titleResId");
        userBean = (UserBean) bundle.getSerializable(UserBean.class.getSimpleName());
        content = bundle.getString("content");
        // When the extras carry a nonzero "requestCode" entry, 273 switches to the
        // payment-password form and 274 to the invite-code form. Any other value keeps the passed
        // title.
        if (bundle.getInt("requestCode",0)!=0){
            int requestCode=bundle.getInt("requestCode");
            if (requestCode==273){
                titleResId=R.string.user_modify_payment_password;
            }
            if (requestCode==274){
                titleResId=R.string.user_fill_invite_code;
            }
        }
        setTitle(titleResId);
        // Stays null for a title with no branch below, leaving flContent empty.
        View addView = null;
        if (titleResId == R.string.user_modify_nickname) {
            addView = LayoutInflater.from(this).inflate(R.layout.view_modify_nickname, null, false);
            etNickname = addView.findViewById(R.id.et_nickname);
            if (!TextUtils.isEmpty(content)) {
                etNickname.setText(content);
            }
        } else if (titleResId == R.string.user_fill_invite_code) {
            addView = LayoutInflater.from(this).inflate(R.layout.view_fill_invite_code, null, false);
            etInviteCode = addView.findViewById(R.id.et_invite_code);
        } else if (titleResId == R.string.user_modify_remark_name) {
            addView = LayoutInflater.from(this).inflate(R.layout.view_modify_remark_name, null, false);
            etRemarkName = addView.findViewById(R.id.et_remark_name);
            if (!TextUtils.isEmpty(content)) {
                etRemarkName.setText(content);
            }
            // Filtering runs on every edit. The content is prefilled above, before this watcher is
            // attached, so the prefill itself is not filtered.
            etRemarkName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //只允许输入汉字
                    String target = s.toString();
                    // Removes every character outside the given Unicode range. For example, typing
                    // "李a1" gives "李".
                    String content = RegexUtils.getReplaceAll(target, "[^\u4e00-\u9fa5]", "");
                    if (!target.equals(content)) {
                        // setText re-enters onTextChanged, but the second pass finds the text
                        // unchanged, so it does not loop. The cursor is moved to the end because
                        // setText resets it.
                        etRemarkName.setText(content);
                        etRemarkName.setSelection(content.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else if (titleResId == R.string.user_modify_signature) {
            addView = LayoutInflater.from(this).inflate(R.layout.view_modify_signature, null, false);
            etSignature = addView.findViewById(R.id.et_signature);
            etSignature.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //只允许输入字母和汉字
                    String target = s.toString();
                    // Keeps ASCII letters and the given range only. For example, "Hi 你好!" becomes
                    // "Hi你好", because the space and "!" are removed.
                    String content = RegexUtils.getReplaceAll(target, "[^a-zA-Z\u4e00-\u9fa5]", "");
                    if (!target.equals(content)) {
                        etSignature.setText(content);
                        etSignature.setSelection(content.length());
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            if (!TextUtils.isEmpty(content)) {
                etSignature.setText(content);
            }
        } else if (titleResId == R.string.user_modify_login_password || titleResId == R.string.user_modify_payment_password) {
            // Login and payment password changes share one layout and one submit method,
            // submitPasswordChange.
            addView = LayoutInflater.from(this).inflate(R.layout.view_modify_password, null, false);
            etOldPassword = addView.findViewById(R.id.et_old_password);
            etNewPassword = addView.findViewById(R.id.et_new_password);
            etConfirmPassword = addView.findViewById(R.id.et_confirm_password);
        } else if (titleResId == R.string.user_forget_payment_password) {
            addView = LayoutInflater.from(this).inflate(R.layout.view_forget_payment_password, null, false);
            etPhone = addView.findViewById(R.id.et_phone);
            etVerificationCode = addView.findViewById(R.id.et_verification_code);
            etNewPassword = addView.findViewById(R.id.et_new_password);
            etConfirmPassword = addView.findViewById(R.id.et_confirm_password);
            if (!TextUtils.isEmpty(content)) {
                etPhone.setText(content);
            }
        } else if (titleResId == R.string.user_withdrawal_account) {
            addView = LayoutInflater.from(this).inflate(R.layout.view_modify_withdrawal_account, null, false);
            etWithdrawAccount = addView.findViewById(R.id.et_withdraw_account);
        } else if (titleResId == R.string.user_modify_merchant_background_password) {
            addView = LayoutInflater.from(this).inflate(R.layout.view_modify_merchant_background_password, null, false);
            TextView tvBackgroundAccount = addView.findViewById(R.id.tv_background_account);
            etOldPassword = addView.findViewById(R.id.et_old_password);
            etNewPassword = addView.findViewById(R.id.et_new_password);
            // The account text comes from a separate "account" extra, not from content.
            tvBackgroundAccount.setText(bundle.getString("account"));
        } else if (titleResId == R.string.user_modify_phone_number || titleResId == R.string.user_bind_phone_number) {
            addView = LayoutInflater.from(this).inflate(R.layout.view_modify_phone_number, null, false);
            etPhone = addView.findViewById(R.id.et_phone);
            etVerificationCode = addView.findViewById(R.id.et_verification_code);
            tvGetCode = addView.findViewById(R.id.tv_get_code);
            if (!TextUtils.isEmpty(content)) {
                etPhone.setText(content);
            }
            // The countdown wraps tvGetCode, and tapping it sends a code. The countdown itself
            // starts only when showEmpty is called.
            countDownHelper = new VerifyCodeCountDown(tvGetCode);
            countDownHelper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendVerificationCode();
                }
            });
        } else if (titleResId == R.string.user_real_name_verification) {
            addView = LayoutInflater.from(this).inflate(R.layout.view_realname_verification, null, false);
            etRealName = addView.findViewById(R.id.et_real_name);
            etIdCard = addView.findViewById(R.id.et_id_card);
        }
        if (addView != null) {
            flContent.addView(addView);
        }
    }


    @OnClick(R2.id.btn_confirm)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // The keyboard is hidden before submitting so that toasts and focus changes are not
            // hidden behind it.
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this);
            }
            if (titleResId == R.string.user_modify_nickname) {
                submitNickname();
            }  else if (titleResId == R.string.user_modify_remark_name) {
                submitRemarkName();
            } else if (titleResId == R.string.user_fill_invite_code) {
                submitInviteCode();
            }else if (titleResId == R.string.user_modify_signature) {
                submitSignature();
            } else if (titleResId == R.string.user_modify_phone_number || titleResId == R.string.user_bind_phone_number) {
                submitPhoneChange();
            } else if (titleResId == R.string.user_modify_login_password || titleResId == R.string.user_modify_payment_password) {
                submitPasswordChange();
            } else if (titleResId == R.string.user_forget_payment_password) {
                submitForgetPaymentPassword();
            } else if (titleResId == R.string.user_real_name_verification) {
                submitRealName();
            } else if (titleResId == R.string.user_withdrawal_account) {
                // The withdrawal account skips the presenter and goes straight to onModifySuccess,
                // which returns the typed text.
                onModifySuccess();
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String phoneNumber = etPhone.getText().toString();
        // A number rejected by RegexUtils.isMobileSimple gets focus and a toast, and no request is
        // made.
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            etPhone.requestFocus();
            showMessage("手机号不能为空/不可用!");
            return;
        }
        mPresenter.updateMemberInfo(phoneNumber, 0);
    }

    /**
     * 填写昵称，提交昵称
     * 此处 并未请求接口去修改，而是直接将昵称带回个人信息页
     */
    private void submitNickname() {
        // The nickname is returned through setResult without a presenter call; only an empty value
        // is rejected.
        String nickname = etNickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            showMessage("昵称不能为空!");
            etNickname.requestFocus();
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        intent.putExtras(bundle);
        setResult(RESULT_OK ,intent);
        killMyself();
    }

    /**
     * 填写邀请码，提交邀请码
     */
    private void submitInviteCode() {
        String inviteCode = etInviteCode.getText().toString();
        if (TextUtils.isEmpty(inviteCode)) {
            showMessage("邀请码不能为空!");
            etInviteCode.requestFocus();
            return;
        }
        // An empty code is rejected above; anything else is sent to the presenter as typed.
        mPresenter.resetParentId(inviteCode);
    }

    /**
     * 修改备注姓名
     */
    private void submitRemarkName() {
        // No emptiness check here, so an empty remark name is passed through as it is.
        String remarkName = etRemarkName.getText().toString();
        mPresenter.updateRemarkName(userBean, remarkName);
    }
    /**
     * 修改个性签名
     * 此处 并未请求接口去修改，而是直接将个性签名带回个人信息页
     */
    private void submitSignature() {
        String signature = etSignature.getText().toString();
        if (TextUtils.isEmpty(signature)) {
            showMessage("请输入个性签名!");
            etSignature.requestFocus();
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("signature", signature);
        intent.putExtras(bundle);
        setResult(RESULT_OK ,intent);
        killMyself();
    }

    /**
     * 提交实名认证
     */
    private void submitRealName() {
        String name = etRealName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showMessage("真实姓名不能为空!");
            etRealName.requestFocus();
            return;
        }
        String idCard = etIdCard.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            showMessage("身份证号不能为空!");
            etIdCard.requestFocus();
            return;
        }
        mPresenter.updateRealName(name, idCard);
    }


    private void submitPhoneChange() {
        String phoneNumber = etPhone.getText().toString();
        // The empty check runs before the regex, so both cases produce the same toast.
        if (TextUtils.isEmpty(phoneNumber) || !RegexUtils.isMobileSimple(phoneNumber)) {
            showMessage("手机号不能为空/不可用!");
            etPhone.requestFocus();
            return;
        }
        String verificationCode = etVerificationCode.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            showMessage("验证码不能为空!");
            etVerificationCode.requestFocus();
            return;
        }
        mPresenter.updatePhoneNumber(phoneNumber, verificationCode);
    }

    private void submitPasswordChange() {
        String oldPassword = etOldPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            showMessage("旧密码不能为空!");
            etOldPassword.requestFocus();
            return;
        }
        String newPassword = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            showMessage("新密码不能为空!");
            etNewPassword.requestFocus();
            return;
        }
        String confirmPassword = etConfirmPassword.getText().toString();
        // Exact, case-sensitive comparison without trimming; for example, "abc " and "abc" do not
        // match.
        if (!confirmPassword.equals(newPassword)) {
            showMessage("确认密码和新密码不一致!");
            etConfirmPassword.requestFocus();
            return;
        }
        if (titleResId == R.string.user_modify_login_password) {
            //修改登陆密码
            mPresenter.updateUserInfo(oldPassword, newPassword);
        }
    }

    private void submitForgetPaymentPassword() {
        String phoneNumber = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || !RegexUtils.isMobileSimple(phoneNumber)) {
            showMessage("手机号不能为空/不可用!");
            etPhone.requestFocus();
            return;
        }
        String verificationCode = etVerificationCode.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            showMessage("验证码不能为空!");
            etVerificationCode.requestFocus();
            return;
        }
        String newPassword = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            showMessage("新密码不能为空!");
            etNewPassword.requestFocus();
            return;
        }
        String confirmPassword = etConfirmPassword.getText().toString();
        if (!confirmPassword.equals(newPassword)) {
            showMessage("确认密码和新密码不一致!");
            etConfirmPassword.requestFocus();
            return;
        }
        // Sends the phone number, code and new password together; the confirm field is only
        // checked locally.
        mPresenter.updateAddress( phoneNumber, verificationCode, newPassword);
    }

    /**
     * Required by TargetAreaView; this screen has no use for conditions or areas, so both are left
     * empty.
     */
    @Override
    public void showCondition(TargetConditionsInfo targetConditionsInfo) {
    }

    @Override
    public void showAreas(ArrayList<ProvinceEntity> provinceList, ArrayList<ArrayList<String>> cityList, ArrayList<ArrayList<ArrayList<String>>> countyList) {

    }

    /**
     * Called after the presenter reports success; the result set here depends on the current
     * titleResId.
     */
    @Override
    public void onModifySuccess() {
        if (titleResId == R.string.user_modify_nickname) {
            Bundle bundle = new Bundle();
            // Reads the field again at success time, so the caller receives the text that was on
            // screen.
            bundle.putString("nickname", etNickname.getText().toString());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK ,intent);
            killMyself();
        } else if (titleResId == R.string.user_modify_remark_name) {
            setResult(RESULT_OK);
            killMyself();
        } else if (titleResId == R.string.user_modify_login_password) {
            // Removes the token from the "share_data" preferences, then opens login with NEW_TASK
            // and CLEAR_TASK. This clears the back stack, so the user has to sign in again.
            SPUtils.getInstance("share_data").remove("token");
            RouterUtils.navigationWithFlags(context, "/login/LoginActivity", null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            killMyself();
        } else if (titleResId == R.string.user_withdrawal_account) {
            Bundle bundle = new Bundle();
            bundle.putString("withdrawAccount", etWithdrawAccount.getText().toString());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            killMyself();
        } else if (titleResId == R.string.user_modify_merchant_background_password) {
            // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
            killMyself();
        } else if (titleResId == R.string.user_modify_signature) {
            Bundle bundle = new Bundle();
            bundle.putString("signature", etSignature.getText().toString());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            killMyself();
        }else {
            // Titles without their own branch, such as invite code, real name and phone, return
            // RESULT_OK with no data.
            setResult(RESULT_OK);
            killMyself();
        }
    }

    @Override
    public void showResult(String result) {

    }

    /**
     * Reused by this screen to start the code countdown once the presenter has sent a code;
     * hideEmpty cancels it again.
     */
    @Override
    public void showEmpty() {
        if (countDownHelper != null) {
            countDownHelper.start();
        }
    }

    @Override
    public void hideEmpty() {
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }

    /**
     * The dialog is created lazily on first use; showLoading and hideLoading both go through here.
     */
    private void toggleLoading(boolean isShown) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (isShown) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        toggleLoading(true);
    }

    @Override
    public void hideLoading() {
        toggleLoading(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages are dropped instead of showing a blank toast.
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
        // The countdown is cancelled so it does not keep running after the screen is destroyed.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        super.onDestroy();
    }
}
