/*
 * Recharge view that shows the recharge info and is handed a tokenId string through showPayment.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.RechargeInfo;

public interface RechargeContract {
    interface RechargeView extends IView {
        void showRechargeInfo(RechargeInfo rechargeInfo);

        void showPayment(String tokenId);
    }
}
