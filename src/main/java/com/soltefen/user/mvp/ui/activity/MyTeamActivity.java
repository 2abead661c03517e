/*
 * Lists team members in a vertical RecyclerView with pull-to-refresh only; each refresh calls the
 * presenter's requestDatas. The presenter drives the screen back through the view methods:
 * finishRefresh, showEmpty, loading and messages. A tap on a row's member area opens that member's
 * info page. The empty page is inflated once and reused.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.MyTeamComponent;
import com.soltefen.user.mvp.contract.MyTeamContract;
import com.soltefen.user.mvp.presenter.MyTeamPresenter;
import com.soltefen.user.mvp.ui.adapter.MemberListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class MyTeamActivity extends BaseActivity<MyTeamPresenter> implements MyTeamContract.MyTeamView, OnRefreshListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @Inject
    MemberListAdapter memberListAdapter;
    /**
     * Set in initData and used as the Context for the layout manager, the empty view and member
     * navigation.
     */
    private Context context;

    private LoadingDialog loadingDialog;
    private View emptyView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        MyTeamComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.public_activity_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        initRefreshLayout();
        initRecyclerView();
    }
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Load more is turned off, so only a pull-down refresh asks for data.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(context));

        recyclerView.setAdapter(memberListAdapter);
        // The adapter gets list type 5 after it is attached to the RecyclerView.
        memberListAdapter.setListType(5);
        memberListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the rl_member child act; other child clicks fetch the item and do
                // nothing with it.
                final UserBean item = (UserBean) adapter.getItem(position);
                if (view.getId() == R.id.rl_member) {
                    MemberInfoActivity.start(context, item.getId());
                }
            }
        });
    }

    @Override
    public void showEmpty() {
        // Inflated with a null parent on the first empty result, then reused by later calls.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.public_empty_page, null, false);
        }
        memberListAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.requestDatas();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    private void showLoadingDialog(boolean flag) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // The title is set only once, when the dialog is first created.
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (flag) {
            // Unlike the album screen, show is called without checking whether the dialog is
            // already visible.
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void hideLoading() {
        showLoadingDialog(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages are ignored.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}
