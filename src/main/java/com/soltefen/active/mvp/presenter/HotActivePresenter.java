/*
 * Fragment-scoped presenter whose single request fetches all themes through ActiveModel and passes
 * them to the view's theme dialog. Error handling is split: transport errors go to the
 * RxErrorHandler, while a response the server marks unsuccessful has its message shown.
 */
package com.soltefen.active.mvp.presenter;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.active.mvp.contract.HotActiveContract;
import com.soltefen.active.mvp.model.ActiveModel;
import com.soltefen.active.mvp.model.entity.ThemeBean;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Fetches the themes for the hot list's theme filter.
 */
@FragmentScope
public class HotActivePresenter extends BasePresenter<IModel, HotActiveContract.HotActiveView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    ActiveModel activeModel;

    @Inject
    public HotActivePresenter(HotActiveContract.HotActiveView rootView) {
        super(rootView);
    }

    /**
     * showLoading: show the loading dialog while the themes load.
     */
    public void requestThemeList(boolean showLoading) {
        activeModel.getThemes()
                .compose(showLoading ? RxUtils.bindToLifecycleWithLoading(mRootView) : RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ThemeBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ThemeBean>> response) {
                        if (response.isSuccess()) {
                            // The dialog opens on every successful call, so calling again opens it
                            // again with a freshly fetched list.
                            mRootView.showThemeDialog(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }
}
