/*
 * Loads share information once, when the ON_CREATE lifecycle event fires, through
 * OtherModel.getShareInfo, and passes the result to showShareFriend when the response reports
 * success. A failed response is dropped with no message, while stream errors go to errorHandler
 * through ErrorHandleSubscriber. onDestroy clears injected references after the base teardown.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.ShareFriendContract;
import com.soltefen.user.mvp.model.OtherModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.ShareFriendBean;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ShareQRCodePresenter extends BasePresenter<IModel, ShareFriendContract.ShareFriendView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    OtherModel otherModel;

    /**
     * Only the view reaches BasePresenter, and the request goes through the injected otherModel
     * field.
     */
    @Inject
    public ShareQRCodePresenter(ShareFriendContract.ShareFriendView view) {
        super(view);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void getShareFriend() {

        // Uses the WithLoading variant of RxUtils, with the view as the target of the transformer.
        otherModel.getShareInfo()
                .compose(RxUtils.applySchedulersWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse<ShareFriendBean>) o);
                    }

                    public void handleResponse(BaseResponse<ShareFriendBean> response) {
                        // No else branch, so isSuccess false leaves the screen unchanged and shows
                        // nothing.
                        if (response.isSuccess()){
                            mRootView.showShareFriend(response.getResult());
                        }
                    }
                });
    }

    /**
     * Runs the base teardown, then nulls four injected fields. otherModel is left in place.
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
