/*
 * Binds each balance log entry to one row of the item_balance layout, showing its content,
 * creation time and money amount as text.
 */
package com.soltefen.user.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.BalanceLogBean;

import java.util.List;

/**
 * Balance log rows in the shared balance row layout.
 */
public class BalanceRecordAdapter extends BaseQuickAdapter<BalanceLogBean, BaseViewHolder> {

    public BalanceRecordAdapter(@Nullable List<BalanceLogBean> data) {
        super(R.layout.item_balance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceLogBean item) {
        // Each bean value goes straight into its TextView, so any formatting of the time or the
        // amount must already be in the bean.
        helper.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreatetime())
                .setText(R.id.tv_money, item.getMoney());
    }
}
