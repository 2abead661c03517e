/*
 * Lists gift records using a layout the caller chooses. Each row shows an icon, the name with its
 * count, a line naming the other person and a time. Each text view is null-checked, so a layout
 * may leave any of them out.
 */
package com.soltefen.user.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;

import java.util.List;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.entity.GiftRecordBean;

public class GiftRecordListAdapter extends BaseQuickAdapter<GiftRecordBean, BaseViewHolder> {
    /**
     * 0 selects the 送礼好友 prefix for the message line, and any other value selects 赠送好友.
     */
    private int messageType;
    public GiftRecordListAdapter(int layoutResId, @Nullable List<GiftRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRecordBean item) {
        ImageView iconView = helper.getView(R.id.iv_icon);
        // The icon is loaded without a null check, so every layout passed in must contain iv_icon.
        ImageLoader.loadImage(mContext, item.getIconUrl(), iconView);

        TextView nameView = helper.getView(R.id.tv_gift_name);
        if (nameView != null) {
            // A name Rose with number 3 gives "Rose x3"; tv_num repeats only the count as "x3".
            nameView.setText(String.format("%s x%d",item.getName(), item.getNumber()));
        }

        TextView numView = helper.getView(R.id.tv_num);
        if (numView != null) {
            numView.setText(String.format("x%d", item.getNumber()));
        }

        TextView messageView = helper.getView(R.id.tv_message);
        if (messageView != null) {
            messageView.setText(String.format(messageType == 0 ? "送礼好友: %s" : "赠送好友: %s",item.getGiverName()));
        }

        TextView timeView = helper.getView(R.id.tv_time);
        if (timeView != null) {
            timeView.setText(item.getCreateTime());
        }
    }


}
