/*
 * Pages through the member's balance log into the fragment's BalanceRecordAdapter.
 * loadBalanceRecords starts the list again from page 1, and the view calls
 * fetchBalanceRecords(false) for each further page. The page counter is the only state these calls
 * share. Every request ends by telling the view to stop the refresh or load-more indicator that
 * matches its kind, whatever the outcome.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.BalanceListContract;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.BalanceLogBean;
import com.soltefen.user.mvp.ui.adapter.BalanceRecordAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 余额明细
 */
@FragmentScope
public class BalanceListPresenter extends BasePresenter<IModel, BalanceListContract.View> {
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
    BalanceRecordAdapter adapter;

    private int recordType;
    private int page = 1;

    @Inject
    public BalanceListPresenter(BalanceListContract.View view) {
        super(view);
    }

    public void loadBalanceRecords(int type) {
        recordType = type;
        fetchBalanceRecords(true);
    }

    public void fetchBalanceRecords(boolean refresh) {
        // A refresh resets paging so page 1 is requested, and page advances only on a successful
        // response. For example, a refresh fetches page 1 and leaves page at 2, and the next
        // load-more fetches 2 and leaves 3. A failed or unsuccessful load-more leaves page as it
        // was, so the same page is asked for again.
        if (refresh) {
            page = 1;
        }
        userModel.getBalanceLog(page)
                .doFinally(() -> {
                    if (refresh) {
                        mRootView.finishRefresh();
                    } else {
                        mRootView.finishLoadMore();
                    }
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<BalanceLogBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<BalanceLogBean>> response) {
                        if (response.isSuccess()) {
                            ++page;
                            List<BalanceLogBean> list = response.getResult();
                            // A refresh replaces the list even when the data is null or empty and
                            // then shows the empty state. A load-more appends only a non-null
                            // list, so an empty page adds nothing.
                            if (refresh) {
                                adapter.setNewData(list);
                                if (list == null || list.size() == 0)
                                    mRootView.showEmpty();
                            } else if (list != null) {
                                adapter.addData(list);
                            }
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references once the base teardown has run.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
