/*
 * Shows contact entries as pairs of title and value in the member contact item layout; no click
 * handling is attached.
 */
package com.soltefen.user.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.ContactUsBean;

public class MemberContactAdapter extends BaseQuickAdapter<ContactUsBean, BaseViewHolder> {
    public MemberContactAdapter( @Nullable List<ContactUsBean> data) {
        super(R.layout.user_item_member_contact,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactUsBean item) {
        // The title goes into tv_type and the value into tv_account.
        helper.setText(R.id.tv_type,item.getTitle())
                .setText(R.id.tv_account,item.getValue());
    }
}
