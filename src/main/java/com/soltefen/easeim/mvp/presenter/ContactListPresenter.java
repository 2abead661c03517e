/*
 * Loads the friend list by chaining three model calls in order: the contact ids, then the profiles
 * for those ids, then the sorted list. The result goes into the injected adapter. The profiles are
 * saved into UserBeanCache on the way, before sorting. Deleting a friend edits that same adapter
 * in place by position instead of reloading it. Adding a friend to a group reports the server's
 * message, whatever the outcome.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.easeim.mvp.contract.GroupSettingsContract;
import com.soltefen.easeim.mvp.model.ContactModel;
import com.soltefen.easeim.mvp.ui.adapter.ContactListAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The friend list: the IM contacts with their profiles from the server (starred first); deleting a
 * friend; adding a friend to a group. showGroupSettings shows the empty page, resetGroupSettings
 * ends the pull-to-refresh, hideGroupSettings leaves the screen.
 */
@ActivityScope
public class ContactListPresenter extends BasePresenter<IModel, GroupSettingsContract.GroupSettingsView> {
    /**
     * Handles the errors of each subscription below; onDestroy sets it to null.
     */
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ContactModel contactModel;
    /**
     * Holds the list on screen; requestContacts replaces its data and deleteContact removes single
     * rows from it.
     */
    @Inject
    ContactListAdapter adapter;

    @Inject
    public ContactListPresenter(GroupSettingsContract.GroupSettingsView rootView) {
        super(rootView);
    }

    /**
     * Called by the lifecycle when the observed owner is created, so the first load needs no
     * explicit call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void requestContacts() {
        // concatMap keeps the requests in order: the ids from getContacts feed getUsersByIds,
        // whose profiles feed sortContacts. An error at any step ends the chain in the error
        // handler and skips onNext.
        contactModel.getContacts()
                .concatMap(response -> contactModel.getUsersByIds(response.getResult()))
                .concatMap(response -> {
                    // An unsuccessful profile response becomes an exception carrying the server's
                    // message, so the chain errors out and neither the cache nor the adapter is
                    // touched.
                    if (!response.isSuccess()) {
                        throw new Exception(response.getMessage());
                    }
                    UserBeanCache.getInstance().saveUserBeans(response.getResult());
                    return contactModel.sortContacts(response.getResult());
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal; the null check covers a
                    // view already released by then.
                    if (mRootView != null) {
                        mRootView.resetGroupSettings();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<UserBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<UserBean>> response) {
                        adapter.setNewData(response.getResult());
                        // An empty result, for example a user with no friends yet, switches to the
                        // empty page; a non-empty one leaves the page as it is.
                        if (adapter.getData().isEmpty()) {
                            mRootView.showGroupSettings();
                        }
                    }
                });
    }

    /**
     * The loading indicator shows while the request runs. The server's message is shown for both
     * outcomes, and the screen is left only on success.
     */
    public void addGroupMember(String groupId, String memberId) {
        contactModel.addContact(groupId, memberId)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.hideGroupSettings();
                        }
                    }
                });
    }

    /**
     * position must be the adapter index of the row for imId. The row is removed locally without
     * reloading, and removing the last row shows the empty page.
     */
    public void deleteContact(String imId, int position) {
        contactModel.deleteContact2(imId)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        adapter.remove(position);
                        if (adapter.getData().isEmpty()) {
                            mRootView.showGroupSettings();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // contactModel and adapter are not cleared here.
        this.errorHandler = null;
        this.application = null;
    }
}
