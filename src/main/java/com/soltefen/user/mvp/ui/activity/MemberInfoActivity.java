/*
 * Shows a member's profile with Info, Posts and Album tabs, and serves as the user's own profile
 * when the id matches the logged-in user. initData reads the intent extras, sets up the toolbar,
 * tabs and pager, then calls loadMember on the presenter. The presenter answers through the view
 * callbacks: showUser, showCallStatus, showGifts, showCallApply, showNoBalance and startChat. The
 * userBean field stays null until showUser runs, and every click and menu action checks it first.
 * The CommonTabLayout and the ViewPager are kept in step by two listeners, one for each direction.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.UserActivityComponent;
import com.soltefen.user.mvp.contract.CallApplyContract;
import com.soltefen.user.mvp.presenter.MemberInfoPresenter;
import com.soltefen.user.mvp.ui.fragment.AlbumFragment;
import com.soltefen.user.mvp.ui.fragment.MemberInfoFragment;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.FragmentAdapter;
import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.entity.TabEntity;
import me.jessyan.armscomponent.commonres.ui.ShowImagesActivity;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.view.AppBarStateChangeListener;
import me.jessyan.armscomponent.commonres.view.DrawableLeftCenterButton;
import me.jessyan.armscomponent.commonres.view.GiftSelectView;
import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicNoBalanceDialog;
import me.jessyan.armscomponent.commonres.view.popup.GiftPopup;
import me.jessyan.armscomponent.commonres.view.popup.TextListPopup;
import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonsdk.voice.VoiceCallManager;

import org.simple.eventbus.Subscriber;

/**
 * 对方的个人页面，个人中心 也使用这个页面
 */
@Route(path = "/user/MemberInfoActivity")
public class MemberInfoActivity extends BaseActivity<MemberInfoPresenter>
        implements CallApplyContract.CallApplyView {

    @BindView(R2.id.iv_arrow_back)
    ImageView ivArrowBack;
    @BindView(R2.id.public_toolbar_title)
    TextView publicToolbarTitle;
    @BindView(R2.id.public_toolbar)
    Toolbar publicToolbar;
    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R2.id.iv_header_bg)
    NiceImageView ivHeaderBg;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_remark_name)
    TextView tvRemarkName;
    @BindView(R2.id.tv_user_sn)
    TextView tvUserSn;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_age)
    TextView tvAge;
    @BindView(R2.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.btn_chat)
    Button btnChat;
    @BindView(R2.id.btn_give_gift)
    Button btnGiveGift;
    @BindView(R2.id.btn_follow)
    Button btnFollow;
    @BindView(R2.id.btn_voice_chat)
    DrawableLeftCenterButton btnVoiceChat;
    @BindView(R2.id.btn_video_chat)
    DrawableLeftCenterButton btnVideoChat;
    @BindView(R2.id.ll_bottom_chat)
    LinearLayout llBottomChat;
    @BindView(R2.id.ll_action)
    LinearLayout llAction;
    /**
     * Only one of the two menu items is ever set, depending on whose profile this is. Both stay
     * null until onCreateOptionsMenu runs, which is why the app bar listener checks them for null.
     */
    private MenuItem editMenuItem;
    private MenuItem moreMenuItem;

    private LoadingDialog loadingDialog;

    /**
     * This id is compared with UserManager's id to choose between own-profile and other-user mode;
     * it stays 0 if the intent has no extras.
     */
    private long userId;
    private String imId;
    /**
     * Copied onto every UserBean that showUser displays, including beans that arrive through the
     * event bus.
     */
    private boolean needShowHide;
    /**
     * Set by showUser; while it is null, clicks and menu actions do nothing.
     */
    private UserBean userBean;
    /**
     * Kept as a field so that showUser can push loaded data into the Info tab.
     */
    private MemberInfoFragment personalInfoFragment;
    private TextListPopup itemMorePopup;
    /**
     * Built from the list passed to the first showGifts call and reused on every later call.
     */
    private GiftPopup giftSelectPopup;
    private Context context;

    /**
     * Only userId is put in the extras, so imId reads as null and needShowHide as false in
     * initData.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, MemberInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The injection supplies mPresenter, which initData uses at its end.
        UserActivityComponent.builder().appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_member_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong("userId");
            imId = bundle.getString("imId");
            needShowHide = bundle.getBoolean("needShowHide");
        }
        // The translucent status bar lets content draw under it; initToolbar then pads the toolbar
        // down by the status bar height to make up for that.
        StatusBarUtils.setTranslucentStatusBar(this);
        initToolbar();
        initTabs();
        initViewPager();
        // Viewing someone else shows the chat and action bars; on your own profile they stay as
        // the layout defines them.
        if (userId != UserManager.getInstance().getUserId()) {
            llBottomChat.setVisibility(View.VISIBLE);
            llAction.setVisibility(View.VISIBLE);
            CoordinatorLayout.LayoutParams viewPagerLp = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
            // Posting defers the read until after layout, when getHeight is no longer 0. For
            // example, a 150px bar gives the pager a 150px bottom margin, so the pager does not
            // sit under the bar.
            llBottomChat.post(() -> {
                viewPagerLp.bottomMargin = llBottomChat.getHeight();
                viewPager.setLayoutParams(viewPagerLp);
            });
            setTitle(R.string.user_user_info);
        } else {
            setTitle(R.string.user_my_info);
        }
        // The result arrives later through showUser. initViewPager must already have created
        // personalInfoFragment, because showUser writes into it.
        mPresenter.loadMember(userId, imId);
    }

    private void initToolbar() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        // Adds the status bar height to the existing top padding; for example, 0 plus 72px gives
        // 72px.
        publicToolbar.setPadding(publicToolbar.getPaddingLeft(),
                publicToolbar.getPaddingTop() + statusBarHeight,
                publicToolbar.getPaddingRight(),
                publicToolbar.getPaddingBottom());
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded and in-between states use the white back arrow and hide the title.
                // Collapsed switches to the black arrow and leaves the title's visibility
                // unchanged. The menu icons turn black only when collapsed.
                if (state == State.EXPANDED) {
                    publicToolbarTitle.setVisibility(View.INVISIBLE);
                    ivArrowBack.setImageResource(R.drawable.ic_arrow_back_white);
                } else if (state == State.COLLAPSED) {
                    ivArrowBack.setImageResource(R.drawable.ic_arrow_back_black);
                } else {
                    publicToolbarTitle.setVisibility(View.INVISIBLE);
                    ivArrowBack.setImageResource(R.drawable.ic_arrow_back_white);
                }
                if (editMenuItem != null) {
                    int menuIcon = state == State.COLLAPSED ? R.mipmap.menu_edit_black : R.mipmap.menu_edit_white;
                    editMenuItem.setIcon(menuIcon);
                }
                if (moreMenuItem != null) {
                    int menuIcon = state == State.COLLAPSED ? R.mipmap.menu_more_black : R.mipmap.menu_more_white;
                    moreMenuItem.setIcon(menuIcon);
                }
            }
        });
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab order must match the fragment order in initViewPager, because the two listeners map
        // positions one to one.
        tabEntities.add(new TabEntity("资料"));
        tabEntities.add(new TabEntity("动态"));
        tabEntities.add(new TabEntity("相册"));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(tabSelectListener);
    }

    private void initViewPager() {
        personalInfoFragment = MemberInfoFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        // The posts fragment is fetched by route path and gets the same userId bundle; the cast
        // assumes that navigation returns a Fragment.
        Fragment dynamicListFragment = (Fragment) ARouter.getInstance().build("/news/NewsListFragment")
                .with(bundle)
                .navigation();
        AlbumFragment albumFragment = AlbumFragment.newInstance(userId);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(personalInfoFragment);
        fragments.add(dynamicListFragment);
        fragments.add(albumFragment);
        // This listener moves the tab strip when the pager changes; tabSelectListener moves the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOffscreenPageLimit(fragments.size());
        FragmentAdapter pagerAdapter =
                new FragmentAdapter(getSupportFragmentManager(), 1,
                        fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @OnClick({R2.id.iv_header_bg, R2.id.tv_remark_name, R2.id.btn_chat, R2.id.btn_give_gift, R2.id.btn_follow,
            R2.id.btn_voice_chat, R2.id.btn_video_chat})
    public void onViewClicked(View view) {
        if (userBean == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_header_bg) {
            ShowImagesActivity.start(context, "预览", userBean.getAvatarUrl());
        } else if (viewId == R.id.tv_remark_name) {
            // The cast works because context holds this activity.
            ModifyMemberInfoActivity.startWithUser((Activity) context, R.string.user_modify_remark_name, userBean);
        } else if (viewId == R.id.btn_chat) {
            Bundle bundle = new Bundle();
            // Uses the imId from the loaded bean, not the optional imId extra.
            bundle.putString("imId", userBean.getImId());
            RouterUtils.navigation(context, "/im/ChatActivity", bundle);
        } else if (viewId == R.id.btn_follow) {
            // Branches on the follow status that showCallStatus last stored: 0 goes to
            // follow, anything else to unfollow.
            if (userBean.getFollowStatus() == 0) {
                mPresenter.follow(userId);
            } else {
                mPresenter.unfollow(userId);
            }
        } else if (viewId == R.id.btn_give_gift) {
            mPresenter.loadGifts();
        } else if (viewId == R.id.btn_voice_chat) {
            // 是否在通话
            if (VoiceCallManager.getInstance(this).isCalling()){
                showMessage("当前正在语音通话");
                return;
            }
            // Chat way 1 is voice and 2 is video, the same codes that showCallApply turns into its
            // prompt text.
            mPresenter.applyCall(userBean.getImId(), 1);
        } else if (viewId == R.id.btn_video_chat) {
            // A video request is also refused while any call is in progress.
            if (VoiceCallManager.getInstance(this).isCalling()){
                showMessage("当前正在语音通话");
                return;
            }
            mPresenter.applyCall(userBean.getImId(), 2);
        }
    }

    OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Your own profile gets the edit menu; any other profile gets the more menu.
        if (userId == UserManager.getInstance().getUserId()) {
            getMenuInflater().inflate(R.menu.menu_edit, menu);
            editMenuItem = menu.findItem(R.id.item_edit);
        } else {
            getMenuInflater().inflate(R.menu.menu_more, menu);
            moreMenuItem = menu.findItem(R.id.item_more);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.item_edit) {
            // Both menu actions need a loaded userBean; the back arrow works even without one.
            if (userBean != null) {
                EditMemberInfoActivity.start(this);
            }
        } else if (itemId == R.id.item_more) {
            if (userBean != null) {
                showItemMorePopupWindow(publicToolbar);
            }
        } else if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Events posted with this tag reuse the same display path as the presenter's result.
     */
    @Subscriber(tag = "userupdate_user_info")
    public void refreshMemberInfo(UserBean userBean) {
        showUser(userBean);
    }

    @Override
    public void showUser(UserBean userBean) {
        // Must be stored before showCallStatus runs below, because that method writes into
        // this.userBean.
        this.userBean = userBean;
        // This changes the bean it was given, including one received through the event bus.
        this.userBean.setShowHide(needShowHide);
        ImageLoader.loadImage(context, userBean.getAvatarUrl(), ivHeaderBg);
        tvNickname.setText(userBean.getNickname());
        collapsingToolbarLayout.setTitle(userBean.getNickname());
        // INVISIBLE rather than GONE keeps the space reserved when the friend status is not 1.
        tvRemarkName.setVisibility(userBean.getFirendStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        tvRemarkName.setText(String.format("(%s)", userBean.getRemarkName()));
        // Sex 0 leaves the layout's background as it is; 2 gets the girl background and any other
        // non-zero value gets the boy background.
        if (userBean.getSex() != 0) {
            tvAge.setBackgroundResource(userBean.getSex() == 2? R.drawable.ic_girl_bg: R.drawable.ic_boy_bg);
        }
        tvAge.setText(String.valueOf(userBean.getAge()));
        tvAddress.setText(userBean.getAddress());
        tvUserSn.setText(String.format("晴空乐园号: %s", userBean.getCode()));
        showCallStatus(userBean.getFollowStatus());
        personalInfoFragment.setData(userBean);
    }

    @Override
    public void showCallStatus(int status) {
        userBean.setFollowStatus(status);
        btnFollow.setText(status == 1 ? "已关注" : "关注");
    }

    @Override
    public void showCallResult(int status) {
        userBean.setStarStatus(status);
    }

    public void showItemMorePopupWindow(View anchor) {
        String[] itemTitles;
        // Non-friends (status 0) get report and add-friend. Friends get report plus either
        // set-star (when star status is 0) or cancel-star.
        if (userBean.getFirendStatus() == 0) {
            itemTitles = new String[]{"举报", "添加好友"};
        } else {
            itemTitles = new String[2];
            itemTitles[0] = "举报";
            if (userBean.getStarStatus() == 0) {
                itemTitles[1] = "设置星标";
            } else {
                itemTitles[1] = "取消星标";
            }
        }
        // A new popup is built on each call, and the listener captures this call's itemTitles.
        itemMorePopup = new TextListPopup(context, itemTitles, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                itemMorePopup.dismiss();
                String itemTitle = itemTitles[position];
                // Items are dispatched by their title text; markMember is called with 1 to set the
                // star and 0 to clear it.
                if (itemTitle.equals("举报")) {
                    ReportUserActivity.start(context, userId);
                } else if (itemTitle.equals("添加好友")) {
                    AddFriendActivity.start(context, userBean);
                } else if (itemTitle.contains("设置星标")) {
                    mPresenter.markMember(userBean.getImId(), 1);
                } else if (itemTitle.contains("取消星标")) {
                    mPresenter.markMember(userBean.getImId(), 0);
                }
            }
        });
        itemMorePopup.showAtAnchor(anchor);
    }


    @Override
    public void showGifts(List<GiftBean> list) {
        if (giftSelectPopup == null) {
            giftSelectPopup = new GiftPopup(context, list, new GiftSelectView.OnGiftClickListener() {
                @Override
                public void onSendClick(int giftIndex, GiftBean giftBean) {
                    giftSelectPopup.dismiss();
                    // The popup closes before the presenter sends the gift to this member's imId,
                    // along with the chosen index.
                    mPresenter.sendGift(userBean.getImId(), giftBean, giftIndex);
                }

                @Override
                public void onPurchaseRecordClick() {
                    giftSelectPopup.dismiss();
                    GiftRecordActivity.startRecord(context, 2);
                }

                @Override
                public void onCloseClick() {
                    giftSelectPopup.dismiss();
                }
            });
        }
        giftSelectPopup.showAtBottom(getWindow().getDecorView());
    }

    @Override
    public void showCallApply(int chatWay, CallApplyInfo data, String content) {
        // The %.0f format rounds the price to a whole number, so 12.6 appears as 13. Only the
        // confirm button calls sendImMessage, passing the chat way, the apply data and the
        // content.
        new PublicConfirmDialog()
                .setTitle("温馨提示")
                .setContent(String.format("是否发起%s聊天，%.0f金币/分钟\n(未接通不扣金币)",
                        chatWay == 1? "语音": "视频",
                        data.getMoney()))
                .setPositiveButton("确认", new PublicConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(DialogFragment dialogFragment, View view) {
                        dialogFragment.dismiss();
                        mPresenter.sendImMessage(userBean.getImId(), chatWay, data.getData(), content);
                    }
                })
                .setNegativeButton("取消", new PublicConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(DialogFragment dialogFragment, View view) {
                        dialogFragment.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), "call");
    }

    @Override
    public void showNoBalance() {
        new PublicNoBalanceDialog().show(getSupportFragmentManager(), "No Balance");
    }

    @Override
    public void startChat(String s) {
        // Opens the chat screen for the id the presenter supplies.
        Bundle bundle = new Bundle();
        bundle.putString("imId", s);
        RouterUtils.navigation(context, "/im/ChatActivity", bundle);
    }

    private void toggleLoading(boolean show) {
        // A single dialog is created on first use and shown or dismissed after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (show) {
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
        // Empty messages are dropped instead of showing an empty toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int result, @Nullable Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Any result other than RESULT_OK is ignored; only request code 515 reloads the member.
        if (result != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 515) {
            mPresenter.loadMember(userId, imId);
        }
    }
}
