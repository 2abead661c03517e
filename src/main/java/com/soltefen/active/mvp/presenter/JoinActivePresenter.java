/*
 * Activity-scoped presenter that turns local media paths into uploaded addresses and then signs
 * the user up for an activity with them. The chain runs strictly in order: every upload must
 * finish before the sign-up request goes out, and the loading dialog covers the whole sequence.
 * Any error along the way goes to the RxErrorHandler, and in that case no sign-up is sent.
 */
package com.soltefen.active.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.active.mvp.contract.JoinActiveContract;
import com.soltefen.active.mvp.model.ActiveModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Joins an activity: uploads the videos one by one (each with a fresh upload token), then sends
 * the sign-up with their addresses.
 */
@ActivityScope
public class JoinActivePresenter extends BasePresenter<IModel, JoinActiveContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    CommonModel commonModel;
    @Inject
    ToolModel toolModel;
    @Inject
    ActiveModel activeModel;

    @Inject
    public JoinActivePresenter(JoinActiveContract.View rootView) {
        super(rootView);
    }

    public void joinActive(long activeId, String phone, String wechat, List<String> mediaPaths) {
        // The list is copied when joinActive is called, so the uploads use the paths as they were
        // at that moment. An empty list yields an empty address list, and the sign-up is still
        // sent with an empty videos field.
        Observable.fromIterable(new ArrayList<>(mediaPaths))
                .concatMap(path -> commonModel.getContent().flatMap(token -> {
                    if (!token.isSuccess()) {
                        // Throwing inside flatMap becomes an error on the stream, which cancels
                        // the remaining uploads and the sign-up.
                        throw new Exception(token.getMessage());
                    }
                    // Example: with two paths, two token calls and two uploads run in turn, and
                    // the sign-up receives [first, second], which ActiveModel joins with a comma.
                    return toolModel.uploadImage(token.getResult(), new File(path));
                }))
                // Upload progress (status 66) is passed by.
                .filter(BaseResponse::isSuccess)
                .map(BaseResponse::getResult)
                .toList()
                .toObservable()
                .flatMap(urls -> activeModel.joinActive(activeId, phone, wechat, urls))
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The server's message is shown for success and failure alike; only a
                        // successful response calls onJoinSuccess.
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.onJoinSuccess();
                        }
                    }
                });
    }
}
