package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c_2;
import com.soltefen.user.mvp.model.entity.WithdrawLogBean;

import java.util.List;

public interface WithdrawalContract {
    /**
     * Declares no methods of its own beyond the base interface.
     */
    interface WithdrawalModelInterface extends a_2 {

    }

    interface WithdrawalView extends c_2 {

        /**
         * Records and the exempt flag are delivered together in one call.
         */
        void showRecords(List<WithdrawLogBean> list, boolean exempt);

        void showLoading();

        void hideLoading();
    }
}
