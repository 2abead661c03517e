/*
 * Shows a paged list of users from UserModel.getRankList in the injected MemberListAdapter and
 * lets the user unfollow entries. setListType picks which list to show and starts a refresh only
 * until a load has succeeded. After that, a new type is just stored for the next request. A
 * refresh restarts at page 1 and replaces the data, a load-more appends, and page advances only on
 * success. removeMember cancels the follow and removes the row if the request succeeds.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.MemberListContract;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.ui.adapter.MemberListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class MemberListPresenter extends BasePresenter<IModel, MemberListContract.MemberListView> {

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

    /**
     * Sent with every request; changing it does not clear the current list.
     */
    private int listType;
    /**
     * Stays false until a response succeeds, so setListType keeps starting a refresh after failed
     * loads.
     */
    private boolean loaded = false;
    /**
     * Next page to request. Example: a refresh sends 1, success sets 2, then a load-more sends 2.
     */
    private int page = 0;

    @Inject
    public MemberListPresenter(MemberListContract.MemberListView rootView) {
        super(rootView);
    }

    public void setListType(int listType) {
        this.listType = listType; //设置类型
        if (!loaded) {//首次加载
            requestMembers(true, null);
        }
    }

    public void requestMembers(boolean pullToRefresh, String keyword) {
        if (pullToRefresh) page = 1;
        // The network call runs on io and results arrive on the main thread. doFinally closes the
        // matching indicator whether the request succeeds, fails or is disposed.
        userModel.getRankList(listType, keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> updateLoading(pullToRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<UserBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<UserBean>> response) {
                        if (response.isSuccess()) {
                            loaded = true;
                            page += 1;
                            List<UserBean> list = response.getResult();
                            if (pullToRefresh) {
                                adapter.setNewData(list);
                                if (list==null||list.size() == 0) {
                                    mRootView.showEmpty();
                                }
                            } else {
                                adapter.addData(list);
                            }
                        } else {
                            // Failures pass the server message to the view without checking
                            // whether it is empty.
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private void updateLoading(boolean refresh) throws Exception {
        if (refresh) {
            mRootView.finishRefresh();
        } else {
            mRootView.finishLoadMore();
        }
    }

    /**
     * The row is read by position before the request but removed by indexOf afterwards. If the
     * list changed meanwhile, the member's current index is used. If it is no longer present, for
     * example after a refresh replaced the data, indexOf gives -1 and nothing is removed.
     */
    public void removeMember(long userId, int position){
        UserBean member = adapter.getItem(position);
        userModel.cancelAttention(userId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The server message is shown for success and failure alike.
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()){
                            int index = adapter.getData().indexOf(member);
                            if (index >= 0) {
                                adapter.remove(index);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops the framework references; userModel and adapter stay set.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
