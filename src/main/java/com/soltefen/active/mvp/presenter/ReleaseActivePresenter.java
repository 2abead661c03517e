/*
 * Activity-scoped presenter for creating an activity, with two independent requests through
 * ActiveModel. One fetches the themes for the view's theme dialog. The other sends the title,
 * theme id, payment method and content. Both requests show the loading dialog, are bound to the
 * view's lifecycle and send transport errors to the RxErrorHandler.
 */
package com.soltefen.active.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.active.mvp.contract.ReleaseActiveContract;
import com.soltefen.active.mvp.model.ActiveModel;
import com.soltefen.active.mvp.model.entity.ThemeBean;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ReleaseActivePresenter extends BasePresenter<IModel, ReleaseActiveContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    ActiveModel activeModel;

    @Inject
    public ReleaseActivePresenter(ReleaseActiveContract.View rootView) {
        super(rootView);
    }

    /**
     * Fetches every theme each time it is called, and nothing is kept here, so opening the dialog
     * again repeats the request.
     */
    public void requestThemeList() {
        activeModel.getThemes()
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ThemeBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ThemeBean>> response) {
                        // Success opens the dialog with the list; a server-side failure shows the
                        // message and opens nothing.
                        if (response.isSuccess()) {
                            mRootView.showThemeDialog(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * The values go to the server as given, and no field is checked here, so an empty title or a
     * zero theme id is left to the server to accept or refuse.
     */
    public void releaseActive(String title, long themeId, String paymentMethod, String content) {
        activeModel.releaseActive(title, themeId, paymentMethod, content)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The server's message is shown in both cases, and onReleaseSuccess is
                        // called only for a successful response.
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.onReleaseSuccess();
                        }
                    }
                });
    }
}
