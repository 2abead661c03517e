/*
 * Loads a group's members, sorts them through GroupModel and fills the adapter, remembering the
 * group id for later changes. Putting a member on the sofa and deleting members both go through
 * changeMembers. It shows the server's message; on success it asks the view for an OK result and
 * reloads the whole member list. The change methods read the stored id, so getGroupUsers must run
 * first.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.easeim.mvp.contract.GroupUserListContract;
import com.soltefen.easeim.mvp.model.GroupModel;
import com.soltefen.easeim.mvp.model.member.GroupMemberBean;
import com.soltefen.easeim.mvp.ui.adapter.GroupUserListAdapter;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * A group's members, sorted owner first then A–Z; the owner puts a member on the sofa or deletes
 * members.
 */
@ActivityScope
public class GroupUserListPresenter extends BasePresenter<IModel, GroupUserListContract.GroupUserListView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    GroupModel groupModel;
    @Inject
    GroupUserListAdapter adapter;

    /**
     * Null until getGroupUsers sets it.
     */
    private String groupImId;

    @Inject
    public GroupUserListPresenter(GroupUserListContract.GroupUserListView rootView) {
        super(rootView);
    }

    public void getGroupUsers(String groupImId) {
        this.groupImId = groupImId;
        groupModel.getGroupMembers(groupImId)
                .concatMap(response -> {
                    // A failed member request becomes an error carrying the server's message, so
                    // sorting and the adapter update are skipped.
                    if (!response.isSuccess()) {
                        throw new Exception(response.getMessage());
                    }
                    return groupModel.sortGroupMembers(response.getResult());
                })
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<GroupMemberBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<GroupMemberBean>> response) {
                        adapter.setNewData(response.getResult());
                    }
                });
    }

    public void changeSofaStatus(GroupMemberBean member) {
        // Only the member's id is sent, together with the stored group id.
        changeMembers(groupModel.setSofa(groupImId, member.getId()));
    }

    public void deleteUsers(List<GroupMemberBean> members) {
        // The whole selection goes in one request.
        changeMembers(groupModel.removeGroupMembers(groupImId, members));
    }

    private void changeMembers(Observable<BaseResponse> operation) {
        operation.compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            // setResultOk is called before the reload starts, so it does not
                            // depend on how the reload ends.
                            mRootView.setResultOk();
                            getGroupUsers(groupImId);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // groupModel and adapter are not cleared.
        this.errorHandler = null;
        this.application = null;
    }
}
