/*
 * Binds users into grid cells showing an avatar, two badges, an online status with icon, an age
 * tag coloured by sex, a nickname, an address and a distance. The status text comes from the
 * status code first. A last-active suffix is then added from lasttimeout, in seconds, minutes or a
 * formatted timestamp.
 */
package com.soltefen.user.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.DateUtils;
import com.soltefen.user.R;

import java.util.Date;
import java.util.List;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class MemberGridsAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public MemberGridsAdapter(@Nullable List<UserBean> data) {
        super(R.layout.item_member_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageView avatar = helper.getView(R.id.iv_avatar);
        ImageLoader.loadImage(mContext, item.getAvatarUrl(), avatar);
        // setGone with true shows the view: the certification badge shows only when is_shipin is
        // 2, and the VIP badge only when level is above 1.
        helper.setGone(R.id.tv_renzheng, item.getIs_shipin() == 2);
        helper.setGone(R.id.tv_vip, item.getLevel() > 1);
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Defaults to the online icon and text, so status codes other than 1, 2 and -1 still
        // render as online.
        Drawable status = ContextCompat.getDrawable(mContext, R.mipmap.user_online);
        String statusMsg = mContext.getString(R.string.public_user_status_online);
        int type = item.getStatus();
        if (type == 1) {
            // 在线
            status = ContextCompat.getDrawable(mContext, R.mipmap.user_online);
            statusMsg = mContext.getString(R.string.public_user_status_online);
        } else if (type == 2 ) {
            // 忙碌
            status = ContextCompat.getDrawable(mContext, R.mipmap.user_busy);
            statusMsg = mContext.getString(R.string.public_user_status_busy);
        } else if (type == -1) {
            // 离线
            status = ContextCompat.getDrawable(mContext, R.mipmap.user_offline);
            statusMsg = mContext.getString(R.string.public_user_status_offline);
        }
        // setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum
        // size.
        status.setBounds(0,0,status.getMinimumWidth(),status.getMinimumHeight());
        tvStatus.setCompoundDrawables(status, null, null, null);
        tvStatus.setCompoundDrawablePadding(4);
        long lasttimeout = item.getLasttimeout();
        // lasttimeout is in epoch seconds, matching now divided by 1000; a value of 0 shows the
        // status text without any time suffix.
        if (lasttimeout == 0) {
            tvStatus.setText(statusMsg);
        } else {
            long now = System.currentTimeMillis()/1000;
            long last = lasttimeout;
            long offset = now - last;
            // A time at or after now reads as just now; 45 seconds shows seconds, 150 shows "2分钟前"
            // through integer division, and 3600 or more goes to DateUtils with the seconds scaled
            // back to milliseconds.
            if (offset <= 0) {
                tvStatus.setText(String.format("%s刚刚",statusMsg));
            } else if (offset < 60) {
                tvStatus.setText(String.format("%s%s秒前",statusMsg, offset));
            } else if (offset >= 60 && offset <3600) {
                tvStatus.setText(String.format("%s%s分钟前",statusMsg,offset/60));
            } else {
                tvStatus.setText(String.format("%s%s",statusMsg,DateUtils.getTimestampString(new Date(item.getLasttimeout()*1000))));
            }
        }


        TextView ageView = helper.getView(R.id.tv_age);
        // Sex 2 gets the girl background and any other value the boy one.
        int ageBg = item.getSex() == 2 ? R.drawable.ic_girl_bg : R.drawable.ic_boy_bg;
        ageView.setBackgroundResource(ageBg);
        ageView.setText(String.valueOf(item.getAge()));

        String address = "";
        String city = item.getCity();
        String area = item.getArea();
        // City and area are joined with no separator, and an empty result shows 未知.
        if (!TextUtils.isEmpty(city)) {
            address += address + city;
        }
        if (!TextUtils.isEmpty(area)) {
            address = address + area;
        }
        address = TextUtils.isEmpty(address)?"未知":address;
        helper.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_address, address)
                .setText(R.id.tv_distance, item.getDistance());

    }
}
