/*
 * Wallet view that shows the recharge info and hands its hosting Activity to the presenter when
 * asked.
 */
package com.soltefen.user.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.RechargeInfo;

public interface MyWalletContract {
    interface MyWalletView extends IView {
        void showRechargeInfo(RechargeInfo rechargeInfo);

        Activity getActivity();
    }
}
