/*
 * Lists withdrawal log entries in the balance item layout, each with a fixed label, its creation
 * time and its real amount.
 */
package com.soltefen.user.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.WithdrawLogBean;

import java.util.List;

public class WithdrawalRecordAdapter extends BaseQuickAdapter<WithdrawLogBean, BaseViewHolder> {

    public WithdrawalRecordAdapter(@Nullable List<WithdrawLogBean> data) {
        super(R.layout.item_balance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawLogBean item) {
        // Each row is labelled 提现; the time and amount come straight from the log entry with no
        // formatting.
        helper.setText(R.id.tv_content, "提现")
                .setText(R.id.tv_time, item.getCreatetime())
                .setText(R.id.tv_money, item.getRealmoney());
    }
}
