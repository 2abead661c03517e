/*
 * Shows a group's members in a list with a side index bar, and works in three modes. The modes are
 * picking one member to hand back to the caller, browsing members to open their profiles, and an
 * owner-only edit mode for selecting members to delete. Callers start it either with a group IM id
 * and a select flag via startForResult, or with a full ChatRoomInfo via startWithGroup. In the
 * second case the group's own IM id is used and its owner id is given to the adapter. initData
 * reads these extras before building the list, then asks the presenter for the members. Edit mode
 * is entered from the owner-only options menu and left through cancel, complete or back.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.soltefen.easeim.di.component.GroupUserListComponent;
import com.soltefen.easeim.mvp.contract.GroupUserListContract;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;
import com.soltefen.easeim.mvp.model.member.GroupMemberBean;
import com.soltefen.easeim.mvp.presenter.GroupUserListPresenter;
import com.soltefen.easeim.mvp.ui.adapter.GroupUserListAdapter;
import com.soltefen.easeim.mvp.ui.widget.sideview.Sidebar;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.recyclerview.TopLayoutManager;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

public class GroupUserListActivity extends BaseActivity<GroupUserListPresenter> implements GroupUserListContract.GroupUserListView {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R2.id.sidebar)
    Sidebar sidebar;

    @BindView(R2.id.tv_floating_header)
    TextView tvFloatingHeader;

    @BindView(R2.id.rl_edit_header)
    RelativeLayout rlEditHeader;

    @BindView(R2.id.btn_delete)
    Button btnDelete;

    @Inject
    GroupUserListAdapter memberAdapter;

    private Context context;
    private LoadingDialog loadingDialog;

    /**
     * IM id of the group whose members are loaded. It comes from "groupImId" or, when a group
     * object was passed, from that group.
     */
    private String groupImId;

    /**
     * True when the caller wants one member returned as a result instead of browsing.
     */
    private boolean isSelectUser = false;

    /**
     * Changed only through setEditMode, so the header, delete button and adapter selection mode
     * always switch together.
     */
    private boolean isEditMode = false;

    /**
     * Set only when the screen is started through startWithGroup. Otherwise it is null, which
     * hides the edit menu and leaves the adapter's owner id unset.
     */
    private ChatRoomInfo groupInfo;

    public static void startForResult(Activity from, String groupImId, boolean isSelectUser) {
        Intent intent = new Intent(from, GroupUserListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelectUser", isSelectUser);
        bundle.putString("groupImId", groupImId);
        intent.putExtras(bundle);
        // Request code 1026 identifies this screen's result in the caller's onActivityResult.
        from.startActivityForResult(intent, 1026);
    }

    public static void startWithGroup(Context context, ChatRoomInfo chatRoomInfo) {
        Intent intent = new Intent(context, GroupUserListActivity.class);
        Bundle bundle = new Bundle();
        // The group is serialized under ChatRoomInfo's simple class name, the same key initData
        // reads.
        bundle.putSerializable(ChatRoomInfo.class.getSimpleName(), chatRoomInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        GroupUserListComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group_user_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            groupImId = bundle.getString("groupImId");
            // getBoolean returns false when the key is absent, as it is when the screen is started
            // with startWithGroup.
            isSelectUser = bundle.getBoolean("isSelectUser");
            groupInfo = (ChatRoomInfo) bundle.getSerializable(ChatRoomInfo.class.getSimpleName());
            if (null != groupInfo) {
                // startWithGroup puts no "groupImId", so getString above returns null and this
                // line supplies the id from the group.
                groupImId = groupInfo.getImId();
            }
        }

        initList();
        // The sidebar is bound after initList has given the RecyclerView its layout manager and
        // adapter.
        sidebar.setListView(recyclerView);

        // The id may be null if no extras were passed.
        mPresenter.getGroupUsers(groupImId);
    }

    private void initList() {
        TopLayoutManager layoutManager = new TopLayoutManager(context);
        ArmsUtils.configRecyclerView(recyclerView, layoutManager);
        recyclerView.setAdapter(memberAdapter);

        if (null != groupInfo) {
            // Without a group object the adapter never receives an owner id.
            memberAdapter.setOwnerId(groupInfo.getOwnerId());
        }

        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMemberBean memberBean = (GroupMemberBean) adapter.getItem(position);
                // Select mode takes priority over edit mode. The tapped member is returned under
                // GroupMemberBean's simple class name with RESULT_OK, and the screen closes.
                if (isSelectUser) { // 选择用户回传
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(GroupMemberBean.class.getSimpleName(), memberBean);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    killMyself();
                } else {
                    // In edit mode the current user cannot be selected. Tapping one's own row
                    // falls through to opening one's profile.
                    if (isEditMode && memberBean.getId() != UserManager.getInstance().getUserId()) {
                        if (memberAdapter.isItemChecked(position)) {
                            memberAdapter.setItemChecked(position, false);
                        } else {
                            memberAdapter.setItemChecked(position, true);
                        }
                        // Only this row is redrawn to show its new check state.
                        memberAdapter.notifyItemChanged(position);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("userId", memberBean.getId());
                        RouterUtils.navigation(context, "/user/MemberInfoActivity", bundle);
                    }
                }
            }
        });

        memberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMemberBean memberBean = (GroupMemberBean) adapter.getItem(position);
                // cb_sofa_status is the only child view handled, and its change goes straight to
                // the presenter.
                if (view.getId() == R.id.cb_sofa_status) {
                    mPresenter.changeSofaStatus(memberBean);
                }
            }
        });
    }

    @OnClick({R2.id.btn_complete, R2.id.tv_cancel, R2.id.btn_delete})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_cancel) {
            // Cancel and complete both just leave edit mode; neither one deletes anything.
            setEditMode(false);
        } else if (viewId == R.id.btn_complete) {
            setEditMode(false);
        } else if (viewId == R.id.btn_delete) {
            // Deleting needs at least one selected member. A null or empty selection shows a
            // message and sends nothing to the presenter.
            List<GroupMemberBean> list = memberAdapter.getSelectedMembers();
            if (null == list || list.size() == 0) {
                showMessage("请至少选择一名成员!");
                return;
            }
            mPresenter.deleteUsers(list);
        }
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        rlEditHeader.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        // Switches the adapter between plain rows and selectable rows.
        memberAdapter.setSelectMode(isEditMode);
        btnDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit menu appears only for the owner. Because groupInfo is null when the screen was
        // started with startForResult, the menu never appears in that case.
        if (null != groupInfo && groupInfo.getOwnerId() == UserManager.getInstance().getUserId()) {
            getMenuInflater().inflate(R.menu.menu_edit_black, menu);
        }
        // Returning true lets the menu show even when nothing was inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.item_edit) {
            setEditMode(true);
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (isEditMode) {
            setEditMode(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setResultOk() {
        // Sets RESULT_OK with no data intent. The caller receives it when this screen finishes.
        setResult(RESULT_OK);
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
}
