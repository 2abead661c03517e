/*
 * Binds each user to a contact row and decides whether that row opens a section. Rows fall into a
 * starred group and a plain group by comparing each item's star status with the item before it.
 * Each row shows avatar, presence, age badge, nickname with remark, and signature. Taps on the row
 * and on its delete button are registered for the adapter's child-click callback, and filter()
 * supplies the text match used when the list is narrowed.
 */
package com.soltefen.easeim.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.easeim.R;

import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.BaseFilterAdapter;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class ContactListAdapter extends BaseFilterAdapter<UserBean> {

    public ContactListAdapter(@Nullable List<UserBean> data) {
        super(R.layout.item_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        int posi = helper.getAdapterPosition();
        int starStatus = item.getStarStatus();
        TextView tvHeaderLetter = helper.getView(R.id.tv_header_letter);
        // A header appears only at the first position or where star status changes from the
        // previous item. Statuses 1, 1, 0 put "星标好友" above row 0 and "好友" above row 2, so the list
        // must be ordered by star status to get one header per group.
        if (posi == 0 || starStatus != ((UserBean)getItem(posi - 1)).getStarStatus()) {
            tvHeaderLetter.setVisibility(View.VISIBLE);
            if (starStatus == 1) {
                tvHeaderLetter.setText("星标好友");
            } else {
                tvHeaderLetter.setText("好友");
            }
        } else {
            tvHeaderLetter.setVisibility(View.GONE);
        }

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoader.display(mContext, item.getAvatarUrl(), ivAvatar);

        ImageView ivStatus = helper.getView(R.id.iv_status);
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Only statuses 1, 2 and -1 are handled; any other value leaves the icon, the text and the
        // avatar alpha as the reused view last had them.
        int status = item.getStatus();
        if (status == 1) {  //在线
            ivStatus.setImageResource(R.mipmap.im_online);
            ivStatus.setVisibility(View.VISIBLE);
            ivAvatar.setAlpha(1f);
            tvStatus.setText(R.string.public_user_status_online);
        } else if (status == 2) {   //忙碌
            ivStatus.setImageResource(R.mipmap.im_busy);
            ivStatus.setVisibility(View.VISIBLE);
            ivAvatar.setAlpha(1f);
            tvStatus.setText(R.string.public_user_status_busy);
        } else if (status == -1) {  //离线
            ivStatus.setImageResource(R.mipmap.im_offline);
            // Offline hides the icon but keeps its space, and the avatar is dimmed to 0.6 alpha;
            // the online and busy branches restore it to 1.
            ivStatus.setVisibility(View.INVISIBLE);
            tvStatus.setText(R.string.public_user_status_offline);
            ivAvatar.setAlpha(0.6f);
        }
        TextView tvAge = helper.getView(R.id.tv_age);
        int bgID = item.getSex() == 2 ? R.drawable.ic_girl_bg : R.drawable.ic_boy_bg;
        tvAge.setBackgroundResource(bgID);
        tvAge.setText(String.valueOf(item.getAge()));
        String nickName = item.getNickname();
        // A remark name is appended in brackets, so nickname Tom with remark Boss shows as
        // Tom(Boss).
        if (!TextUtils.isEmpty(item.getRemarkName())) {
            nickName += String.format("(%s)", item.getRemarkName());
        }
        helper.setText(R.id.tv_nickname, nickName)
                .setText(R.id.tv_signature, !TextUtils.isEmpty(item.getSignature()) ? item.getSignature() : "")
                .setVisible(R.id.btn_delete, true)
                .addOnClickListener(R.id.rl_member)
                .addOnClickListener(R.id.btn_delete);
    }

    @Override
    protected boolean filter(String charSequence, UserBean userBean) {
        // Matches when the query is a case-sensitive substring of the nickname or of a non-empty
        // remark name.
        return userBean.getNickname().contains(charSequence) || (!TextUtils.isEmpty(userBean.getRemarkName()) && userBean.getRemarkName().contains(charSequence));
    }

}
