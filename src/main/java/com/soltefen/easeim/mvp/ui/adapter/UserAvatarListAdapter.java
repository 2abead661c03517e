/*
 * Binds UserBean items into a grid of avatar images, where two marker values in the avatar URL
 * field stand for the add-member and remove-member buttons instead of real pictures.
 */
package com.soltefen.easeim.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.easeim.R;

import java.util.List;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

/**
 * ================================================
 * 展示 用户头像列表 Adapter
 * ================================================
 */
public class UserAvatarListAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    public UserAvatarListAdapter(@Nullable List<UserBean> data) {
        super(R.layout.item_user_avater, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBean item) {
        ImageView imageView = holder.getView(R.id.iv_avatar);

        // "1" and "2" mark the add / remove member placeholders
        String url = item.getAvatarUrl();
        // Returning early keeps the marker string from reaching the image loader as a URL. equals
        // is called on the literal, so a null URL is not matched here and falls through.
        if ("1".equals(url)) {
            imageView.setImageResource(R.mipmap.group_add);
            return;
        }
        if ("2".equals(url)) {
            imageView.setImageResource(R.mipmap.group_sub);
            return;
        }
        // Every URL other than the two markers is loaded as a normal avatar, null included.
        ImageLoader.loadAvatar(mContext, url, imageView);
    }
}
