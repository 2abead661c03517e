/*
 * Loads gift records into an injected adapter page by page, choosing between a per-user list and a
 * general list by a type code. loadGiftRecords records the type and id and starts the first
 * refresh, and fetchGiftRecords(false) continues paging. The page counter and the loaded flag
 * change only on successful responses. An empty first page asks the view to show its empty state.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.GiftRecordListContract;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.ui.adapter.GiftRecordListAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.GiftRecordBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * ================================================
 * 有关礼物记录的逻辑处理
 * ================================================
 */
@FragmentScope
public class GiftRecordListPresenter extends BasePresenter<IModel, GiftRecordListContract.View> {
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
    GiftRecordListAdapter adapter;

    /**
     * 0 selects the records for recordId. Any other value selects the list that takes only a page
     * number.
     */
    private int giftType;
    private long recordId;
    /**
     * Once true, loadGiftRecords only updates the type and id and fetches nothing.
     */
    private boolean loaded = false;
    private int page = 0;

    @Inject
    public GiftRecordListPresenter(GiftRecordListContract.View view) {
        super(view);
    }

    public void loadGiftRecords(int type, long id) {
        giftType = type;
        recordId = id;
        if (!loaded)
            fetchGiftRecords(true);
    }

    public void fetchGiftRecords(boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // A raw type lets both model calls share one variable, so the subscriber's element type is
        // not checked at compile time.
        Observable ob;
        if (giftType == 0) {
            ob = userModel.getGiftRecordsByUser(recordId, page);
        } else {
            ob = userModel.getGiftRecords(page);
        }
        // doFinally closes the refresh or load-more indicator whatever the outcome.
        ob.subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> toggleLoading(refresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<GiftRecordBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<GiftRecordBean>> response) {
                        if (response.isSuccess()) {
                            loaded = true;
                            // Advances after each success. A refresh sets the page to 1, so the
                            // first load-more after it requests page 2.
                            ++page;
                            List<GiftRecordBean> list = response.getResult();
                            if (refresh) {
                                adapter.setNewData(list);
                                // The empty state applies only on refresh. An empty load-more page
                                // just appends nothing.
                                if (list == null || list.size() == 0)
                                    mRootView.showEmpty();
                            } else adapter.addData(list);
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    private void toggleLoading(boolean refresh) throws Exception {
        if (refresh) {
            mRootView.finishRefresh();
        } else mRootView.finishLoadMore();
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
