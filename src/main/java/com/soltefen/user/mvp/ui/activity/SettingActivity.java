/*
 * Drives the member settings screen: it shows phone and WeChat binding, four backend-controlled
 * toggles, three chat charge rows and the app version, and forwards edits to the injected
 * SettingPresenter. Dagger injection runs in setupActivityComponent, then initData injects the IM
 * service through ARouter and attaches one shared listener to all switches. showProfile, called
 * through the view contract, caches a MemberSetBean in userSetting; the toggles, charge rows and
 * phone row read that cache and do nothing while it is null. Results come back through showBounds,
 * showRatio, showStatus and finishEdit. WeChat binding is asynchronous: authWechat sends an auth
 * request, and the reply arrives as a WeiXinEventBean whose code goes to bindWechat.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.di.component.ActivityComponent;
import com.soltefen.user.mvp.contract.ProfileEditContract;
import com.soltefen.user.mvp.model.entity.MemberSetBean;
import com.soltefen.user.mvp.presenter.SettingPresenter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.ui.WebviewHtmlActivity;
import me.jessyan.armscomponent.commonres.view.OptionsPicker;
import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.entity.WeiXinEventBean;
import me.jessyan.armscomponent.commonsdk.socket.SocketClient;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.ScreenUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import org.simple.eventbus.Subscriber;

public class SettingActivity extends BaseActivity<SettingPresenter> implements ProfileEditContract.ProfileEditView {

    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_phone_number_tip)
    TextView tvPhoneNumberTip;
    @BindView(R.id.tv_wechat_number)
    TextView tvWechatNumber;
    @BindView(R.id.tv_wechat_number_tip)
    TextView tvWechatNumberTip;
    @BindView(R.id.tv_voice_charge)
    TextView tvVoiceCharge;
    @BindView(R.id.tv_video_charge)
    TextView tvVideoCharge;
    @BindView(R.id.tv_private_chat_charge)
    TextView tvPrivateChatCharge;

    @BindView(R.id.switch_allow_matched)
    Switch switchAllowMatched;
    @BindView(R.id.switch_newmsg_notify)
    Switch switchNewmsgNotify;
    @BindView(R.id.switch_prompt_to_group)
    Switch switchPromptToGroup;
    @BindView(R.id.switch_video_call)
    Switch switchVideoCall;
    @BindView(R.id.switch_voice_call)
    Switch switchVoiceCall;
    @BindView(R.id.switch_private_chat)
    Switch switchPrivateChat;
    @BindView(R.id.rl_modify_wechat_number)
    RelativeLayout rlModifyWechatNumber;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    /**
     * Set to this in initData, and used as the Activity for launching edit screens, building the
     * loading dialog and creating the WeChat API.
     */
    private Context context;

    private LoadingDialog loadingDialog;

    /**
     * Snapshot of the logged-in user taken once in initData; showProfile reads its sex and
     * showStatus reads its WeChat status from here instead of asking UserManager again.
     */
    private UserBean userBean;
    /**
     * Null until showProfile runs. It is the only copy of the server settings: the toggle listener
     * builds its four-flag request from it, and showBounds and showRatio update it in place.
     */
    private MemberSetBean userSetting;
    /**
     * Filled by ARouter.inject in initData, so nothing may read it before that call; it holds the
     * new-message notification flag.
     */
    @Autowired(name = "/im/service/IMService")
    public IMService imService;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view, which is how mPresenter is
        // supplied.
        ActivityComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must come before the imService read below, or that read dereferences null.
        ARouter.getInstance().inject(this);

        context = this;
        userBean = UserManager.getInstance().getUser();
        if (userBean != null) {
            // A status of 1 shows the bound text and disables the row so no second authorization
            // can start; any other value leaves the row clickable.
            if (userBean.getWechatStatus() == 1) {
                tvWechatNumber.setText("已绑定");
                rlModifyWechatNumber.setEnabled(false);
            } else {
                tvWechatNumber.setText("未绑定");
            }
        }
        // Set before the listener is attached; the listener also skips changes that are not
        // presses, so this initial value is never written back to the IM service.
        switchNewmsgNotify.setChecked(imService.isNotificationEnabled());
        switchAllowMatched.setOnCheckedChangeListener(checkedListener);
        switchNewmsgNotify.setOnCheckedChangeListener(checkedListener);
        switchPromptToGroup.setOnCheckedChangeListener(checkedListener);
        switchVideoCall.setOnCheckedChangeListener(checkedListener);
        switchVoiceCall.setOnCheckedChangeListener(checkedListener);
        switchPrivateChat.setOnCheckedChangeListener(checkedListener);
        mTvVersion.setText(ScreenUtils.getVersionName(this));
    }

    /**
     * One listener shared by all six switches, dispatched on the view id.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // 只处理用户点击引起的状态变化
            if (!button.isPressed()) {
                return;
            }

            int id = button.getId();
            // The backend takes all four flags together, so the untouched ones are copied from
            // userSetting and only the tapped switch is replaced; for example, stored matching 1,
            // video 1, voice 0, text 1 with video switched off sends saveVideoSetting(1, 0, 0, 1).
            if (id == R.id.switch_allow_matched || id == R.id.switch_video_call || id == R.id.switch_voice_call || id == R.id.switch_private_chat) {
                // 匹配、视频、语音、私聊开关提交到后台
                if (userSetting == null) {
                    // Before settings load there is nothing to copy the other flags from, so the
                    // tap is dropped and the switch keeps its new visual state.
                    return;
                }
                int isMatched = userSetting.getIsMatching();
                int isVideo = userSetting.getIsVideo();
                int isVoice = userSetting.getIsVoice();
                int isText = userSetting.getIsText();

                if (id == R.id.switch_allow_matched) {
                    isMatched = isChecked ? 1 : 0;
                } else if (id == R.id.switch_video_call) {
                    isVideo = isChecked ? 1 : 0;
                } else if (id == R.id.switch_voice_call) {
                    isVoice = isChecked ? 1 : 0;
                } else if (id == R.id.switch_private_chat) {
                    isText = isChecked ? 1 : 0;
                }
                // userSetting itself is left unchanged here; it changes only when showBounds is
                // called.
                mPresenter.saveVideoSetting(isMatched, isVideo, isVoice, isText);
            } else if (id == R.id.switch_newmsg_notify) {
                // 新消息通知
                imService.setNotificationEnabled(isChecked);
            } else if (id == R.id.switch_prompt_to_group) {
                // 二人转群提示
            }
        }
    };

    /**
     * One handler for thirteen views, chosen by id; the three charge rows fall through to an empty
     * branch while userSetting is null.
     */
    @OnClick({R.id.tv_notice_manage, R.id.rl_modify_phone_number, R.id.rl_modify_wechat_number, R.id.tv_video_charge, R.id.tv_voice_charge, R.id.tv_private_chat_charge, R.id.tv_modify_login_password, R.id.tv_clear_cache, R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_about_us, R.id.btn_quit_login, R.id.tv_delAccount})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_notice_manage) {
            // 通知管理暂无操作
        } else if (id == R.id.rl_modify_phone_number) {
            // 修改绑定手机号
            if (userSetting != null) {
                // The cast holds because context is this Activity; the current number is passed so
                // the edit screen starts with it.
                ModifyMemberInfoActivity.startWithContent((Activity) context, R.string.user_modify_phone_number, userSetting.getPhoneNumber());
            }
        } else if (id == R.id.rl_modify_wechat_number) {
            // 绑定微信号
            authWechat();
        } else if (id == R.id.tv_modify_login_password) {
            // 修改登录密码
            ModifyMemberInfoActivity.start((Activity) context, R.string.user_modify_login_password);
        } else if ((id == R.id.tv_video_charge || id == R.id.tv_voice_charge || id == R.id.tv_private_chat_charge) && userSetting == null) {
            // 设置尚未加载，收费设置暂不可用
        } else if (id == R.id.tv_video_charge) {
            // 视频聊天收费设置
            showChargeDialog("视频聊天收费设置", userSetting.getVideoCharges(), (TextView) view);
        } else if (id == R.id.tv_voice_charge) {
            // 语音聊天收费设置
            showChargeDialog("语音收费设置", userSetting.getVoiceCharges(), (TextView) view);
        } else if (id == R.id.tv_private_chat_charge) {
            // 私聊收费设置
            showChargeDialog("私聊收费设置", userSetting.getTextCharges(), (TextView) view);
        } else if (id == R.id.tv_clear_cache) {
            // 清理缓存
            CleanUtils.cleanInternalCache();
            // Clears both the internal cache and internal files directories; the toast that
            // follows does not check either result.
            CleanUtils.cleanInternalFiles();
            showMessage("清理完成");
        } else if (id == R.id.tv_user_agreement) {
            // 用户协议
            WebviewHtmlActivity.start(this, "用户协议", null, "http://www.app.example/user_agreement.html");
        } else if (id == R.id.tv_privacy_policy) {
            // 隐私政策
            WebviewHtmlActivity.start(this, "隐私政策", null, "http://www.app.example/privacy_policy.html");
        } else if (id == R.id.tv_about_us) {
            // 关于我们
            mPresenter.showAboutUs();
        } else if (id == R.id.btn_quit_login) {
            // 退出登录 -> 点击按钮->清除SP中token-->退出到登录页
            showQuitDialog();
        } else if (id == R.id.tv_delAccount) {
            // Account deletion asks for confirmation first instead of calling the presenter
            // directly.
            showDeleteAccountDialog();
        }
    }

    /**
     * Two-button confirmation: only the positive button reaches the presenter, and cancel just
     * closes the dialog.
     */
    private void showDeleteAccountDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("是否确认注销账号？");
        dialog.setPositiveButton("注销", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                mPresenter.logout();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        dialog.create().show();
    }

    @Subscriber
    private void onEventMainThread(WeiXinEventBean eventBean) {
        Log.i("wxauth", "收到eventbus请求 type:" + eventBean.getType() + "~errcode:" + eventBean.getErrCode());
        // Only type 1 events are handled; any other type is ignored without a message.
        if (eventBean.getType() == 1) { // 微信
            switch (eventBean.getErrCode()) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权
                    showMessage("用户拒绝授权~~");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    showMessage("用户取消~~");
                    break;
                // Only a successful reply carries a usable code, so binding is requested only
                // here; the success toast appears before the server bind finishes.
                case BaseResp.ErrCode.ERR_OK:
                    showMessage("授权成功~~");
                    mPresenter.bindWechat(eventBean.getCode());
                    break;
                // Any other error code is shown as its raw number.
                default:
                    showMessage("错误代码:" + eventBean.getErrCode());
                    break;
            }
        }
    }

    /**
     * If WeChat is not installed nothing is sent and no message is shown.
     */
    private void authWechat() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is the current time in milliseconds, so each request carries a different
            // value; onEventMainThread does not compare it.
            req.state = String.valueOf(System.currentTimeMillis());
            api.sendReq(req);
        }
    }

    /**
     * 设置页面UI
     */
    @Override
    public void showProfile(MemberSetBean customRequest) {
        // Stored first because the switch listener, click handler, showRatio and showBounds all
        // read userSetting.
        userSetting = customRequest;
        // An empty number leaves the tip and number rows with their layout text.
        if (!TextUtils.isEmpty(userSetting.getPhoneNumber())) {
            tvPhoneNumberTip.setText("修改绑定手机号");
            tvPhoneNumber.setText(userSetting.getPhoneNumber());
        }
        // These setChecked calls are not presses, so the shared listener returns early and nothing
        // is sent back.
        switchAllowMatched.setChecked(customRequest.getIsMatching() == 1);
        switchVoiceCall.setChecked(customRequest.getIsVoice() == 1);
        switchVideoCall.setChecked(customRequest.getIsVideo() == 1);
        switchPrivateChat.setChecked(customRequest.getIsText() == 1);
        // Charge text is filled only when the user's sex value is 2; for any other value the three
        // charge rows keep their layout text.
        if (userBean.getSex() == 2) {
            // Current charge with no decimals, then a pending amount in brackets when the new
            // charge is above -1; for example, voice 30 with new 50 gives "30金币/分钟 (审核中 50金币/分钟)",
            // while new -1 gives "30金币/分钟 " with a trailing space.
            tvVoiceCharge.setText(String.format("%.0f金币/分钟 %s", customRequest.getVoiceCharge(), customRequest.getNewVoiceCharge() > -1 ? String.format("(审核中 %.0f金币/分钟)", customRequest.getNewVoiceCharge()) : ""));
            tvVideoCharge.setText(String.format("%.0f金币/分钟 %s", customRequest.getVideoCharge(), customRequest.getNewVideoCharge() > -1 ? String.format("(审核中 %.0f金币/分钟)", customRequest.getNewVideoCharge()) : ""));
            tvPrivateChatCharge.setText(String.format("%.0f金币/条 %s", customRequest.getTextCharge(), customRequest.getNewTextCharge() > -1 ? String.format("(审核中 %.0f金币/条)", customRequest.getNewTextCharge()) : ""));
        }
    }

    /**
     * 显示收费金额
     *
     * @param type  0私聊 1语音 2视频
     * @param ratio 需要设置的收费金额
     */
    @Override
    public void showRatio(int type, float ratio) {
        // Uses the same type codes that showChargeDialog passes to saveSetting: 0 text, 1 voice, 2
        // video. Assumes showProfile has already set userSetting.
        if (type == 0) { // 私聊
            // Only the pending charge changes; the current charge before the bracket stays as it
            // was.
            userSetting.setNewTextCharge(ratio);
            tvPrivateChatCharge.setText(String.format("%.0f金币/条 %s", userSetting.getTextCharge(), userSetting.getNewTextCharge() > -1 ? String.format("(审核中 %.0f金币/条)", userSetting.getNewTextCharge()) : ""));
        } else if (type == 1) { // 语音
            userSetting.setNewVoiceCharge(ratio);
            tvVoiceCharge.setText(String.format("%.0f金币/分钟 %s", userSetting.getVoiceCharge(), userSetting.getNewVoiceCharge() > -1 ? String.format("(审核中 %.0f金币/分钟)", userSetting.getNewVoiceCharge()) : ""));
        } else if (type == 2) { // 视频
            userSetting.setNewVideoCharge(ratio);
            tvVideoCharge.setText(String.format("%.0f金币/分钟 %s", userSetting.getVideoCharge(), userSetting.getNewVideoCharge() > -1 ? String.format("(审核中 %.0f金币/分钟)", userSetting.getNewVideoCharge()) : ""));
        }
    }

    /**
     * 显示后台控制的开关
     */
    @Override
    public void showBounds(int isMatching, int isVideo, int isVoice, int isText) {
        // Writes the server's values into userSetting so the next toggle builds its request from
        // them, then mirrors them on the switches; setChecked is not a press, so the listener does
        // not resend.
        userSetting.setIsMatching(isMatching);
        userSetting.setIsVideo(isVideo);
        userSetting.setIsVoice(isVoice);
        userSetting.setIsText(isText);
        switchAllowMatched.setChecked(isMatching == 1);
        switchVoiceCall.setChecked(isVoice == 1);
        switchVideoCall.setChecked(isVideo == 1);
        switchPrivateChat.setChecked(isText == 1);
    }

    @Override
    public void showStatus(int status) {
        // Only a bound status switches the row to bound and disables it; otherwise the current
        // text and state are kept.
        if (userBean.getWechatStatus() == 1) {
            tvWechatNumber.setText("已绑定");
            rlModifyWechatNumber.setEnabled(false);
        }
    }

    @Override
    public void finishEdit() {
        // Order matters: drop the saved token, close the socket, open login, then finish this
        // screen.
        SPUtils.getInstance("share_data").remove("token");
        SocketClient.getInstance().disconnect();
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so back cannot
        // return to this screen after login opens.
        RouterUtils.navigationWithFlags(context, "/login/LoginActivity", null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        killMyself();
    }

    /**
     * data is a raw List whose items must be Integers, since the chosen item is cast to int; any
     * other element type throws ClassCastException.
     */
    public void showChargeDialog(String title, final List data, final TextView textView) {
        final String charges = textView.getText().toString();
        OptionsPicker dialog = new OptionsPicker(this, title, charges, data, new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes data; the other two picker columns are ignored.
                int charge = (int) data.get(options1);
                int id = textView.getId();
                // The row id selects the type code: voice 1, video 2, text 0, the same codes
                // showRatio switches on.
                if (id == R.id.tv_voice_charge) {
                    mPresenter.saveSetting(1, charge);
                } else if (id == R.id.tv_video_charge) {
                    mPresenter.saveSetting(2, charge);
                } else if (id == R.id.tv_private_chat_charge) {
                    mPresenter.saveSetting(0, charge);
                }
            }
        });
        dialog.show();
    }

    /**
     * Logs out locally without any presenter call, running the same four steps as finishEdit.
     */
    private void showQuitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("是否确认退出？");
        dialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                SPUtils.getInstance("share_data").remove("token");
                SocketClient.getInstance().disconnect();
                RouterUtils.navigationWithFlags(context, "/login/LoginActivity", null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                killMyself();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        dialog.create().show();
    }

    /**
     * Creates the dialog on first use and reuses it; a hide before any show still creates it and
     * then dismisses it.
     */
    private void toggleLoading(boolean showLoading) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setTitle(R.string.public_loading);
        }

        if (showLoading) {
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
        // Empty messages are dropped rather than shown as a blank toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            // On request 515 the number is re-read from UserManager rather than taken from the
            // returned Intent.
            case 515:
                UserBean user = UserManager.getInstance().getUser();
                tvPhoneNumber.setText(user.getPhoneNumber());
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
