/*
 * Lists group conversations in a pull-to-refresh list and opens a chat when one is tapped. The
 * injected ConversationListAdapter holds the items, and this class never sets their data itself.
 * Taps on an item's child views go to the presenter. The presenter's view callbacks are
 * showChatDetail, which opens the chat screen, and clearChatHistory, which here only ends the
 * refresh spinner. Load-more is disabled, so pull-to-refresh is the only reload the user can
 * trigger.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMConversation;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.GroupListComponent;
import com.soltefen.easeim.mvp.contract.ChatContract;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;
import com.soltefen.easeim.mvp.presenter.GroupListPresenter;
import com.soltefen.easeim.mvp.ui.adapter.ConversationListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;

public class GroupListActivity extends BaseActivity<GroupListPresenter> implements ChatContract.ChatView, OnRefreshListener {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Inject
    ConversationListAdapter conversationAdapter;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set to this activity in initData and used for the layout manager and for starting the chat
     * screen.
     */
    private Context context;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        GroupListComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.public_activity_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        initRefresh();
        initList();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        // The list has no paging, so only pull-to-refresh is active.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initList() {
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(context));
        recyclerView.setAdapter(conversationAdapter);

        // Only child-view clicks are handled here. rl_conversation acts as the tap target for the
        // whole row.
        conversationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are Hyphenate SDK conversations, so the conversation id is the chat's IM
                // id.
                EMConversation conversation = (EMConversation) adapter.getItem(position);

                int viewId = view.getId();
                if (viewId == R.id.rl_conversation) { // 跳转到聊天页
                    // Hands the conversation id to the presenter. showChatDetail is the view
                    // callback that opens the chat.
                    mPresenter.openChat(conversation.conversationId());
                } else if (viewId == R.id.btn_set_top) { // 设置置顶
                    // The whole conversation object is passed, not just its id.
                    mPresenter.setTop(conversation);
                } else if (viewId == R.id.btn_delete) {
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the group list. The spinner is stopped when the presenter calls
        // clearChatHistory.
        mPresenter.refreshGroupList();
    }

    @Override
    public void showChatDetail(ChatRoomInfo chatRoomInfo) {
        ChatActivity.start(context, chatRoomInfo);
    }

    @Override
    public void clearChatHistory() {
        // Despite its name, this only ends the refresh animation; no history is cleared here.
        refreshLayout.finishRefresh();
    }

    private LoadingDialog loadingDialog;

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
