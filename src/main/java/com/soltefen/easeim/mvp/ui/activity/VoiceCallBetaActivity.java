/*
 * A voice call screen serving both the dialling side (callType 0) and the called side (callType
 * 1), with the call itself run by the VoiceCallManager singleton. initData reads a CallInfo from
 * the "call_info" extra, resolves the peer's profile from the cache or from JSON in the call
 * session's ext, and then updateCallViews either reflects a call already in progress, starts a new
 * outgoing call, or starts ringing. The activity registers itself as the manager's call-state
 * listener, so call progress updates the time and state text, and call end posts either the peer's
 * profile page or a finish. Back and the back control minimize the call into a floating window,
 * which on Android M and above needs the overlay permission, granted through settings and checked
 * in onActivityResult with request code 17.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMCallSession;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.jess.arms.base.BaseActivity;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.DaggerVoiceCallBetaComponent;
import com.soltefen.easeim.mvp.contract.VoiceCallBetaContract;
import com.soltefen.easeim.mvp.presenter.VoiceCallBetaPresenter;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.CallInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.handler.MainThreadPoster;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;
import me.jessyan.armscomponent.commonsdk.voice.VoiceCallManager;
import me.jessyan.armscomponent.commonsdk.voice.VoiceCallService;

/**
 * The delayed finishes below use postDelayed, and onDestroy uses removeAllCallbacks to drop any
 * that are still pending.
 */
@Route(path = "/im/VoiceCallBetaActivity")
public class VoiceCallBetaActivity extends BaseActivity<VoiceCallBetaPresenter> implements VoiceCallBetaContract.VoiceCallBetaView, MainThreadPoster, VoiceCallService.CallStateListener {

    /**
     * These fields are assigned by VoiceCallBetaActivity_ViewBinding in the same package, so they
     * must not be private.
     */
    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.tv_call_state)
    TextView mTvCallState;
    @BindView(R2.id.tv_netwrok_status)
    TextView mTvNetworkStatus;
    @BindView(R2.id.ll_bottom_container)
    LinearLayout mLlBottomContainer;
    @BindView(R2.id.cb_nowheat)
    CheckBox mCbNowHeat;
    @BindView(R2.id.cb_mute)
    CheckBox mCbMute;
    @BindView(R2.id.cb_hands_free)
    CheckBox mCbHandsFree;
    @BindView(R2.id.ibtn_hangup)
    ImageButton mIbHangUp;
    @BindView(R2.id.ibtn_answer)
    ImageButton mIbAnswer;
    @BindView(R2.id.ll_answer)
    LinearLayout mLlAnswer;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    /**
     * Null when the activity is started without a "call_info" extra; in that case no peer is
     * shown, no call is started, and hang up just closes the screen.
     */
    private CallInfo callInfo;
    //callType: 0 本方发起通话
    //          1 对方发起通话
    private int callType;
    /**
     * Comes from the cache and may be replaced by the session ext on the called side; when it is
     * null, openMemberInfo opens nothing.
     */
    private UserBean peerUser;

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerVoiceCallBetaComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_voice_call_beta;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTransparent(this);
        //保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        //锁屏有效
        if (android.os.Build.VERSION.SDK_INT > 27) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // If the extra is missing or not a CallInfo, the cast leaves null or throws.
        callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
        if (callInfo != null) {
            callType = callInfo.getIsDial();
            peerUser = UserBeanCache.getInstance().getUserBean(callInfo.getImId());
            // Only the called side reads the session ext, because only the caller puts its profile
            // there.
            if (callType == 1) {
                //被邀请方获取是否有扩展信息,如果有扩展信息则解析成用户对象
                EMCallSession session = EMClient.getInstance()
                        .callManager()
                        .getCurrentCallSession();
                if (session != null) {
                    String ext = session.getExt();
                    if (!TextUtils.isEmpty(ext)) {
                        UserBean extUser = null;
                        try {
                            // Malformed JSON is logged and the cached profile is kept. Valid JSON
                            // without a matching imId also parses, but it fails the check below,
                            // so it is ignored.
                            extUser = new Gson().fromJson(ext, UserBean.class);
                        } catch (JsonSyntaxException e) {
                            LogUtils.e("xh_tag invalid call ext", e);
                        }
                        // A parsed ext for the same caller overrides the cached profile and is
                        // written back to the cache.
                        if (extUser != null && TextUtils.equals(extUser.getImId(), callInfo.getImId())) {
                            peerUser = extUser;
                            UserBeanCache.getInstance().saveUserBean(peerUser);
                        }
                    }
                }
            }
            if (peerUser != null) {
                ImageLoader.loadImage(this, peerUser.getAvatarUrl(), mIvAvatar);
                mTvNickname.setText(peerUser.getNickname());
                // Copies the profile avatar into callInfo so the object later passed to
                // VoiceCallManager shows the same picture.
                callInfo.setAvatar(peerUser.getAvatarUrl());
            } else {
                ImageLoader.loadImage(this, callInfo.getAvatar(), mIvAvatar);
                mTvNickname.setText(callInfo.getNickname());
            }
        }
        // Runs even without callInfo, which leaves the screen in the dialling layout with only the
        // waiting text.
        updateCallViews();
        VoiceCallManager.getInstance(this).setOnCallStateListener(this);
        // The checkbox listeners are attached after updateCallViews restores the checked states,
        // so those setChecked calls do not pause the voice or switch the speaker a second time.
        mCbHandsFree.setOnCheckedChangeListener(checkedChangeListener);
        mCbMute.setOnCheckedChangeListener(checkedChangeListener);
        mCbNowHeat.setOnCheckedChangeListener(checkedChangeListener);
    }


    /**
     * Chooses one of four states. When dialling: connected shows the controls, connecting shows
     * the waiting text, and idle shows the waiting text and starts the call. When called:
     * connected shows the controls and hides the answer row, otherwise the phone rings. The
     * checkbox restore only ever checks a box and never unchecks one.
     */
    private void updateCallViews() {
        //更新视图
        if (callType == 0) {
            mLlAnswer.setVisibility(View.GONE);
            mLlBottomContainer.setVisibility(View.VISIBLE);
            // True when the screen is opened for a call already in progress, so the pause and
            // speaker states are copied back from the manager.
            if (VoiceCallManager.getInstance(this).isConnected()) {
                //连接成功
                if (VoiceCallManager.getInstance(this).isVoicePaused()) {
                    mCbNowHeat.setChecked(true);
                }
                if (VoiceCallManager.getInstance(this).isHandsFree()) {
                    mCbHandsFree.setChecked(true);
                }
                mTvCallState.setText(R.string.In_the_call);
            } else {
                if (VoiceCallManager.getInstance(this).isConnecting()) {
                    //连接中
                    if (VoiceCallManager.getInstance(this).isVoicePaused()) {
                        mCbNowHeat.setChecked(true);
                    }
                    if (VoiceCallManager.getInstance(this).isHandsFree()) {
                        mCbHandsFree.setChecked(true);
                    }
                    mTvCallState.setText("正在等待对方接受邀请...");
                } else {
                    // Neither connected nor connecting, so this screen starts the call itself;
                    // prepareCall must run before startCall.
                    mTvCallState.setText("正在等待对方接受邀请...");
                    if (callInfo != null) {
                        VoiceCallManager.getInstance(this).prepareCall();
                        VoiceCallManager.getInstance(this).startCall(callInfo);
                    }
                }
            }
        } else {
            // The called side hands callInfo to the manager before anything else, so a later
            // answer or reject acts on this call.
            VoiceCallManager.getInstance(this).setCallInfo(callInfo);
            if (VoiceCallManager.getInstance(this).isConnected()) {
                mTvCallState.setText("通话中...");
                mLlAnswer.setVisibility(View.GONE);
                mLlBottomContainer.setVisibility(View.VISIBLE);
                if (VoiceCallManager.getInstance(this).isVoicePaused()) {
                    mCbNowHeat.setChecked(true);
                }
                if (VoiceCallManager.getInstance(this).isHandsFree()) {
                    mCbHandsFree.setChecked(true);
                }
            } else {
                mTvCallState.setText("邀请你进行语音通话...");
                // The answer row is left as the layout sets it, so hangUpCall sees it visible and
                // rejects the call rather than hanging it up.
                VoiceCallManager.getInstance(this).startRinging();
            }
        }
    }


    /**
     * Dispatches on the view id. Mute ignores isChecked and sends ADJUST_TOGGLE_MUTE on music
     * volume, so each check or uncheck flips mute once. Pause and hands-free act on the audio
     * first and then record the state in the manager, where updateCallViews reads it back.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.cb_nowheat) {
                setVoiceTransferPaused(isChecked);
                VoiceCallManager.getInstance(VoiceCallBetaActivity.this).setVoicePaused(isChecked);
            } else if (id == R.id.cb_mute) {
                VoiceCallManager.getInstance(VoiceCallBetaActivity.this).adjustVolume(AudioManager.ADJUST_TOGGLE_MUTE,
                        AudioManager.STREAM_MUSIC, AudioManager.FLAG_SHOW_UI);
            } else if (id == R.id.cb_hands_free) {
                setHandsFreeEnabled(isChecked);
                VoiceCallManager.getInstance(VoiceCallBetaActivity.this).setHandsFree(isChecked);
            }
        }
    };

    /**
     * 设置免提是否开启
     */
    protected void setHandsFreeEnabled(boolean isSelected) {
        if (isSelected) {//换成免提
            VoiceCallManager.getInstance(VoiceCallBetaActivity.this).openSpeaker();
        } else {
            VoiceCallManager.getInstance(VoiceCallBetaActivity.this).closeSpeaker();
        }
    }

    /**
     * 设置通话是否暂停
     */
    protected void setVoiceTransferPaused(boolean isPaused) {

        // An SDK failure shows its description as a toast. The checkbox keeps the user's value,
        // and the listener still records the pause in the manager.
        try {
            if (isPaused) {
                EMClient.getInstance().callManager().pauseVoiceTransfer();
            } else {
                EMClient.getInstance().callManager().resumeVoiceTransfer();
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            ToastUtils.showShort(e.getDescription());
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages are dropped, so an empty string from the presenter shows nothing.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void killMyself() {
        LogUtils.d("xh_tag VoiceCallBetaActivity killMyself");
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("xh_tag VoiceCallBetaActivity onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed work such as killMyself or openMemberInfo, so it cannot run
        // against a destroyed activity.
        removeAllCallbacks();
        // Unregisters so the manager stops calling back into this finished screen.
        VoiceCallManager.getInstance(this).setOnCallStateListener(null);
    }


    @Override
    public void onBackPressed() {
        // Back never simply closes the screen; it goes through the same minimize flow as the back
        // control.
        minimizeCall();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code used in minimizeCall. The grant happens in system settings, so it
        // can only be checked when the user returns.
        if (requestCode == 17 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //悬浮窗权限需要返回时再判断
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                VoiceCallManager.getInstance(this).showFloatingWindow(callInfo);
                finish();
            }
        }
    }



    /**
     * All three ids share this handler and are told apart by getId; rl_back has no field of its
     * own.
     */
    @OnClick({R2.id.ibtn_hangup, R2.id.ibtn_answer, R2.id.rl_back})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ibtn_hangup) {
            hangUpCall();
        } else if (i == R.id.ibtn_answer) {
           answerCall4();
        } else if (i == R.id.rl_back) {
            //最小化
            minimizeCall();
        }
    }

    /**
     * 接听通话
     */
    private void answerCall4() {
        // Hiding the answer row also tells hangUpCall that the call was answered, so a later tap
        // hangs up instead of rejecting.
        mLlAnswer.setVisibility(View.GONE);
        VoiceCallManager.getInstance(VoiceCallBetaActivity.this).answerCall(callInfo);
    }

    /**
     * A gone answer row means dialling or already answered: it calls hangUp and closes after 1000
     * ms only if the call is not connected, and otherwise leaves the screen open. A visible answer
     * row means an incoming call not yet answered: it rejects the call and always closes after
     * 1000 ms.
     */
    private void hangUpCall() {
        if (callInfo == null) {
            // Opened without call_info (from a message notification): no call of this screen to end.
            killMyself();
            return;
        }
        // Marks the hang-up as coming from this side before the manager acts on callInfo.
        callInfo.setHangupFromMe(true);
        mTvCallState.setText(getResources().getString(R.string.hanging_up));
        if (mLlAnswer.getVisibility() == View.GONE) {
            VoiceCallManager.getInstance(VoiceCallBetaActivity.this).hangUp(callInfo);
            if (!VoiceCallManager.getInstance(VoiceCallBetaActivity.this).isConnected()) {
                postDelayed(this::killMyself, 1000);
            }
        } else {
            VoiceCallManager.getInstance(this).rejectCall(callInfo);
            postDelayed(this::killMyself, 1000);
        }
    }

    /**
     * Without the overlay permission on M and above, this shows a dialog whose confirm button
     * opens the overlay settings with code 17. With the permission, or below M, it shows the
     * floating window and finishes. If a floating window is already shown, it does nothing and the
     * screen stays open.
     */
    private void minimizeCall() {
        //最小化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                new PublicConfirmDialog().setTitle("温馨提示")
                        .setMessage("最小化需要开启「悬浮窗」权限")
                        .setPositiveButton("确认", new PublicConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onClick(DialogFragment dialog, View view) {
                                dialog.dismiss();
                                // The package URI opens the overlay setting for this app rather
                                // than the general list.
                                VoiceCallBetaActivity.this.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 17);
                            }
                        }).setNegativeButton("取消", new PublicConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(DialogFragment dialog, View view) {
                        dialog.dismiss();
                    }
                })
                        .show(getSupportFragmentManager(), "floating");
            } else {
                if (!VoiceCallManager.getInstance(VoiceCallBetaActivity.this).isFloatingShown()) {
                    VoiceCallManager.getInstance(this).showFloatingWindow(callInfo);
                    finish();
                }
            }
        } else {
            if (!VoiceCallManager.getInstance(VoiceCallBetaActivity.this).isFloatingShown()) {
                VoiceCallManager.getInstance(this).showFloatingWindow(callInfo);
                finish();
            }
        }
    }


    /**
     * Moved onto the UI thread because showConnectedState changes views.
     */
    @Override
    public void onCallAccepted() {
        runOnUiThread(this::showConnectedState);
    }

    /**
     * 已经通话接通
     */
    private void showConnectedState() {
        mLlBottomContainer.setVisibility(View.VISIBLE);
        mTvCallState.setText("通话中...");
    }

    @Override
    public void onCallTimeUpdate(boolean isConnected, String timeFormat) {
        mLlBottomContainer.setVisibility(View.VISIBLE);

        //连接成功
        if (isConnected) {
            mTvCallState.setText("通话中...");
        }
        mTvTime.setText(timeFormat);
        LogUtils.d("xh_tag time=" + timeFormat);
    }

    @Override
    public void onCallEnding(long delay, boolean canShowUserInfo) {
        LogUtils.d("xh_tag onDisconnected");
        if (canShowUserInfo) {
            postDelayed(this::openMemberInfo, delay);
        } else {
            postDelayed(this::killMyself, delay);
        }

    }

    /**
     * 打开对方用户资料页面
     */
    private void openMemberInfo() {
        // Only a peer the app has a profile of (cached or from the call) can be opened.
        if (peerUser != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("needShowHide", true);
            bundle.putLong("userId", peerUser.getId());
            bundle.putString("imId", peerUser.getImId());
            RouterUtils.navigation(this, "/user/MemberInfoActivity", bundle);
        }
        killMyself();
    }

    @Override
    public void onNetworkDisconnected() {
        killMyself();
    }
}
