/*
 * Lists the user's delivery addresses and sends each row action either to the presenter or to the
 * address form. Pull-to-refresh reloads the whole list, finishRefresh stops the indicator, and
 * paging is turned off. Delete, set-default and edit are told apart by which child view inside a
 * row was tapped. Both edit and the add button open the form, passing either the row's bean or
 * null. When the form returns RESULT_OK on request 516, the list is loaded again from the server
 * instead of being patched locally.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerReceiveAddressListComponent;
import com.soltefen.user.mvp.contract.ReceiveAddressListContract;
import com.soltefen.user.mvp.presenter.ReceiveAddressListPresenter;
import com.soltefen.user.mvp.ui.adapter.ReceiveAddressAdapter;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.ReceiveAddressBean;

/**
 * 收货地址: the list, set default, delete, edit and add (the form answers on request code 516).
 */
public class ReceiveAddressListActivity extends BaseActivity<ReceiveAddressListPresenter> implements
        ReceiveAddressListContract.ReceiveAddressListView {

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    ReceiveAddressAdapter adapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerReceiveAddressListComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_receive_address_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Only pull-to-refresh is offered, so the list arrives in a single load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> mPresenter.loadAddresses(true));
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The item is read by position from the injected adapter, which is the same
                // adapter the listener is registered on.
                ReceiveAddressBean bean = adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.tv_del) {
                    mPresenter.deleteAddress(bean.getId());
                } else if (id == R.id.rbtn_is_default) {
                    // The bean is marked as default locally before it is sent, so the presenter
                    // receives it already flagged; other rows are not touched here.
                    bean.setIsDefault(1);
                    mPresenter.setDefaultAddress(bean);
                } else if (id == R.id.tv_editor) {
                    // Passes the row's bean for editing; the add button passes null to get a blank
                    // form.
                    AddReceiveAddressActivity.start(ReceiveAddressListActivity.this, bean);
                }
            }
        });
    }

    @OnClick(R2.id.btn_add_address)
    public void onViewClicked() {
        AddReceiveAddressActivity.start(this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 516 && resultCode == RESULT_OK) {
            mPresenter.loadAddresses(true);
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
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
