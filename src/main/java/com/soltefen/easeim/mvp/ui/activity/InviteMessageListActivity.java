/*
 * Shows received invitation messages in a pull-to-refresh list and lets the user accept or refuse
 * each one. Opening the screen resets the stored unread invitation count to zero. Pull-to-refresh
 * calls the presenter's loadInvites with true, and load-more calls it with false. The load-more
 * listener is registered but switched off. Accept and refuse pass both the row position and the
 * message to the presenter. stopLoading is the callback that ends the refresh spinner.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.InviteMessageListComponent;
import com.soltefen.easeim.mvp.contract.InviteMessageListContract;
import com.soltefen.easeim.mvp.presenter.InviteMessageListPresenter;
import com.soltefen.easeim.mvp.ui.adapter.InviteMessageListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonsdk.entity.InviteMessage;
import me.jessyan.armscomponent.commonsdk.db.InviteMessageManager;

public class InviteMessageListActivity extends BaseActivity<InviteMessageListPresenter> implements InviteMessageListContract.InviteMessageListView,
        OnLoadMoreListener, OnRefreshListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Inject
    InviteMessageListAdapter inviteAdapter;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set in initData before the loading dialog or list setup use it. The loading dialog is built
     * from this field rather than from this.
     */
    private Context context;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        InviteMessageListComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.public_activity_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        // The unread count kept by InviteMessageManager is zeroed as soon as the screen opens,
        // before any list data arrives.
        InviteMessageManager.getInstance().setUnreadCount(0);
        initRefresh();
        initList();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        // The load-more listener is registered, but the next line disables it, so onLoadMore runs
        // only if load-more is turned on again later.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(false);
    }

    private void initList() {
        // A vertical divider between rows, added before the layout manager and adapter are
        // attached.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(context));
        recyclerView.setAdapter(inviteAdapter);

        // Only child views with registered ids reach this listener. A tap elsewhere on a row does
        // nothing.
        inviteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are InviteMessage records from the common SDK.
                InviteMessage inviteMessage = (InviteMessage) adapter.getItem(position);

                int viewId = view.getId();
                if (viewId == R.id.btn_agree) {
                    // Passes the adapter position along with the message.
                    mPresenter.acceptInvite(position, inviteMessage);

                } else if (viewId == R.id.btn_refuse) {
                    // Refuse mirrors accept, with the same position and message arguments.
                    mPresenter.refuseInvite(position, inviteMessage);

                }
            }
        });
    }

    private LoadingDialog loadingDialog;

    /**
     * The dialog is created on first use and reused for later show and hide calls.
     */
    private void showLoading(boolean isShown) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // true asks for a fresh load, the same value the pull gesture always sends.
        mPresenter.loadInvites(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // false is passed for a load-more request.
        mPresenter.loadInvites(false);
    }

    @Override
    public void stopLoading() {
        // Ends only the refresh animation.
        refreshLayout.finishRefresh();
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
