/*
 * Runs one video call screen for both outgoing and incoming calls, using the Hyphenate call
 * manager and the shared VoiceCallManager singleton, which keeps call state across screens.
 * initData reads the CallInfo extra, resolves the peer's profile and binds the checkbox listener.
 * It then calls initCallViews, which starts a call, rings or restores an ongoing call depending on
 * dialFlag and the manager's connected and connecting state. Button clicks call into the manager,
 * and the manager reports back through the CallStateListener callbacks, which update the views or
 * close the screen after a delay. Outgoing video is paused in onUserLeaveHint and resumed in
 * onNewIntent or onResume, and the fromNewIntent flag makes sure only one of those two resumes it.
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
import com.blankj.utilcode.util.ToastUtils;
import com.faceunity.nama.ui.BeautyControlView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMCallSession;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.DaggerActivityComponentBuilder;
import com.soltefen.easeim.mvp.contract.VideoCallBetaContract;
import com.soltefen.easeim.mvp.presenter.VideoCallBetaPresenter;
import com.superrtc.sdk.VideoView;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonsdk.handler.MainThreadPoster;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.CallInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.helper.CallHelper;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;
import me.jessyan.armscomponent.commonsdk.voice.VoiceCallManager;
import me.jessyan.armscomponent.commonsdk.voice.VoiceCallService;

import static com.jess.arms.utils.Preconditions.checkNotNull;

/**
 * Registered as the VoiceCallManager call-state listener in initData and unregistered in
 * onDestroy. It uses postDelayed and removeAllCallbacks for delayed closing.
 */
@Route(path = "/im/VideoCallBetaActivity")
public class VideoCallBetaActivity extends BaseActivity<VideoCallBetaPresenter> implements VideoCallBetaContract.VideoCallBetaView,
        MainThreadPoster,
        VoiceCallService.CallStateListener {


    @BindView(R2.id.ibtn_hangup)

    ImageButton mIbtnHangup;
    @BindView(R2.id.tv_call_state)

    TextView mTvCallState;
    @BindView(R2.id.opposite_surface)
    EMCallSurfaceView mOppositeSurface;
    @BindView(R2.id.local_surface)
    EMCallSurfaceView mLocalSurface;
    @BindView(R2.id.ibtn_answer)
    ImageButton mIbtnAnswer;
    @BindView(R2.id.ll_answer)
    LinearLayout mLlAnswer;
    @BindView(R2.id.ibtn_beauty)
    ImageButton mIbtnBeauty;
    @BindView(R2.id.fu_beauty_view)
    BeautyControlView mFuBeautyView;

    @BindView(R2.id.cb_switch_camera)
    CheckBox mCbSwitchCamera;
    @BindView(R2.id.cb_camera_close)
    CheckBox mCbCameraClose;
    @BindView(R2.id.cb_hands_free)
    CheckBox mCbHandsFree;
    @BindView(R2.id.cb_mute)
    CheckBox mCbMute;
    @BindView(R2.id.cb_nowheat)
    CheckBox mCbNowHeat;
    @BindView(R2.id.ll_bottom_container)
    LinearLayout mLlBottomContainer;
    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.ll_user_info)
    LinearLayout mLlUserInfo;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    /**
     * Records the order in which the two surfaces were last passed to setSurfaceView: 0 means
     * local then opposite, and 1 means swapped. Because it starts at -1, the first swapSurfaces
     * call takes the else branch and sets 0, which keeps the order initCallViews already set.
     */
    private int surfaceMode = -1;

    private String callTag;
    private CallInfo callInfo;
    private UserBean peerUser;

    /**
     * A value of 0 sends initCallViews down the outgoing branch, and any other value sends it down
     * the incoming branch. Only the value 1 makes initData look up the session ext.
     */
    private int dialFlag;//是否是来电

    /**
     * Set in onNewIntent and cleared at the end of onResume. Android calls onResume right after
     * onNewIntent, so the flag stops that resume from resuming video a second time.
     */
    private boolean fromNewIntent;

    /**
     * May be null, so every use is guarded. It is released in hangUp, onCallEnding,
     * onNetworkDisconnected and onDestroy, so one call can release it more than once.
     */
    protected CallHelper beautyHelper;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component for this activity and injects its fields, including the
        // presenter.
        DaggerActivityComponentBuilder.builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_call_beta;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTransparent(this);
        // These flags keep the screen on and let an incoming call wake the device and appear above
        // the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // On API 28 and above the activity uses setShowWhenLocked; older versions use the window
        // flag instead.
        if (Build.VERSION.SDK_INT > 27) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        mOppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        // This is null when the intent has no "call_info" extra. In that case initData skips all
        // peer and avatar setup.
        callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");

        beautyHelper = VoiceCallManager.getInstance(this).getCallHelper();

        if (callInfo != null) {
            callTag = callInfo.getCallTag();
            dialFlag = callInfo.getIsDial();
            // Cached peer first. For dialFlag 1, a non-empty session ext for the same caller is
            // parsed as JSON and replaces it, and the parsed user is written back to the cache.
            peerUser = UserBeanCache.getInstance().getUserBean(callInfo.getImId());
            if (dialFlag == 1) {
                EMCallSession currentCallSession = EMClient.getInstance().callManager().getCurrentCallSession();
                if (currentCallSession != null) {
                    String ext = currentCallSession.getExt();
                    if (!TextUtils.isEmpty(ext)) {
                        UserBean extUser = null;
                        try {
                            // If the ext is malformed JSON, extUser stays null and the cached peer
                            // is kept.
                            extUser = new Gson().fromJson(ext, UserBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // The IM id comparison stops an ext that belongs to a different user from
                        // replacing the peer.
                        if (extUser != null && TextUtils.equals(extUser.getImId(), callInfo.getImId())) {
                            peerUser = extUser;
                            UserBeanCache.getInstance().saveUserBean(peerUser);
                        }
                    }
                }
            }
            if (peerUser != null) {
                ImageLoader.load(this, peerUser.getAvatarUrl(), mIvAvatar);
                mTvNickname.setText(peerUser.getNickname());
                // Copies the resolved avatar into callInfo, so later calls that receive callInfo
                // (floating window, hangUp, rejectCall) carry it.
                callInfo.setAvatar(peerUser.getAvatarUrl());
            } else {
                // Without a resolved peer, the screen falls back to the avatar and nickname
                // carried in the intent's CallInfo.
                ImageLoader.load(this, callInfo.getAvatar(), mIvAvatar);
                mTvNickname.setText(callInfo.getNickname());
            }
        }
        // These two calls draw the local preview surface above the full-screen remote surface.
        mLocalSurface.setZOrderMediaOverlay(true);
        mLocalSurface.setZOrderOnTop(true);
        if (beautyHelper != null) {
            // The beauty panel's controls are wired to the listener provided by the call helper.
            mFuBeautyView.setOnFaceUnityControlListener(beautyHelper.getFaceUnityListener());
        }
        // Listeners are bound before initCallViews, so the setChecked(true) calls made there fire
        // checkedListener. For example, a paused-voice state runs setVoicePaused(true) again.
        bindCheckListeners();
        initCallViews();
        //添加监听器
        VoiceCallManager.getInstance(this).setOnCallStateListener(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // The flag is set before super, so the onResume that follows this call skips its own
        // resume of video.
        fromNewIntent = true;
        super.onNewIntent(intent);
        // Rebinds both surfaces when the running activity receives a new intent, shows the
        // local preview again and resumes the video that onUserLeaveHint paused.
        EMClient.getInstance().callManager().setSurfaceView(mLocalSurface, mOppositeSurface);
        mLocalSurface.setVisibility(View.VISIBLE);
        // Video is resumed only on a connected call whose camera checkbox is unchecked, so a
        // camera the user turned off stays off.
        if (VoiceCallManager.getInstance(this).isConnected() && !mCbCameraClose.isChecked()) {
            try {
                EMClient.getInstance().callManager().resumeVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the video that onUserLeaveHint paused, but only on a connected call whose camera
        // the user has not turned off, and not on the resume that follows onNewIntent.
        if (!fromNewIntent && VoiceCallManager.getInstance(this).isConnected() && !mCbCameraClose.isChecked()) {
            try {
                EMClient.getInstance().callManager().resumeVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
        fromNewIntent = false;
    }

    /**
     * One listener serves all five checkboxes and dispatches on the view id. Each toggle is also
     * written to VoiceCallManager, and initCallViews reads that state back when the screen is
     * opened again.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            // The camera switches on every change in either direction, because isChecked is not
            // read here.
            if (id == R.id.cb_switch_camera) {
                if (beautyHelper != null) {
                    beautyHelper.onCameraSwitch();
                }
                EMClient.getInstance().callManager().switchCamera();
            } else if (id == R.id.cb_camera_close) {
                setVideoPaused(isChecked);
                VoiceCallManager.getInstance(VideoCallBetaActivity.this).setCameraClosed(isChecked);
            } else if (id == R.id.cb_nowheat) {
                setVoicePaused(isChecked);
                VoiceCallManager.getInstance(VideoCallBetaActivity.this).setVoicePaused(isChecked);
            } else if (id == R.id.cb_mute) {
                // Each change flips the music stream's mute state and shows the system volume UI;
                // isChecked is not read here.
                VoiceCallManager.getInstance(VideoCallBetaActivity.this).adjustVolume(AudioManager.ADJUST_TOGGLE_MUTE
                        , AudioManager.STREAM_MUSIC, AudioManager.FLAG_SHOW_UI);
            } else if (id == R.id.cb_hands_free) {
                setHandsFree(isChecked);
                VoiceCallManager.getInstance(VideoCallBetaActivity.this).setHandsFree(isChecked);
            }
        }
    };

    private void bindCheckListeners() {
        mCbSwitchCamera.setOnCheckedChangeListener(checkedListener);
        mCbCameraClose.setOnCheckedChangeListener(checkedListener);
        mCbHandsFree.setOnCheckedChangeListener(checkedListener);
        mCbMute.setOnCheckedChangeListener(checkedListener);
        mCbNowHeat.setOnCheckedChangeListener(checkedListener);
    }

    private void initCallViews() {
        // Outgoing path. It handles three cases: the call is already connected, the call is still
        // connecting, or no call exists yet.
        if (dialFlag == 0) {
            //给出View并且初始化摄像设备
            EMClient.getInstance().callManager().setSurfaceView(mLocalSurface, mOppositeSurface);

            //1.先让接听按钮隐藏 显示通话按钮
            mLlAnswer.setVisibility(View.GONE);

            //2.让底部按钮全部展示并且可以点击
            mLlBottomContainer.setVisibility(View.VISIBLE);

            //3.实时通话界面
            mLocalSurface.setVisibility(View.VISIBLE);
            // A connected call, for example one reopened from the floating window, goes straight
            // to the in-call layout. Toggles saved in the manager are restored by checking their
            // boxes, and each check runs the listener again.
            if (VoiceCallManager.getInstance(this).isConnected()) {//已经连接
                mLlUserInfo.setVisibility(View.GONE);
                mOppositeSurface.setVisibility(View.VISIBLE);
                mOppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
                mLlBottomContainer.setVisibility(View.VISIBLE);
                mTvCallState.setText(R.string.In_the_call);
                if (VoiceCallManager.getInstance(this).isVoicePaused()) {
                    mCbNowHeat.setChecked(true);
                }
                if (VoiceCallManager.getInstance(this).isCameraClosed()) {
                    mCbCameraClose.setChecked(true);
                }
                if (VoiceCallManager.getInstance(this).isHandsFree()) {
                    mCbHandsFree.setChecked(true);
                }
            } else {
                // A call that is still connecting already exists, so the toggles are restored and
                // no second call is started.
                if (VoiceCallManager.getInstance(this).isConnecting()) {
                    if (VoiceCallManager.getInstance(this).isVoicePaused()) {
                        mCbNowHeat.setChecked(true);
                    }
                    if (VoiceCallManager.getInstance(this).isCameraClosed()) {
                        mCbCameraClose.setChecked(true);
                    }
                    if (VoiceCallManager.getInstance(this).isHandsFree()) {
                        mCbHandsFree.setChecked(true);
                    }
                    mTvCallState.setText("正在等待对方接受邀请...");
                } else {//没发起通话，主动打开视频通话页面 触发发起通话
                    mTvCallState.setText("正在等待对方接受邀请...");
                    if (callInfo != null) {
                        // The ring-back tone starts with the call; both are skipped when callInfo
                        // is null.
                        VoiceCallManager.getInstance(this).prepareCall();
                        VoiceCallManager.getInstance(this).startCall(callInfo);//呼出
                    }
                }
            }
            // On the outgoing path this runs in every case, including before the peer has
            // answered.
            if (beautyHelper != null) {
                beautyHelper.onCallConnected();
            }
        } else {
            // Incoming path. The CallInfo is passed to the manager before the surfaces are bound
            // and before ringing starts.
            VoiceCallManager.getInstance(this).setCallInfo(callInfo); //把对方HXid告诉callService
            //设置获取View
            EMClient.getInstance().callManager().setSurfaceView(mLocalSurface, mOppositeSurface);
            //1.检查一下是不是已经接听了 如果已经接听直接进入通话界面 如果没有直接弹框询问用户是否接听
            if (VoiceCallManager.getInstance(this).isConnected()) {//已经是连接上状态
                // The call was already answered, so the answer row is hidden and the in-call
                // layout is shown at once.
                mLlAnswer.setVisibility(View.GONE);
                mLlUserInfo.setVisibility(View.GONE);
                mOppositeSurface.setVisibility(View.VISIBLE);
                mOppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
                mLocalSurface.setVisibility(View.VISIBLE);
                mLlBottomContainer.setVisibility(View.VISIBLE);
                mTvCallState.setText(R.string.In_the_call);
            } else {//没连接上状态
                // The call is not answered yet, so the phone rings and the local preview stays
                // hidden until acceptCall shows it.
                mTvCallState.setText("邀请你进行视频通话...");
                mLocalSurface.setVisibility(View.INVISIBLE);
                VoiceCallManager.getInstance(this).startRinging();
            }
        }
    }

    /**
     * Checked turns the speaker on and unchecked turns it off.
     */
    protected void setHandsFree(boolean isChecked) {
        if (isChecked) {
            VoiceCallManager.getInstance(this).openSpeaker();
        } else {
            VoiceCallManager.getInstance(this).closeSpeaker();
        }
    }

    /**
     * Pauses or resumes sending voice through the call manager. If a HyphenateException occurs, it
     * is logged and its description is shown as a toast. The caller updates the manager's
     * voice-paused state whether or not this call succeeds.
     */
    protected void setVoicePaused(boolean paused) {
        try {
            if (paused) {
                EMClient.getInstance().callManager().pauseVoiceTransfer();
            } else {
                EMClient.getInstance().callManager().resumeVoiceTransfer();
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            ToastUtils.showShort(e.getDescription());
        }
    }

    /**
     * Works like setVoicePaused, but for video. The caller records the camera-closed state either
     * way.
     */
    protected void setVideoPaused(boolean paused) {
        try {
            if (paused) {
                EMClient.getInstance().callManager().pauseVideoTransfer();
            } else {
                EMClient.getInstance().callManager().resumeVideoTransfer();
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            ToastUtils.showShort(e.getDescription());
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws if a null message is passed, even though the parameter is annotated as non-null.
        checkNotNull(message);
        ArmsUtils.snackbarText(message);

    }

    public void close() {
        finish();
    }

    /**
     * The back key never finishes the activity; it always tries to minimize the call into the
     * floating window.
     */
    @Override
    public void onBackPressed() {
        //这里我们实现视频通话的最小化
        //点击回退按钮  我们不是finish而是弹出最小化视频小窗口
        minimizeCall();
    }

    /**
     * When the user leaves for Home or another app during a connected call, outgoing video is
     * paused. onResume or onNewIntent resumes it when the user comes back.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (VoiceCallManager.getInstance(this).isConnected()) {
            try {
                EMClient.getInstance().callManager().pauseVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each renderer is disposed and its field set to null, so this cleanup runs only once per
        // surface.
        if (mLocalSurface != null) {
            mLocalSurface.getRenderer().dispose();
            mLocalSurface = null;
        }

        if (mOppositeSurface != null) {
            mOppositeSurface.getRenderer().dispose();
            mOppositeSurface = null;
        }

        if (beautyHelper != null) {
            beautyHelper.release();
        }
        // Pending delayed closes are cancelled and the call-state listener is cleared, so no
        // callback reaches this destroyed activity.
        removeAllCallbacks();
        VoiceCallManager.getInstance(this).setOnCallStateListener(null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 is the overlay-permission settings screen launched by minimizeCall. The
        // result code is ignored, and the permission is checked again with canDrawOverlays.
        if (requestCode == 17) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                    VoiceCallManager.getInstance(this).showVideoFloating(callInfo);
                    moveTaskToBack(false);
                }
            }
        }
    }

    /**
     * ButterKnife needs R2 ids in the annotation, while the comparisons below use R ids at
     * runtime.
     */
    @OnClick({R2.id.ibtn_hangup, R2.id.ibtn_answer, R2.id.rl_back, R2.id.ibtn_beauty, R2.id.local_surface})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ibtn_hangup) {
            hangUp();
        } else if (id == R.id.ibtn_answer) {
            acceptCall();
        } else if (id == R.id.rl_back) {
            minimizeCall();
        } else if (id == R.id.ibtn_beauty) {
            //更换
            mFuBeautyView.setVisibility(mFuBeautyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.local_surface) {
            swapSurfaces();
        }
    }

    /**
     * Toggles between the two surface orders. The first tap (from -1) sets 0 and keeps the current
     * order, the second tap sets 1 and swaps, and later taps alternate between the two.
     */
    private void swapSurfaces() {
        if (surfaceMode == 0) {
            surfaceMode = 1;
            EMClient.getInstance().callManager().setSurfaceView(mOppositeSurface, mLocalSurface);
        } else {
            surfaceMode = 0;
            EMClient.getInstance().callManager().setSurfaceView(mLocalSurface, mOppositeSurface);
        }
    }

    /**
     * On API 23 and above, minimizing needs the overlay permission. If it is missing, a dialog
     * offers to open the settings screen with request code 17, and onActivityResult continues from
     * there. Once the permission is granted, the floating window is shown only if it is not
     * already showing, and the task moves to the back while the activity stays alive.
     */
    private void minimizeCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                //没有悬浮窗权限 把它弄开
                new PublicConfirmDialog()
                        .setTitle("温馨提示")
                        .setContent("最小化需要开启「悬浮窗」权限")
                        .setPositiveButton("确认", new PublicConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onClick(DialogFragment dialog, View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 17);
                            }
                        })
                        .setNegativeButton("取消", new PublicConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onClick(DialogFragment dialog, View v) {
                                dialog.dismiss();
                            }
                        }).show(getSupportFragmentManager(), "floating");
            } else {//有悬浮窗权限
                if (!VoiceCallManager.getInstance(this).isFloatingShown()) {
                    VoiceCallManager.getInstance(this).showVideoFloating(callInfo);
                    moveTaskToBack(false);
                }
            }
        } else {
            if (!VoiceCallManager.getInstance(this).isFloatingShown()) {
                // Below API 23 no permission is needed, so the floating window is shown directly.
                VoiceCallManager.getInstance(this).showVideoFloating(callInfo);
                moveTaskToBack(false);
            }
        }
    }

    /**
     * Without callInfo there is no call of this screen to end, so it only closes.
     */
    private void hangUp() {
        if (callInfo == null) {
            close();
            return;
        }
        // Marks the CallInfo so the manager knows this side ended the call.
        callInfo.setHangupFromMe(true);
        mTvCallState.setText(getResources().getString(R.string.hanging_up));
        if (beautyHelper != null) {
            beautyHelper.release();
        }
        //如果隐藏不可见就是通话中状态 那么就是挂断
        if (mLlAnswer.getVisibility() == View.GONE) {
            // A hidden answer row means either an outgoing call or an incoming call that was
            // already answered. A connected call waits for onCallEnding to close the screen, while
            // an unconnected call closes itself after 1000 ms.
            VoiceCallManager.getInstance(this).hangUp(callInfo);
            if (!VoiceCallManager.getInstance(this).isConnected()) {//如果呼叫中对方按不接听 我们直接finish
                postDelayed(this::close, 1 * 1000L);
            }
        } else {
            // A visible answer row means an incoming call that has not been answered yet. It is
            // rejected and the screen closes after 1000 ms.
            VoiceCallManager.getInstance(this).rejectCall(callInfo);
            postDelayed(this::close, 1 * 1000L);
        }
    }

    /**
     * Hides the answer row and shows the local preview right away. The full in-call layout appears
     * later, when onCallAccepted arrives.
     */
    private void acceptCall() {
        mLlAnswer.setVisibility(View.GONE);
        mLocalSurface.setVisibility(View.VISIBLE);
        if (beautyHelper != null) {
            beautyHelper.onCallConnected();
        }
        VoiceCallManager.getInstance(this).answerCall(callInfo);
    }

    @Override
    public void onCallAccepted() {
        // The view updates go through runOnUiThread, so they run on the main thread whichever
        // thread delivers this callback.
        runOnUiThread(this::updateInCallView);
    }

    private void updateInCallView() {
        mLlUserInfo.setVisibility(View.GONE);
        mOppositeSurface.setVisibility(View.VISIBLE);
        mOppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        mLocalSurface.setVisibility(View.VISIBLE);
        mLlBottomContainer.setVisibility(View.VISIBLE);
        mLlAnswer.setVisibility(View.GONE);
        mTvCallState.setText("通话中...");
    }

    public void onCallRinging() {

    }

    @Override
    public void onCallTimeUpdate(boolean timerUp, String timerStr) {
        mTvTime.setText(timerStr);
        mLlUserInfo.setVisibility(View.GONE);
        mTvCallState.setText("通话中...");
        mLlAnswer.setVisibility(View.GONE);
    }

    @Override
    public void onCallEnding(long waitTime, boolean noResponse) {
        if (beautyHelper != null) {
            beautyHelper.release();
        }
        //如果没有关闭需要提示用户
        if (noResponse) {
            postDelayed(this::openMemberInfo, waitTime);
        } else {
            postDelayed(this::close, waitTime);
        }
    }

    /**
     * peerUser is only set in initData, from the cache or from the session ext; without it the
     * screen just closes.
     */
    private void openMemberInfo() {
        if (peerUser != null) {
            Bundle bundle = new Bundle();
            // These extras are read by the member-info screen that the router opens.
            bundle.putBoolean("needShowHide", true);
            bundle.putLong("userId", peerUser.getId());
            bundle.putString("imId", peerUser.getImId());
            RouterUtils.navigate(this, "/user/MemberInfoActivity", bundle);
        }
        close();
    }

    public void onCallIdle() {

    }

    @Override
    public void onNetworkDisconnected() {
        if (beautyHelper != null) {
            beautyHelper.release();
        }
        close();
    }


}
