/*
 * Drives a voice call screen for both outgoing and incoming calls, on top of a CallActivity base
 * whose handler, audio, ringtone, sound pool and call state fields it uses. initData reads intent
 * extras, fills in the caller's info and registers an SDK call state listener. For an outgoing
 * call it starts a ringing tone; for an incoming one it plays the ringtone. In both cases it arms
 * endCallRunnable to fire after 15 seconds. Button clicks and the back key post handler messages.
 * The listener starts the call timer on ACCEPTED, shows network warnings, and on DISCONNECTED maps
 * the error and local flags to a CallingState and text, then ends the screen 200 ms later.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.app.ImManager;
import com.soltefen.easeim.di.component.DaggerVoiceCallComponent;
import com.soltefen.easeim.mvp.contract.ChatSettingsContract;
import com.soltefen.easeim.mvp.presenter.VideoCallPresenter;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

import java.util.UUID;

import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;

/**
 * 语音通话Activity
 */
@Route(path = "/im/VoiceCallActivity")
public class VoiceCallActivity extends CallActivity<VideoCallPresenter> implements ChatSettingsContract.ChatSettingsView {

    /**
     * Set only by hangUpCall; at disconnect it chooses between the two hang-up texts and
     * suppresses setResult(4353).
     */
    private boolean hungUp = false;

    /**
     * Read from the "isFromChat" extra; when true, an outgoing call with a known remoteUser ends
     * by opening member info instead of just finishing.
     */
    private boolean fromChat = false;

    /**
     * Fallback caller name and avatar from the extras, shown only when remoteUser is null.
     */
    private String nickname;
    private String avatarUrl;

    @BindView(2131493457)
    Toolbar publicToolbar;
    @BindView(R2.id.cb_mute)
    CheckBox cbMute;
    @BindView(R2.id.cb_hands_free)
    CheckBox cbHandsFree;
    @BindView(R2.id.cb_nowheat)
    CheckBox cbNowheat;
    @BindView(R2.id.ibtn_hangup)
    ImageButton ibtnHangup;
    @BindView(R2.id.ibtn_answer)
    ImageButton ibtnAnswer;
    /**
     * Started when the call is accepted; its text is copied into durationText at disconnect and on
     * back press.
     */
    @BindView(R2.id.chronometer)
    Chronometer chronometer;
    @BindView(2131493297)
    LinearLayout llBottomContainer;
    @BindView(2131493295)
    LinearLayout llAnswer;
    @BindView(2131493298)
    LinearLayout llComingCall;
    @BindView(2131493303)
    LinearLayout llHangup;
    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(2131493685)
    TextView tvNickname;
    @BindView(2131493641)
    TextView tvCallState;
    @BindView(2131493458)
    RelativeLayout mRlBack;
    /**
     * Made visible on NETWORK_UNSTABLE and set INVISIBLE, keeping its layout space, on
     * NETWORK_NORMAL.
     */
    @BindView(2131493684)
    TextView tvNetwrokStatus;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects this activity's
        // dependencies.
        DaggerVoiceCallComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_voice_call;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtils.setTranslucentStatus(this);
        Bundle extras = getIntent().getExtras();
        // With no extras, fromChat stays false and nickname and avatarUrl stay null.
        if (extras != null) {
            fromChat = extras.getBoolean("isFromChat");
            nickname = extras.getString("nickname");
            avatarUrl = extras.getString("avatar");
        }
        mRlBack.setVisibility(View.GONE);
        // The status bar was just made translucent, so the toolbar's top padding grows by the
        // status bar height to keep its content below the bar.
        publicToolbar.setPadding(publicToolbar.getPaddingLeft(),
                publicToolbar.getPaddingTop() + StatusBarUtils.getStatusBarHeight(context),
                publicToolbar.getPaddingRight(),
                publicToolbar.getPaddingBottom());

        // Each call screen gets a fresh random id, stored in the inherited messageId.
        messageId = UUID.randomUUID().toString();
        // Global flag for an active voice call, cleared again in onCallEnded and onDestroy.
        ImManager.getInstance().voiceCalling = true;
        callType = 0;

        // These flags let the call screen appear over the lock screen, turn the display on, and
        // keep it on while the call runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //show user info caller
        if (remoteUser != null) {
            ImageLoader.loadImage(context, remoteUser.getAvatarUrl(), ivAvatar);
            tvNickname.setText(remoteUser.getNickname());
        } else {
            // 获取不到对方userBean时，采用im头像和昵称
            ImageLoader.loadImage(context, avatarUrl, ivAvatar);
            tvNickname.setText(nickname);
        }

        //register for call statu changed
        registerCallStateListener();

        if (!isIncomingCall) { // outgoing call
            tvCallState.setText("正在等待对方接受邀请...");
            llBottomContainer.setVisibility(View.VISIBLE);
            llAnswer.setVisibility(View.GONE);
            // A SoundPool allowing one stream on the ring stream; load is asynchronous, which is
            // why playback is posted 300 ms later below.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            soundId = soundPool.load(this, R.raw.em_outgoing, 1);


            // Message 1 is posted only when callTag is empty.
            if (TextUtils.isEmpty(callTag)) {
                handler.sendEmptyMessage(1);
            }

            // 延迟300毫秒播放呼出铃声
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The stream id is kept so that the ACCEPTED and DISCONNECTED handlers can
                    // stop this exact tone.
                    streamID = playCallSound();
                }
            }, 300);
        } else { // incoming call
            tvCallState.setText(String.format("邀请你进行%s通话...", "语音"));
            // If the SDK already reports IDLE or DISCONNECTED, the incoming call is over before
            // the screen rang, so it finishes at once and skips the ringtone and the setup below.
            if (EMClient.getInstance().callManager().getCallState() == EMCallStateChangeListener.CallState.IDLE
                    || EMClient.getInstance().callManager().getCallState() == EMCallStateChangeListener.CallState.DISCONNECTED) {
                finish();
                return;
            }
            Uri ring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // Ringtone mode with the speaker on makes the default ringtone audible without a
            // headset.
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            ringtone = RingtoneManager.getRingtone(this, ring);
            ringtone.play();
        }
        cbHandsFree.setOnCheckedChangeListener(checkedChangeListener);
        cbMute.setOnCheckedChangeListener(checkedChangeListener);
        cbNowheat.setOnCheckedChangeListener(checkedChangeListener);
        // Removing before posting leaves at most one pending endCallRunnable; ACCEPTED and
        // DISCONNECTED remove it, so it fires only if neither arrives within 15 seconds.
        handler.removeCallbacks(endCallRunnable);
        handler.postDelayed(endCallRunnable, 15 * 1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @OnClick({2131493192, 2131493187})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ibtn_hangup) {
            hangUpCall();
        } else if (id == R.id.ibtn_answer) {
            answerCall3();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before any toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * One listener is shared by the three checkboxes and branches on the id of the box that
     * changed.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.cb_nowheat) {
                setVoicePaused(isChecked);
            } else if (id == R.id.cb_hands_free) {
                setSpeakerOn(isChecked);
            } else if (id == R.id.cb_mute) {
                // ADJUST_TOGGLE_MUTE flips the music stream's current mute state and shows the
                // system volume UI; isChecked is not read, so each change event toggles once.
                audioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_TOGGLE_MUTE, AudioManager.STREAM_MUSIC, AudioManager.FLAG_SHOW_UI);
            }
        }
    };


    /**
     * whether the incoming call was answered
     */
    private boolean answered2;

    private void answerCall3() {
        // answered2 is set before message 2 is posted, so a later DISCONNECTED treats this
        // incoming call as answered.
        answered2 = true;
        if (ringtone != null)
            ringtone.stop();

        handler.sendEmptyMessage(2);
    }

    /**
     * hangup call
     */
    private void hangUpCall() {
        // Stopping the chronometer freezes the shown duration, and hungUp then makes the
        // disconnect handler show the local hang-up text.
        chronometer.stop();
        hungUp = true;
        tvCallState.setText(getResources().getString(R.string.hanging_up));
        EMLog.d("CallActivity", "btn_hangup_call");
        handler.sendEmptyMessage(4);
    }

    private void registerCallStateListener() {
        // The listener is stored in callStateListener so removeCallStateListener can remove this
        // same instance. All view work goes through runOnUiThread, so it runs on the main thread
        // whatever thread delivers the callback.
        callStateListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(CallState callState, final CallError error) {
                switch (callState) {
                    case ACCEPTED:
                        // Acceptance cancels the 15-second timeout and, when a socket service
                        // exists, sends it "connect".
                        handler.removeCallbacks(endCallRunnable);
                        if (socketService != null) {
                            socketService.sendMessage("connect");
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    if (soundPool != null) {
                                        soundPool.stop(streamID);
                                    }
                                    EMLog.d("EMCallManager", "soundPool stop " + "ACCEPTED");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                llBottomContainer.setVisibility(View.VISIBLE);
                                llAnswer.setVisibility(View.GONE);
                                // setChecked(true) fires checkedChangeListener when the box was
                                // unchecked, so the speaker is switched on through
                                // setSpeakerOn(true).
                                cbHandsFree.setChecked(true);
                                chronometer.setVisibility(View.VISIBLE);
                                // Setting the base to now makes the timer count from acceptance,
                                // starting at 00:00.
                                chronometer.setBase(SystemClock.elapsedRealtime());
                                chronometer.start();
                                tvCallState.setText(R.string.In_the_call);
                                // NORMAL set here is what later lets an outgoing call show the
                                // hang-up text instead of "cancelled" at disconnect.
                                VoiceCallActivity.this.callState = CallActivity.CallingState.NORMAL;
                            }
                        });
                        break;
                    case NETWORK_UNSTABLE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvNetwrokStatus.setVisibility(View.VISIBLE);
                                // ERROR_NO_DATA gets its own text; every other error shows the
                                // generic unstable-network text.
                                if (error == CallError.ERROR_NO_DATA) {
                                    tvNetwrokStatus.setText(R.string.no_call_data);
                                } else {
                                    tvNetwrokStatus.setText(R.string.network_unstable);
                                }
                            }
                        });
                        break;
                    case NETWORK_NORMAL:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvNetwrokStatus.setVisibility(View.INVISIBLE);
                            }
                        });
                        break;
                    case DISCONNECTED:
                        handler.removeCallbacks(endCallRunnable);
                        runOnUiThread(new Runnable() {
                            // Waits 200 ms after the final state text is shown before tearing the
                            // screen down.
                            private void delayEnd() {
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The listener is removed first, so no further SDK
                                        // callbacks reach a finishing activity.
                                        removeCallStateListener();
                                        // 存储通话记录
                                        saveCallRecord();
                                        if (soundPool != null)
                                            soundPool.stop(streamID);
                                        // Not from chat, it always finishes. From chat, only an
                                        // outgoing call with a known remoteUser opens member info;
                                        // otherwise it finishes. setResult(4353) is set only when
                                        // the user did not hang up.
                                        if (!fromChat) {
                                            if (!hungUp) {
                                                setResult(4353);
                                            }
                                            finish();
                                            // finishDelayed runs onCallEnded another 200 ms after
                                            // finish.
                                            finishDelayed();
                                        } else {
                                            if (!isIncomingCall && remoteUser != null) {
                                                openMemberInfo();
                                            } else {
                                                if (!hungUp) {
                                                    setResult(4353);
                                                }
                                                finish();
                                                finishDelayed();
                                            }
                                        }
                                    }

                                }, 200);
                            }

                            public void run() {
                                // The duration text is captured before the chronometer is stopped
                                // and before anything else changes it.
                                durationText = chronometer.getText().toString();
                                chronometer.stop();
                                String s1 = getResources().getString(R.string.The_other_party_refused_to_accept);
                                String s2 = getResources().getString(R.string.Connection_failure);
                                String s3 = getResources().getString(R.string.The_other_party_is_not_online);
                                String s4 = getResources().getString(R.string.The_other_is_on_the_phone_please);
                                String s5 = getResources().getString(R.string.The_other_party_did_not_answer);
                                String s6 = getResources().getString(R.string.hang_up);
                                String s7 = getResources().getString(R.string.The_other_is_hang_up);
                                String s8 = getResources().getString(R.string.did_not_answer);
                                String s9 = getResources().getString(R.string.Has_been_cancelled);
                                String s10 = getResources().getString(R.string.Refused);

                                // Explicit SDK errors map directly to a state and text. Otherwise
                                // local flags decide: a connected call shows "refused"; an
                                // answered call shows one of the two hang-up texts; an unanswered
                                // incoming call shows "did not answer". Example: an outgoing call
                                // that was never accepted leaves callState not NORMAL, so it
                                // becomes CANCELLED with s9; once ACCEPTED has set NORMAL, it
                                // shows s6.
                                if (error == CallError.REJECTED) {
                                    VoiceCallActivity.this.callState = CallActivity.CallingState.BEREFUSED;
                                    tvCallState.setText(s1);
                                } else if (error == CallError.ERROR_TRANSPORT) {
                                    tvCallState.setText(s2);
                                } else if (error == CallError.ERROR_UNAVAILABLE) {
                                    VoiceCallActivity.this.callState = CallActivity.CallingState.OFFLINE;
                                    tvCallState.setText(s3);
                                } else if (error == CallError.ERROR_BUSY) {
                                    VoiceCallActivity.this.callState = CallActivity.CallingState.BUSY;
                                    tvCallState.setText(s4);
                                } else if (error == CallError.ERROR_NORESPONSE) {
                                    VoiceCallActivity.this.callState = CallActivity.CallingState.NO_RESPONSE;
                                    tvCallState.setText(s5);
                                } else if (error == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED
                                        || error == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                    VoiceCallActivity.this.callState = CallActivity.CallingState.VERSION_NOT_SAME;
                                    tvCallState.setText(R.string.call_version_inconsistent);
                                } else {
                                    if (isCallConnected) {
                                        VoiceCallActivity.this.callState = CallActivity.CallingState.REFUSED;
                                        tvCallState.setText(s10);
                                    } else if (answered2) {
                                        VoiceCallActivity.this.callState = CallActivity.CallingState.NORMAL;
                                        if (hungUp) {
                                            tvCallState.setText(s6);
                                        } else {
                                            tvCallState.setText(s7);
                                        }
                                    } else {
                                        if (isIncomingCall) {
                                            VoiceCallActivity.this.callState = CallActivity.CallingState.UNANSWERED;
                                            tvCallState.setText(s8);
                                        } else {
                                            if (VoiceCallActivity.this.callState != CallActivity.CallingState.NORMAL) {
                                                VoiceCallActivity.this.callState = CallActivity.CallingState.CANCELLED;
                                                tvCallState.setText(s9);
                                            } else {
                                                tvCallState.setText(s6);
                                            }
                                        }
                                    }
                                }
                                // The chosen state text is also shown as a short toast.
                                showMessage(tvCallState.getText().toString());
                                delayEnd();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }

    private void openMemberInfo() {
        // Needs a non-null remoteUser, which the only caller checks first; it passes needShowHide,
        // userId and imId, then finishes like the other paths.
        Bundle bundle = new Bundle();
        bundle.putBoolean("needShowHide",true);
        bundle.putLong("userId",remoteUser.getId());
        bundle.putString("imId",remoteUser.getImId());
        RouterUtils.navigation(this,"/user/MemberInfoActivity",bundle);
        finish();
        finishDelayed();
    }

    private void finishDelayed() {
        handler.postDelayed(() -> onCallEnded(), 200);
    }

    private void onCallEnded() {
        // Runs 200 ms after finish, clearing the global voice-call flag and releasing the call
        // resources.
        ImManager.getInstance().voiceCalling = false;
        releaseResources();
    }

    /**
     * remove call state listener
     */
    void removeCallStateListener() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
    }

    @Override
    public void onBackPressed() {
        //发起挂断通话需要拿到当前时长
        durationText = chronometer.getText().toString();
        hangUpCall();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The flag is also cleared here, so it resets even when the activity is destroyed without
        // reaching onCallEnded.
        ImManager.getInstance().voiceCalling = false;
        super.onDestroy();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Returns true without calling super, so requests to move the task to the background are
        // ignored but reported as done.
        return true;
    }

}
