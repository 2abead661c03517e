/*
 * Sends two kinds of user requests for a fragment-scoped view through PersonalInfoModel and turns
 * each reply into a view callback. Both calls bind to the view's lifecycle, leave transport errors
 * to RxErrorHandler, and show the server message when the reply is not successful; only the
 * success branch differs between them.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.soltefen.user.mvp.contract.PersonalInfoContract;
import com.soltefen.user.mvp.model.PersonalInfoModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class PersonalInfoPresenter extends BasePresenter<PersonalInfoContract.PersonalInfoModelInterface, PersonalInfoContract.PersonalInfoView> {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    PersonalInfoModel personalInfoModel;

    @Inject
    public PersonalInfoPresenter(PersonalInfoContract.PersonalInfoView view) {
        super(view);
    }

    /**
     * Calls personalInfoModel.fetchUserInfo for the id, ignores the payload of a successful reply
     * and only tells the view through onUpdateSuccess.
     */
    public void updateUserField(long userId) {
        personalInfoModel.fetchUserInfo(userId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse result) {
                        if (result.isSuccess()) {
                            mRootView.onUpdateSuccess();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Passes the id and field name to the model's updateUserInfo and, on success, hands the
     * returned UserBean to showUser exactly as received.
     */
    public void updateUserInfo(long userId, String filedName) {
        personalInfoModel.updateUserInfo(userId, filedName)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserBean> baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse<UserBean> result) {
                        if (result.isSuccess()) {
                            UserBean userBean = result.getResult();
                            mRootView.showUser(userBean);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // The base class tears down first; then the injected framework references are cleared,
        // while personalInfoModel stays assigned.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
