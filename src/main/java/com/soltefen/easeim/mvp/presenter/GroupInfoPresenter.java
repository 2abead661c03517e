/*
 * Remembers the group's IM id from getGroupInfo and uses it for every later request. getGroupInfo
 * must therefore be called before refreshGroupInfo, matchUsers, dismissGroup or exitGroup.
 * refreshGroupInfo loads the details and is public, so it can be run again on its own. matchUsers
 * runs it again after a successful match, so the details on screen follow the change. Dismissing
 * and leaving both go through finishWith.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.easeim.mvp.contract.GroupOperationContract;
import com.soltefen.easeim.mvp.model.GroupModel;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;

import javax.inject.Inject;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Group info: loads the group's details; the owner matches users into the group or dismisses it,
 * a member leaves it. onOperationFailed ends the pull-to-refresh, onOperationSuccess leaves the
 * screen.
 */
@ActivityScope
public class GroupInfoPresenter extends BasePresenter<IModel, GroupOperationContract.GroupOperationView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    GroupModel groupModel;

    /**
     * Set by getGroupInfo; null until then.
     */
    private String imId;

    @Inject
    public GroupInfoPresenter(GroupOperationContract.GroupOperationView rootView) {
        super(rootView);
    }

    public void getGroupInfo(String imId) {
        this.imId = imId;
        refreshGroupInfo();
    }

    /**
     * onOperationFailed runs in doFinally after every outcome, success included, since it is what
     * ends the refresh.
     */
    public void refreshGroupInfo() {
        groupModel.getGroupDetail(imId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.onOperationFailed();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ChatRoomInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ChatRoomInfo> response) {
                        if (response.isSuccess()) {
                            mRootView.showGroupOperation(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    public void matchUsers() {
        // The server's message is shown for both outcomes; only a success reloads the details.
        groupModel.reloadGroup(imId)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            refreshGroupInfo();
                        }
                    }
                });
    }

    public void dismissGroup() {
        finishWith(groupModel.destroyGroup2(imId));
    }

    public void exitGroup() {
        finishWith(groupModel.quitGroup(imId));
    }

    /**
     * Runs with a loading indicator. On success the screen is left without showing the server's
     * message; on failure the message is shown and the screen stays.
     */
    private void finishWith(Observable<BaseResponse> operation) {
        operation.compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            mRootView.onOperationSuccess();
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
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
