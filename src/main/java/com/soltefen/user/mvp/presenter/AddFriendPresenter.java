/*
 * Sends a friend request over the IM service, which ARouter injects into imService inside the
 * constructor. addFriend turns the current user from UserManager into JSON, adds a reason
 * property, and sends that string as the request content. When the target has a remark name, it
 * first saves the remark through UserModel.setUserField and chains the IM request after it with
 * concatMap. In that case a failed remark call ends the chain. On success, both paths cache the
 * target user in UserBeanCache, show the server message and call onAddSuccess.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.AddFriendContract;
import com.soltefen.user.mvp.model.UserModel;

import io.reactivex.ObservableSource;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class AddFriendPresenter extends BasePresenter<IModel,
        AddFriendContract.AddFriendView> {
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
     * Filled by ARouter from the path /im/service/IMService, not by the injector, and stays null
     * until the constructor's inject call runs.
     */
    @Autowired(name = "/im/service/IMService")
    public IMService imService;

    @Inject
    public AddFriendPresenter(AddFriendContract.AddFriendView rootView) {
        super(rootView);
        // Runs in the constructor so that imService is set before any addFriend call can reach it.
        ARouter.getInstance().inject(this);
    }

    /**
     * 发送好友申请
     */
    public void addFriend(UserBean user, String reason) {
        //发送自己的信息到对方
        UserBean myUserBean = UserManager.getInstance().getUser();
        // Serializes every UserBean field of the current user, so the receiver gets the sender's
        // full profile plus the reason.
        JsonObject jsonObject = new Gson().toJsonTree(myUserBean, UserBean.class).getAsJsonObject();
        // reason is always present in the JSON: a null or empty reason is written as an empty
        // string.
        if (!TextUtils.isEmpty(reason)) {
            jsonObject.addProperty("reason", reason);
        } else {
            jsonObject.addProperty("reason", "");
        }
        String content = jsonObject.toString();
        // With no remark name, the request goes straight to the IM service; otherwise the remark
        // is saved first.
        if (TextUtils.isEmpty(user.getRemarkName())) {
            imService.addContact(user.getImId(), content).compose(RxUtils.bindToLifecycleWithLoading(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                @Override
                public void onNext(BaseResponse response) {
                    handleResponse(response);
                }

                public void handleResponse(BaseResponse response) {
                    // The server message is shown on both success and failure; only success caches
                    // the user and calls onAddSuccess.
                    mRootView.showMessage(response.getMessage());
                    if (response.isSuccess()) {
                        //保存到本地
                        UserBeanCache.getInstance().saveUserBean(user);
                        mRootView.onAddSuccess();
                    }
                }
            });
        } else {
            // concatMap calls sendFriendRequest only after setUserField emits, so the IM request
            // never starts before the remark call answers.
            userModel.setUserField(user.getImId(), user.getRemarkName())
                    .concatMap(response -> sendFriendRequest(user, content, response))
                    .compose(RxUtils.bindToLifecycleWithLoading(mRootView)).subscribe(new ErrorHandleSubscriber(errorHandler) {
                @Override
                public void onNext(Object response) {
                    // The chain is untyped because sendFriendRequest returns a raw
                    // ObservableSource, so onNext receives an Object and casts it to BaseResponse.
                    handleResponse((BaseResponse) response);
                }

                public void handleResponse(BaseResponse response) {
                    mRootView.showMessage(response.getMessage());
                    if (response.isSuccess()) {
                        //保存到本地
                        UserBeanCache.getInstance().saveUserBean(user);
                        mRootView.onAddSuccess();
                    }
                }
            });
        }
    }

    private ObservableSource sendFriendRequest(UserBean user, String content, BaseResponse response) throws Exception {
        // Throwing inside concatMap's function ends the stream with an error. The IM request is
        // then skipped, and the remark failure's message goes through onError to RxErrorHandler
        // instead of to handleResponse.
        if (!response.isSuccess()) {
            throw new Exception(response.getMessage());
        } else {
            return imService.addContact(user.getImId(), content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
