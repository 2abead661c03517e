/*
 * Shows the users who joined an activity, with pull-to-refresh and load-more paging driven by the
 * presenter. initData reads activeId and ownerId from the launch extras, registers this activity
 * as refresh and load-more listener, sets up the list and then asks the presenter for the first
 * load. Row buttons either open a user's videos for this activity or send an invite through the
 * presenter. The presenter answers through the View callbacks, which end the refresh and load-more
 * animations, mark the end of data, show the empty page or toast messages.
 */
package com.soltefen.active.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.active.R;
import com.soltefen.active.di.component.JoinedUserListComponent;
import com.soltefen.active.mvp.contract.JoinedUserListContract;
import com.soltefen.active.mvp.presenter.JoinedUserListPresenter;
import com.soltefen.active.mvp.ui.adapter.JoinedUsersAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class JoinedUserListActivity extends BaseActivity<JoinedUserListPresenter> implements JoinedUserListContract.View,
        OnLoadMoreListener, OnRefreshListener {

    @BindView(2131493466)
    RecyclerView recyclerView;
    @BindView(2131493470)
    SmartRefreshLayout refreshLayout;
    @Inject
    JoinedUsersAdapter usersAdapter;
    private Context context;
    private LoadingDialog loadingDialog;
    private long activeId;
    private View emptyView;
    private long ownerId;

    /**
     * Started without a result; ownerId reaches the adapter in setupUserList.
     */
    public static void start(Context context, long activeId, long ownerId) {
        Intent intent = new Intent(context, JoinedUserListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("activeId", activeId);
        bundle.putLong("ownerId", ownerId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        JoinedUserListComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.public_activity_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;

        Bundle bundle = getIntent().getExtras();
        // Missing extras leave both ids at 0, and 0 is then used for the load and for the adapter.
        if (bundle != null) {
            activeId = bundle.getLong("activeId");
            ownerId = bundle.getLong("ownerId");
        }
        // Listeners and the adapter are in place before the first load is requested, so the
        // presenter's answers have a list and a refresh layout to update.
        setRefreshListeners();
        setupUserList();
        mPresenter.loadJoinedUsers(activeId);
    }

    private void setRefreshListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void setupUserList() {
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(context));
        recyclerView.setAdapter(usersAdapter);
        // The owner id is handed to the adapter; how rows use it is up to JoinedUsersAdapter.
        usersAdapter.setUserId(ownerId);
        usersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean userBean = (UserBean) adapter.getItem(position);
                // Child clicks are told apart by view id; any other child id does nothing.
                int id = view.getId();
                if (id == R.id.tv_see_video) {
                    ViewVideosActivity.start(context, activeId, userBean);
                } else if (id == R.id.tv_invitation) {
                    // The invite sends only the clicked user's id; the activity id is not passed
                    // here.
                    mPresenter.inviteUser(userBean.getId());
                }
            }
        });
    }

    private void toggleLoading(boolean visible) {
        // The dialog is created on first use and then reused for every show and dismiss.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (visible) {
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh passes true and load-more passes false to the same presenter request.
        mPresenter.requestJoinedUsers(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.requestJoinedUsers(false);
    }

    @Override
    public void showNoMoreData() {
        // Called when the presenter reports that no more pages exist; the adapter gets filter
        // status 1.
        usersAdapter.setFilterStatus(1);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmptyView() {
        // The empty page is inflated once without a parent and reused on later calls.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.public_empty_page, null, false);
        }
        usersAdapter.setEmptyView(emptyView);
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}
