/*
 * Loads the user's team into the injected MemberListAdapter as one flat list, with the superior,
 * if any, at position 0 and the subordinates after it in server order. Loading starts by itself
 * when the observed lifecycle reaches ON_CREATE. requestDatas can be called again to refresh, and
 * each call replaces the whole list rather than paging.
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
import com.soltefen.user.mvp.contract.MyTeamContract;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.UserHierarchy;
import com.soltefen.user.mvp.ui.adapter.MemberListAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 我的团队: the superior first, then the link partners.
 */
@ActivityScope
public class MyTeamPresenter extends BasePresenter<IModel, MyTeamContract.MyTeamView> {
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
    @Inject
    MemberListAdapter adapter;

    @Inject
    public MyTeamPresenter(MyTeamContract.MyTeamView view) {
        super(view);
    }

    /**
     * Runs once the lifecycle this presenter observes reaches ON_CREATE, so the activity does not
     * need to request the first load.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        requestDatas();
    }

    public void requestDatas() {
        userModel.getRelationInfo()
                .doFinally(() -> mRootView.finishRefresh())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserHierarchy>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserHierarchy> response) {
                        if (response.isSuccess()) {
                            List<UserBean> team = new ArrayList<>();
                            UserHierarchy hierarchy = response.getResult();
                            // Each part is null-checked on its own, so a missing superior or
                            // subordinate list is simply left out. For example, a superior plus
                            // three subordinates gives four rows, while a null result gives none
                            // and shows the empty state.
                            if (hierarchy != null && hierarchy.getSuperiorUser() != null) {
                                team.add(hierarchy.getSuperiorUser());
                            }
                            if (hierarchy != null && hierarchy.getSubordinateUserList() != null) {
                                team.addAll(hierarchy.getSubordinateUserList());
                            }
                            // The adapter is reset even when the team is empty, so rows from an
                            // earlier load never remain.
                            adapter.setNewData(team);
                            if (team.isEmpty())
                                mRootView.showEmpty();
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base teardown.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
