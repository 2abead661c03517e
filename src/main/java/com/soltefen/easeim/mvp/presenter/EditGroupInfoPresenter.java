/*
 * Sends the edit to the server. Only after it succeeds are the changed fields copied into the
 * caller's ChatRoomInfo, which is then shown. On failure the object is left as it was, and the
 * server's message is shown instead. The same instance is changed, so any other holder of it sees
 * the new values too. EditGroupInfoPresenterInjector sets the injected fields.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.easeim.mvp.contract.GroupDetailContract;
import com.soltefen.easeim.mvp.model.GroupModel;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Saves a group's new name or notice on the server and hands the changed group back to the view.
 */
@ActivityScope
public class EditGroupInfoPresenter extends BasePresenter<IModel, GroupDetailContract.GroupDetailView> {
    /**
     * The injected fields are package-private, so EditGroupInfoPresenterInjector can assign them
     * directly.
     */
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

    @Inject
    public EditGroupInfoPresenter(GroupDetailContract.GroupDetailView rootView) {
        super(rootView);
    }

    /** name or notice is null when it is not the one edited. */
    public void updateGroupInfo(ChatRoomInfo groupInfo, String name, String notice) {
        // The group is addressed by its IM id alone; name and notice go to the model as given,
        // nulls included.
        groupModel.updateGroupInfo(groupInfo.getImId(), name, notice)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            // Only the edited fields are copied, so a null keeps the old value.
                            // For example, name "A" with notice null changes only the name.
                            if (name != null) {
                                groupInfo.setName(name);
                            }
                            if (notice != null) {
                                groupInfo.setNotice(notice);
                            }
                            mRootView.showGroupDetail(groupInfo);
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
