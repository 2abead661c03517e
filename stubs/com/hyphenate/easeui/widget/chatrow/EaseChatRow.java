/*
 * EaseUI's row finds the shared avatar, nickname, bubble and status views by layout id between
 * onInflateView and onFindViewById. This stub finds none of them, so a subclass has to assign
 * those fields itself, or they get no binding and no click handling.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;

/**
 * Stand-in for EaseUI's chat row: a vertical LinearLayout that inflates nothing itself. A
 * subclass builds or inflates its views in onInflateView() (into this), finds them in
 * onFindViewById() and binds the message in onSetUpView(). Views it assigns to bubbleLayout,
 * userAvatarView and statusView get the list's click handling (bubble click / long click, avatar
 * click / long click, resend on a failed send).
 */
public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
    protected boolean showUserNick;

    protected View bubbleLayout;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected View statusView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.adapter = adapter;
        this.message = message;
        this.position = position;
        setOrientation(VERTICAL);
        onInflateView();
        onFindViewById();
    }

    /** Binds message to the row (called by the list for every show). */
    public void setUpView(EMMessage message, int position,
                          EaseChatMessageList.MessageListItemClickListener itemClickListener, boolean showUserNick) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        this.showUserNick = showUserNick;
        // While binding, EaseUI's row also shows a timestamp and loads the sender's avatar. This
        // stub does neither.
        onSetUpView();
        if (usernickView != null && message.direct() == EMMessage.Direct.RECEIVE) {
            usernickView.setVisibility(showUserNick ? VISIBLE : GONE);
            usernickView.setText(nicknameOf(message.getFrom()));
        }
        if (statusView != null) {
            statusView.setVisibility(message.direct() == EMMessage.Direct.SEND
                    && message.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
        wireClicks();
    }

    public EMMessage getMessage() {
        return message;
    }

    protected static String nicknameOf(String username) {
        EaseUser user = EaseUserUtils.getUserInfo(username);
        return user != null ? user.getNickname() : username;
    }

    private void wireClicks() {
        final EMMessage msg = message;
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleClick(msg);
                }
            });
            bubbleLayout.setOnLongClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(v, msg);
                }
                return true;
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(msg.getFrom(), msg);
                }
            });
            userAvatarView.setOnLongClickListener(v -> {
                if (itemClickListener != null && msg.direct() == EMMessage.Direct.RECEIVE) {
                    itemClickListener.onUserAvatarLongClick(msg.getFrom(), nicknameOf(msg.getFrom()));
                }
                return true;
            });
        }
        if (statusView != null) {
            statusView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onResendClick(msg);
                }
            });
        }
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();
}
