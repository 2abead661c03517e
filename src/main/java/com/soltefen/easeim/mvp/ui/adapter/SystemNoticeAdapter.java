/*
 * Binds each SystemNotice into a list row showing its title, its creation time formatted as a date
 * string, and a thumbnail image. The thumbnail view is shown and loaded only when the notice has a
 * non-empty thumb URL, and hidden otherwise.
 */
package com.soltefen.easeim.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.easeim.R;
import com.soltefen.easeim.mvp.model.member.SystemNotice;
import com.shehuan.niv.NiceImageView;

import java.util.List;

import me.jessyan.armscomponent.commonres.image.ImageLoader;

public class SystemNoticeAdapter extends BaseQuickAdapter<SystemNotice, BaseViewHolder> {

    public SystemNoticeAdapter(@Nullable List<SystemNotice> data) {
        super(R.layout.easeim_item_system_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemNotice item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // createtime is a numeric string in seconds, scaled to milliseconds for TimeUtils; for
        // example "120" becomes 120000 ms. A null or non-numeric value makes Long.parseLong throw.
        String createtime = item.getCreatetime();
        // creation time is given in seconds
        long time = Long.parseLong(createtime) * 1000;
        holder.setText(R.id.tv_time, TimeUtils.millis2String(time));

        String thumb = item.getThumb();
        NiceImageView imageView = holder.getView(R.id.iv_image);
        // Rows are recycled, so both branches set visibility. GONE, rather than INVISIBLE, lets a
        // row without a thumbnail collapse.
        if (!TextUtils.isEmpty(thumb)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, thumb, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
