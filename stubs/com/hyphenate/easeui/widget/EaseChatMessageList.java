/*
 * Unlike EaseUI's message list, which inflates its own layout and has a separate row for each
 * message type, this stub builds the list in code. Any message the provider does not claim gets
 * one plain row with only the text, an image, or the text from getMessageDigest, plus a red "!"
 * for a failed send. It shows no timestamps, send progress or read receipts.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.io.File;
import java.util.List;

/**
 * Stand-in for EaseUI's message list: a SwipeRefreshLayout around a ListView showing one
 * conversation. A message claimed by the custom row provider gets that provider's row; any other
 * gets a plain row built in code (avatar, nickname in groups, the text or the image, a "!" to
 * resend a failed send). refresh() reloads the conversation's loaded messages and marks them read.
 */
public class EaseChatMessageList extends LinearLayout {

    public interface MessageListItemClickListener {
        void onUserAvatarClick(String username, EMMessage message);

        boolean onResendClick(EMMessage message);

        void onUserAvatarLongClick(String username, String nickname);

        void onBubbleLongClick(View v, EMMessage message);

        boolean onBubbleClick(EMMessage message);

        void onMessageInProgress(EMMessage message);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private EaseCustomChatRowProvider rowProvider;
    private MessageListItemClickListener itemClickListener;
    private boolean showUserNick;
    private EMMessage[] messages = new EMMessage[0];

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        // The attributes only go to the superclass. EaseUI's list reads its style, such as whether
        // to show nicknames, from these attributes; this stub ignores them, so setShowUserNick is
        // the only way to turn nicknames on.
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** chatType: 1 one-to-one, 2 group, 3 chat room (EMConversationType ordinal + 1). */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider provider) {
        EMConversation.EMConversationType[] types = EMConversation.EMConversationType.values();
        EMConversation.EMConversationType type = chatType >= 1 && chatType <= types.length
                ? types[chatType - 1] : EMConversation.EMConversationType.Chat;
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        rowProvider = provider;
        listView.setAdapter(adapter);
        refreshSelectLast();
    }

    public void refresh() {
        onMain(this::reload);
    }

    public void refreshSelectLast() {
        onMain(() -> {
            reload();
            if (messages.length > 0) {
                listView.setSelection(messages.length - 1);
            }
        });
    }

    private void reload() {
        if (conversation == null) {
            return;
        }
        List<EMMessage> all = conversation.getAllMessages();
        messages = all.toArray(new EMMessage[0]);
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public EMMessage[] getMessages() {
        return messages;
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
        adapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.length;
        }

        @Override
        public EMMessage getItem(int position) {
            return messages[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // EaseUI's adapter reserves one view type for each built-in message row and places the
            // custom types after them. Here type 0, the plain row, is the only built-in type, and
            // the provider's types are used as they are, from 1 up.
            return 1 + (rowProvider != null ? Math.max(0, rowProvider.getCustomChatRowTypeCount()) : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int type = rowProvider != null ? rowProvider.getCustomChatRowType(messages[position]) : 0;
            return type > 0 && type < getViewTypeCount() ? type : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages[position];
            EaseChatRowPresenter presenter;
            if (convertView == null) {
                presenter = getItemViewType(position) > 0 ? rowProvider.getCustomChatRow(message, position, this) : null;
                if (presenter == null) {
                    presenter = new PlainRowPresenter();
                }
                convertView = presenter.createChatRow(getContext(), message, position, this);
                convertView.setTag(presenter);
            } else {
                presenter = (EaseChatRowPresenter) convertView.getTag();
            }
            presenter.setup(message, position, itemClickListener, showUserNick);
            return convertView;
        }
    }

    private static final class PlainRowPresenter extends EaseChatRowPresenter {
        @Override
        protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            return new PlainRow(context, message, position, adapter);
        }
    }

    /** The row for messages no provider claims, built in code on every bind. */
    private static final class PlainRow extends EaseChatRow {
        PlainRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
            super(context, message, position, adapter);
        }

        @Override
        protected void onInflateView() {
        }

        @Override
        protected void onFindViewById() {
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        @Override
        protected void onSetUpView() {
            removeAllViews();
            boolean send = message.direct() == EMMessage.Direct.SEND;
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            line.setGravity(send ? Gravity.END : Gravity.START);
            line.setPadding(dp(8), dp(6), dp(8), dp(6));

            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setImageResource(android.R.drawable.sym_def_app_icon);
            loadAvatar(avatar, message.getFrom());

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setPadding(dp(6), 0, dp(6), 0);
            TextView nick = new TextView(context);
            nick.setTextSize(12);
            nick.setVisibility(GONE);
            column.addView(nick);
            View bubble = makeBubble(send);
            column.addView(bubble);

            TextView status = new TextView(context);
            status.setText("!");
            status.setTextColor(Color.RED);
            status.setGravity(Gravity.CENTER);

            LayoutParams avatarParams = new LayoutParams(dp(40), dp(40));
            if (send) {
                line.addView(status);
                line.addView(column);
                line.addView(avatar, avatarParams);
            } else {
                line.addView(avatar, avatarParams);
                line.addView(column);
                line.addView(status);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            bubbleLayout = bubble;
            userAvatarView = avatar;
            usernickView = nick;
            statusView = status;
        }

        private View makeBubble(boolean send) {
            if (message.getType() == EMMessage.Type.IMAGE && message.getBody() instanceof EMImageMessageBody) {
                EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new LayoutParams(dp(120), dp(120)));
                String local = body.getLocalUrl();
                Object source = local != null && new File(local).exists() ? new File(local) : body.getRemoteUrl();
                Glide.with(context).load(source).into(image);
                return image;
            }
            TextView text = new TextView(context);
            CharSequence content = message.getBody() instanceof EMTextMessageBody
                    ? EaseSmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage())
                    : EaseCommonUtils.getMessageDigest(message, context);
            text.setText(content);
            text.setTextColor(Color.BLACK);
            text.setPadding(dp(10), dp(8), dp(10), dp(8));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(6));
            background.setColor(send ? 0xFFA0E75A : Color.WHITE);
            text.setBackground(background);
            return text;
        }

        private void loadAvatar(ImageView view, String username) {
            EaseUser user = EaseUserUtils.getUserInfo(username);
            String avatar = user != null ? user.getAvatar() : null;
            if (TextUtils.isEmpty(avatar)) {
                return;
            }
            EaseAvatarOptions options = EaseUI.getInstance().getAvatarOptions();
            if (!avatar.contains("://") && !avatar.startsWith("/") && options != null && !TextUtils.isEmpty(options.getHostUrl())) {
                String host = options.getHostUrl();
                avatar = host.endsWith("/") ? host + avatar : host + "/" + avatar;
            }
            Glide.with(context).load(avatar).placeholder(android.R.drawable.sym_def_app_icon).into(view);
        }
    }
}
