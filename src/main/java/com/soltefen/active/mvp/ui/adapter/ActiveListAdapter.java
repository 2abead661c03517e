/*
 * Binds each ActiveBean to an item_active cell for the activity list, using the data list passed
 * in when the adapter is built.
 */
package com.soltefen.active.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.active.R;
import com.soltefen.active.mvp.model.entity.ActiveBean;

import java.util.List;

/**
 * Cells of the activity grid: title, theme, payment method, creator and the number joined.
 */
public class ActiveListAdapter extends BaseQuickAdapter<ActiveBean, BaseViewHolder> {

    public ActiveListAdapter(@Nullable List<ActiveBean> data) {
        super(R.layout.item_active, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveBean item) {
        // The count uses the same "%d人报名" text as the detail screen, so 5 joined gives "5人报名".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_theme, item.getThemeTitle())
                .setText(R.id.tv_payment_method, item.getPaymentMethod())
                .setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_join_count, String.format("%d人报名", item.getJoinCount()));
    }
}
