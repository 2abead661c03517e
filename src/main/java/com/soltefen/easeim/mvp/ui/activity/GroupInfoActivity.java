/*
 * Shows one group's name, notice and member avatar grid, and lets the user edit group details,
 * invite people, open the full member list, match users, or leave or dismiss the group. The group
 * id arrives as the "imId" extra, and onResume asks the presenter for the group each time the
 * screen comes to the foreground. The presenter answers through showGroupOperation, which caches
 * the result in groupInfo, and every button click is ignored until that has happened. Owner-only
 * actions compare the group owner id with the signed-in user's id. Edit screens report back
 * through onActivityResult, which either redraws from the returned group or asks the presenter to
 * refresh.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.GroupInfoComponent;
import com.soltefen.easeim.mvp.contract.GroupOperationContract;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;
import com.soltefen.easeim.mvp.presenter.GroupInfoPresenter;
import com.soltefen.easeim.mvp.ui.adapter.UserAvatarListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

public class GroupInfoActivity extends BaseActivity<GroupInfoPresenter> implements GroupOperationContract.GroupOperationView, OnRefreshListener {

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.tv_group_name)
    TextView tvGroupName;

    @BindView(R2.id.tv_group_notice)
    TextView tvGroupNotice;

    @Inject
    UserAvatarListAdapter userAdapter;

    @BindView(R2.id.rv_members)
    RecyclerView rvMembers;

    @BindView(R2.id.btn_match_users)
    Button btnMatchUsers;

    @BindView(R2.id.btn_exit_group)
    Button btnExitGroup;

    /**
     * Set to this activity in initData. Used for layout managers and navigation, and cast back to
     * Activity when edit screens are started for a result.
     */
    private Context context;
    private LoadingDialog loadingDialog;

    /**
     * Group IM id from the launching intent. It stays null if the intent had no extras, and is
     * then passed as-is to getGroupInfo.
     */
    private String imId;

    /**
     * Latest group from the presenter or from an edit screen. It is null until the first load, and
     * onViewClicked ignores clicks while it is null.
     */
    private ChatRoomInfo groupInfo;

    /**
     * Launches this screen for one group, passing its IM id under the "imId" key that initData
     * reads back.
     */
    public static void start(Context context, String imId) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imId", imId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        GroupInfoComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            imId = bundle.getString("imId");
        }

        initRefresh();

        initMembers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only on creation, so the screen is refreshed after
        // returning from any screen opened from here.
        mPresenter.getGroupInfo(imId);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
    }

    private void initMembers() {
        // Five avatars per row.
        ArmsUtils.configRecyclerView(rvMembers, new GridLayoutManager(context, 5));
        rvMembers.setAdapter(userAdapter);

        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean userBean = (UserBean) adapter.getItem(position);
                if (null != userBean) {
                    // The avatar URL field doubles as a marker. The two placeholder items appended
                    // by showGroupOperation carry "1" (invite) and "2" (more members); any other
                    // item is a real member and opens that member's profile by id.
                    if ("1".equals(userBean.getAvatarUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("group_id", imId);
                        // Opens the contact list, passing this group's id under "group_id".
                        RouterUtils.navigation(GroupInfoActivity.this, "/im/ContactListActivity", bundle);
                    } else if ("2".equals(userBean.getAvatarUrl())) {
                        GroupUserListActivity.startWithGroup(context, groupInfo);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("userId", userBean.getId());
                        RouterUtils.navigation(context, "/user/MemberInfoActivity", bundle);
                    }
                }
            }
        });
    }

    @OnClick({R2.id.rl_group_name, R2.id.ll_group_notice, R2.id.btn_match_users, R2.id.btn_exit_group, R2.id.tv_more_members})
    public void onViewClicked(View view) {
        // Every click is ignored until the first group load has set groupInfo.
        if (null == groupInfo) {
            return;
        }

        int viewId = view.getId();

        if (viewId == R.id.rl_group_name) {
            // Only the owner may edit the name; taps from other members do nothing.
            if (groupInfo.getOwnerId() == UserManager.getInstance().getUserId()) {
                // The string resource tells the edit screen which field it edits. Its result comes
                // back through onActivityResult.
                EditGroupInfoActivity.startForResult((Activity) context, R.string.im_modify_group_name, groupInfo);
            }
        } else if (viewId == R.id.tv_more_members) {
            GroupUserListActivity.startWithGroup(context, groupInfo);
        } else if (viewId == R.id.ll_group_notice) {
            if (groupInfo.getOwnerId() == UserManager.getInstance().getUserId()) {
                EditGroupInfoActivity.startForResult((Activity) context, R.string.im_modify_group_notice, groupInfo);
            }
        } else if (viewId == R.id.btn_match_users) {
            mPresenter.matchUsers();
        } else if (viewId == R.id.btn_exit_group) {
            // The same button dismisses the group for the owner and leaves it for anyone else.
            // showGroupOperation relabels it for the owner.
            if (groupInfo.getOwnerId() == UserManager.getInstance().getUserId()) {
                mPresenter.dismissGroup();
            } else {
                mPresenter.exitGroup();
            }
        }
    }

    @Override
    public void showGroupOperation(ChatRoomInfo chatRoomInfo) {
        // Cache the group first, so the click handlers and the member list screen use this data.
        this.groupInfo = chatRoomInfo;

        tvGroupName.setText(chatRoomInfo.getName());
        tvGroupNotice.setText(chatRoomInfo.getNotice());

        // setNewData replaces the whole list, which drops the placeholders from the previous load.
        // They are appended again below. For example, 3 members become 5 items, with the invite
        // marker at position 3 and the more marker at position 4.
        userAdapter.setNewData(chatRoomInfo.getUserList());
        // 末尾追加邀请入口("1")和更多成员入口("2")
        UserBean addBean = new UserBean();
        addBean.setAvatarUrl("1");
        UserBean moreBean = new UserBean();
        moreBean.setAvatarUrl("2");
        userAdapter.addData(addBean);
        userAdapter.addData(moreBean);

        // Visibility and label are changed only for the owner. For other users they keep the state
        // defined in the layout.
        if (chatRoomInfo.getOwnerId() == UserManager.getInstance().getUserId()) {
            btnMatchUsers.setVisibility(View.VISIBLE);
            btnExitGroup.setText("解散群聊");
        }
    }

    @Override
    public void onOperationSuccess() {
        // After a leave or dismiss succeeds, the app returns to the group list. CLEAR_TOP removes
        // any activities above an existing GroupListActivity in the task, and then this screen
        // finishes as well.
        Intent intent = new Intent(context, GroupListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        killMyself();
    }

    @Override
    public void onOperationFailed() {
        // Only stops the pull-to-refresh spinner; the data already shown is kept.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh calls refreshGroupInfo, which takes no id, unlike the getGroupInfo(imId)
        // call made on resume.
        mPresenter.refreshGroupInfo();
    }

    /**
     * The dialog is created on first use and reused for later show and hide calls.
     */
    private void showLoading(boolean isShown) {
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
        showLoading(true);
    }

    @Override
    public void hideLoading() {
        showLoading(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Null or empty messages are dropped instead of showing a blank toast.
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

        // A cancelled or failed result leaves the screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (null != data) {
            // An edit screen may return the updated group, serialized under ChatRoomInfo's simple
            // class name. If it does, the screen redraws from that group without asking the
            // presenter. Otherwise it falls through to a refresh.
            ChatRoomInfo chatRoomInfo = (ChatRoomInfo) data.getExtras().getSerializable(ChatRoomInfo.class.getSimpleName());
            if (null != chatRoomInfo) {
                showGroupOperation(chatRoomInfo);
                return;
            }
        }

        // 刷新页面
        mPresenter.refreshGroupInfo();
    }
}
