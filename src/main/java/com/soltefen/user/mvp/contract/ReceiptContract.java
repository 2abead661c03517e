/*
 * Receipt contract. The model interface exposes one Observable of ReceiptBean, and the view
 * interface adds nothing to IView.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.ReceiptBean;

import io.reactivex.Observable;

public interface ReceiptContract {
    interface ReceiptModelInterface extends IModel {
        Observable<ReceiptBean> getReceipts();
    }

    interface ReceiptView extends IView {

    }
}
