/*
 * Withdrawal contract. The model interface adds nothing to IModel. The view shows WithdrawLogBean
 * records with a boolean exempt flag and toggles loading.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.WithdrawLogBean;

import java.util.List;

public interface WithdrawalContract {
    interface WithdrawalModelInterface extends IModel {

    }

    interface WithdrawalView extends IView {

        void showRecords(List<WithdrawLogBean> list, boolean exempt);

        void showLoading();

        void hideLoading();
    }
}
