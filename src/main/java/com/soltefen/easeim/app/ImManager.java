/*
 * Sets up the Hyphenate chat SDK and its EaseUI layer once per process, then turns the SDK's
 * events into app-side effects. init2 builds the SDK options and starts EaseUI. Only when that
 * succeeds does it wire the avatar, profile, settings and notification providers, apply call
 * options from CallSettings, register the headset and incoming-call receivers, and add the
 * connection, group, contact and message listeners. Those callbacks save invite records and local
 * system messages, post string-tagged EventBus events and local broadcasts, send busy or
 * auto-reply messages, and open call or login screens. Group and contact sync each run on their
 * own thread, are guarded by in-progress flags, store their outcome in AppSettings and report it
 * to the SyncListener lists.
 */
package com.soltefen.easeim.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.soltefen.easeim.R;
import com.soltefen.easeim.app.receiver.CallReceiver;
import com.soltefen.easeim.app.receiver.HeadsetReceiver;
import com.soltefen.easeim.call.CallSettings;
import com.soltefen.easeim.mvp.ui.activity.ChatActivity;
import com.soltefen.easeim.mvp.ui.activity.VideoCall2Activity;
import com.soltefen.easeim.mvp.ui.activity.VideoCallBetaActivity;
import com.soltefen.easeim.mvp.ui.activity.VoiceCallBetaActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.armscomponent.commonsdk.db.InviteMessageManager;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.CallInfo;
import me.jessyan.armscomponent.commonsdk.voice.VoiceCallManager;
import me.jessyan.armscomponent.commonsdk.entity.InviteMessage;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import okhttp3.FormBody;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

/**
 * HuanXin IM 操作类
 */
public class ImManager {
    private static final String TAG = "b";

    /**
     * Created lazily by getInstance under the class lock; the constructor is private, so
     * getInstance is the only way to get an object.
     */
    private static ImManager instance = null;

    /**
     * Built in setupListeners and registered there with EMClient; it starts group and contact
     * re-sync on reconnect and sends the user to login on the listed disconnect codes.
     */
    EMConnectionListener connectionListener;

    /**
     * Built and registered with the chat manager by setupMessageListener; it handles normal,
     * command and recalled messages.
     */
    protected EMMessageListener messageListener = null;

    /**
     * Holds the application context from init2, so the singleton never keeps a reference to the
     * Activity that called it.
     */
    private Context context = null;

    /**
     * Set only when EaseUI.init returns true in init2; getNotifier and the message listener rely
     * on it.
     */
    private EaseUI easeUI;

    /**
     * Stores preferences and state that outlive the process: sync flags, notification switches,
     * blocked user and group ids, and cached user profiles.
     */
    private AppSettings appSettings = null;

    /**
     * Created once and reused if setupListeners runs again, so the same receiver object is
     * registered.
     */
    private CallReceiver callReceiver;

    /**
     * Assigned as the last step of a successful init2; the group and contact callbacks broadcast
     * through it, so it must be set before such an event arrives.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Contact usernames from the server. syncContacts replaces the whole list and
     * ContactEventListener adds or removes single entries, and both lock on the list object
     * itself. getContactIds hands out this same object, not a copy.
     */
    private List<String> contactIds = new ArrayList<>();

    /**
     * Makes addContactAndGroupListeners run its registration at most once; it stays true for the
     * life of the singleton.
     */
    private boolean listenersRegistered;

    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * In-progress flags for the two sync threads. A sync requested while one is already running
     * returns at once and its callback is not called.
     */
    private boolean groupSyncing = false;
    private boolean contactSyncing = false;
    private boolean syncPending = false;

    /**
     * Whether each sync has succeeded, loaded from AppSettings in setupListeners and updated by
     * the sync threads. onConnected syncs only the parts still false.
     */
    private boolean groupsSynced = false;
    private boolean contactsSynced = false;
    private boolean autoSyncEnabled = false;

    /**
     * Notified by notifyConnectionSync after a group sync. This list and contactSyncListeners are
     * created in setupListeners, so they exist only after a successful init2.
     */
    private List<SyncListener> syncListeners;
    private List<SyncListener> contactSyncListeners;
    private List<SyncListener> extraSyncListeners;

    /**
     * Call-in-progress flags. A notification tap opens the matching call screen while one is true,
     * and the command handler answers a new call invite with a busy reply.
     */
    public boolean videoCalling;
    public boolean voiceCalling;

    /**
     * Receives true when a sync finished and was recorded, and false when it failed or the user
     * was no longer logged in afterwards.
     */
    public interface SyncListener {
        void onSyncChanged(boolean success);
    }

    private ImManager() {
    }

    /**
     * The method is synchronized, so two threads calling it at the same time still get one shared
     * object.
     */
    public static synchronized ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /**
     * Must run before any member that uses context, appSettings, easeUI or localBroadcastManager.
     * If EaseUI.init returns false, everything inside the if block is skipped: no providers, call
     * settings, receivers, listeners or local broadcast manager are set up, but context and
     * appSettings are still assigned.
     */
    public void init2(Context context) {
        this.context = context.getApplicationContext();
        appSettings = new AppSettings(this.context);
        // The options have to exist before EaseUI.init, which takes them as its second argument.
        EMOptions options = createOptions();
        if (EaseUI.getInstance().init(this.context, options)) {
            // 开启Sdk Log
            EMClient.getInstance().setDebugMode(true);
            easeUI = EaseUI.getInstance();
            // 设置用户头像、通知等的providers
            setupProviders();
            // 初始化通话设置
            CallSettings.init(this.context);
            // 主要用于耳机监听及设置音視频參数
            initCallSettings();
            // 配置并添加监听器
            setupListeners();
            // Created after the listeners are added; nothing in init2 itself broadcasts, so it
            // only has to be ready before the first SDK event.
            localBroadcastManager = LocalBroadcastManager.getInstance(this.context);
        }
    }

    /**
     * Delegates to EaseUI's notifier, so it works only after easeUI has been set by a successful
     * init2.
     */
    public EaseNotifier getNotifier(){
        return easeUI.getNotifier();
    }

    public AppSettings getAppSettings(){
        return appSettings;
    }

    /**
     * Contact invitations are not auto-accepted, so they reach
     * ContactEventListener.onContactInvited. Group invitations are auto-accepted, which is what
     * triggers onAutoAcceptInvitationFromGroup. Leaving a group also deletes its local messages.
     */
    private EMOptions createOptions() {
        Log.d(TAG, "init HuanXin Options");
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        // 需要ACK
        options.setRequireAck(true);
        // 不需要送达ACK
        options.setRequireDeliveryAck(false);
        // 不允许聊天室所有者离开
        options.allowChatroomOwnerLeave(false);
        options.setDeleteMessagesAsExitGroup(true);
        options.setAutoAcceptGroupInvitation(true);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        return options;
    }

    /**
     * 主要用于耳机监听及设置音視频參数
     */
    private void initCallSettings() {
        // 耳机接入事件监听器
        HeadsetReceiver receiver = new HeadsetReceiver();
        // Registered on the application context for headset plug events, so it keeps receiving
        // them as long as the process runs, whatever screen is open.
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(receiver, filter);
        // 設置最大帧率
        int mVideoFrameRate = CallSettings.getInstance().getMaxVideoFrameRate();
        // A stored value of -1 skips the call, leaving the SDK's own frame rate in place; the
        // sample rate below follows the same rule.
        if (mVideoFrameRate != -1) {
            EMClient.getInstance().callManager().getCallOptions().setMaxVideoFrameRate(mVideoFrameRate);
        }
        // 設置採样率
        int mAudioSampleRate = CallSettings.getInstance().getAudioSampleRate();
        if (mAudioSampleRate != -1) {
            EMClient.getInstance().callManager().getCallOptions().setAudioSampleRate(mAudioSampleRate);
        }
        // 設置分辨率
        String mBackCameraResolution = CallSettings.getInstance().getBackCameraResolution();
        // An empty stored back-camera resolution falls back to CallSettings' default before
        // parsing.
        if (mBackCameraResolution.equals("")) {
            mBackCameraResolution = CallSettings.getInstance().getDefaultVideoResolution();
        }
        // The resolution string has the form WIDTHxHEIGHT. For example, "640x480" splits into
        // "640" and "480" and sets 640 by 480. A string without exactly one "x" is skipped, and a
        // non-numeric part throws NumberFormatException, which is caught and printed, leaving the
        // SDK resolution unchanged.
        String[] wh = mBackCameraResolution.split("x");
        if (wh.length == 2) {
            try {
                EMClient.getInstance().callManager().getCallOptions().setVideoResolution(new Integer(wh[0]).intValue(), new Integer(wh[1]).intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 是否固定视频分辨率
        boolean mbFixedVideoResolution = CallSettings.getInstance().isFixedVideoResolution();
        // Applied on every init, whatever the stored value, together with the offline-push switch
        // from AppSettings on the next line.
        EMClient.getInstance().callManager().getCallOptions().enableFixedVideoResolution(mbFixedVideoResolution);
        EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(appSettings.isSendCallPushIfOffline());
    }

    /**
     * Installs the EaseUI callbacks. Avatar host URL comes from the share_data preferences,
     * profiles and switches come from AppSettings, and the notification text and tap intent are
     * built here.
     */
    protected void setupProviders() {
        EaseAvatarOptions easeAvatarOptions = new EaseAvatarOptions();
        easeAvatarOptions.setAvatarShape(1);
        easeAvatarOptions.setHostUrl(SPUtils.getInstance("share_data").getString("qiniu_url","http://cdn.example"));
        easeUI.setAvatarOptions(easeAvatarOptions);
        // 设置用户信息提供者

        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            // User lookups and updates coming from EaseUI go to the AppSettings user store, so
            // chat screens and this store share one profile source.
            @Override
            public EaseUser getUser(String username) {
                return appSettings.getUser(username);
            }

            @Override
            public void updateUserInfo(EaseUser user) {
                appSettings.saveUser(user);
            }
        });
        // 设置设置提供者
        easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            @Override
            public boolean isSpeakerOpened() {
                return appSettings.isSpeakerOpened();
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return appSettings.isMsgVibrateAllowed();
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return appSettings.isMsgSoundAllowed();
            }

            // With a null message, only the global switch counts. Otherwise the global switch must
            // be on, and the chat must not be blocked. A single chat checks the sender against the
            // disabled user ids, and any other chat type checks the target id against the disabled
            // group ids. For example, a group message to "g1" with disabled groups ["g1"] returns
            // false. A null id list blocks nothing.
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                if (message == null) {
                    return appSettings.isMsgNotifyAllowed();
                }
                if (!appSettings.isMsgNotifyAllowed()) {
                    return false;
                } else {
                    String chatUsename = null;
                    List<String> notNotifyIds = null;
                    // get user or group id which was blocked to show message notifications
                    if (message.getChatType() == EMMessage.ChatType.Chat) {
                        chatUsename = message.getFrom();
                        notNotifyIds = appSettings.getDisabledUserIds();
                    } else {
                        chatUsename = message.getTo();
                        notNotifyIds = appSettings.getDisabledGroupIds();
                    }

                    return !(notNotifyIds != null && notNotifyIds.contains(chatUsename));
                }
            }
        });
        // 设置表情提供者
        easeUI.setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {

            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {


                return null;
            }

            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                return null;
            }
        });
        // 设置通知提供者
        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
            // Builds the status-bar line. For text messages, every bracketed token of two or three
            // characters becomes [表情], so "hi[ab]" shows as "hi[表情]", while "[abcd]" stays. The
            // sender's nickname is used when a profile exists, otherwise the raw sender id. A
            // message that mentions the current user gets the at_your_in_group text instead.
            @Override
            public String getDisplayedText(EMMessage message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                String ticker = EaseCommonUtils.getMessageDigest(message, context);
                if(message.getType() == EMMessage.Type.TXT){
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
                if (user != null) {
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        return String.format(context.getString(R.string.at_your_in_group), user.getNickname());
                    }
                    return user.getNickname() + ": " + ticker;
                } else {
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        return String.format(context.getString(R.string.at_your_in_group), message.getFrom());
                    }
                    return message.getFrom() + ": " + ticker;
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public String getTitle(EMMessage message) {
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                return 0;
            }

            /**
             * 通话中跳转至通话页面，否则按聊天类型跳转至聊天页面
             */
            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // Defaults to the chat screen. An ongoing video call wins over a voice call, and
                // the call intents carry no extras.
                Intent intent = new Intent(context, ChatActivity.class);
                if(videoCalling) {
                    intent = new Intent(context, VideoCallBetaActivity.class);
                } else if(voiceCalling) {
                    intent = new Intent(context, VoiceCallBetaActivity.class);
                }
                else{
                    Bundle mBundle = new Bundle();
                    // 获取该消息的聊天类型
                    EMMessage.ChatType chatType = message.getChatType();
                    // chatType in the bundle is 1 for single chat, 2 for group chat and 3 for any
                    // other type. imId is the sender for single chats and the target group or room
                    // id otherwise.
                    if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                        mBundle.putString("imId", message.getFrom());
                        mBundle.putInt("chatType", 1);
                    } else { // 群聊或聊天室信息
                        // message.getTo()为群聊id
                        mBundle.putString("imId", message.getTo());
                        if (chatType == EMMessage.ChatType.GroupChat) {
                            mBundle.putInt("chatType", 2);
                        } else {
                            mBundle.putInt("chatType", 3);
                        }
                    }
                    intent.putExtras(mBundle);
                }
                return intent;
            }
        });
    }


    /**
     * The sync listener lists are created and the sync flags loaded first, because the listeners
     * added at the end can start syncs that read them. Then come the connection listener, the
     * incoming-call receiver, and the group, contact and message listeners.
     */
    protected void setupListeners() {
        syncListeners = new ArrayList<>();
        contactSyncListeners = new ArrayList<>();
        extraSyncListeners = new ArrayList<SyncListener>();

        groupsSynced = appSettings.isGroupsSynced();
        contactsSynced = appSettings.isContactsSynced();
        autoSyncEnabled = appSettings.isAutoSyncEnabled();

        //注册一个监听连接状态的listener
        connectionListener = new EMConnectionListener() {
            @Override
            public void onDisconnected(int error) {
                // Only the five listed codes send the user to login, each with a flag naming the
                // reason; any other code is only logged.
                EMLog.d("global listener", "onDisconnect" + error);
                if (error == 207) {
                    // 帐号已经被移除
                    navigateToLogin("account_removed");
                } else if (error == 206) {
                    // 帐号在其他设备登陆
                    navigateToLogin("conflict");
                } else if (error == 305) {
                    // 帐号被禁用
                    navigateToLogin("user_forbidden");
                } else if (error == 216) {
                    // 密码被修改
                    navigateToLogin("kicked_by_change_password");
                } else if (error == 217) {
                    // 被其他设备踢出
                    navigateToLogin("kicked_by_another_device");
                }
            }

            @Override
            public void onConnected() {
                // Re-syncs only what AppSettings has not marked as synced, with no callback. When
                // both are needed, the group and contact syncs run at the same time on separate
                // threads.
                if (groupsSynced && contactsSynced) {
                    EMLog.d(TAG, "group and contact already synced with servre");
                } else {
                    if (!groupsSynced) {
                        syncGroups(null);
                    }

                    if (!contactsSynced) {
                        syncContacts(null);
                    }

                    if (autoSyncEnabled) {

                    }
                }
            }
        };
        // 注册广播接收器，监听来电通话
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // Reuses the receiver if setupListeners runs again, and limits it to the SDK's
        // incoming-call broadcast action.
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }
        // a receiver registered at run time says whether other apps may send to it (required from Android 14)
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(callReceiver, callFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(callReceiver, callFilter);
        }

        //注册连接监听
        EMClient.getInstance().addConnectionListener(connectionListener);
        //注册群组和联系人监听
        addContactAndGroupListeners();
        // Added last, after the connection, group and contact listeners.
        setupMessageListener();
    }

    /**
     * Public and idempotent through listenersRegistered. setContactListener sets the single
     * contact listener, while the group listener is added alongside any others.
     */
    public void addContactAndGroupListeners() {
        if (listenersRegistered == false) {
            // 注册群组变动监听
            EMClient.getInstance().groupManager().addGroupChangeListener(new GroupEventListener());
            // 注册联系人变动监听
            EMClient.getInstance().contactManager().setContactListener(new ContactEventListener());
            listenersRegistered = true;
        }
    }

    /**
     * Wraps all message handling in one listener and registers it with the chat manager.
     * Auto-replies, busy replies and call screens are started from here, and new-message events go
     * out over EventBus.
     */
    protected void setupMessageListener() {
        messageListener = new EMMessageListener() {
            /**
             * 收到新消息
             * @param messages
             */
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // When the current user is in status 2 and the incoming single-chat message is not
                // itself an auto-reply, a text reply is sent and the loop moves on. In that case
                // the message gets no notification and no imnew_message event. The reply carries
                // the user's id, avatar and nickname as attributes, and its text is the default
                // string when the phrase is empty, or "[自动回复]" followed by the phrase.
                for (EMMessage message : messages) {
                    EMLog.d(TAG, "onMessageReceived id : " + message.getMsgId());
                    // 单聊且当前用户状态为2时自动回复
                    if (message.getChatType() == EMMessage.ChatType.Chat) {
                        UserBean bean = UserManager.getInstance().getUser();
                        if (null != bean && bean.getStatus() == 2 && !isAutoReply(message)) {
                            String phrase = bean.getPhrase();
                            String msg = TextUtils.isEmpty(phrase)?context.getString(R.string.im_default_auto_reply):String.format("[自动回复]%s",phrase);
                            EMMessage imMessage = EMMessage.createTxtSendMessage(msg, message.getUserName());
                            imMessage.setAttribute("userId",bean.getId());
                            imMessage.setAttribute("avatarUrl",bean.getAvatarUrl());
                            imMessage.setAttribute("nickname",bean.getNickname());
                            EMClient.getInstance().chatManager().sendMessage(imMessage);
                            continue;
                        }
                    }
                    // 判断应用是否在后台
                    if (!easeUI.hasForegroundActivies()) {
                        getNotifier().notify(message);
                    }
                    EventBus.getDefault().post("imnew_message", "imnew_message");
                }
            }

            /**
             * 收到新的CMD消息
             * @param cmdMessages
             */
            @Override
            public void onCmdMessageReceived(List<EMMessage> cmdMessages) {
                // Call invites arrive as command messages. If a video or voice call is already
                // going on here or in VoiceCallManager, a busy_call command goes back to the
                // caller and the invite is otherwise dropped.
                for (EMMessage message : cmdMessages) {
                    EMLog.d(TAG, "receive command message");
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    String action = cmdMsgBody.action();//获取自定义action
                    if (!TextUtils.isEmpty(action)) {
                        if (action.equals("voice_call") || action.equals("video_call")) { // 处于通话过程中,则向主叫方发起通话中的回执ack
                            if (videoCalling || voiceCalling || VoiceCallManager.getInstance(context).isCalling()) {
                                EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
                                cmdMessage.setChatType(EMMessage.ChatType.Chat);
                                EMCmdMessageBody body = new EMCmdMessageBody("busy_call");
                                cmdMessage.setTo(message.getFrom()); //发给谁
                                cmdMessage.addBody(body);
                                EMClient.getInstance().chatManager().sendMessage(cmdMessage);
                                continue;
                            }
                            // The caller's profile travels as JSON in the UserBean parameter and
                            // is cached before the call screen opens. Without that parameter no
                            // call screen opens at all. Voice calls go through the router with a
                            // CallInfo marked setIsDial(1). Video calls open VideoCall2Activity
                            // with the caller id, the agoraToken parameter and isComingCall set.
                            // Both use FLAG_ACTIVITY_NEW_TASK because they start from the
                            // application context rather than an Activity.
                            Map<String,String> map = cmdMsgBody.getParams();
                            String userBeanStr = map.get("UserBean");
                            if(!TextUtils.isEmpty(userBeanStr)){
                                Gson gson = new Gson();
                                UserBean userBean = gson.fromJson(userBeanStr,UserBean.class);
                                if(null!=userBean){
                                    UserBeanCache.getInstance().saveUserBean(userBean);
                                }
                                if (action.equals("voice_call")) {
                                    Bundle bundle = new Bundle();
                                    CallInfo callInfo = new CallInfo();
                                    callInfo.setIsDial(1);
                                    callInfo.setImId(message.getFrom());
                                    bundle.putSerializable("call_info",callInfo);
                                    RouterUtils.navigationWithFlags(context, "/im/VoiceCallBetaActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(context,VideoCall2Activity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("imId", message.getFrom());
                                    bundle.putString("agoraToken",map.get("agoraToken"));
                                    bundle.putBoolean("isComingCall",true);
                                    intent.putExtras(bundle);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }
                        } else if (action.equals("system_message")) { // 系统消息
                            EventBus.getDefault().post("imnew_system_message", "imnew_system_message");
                            EventBus.getDefault().post("imnew_message", "imnew_message");
                        } else {
                            EventBus.getDefault().post(message, "imcmd_message");
                        }
                    }
                    // Logged for every command message, including those with an empty action.
                    EMLog.d(TAG, String.format("Command：action:%s,message:%s", action, message.toString()));
                }
            }

            /**
             * 收到消息已读回执
             * @param messages
             */
            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            /**
             * 收到消息送达回执
             * @param messages
             */
            @Override
            public void onMessageDelivered(List<EMMessage> messages) {

            }

            /**
             * 消息被撤回
             * @param messages
             */
            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                // For a recalled group message that mentioned the current user, the group's
                // mention marker is cleared first. Then a local text notice is saved in the same
                // conversation, naming the sender by remark name, then nickname, then the generic
                // "对方" when no cached profile exists.
                for (EMMessage msg : messages) {
                    if (msg.getChatType() == EMMessage.ChatType.GroupChat && EaseAtMessageHelper.get().isAtMeMsg(msg)) {
                        EaseAtMessageHelper.get().removeAtMeGroup(msg.getTo());
                        EaseAtMessageHelper.get().removeAtStatusToConversation(msg.getTo());
                    }
                    EMMessage msgNotification = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                    String content;
                    UserBean bean = UserBeanCache.getInstance().getUserBean(msg.getFrom());
                    if (null!= bean){
                        String remarkName = bean.getRemarkName();
                        if (!TextUtils.isEmpty(remarkName)){
                            content = String.format("%1$s 撤回了一条消息",remarkName);
                        }else{
                            content = String.format("%1$s 撤回了一条消息",bean.getNickname());
                        }
                    }else{
                        content = String.format("%1$s 撤回了一条消息","对方");
                    }

                    // The notice takes the recalled message's sender, target, chat type and time,
                    // so it sits in the same place in the history. It is stored as read, with
                    // SUCCESS status and the message_recall attribute set.
                    EMTextMessageBody txtBody = new EMTextMessageBody(content);
                    msgNotification.addBody(txtBody);
                    msgNotification.setFrom(msg.getFrom());
                    msgNotification.setTo(msg.getTo());
                    msgNotification.setUnread(false);
                    msgNotification.setMsgTime(msg.getMsgTime());
                    msgNotification.setLocalTime(msg.getMsgTime());
                    msgNotification.setChatType(msg.getChatType());
                    msgNotification.setAttribute("message_recall", true);
                    msgNotification.setStatus(EMMessage.Status.SUCCESS);
                    EMClient.getInstance().chatManager().saveMessage(msgNotification);
                }
            }

            /**
             * 消息状态改变
             * @param messages  消息
             * @param object
             */
            @Override
            public void onMessageChanged(EMMessage messages, Object object) {
                // Status changes are only logged; nothing else reacts to them.
                EMLog.d(TAG, "change:");
                EMLog.d(TAG, "change:" + object);
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    void logInfo(String log) {
        Log.d(TAG, "receive invitation to join the group：" + log);
    }

    /**
     * Auto-replies, the default one and each phrase, start with "[自动回复]". Answering one would
     * start an endless exchange between two away users.
     */
    private static boolean isAutoReply(EMMessage message) {
        // Only text bodies are checked, so a message of any other type is never treated as an
        // auto-reply.
        return message.getBody() instanceof EMTextMessageBody
                && ((EMTextMessageBody) message.getBody()).getMessage().startsWith("[自动回复]");
    }

    /**
     * Reports whether the SDK remembers a login; both sync threads check this after their server
     * call and report failure when it is false.
     */
    public boolean isLoggedIn(){
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Returns the live list that the sync thread rewrites, so a caller iterating it should lock on
     * the list the same way the code here does.
     */
    public List<String> getContactIds() {
        return contactIds;
    }

    /**
     * Stores the record, sets the invite unread count to 1 rather than adding to it, and plays the
     * notifier's vibration and tone with no message attached.
     */
    private void saveInvitation(me.jessyan.armscomponent.commonsdk.entity.InviteMessage message){
        InviteMessageManager.getInstance().saveInviteMessage(message);
        InviteMessageManager.getInstance().setUnreadCount(1);
        getNotifier().vibrateAndPlayTone(null);
    }

    /**
     * Group events that change membership or invitations post imgroup_chanaged on EventBus and
     * send the action_group_changed local broadcast. Admin, mute, owner, member, announcement and
     * shared-file events are only logged.
     */
    class GroupEventListener implements  EMGroupChangeListener{

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            //接收到群组加入邀请
            InviteMessageManager.getInstance().deleteInviteMessage(groupId);
            // Any earlier record for this group is deleted just before, so the group id keeps only
            // its newest invitation record.
            me.jessyan.armscomponent.commonsdk.entity.InviteMessage msg = new me.jessyan.armscomponent.commonsdk.entity.InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            logInfo("receive invitation to join the group：" + groupName);
            msg.setStatus(me.jessyan.armscomponent.commonsdk.entity.InviteMessage.InviteMessageStatus.GROUPINVITATION.ordinal());
            saveInvitation(msg);
            EventBus.getDefault().post("imgroup_chanaged","imgroup_chanaged");
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));

        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            //群组邀请被同意
            InviteMessageManager.getInstance().deleteInviteMessage(groupId);
            // Linear search through the locally known groups. If the group is not found, the
            // method returns without recording anything or notifying.
            List<EMGroup> grouplist = EMClient.getInstance().groupManager().getAllGroups();
            int i = 0;
            for (; i < grouplist.size(); i++) {
                if (grouplist.get(i).getGroupId().equals(groupId)) {
                    break;
                }
            }
            EMGroup group = null;
            if (i == grouplist.size())
                return;
            else
                group = grouplist.get(i);


            me.jessyan.armscomponent.commonsdk.entity.InviteMessage msg = new me.jessyan.armscomponent.commonsdk.entity.InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(group == null ? groupId : group.getGroupName());
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            logInfo(inviter + "Accept to join the group：" + (group == null ? groupId : group.getGroupName()));
            msg.setStatus(me.jessyan.armscomponent.commonsdk.entity.InviteMessage.InviteMessageStatus.GROUPINVITATION_ACCEPTED.ordinal());
            saveInvitation(msg);
            EventBus.getDefault().post("imgroup_chanaged","imgroup_chanaged");
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        @Override
        public void onInvitationDeclined(String groupId, String inviter, String reason) {
            //群组邀请被拒绝
            InviteMessageManager.getInstance().deleteInviteMessage(groupId);
            List<EMGroup> grouplist = EMClient.getInstance().groupManager().getAllGroups();
            int i = 0;
            for (; i < grouplist.size(); i++) {
                if (grouplist.get(i).getGroupId().equals(groupId)) {
                    break;
                }
            }
            EMGroup group = null;
            if (i == grouplist.size())
                return;
            else
                group = grouplist.get(i);

            // Built the same way as the accepted case, except the status is
            // GROUPINVITATION_DECLINED and the name comes straight from the group that was found.
            me.jessyan.armscomponent.commonsdk.entity.InviteMessage msg = new me.jessyan.armscomponent.commonsdk.entity.InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(group.getGroupName());
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            logInfo(inviter + "Declined to join the group：" + group.getGroupName());
            msg.setStatus(me.jessyan.armscomponent.commonsdk.entity.InviteMessage.InviteMessageStatus.GROUPINVITATION_DECLINED.ordinal());
            saveInvitation(msg);
            EventBus.getDefault().post("imgroup_chanaged","imgroup_chanaged");
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Removal from a group and group destruction only notify and log; no invite record or
         * local message is written.
         */
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            //用户被移除
            EventBus.getDefault().post("imgroup_chanaged","imgroup_chanaged");
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
            logInfo("current user removed, groupId:" + groupId);
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            //群组被解散
            EventBus.getDefault().post("imgroup_chanaged","imgroup_chanaged");
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
            logInfo("group destroyed, groupId:" + groupId);
        }

        /**
         * A join request is recorded with the applicant, not the group, as its sender, and no
         * earlier record is deleted first.
         */
        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
            //接收到加入群组的请求
            me.jessyan.armscomponent.commonsdk.entity.InviteMessage msg = new me.jessyan.armscomponent.commonsdk.entity.InviteMessage();
            msg.setFrom(applicant);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            logInfo(applicant + " Apply to join group：" + groupId);
            msg.setStatus(me.jessyan.armscomponent.commonsdk.entity.InviteMessage.InviteMessageStatus.BEAPPLYED.ordinal());
            saveInvitation(msg);
            EventBus.getDefault().post("imgroup_chanaged","imgroup_chanaged");
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Writes a received text message with a fresh UUID into the group conversation, so the
         * acceptance shows up in the chat history, then plays the notifier tone for it.
         */
        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            //加群申请被同意
            String str = context.getString(R.string.Agreed_to_your_group_chat_application);
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(accepter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(accepter + " " + str));
            msg.setStatus(EMMessage.Status.SUCCESS);
            EMClient.getInstance().chatManager().saveMessage(msg);
            getNotifier().vibrateAndPlayTone(msg);
            logInfo("request to join accepted, groupId:" + groupId);
            EventBus.getDefault().post("imgroup_chanaged","imgroup_chanaged");
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
            logInfo("request to join declined, groupId:" + groupId);
        }

        /**
         * Same as the join-accepted case, with the inviter as sender and the invite-to-group text.
         */
        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            //设置自动同意加群邀请后，会收到此回调
            String str = context.getString(R.string.Invite_you_to_join_a_group_chat);
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(inviter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(inviter + " " + str));
            msg.setStatus(EMMessage.Status.SUCCESS);
            EMClient.getInstance().chatManager().saveMessage(msg);
            getNotifier().vibrateAndPlayTone(msg);
            logInfo("auto accept invitation from groupId:" + groupId);
            EventBus.getDefault().post("imgroup_chanaged","imgroup_chanaged");
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * The ids are joined with a comma after each one, so ["a","b"] logs as "a,b,"; an empty
         * list logs nothing after the label.
         */
        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
            StringBuilder builder = new StringBuilder();

            for (String s : mutes) {
                builder.append(s);
                builder.append(",");
            }
            logInfo("onMuterListAdded: " + builder.toString());
        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
            StringBuilder builder = new StringBuilder();

            for (String s : mutes) {
                builder.append(s);
                builder.append(",");
            }
            logInfo("onMuterListRemoved: " + builder.toString());
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
            logInfo("onAdminAdded: " + administrator);
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            logInfo("onAdminRemoved: " + administrator);
        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            logInfo("onOwnerChanged new:" + newOwner + " old:" + oldOwner);
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            logInfo("onMemberJoined: " + member);
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            logInfo("onMemberExited: " + member);
        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
            logInfo("onAnnouncementChanged, groupId" + groupId);
        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
            logInfo("onSharedFileAdded, groupId" + groupId);
        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {
            logInfo("onSharedFileDeleted, groupId" + groupId);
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

    }

    /**
     * The method is synchronized, so the check and set of groupSyncing happen together, but the
     * work runs on a new thread. If the user is logged out after the fetch, failure is reported
     * without touching the stored flag or calling the callback. On success the stored flag is set
     * before listeners and the callback hear of it. A HyphenateException clears the stored flag
     * and passes the SDK error code to onError.
     */
    public synchronized void syncGroups(EMCallBack callback) {
        if(groupSyncing){
            return;
        }
        groupSyncing = true;
        new Thread(){
            @Override
            public void run(){
                try{
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    if(!isLoggedIn()){
                        groupsSynced = false;
                        groupSyncing = false;
                        notifyConnectionSync(false);
                        return;
                    }
                    appSettings.setGroupsSynced(true);
                    groupsSynced = true;
                    groupSyncing = false;
                    notifyConnectionSync(true);
                    if(callback!=null){
                        callback.onSuccess();
                    }
                }catch (HyphenateException e){
                    appSettings.setGroupsSynced(false);
                    groupsSynced = false;
                    groupSyncing = false;
                    notifyConnectionSync(false);
                    if(callback!=null){
                        callback.onError(e.getErrorCode(), e.toString());
                    }
                }
            }
        }.start();
    }

    /**
     * Runs on the thread that calls it, which for sync results is the sync thread, so listeners
     * are called off the main thread.
     */
    public void notifyConnectionSync(boolean success){
        for(SyncListener listener: syncListeners){
            listener.onSyncChanged(success);
        }
    }

    /**
     * Fetches all contact usernames and replaces contactIds under its lock. After the login check,
     * it asks the server for profiles of contacts not yet in UserBeanCache. For example, contacts
     * a, b and c with only a cached send "b,c". It then posts the contact count under
     * imcontact_sync and records success. Any exception, including a failed server response,
     * records failure and reports error code 0 unless it is a HyphenateException.
     */
    public void syncContacts(EMValueCallBack<List<String>> callback){
        if(contactSyncing){
            return;
        }
        contactSyncing = true;
        new Thread(){
            @Override
            public void run(){
                List<String> usernames = null;
                try{
                    usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    synchronized (contactIds) {
                        if(contactIds.size()>0){
                            contactIds.clear();
                        }
                        contactIds.addAll(usernames);
                    }
                    if(!isLoggedIn()){
                        contactsSynced = false;
                        contactSyncing = false;
                        notifyContactSync(false);
                        return;
                    }
                    if(usernames!=null){
                        List<String> userX = new ArrayList<>();
                        Map<String,me.jessyan.armscomponent.commonsdk.entity.UserBean> userBeanMap = UserBeanCache.getInstance().getAllUserBeans();
                        for(String username: usernames){
                            if(!userBeanMap.containsKey(username)){
                                userX.add(username);
                            }
                        }
                        // 本地缓存中没有的联系人，从服务器拉取用户信息
                        if(userX.size() > 0) {
                            // The base address comes from the app.base_url system property, with a
                            // built-in default when it is not set; the endpoint path is appended
                            // to it.
                            String url = String.format("%s%s", System.getProperty("app.base_url", "http://app.example/app/"), "index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.getarrayinfo");
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < userX.size(); i++) {
                                if (i != 0) {
                                    sb.append(",");
                                }
                                sb.append(userX.get(i));
                            }

                            FormBody.Builder builder = new FormBody.Builder();
                            builder.add("hxid", sb.toString());
                            FormBody formBody = builder.build();
                            Request request = new Request.Builder().url(url).post(formBody).build();
                            // A blocking OkHttp call on the app's shared client; it is allowed
                            // here because the method runs on its own background thread.
                            String sBody = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context).okHttpClient().newCall(request).execute().body().string();
                            LogUtils.d("sBody",sBody);
                            if(!TextUtils.isEmpty(sBody)){
                                Type type = new TypeToken<BaseResponse<List<UserBean>>>() {}.getType();
                                BaseResponse<List<UserBean>> response = GsonUtils.fromJson(sBody,type);
                                // A response that is not a success becomes an Exception carrying
                                // the server's message, so it takes the same failure path as a
                                // network error.
                                if(!response.isSuccess()){
                                    throw new Exception(response.getMessage());
                                }
                                List<UserBean> userBeans = response.getResult();
                                UserBeanCache.getInstance().saveUserBeans(userBeans);
                            }
                        }
                        // Posts only the number of contacts, not the list, and only when the
                        // server returned a list.
                        EventBus.getDefault().post(usernames.size(),"imcontact_sync");
                    }
                    appSettings.setContactsSynced(true);
                    EMLog.d(TAG, "set contact syn status to true");
                    contactsSynced = true;
                    contactSyncing = false;
                    notifyContactSync(true);
                    if(callback!=null){
                        callback.onSuccess(usernames);
                    }
                }catch (Exception e){
                    appSettings.setContactsSynced(false);
                    contactsSynced = false;
                    contactSyncing = false;
                    notifyContactSync(false);
                    e.printStackTrace();
                    int code = 0;
                    if(e instanceof HyphenateException){
                        code = ((HyphenateException) e) .getErrorCode();
                    }
                    if(callback!=null){
                        callback.onError(code, e.toString());
                    }
                }
            }
        } .start();
    }

    /**
     * Like notifyConnectionSync, it runs the contact sync listeners on the calling sync thread.
     */
    public void notifyContactSync(boolean success){
        for(SyncListener listener:contactSyncListeners){
            listener.onSyncChanged(success);
        }
    }

    /**
     * 联系人变化
     */
    public class ContactEventListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {
            // Locks the list so the change cannot interleave with the clear and addAll in
            // syncContacts; a username already present is not added twice.
            synchronized (contactIds) {
                if(!contactIds.contains(username)){
                    contactIds.add(username);
                }
            }
            EventBus.getDefault().post("imcontact_changed","imcontact_changed");
            localBroadcastManager.sendBroadcast(new Intent("action_contact_changed"));
            logInfo("onContactAdded:" + username);
        }

        @Override
        public void onContactDeleted(String username) {
            synchronized (contactIds) {
                if(contactIds.contains(username)){
                    contactIds.remove(username);
                }
            }
            // Removing a contact also deletes that user's invite record and conversation, then
            // notifies listeners.
            InviteMessageManager.getInstance().deleteInviteMessage(username);
            EMClient.getInstance().chatManager().deleteConversation(username, false);
            EventBus.getDefault().post("imcontact_changed","imcontact_changed");
            localBroadcastManager.sendBroadcast(new Intent("action_contact_changed"));
            logInfo("onContactDeleted:" + username);
        }

        @Override
        public void onContactInvited(String username, String reason) {
            // Earlier non-group records from the same user are removed first, so the user keeps a
            // single friend-invite record, stored with status BEINVITEED.
            List<me.jessyan.armscomponent.commonsdk.entity.InviteMessage> msgs = InviteMessageManager.getInstance().getAllInviteMessages();
            for (me.jessyan.armscomponent.commonsdk.entity.InviteMessage m : msgs) {
                if (m.getGroupId() == null && m.getFrom().equals(username)) {
                    InviteMessageManager.getInstance().deleteInviteMessage(username);
                }
            }

            me.jessyan.armscomponent.commonsdk.entity.InviteMessage msg = new me.jessyan.armscomponent.commonsdk.entity.InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);

            msg.setStatus(me.jessyan.armscomponent.commonsdk.entity.InviteMessage.InviteMessageStatus.BEINVITEED.ordinal());
            saveInvitation(msg);
            EventBus.getDefault().post("imcontact_changed","imcontact_changed");
            EventBus.getDefault().post("imnew_message", "imnew_message");
            localBroadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        @Override
        public void onFriendRequestAccepted(String username) {
            // Any stored record from this user, group-related or not, stops the method before
            // anything is saved or posted.
            List<me.jessyan.armscomponent.commonsdk.entity.InviteMessage> msgs = InviteMessageManager.getInstance().getAllInviteMessages();
            for (me.jessyan.armscomponent.commonsdk.entity.InviteMessage m : msgs) {
                if (m.getFrom().equals(username)) {
                    return;
                }
            }

            me.jessyan.armscomponent.commonsdk.entity.InviteMessage msg = new me.jessyan.armscomponent.commonsdk.entity.InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            logInfo(username + " accept your to be friend");
            msg.setStatus(me.jessyan.armscomponent.commonsdk.entity.InviteMessage.InviteMessageStatus.BEAGREED.ordinal());
            saveInvitation(msg);

            EventBus.getDefault().post("imcontact_changed","imcontact_changed");
            localBroadcastManager.sendBroadcast(new Intent("action_contact_changed"));
            EventBus.getDefault().post("imnew_message", "imnew_message");
        }

        @Override
        public void onFriendRequestDeclined(String username) {
            // Earlier non-group records from the user are cleared first, then a BEREFUSED record
            // is saved in their place.
            logInfo(username + " refused to be your friend");
            List<me.jessyan.armscomponent.commonsdk.entity.InviteMessage> msgs = InviteMessageManager.getInstance().getAllInviteMessages();
            for (me.jessyan.armscomponent.commonsdk.entity.InviteMessage m : msgs) {
                if (m.getGroupId() == null && m.getFrom().equals(username)) {
                    InviteMessageManager.getInstance().deleteInviteMessage(username);
                }
            }

            me.jessyan.armscomponent.commonsdk.entity.InviteMessage msg = new me.jessyan.armscomponent.commonsdk.entity.InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setStatus(me.jessyan.armscomponent.commonsdk.entity.InviteMessage.InviteMessageStatus.BEREFUSED.ordinal());
            saveInvitation(msg);
            EventBus.getDefault().post("imcontact_changed","imcontact_changed");
            EventBus.getDefault().post("imnew_message", "imnew_message");
            localBroadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }
    }

    /**
     * Puts a boolean flag named after the reason into the bundle, for example conflict set to
     * true. NEW_TASK with CLEAR_TASK makes the login screen the root of a fresh task, so the back
     * button cannot return to screens from the lost session.
     */
    @SuppressLint("WrongConstant")
    protected void navigateToLogin(String which) {
        EMLog.e(TAG,"onUserException: "+which);
        Bundle bundle = new Bundle();
        bundle.putBoolean(which, true);
        RouterUtils.navigationWithFlags(null, "/login/LoginActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
