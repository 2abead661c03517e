/*
 * Lists recharge amounts in yuan, each row showing the coins it buys at the current ratio next to
 * its price, and marks one row as selected.
 */
package com.soltefen.user.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;

import java.util.ArrayList;

/**
 * Recharge amounts (yuan) with the coins each buys at the ratio; the picked one is shown selected.
 */
public class CoinRechargeAdapter extends BaseQuickAdapter<Float, BaseViewHolder> {

    private int ratio;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public CoinRechargeAdapter() {
        super(R.layout.item_coin_recharge, new ArrayList<>());
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row, so the previously selected row loses its selected state and the new
        // one gains it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Float item) {
        // For example, item 6.0 with ratio 10 shows 60金币 and ¥6.00. The ratio stays 0 until
        // setRatio is called, and setRatio alone does not redraw.
        helper.setText(R.id.tv_coin, String.format("%.0f金币", item * ratio))
                .setText(R.id.tv_money, String.format("¥%.2f", item));
        helper.itemView.setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
