/*
 * Lists delivery addresses, each with a name, a phone number, the area joined to the detail
 * address and a default radio button. Taps on delete, default and edit all go to the adapter's
 * child click listener, and the screen decides what each does.
 */
package com.soltefen.user.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.ReceiveAddressBean;

public class ReceiveAddressAdapter extends BaseQuickAdapter<ReceiveAddressBean, BaseViewHolder> {

    public ReceiveAddressAdapter(@Nullable List data) {
        super(R.layout.item_receive_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveAddressBean item) {
        // Area and detail are joined with no separator; StringBuilder.append writes "null" for a
        // null string.
        StringBuilder address = new StringBuilder()
                .append(item.getArea())
                .append(item.getDetailAddress());
        helper.setText(R.id.tv_receiver_name, item.getNickName())
                .setText(R.id.tv_phone_number, item.getPhoneNumber())
                .setText(R.id.tv_address, address)
                .setChecked(R.id.rbtn_is_default, item.getIsDefault() == 1)
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.rbtn_is_default)
                .addOnClickListener(R.id.tv_editor);
    }
}
