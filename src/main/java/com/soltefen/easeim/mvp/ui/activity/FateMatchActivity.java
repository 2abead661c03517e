/*
 * Drives a matching screen: it reads filter values from the intent extras and the current
 * location, and requests a user list that comes back through showUserList into matchedUsers. The
 * first list starts a ticker that reveals six avatar slots about one per second. Each slot then
 * loops a grow animation and shows another random user from matchedUsers on every repeat, so later
 * lists feed the slots without restarting them. Two tabs slide left or right to toggle isVideoTab,
 * which picks the free-minute text from the config given to showFateMatchResult and is passed to
 * MatchingActivity by the start button. Looping circle and heart animations pause in onStop and
 * resume in onResume, and the ticker and slot animators are torn down in onDestroy.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.ActivityComponentFactory;
import com.soltefen.easeim.mvp.contract.UserListContract;
import com.soltefen.easeim.mvp.model.member.MediaSettingBean;
import com.soltefen.easeim.mvp.presenter.FateMatchPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.view.CircleImageView;
import me.jessyan.armscomponent.commonsdk.handler.MainThreadPoster;
import me.jessyan.armscomponent.commonsdk.entity.LocationInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.LocationUtils;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonsdk.voice.VoiceCallManager;

/**
 * @description:缘分匹配页面
 */
@Route(path = "/im/FateMatchActivity")
public class FateMatchActivity extends BaseActivity<FateMatchPresenter> implements UserListContract.UserListView, MainThreadPoster {

    /**
     * Filter values read from the intent extras in initData and passed unchanged to every
     * requestUserList call; without extras they stay 0.
     */
    private int userStatus;
    private int sexStatus;
    private boolean hasPendingSelection;
    private int tab1Width;
    private int tab2Width;
    /**
     * Distance both tabs travel on a switch: 40 dp plus the first tab's measured width; it stays 0
     * until measureTabWidths has run.
     */
    private int tabSlideDistance;
    /**
     * Created once by rotateCircle on the first onResume; after that it is only paused and
     * resumed, so the rotation continues from where it stopped.
     */
    private ObjectAnimator circleRotator;

    /**
     * Also filled from the extras; Bundle.getInt and getLong return 0 when a key is absent.
     */
    private long appearanceId;
    private int lessThanAge;
    /**
     * Location sent with the user request; it stays 0.0 and null when LocationUtils returns no
     * info.
     */
    private double longitude;
    private double latitude;
    private String city;
    private Random random;
    @BindView(R2.id.tv_mission_circle_num)
    TextView mTvMissionCircleNum;
    @BindView(R2.id.mission_view)
    ImageView mMissionCircleView;
    @BindView(R2.id.tv_mission_tips)
    TextView mTvMissionTips;
    @BindView(R2.id.mission_tab1)
    TextView mTvMissionTab1;
    @BindView(R2.id.mission_tab2)
    TextView mTvMissionTab2;

    @BindView(R2.id.appface_parent1)
    LinearLayout mAppfaceParent1;
    @BindView(R2.id.appface_parent2)
    LinearLayout mAppfaceParent2;
    @BindView(R2.id.appface_parent3)
    LinearLayout mAppfaceParent3;
    @BindView(R2.id.appface_parent4)
    LinearLayout mAppfaceParent4;
    @BindView(R2.id.appface_parent5)
    LinearLayout mAppfaceParent5;
    @BindView(R2.id.appface_parent6)
    LinearLayout mAppfaceParent6;

    @BindView(R2.id.iv_avatar1)
    CircleImageView mIvAvatar1;
    @BindView(R2.id.iv_avatar2)
    CircleImageView mIvAvatar2;
    @BindView(R2.id.iv_avatar3)
    CircleImageView mIvAvatar3;
    @BindView(R2.id.iv_avatar4)
    CircleImageView mIvAvatar4;
    @BindView(R2.id.iv_avatar5)
    CircleImageView mIvAvatar5;
    @BindView(R2.id.iv_avatar6)
    CircleImageView mIvAvatar6;

    @BindView(R2.id.tv_mission_location1)
    TextView mTvMissionLocation1;
    @BindView(R2.id.tv_mission_location2)
    TextView mTvMissionLocation2;
    @BindView(R2.id.tv_mission_location3)
    TextView mTvMissionLocation3;
    @BindView(R2.id.tv_mission_location4)
    TextView mTvMissionLocation4;
    @BindView(R2.id.tv_mission_location5)
    TextView mTvMissionLocation5;
    @BindView(R2.id.tv_mission_location6)
    TextView mTvMissionLocation6;

    @BindView(R2.id.tv_match)
    TextView mTvMatch;
    @BindView(R2.id.iv_circle_heart)
    ImageView mIvCircleHeart;
    private ObjectAnimator heartScaleXAnimator;
    private ObjectAnimator heartScaleYAnimator;
    /**
     * Latest list from showUserList. It is cleared and refilled rather than reassigned, so the
     * ticker, the slot listeners and startMatching all read the same list object.
     */
    private ArrayList<UserBean> matchedUsers;
    /**
     * Shared keyframes for all six slot animators, built once in initScaleHolders.
     */
    private PropertyValuesHolder scaleXHolder;
    private PropertyValuesHolder scaleYHolder;
    /**
     * Holds only the most recently created slot animator; slotAnimators keeps all of them so
     * onDestroy can cancel each one.
     */
    private ObjectAnimator slotAnimator;
    private final List<ObjectAnimator> slotAnimators = new ArrayList<>();
    /**
     * Makes showUserList start the reveal ticker only once, even though the list is requested
     * again on each start press.
     */
    private boolean hasStartedTicker;
    private Disposable slotTicker;
    private int mySex;

    /**
     * 当前是否为视频匹配标签
     */
    private boolean isVideoTab = true;
    /**
     * Read once in initData; onResume uses it for the sex check and startMatching for the
     * own-IM-id check.
     */
    private UserBean currentUser;
    /**
     * Null until showFateMatchResult delivers it; tab clicks leave the tips text unchanged while
     * it is null, and it is passed as is to MatchingActivity.
     */
    private MediaSettingBean matchConfig;
    /**
     * 滚动的用户数量
     */
    private int slotCount = 6;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view and injects its dependencies.
        ActivityComponentFactory.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_fate_match;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setDarkStatusIcon(this, false);

        Bundle extras = getIntent().getExtras();
        currentUser = UserManager.getInstance().getUser();

        // Measurement is posted because the tab views report width 0 before their first layout
        // pass, and the tab slides need tabSlideDistance.
        scheduleTabMeasure();
        // The holders must exist before the ticker's first animateSlot call.
        initScaleHolders();

        random = new Random();

        if (extras != null) {
            sexStatus = extras.getInt("sexStatus");
            userStatus = extras.getInt("userStatus");
            lessThanAge = extras.getInt("lessthanAge");
            appearanceId = extras.getLong("appearanceId");
        }
        // Created before the request, so showUserList and startMatching never work on a null list.
        matchedUsers = new ArrayList<>();

        //获取当前位置的经纬度和城市
        LocationInfo loc = LocationUtils.getLocationInfo();
        if (loc != null) {
            longitude = loc.getLongitude();
            latitude = loc.getLatitude();
            city = loc.getCity();
        }

        mPresenter.requestUserList(slotCount,"", sexStatus, userStatus, lessThanAge,
                appearanceId, city, longitude, latitude);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume these create and start the looping animators; on later resumes they
        // resume the ones paused in onStop.
        rotateCircle(mMissionCircleView);
        scaleCircleHeart(mIvCircleHeart);
        hasPendingSelection = false;

        //初始化提示文本
        if (currentUser != null) {
            mySex = currentUser.getSex();
            // Only a user whose sex value is 1 requests the media setting; any other value hides
            // the free-minute tips.
            if (mySex == 1) {
                //请求剩余免费体验时长
                mPresenter.requestMediaSetting();
            } else {
                mTvMissionTips.setVisibility(View.GONE);
            }
        }

    }

    private void initScaleHolders() {
        // Four keyframes are spaced evenly over the duration. With animateSlot's 4400 ms, a slot
        // grows from 0 to half size by about 1467 ms and reaches full size at about 2933 ms. It
        // then holds full size until 4400 ms.
        scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 0.5f, 1.0f,1.0f);
        scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 0.5f, 1.0f,1.0f);
    }

    private void scheduleTabMeasure() {
        mTvMissionTab1.post(() -> measureTabWidths());
    }

    private void measureTabWidths() {
        tab1Width = mTvMissionTab1.getWidth();
        tab2Width = mTvMissionTab2.getWidth();
        // Example: a tab 1 width of 200 px on a density-3 screen gives 120 + 200 = 320 px of
        // slide.
        tabSlideDistance = SizeUtils.dp2px(40f) + tab1Width;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before showing it as a snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R2.id.iv_back, R2.id.mission_tab1, R2.id.mission_tab2, R2.id.mission_start_btn})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            killMyself();
        } else if (id == R.id.mission_tab1) {
            // Acts only when the voice tab is current; the video minutes are shown first if the
            // config has arrived.
            if (!isVideoTab) {
                if (matchConfig != null) {
                    mTvMissionTips.setText("（剩余" + matchConfig.getVideo_num() + "分钟免费体验）");
                }
                // Both tabs slide back to translationX 0. isVideoTab becomes true only when the
                // slide ends, so during those 400 ms a second tap still passes the guard above.
                slideTabIn(mTvMissionTab1);
                slideTabIn(mTvMissionTab2);
            }
        } else if (id == R.id.mission_tab2) {
            // Acts only when the video tab is current; the text switches to the voice minutes
            // before the slide.
            if (isVideoTab) {
                //切换语音匹配
                if (matchConfig != null) {
                    mTvMissionTips.setText("（剩余" + matchConfig.getVoice_num() + "分钟免费体验）");
                }
                slideTabOut(mTvMissionTab1);
                slideTabOut(mTvMissionTab2);
            }


        } else if (id == R.id.mission_start_btn) {
            // Matching is refused while a voice call is in progress.
            if (VoiceCallManager.getInstance(this).isCalling()) {
                showMessage("当前正在语音通话");
                return;
            }
            startMatching();
        }
    }

    private void startMatching() {
        //重新计算列表
        mPresenter.requestUserList(slotCount,"", sexStatus, userStatus, lessThanAge,
                appearanceId, city, longitude, latitude);
        // Checks the list held at this moment. A list whose only entry has the current user's IM
        // id counts as empty: size 1 with that id shows the message, while size 2 passes.
        int num = matchedUsers.size();
        String myHxId = currentUser.getImId();
        if (num == 0 || (num == 1 && myHxId.equals(matchedUsers.get(0).getImId()))) {
            showMessage("暂无可匹配的人！");
            return;
        }
        // Hands the full list, the config (possibly null) and the selected tab to
        // MatchingActivity.
        MatchingActivity.start(this, matchedUsers, matchConfig, isVideoTab);
    }

    private void slideTabOut(View view) {
        // Moves from 0 to -tabSlideDistance, shifting each tab left by one tab-1 width plus 40 dp.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(view, "translationX", 0f, -tabSlideDistance);
        slideOut.setDuration(400);
        slideOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once per animated tab, so both listeners set the same colours and flag when
                // their slides end.
                mTvMissionTab1.setTextColor(getResources().getColor(R.color.public_gray_60));
                mTvMissionTab2.setTextColor(getResources().getColor(R.color.public_white));
                isVideoTab = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideOut.start();

    }

    private void slideTabIn(View view) {
        // Reverse of slideTabOut: starts at -tabSlideDistance and returns to 0, then restores the
        // video-tab colours.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, "translationX", -tabSlideDistance,  0f);
        slideIn.setDuration(400);
        slideIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvMissionTab1.setTextColor(getResources().getColor(R.color.public_white));
                mTvMissionTab2.setTextColor(getResources().getColor(R.color.public_gray_60));
                isVideoTab = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideIn.start();
    }

    // 顺时针旋转
    public void rotateCircle(View view) {
        if (circleRotator == null) {
            // Rotates 0 to 359 degrees over 10 s at constant speed and repeats without end, since
            // -1 equals ValueAnimator.INFINITE.
            circleRotator = ObjectAnimator.ofFloat(view, "rotation", 0f, 359f);
            circleRotator.setDuration(10000);
            circleRotator.setRepeatCount(-1);
            circleRotator.setInterpolator(new LinearInterpolator());
            circleRotator.start();
        } else {
            circleRotator.resume();
        }

    }

    //心形图标循环缩放
    public void scaleCircleHeart(View view) {
        if (heartScaleXAnimator == null) {
            // Pulses from full size to 70% and back every 1.5 s. X and Y are separate animators
            // with equal settings, so they stay in step.
            heartScaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f, 1f);
            heartScaleXAnimator.setInterpolator(new LinearInterpolator());
            heartScaleXAnimator.setDuration(1500);
            heartScaleXAnimator.setRepeatCount(-1);
            heartScaleXAnimator.start();
        } else {
            heartScaleXAnimator.resume();
        }

        if (heartScaleYAnimator == null) {
            heartScaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f, 1f);
            heartScaleYAnimator.setInterpolator(new LinearInterpolator());
            heartScaleYAnimator.setDuration(1500);
            heartScaleYAnimator.setRepeatCount(-1);
            heartScaleYAnimator.start();
        } else {
            heartScaleYAnimator.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only running animators; resume() in onResume continues each from its paused
        // point.
        if (circleRotator != null && circleRotator.isRunning()) {
            circleRotator.pause();
        }
        if (heartScaleXAnimator != null && heartScaleXAnimator.isRunning()) {
            heartScaleXAnimator.pause();
        }
        if (heartScaleYAnimator != null && heartScaleYAnimator.isRunning()) {
            heartScaleYAnimator.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        removeAllCallbacks();
        // Disposing the ticker stops further showRandomUser calls, and cancelling the slot
        // animators stops their repeat listeners from loading images after destroy.
        if (slotTicker != null) {
            slotTicker.dispose();
        }

        for (ObjectAnimator animator : slotAnimators) {
            animator.cancel();
        }
        slotAnimators.clear();
    }

    @SuppressLint("CheckResult")
    @Override
    public void showUserList(List<UserBean> data) {
        // Refilled in place, so running slot animators pick users from the new contents on their
        // next repeat.
        matchedUsers.clear();
        matchedUsers.addAll(data);
        int len = matchedUsers.size();
        // The count is the list as received, including any entry for the current user.
        mTvMissionCircleNum.setText(len + "人在玩");
        //每隔一秒依次展示6个随机用户
        if (!hasStartedTicker) {
            hasStartedTicker = true;
            // intervalRange(1, slotCount, 800, 1000) emits 1 to 6: the first value after 800 ms,
            // then one per second. Slot 6 therefore appears at 800 + 5 × 1000 = 5800 ms. Values
            // are observed on the main thread because they touch views.
            slotTicker = Observable.intervalRange(1, slotCount, 800, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        showRandomUser(aLong);
                    });


        }
    }


    /**
     * 展示匹配配置
     *
     * @param data
     */
    @Override
    public void showFateMatchResult(MediaSettingBean data) {
        matchConfig = data;
        // Chooses the minutes for whichever tab is current when the config arrives.
        mTvMissionTips.setText("（剩余" + (isVideoTab ? data.getVideo_num() : data.getVoice_num()) + "分钟免费体验）");
    }


    private void showRandomUser(long index) {
        //列表为空时无法随机选取用户
        if (matchedUsers.isEmpty()) {
            return;
        }
        // nextInt(size) returns 0 to size-1, and the empty check above matters because nextInt(0)
        // throws. The same user may appear in several slots.
        int randNum = random.nextInt(matchedUsers.size());
        UserBean user = matchedUsers.get(randNum);

        // The tick value maps directly to slots 1–6; any other value matches no case and does
        // nothing.
        switch ((int) index) {
            case 1:
                // The slot becomes visible here, and its grow animation then starts from scale 0.
                mAppfaceParent1.setVisibility(View.VISIBLE);
                mTvMissionLocation1.setText(user.getCity());
                ImageLoader.displayImage(this, user.getAvatarUrl(), mIvAvatar1);
                animateSlot(mAppfaceParent1, (int) index);
                break;
            case 2:
                mAppfaceParent2.setVisibility(View.VISIBLE);
                mTvMissionLocation2.setText(user.getCity());
                ImageLoader.displayImage(this, user.getAvatarUrl(), mIvAvatar2);
                animateSlot(mAppfaceParent2, (int) index);
                break;
            case 3:
                mAppfaceParent3.setVisibility(View.VISIBLE);
                mTvMissionLocation3.setText(user.getCity());
                ImageLoader.displayImage(this, user.getAvatarUrl(), mIvAvatar3);
                animateSlot(mAppfaceParent3, (int) index);
                break;
            case 4:
                mAppfaceParent4.setVisibility(View.VISIBLE);
                mTvMissionLocation4.setText(user.getCity());
                ImageLoader.displayImage(this, user.getAvatarUrl(), mIvAvatar4);
                animateSlot(mAppfaceParent4, (int) index);
                break;
            case 5:
                mAppfaceParent5.setVisibility(View.VISIBLE);
                mTvMissionLocation5.setText(user.getCity());
                ImageLoader.displayImage(this, user.getAvatarUrl(), mIvAvatar5);
                animateSlot(mAppfaceParent5, (int) index);
                break;
            case 6:
                mAppfaceParent6.setVisibility(View.VISIBLE);
                mTvMissionLocation6.setText(user.getCity());
                ImageLoader.displayImage(this, user.getAvatarUrl(), mIvAvatar6);
                animateSlot(mAppfaceParent6, (int) index);
                break;
        }

    }

    private void animateSlot(View view, final int slot) {
        // Each call creates a new animator on the shared holders and loops it every 4400 ms.
        slotAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder);
        slotAnimators.add(slotAnimator);
        slotAnimator.setInterpolator(new LinearInterpolator());
        slotAnimator.setDuration(4400);
        slotAnimator.setRepeatCount(ValueAnimator.INFINITE);
        slotAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            // Each loop restart shows a fresh random user in this slot, read from matchedUsers at
            // that moment.
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (matchedUsers.isEmpty()) {
                    return;
                }
                int randNum = random.nextInt(matchedUsers.size());
                UserBean user = matchedUsers.get(randNum);
                switch (slot) {
                    case 1:
                        // Skips the update when the bound view field is null.
                        if (mTvMissionLocation1 != null) {
                            mTvMissionLocation1.setText(user.getCity());
                            ImageLoader.displayImage(FateMatchActivity.this, user.getAvatarUrl(), mIvAvatar1);
                        }
                        break;
                    case 2:
                        if (mTvMissionLocation2 != null) {
                            mTvMissionLocation2.setText(user.getCity());
                            ImageLoader.displayImage(FateMatchActivity.this, user.getAvatarUrl(), mIvAvatar2);
                        }
                        break;
                    case 3:
                        if (mTvMissionLocation3 != null) {
                            mTvMissionLocation3.setText(user.getCity());
                            ImageLoader.displayImage(FateMatchActivity.this, user.getAvatarUrl(), mIvAvatar3);
                        }

                        break;
                    case 4:
                        if (mTvMissionLocation4 != null) {
                            mTvMissionLocation4.setText(user.getCity());
                            ImageLoader.displayImage(FateMatchActivity.this, user.getAvatarUrl(), mIvAvatar4);
                        }
                        break;
                    case 5:
                        if (mTvMissionLocation5 != null) {
                            mTvMissionLocation5.setText(user.getCity());
                            ImageLoader.displayImage(FateMatchActivity.this, user.getAvatarUrl(), mIvAvatar5);
                        }

                        break;
                    case 6:
                        if (mTvMissionLocation6 != null) {
                            mTvMissionLocation6.setText(user.getCity());
                            ImageLoader.displayImage(FateMatchActivity.this, user.getAvatarUrl(), mIvAvatar6);
                        }
                        break;
                }
            }
        });
        slotAnimator.start();
    }
}
