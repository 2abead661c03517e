/*
 * Renders friend and group invitation messages, choosing text and buttons by comparing the stored
 * status with InviteMessageStatus ordinals. Friend-request statuses take the sender's name and
 * avatar from UserBeanCache; on a miss they decode a profile from the JSON reason and cache it.
 * Pending group applications and invitations offer agree and refuse buttons, and the remaining
 * statuses get a formatted result line. When a row is recycled, onViewRecycled routes through
 * recycleItem, which clears the avatar via the app-wide image loader obtained in the constructor.
 */
package com.soltefen.easeim.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltefen.easeim.R;

import java.util.List;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.InviteMessage;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.image.config.ImageConfig;

public class InviteMessageListAdapter extends BaseQuickAdapter<InviteMessage, BaseViewHolder> {

    /**
     * App component resolved once from the application context; it supplies the image loader and
     * the application used when clearing loads.
     */
    private com.jess.arms.di.component.AppComponent appComponent;

    private com.jess.arms.http.imageloader.ImageLoader imageLoader;

    public InviteMessageListAdapter(List<InviteMessage> data) {
        super(R.layout.item_invite_msg, data);
        appComponent =  com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp());
        imageLoader =  appComponent.imageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteMessage item) {
        convertMessage(helper, item);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        recycleItem(holder);
    }

    protected void convertMessage(BaseViewHolder helper, InviteMessage item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvMessage = helper.getView(R.id.tv_message);
        Button btnStatus = helper.getView(R.id.btn_agree);
        Button btnReject = helper.getView(R.id.btn_refuse);
        Button btnDone = helper.getView(R.id.btn_status);
        // All three buttons start hidden on every bind because holders are reused; each branch
        // below reveals only what its status needs.
        btnStatus.setVisibility(View.GONE);
        btnReject.setVisibility(View.GONE);
        btnDone.setVisibility(View.GONE);
        // The raw sender id is shown first and replaced by a nickname when a cached or decoded
        // profile is found.
        helper.setText(R.id.tv_name, item.getFrom());
        helper.addOnClickListener(R.id.btn_agree)
                .addOnClickListener(R.id.btn_refuse);
        int status = item.getStatus();
        // Friend-request statuses, both sent and received, share this branch.
        if (status == InviteMessage.InviteMessageStatus.BEINVITEED.ordinal() || status == InviteMessage.InviteMessageStatus.BEREFUSED.ordinal() || status == InviteMessage.InviteMessageStatus.BEAGREED.ordinal()
                || status == InviteMessage.InviteMessageStatus.REFUSED.ordinal() || status == InviteMessage.InviteMessageStatus.AGREED.ordinal()) {
            // Cleared first so AGREED and REFUSED, which set no text here, don't keep a previous
            // row's message.
            tvMessage.setText("");
            if (status == InviteMessage.InviteMessageStatus.BEAGREED.ordinal()) {
                tvMessage.setText(R.string.Has_agreed_to_your_friend_request);
            } else if (status == InviteMessage.InviteMessageStatus.BEINVITEED.ordinal()) {
                tvMessage.setText(R.string.Request_to_add_you_as_a_friend);
            } else if (status == InviteMessage.InviteMessageStatus.BEREFUSED.ordinal()) {
                tvMessage.setText("拒绝了你的好友请求");
            }
            if (!TextUtils.isEmpty(item.getReason())) {
                // The reason is read as a JSON object: an optional "reason" field holds the
                // message text, and the whole object also serves as a UserBean profile.
                JsonObject jsonObject = new JsonParser().parse(item.getReason()).getAsJsonObject();
                String reasonString = jsonObject.toString();
                String reason = null;
                if (jsonObject.get("reason") != null) {
                    reason = jsonObject.get("reason").getAsString();
                }
                // A cached profile for the sender wins. Only on a miss is the JSON decoded into a
                // UserBean and saved, so later binds for that sender read the cache.
                UserBean userBean = UserBeanCache.getInstance().getUserBean(item.getFrom());
                if (userBean == null) {
                    userBean = new Gson().fromJson(jsonObject, UserBean.class);
                    UserBeanCache.getInstance().saveUserBean(userBean);
                }
                ImageLoader.display(mContext, userBean.getAvatarUrl(), ivAvatar);
                tvName.setText(userBean.getNickname());
                // A non-empty reason text replaces the status message set above.
                if (!TextUtils.isEmpty(reason)) {
                    tvMessage.setText(reason);
                }
            } else {
                // Without a reason only a cached profile can supply avatar and name; otherwise the
                // sender id stays as the name.
                UserBean userBean = UserBeanCache.getInstance().getUserBean(item.getFrom());
                if (userBean != null) {
                    ImageLoader.display(mContext, userBean.getAvatarUrl(), ivAvatar);
                    tvName.setText(userBean.getNickname());
                }
            }
            // Choices the current user made show a single status button with the result. A refusal
            // or acceptance from the other side shows no buttons. Only BEINVITEED reaches the last
            // branch and gets agree and refuse.
            if (status == InviteMessage.InviteMessageStatus.AGREED.ordinal()) {
                btnDone.setVisibility(View.VISIBLE);
                btnDone.setText(mContext.getResources().getString(R.string.Has_agreed_to));
            } else if (status == InviteMessage.InviteMessageStatus.REFUSED.ordinal()) {
                btnDone.setVisibility(View.VISIBLE);
                btnDone.setText(mContext.getResources().getString(R.string.Has_refused_to));
            } else if (status == InviteMessage.InviteMessageStatus.BEREFUSED.ordinal()) {
                btnStatus.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
                btnDone.setVisibility(View.GONE);
            } else if (status == InviteMessage.InviteMessageStatus.BEAGREED.ordinal()){
                btnStatus.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
                btnDone.setVisibility(View.GONE);
            } else {
                btnStatus.setVisibility(View.VISIBLE);
                btnReject.setVisibility(View.VISIBLE);
            }
        } else if (item.getStatus() == InviteMessage.InviteMessageStatus.BEAPPLYED.ordinal()
                || item.getStatus() == InviteMessage.InviteMessageStatus.GROUPINVITATION.ordinal()) {
            // Pending group applications and invitations always offer agree and refuse. The reason
            // is shown as is, or, when empty, a prefix string followed by the group name.
            btnStatus.setVisibility(View.VISIBLE);
            btnReject.setVisibility(View.VISIBLE);
            tvMessage.setText(item.getReason());
            if (item.getStatus() == InviteMessage.InviteMessageStatus.BEAPPLYED.ordinal()) {
                // 入群申请
                if (TextUtils.isEmpty(item.getReason())) {
                    tvMessage.setText(mContext.getResources().getString(R.string.Apply_to_the_group_of) + item.getGroupName());
                }
            } else if (item.getStatus() == InviteMessage.InviteMessageStatus.GROUPINVITATION.ordinal()){
                //邀请加群
                if (TextUtils.isEmpty(item.getReason())) {
                    tvMessage.setText(mContext.getResources().getString(R.string.Invite_join_group) + item.getGroupName());
                }
            }
        } else {
            // Remaining statuses get text only. An accepted or declined group invitation fills the
            // inviter into a format string, and any other status leaves the message empty.
            String str = "";
            if (status == InviteMessage.InviteMessageStatus.AGREED.ordinal()) {
                str = mContext.getResources().getString(R.string.Has_agreed_to);
            } else if (status == InviteMessage.InviteMessageStatus.REFUSED.ordinal()) {
                str = mContext.getResources().getString(R.string.Has_refused_to);
            }

            else if (status == InviteMessage.InviteMessageStatus.GROUPINVITATION_ACCEPTED.ordinal()) {
                str = String.format(mContext.getResources().getString(R.string.accept_join_group), item.getGroupInviter());
            } else if (status == InviteMessage.InviteMessageStatus.GROUPINVITATION_DECLINED.ordinal()) {
                str = String.format(mContext.getResources().getString(R.string.refuse_join_group), item.getGroupInviter());
            }

            tvMessage.setText(str);
        }
    }

    public void recycleItem(@NonNull BaseViewHolder holder) {
        // Runs the base adapter's recycling first, then asks the image loader to clear the avatar
        // ImageView using the application from the app component.
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.iv_avatar);
        imageLoader.clear(appComponent.application(), ImageConfig.builder().imageViews(new ImageView[]{imageView}).build());
    }
}
