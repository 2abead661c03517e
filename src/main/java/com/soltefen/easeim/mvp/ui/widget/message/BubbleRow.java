/*
 * Chat row layout shared by the call, gift and video presenters. Each presenter supplies a Content
 * that decides the bubble's text and optional picture, while the row handles side, bubble
 * background and avatar. The base EaseChatRow drives onInflateView, onFindViewById and
 * onSetUpView. The base type's avatar, nick, bubble and status fields are assigned from this row's
 * own layout.
 */
package com.soltefen.easeim.mvp.ui.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.soltefen.easeim.R;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

/**
 * A message row with the sender's avatar and a bubble holding an optional picture and a text;
 * sent messages sit on the right.
 */
class BubbleRow extends EaseChatRow {

    /**
     * Per-message content, so one layout serves several message kinds.
     */
    interface Content {
        String text(EMMessage message);

        /** A picture URL, a drawable id (Integer), or null for none. */
        Object picture(EMMessage message);
    }

    private final Content content;
    private TextView tvContent;
    private ImageView ivPicture;

    BubbleRow(Context context, EMMessage message, int position, BaseAdapter adapter, Content content) {
        super(context, message, position, adapter);
        this.content = content;
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.im_row_bubble, this);
    }

    @Override
    protected void onFindViewById() {
        userAvatarView = findViewById(R.id.iv_userhead);
        usernickView = findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        statusView = findViewById(R.id.msg_status);
        tvContent = findViewById(R.id.tv_chatcontent);
        ivPicture = findViewById(R.id.iv_picture);
    }

    @Override
    protected void onSetUpView() {
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        // Mirroring the layout with RTL puts the avatar and bubble on the right for sent messages,
        // without a second layout file.
        setLayoutDirection(sent ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
        bubbleLayout.setBackgroundResource(sent ? R.drawable.im_bubble_sent : R.drawable.im_bubble_received);
        UserBean user = UserBeanCache.getInstance().getUserBean(message.getFrom());
        // Prefers the cached profile's avatar. When the sender is not cached, it falls back to the
        // message's avatarUrl attribute, which may be absent (null).
        String avatarUrl = user != null ? user.getAvatarUrl() : message.getStringAttribute("avatarUrl", null);
        ImageLoader.loadAvatar(context, avatarUrl, userAvatarView);
        tvContent.setText(content.text(message));
        Object picture = content.picture(message);
        // Visibility tests only for null. An empty URL string keeps the view visible, and the
        // branch below loads nothing into it.
        ivPicture.setVisibility(picture == null ? GONE : VISIBLE);
        // An Integer is treated as a drawable resource id. Anything else is loaded as a URL from
        // its toString().
        if (picture instanceof Integer) {
            ivPicture.setImageResource((Integer) picture);
        } else if (picture != null && !TextUtils.isEmpty(picture.toString())) {
            ImageLoader.loadImage(context, picture.toString(), ivPicture);
        }
    }
}
