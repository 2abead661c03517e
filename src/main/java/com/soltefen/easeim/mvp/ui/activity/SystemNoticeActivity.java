/*
 * Lists system notices in a pull-to-refresh list backed by SystemNoticePresenter, and also inserts
 * notices that arrive live as chat command messages. initData sets up the list, registers the
 * message listener and loads the first page. Refresh reloads with clear set to true, and load-more
 * appends with clear set to false. The presenter answers through showSystemNotices and ends the
 * refresh and load-more spinners through markNoticesRead and showNoticeEmpty. Tapping a notice
 * opens its title and detail in a web view page.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.DaggerSystemNoticeComponent;
import com.soltefen.easeim.mvp.contract.SystemNoticeContract;
import com.soltefen.easeim.mvp.model.member.SystemNotice;
import com.soltefen.easeim.mvp.presenter.SystemNoticePresenter;
import com.soltefen.easeim.mvp.ui.adapter.SystemNoticeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collection;
import java.util.List;

import me.jessyan.armscomponent.commonres.ui.WebviewHtmlActivity;
import me.jessyan.armscomponent.commonres.view.recyclerview.SpaceItemDecoration;
import me.jessyan.armscomponent.commonsdk.utils.JsonLogger;

import static com.jess.arms.utils.Preconditions.checkNotNull;

public class SystemNoticeActivity extends BaseActivity<SystemNoticePresenter> implements SystemNoticeContract.SystemNoticeView, OnRefreshLoadMoreListener {

    @BindView(R2.id.smart_refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    private SystemNoticeAdapter adapter;

    /**
     * Only command messages are handled; the other callbacks are empty.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // The list is changed inside a post on the RecyclerView so that the adapter update
            // runs on the main thread.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    for (EMMessage message : messages) {
                        String action = ((EMCmdMessageBody) message.getBody()).action();
                        // Only the system_message action is used. Its attr1 extension holds the
                        // notice as JSON, which Gson turns into a SystemNotice placed at position
                        // 0 so that new notices appear first.
                        if ("system_message".equals(action)) {
                            String extString = message.ext().get("attr1").toString();
                            SystemNotice systemNotice = JsonLogger.GSON.fromJson(extString, SystemNotice.class);
                            adapter.addData(0, systemNotice);
                        }
                    }
                }
            });

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSystemNoticeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_system_notice;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // Registered after the adapter exists, because the listener writes into it; onDestroy
        // removes it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        mPresenter.loadNotices(true);
    }

    private void initRecyclerView() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts with no data; the first loadNotices call fills it through showSystemNotices.
        adapter = new SystemNoticeAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(6), 2));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SystemNotice notice = SystemNoticeActivity.this.adapter.getItem(position);
                // The page opens only when the position yields a non-null notice.
                if (notice != null)
                    WebviewHtmlActivity.start(SystemNoticeActivity.this, notice.getTitle(), notice.getDetail(), null);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * When clear is true the list is replaced (first page or refresh); when it is false the page
     * is appended after the current items.
     */
    @Override
    public void showSystemNotices(List<SystemNotice> systemNoticeList, boolean clear) {
        if (clear)
            adapter.setNewData(systemNoticeList);
        else
            adapter.addData((Collection<SystemNotice>) systemNoticeList);
    }

    /**
     * Only ends the refresh animation.
     */
    @Override
    public void markNoticesRead() {
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * Only ends the load-more animation.
     */
    @Override
    public void showNoticeEmpty() {
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadNotices(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadNotices(true);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
