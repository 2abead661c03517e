/*
 * Lists invite codes, each with its time in parentheses, and forwards taps on the copy button to
 * the adapter's child click listener.
 */
package com.soltefen.user.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.InviteCodeBean;

import java.util.List;

public class InviteCodeAdapter extends BaseQuickAdapter<InviteCodeBean, BaseViewHolder> {

    public InviteCodeAdapter(@Nullable List<InviteCodeBean> data) {
        super(R.layout.item_invite_code, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteCodeBean item) {
        // The time is wrapped as "(%s)", so a null showTime appears as "(null)".
        helper.setText(R.id.tv_invite_code, item.getCode())
                .setText(R.id.tv_time, String.format("(%s)", item.getShowTime()))
                .addOnClickListener(R.id.tv_copy);
    }
}
