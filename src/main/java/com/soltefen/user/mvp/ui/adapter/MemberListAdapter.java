/*
 * Binds users into list rows showing an avatar, a status, an age tag, a name and a signature. What
 * each row shows also depends on the listType given through setListType. With list type 5, rows
 * are grouped by friend status, and a section header appears whenever a row's status differs from
 * the row before. Each unbroken run of equal status therefore gets one header.
 */
package com.soltefen.user.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;

import java.util.List;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class MemberListAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    /**
     * 5 turns on section headers and 2 shows the cancel-follow button; the default of 0 uses
     * neither.
     */
    private int listType;

    public MemberListAdapter(@Nullable List<UserBean> data) {
        super(R.layout.item_member, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        if(listType == 5){
            int litpos = helper.getAdapterPosition();
            int pirStatus = item.getFirendStatus();
            //相等  继续比较
            TextView tv_leader_link = helper.getView(R.id.tv_header_letter);

            // Compares with the previous item, so statuses 1,1,0,0 put headers on rows 0 and 2;
            // status 1 is labelled 我的上级 and any other status 我的链接伙伴.
            if (litpos == 0 || pirStatus != getItem(litpos -1).getFirendStatus()){
                tv_leader_link.setVisibility(View.VISIBLE);
                if (pirStatus == 1){
                    tv_leader_link.setText("我的上级");
                }else {
                    tv_leader_link.setText("我的链接伙伴");
                }
            }else {
                tv_leader_link.setVisibility(View.GONE);
            }
        }
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(mContext, item.getAvatarUrl(), iv_avatar);

        ImageView iv_status = helper.getView(R.id.iv_status);
        TextView tv_status = helper.getView(R.id.tv_status);

        int type = item.getStatus();
        // Online and busy restore full avatar alpha, because a recycled holder may have been
        // dimmed; status codes outside 1, 2 and -1 leave the recycled state untouched.
        if (type == 1) {
            // 在线
            iv_status.setImageResource(R.mipmap.user_online);
            iv_status.setVisibility(View.VISIBLE);
            iv_avatar.setAlpha(1.0f);
            tv_status.setText(R.string.public_user_status_online);
        } else if (type == 2) {
            // 忙碌
            iv_status.setImageResource(R.mipmap.user_busy);
            iv_status.setVisibility(View.VISIBLE);
            iv_avatar.setAlpha(1.0f);
            tv_status.setText(R.string.public_user_status_busy);
        } else if (type == -1) {
            // 离线
            iv_status.setImageResource(R.mipmap.user_offline);
            // INVISIBLE keeps the icon's space, so the row layout does not shift for offline
            // users.
            iv_status.setVisibility(View.INVISIBLE);
            tv_status.setText(R.string.public_user_status_offline);
            iv_avatar.setAlpha(0.3f);
        }

        TextView tv_age = helper.getView(R.id.tv_age);
        int ageBg = item.getSex() == 2 ? R.drawable.ic_girl_bg : R.drawable.ic_boy_bg;
        tv_age.setBackgroundResource(ageBg);
        tv_age.setText(String.valueOf(item.getAge()));

        // A non-empty remark name is shown instead of the nickname; the whole row and the cancel
        // button both report through the child click listener.
        helper.setText(R.id.tv_nickname, TextUtils.isEmpty(item.getRemarkName()) ? item.getNickname() : item.getRemarkName())
                .setText(R.id.tv_signature, !TextUtils.isEmpty(item.getSignature()) ? item.getSignature() : "")
                .setGone(R.id.btn_cancel_follow, listType == 2).addOnClickListener(R.id.rl_member)
                .addOnClickListener(R.id.btn_cancel_follow);
    }

    public void setListType(int listType) {
        // The setter does not refresh the list, so the new type shows only on rows bound
        // afterwards.
        this.listType = listType;
    }
}
