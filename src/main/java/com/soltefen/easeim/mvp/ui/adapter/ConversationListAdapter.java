package com.soltefen.easeim.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.soltefen.easeim.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.BaseFilterAdapter;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.image.config.ImageConfig;

/**
 * Rows for one-to-one and group conversations. Filtering resolves names the same way as display,
 * except that the remark name is not used.
 */
public class ConversationListAdapter extends BaseFilterAdapter<EMConversation> {

    private com.jess.arms.di.component.AppComponent appComponent;

    private com.jess.arms.http.imageloader.ImageLoader imageLoader;

    public ConversationListAdapter(List<EMConversation> data) {
        super(R.layout.item_conversation, data);
        appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp());
        imageLoader = appComponent.imageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, EMConversation item) {
        convertConversation(helper, item);
    }

    @Override
    protected boolean filter(String charSequence, EMConversation item) {
        return matchesKeyword(charSequence, item);
    }

    /**
     * Delegates to recycleItem, which is what calls the base onViewRecycled, so an override of
     * recycleItem must call super to keep base recycling.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        recycleItem(holder);
    }

    /**
     * For one-to-one chats the title prefers the remark name, then the nickname, then the
     * conversation id. Group chats use the group name or "群聊ID:<id>".
     */
    protected void convertConversation(BaseViewHolder helper, EMConversation item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        String username = item.conversationId();
        String nickname = null;
        String avatarUrl = null;
        UserBean user = null;
        if (item.getType() == EMConversation.EMConversationType.Chat) {
            //单聊
            nickname = item.conversationId();
            user = UserBeanCache.getInstance().getUserBean(username);
            // Only a message sent by the peer is read, so its nickname and avatar attributes
            // describe the peer rather than the current user.
            EMMessage lastMessage = item.getLatestMessageFromOthers();
            if (user != null) {
                nickname = user.getRemarkName();
                if (TextUtils.isEmpty(nickname)) {
                    nickname = user.getNickname();
                }
                ImageLoader.display(mContext, user.getAvatarUrl(), ivAvatar);
            } else {
                // With no cached user, the profile is rebuilt from message attributes and cached,
                // so the next bind takes the cache path. userId falls back to 0 and nickname to
                // the conversation id.
                if (lastMessage != null) {
                    long userId = lastMessage.getLongAttribute("userId", 0);
                    nickname = lastMessage.getStringAttribute("nickname", username);
                    avatarUrl = lastMessage.getStringAttribute("avatarUrl", null);
                    ImageLoader.display(mContext, avatarUrl, ivAvatar);
                    user = new UserBean();
                    user.setId(userId);
                    user.setImId(username);
                    user.setNickname(nickname);
                    user.setAvatarUrl(avatarUrl);
                    UserBeanCache.getInstance().saveUserBean(user);
                } else {
                    ivAvatar.setImageResource(R.mipmap.icon_default_avatar);
                }
            }
            // Keeps the title from going blank when the cached remark and nickname are both empty.
            nickname = TextUtils.isEmpty(nickname) ? username : nickname;
            helper.setGone(R.id.btn_delete, true);
        } else {
            //群聊
            if (item.getType() == EMConversation.EMConversationType.GroupChat) {
                ivAvatar.setImageResource(R.mipmap.im_group);
                EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(username);
                nickname = emGroup != null ? emGroup.getGroupName() : null;
                if (TextUtils.isEmpty(nickname)) {
                    nickname = String.format("群聊ID:%s", username);
                }
                helper.setGone(R.id.btn_delete, emGroup != null && emGroup.getOwner().equals(EMClient.getInstance().getCurrentUser()));
            }
        }

        TextView tvMessage = helper.getView(R.id.tv_message);
        TextView tvTime = helper.getView(R.id.tv_time);
        ImageView ivState = helper.getView(R.id.iv_msg_state);
        EMMessage lastMessage = item.getLastMessage(); // 获取会话中的最后一条消息
        if (lastMessage != null) {
            tvMessage.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext)), TextView.BufferType.SPANNABLE);
            tvTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The failure marker shows only for outgoing messages whose send failed. Received
            // messages never show it.
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                ivState.setVisibility(View.VISIBLE);
            } else {
                ivState.setVisibility(View.GONE);
            }
        } else {
            tvMessage.setText("暂无消息");
            tvTime.setText("");
            ivState.setVisibility(View.GONE);
        }

        RelativeLayout root = helper.getView(R.id.rl_conversation);
        Button btnSetTop = helper.getView(R.id.btn_set_top);
        // Pin state comes from the substring "is_top" alone, without parsing the ext field.
        try {
            String extField = item.getExtField();
            if (!TextUtils.isEmpty(extField) && extField.contains("is_top")) {
                root.setSelected(true);
                btnSetTop.setText("取消置顶");
            } else {
                root.setSelected(false);
                btnSetTop.setText("置顶");
            }
            // The ext field is parsed as JSON only when "at_type" appears in it. A parse failure
            // is caught inside this block, so the name and unread count below are still bound.
            if (!TextUtils.isEmpty(extField) && extField.contains("at_type")) {
                JSONObject object = new JSONObject(extField);
                int type = object.optInt("at_type", 0);
                if (type == 1) {
                    helper.setGone(R.id.tv_mentioned, true);
                    helper.setText(R.id.tv_mentioned, "[有人@我]");
                } else if (type == 2) {
                    helper.setGone(R.id.tv_mentioned, true);
                    helper.setText(R.id.tv_mentioned, "[有全体消息]");
                }
            } else {
                helper.setGone(R.id.tv_mentioned, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The count text is always set, but the badge is visible only when the count is above
        // zero.
        int num = item.getUnreadMsgCount();
        helper.setText(R.id.tv_name, nickname)
                .setText(R.id.tv_unread_count, String.valueOf(num))
                .setVisible(R.id.tv_unread_count, num > 0)
                .addOnClickListener(R.id.rl_conversation)
                .addOnClickListener(R.id.btn_set_top)
                .addOnClickListener(R.id.btn_delete);
    }

    public void recycleItem(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.iv_avatar);
        imageLoader.clear(appComponent.application(), ImageConfig.builder().imageViews(new ImageView[]{imageView}).build());
    }

    /**
     * Repeats the name resolution of convertConversation, but uses the nickname instead of the
     * remark name and writes nothing to the cache. Conversation types other than Chat and
     * GroupChat get no name and never match.
     */
    protected boolean matchesKeyword(String keyword, EMConversation item) {
        String username = item.conversationId();
        String nickname = null;
        UserBean user = null;
        if (item.getType() == EMConversation.EMConversationType.Chat) {
            //单聊
            nickname = item.conversationId();
            user = UserBeanCache.getInstance().getUserBean(username);
            EMMessage lastMessage = item.getLatestMessageFromOthers();
            if (user != null) {
                nickname = user.getNickname();
            } else {
                if (lastMessage != null) {
                    nickname = lastMessage.getStringAttribute("nickname", username);
                }
            }
            nickname = TextUtils.isEmpty(nickname) ? username : nickname;
        } else {
            //群聊
            if (item.getType() == EMConversation.EMConversationType.GroupChat) {
                EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(username);
                nickname = emGroup != null ? emGroup.getGroupName() : null;
                if (TextUtils.isEmpty(nickname)) {
                    nickname = String.format("群聊ID:%s", username);
                }
            }
        }
        return !TextUtils.isEmpty(nickname) && nickname.contains(keyword);
    }
}
