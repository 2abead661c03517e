package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c_2;
import com.soltefen.user.mvp.model.entity.ReceiptBean;

import io.reactivex.Observable;

public interface ReceiptContract {
    interface ReceiptModelInterface extends a_2 {
        /**
         * Emits a ReceiptBean directly, without the BaseResponse wrapper the models use.
         */
        Observable<ReceiptBean> getReceipts();
    }

    interface ReceiptView extends c_2 {

    }
}
