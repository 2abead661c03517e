/*
 * Sends one create-group request with the form values and an empty member list, with a loading
 * indicator while it runs. It shows the server's message, and only a successful response calls
 * onGroupCreated.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.easeim.mvp.contract.CreateGroupContract;
import com.soltefen.easeim.mvp.model.GroupModel;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Creates a group on the server: its name, notice and who may be matched into it (age, sex) and
 * how many members it takes.
 */
@ActivityScope
public class CreateGroupPresenter extends BasePresenter<IModel, CreateGroupContract.CreateGroupView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    GroupModel groupModel;

    @Inject
    public CreateGroupPresenter(CreateGroupContract.CreateGroupView rootView) {
        super(rootView);
    }

    /**
     * All values pass to the model unchanged. The last argument is a new empty list, so the group
     * is created with no invited members.
     */
    public void createGroup(String name, int age, int sex, int number, String notice) {
        groupModel.createGroup(name, age, sex, number, notice, new ArrayList<>())
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Shown for both outcomes, so on failure the user sees the server's
                        // reason.
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.onGroupCreated();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // groupModel is not cleared.
        this.errorHandler = null;
        this.application = null;
    }
}
