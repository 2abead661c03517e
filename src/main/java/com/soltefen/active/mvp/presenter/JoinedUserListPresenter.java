/*
 * Activity-scoped presenter that pages through an activity's joined users via ActiveModel and
 * writes them into the adapter the screen displays. loadJoinedUsers must run first, because it
 * stores the activity id that later paging and invitations both read. A refresh replaces the
 * adapter's data with page 1, and a load-more appends the next page. The view's matching indicator
 * stops when a request ends.
 */
package com.soltefen.active.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.active.mvp.contract.JoinedUserListContract;
import com.soltefen.active.mvp.model.ActiveModel;
import com.soltefen.active.mvp.ui.adapter.JoinedUsersAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Loads the users who joined an activity page by page into the list's adapter, and sends the
 * creator's invitations.
 */
@ActivityScope
public class JoinedUserListPresenter extends BasePresenter<IModel, JoinedUserListContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    ActiveModel activeModel;
    @Inject
    JoinedUsersAdapter adapter;

    /**
     * Set by loadJoinedUsers and reused by every later page request and invitation.
     */
    private long activeId;
    /**
     * Last page that loaded successfully; a failed request does not move it.
     */
    private int page = 1;

    @Inject
    public JoinedUserListPresenter(JoinedUserListContract.View rootView) {
        super(rootView);
    }

    public void loadJoinedUsers(long activeId) {
        this.activeId = activeId;
        requestJoinedUsers(true);
    }

    public void requestJoinedUsers(boolean refresh) {
        // Example: with page at 3, a load-more requests 4. A refresh always requests 1 and, once
        // it succeeds, resets page to 1.
        int requestPage = refresh ? 1 : page + 1;
        activeModel.getJoinedUsers(activeId, requestPage)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (refresh) {
                        mRootView.finishRefresh();
                    } else {
                        mRootView.finishLoadMore();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<UserBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<UserBean>> response) {
                        // An unsuccessful response shows the server's message and leaves both page
                        // and the list as they were.
                        if (!response.isSuccess()) {
                            mRootView.showMessage(response.getMessage());
                            return;
                        }
                        page = requestPage;
                        if (refresh) {
                            adapter.setNewData(response.getResult());
                            // The check runs after the data is replaced, so only an empty first
                            // page shows the empty view; an empty later page simply appends
                            // nothing.
                            if (adapter.getData().isEmpty()) {
                                mRootView.showEmptyView();
                            }
                        } else {
                            adapter.addData(response.getResult());
                        }
                    }
                });
    }

    public void inviteUser(long userId) {
        // Uses the activity id from the last loadJoinedUsers call, and the loading dialog covers
        // the request.
        activeModel.inviteUser(activeId, userId)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The server's message is shown whether or not the invitation succeeded,
                        // and the list is not reloaded.
                        mRootView.showMessage(response.getMessage());
                    }
                });
    }
}
