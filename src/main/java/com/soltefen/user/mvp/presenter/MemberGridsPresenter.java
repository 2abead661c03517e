/*
 * Loads pages of members from HomeModel.searchUsers and puts them into the injected
 * MemberGridsAdapter. loadGrid stores all filter values and starts a refresh. The single setters
 * only store a value, so it takes effect on the next requestMembers call. A refresh resets page to
 * 1 and rereads the location, and each successful response advances page so the next load-more
 * asks for the following one. When a request ends, the view is told to stop whichever refresh or
 * load-more indicator matches how it was started.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.MemberGridsContract;
import com.soltefen.user.mvp.model.HomeModel;
import com.soltefen.user.mvp.ui.adapter.MemberGridsAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.LocationInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.LocationUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class MemberGridsPresenter extends BasePresenter<IModel, MemberGridsContract.MemberGridsView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    HomeModel homeModel;
    @Inject
    MemberGridsAdapter adapter;

    /**
     * Filter values sent with every search; each keeps its last value between calls.
     */
    private int userType;
    private int sortType;
    private int spanCount;
    private int distance;
    private long lastId;
    /**
     * city, longitude and latitude start as null, 0.0 and 0.0. They are replaced only on a refresh
     * where LocationUtils returns a non-null LocationInfo; otherwise the previous values are sent
     * again.
     */
    private String city;
    private double longitude;//当前位置经纬度
    private double latitude;
    /**
     * Becomes true after the first successful response.
     */
    private boolean loaded = false;
    /**
     * Page number for the next request. Example: a refresh sends 1, success makes it 2, the next
     * load-more sends 2 and success makes it 3.
     */
    private int page = 0;

    @Inject
    public MemberGridsPresenter(MemberGridsContract.MemberGridsView rootView) {
        super(rootView);
    }

    public void loadGrid(int userType, int sortType, int spanCount, int distance, long lastId) {
        this.userType = userType;
        this.sortType = sortType;
        this.spanCount = spanCount;
        this.distance = distance;
        this.lastId = lastId;
        // Always a refresh with a null keyword, so the grid is rebuilt from page 1.
        requestMembers(true, null);//加载数据
    }

    /**
     * Stores the value only; the list reflects it after the caller runs requestMembers again.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    /**
     * pullToRefresh true replaces the adapter data starting from page 1, while false appends the
     * page stored in page. keyword is passed through to searchUsers unchanged.
     */
    public void requestMembers(boolean pullToRefresh, String keyword) {
        if (pullToRefresh) page = 1;
        //刷新的时候更新经纬度
        if (pullToRefresh) {
            LocationInfo info = LocationUtils.getLocationInfo();
            if (info != null) {
                longitude = info.getLongitude();
                latitude = info.getLatitude();
                city = info.getCity();
            }
        }
        // The request runs on the io scheduler and is delivered on the main thread, so the adapter
        // and view are only touched there. doFinally also runs on error or disposal, so the
        // indicator is closed in those cases too, and the lifecycle binding stops delivery once
        // the view goes away.
        homeModel.searchUsers(userType, keyword, sortType, spanCount, distance, lastId, city, longitude, latitude, page)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(MemberGridsPresenter::showLoading)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> updateLoading(pullToRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<UserBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<UserBean>> response) {
                        if (response.isSuccess()) {
                            loaded = true;
                            // page advances only on success, so a failed load-more asks for the
                            // same page again next time.
                            page += 1;
                            List<UserBean> list = response.getResult();
                            if (pullToRefresh) {
                                adapter.setNewData(list);
                                // The empty state is only checked on a refresh, where a null or
                                // empty first page means there are no results.
                                if (list == null || list.size() == 0) {
                                    mRootView.showEmpty();
                                }
                            } else {
                                adapter.addData(list);
                            }
                        } else {
                            String msg = response.getMessage();
                            // A failed response with a null or empty message shows nothing.
                            if (!TextUtils.isEmpty(msg)) {
                                mRootView.showMessage(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Uses the mode the request was started with to pick which indicator to close.
     */
    private void updateLoading(boolean refresh) throws Exception {
        if (refresh) {
            mRootView.finishRefresh();
        } else {
            mRootView.finishLoadMore();
        }
    }

    private static void showLoading(Disposable disposable) throws Exception {

    }

    @Override
    public void onDestroy() {
        // Drops the framework references; homeModel and adapter stay set.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
