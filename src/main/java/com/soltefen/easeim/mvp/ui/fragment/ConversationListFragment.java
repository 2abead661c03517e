/*
 * Shows the conversation list under three header rows (system notices, new-friend invites, my
 * groups), with a search box that filters the list as the user types. Dagger injects the adapter
 * and presenter in setupFragmentComponent. initData then wires the search box and builds the list,
 * whose header builders store the count and message views that the presenter callbacks later write
 * into. Pull-to-refresh and onResume ask the presenter for conversations and unread counts, and
 * the presenter answers through the view-contract methods. A chat-SDK listener, registered when
 * the list is built and removed in onDestroy, copies the titles of incoming system-notice command
 * messages into the system-notice header.
 */
package com.soltefen.easeim.mvp.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.ConversationComponent;
import com.soltefen.easeim.mvp.contract.VideoCallContract;
import com.soltefen.easeim.mvp.model.member.SystemNotice;
import com.soltefen.easeim.mvp.presenter.ConversationListPresenter;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;
import com.soltefen.easeim.mvp.ui.activity.CreateGroupActivity;
import com.soltefen.easeim.mvp.ui.activity.GroupListActivity;
import com.soltefen.easeim.mvp.ui.activity.InviteMessageListActivity;
import com.soltefen.easeim.mvp.ui.activity.SystemNoticeActivity;
import com.soltefen.easeim.mvp.ui.adapter.ConversationListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.popup.TextListPopup;
import me.jessyan.armscomponent.commonsdk.utils.JsonLogger;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

import org.simple.eventbus.EventBus;

import static com.jess.arms.utils.Preconditions.checkNotNull;

/**
 * Shows the history of conversations
 */
@Route(path = "/im/ConversationListFragment")
public class ConversationListFragment extends BaseFragment<ConversationListPresenter> implements VideoCallContract.VideoCallView, OnRefreshListener {

    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Supplied by the injection in setupFragmentComponent, so it is null until that has run.
     */
    @Inject
    ConversationListAdapter conversationAdapter;

    /**
     * These six header views are assigned only by the create*Header methods, so the count
     * callbacks below depend on initRecyclerView having built the headers first.
     */
    private TextView newFriendCountView, newFriendMessageView;
    private TextView systemNoticeCountView, systemNoticeMessageView;
    private TextView myGroupCountView, myGroupMessageView;
    private TextListPopup popupMenu;
    private final String[] menuItems = {"添加好友", "创建群聊"};
    private LoadingDialog loadingDialog;
    /**
     * When set, onSaveInstanceState saves a flag, and onActivityCreated then skips its normal
     * setup on recreation.
     */
    public boolean isConflict;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        ConversationComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_list, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With the saved flag present, this returns before calling super, so none of the
        // base-class activity-created work runs for that instance.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // mContext must be set before initRecyclerView, which uses it for the layout manager and
        // the header inflation.
        mContext = getContext();
        etSearch.setHint("搜索本列表的昵称");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the text length. Clearing the text from onViewClicked
                // therefore also hides the icon and resets the filter to the empty query.
                ivClearSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                conversationAdapter.getFilter().filter(s);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Done after the search box setup. The list and its headers exist only once
        // initRecyclerView has returned.
        setRefreshListener();
        initRecyclerView();
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(mContext));
        conversationAdapter.bindToRecyclerView(recyclerView);
        // Headers appear above the conversations in the order they are added: system notice, then
        // new friends, then my groups.
        conversationAdapter.addHeaderView(createSystemNoticeHeader());
        conversationAdapter.addHeaderView(createNewFriendHeader());
        conversationAdapter.addHeaderView(createMyGroupHeader());
        conversationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every clickable child belongs to a conversation row; the header
                // rows use their own itemClickListener.
                EMConversation conversation = (EMConversation) adapter.getItem(position);
                String conversationId = conversation.conversationId();
                // get the conversation id

                int id = view.getId();
                if (id == R.id.rl_conversation) {
                    // A conversation whose id equals the logged-in user is refused with a message
                    // instead of opening a chat.
                    if (conversationId.equals(EMClient.getInstance().getCurrentUser())){
                        showMessage(getString(R.string.Cant_chat_with_yourself));
                    } else if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                        // ChatActivity receives 1 for a one-to-one chat, 2 for a group chat and 3
                        // for a chat room. Any other type opens nothing.
                        ChatActivity.start(mContext, conversationId, 1);
                    } else if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                        ChatActivity.start(mContext, conversationId, 2);
                    } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                        ChatActivity.start(mContext, conversationId, 3);
                    }
                } else if (id == R.id.btn_set_top) {
                    // Pin and delete are handed to the presenter, which then owns refreshing the
                    // list.
                    mPresenter.setTop(conversation);
                } else if (id == R.id.btn_delete) {
                    mPresenter.deleteConversation(conversationId);
                }
            }
        });

        // register message listener
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private View createNewFriendHeader() {
        // Inflated with no parent because the adapter attaches the header itself. The count and
        // message views are kept for the later unread-count updates.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_new_friend_notice, null, false);
        newFriendCountView = header.findViewById(R.id.tv_unread_count);
        newFriendMessageView = header.findViewById(R.id.tv_message);
        header.setOnClickListener(itemClickListener);
        return header;
    }

    private View createSystemNoticeHeader() {
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_system_notice, null, false);
        systemNoticeCountView = header.findViewById(R.id.tv_unread_count);
        systemNoticeMessageView = header.findViewById(R.id.tv_message);
        header.setOnClickListener(itemClickListener);
        return header;
    }

    private View createMyGroupHeader() {
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_my_group, null, false);
        myGroupCountView = header.findViewById(R.id.tv_unread_count);
        myGroupMessageView = header.findViewById(R.id.tv_message);
        header.setOnClickListener(itemClickListener);
        return header;
    }

    /**
     * Dispatches by view id. The menu button opens the add-friend or create-group popup, and the
     * clear icon empties the search text.
     */
    @OnClick({2131493190, 2131493240})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ibtn_firends_operation) {
            showFriendsOperationMenu(view);
        } else if (id == R.id.iv_clear_search) {
            etSearch.getText().clear();
        }
    }
    
    public void showFriendsOperationMenu(View view) {
        // The popup is built on first use and then reused, so its item listener is created only
        // once.
        if (popupMenu == null) {
            popupMenu = new TextListPopup(mContext, menuItems, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupMenu.dismiss();
                    // Position 0 is "添加好友" and goes to the member search route. Any other
                    // position, which can only be "创建群聊", opens group creation.
                    if (position == 0) {
                        RouterUtils.navigate(mContext, "/user/SearchMemberActivity");
                    } else {
                        ArmsUtils.startActivity(CreateGroupActivity.class);
                    }
                }
            });
        }
        popupMenu.showAtAnchor(view);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh spinner keeps running until the presenter calls pauseCall, which finishes
        // it.
        mPresenter.loadConversations();
    }

    @Override
    public void showCallStatus(int inviteCount) {
        // Shows the new-friend invite count. For example, 3 makes the badge visible with "3" and
        // the text "您有3条未读消息", while 0 hides the badge and shows "暂无新消息". Only a positive count
        // posts the "imnew_message" event on EventBus.
        newFriendCountView.setVisibility(inviteCount > 0 ? View.VISIBLE : View.INVISIBLE);
        newFriendCountView.setText(String.valueOf(inviteCount));
        newFriendMessageView.setText(inviteCount > 0 ? String.format("您有%d条未读消息", inviteCount) : "暂无新消息");
        if (inviteCount > 0) EventBus.getDefault().post("imnew_message", "imnew_message");
    }

    @Override
    public void setCameraState(int groupInviteCount) {
        // Same pattern as the invite count, applied to the my-group header, but no EventBus event
        // is posted.
        myGroupCountView.setVisibility(groupInviteCount > 0 ? View.VISIBLE : View.INVISIBLE);
        myGroupCountView.setText(String.valueOf(groupInviteCount));
        myGroupMessageView.setText(groupInviteCount > 0 ? String.format("您有%d条未读消息", groupInviteCount) : "暂无新消息");
    }

    @Override
    public void pauseCall() {
        // Guarded because the presenter may report back when the view is no longer bound.
        if(refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void switchCamera() {
        // Shows the system-notice badge with the text "1"; the badge is hidden again when that
        // header is tapped.
        String type = "1";
        systemNoticeCountView.setVisibility(View.VISIBLE);
        systemNoticeCountView.setText(String.valueOf(Integer.valueOf(type)));
    }
    
    private void toggleLoading(boolean visible) {
        // The dialog is created on first use and then reused for every later show and hide.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setTitle(R.string.public_loading);
        }
        
        if (visible) 
            loadingDialog.show();
        else
            loadingDialog.dismiss();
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
        checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the unread counts each time the fragment comes back to the foreground, so the
        // header badges reflect changes made in other screens.
        mPresenter.loadUnreadCounts();
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // The SDK callback may arrive off the main thread. Posting to the RecyclerView runs
            // the loop on the UI thread, where the header text may be changed.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    for (EMMessage message : messages) {
                        EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
                        String action = body.action();
                        if ("system_message".equals(action)) {
                            // For a "system_message" action, the "attr1" extension holds a
                            // SystemNotice as JSON. Only its title is used, and each such message
                            // overwrites the previous one, so the last in the batch wins.
                            String code = message.ext().get("attr1").toString();
                            SystemNotice systemNotice = JsonLogger.GSON.fromJson(code, SystemNotice.class);
                            systemNoticeMessageView.setText(systemNotice.getTitle());
                        }
                    }
                }
            });
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Shared by all three header rows and dispatched by the root id of the tapped header.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.fl_new_friend_notice) {
                ArmsUtils.startActivity(InviteMessageListActivity.class);
            } else if (id == R.id.fl_system_notice) {
                // Hides the system-notice badge before opening the notice screen, so it stays
                // hidden until switchCamera shows it again.
                systemNoticeCountView.setVisibility(View.GONE);
                ArmsUtils.startActivity(SystemNoticeActivity.class);
            } else if (id == R.id.fl_my_group) {
                ArmsUtils.startActivity(GroupListActivity.class);
            }
        }
    };
    
    


    /**
     * No work is needed here; these contract methods are left empty.
     */
    @Override
    public void resumeCall() {

    }


    @Override
    public void endCall() {

    }


    @Override
    public void setMicrophoneMuted(boolean isMuted) {

    }
}
