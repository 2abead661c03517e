/*
 * Binds each UserBean to a row with avatar, age badge, nickname and an optional signature, and may
 * hide the invitation view. That choice uses the adapter-wide userId and filterStatus.
 * setFilterStatus redraws every row, but setUserId does not, so call it before rows bind or
 * refresh afterwards.
 */
package com.soltefen.active.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.active.R;

import java.util.List;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

public class JoinedUsersAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    private int filterStatus;
    private long userId;

    public JoinedUsersAdapter(int layoutResId, @Nullable List<UserBean> data) {
        super(layoutResId, data);
    }

    public void setFilterStatus(int filterStatus) {
        this.filterStatus = filterStatus;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoader.load(mContext, item.getAvatarUrl(), ivAvatar);
        TextView tvAge = helper.getView(R.id.tv_age);
        // Sex 2 picks the girl background; any other value, including 0, picks the boy one.
        tvAge.setBackgroundResource(item.getSex() == 2 ? R.drawable.ic_girl_bg : R.drawable.ic_boy_bg);
        tvAge.setText(String.valueOf(item.getAge()));

        // True only when userId equals the signed-in user's id and filterStatus is 0 (both fields
        // default to 0); setGone then hides the invitation view.
        boolean isCreator = userId == UserManager.getInstance().getUserId() && filterStatus == 0;
        // Taps on the video and invitation views reach the adapter's child-click listener, not its
        // item-click listener.
        helper.setText(R.id.tv_nickname, item.getNickname())
                .setGone(R.id.tv_invitation, isCreator)
                .addOnClickListener(R.id.tv_see_video)
                .addOnClickListener(R.id.tv_invitation);
        TextView tvSignature = helper.getView(R.id.tv_signature);
        // The caller picks the layout, so the signature view may be absent.
        if (tvSignature != null) {
            tvSignature.setText(item.getSignature());
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
