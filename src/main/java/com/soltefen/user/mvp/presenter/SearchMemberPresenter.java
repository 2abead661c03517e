/*
 * Searches users by the given string through UserModel and shows the matches in the injected
 * MemberListAdapter. The request runs on io, delivers on the main thread, is bound to the view's
 * lifecycle, and always ends with the view's onSearchFinished. A failed reply only shows its
 * message and leaves the list as it was.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.SearchMemberContract.SearchMemberView;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.ui.adapter.MemberListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class SearchMemberPresenter extends BasePresenter<IModel, SearchMemberView> {
    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    UserModel userModel;

    @Inject
    MemberListAdapter memberAdapter;

    @Inject
    public SearchMemberPresenter(SearchMemberView view) {
        super(view);
    }

    /**
     * 搜索用户
     */
    public void searchMembers(String weChatNo) {
        // doFinally calls onSearchFinished after success, error or disposal, so the view's search
        // state ends in every case.
        userModel.searchUsers(weChatNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<UserBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<UserBean>> baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse<List<UserBean>> result) {
                        if (result.isSuccess()) {
                            List<UserBean> list = result.getResult();
                            // The adapter is replaced even with an empty or null result, so
                            // earlier matches are cleared before the empty view is shown.
                            memberAdapter.setNewData(list);

                            if (list == null || list.size() == 0) {
                                mRootView.showEmptyView();
                            }
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Forwards to the view's onSearchFinished and takes no other action.
     */
    private void hideLoading() throws Exception {
        mRootView.onSearchFinished();
    }

    @Override
    public void onDestroy() {
        // The base class tears down first; then the injected framework references are cleared,
        // while userModel and memberAdapter stay assigned.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
