/*
 * Loads a contact list and adds a contact through AddContactModel, and passes each outcome to the
 * AddContactView. Both calls are composed through RxUtils.bindToLifecycleWithLoading with the
 * view, and stream errors go to the injected RxErrorHandler. A failed BaseResponse is shown as its
 * message. On success, loading hands the HideListBean list to showContacts, and adding calls
 * onAddSuccess.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.soltefen.user.mvp.contract.AddContactContract;
import com.soltefen.user.mvp.model.AddContactModel;
import com.soltefen.user.mvp.model.entity.HideListBean;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @desc 添加联系人
 */
@ActivityScope
public class AddContactPresenter extends BasePresenter<AddContactContract.Model,
        AddContactContract.AddContactView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    AddContactModel contactModel;

    @Inject
    public AddContactPresenter(AddContactContract.AddContactView rootView) {
        super(rootView);
    }

    /**
     * Each call starts a new request; nothing caches the list in this presenter.
     */
    public void loadContacts() {
        contactModel.getContactList().compose(RxUtils.bindToLifecycleWithLoading(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse<List<HideListBean>>>(errorHandler) {
            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }

            public void handleResponse(BaseResponse<List<HideListBean>> response) {
                if (response.isSuccess()) {
                    // The list is passed on as received, with no null or empty check, so
                    // showContacts has to handle both.
                    List<HideListBean> contactBeans = response.getResult();
                    mRootView.showContacts(contactBeans);
                } else {
                    mRootView.showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * All four strings go to the model unchanged; no empty or null checks happen here.
     */
    public void addContact(String type, String contact, String shopId, String remark) {
        contactModel.addContact(type, contact, shopId, remark)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }

            public void handleResponse(BaseResponse response) {
                if (response.isSuccess()) {
                    // The list is not reloaded after a successful add; loadContacts has to be
                    // called again if the view needs fresh data.
                    mRootView.onAddSuccess();
                } else {
                    mRootView.showMessage(response.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears these references when the view is destroyed; contactModel is left as it is.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
