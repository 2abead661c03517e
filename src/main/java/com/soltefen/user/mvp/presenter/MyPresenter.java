/*
 * Backs the profile tab: it loads the current user into UserManager and the view, loads a list of
 * phrases, switches an int status, selects or deletes a phrase, and fetches a service URL string.
 * The phrases list is the only local state. getStatusPhrases replaces it, while deletePhrase and
 * updatePhrase edit it in place and hand the same list to showMoreList; before any load, they work
 * on the initially empty list.
 */
package com.soltefen.user.mvp.presenter;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.UserInfoContract;
import com.soltefen.user.mvp.model.SettingModel;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.UsefulExpressionBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * "我的" tab: the signed-in user, the online status and its useful expressions, customer service.
 */
@FragmentScope
public class MyPresenter extends BasePresenter<IModel, UserInfoContract.UserInfoView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    SettingModel settingModel;
    @Inject
    UserModel userModel;

    /**
     * It starts empty rather than null so the edit methods work before any load, and the same list
     * object is handed to the view each time.
     */
    private List<UsefulExpressionBean> phrases = new ArrayList<>();

    @Inject
    public MyPresenter(UserInfoContract.UserInfoView view) {
        super(view);
    }

    public void refreshUserInfo() {
        // doFinally stops the pull-to-refresh whatever the outcome.
        userModel.getUser()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.finishRefresh())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserBean> response) {
                        if (response.isSuccess()) {
                            // The user is stored in UserManager before it is shown, so code that
                            // reads UserManager sees the fresh data.
                            UserManager.getInstance().setUser(response.getResult());
                            mRootView.showUser(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    public void getStatusPhrases() {
        settingModel.getPrivacyList()
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<UsefulExpressionBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<UsefulExpressionBean>> response) {
                        if (response.isSuccess()) {
                            // A null result becomes an empty list, which keeps phrases non-null
                            // for the edit methods.
                            phrases = response.getResult() == null ? new ArrayList<>() : response.getResult();
                            mRootView.showList(phrases);
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    public void updateStatus(int status) {
        settingModel.toggleSetting(status)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        // The server's message is shown either way, but the view receives the new
                        // status value only when the change succeeded.
                        if (response.isSuccess()) {
                            mRootView.showCount(status);
                        }
                    }
                });
    }

    public void selectPhrase(long id) {
        settingModel.loadSetting(id)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Selecting a phrase changes nothing locally; only the server's message is
                        // shown.
                        mRootView.showMessage(response.getMessage());
                    }
                });
    }

    public void deletePhrase(long id) {
        settingModel.deleteSetting(id)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            // This removes only the first bean with that id, and only after the
                            // server has confirmed. The list is shown again even if no id matched.
                            for (int i = 0; i < phrases.size(); i++) {
                                if (phrases.get(i).getId() == id) {
                                    phrases.remove(i);
                                    break;
                                }
                            }
                            mRootView.showMoreList(phrases);
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * An expression saved by AddPhraseActivity: an edited one gets its new text, a new one is
     * added.
     */
    public void updatePhrase(long id, String content) {
        UsefulExpressionBean phrase = null;
        // The loop has no break, so with duplicate ids the last match is the one edited, and with
        // no match the phrase is appended at the end. For example, with ids 4 and 7,
        // updatePhrase(9, "hi") adds a third entry 9, while updatePhrase(7, "ok") rewrites entry
        // 7's text in place.
        for (UsefulExpressionBean bean : phrases) {
            if (bean.getId() == id) {
                phrase = bean;
            }
        }
        if (phrase == null) {
            phrase = new UsefulExpressionBean(id, content);
            phrases.add(phrase);
        }
        // For a new bean this repeats the constructor's text; for an existing bean it applies the
        // edit.
        phrase.setContent(content);
        mRootView.showMoreList(phrases);
    }

    public void getCustomerServiceUrl() {
        // getPolicy's String result is handed to the view as the service URL.
        settingModel.getPolicy()
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            mRootView.showServiceUrl(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the error handler after the base teardown.
        this.errorHandler = null;
    }
}
