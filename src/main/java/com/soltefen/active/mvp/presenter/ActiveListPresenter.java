/*
 * Fragment-scoped presenter that fetches activity pages through ActiveModel and writes them into
 * the injected adapter that the view displays. Every request reads the filter fields at call time,
 * so setFilter must run before the first request. A refresh asks for page 1 and replaces the
 * adapter's data. A load-more asks for the page after the last one that succeeded and appends it.
 * Each request ends by telling the view to stop its refresh or load-more indicator.
 */
package com.soltefen.active.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.active.mvp.contract.ActiveListContract;
import com.soltefen.active.mvp.model.ActiveModel;
import com.soltefen.active.mvp.model.entity.ActiveBean;
import com.soltefen.active.mvp.ui.adapter.ActiveListAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Loads the activity list page by page into its adapter, with the filters the list set last.
 */
@FragmentScope
public class ActiveListPresenter extends BasePresenter<IModel, ActiveListContract.ActiveListView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    ActiveModel activeModel;
    @Inject
    ActiveListAdapter adapter;

    private int type;
    private long themeId;
    private String paymentMethod;
    /**
     * Last page that loaded successfully. It advances only on a successful response, so a failed
     * load-more retries the same page number next time.
     */
    private int page = 1;
    /**
     * Set by the first request of any kind, so the resume hook starts the automatic first load
     * only once.
     */
    private boolean loaded;

    @Inject
    public ActiveListPresenter(ActiveListContract.ActiveListView rootView) {
        super(rootView);
    }

    /**
     * type 0 hot, 1 created by me, 2 joined by me; themeId 0 and a null payment method mean all.
     */
    public void setFilter(int type, long themeId, String paymentMethod) {
        this.type = type;
        this.themeId = themeId;
        this.paymentMethod = paymentMethod;
    }

    /**
     * The first page loads when the list first resumes (the list has set its filter by then).
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (!loaded) {
            requestActiveList(true);
        }
    }

    public void requestActiveList(boolean refresh) {
        loaded = true;
        // Example: after pages 1 and 2 have loaded, page is 2, so a load-more asks for 3 and a
        // refresh asks for 1.
        int requestPage = refresh ? 1 : page + 1;
        activeModel.getActiveList(type, themeId, paymentMethod, requestPage)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (refresh) {
                        mRootView.finishRefresh();
                    } else {
                        mRootView.finishLoadMore();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ActiveBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ActiveBean>> response) {
                        // An unsuccessful response leaves page and the adapter untouched and only
                        // shows the server's message.
                        if (!response.isSuccess()) {
                            mRootView.showMessage(response.getMessage());
                            return;
                        }
                        page = requestPage;
                        if (refresh) {
                            adapter.setNewData(response.getResult());
                            // The check runs on the adapter after its data is replaced, so only an
                            // empty refreshed first page shows the empty view.
                            if (adapter.getData().isEmpty()) {
                                mRootView.showEmptyView();
                            }
                        } else {
                            // An empty later page appends nothing and shows no empty view.
                            adapter.addData(response.getResult());
                        }
                    }
                });
    }
}
