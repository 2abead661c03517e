/*
 * Withdrawal screen view that receives the fetched balance to display and is told when a
 * withdrawal has succeeded.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.BalanceInfo;

public interface BalanceWithdrawalContract {
    interface BalanceWithdrawalView extends IView {
        void showBalance(BalanceInfo balance);

        void onWithdrawSuccess();
    }
}
