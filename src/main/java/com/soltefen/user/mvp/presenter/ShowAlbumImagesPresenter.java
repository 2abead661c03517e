/*
 * Deletes one album picture on request from the view, shows the server's reply message and reports
 * success back through setResultOk. Errors in the request stream are routed to errorHandler by
 * ErrorHandleSubscriber.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.ShowAlbumImagesContract;
import com.soltefen.user.mvp.model.UserModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ShowAlbumImagesPresenter extends BasePresenter<IModel, ShowAlbumImagesContract.ShowAlbumImagesView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    UserModel userModel;

    /**
     * Passes only the view to BasePresenter, and the request goes through the injected userModel
     * field.
     */
    @Inject
    public ShowAlbumImagesPresenter(ShowAlbumImagesContract.ShowAlbumImagesView view) {
        super(view);
    }

    /**
     * Sends one request for the given picture id through userModel, with the loading dialog shown while
     * it runs.
     */
    public void deletePicture(long uid) {

        userModel.deletePicture(uid).compose(RxUtils.applySchedulersWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so the item arrives as Object and the cast
                        // assumes deletePicture emits a BaseResponse.
                        handleResponse((BaseResponse) o);
                    }

                    public void handleResponse(BaseResponse response) {
                        // The server message is always shown. setResultOk fires only when the
                        // response reports success.
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.setResultOk();
                        }
                    }
                });
    }

    /**
     * Base teardown first, then four injected references are set to null. userModel is not
     * cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
