/*
 * Shows the logged-in user's own page: a header with avatar, online status, membership level, age
 * badge, user code and counters, plus menu entries that each open a screen or call the presenter.
 * The header data comes from UserManager in initData, from presenter callbacks after a pull to
 * refresh, and from EventBus tags for avatar, nickname, whole-profile and friend-count updates.
 * All of these write into the cached user field that later taps and the status popup read. Tapping
 * the status icon, offered only when sex is 2, asks the presenter for phrases. showList then
 * builds or refreshes a StatusPopupWindow, choices go back to the presenter, and showCount applies
 * the new status to the icon, the cached user and the popup. Phrase edits go through
 * AddPhraseActivity and return in onActivityResult with request code 518.
 */
package com.soltefen.user.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.MyComponent;
import com.soltefen.user.mvp.contract.UserInfoContract;
import com.soltefen.user.mvp.model.entity.UsefulExpressionBean;
import com.soltefen.user.mvp.presenter.MyPresenter;
import com.soltefen.user.mvp.ui.activity.AddPhraseActivity;
import com.soltefen.user.mvp.ui.activity.GiftRecordActivity;
import com.soltefen.user.mvp.ui.activity.MemberInfoActivity;
import com.soltefen.user.mvp.ui.activity.MemberListActivity;
import com.soltefen.user.mvp.ui.activity.MyAlbumActivity;
import com.soltefen.user.mvp.ui.activity.MyTeamActivity;
import com.soltefen.user.mvp.ui.activity.MyWalletActivity;
import com.soltefen.user.mvp.ui.activity.SettingActivity;
import com.soltefen.user.mvp.ui.activity.ShareQRCodeActivity;
import com.soltefen.user.mvp.ui.activity.VipCentreActivity;
import com.soltefen.user.mvp.ui.popupwindow.StatusPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.ui.WebviewActivity;
import me.jessyan.armscomponent.commonres.utils.ClipboardUtils;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import org.simple.eventbus.Subscriber;

/**
 * Registered with ARouter under this path, so other modules can obtain the fragment by path
 * without a compile-time reference.
 */
@Route(path = "/user/MyFragment")
public class MyFragment extends BaseFragment<MyPresenter> implements UserInfoContract.UserInfoView, OnRefreshListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R2.id.iv_status)
    ImageView ivStatus;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_identity)
    TextView tvIdentity;
    @BindView(R2.id.tv_age)
    TextView tvAge;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_user_sn)
    TextView tvUserSn;
    @BindView(R2.id.tv_friend_number)
    TextView tvFriendNumber;
    @BindView(R2.id.tv_follow_number)
    TextView tvFollowNumber;
    @BindView(R2.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R2.id.tv_album_number)
    TextView tvAlbumNumber;
    @BindView(R2.id.tv_invite_reward)
    TextView tvInviteReward;
    @BindView(R2.id.tv_copy_user_sn)
    TextView tvCopyUserSn;


    private LoadingDialog loadingDialog;
    private StatusPopupWindow popupWindow;
    /**
     * Cached copy of the shown user, replaced by showUser and by the profile-update event; the
     * copy and status taps check it for null before use.
     */
    private UserBean user;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injects the presenter through MyComponent, with this fragment as the view.
        MyComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 开启下拉刷新
        refreshLayout.setOnRefreshListener(this);

        // 显示登录用户信息
        user = UserManager.getInstance().getUser();
        // With no logged-in user the header keeps its layout defaults until a refresh or an update
        // event supplies one.
        if (user != null) {
            showUser(user);
        }
    }

    @OnClick({R2.id.rl_user_info, R2.id.tv_copy_user_sn, R2.id.iv_status,
            R2.id.ll_friend, R2.id.ll_follow, R2.id.ll_fans, R2.id.ll_album,
            R2.id.tv_my_wallet, R2.id.tv_my_news, R2.id.tv_my_gift, R2.id.tv_gift_shop,
            R2.id.tv_vip_center, R2.id.tv_my_team, R2.id.tv_invite_reward,
            R2.id.tv_contact_service, R2.id.tv_setting})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rl_user_info) {
            // 成员信息
            MemberInfoActivity.start(mContext, UserManager.getInstance().getUserId());
        } else if (viewId == R.id.tv_copy_user_sn) {
            if (user != null) {
                // 复制用户号
                ClipboardUtils.copyText(mContext, user.getCode());
            }
        } else if (viewId == R.id.iv_status) {
            if (user != null) {
                // The status popup is offered only when sex is 2; for other values the tap does
                // nothing.
                if (user.getSex() == 2) {
                    // 修改状态弹出框
                    mPresenter.getStatusPhrases();
                }
            }
        } else if (viewId == R.id.ll_friend) {
            // 好友列表
            RouterUtils.navigation(mContext, "/im/ContactListActivity");
        } else if (viewId == R.id.ll_follow) {
            // 我的关注
            MemberListActivity.start(mContext, 2);
        } else if (viewId == R.id.ll_fans) {
            // 我的粉丝
            MemberListActivity.start(mContext, 3);
        } else if (viewId == R.id.ll_album) {
            // 我的相册
            MyAlbumActivity.start(mContext, UserManager.getInstance().getUserId());
        } else if (viewId == R.id.tv_my_wallet) {
            // 我的钱包
            ArmsUtils.startActivity(MyWalletActivity.class);
        } else if (viewId == R.id.tv_my_news) {
            // 我的动态
            RouterUtils.navigation(mContext, "/news/MyNewsActivity");
        } else if (viewId == R.id.tv_my_gift) {
            // 我的礼物
            ArmsUtils.startActivity(GiftRecordActivity.class);
        } else if (viewId == R.id.tv_gift_shop) {
            // 礼物商店
        } else if (viewId == R.id.tv_vip_center) {
            // vip中心
            ArmsUtils.startActivity(VipCentreActivity.class);
        } else if (viewId == R.id.tv_my_team) {
            // 我的团队
            ArmsUtils.startActivity(MyTeamActivity.class);
        } else if (viewId == R.id.tv_invite_reward) {
            // 邀请奖励
            ArmsUtils.startActivity(ShareQRCodeActivity.class);
        } else if (viewId == R.id.tv_contact_service) {
            // 联系客服
            mPresenter.getCustomerServiceUrl();
        } else if (viewId == R.id.tv_setting) {
            // 设置
            ArmsUtils.startActivity(SettingActivity.class);
        }
    }

    /**
     * Updates the cached user as well as the image, so a later showUser or status change works
     * from the new avatar URL.
     */
    @Subscriber(tag = "userupdate_user_avatar")
    private void updateUserIcon(String avatarUrl) {
        // 更新头像
        user.setAvatarUrl(avatarUrl);
        ImageLoader.loadImage(mContext, avatarUrl, ivAvatar);
    }

    @Subscriber(tag = "userupdate_user_nick")
    private void updateUserNick(String nickName) {
        // Kept in the cached user so the header and cache agree until the next full refresh.
        user.setNickname(nickName);
        // 更新昵称
        tvNickname.setText(nickName);
    }

    @Subscriber(tag = "userupdate_user_info")
    public void onMemberInfoUpdate(UserBean user) {
        // Profile updates for any other member are ignored, so the header only ever reflects the
        // logged-in user.
        if (user.getId() == UserManager.getInstance().getUserId()) {
            this.user = user;
            showUser(this.user);
        }
    }

    @Subscriber(tag = "imcontact_sync")
    public void onContactSync(int friendNumber) {
        // The friend count comes only from this IM sync event or from showStatus; showUser does
        // not set it.
        tvFriendNumber.setText(String.valueOf(friendNumber));
    }

    @Override
    public void showUser(UserBean user) {
        // Cached first so later taps, the status popup and showCount's comparisons use this
        // profile.
        this.user = user;
        ImageLoader.loadImage(mContext, user.getAvatarUrl(), ivAvatar);
        tvNickname.setText(user.getNickname());
        int status = user.getStatus();
        // 1 shows the online icon at full opacity, 2 the busy icon with the avatar dimmed to 0.8,
        // and -1 the offline icon. Any other value leaves both icon and alpha as they were.
        if (status == 1) {
            // 在线
            ivStatus.setImageResource(R.mipmap.user_online);
            ivAvatar.setAlpha(1f);
        } else if (status == 2) {
            // 勿扰
            ivStatus.setImageResource(R.mipmap.user_busy);
            ivAvatar.setAlpha(0.8f);
        } else if (status == -1) {
            // 隐身
            ivStatus.setImageResource(R.mipmap.user_offline);
            ivAvatar.setAlpha(1f);
        }
        // 显示会员等级
        if (user.getLevel() == 2) {
            // 黄金
            tvIdentity.setText("(黄金会员)");
        } else if (user.getLevel() == 3) {
            // 铂金
            tvIdentity.setText("(铂金会员)");
        } else {
            // 普通
            tvIdentity.setText("(普通会员)");
        }

        // Sex 2 picks the girl badge background and every other value the boy badge; the age is
        // drawn on top as plain digits.
        tvAge.setBackgroundResource(user.getSex() == 2 ? R.drawable.ic_girl_bg : R.drawable.ic_boy_bg);
        tvAge.setText(String.valueOf(user.getAge()));
        tvAddress.setText(user.getAddress());
        // The code gets a fixed label prefix here, while the copy action copies the bare code.
        tvUserSn.setText(String.format("星野号: %s", user.getCode()));
        tvFansNumber.setText(String.valueOf(user.getFansNumber()));
        tvFollowNumber.setText(String.valueOf(user.getFollowNumber()));
        tvAlbumNumber.setText(String.valueOf(user.getAlbumNumber()));
    }

    @Override
    public void showStatus(int statusCode) {
        // Writes the given value into the friend count view as a decimal string.
        tvFriendNumber.setText(String.valueOf(statusCode));
    }

    @Override
    public void showList(List<UsefulExpressionBean> phrases) {
        // Read before the popup branch so a new popup starts with the current status and an
        // existing one is reset to it.
        int status = user.getStatus();
        // The popup and its listener are built once and reused; later calls only push the current
        // status and phrase list before showing it again.
        if (popupWindow == null) {
            popupWindow = new StatusPopupWindow(mContext, status, phrases, new StatusPopupWindow.ActionListener() {
                @Override
                public void onStatusSelected(int statusCode) {
                    // Choosing the status already held sends no request. The comparison uses the
                    // cached user, which showCount keeps current.
                    if (statusCode == user.getStatus()) {
                        return;
                    }

                    mPresenter.updateStatus(statusCode);
                }

                @Override
                public void onPhraseSelected(UsefulExpressionBean expressionBean) {
                    mPresenter.selectPhrase(expressionBean.getId());
                }

                @Override
                public void onPhraseEdit(UsefulExpressionBean expressionBean) {
                    // Started from this fragment, so the result (518) comes back to it.
                    AddPhraseActivity.start(MyFragment.this, expressionBean);
                }

                @Override
                public void onPhraseDelete(long phraseId) {
                    mPresenter.deletePhrase(phraseId);
                }
            });
        } else {
            popupWindow.setStatus(status);
            popupWindow.setPhrases(phrases);
        }

        // Anchored to this fragment's root view.
        popupWindow.show(getView());
    }

    @Override
    public void showMoreList(List<UsefulExpressionBean> phrases) {
        // Extra phrases that arrive before the popup exists are dropped; the next showList call
        // supplies a full list anyway.
        if (popupWindow != null) {
            popupWindow.setPhrases(phrases);
        }
    }

    @Override
    public void showCount(int count) {
        // Uses the same mapping as showUser. For example, showCount(2) stores 2 in the cached
        // user, sets the busy icon, dims the avatar to 0.8 and marks 2 in the popup. An
        // unrecognized value is still stored but leaves the icon unchanged.
        user.setStatus(count);
        if (count == 1) {
            // 在线
            ivStatus.setImageResource(R.mipmap.user_online);
            ivAvatar.setAlpha(1f);
        } else if (count == 2) {
            // 勿扰
            ivStatus.setImageResource(R.mipmap.user_busy);
            ivAvatar.setAlpha(0.8f);
        } else if (count == -1) {
            // 隐身
            ivStatus.setImageResource(R.mipmap.user_offline);
            ivAvatar.setAlpha(1f);
        }
        if (popupWindow != null) {
            // Keeps an open or reused popup showing the status that was applied.
            popupWindow.setStatus(count);
        }
    }

    @Override
    public void showServiceUrl(String url) {
        WebviewActivity.start(mContext, "联系客服", url);
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only triggers the presenter; the spinner keeps running until the presenter calls
        // finishRefresh.
        mPresenter.refreshUserInfo();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    private void toggleLoading(boolean isShow) {
        if (loadingDialog == null) {
            // Created on first use and reused for every later show or hide.
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setTitle(R.string.public_loading);
        }

        if (isShow) {
            // Skips show when the dialog is already visible, so nested showLoading calls do not
            // show it twice.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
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
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so an aborted phrase edit sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 518 is the request code AddPhraseActivity returns here. The extras carry the phrase id
        // and new content; getLong yields 0 if the id is absent, and the update is skipped only
        // when there are no extras at all.
        if (requestCode == 518) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                long id = bundle.getLong("id");
                String content = bundle.getString("content");
                mPresenter.updatePhrase(id, content);
            }
        }
    }
}
