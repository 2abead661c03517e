/*
 * Fragment-scoped presenter that fetches the banner list through ActiveModel when loadData is
 * called and hands it to the view. The request is tied to the view's lifecycle, and transport
 * errors go to the injected RxErrorHandler rather than to the view.
 */
package com.soltefen.active.mvp.presenter;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.active.mvp.contract.ActiveContract;
import com.soltefen.active.mvp.model.ActiveModel;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.HomeGongGao;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Loads the banner of the activities tab.
 */
@FragmentScope
public class ActivePresenter extends BasePresenter<IModel, ActiveContract.ActiveView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    ActiveModel activeModel;

    @Inject
    public ActivePresenter(ActiveContract.ActiveView rootView) {
        super(rootView);
    }

    public void loadData() {
        activeModel.getBanner()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<HomeGongGao>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<HomeGongGao>> response) {
                        // An unsuccessful response is dropped without a message; showBanner is not
                        // called at all in that case.
                        if (response.isSuccess()) {
                            mRootView.showBanner(response.getResult());
                        }
                    }
                });
    }
}
