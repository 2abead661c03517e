/*
 * Shows a matching screen that plays a sound and pulses a heart image, then after a random delay
 * picks a user from the list given to start and asks MatchingPresenter to request a voice or video
 * match with them. The presenter answers through the view callbacks. showCallInvite opens a
 * confirm dialog whose positive button starts the call through the presenter and closes the
 * screen, and dismissCallInvite shows a no-balance dialog. matchedUser is shared state:
 * scheduleMatchCall sets it, and both the delayed request and the confirm callback read it.
 * Lifecycle methods pause and resume the one MediaPlayer and the two scale animators, and
 * onActivityResult can schedule another match.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.DaggerMatchingComponent;
import com.soltefen.easeim.mvp.contract.CallInviteContract;
import com.soltefen.easeim.mvp.model.member.MediaSettingBean;
import com.soltefen.easeim.mvp.presenter.MatchingPresenter;

import java.util.ArrayList;
import java.util.Random;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicNoBalanceDialog;
import me.jessyan.armscomponent.commonsdk.handler.MainThreadPoster;
import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonsdk.voice.VoiceCallManager;

public class MatchingActivity extends BaseActivity<MatchingPresenter> implements CallInviteContract.CallInviteView, MainThreadPoster {

    @BindView(R2.id.iv_circle_heart)
    ImageView mIvCircleHeart;
    @BindView(R2.id.iv_match)
    ImageView mIvMatch;

    /**
     * Candidates filled from the match_list extra. scheduleMatchCall needs this list to be
     * non-empty, because Random.nextInt(0) throws IllegalArgumentException.
     */
    private ArrayList<UserBean> matchList = new ArrayList<>();
    private boolean isVideo;
    /**
     * Free-call counts read in showCallInvite. It stays null when no extras arrive, and the free
     * count is then 0.
     */
    private MediaSettingBean fateInfo;
    private Random random;
    /**
     * Set by each scheduleMatchCall and read later by the delayed request and by the confirm
     * button, so scheduling again changes who the confirm button calls.
     */
    private UserBean matchedUser;
    private MediaPlayer mediaPlayer;
    private String currentImId;
    private UserBean currentUser;

    /**
     * The extra keys here must match the ones read in initData. The list and fateInfo travel as
     * Serializable extras.
     */
    public static void start(Context context, ArrayList<UserBean> matchList, MediaSettingBean fateInfo, boolean isVideo) {
        Intent intent = new Intent(context, MatchingActivity.class);
        intent.putExtra("match_list", matchList);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("fate_info", fateInfo);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerMatchingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.soltefen.easeim.R.layout.activity_matching;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setDarkText(this, false);
        // Without extras the list stays empty, and the scheduleMatchCall below would then hit
        // nextInt(0).
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            matchList.addAll((ArrayList<UserBean>) extras.getSerializable("match_list"));
            isVideo = extras.getBoolean("isVideo");
            fateInfo = (MediaSettingBean) extras.getSerializable("fate_info");
        }
        currentUser = UserManager.getInstance().getUser();
        currentImId = currentUser.getImId();
        ImageLoader.load(this, com.soltefen.easeim.R.mipmap.fate_matching, mIvMatch);
        // random must exist before scheduleMatchCall runs. playMatchSound creates the player that
        // onResume, onPause and onDestroy dereference.
        random = new Random();
        playMatchSound();
        scheduleMatchCall();
    }

    /**
     * Plays the bundled match sound. onPause and onResume pause and restart this same player
     * instead of creating a new one.
     */
    private void playMatchSound() {
        mediaPlayer = MediaPlayer.create(this, com.soltefen.easeim.R.raw.fate_match);
        mediaPlayer.start();
    }

    /**
     * Picks a random candidate and, after a delay, asks the presenter for a match, passing call
     * type 2 for video and 1 for voice.
     */
    private void scheduleMatchCall() {
        int maxIndex = matchList.size();
        int index = random.nextInt(maxIndex);
        //防止遇到自己
        matchedUser = matchList.get(index);
        // If the pick is the current user, the next element is taken, wrapping at the end: with 4
        // users and index 3 it takes index 0.
        if (currentImId.equals(matchedUser.getImId())) {
            matchedUser = matchList.get((index + 1) % maxIndex);
        }
        //随机延迟3~7秒后发起通话
        int delayCall = random.nextInt(5) + 3;
        LogUtils.d("xh_tag delayCall=" + delayCall);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVideo) {
                    mPresenter.requestMatch(matchedUser.getImId(), 2, matchedUser.getAvatarUrl(), matchedUser.getNickname());
                } else {
                    mPresenter.requestMatch(matchedUser.getImId(), 1, matchedUser.getAvatarUrl(), matchedUser.getNickname());
                }
            }
        }, delayCall * 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a voice call is in progress the screen closes at once, skipping the animation and
        // the sound restart.
        boolean launcherByVoice = VoiceCallManager.getInstance(this).isCalling();
        if (launcherByVoice) {
            finish();
            return;
        }
        // The first resume creates the animators; later resumes continue the ones onStop paused.
        scaleCircleHeart(mIvCircleHeart);
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 0x1101 for request 0x1111 schedules another pick from the same list. Any
        // other result code for that request closes the screen.
        if (requestCode == 0x1111) {
            if (resultCode == 0x1101) {
                //继续匹配
                scheduleMatchCall();
            } else {
                killMyself();
            }
        }
    }

    @OnClick({R2.id.iv_back})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == com.soltefen.easeim.R.id.iv_back) {
            killMyself();
        }
    }

    /**
     * Pulses the view on both axes from full size to 70% and back over 1.5 s, repeating forever.
     * Each animator is built once and is only resumed after that.
     */
    public void scaleCircleHeart(View view) {
        if (scaleXAnimator == null) {
            scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f, 1f);
            scaleXAnimator.setInterpolator(new LinearInterpolator());
            scaleXAnimator.setDuration(1500);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.start();
        } else {
            scaleXAnimator.resume();
        }
        if (scaleYAnimator == null) {
            scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f, 1f);
            scaleYAnimator.setInterpolator(new LinearInterpolator());
            scaleYAnimator.setDuration(1500);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.start();
        } else {
            scaleYAnimator.resume();
        }
    }

    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * The animators are paused rather than cancelled so that scaleCircleHeart can resume them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (scaleXAnimator != null && scaleXAnimator.isRunning()) {
            scaleXAnimator.pause();
        }
        if (scaleYAnimator != null && scaleYAnimator.isRunning()) {
            scaleYAnimator.pause();
        }
    }

    /**
     * removeAllCallbacks comes from the same MainThreadPoster interface as the postDelayed in
     * scheduleMatchCall. The player is then stopped and released and cannot be used again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAllCallbacks();
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    /**
     * Shows the no-balance dialog, tagged NoBalance.
     */
    @Override
    public void dismissCallInvite() {
        new PublicNoBalanceDialog().show(getSupportFragmentManager(), "NoBalance");
    }

    @Override
    public void showCallInvite(final int type, final CallApplyInfo applyInfo, final String data) {
        // freeCount comes from voice_num when type is 1 and from video_num otherwise. It stays 0
        // without fateInfo or with an empty string, and a non-numeric string makes parseInt throw
        // NumberFormatException.
        int freeCount = 0;
        if (fateInfo != null) {
            if (type == 1) {
                String voiceNum = fateInfo.getVoice_num();
                if (!TextUtils.isEmpty(voiceNum))
                    freeCount = Integer.parseInt(voiceNum);
            } else {
                String videoNum = fateInfo.getVideo_num();
                if (!TextUtils.isEmpty(videoNum))
                    freeCount = Integer.parseInt(videoNum);
            }
        }
        // The message names voice or video by type and prints the per-minute coin price with no
        // decimals, so 30.0 shows as 30. It then adds one of two notes, chosen by whether
        // freeCount is above 0.
        new PublicConfirmDialog()
                .setTitle("温馨提示")
                .setMessage(String.format("是否发起%s聊天，%.0f金币/分钟\n(%s)",
                        type == 1 ? "语音" : "视频", applyInfo.getMoney(),
                        freeCount > 0 ? "本次免费" : "未接通不扣金币"))
                .setPositiveButton("确认", new PublicConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(DialogFragment dialogFragment, View view) {
                        dialogFragment.dismiss();
                        // Uses matchedUser from the latest scheduleMatchCall together with the
                        // invite's data and the extra data string, then closes the screen.
                        mPresenter.startVideoCall(matchedUser.getImId(), type, applyInfo.getData(), data, matchedUser.getAvatarUrl(), matchedUser.getNickname());
                        killMyself();
                    }
                }).setNegativeButton("取消", new PublicConfirmDialog.ConfirmCallback() {
            @Override
            public void onClick(DialogFragment dialogFragment, View view) {
                dialogFragment.dismiss();
                // Cancelling also closes the screen; no new match is scheduled.
                killMyself();
            }
        }).show(getSupportFragmentManager(), "call");
    }
}
