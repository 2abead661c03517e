/*
 * Runs one conversation screen for a single chat, a group or a chat room, with the kind carried as
 * chatType and compared everywhere against an EMConversationType ordinal plus one. initData reads
 * the intent and has ChatPresenter open the conversation. It then builds the title, input menu and
 * swipe refresh, and for kinds other than the chat-room ordinal also builds the message list and
 * sets ready. Input-menu and list callbacks hand sends, calls, gifts, recalls and deletes to the
 * presenter, which answers through view methods such as showUserInfo, showCallApplyResult and
 * showGiftList. The ready flag guards every list refresh, and the group and chat-room listeners
 * close the screen when the conversation goes away.
 */
package com.soltefen.easeim.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.ui.EaseChatRoomListener;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.util.EasyUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lcw.library.imagepicker.ImagePicker;
import com.soltefen.easeim.R;
import com.soltefen.easeim.R2;
import com.soltefen.easeim.di.component.ChatComponentBuilder;
import com.soltefen.easeim.mvp.contract.CallApplyContract;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;
import com.soltefen.easeim.mvp.model.member.GroupMemberBean;
import com.soltefen.easeim.mvp.presenter.ChatPresenter;
import com.soltefen.easeim.mvp.ui.widget.ChatInputMenu;
import com.soltefen.easeim.mvp.ui.widget.MsgEditText;
import com.soltefen.easeim.mvp.ui.widget.message.ChatRowCallPresenter;
import com.soltefen.easeim.mvp.ui.widget.message.ChatRowGiftPresenter;
import com.soltefen.easeim.mvp.ui.widget.message.ChatRowNoticePresenter;
import com.soltefen.easeim.mvp.ui.widget.message.ChatRowRecallPresenter;
import com.soltefen.easeim.mvp.ui.widget.message.ChatRowVideoPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.picker.ImagePickerConfig;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.ui.CameraActivity;
import me.jessyan.armscomponent.commonres.ui.GSYVideoViewActivity;
import me.jessyan.armscomponent.commonres.view.GiftSelectView;
import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicNoBalanceDialog;
import me.jessyan.armscomponent.commonres.view.popup.GiftPopup;
import me.jessyan.armscomponent.commonres.view.popup.TextListPopup;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.entity.CallInfo;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.JsonLogger;
import me.jessyan.armscomponent.commonsdk.utils.MediaUtils;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonsdk.voice.VoiceCallManager;

/**
 * Reachable through the router path and through the two start helpers below; initData reads the
 * extras back.
 */
@Route(path = "/im/ChatActivity")
public class ChatActivity extends BaseActivity<ChatPresenter> implements CallApplyContract.CallApplyView {

    @BindView(2131493498)
    RelativeLayout rlSofa;

    @BindView(2131493261)
    ImageView ivSofaUserAvatar;

    @BindView(R2.id.cdv_boom_time)
    CountdownView cdvBoomTime;
    @BindView(2131493296)
    LinearLayout llBoomTime;

    @BindView(R2.id.gift_select_view)
    GiftSelectView giftSelectView;
    /**
     * Set up by initMessageList, which may never run; this is why every refresh of it is gated on
     * ready.
     */
    @BindView(2131493332)
    EaseChatMessageList messageList;
    /**
     * Its primary edit text is cast to MsgEditText in initInputMenu, so the layout must supply
     * that type.
     */
    @BindView(R2.id.input_menu)
    ChatInputMenu inputMenu;
    @BindView(2131493730)
    EaseVoiceRecorderView voiceRecorder;

    @BindView(2131493459)
    TextView publicToolbarTitle;

    /**
     * Made visible only when the chat-room listener reports a removal with a non-zero reason.
     */
    @BindView(2131493294)
    LinearLayout llAlertKickedOff;

    @BindView(2131493691) TextView tvSofaUserName;

    /**
     * Holds this activity; set first in initData so that callbacks and the picker launch can use
     * it as a context.
     */
    private Activity activity;
    /**
     * Created lazily by setLoadingVisible; showErrorMessage only retitles it when it already
     * exists.
     */
    private LoadingDialog loadingDialog;
    /**
     * Conversation id, from the imId extra or from ChatRoomInfo when that extra is present;
     * listener callbacks compare incoming ids against it.
     */
    private String imId;
    /**
     * Conversation kind as EMConversationType ordinal plus one; it defaults to 1 when the bundle
     * lacks it.
     */
    private int chatType;

    /**
     * Set from the intent on the ChatRoomInfo start path and replaced on each showGroupDetail; the
     * call buttons read the owner and the sofa user from it.
     */
    private ChatRoomInfo chatRoomInfo;

    /**
     * Taken from the input menu; atUser and the @ routing in onSendMessage both use it.
     */
    private MsgEditText inputEditText;

    /**
     * Holds the latest long-press popup so that its item listener can dismiss it; each long press
     * builds a new one.
     */
    private TextListPopup popupMenu;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in initMessageList and handed to the message list to choose custom rows.
     */
    private ChatRowProvider chatRowProvider;

    /**
     * Opens a single or group conversation by id; chatType must already be in the ordinal-plus-one
     * form that initData compares against.
     */
    public static void start(Context context, String imId, int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imId", imId);
        bundle.putInt("chatType", chatType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the screen from a ChatRoomInfo stored under its class simple name, with chatType fixed
     * at 2; initData then takes imId from the info.
     */
    public static void start(Context context, ChatRoomInfo info) {
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ChatRoomInfo.class.getSimpleName(), info);
        bundle.putInt("chatType", 2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component with this view, so mPresenter is set before initData uses
        // it.
        ChatComponentBuilder.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_chat;
    }

    /**
     * Comma-separated banned words, loaded in initData; each outgoing text is checked against
     * every entry.
     */
    private String sensitiveWords;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        activity = this;

        // Reads the word list from the shared-preference file share_data; an empty or missing
        // value turns filtering off.
        sensitiveWords = SPUtils.getInstance("share_data").getString("sensitive_characters");
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity.getApplicationContext(), R.color.public_yellow));

        Bundle bundle = getIntent().getExtras();

        // Without extras, imId stays null and chatType stays 0, and the presenter is still called
        // with these values.
        if (bundle != null) {
            imId = bundle.getString("imId");
            chatType = bundle.getInt("chatType", 1);
            chatRoomInfo = (ChatRoomInfo) bundle.getSerializable(ChatRoomInfo.class.getSimpleName());

            // A ChatRoomInfo overrides the imId extra, so the room id wins when both are given.
            if (chatRoomInfo != null) {
                imId = chatRoomInfo.getImId();
            }
        }
        // Opens the conversation in the presenter first; hasConversation below is asked only
        // afterwards.
        mPresenter.initConversation(imId, chatType);

        initChatInfo();

        // Only non-chat-room kinds check for an existing conversation and build the message list.
        // The chat-room kind skips both, so ready stays false and every guarded refresh does
        // nothing.
        if (chatType != EMConversation.EMConversationType.ChatRoom.ordinal() + 1) {
            // 检查会话是否存在
            if (!mPresenter.hasConversation()) {
                showMessage("找到不该会话!");
                // The return stops initMessageList from running for a conversation that was not
                // found.
                killMyself();
                return;
            }
            initMessageList();
        }
    }

    private UserBean user;

    /**
     * Presenter answer to getUserInfo: keeps the user for the detail menu, shows its nickname and
     * refreshes the list once ready.
     */
    @Override
    public void showUserInfo(UserBean userBean) {
        this.user = userBean;
        setToolbarTitle(user.getNickname());
        refreshCallState();
    }

    /**
     * Fills the title and the user or group state, registers the group or chat-room listener, then
     * builds the input menu and swipe refresh. For a single chat, a cached user gives the title at
     * once; otherwise getUserInfo is requested and showUserInfo sets the toolbar text later.
     */
    private void initChatInfo() {
        // The id serves as the title until a name is known.
        setTitle(imId);
        if (chatType == EMConversation.EMConversationType.Chat.ordinal() + 1) {
            user = UserBeanCache.getInstance().getUserBean(imId);
            if (user != null) {
                String nickname = user.getNickname();
                // A remark name wins over the nickname when it is not empty.
                setTitle(!TextUtils.isEmpty(user.getRemarkName()) ? user.getRemarkName() : nickname);
            } else {
                mPresenter.getUserInfo(imId);
            }
        } else {
            // Group and room rows show sender nicknames.
            messageList.setShowUserNick(true);
            if (chatType == EMConversation.EMConversationType.GroupChat.ordinal() + 1) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(imId);
                if (group != null) {
                    setTitle(group.getGroupName());
                }
                EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);
            } else {
                // Every kind other than single and group registers the chat-room listener here;
                // onDestroy removes both listeners.
                EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomListener);
            }

            // With a null chatRoomInfo, as for a group opened by id, showGroupDetail returns
            // without touching the countdown or the sofa panel.
            showGroupDetail(chatRoomInfo);
        }

        llAlertKickedOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The input menu and swipe refresh are built for every kind, including chat rooms that get
        // no message list.
        initInputMenu();
        initSwipeRefresh();
    }

    /**
     * Wires the input bar. Every text send passes the word filter and then the @ routing, voice
     * recording needs the microphone permission, and the edit text's watcher opens the member
     * picker on @ in groups.
     */
    private void initInputMenu() {
        inputMenu.init(null);
        // Non-single chats get the group variant of the menu.
        if (chatType != EMConversation.EMConversationType.Chat.ordinal() + 1) {
            inputMenu.initGroupMenu();
        }
        inputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // 敏感字过滤
                JsonLogger.log("敏感字: " + sensitiveWords);
                // Uses plain substring matching: with the list "ab,cd", "xxcdxx" is blocked while
                // "a b" passes. The first hit shows a toast and drops the text.
                if (!TextUtils.isEmpty(sensitiveWords)) {
                    String[] words = sensitiveWords.split(",");
                    for (String word : words) {
                        if (content.contains(word)) {
                            showMessage("你输入的内容存在违规，无法提交发送");
                            return;
                        }
                    }
                }
                // 判断是否@了群成员
                if (chatType == EMConversation.EMConversationType.Chat.ordinal() + 1) {
                    // A single chat sends plain text whatever the content holds.
                    mPresenter.sendTextMessage(content);
                } else {
                    // Named @ users are checked before @all, so text holding both is sent as a
                    // named @ message with the ids recorded in the edit text.
                    if (EaseAtMessageHelper.get().containsAtUsername(content)) {
                        List<String> atUserIds = inputEditText.getUserIds();
                        mPresenter.sendAtMessage(content, atUserIds);
                    } else if (EaseAtMessageHelper.get().containsAtAll(content)) {
                        mPresenter.sendAtAllMessage(content);
                    } else {
                        mPresenter.sendTextMessage(content);
                    }
                }
            }

            @Override
            public boolean onPressToSpeak(View v, MotionEvent event) {
                //权限检查
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // Requests with code 1 and returns false; nothing is recorded, and the user
                    // must press again once permission is granted.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    return false;
                }
                // The recorder takes over the touch sequence and, on completion, hands the file
                // path and length to the presenter.
                return voiceRecorder.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        mPresenter.sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
            }

            @Override
            public void onPickImage() {
                // Opens the picker for up to nine images or videos with GIFs filtered out; request
                // code 261 brings the chosen paths back to onActivityResult.
                ImagePicker.getInstance().showImage(true).showVideo(true).setMediaSelectMode(0).setMaxCount(9)
                        .setImagePaths(null).filterGif(true).setImageLoader(new ImagePickerConfig()).start(activity, 261);
            }

            @Override
            public void onTakePhoto() {
                // Camera results return under CameraActivity.REQUEST_CODE and become an image or
                // video message.
                CameraActivity.start(ChatActivity.this.activity, CameraActivity.MODE_BOTH);
            }

            @Override
            public void onVoiceCall() {
                // Refuses while VoiceCallManager already reports a call.
                if (VoiceCallManager.getInstance(ChatActivity.this).isCalling()) {
                    showMessage("当前正在通话");
                    return;
                }
                if (chatType == EMConversation.EMConversationType.Chat.ordinal() + 1) {// 1对1
                    // A single chat asks the presenter to apply for a type 1 call; the answer
                    // arrives in showCallApplyResult, which asks for confirmation before dialing.
                    mPresenter.applyCall(imId, 1);
                } else if (chatRoomInfo != null
                        && (chatRoomInfo.getOwnerId() == UserManager.getInstance().getUserId()
                        || (chatRoomInfo.getSofaUser() != null && (chatRoomInfo.getSofaUser().getId() == UserManager.getInstance().getUserId())))) {
                    // 群主/沙发
                    UserBean user = chatRoomInfo.getSofaUser();
                    // Only the room owner or the current sofa user gets here; with no sofa user
                    // set there is no one to call.
                    if (user == null) {
                        showMessage("暂无沙发会员");
                        return;
                    }
                    // The voice button also opens the video call screen here, with a null call
                    // tag.
                    startVideoCall(user.getImId(), null);
                } else {
                    showMessage("您不是群主/沙发会员无法拨打!!");
                }
            }

            @Override
            public void onVideoCall() {
                if (VoiceCallManager.getInstance(ChatActivity.this).isCalling()) {
                    showMessage("当前正在通话");
                    return;
                }
                if (chatType == EMConversation.EMConversationType.Chat.ordinal() + 1) {// 1对1
                    // Same checks as for voice; a single chat applies for a type 2 call, which
                    // showCallApplyResult routes to showGroupResult.
                    mPresenter.applyCall(imId, 2);
                } else if (chatRoomInfo != null
                        && (chatRoomInfo.getOwnerId() == UserManager.getInstance().getUserId()
                        || (chatRoomInfo.getSofaUser() != null && (chatRoomInfo.getSofaUser().getId() == UserManager.getInstance().getUserId())))) {
                    // 群主/沙发
                    UserBean user = chatRoomInfo.getSofaUser();
                    if (user == null) {
                        showMessage("暂无沙发会员");
                        return;
                    }
                    // The group path calls the sofa user directly, with no apply step and no
                    // confirmation dialog.
                    startVideoCall(user.getImId(), null);
                } else {
                    showMessage("您不是群主/沙发会员无法拨打!!");
                }
            }

            @Override
            public void onGiftClick() {
                // The gift list comes back through showGiftList.
                mPresenter.getGiftList();
            }

            @Override
            public void onEmojiconClick(EaseEmojicon emojiIcon) {
                // Emoji sends carry the name and identity code instead of typed text, so they
                // never pass the word filter.
                mPresenter.sendEmojiconMessage(emojiIcon.getName(), emojiIcon.getIdentityCode());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The cast requires the primary menu's edit text to be a MsgEditText; the @ helpers use
        // its stored user ids.
        inputEditText = (MsgEditText) inputMenu.getPrimaryMenu().getEditText();
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 群聊中输入@时选择群成员
                if (chatType == EMConversation.EMConversationType.GroupChat.ordinal() + 1) {
                    // count is 1 when a single character was inserted, and the check reads the
                    // last character of the whole text. Typing @ at the end of "hi" opens the
                    // group member picker; typing @ between its letters does not.
                    if (count == 1 && s.charAt(s.length() - 1) == "@".charAt(0)) {
                        GroupUserListActivity.startForResult(activity, imId, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Hooks the list's own SwipeRefreshLayout: a pull loads older messages, and hideEmptyState
     * later stops the spinner.
     */
    private void initSwipeRefresh() {
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshMessages();
        });
    }

    /**
     * 刷新消息
     */
    private void refreshMessages() {
        // Waits 600 ms before asking the presenter for more messages.
        swipeRefreshLayout.postDelayed(this::loadMessages, 600);
    }

    /**
     * 加载消息
     */
    private void loadMessages() {
        mPresenter.loadMoreMessages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The detail item opens the member page for a single chat, or fetches the user first when
        // none is cached; groups open group info, and chat rooms do nothing.
        if (id == R.id.item_chat_detail) {
            if (chatType == EMConversation.EMConversationType.Chat.ordinal() + 1) {
                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("userId", user.getId());
                    RouterUtils.navigation(activity, "/user/MemberInfoActivity", bundle);
                } else {
                    // Only fetches the user; showUserInfo does not navigate, so another tap is
                    // needed once it arrives.
                    mPresenter.getUserInfo(imId);
                }
            } else if (chatType == EMConversation.EMConversationType.GroupChat.ordinal() + 1) {
                GroupInfoActivity.start(activity, imId);
            }
        } else if (id == android.R.id.home) {
            onBackPressed();
        }

        // Returns true for every item, so none reach the superclass.
        return true;
    }

    /**
     * Set only at the end of initMessageList; until then every list refresh is skipped.
     */
    private boolean ready;

    /**
     * Builds the list with the custom row provider and the click handlers; runs only for
     * non-chat-room kinds, and only after the conversation was found.
     */
    private void initMessageList() {
        chatRowProvider = new ChatRowProvider();
        messageList.init(imId, chatType, chatRowProvider);
        // 设置条目点击监听
        initMessageListener();
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(activity);
                inputMenu.hideExtendMenu();
                // 点击隐藏礼物
                giftSelectView.setVisibility(View.GONE);
                // Returning false lets the list still scroll and deliver clicks after the
                // keyboard, extend menu and gift view are closed.
                return false;
            }
        });

        // From here on, refresh calls reach the list.
        ready = true;
    }

    private void initMessageListener() {
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onUserAvatarClick(String username, EMMessage message) {
                // A message without a userId attribute yields 0, and the tap is ignored.
                long userId = message.getLongAttribute("userId", 0L);
                if (0L != userId) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("userId", userId);
                    RouterUtils.navigation(activity, "/user/MemberInfoActivity", bundle);
                }
            }

            @Override
            public boolean onResendClick(EMMessage message) {
                new AlertDialog.Builder(activity).setMessage(R.string.confirm_resend)
                        .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.resend, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Status goes back to CREATE before the presenter resends the
                                // message.
                                message.setStatus(EMMessage.Status.CREATE);
                                mPresenter.resendMessage(message);
                            }
                        }).show();
                // Returning true marks the click as handled.
                return true;
            }


            @Override
            public void onUserAvatarLongClick(String username, String nickname) {
                // A long press on an avatar inserts @ plus the nickname into the input.
                atUser(username, nickname, true);
            }

            @Override
            public void onBubbleLongClick(View v, EMMessage message) {
                // Unlike onBubbleClick, a missing message_type reads as -1 here.
                int messageType = message.getIntAttribute("message_type", -1);
                boolean isCall = message.getBooleanAttribute("is_voice_call", false)
                        || message.getBooleanAttribute("is_video_call", false);
                // Call records get no menu. Plain messages offer recall and delete for text, image
                // and voice. Of the custom kinds, only message_type 4 does, and only when it is
                // text; other message_type values get nothing.
                if (isCall) {
                    // 目前音视频通话消息不提供长按删除/转发等菜单
                    return;
                } else {
                    if (messageType == -1) {
                        if (message.getType() == EMMessage.Type.TXT
                                || message.getType() == EMMessage.Type.IMAGE
                                || message.getType() == EMMessage.Type.VOICE) {
                            showMessageMenu(v, message);
                        }
                    } else if (messageType == 4) {
                        if (message.getType() == EMMessage.Type.TXT) {
                            showMessageMenu(v, message);
                        }
                    }
                }
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                // 点击图片消息查看大图
                if (message.getType() == EMMessage.Type.IMAGE) {
                    // Collects every image in list order and finds the tapped one's index among
                    // them. For [text, image A, text, image B, image C], a tap on B gives [A, B,
                    // C] and position 1; if the id is not found, the viewer opens at 0.
                    List<EMMessage> imgMsg = new ArrayList<>();
                    int selectPosition = 0;
                    EMMessage[] messages = messageList.getMessages();
                    if (messages != null && messages.length > 0) {
                        for (int i = 0; i < messages.length; i++) {
                            EMMessage msg = messages[i];
                            if (msg.getType() == EMMessage.Type.IMAGE) {
                                imgMsg.add(msg);
                            }
                            if (message.getMsgId().equals(msg.getMsgId())) {
                                // The tapped message is an image, so it was just added and sits at
                                // size minus one.
                                selectPosition = imgMsg.size() - 1;
                            }
                        }
                    }

                    EaseShowBigImageActivity.start(activity, selectPosition, imgMsg);
                    return true;
                } else {
                    // Here a missing message_type reads as 0 and matches no case.
                    int messageType = message.getIntAttribute("message_type", 0);
                    switch (messageType) {
                        case 4:
                            // 视频
                            String content = message.getStringAttribute("video_url", null);
                            // A video message opens the player only when video_url is set.
                            if (!TextUtils.isEmpty(content)) {
                                GSYVideoViewActivity.start(ChatActivity.this.activity, content);
                            }
                            break;

                        case 2:
                            // 礼物
                            String giftUrl = message.getStringAttribute("gift_icon_url", null);
                            // A gift opens its icon URL in the big-image screen; a missing URL is
                            // passed on as null.
                            Bundle bundle = new Bundle();
                            bundle.putString("bigImageUrl", giftUrl);
                            RouterUtils.navigation(ChatActivity.this, "/user/BigImageActivity", bundle);
                            break;
                    }

                }
                // Non-image taps return false even after opening a player or viewer.
                return false;
            }

            // Attaching the shared messageCallback makes progress, success and error each refresh
            // the list.
            @Override
            public void onMessageInProgress(EMMessage message) {
                // 设置发送状态监听
                message.setMessageStatusCallback(messageCallback);
            }
        });
    }

    /**
     * 消息长按菜单
     *
     * @param v       菜单锚点
     * @param message 消息
     */
    public void showMessageMenu(View v, final EMMessage message) {
        // Position 0 recalls and position 1 deletes, both through the presenter; the popup is
        // dismissed after either.
        String[] items = {"撤回", "删除"};
        popupMenu = new TextListPopup(activity.getApplicationContext(), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position == 0) {
                    mPresenter.recallMessage(message);
                } else if (position == 1) {
                    mPresenter.deleteMessage(message);
                }
                popupMenu.dismiss();
            }
        });
        // The popup drops down from the tapped bubble.
        popupMenu.getPopup().showAsDropDown(v);
    }

    /**
     * Refuses the logged-in user, records the nickname (or the username when the nickname is
     * empty) with EaseAtMessageHelper, then inserts the mention. isShowAtSymbol false passes a
     * null prefix, as the 1026 result path does.
     */
    protected void atUser(String username, String nickname, boolean isShowAtSymbol) {
        if (EMClient.getInstance().getCurrentUser().equals(username)) {
            showMessage("不能@自己!");
            return;
        }
        // record the user to be @-ed
        EaseAtMessageHelper.get().addAtUser(TextUtils.isEmpty(nickname) ? username : nickname);
        if (isShowAtSymbol) {
            inputEditText.insertAtUser("@", nickname, username);
        } else {
            inputEditText.insertAtUser(null, nickname, username);
        }
    }

    /**
     * Opens the voice call screen with isDial 0, fromChat set and the given tag; without a server
     * connection only a toast appears.
     */
    @Override
    public void showContactResult(String imId, String callTag) {
        // 进入语音通话界面
        if (!EMClient.getInstance().isConnected()) {
            showMessage(getString(R.string.not_connect_to_server));
        } else {
            Bundle bundle = new Bundle();
            CallInfo callInfo = new CallInfo();
            callInfo.setIsDial(0);
            callInfo.setCallTag(callTag);
            callInfo.setImId(imId);
            callInfo.setFromChat(true);
            bundle.putSerializable("call_info", callInfo);
            RouterUtils.navigation(this, "/im/VoiceCallBetaActivity", bundle);
        }
    }


    // 发起视频通话
    public void startVideoCall(String imId, String callTag) {
        // Used by the group call buttons; unlike showGroupResult, it sets neither fromChat nor a
        // token.
        if (!EMClient.getInstance().isConnected()) {
            showMessage(activity.getString(R.string.not_connect_to_server));
        } else {
            Bundle bundle = new Bundle();
            CallInfo callInfo = new CallInfo();
            callInfo.setIsDial(0);
            callInfo.setCallTag(callTag);
            callInfo.setImId(imId);
            callInfo.setCallType(1);
            bundle.putSerializable("call_info", callInfo);
            RouterUtils.navigation(this, "/im/VideoCallBetaActivity", bundle);
        }
    }

    /**
     * Reached from showCallApplyResult for a type 2 call: builds a video CallInfo with call type
     * 1, the tag and the token, then opens the video screen once connected.
     */
    @Override
    public void showGroupResult(String imId, String callTag, String agoraToken) {
        if (!EMClient.getInstance().isConnected()) {
            showMessage(activity.getString(R.string.not_connect_to_server));
        } else {
            Bundle bundle = new Bundle();
            CallInfo callInfo = new CallInfo();
            callInfo.setIsDial(0);
            callInfo.setCallTag(callTag);
            callInfo.setCallType(1);
            callInfo.setImId(imId);
            callInfo.setAgoraToken(agoraToken);
            callInfo.setFromChat(true);
            bundle.putSerializable("call_info", callInfo);
            RouterUtils.navigation(this, "/im/VideoCallBetaActivity", bundle);
        }
    }

    /**
     * Returns true only when the keyboard was already hidden; otherwise it hides the keyboard and
     * returns false, so that back press only closes it.
     */
    private boolean checkKeyboardHidden() {
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput(activity);
            return false;
        } else {
            return true;
        }
    }


    public void setToolbarTitle(String title) {
        // runOnUiThread runs the update at once on the UI thread and posts it otherwise, so
        // callers on any thread can use this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                publicToolbarTitle.setText(title);
            }
        });
    }

    /**
     * Called from initChatInfo and by the presenter; a null info is stored and the method returns,
     * leaving the countdown and the sofa panel as they were.
     */
    @Override
    public void showGroupDetail(ChatRoomInfo chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
        if (this.chatRoomInfo != null) {
            // 设置群名称
            setTitle(this.chatRoomInfo.getName());
            // 展示倒计时
            llBoomTime.setVisibility(View.VISIBLE);
            // When the countdown reaches zero, a non-cancelable dialog finishes the screen.
            cdvBoomTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // 倒计时结束
                    showTimeEndDialog();
                }
            });
            // 距离结束剩余的时间
            long endTimeLong = this.chatRoomInfo.getEntTimeStamp() * 1000L;
            long currentTime = System.currentTimeMillis();
            // With getEntTimeStamp 1000, scaled to 1,000,000 ms, and a clock of 400,000 ms, the
            // countdown starts at 600,000 ms, which is ten minutes.
            long timeDifference = endTimeLong - currentTime;
            cdvBoomTime.start(timeDifference);

            // 展示沙发用户
            showUserProfile(this.chatRoomInfo.getSofaUser());
        }
    }

    /**
     * The sofa panel is shown in both cases; a null user clears the name and shows the default
     * avatar.
     */
    @Override
    public void showUserProfile(UserBean userBean) {
        rlSofa.setVisibility(View.VISIBLE);
        if (userBean != null) {
            ImageLoader.loadImage(activity, userBean.getAvatarUrl(), ivSofaUserAvatar);
            tvSofaUserName.setText(userBean.getNickname());
        } else {
            tvSofaUserName.setText("");
            ivSofaUserAvatar.setImageResource(R.mipmap.icon_default_avatar);
        }
    }

    /**
     * Presenter answer to applyCall: asks for confirmation with the per-minute price, rounded by
     * %.0f so that 2.6 shows as 3. Confirm routes type 1 to the voice screen and any other type to
     * showGroupResult; cancel only dismisses.
     */
    @Override
    public void showCallApplyResult(String imId, int type, CallApplyInfo callApplyInfo, String callTag) {
        new PublicConfirmDialog().setTitle("温馨提示")
                .setContent(String.format("是否发起%s聊天，%.0f金币/分钟\n(未接通不扣金币)", type == 1 ? "语音" : "视频", callApplyInfo.getMoney()))
                .setConfirmButton("确认", new PublicConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(DialogFragment dialogFragment, View view) {
                        dialogFragment.dismiss();
                        if (type == 1) {
                            showContactResult(imId, callApplyInfo.getData());
                        } else {
                            // Passes getData() as the call tag, and this method's callTag argument
                            // as the token.
                            showGroupResult(imId, callApplyInfo.getData(), callTag);
                        }
                    }
                }).setCancelButton("取消", new PublicConfirmDialog.ConfirmCallback() {
            @Override
            public void onClick(DialogFragment dialogFragment, View view) {
                dialogFragment.dismiss();
            }
        }).show(getSupportFragmentManager(), "call");
    }

    /**
     * refreshSelectLast runs only once the list exists.
     */
    @Override
    public void resetCallState() {
        if (ready) {
            messageList.refreshSelectLast();
        }
    }

    /**
     * Built once from the first gift list; later showGiftList calls reshow it without applying the
     * new list.
     */
    private GiftPopup giftPopup;

    @Override
    public void showGiftList(List<GiftBean> giftBeans) {
        if (giftPopup == null) {
            giftPopup = new GiftPopup(activity, giftBeans, new GiftSelectView.OnGiftClickListener() {
                @Override
                public void onSendClick(int count, GiftBean gift) {
                    giftPopup.dismiss();
                    // Dismisses first, then hands the chosen gift and count to the presenter.
                    mPresenter.sendGift(gift, count);
                }

                @Override
                public void onPurchaseRecordClick() {
                    giftPopup.dismiss();
                    // 跳转打赏记录
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    // Opens the gift record screen with type 2.
                    RouterUtils.navigation(activity, "/user/GiftRecordActivity", bundle);
                }

                @Override
                public void onCloseClick() {
                    giftPopup.dismiss();
                }
            });
        }
        // Anchored to the window's decor view.
        giftPopup.showAtBottom(ChatActivity.this.getWindow().getDecorView());
    }

    /**
     * Shows PublicNoBalanceDialog on every call.
     */
    @Override
    public void showEmptyState() {
        new PublicNoBalanceDialog().show(getSupportFragmentManager(), "NoBalance");
    }

    /**
     * Retitles the loading dialog only if one has been created; otherwise the message is dropped.
     */
    @Override
    public void showErrorMessage(String message) {
        if (loadingDialog != null) {
            loadingDialog.setTitle(message);
        }
    }

    /**
     * Non-cancelable, so the only way out is confirm, which finishes the screen.
     */
    public void showTimeEndDialog() {
        PublicConfirmDialog mainDialog = new PublicConfirmDialog().setTitle("温馨提示")
                .setContent("炸弹群有效期已过，将退出该群!")
                .setConfirmButton("确认", new PublicConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(DialogFragment dialogFragment, View view) {
                        dialogFragment.dismiss();
                        killMyself();
                    }
                });
        mainDialog.setCancelable(false);
        mainDialog.show(getSupportFragmentManager(), "TimeEnd");
    }

    /**
     * Plain list refresh, skipped before the list exists; called by showUserInfo, onResume and the
     * presenter.
     */
    @Override
    public void refreshCallState() {
        if (ready) {
            messageList.refresh();
        }
    }

    /**
     * Stops the spinner started by a pull; does nothing before initSwipeRefresh has run or when no
     * refresh is showing.
     */
    @Override
    public void hideEmptyState() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Creates the dialog on first use with the loading title, then shows or dismisses it.
     */
    private void setLoadingVisible(boolean visible) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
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
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    /**
     * Empty or null text shows nothing; anything else becomes a short toast on the UI thread.
     */
    @Override
    public void showMessage(@NonNull String message) {
        if (!TextUtils.isEmpty(message)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(message);
                }
            });
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String extra = intent.getStringExtra("imId");
        // Compares the "imId" extra with the current conversation id. The same id keeps this
        // instance. Anything else, a missing extra included, finishes this screen and reopens it
        // with the new intent.
        if (imId.equals(extra)) {
            super.onNewIntent(intent);
            return;
        } else {
            finish();
            // Finishing first and then starting the intent reopens the screen, where initData
            // reads the new extras.
            startActivity(intent);
            return;
        }
    }

    /**
     * Each layer must report itself closed before the next is checked: the input menu, then the
     * gift view, then the keyboard. A press that closes one of them goes no further, and only the
     * last stage clears @ state or leaves the chat room.
     */
    @Override
    public void onBackPressed() {
        if (inputMenu.onBackPressed()) {
            // 功能菜单隐藏
            if (giftSelectView.dismissIfVisible()) {
                // 礼物窗已经隐藏
                if (checkKeyboardHidden()) {
                    // 如果是群聊，退出前去除@我信息
                    if (chatType == EMConversation.EMConversationType.GroupChat.ordinal() + 1) {
                        EaseAtMessageHelper.get().removeAtMeGroup(imId);
                        EaseAtMessageHelper.get().removeAtStatusToConversation(imId);
                        // 清空@成员信息
                        EaseAtMessageHelper.get().cleanToAtUserList();
                    } else if (chatType == EMConversation.EMConversationType.ChatRoom.ordinal() + 1) {
                        // 聊天室，退出聊天室
                        EMClient.getInstance().chatroomManager().leaveChatRoom(imId);
                    }
                    // When this is the only activity, it routes to the main screen and does not
                    // call super, so this screen is not finished here.
                    if (EasyUtils.isSingleActivity(this)) {
                        RouterUtils.navigation(activity, "/app/Main1Activity");
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    /**
     * Resets shown notifications and registers with EaseUI until onPause pops it. It then
     * refreshes the list when ready, and for groups clears the @-me marks and reloads the group
     * detail.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
        // 清除显示的通知信息
        EaseUI.getInstance().getNotifier().reset();
        if (ready) {
            refreshCallState();
        }
        EaseUI.getInstance().pushActivity(this);
        if (chatType == EMConversation.EMConversationType.GroupChat.ordinal() + 1) {
            EaseAtMessageHelper.get().removeAtMeGroup(imId);
            EaseAtMessageHelper.get().removeAtStatusToConversation(imId);
            mPresenter.loadGroupDetail(imId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
        EaseUI.getInstance().popActivity(this);
    }


    /**
     * Unregisters both listeners; the chat-room kind also leaves the room, which a back press may
     * already have done.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupListener != null) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupListener);
        }
        if (chatRoomListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomListener(chatRoomListener);
        }

        if (chatType == EMConversation.EMConversationType.ChatRoom.ordinal() + 1) { // 如果是聊天室
            EMClient.getInstance().chatroomManager().leaveChatRoom(imId);
        }
    }

    /**
     * Only RESULT_OK results are handled; each branch reads its values from the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // Camera results and code 257 are handled alike: a non-empty videoUrl wins, and otherwise
        // imagePath is sent as an image.
        if (requestCode == CameraActivity.REQUEST_CODE) {
            // 发送图片或视频消息
            String imagePath = data.getStringExtra("imagePath");
            String videoUrl = data.getStringExtra("videoUrl");
            if (!TextUtils.isEmpty(videoUrl)) {
                mPresenter.sendVideoMessage(videoUrl);
            } else {
                mPresenter.sendImageMessage(imagePath);
            }
        } else if (requestCode == 257) {
            String imagePath = data.getStringExtra("imagePath");
            String videoUrl = data.getStringExtra("videoUrl");
            if (!TextUtils.isEmpty(videoUrl)) {
                mPresenter.sendVideoMessage(videoUrl);
            } else {
                mPresenter.sendImageMessage(imagePath);
            }
        } else if (requestCode == 261) {
            // Picker result: each path is sent separately, in the order returned, as video or
            // image according to MediaUtils.isVideoType.
            ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");
            for (String imgPath : imagePaths) {
                if (MediaUtils.isVideoType(imgPath)) {
                    mPresenter.sendVideoMessage(imgPath);
                } else {
                    mPresenter.sendImageMessage(imgPath);
                }
            }
        } else if (requestCode == 264) {
            data.getExtras();
        } else if (requestCode == 1026) {
            // Member chosen for @: inserted without a second @ symbol.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                GroupMemberBean model = (GroupMemberBean) bundle.getSerializable(GroupMemberBean.class
                        .getSimpleName());
                atUser(model.getImId(), model.getNickname(), false);
            }
        }
    }

    /**
     * Both acting callbacks hop to the UI thread and close the screen only when the group id
     * matches imId; events for other groups are ignored.
     */
    private EaseGroupListener groupListener = new EaseGroupListener() {

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            runOnUiThread(() -> handleSelfRemoved(groupId));
        }

        private void handleSelfRemoved(String groupId) {
            if (imId.equals(groupId)) {
                showMessage(getString(R.string.you_are_group));
                killMyself();
            }
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            runOnUiThread(() -> handleGroupDestroyed(groupId));
        }

        private void handleGroupDestroyed(String groupId) {
            if (imId.equals(groupId)) {
                showMessage(getString(R.string.the_current_group_destroyed));
                killMyself();
            }
        }

        @Override
        public void onWhiteListAdded(String s, List<String> list) {
        }

        @Override
        public void onWhiteListRemoved(String s, List<String> list) {

        }

        @Override
        public void onAllMemberMuteStateChanged(String s, boolean b) {
        }
    };

    /**
     * Maps text messages to custom row types by attribute, checked in order so that call flags
     * beat recall, conference and message_type. Voice calls give 1 sent or 2 received, video calls
     * 3 or 4, recall 9, a conferenceId 5, an invite op 6, message_type 1 or 3 gives 10, gifts 11
     * or 12, videos 13 or 14. Everything else, and every non-text message, gets 0.
     */
    private static final class ChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 2 : 1;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 4 : 3;
                } else if (message.getBooleanAttribute("message_recall", false)) {
                    return 9;
                } else if (!"".equals(message.getStringAttribute("conferenceId", ""))) {
                    return 5;
                } else if ("invite".equals(message.getStringAttribute("em_conference_op", ""))) {
                    return 6;
                } else if (message.getIntAttribute("message_type", 0) != 0) {
                    int messageType = message.getIntAttribute("message_type", 0);
                    if (messageType == 1 || messageType == 3) {
                        return 10;
                    } else if (messageType == 2) {
                        //礼物
                        return message.direct() == EMMessage.Direct.RECEIVE ? 12 : 11;
                    } else if (messageType == 4) {
                        //视频
                        return message.direct() == EMMessage.Direct.RECEIVE ? 14 : 13;
                    }
                }
            }
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Builds the presenter for a row: both call kinds share one call row, recall gets its
            // own, and message_type 1 or 3, 2 and 4 map to notice, gift and video rows; all other
            // messages get null.
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)
                        || message.getBooleanAttribute("is_video_call", false)) {
                    return new ChatRowCallPresenter();
                } else if (message.getBooleanAttribute("message_recall", false)) {
                    return new ChatRowRecallPresenter();
                } else if (message.getIntAttribute("message_type", 0) != 0) {
                    // 自定义消息
                    int messageType = message.getIntAttribute("message_type", 0);
                    if (messageType == 1 || messageType == 3) {
                        return new ChatRowNoticePresenter();
                    } else if (messageType == 2) {
                        // 礼物
                        return new ChatRowGiftPresenter();
                    } else if (messageType == 4) {
                        // 视频
                        return new ChatRowVideoPresenter();
                    }
                }
            }

            return null;
        }

        @Override
        public int getCustomChatRowTypeCount() {
            return 19;
        }
    }

    private int count = 0;

    private List<String> pendingUserIds = new ArrayList<>();

    /**
     * Shared by every in-flight message through onMessageInProgress; each outcome or progress step
     * refreshes the list once ready.
     */
    private EMCallBack messageCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            if (ready) {
                messageList.refresh();
            }
        }

        @Override
        public void onError(int i, String s) {
            if (ready) {
                messageList.refresh();
            }
        }

        @Override
        public void onProgress(int i, String s) {
            if (ready) {
                messageList.refresh();
            }
        }
    };

    /**
     * The acting callbacks are posted to the UI thread, and only events for imId have an effect.
     */
    EaseChatRoomListener chatRoomListener = new EaseChatRoomListener() {
        @Override
        public void onChatRoomDestroyed(String roomId, String roomName) {
            runOnUiThread(() -> handleChatRoomDestroyed(roomId));
        }

        private void handleChatRoomDestroyed(String roomId) {
            if (imId.equals(roomId)) {
                showMessage(getString(R.string.the_current_chat_room_destroyed));
                killMyself();
            }
        }

        @Override
        public void onMemberJoined(String roomId, String participant) {

        }

        @Override
        public void onMemberExited(String roomId, String roomName, String participant) {

        }

        @Override
        public void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (roomId.equals(imId)) {
                        // Reason 0 shows a toast and finishes; any other reason keeps the screen
                        // and shows the llAlertKickedOff layout.
                        if (reason == 0) {
                            showMessage(getString(R.string.quiting_the_chat_room));
                            killMyself();
                        } else {
                            showMessage(getString(R.string.alert_kicked_for_offline));
                            llAlertKickedOff.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        @Override
        public void onWhiteListAdded(String chatRoomId, List<String> whitelist) {

        }

        @Override
        public void onWhiteListRemoved(String chatRoomId, List<String> whitelist) {

        }

        @Override
        public void onAllMemberMuteStateChanged(String chatRoomId, boolean isMuted) {

        }
    };
}
