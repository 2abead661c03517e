/*
 * Saves a new phrase for a shop through SettingModel.createOrder. On success, it gives the view
 * the server's Long result together with the content it sent. The request is composed through
 * RxUtils.bindToLifecycleWithLoading with the view. A failed response is shown as its message, and
 * stream errors go to the injected RxErrorHandler.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.AddPhraseContract;
import com.soltefen.user.mvp.model.SettingModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class AddPhrasePresenter extends BasePresenter<IModel,
        AddPhraseContract.AddPhraseView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    SettingModel settingModel;

    @Inject
    public AddPhrasePresenter(AddPhraseContract.AddPhraseView rootView) {
        super(rootView);
    }

    public void addPhrase(long shopId, String content) {
        settingModel.createOrder(shopId, content).compose(RxUtils.bindToLifecycleWithLoading(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse<Long>>(errorHandler) {
            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }

            public void handleResponse(BaseResponse<Long> response) {
                if (response.isSuccess()) {
                    // content is captured from the enclosing call, so the view receives exactly
                    // the text it submitted, paired with the returned Long.
                    mRootView.onPhraseAdded(response.getResult(), content);
                } else {
                    mRootView.showMessage(response.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears these references when the view is destroyed; settingModel is left as it is.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
