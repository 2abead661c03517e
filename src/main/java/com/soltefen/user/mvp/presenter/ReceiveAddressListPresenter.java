/*
 * Shows the user's delivery addresses and keeps the list in ReceiveAddressAdapter in step with
 * server changes. The list is loaded on ON_CREATE and later on request, either replacing or
 * appending to the adapter's data. Setting a default and deleting an address each send one
 * request. On success, each edits the adapter's own list in place instead of reloading, then calls
 * moveDefaultAddressToTop so the default entry sits first. Every request leaves transport errors
 * to RxErrorHandler and shows server messages to the user.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.ReceiveAddressListContract.ReceiveAddressListView;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.ui.adapter.ReceiveAddressAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.ReceiveAddressBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 收货地址
 */
@ActivityScope
public class ReceiveAddressListPresenter extends BasePresenter<IModel, ReceiveAddressListView> {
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
    ReceiveAddressAdapter addressAdapter;
    /**
     * Turns true after the first successful load and stops initDatas from requesting again.
     */
    private boolean hasLoaded = false;
    private int pageIndex = 0;

    @Inject
    public ReceiveAddressListPresenter(ReceiveAddressListView view) {
        super(view);
    }

    /**
     * ON_CREATE hook; it skips the request when a load has already succeeded on this presenter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initDatas() {
        if (!hasLoaded)
            loadAddresses(true);
    }

    /**
     * refresh true replaces the adapter data with the reply, and false appends it. pageIndex is
     * reset to 1 on refresh and advanced after each successful reply.
     */
    public void loadAddresses(boolean refresh) {
        if (refresh) pageIndex = 1;

        // The request runs on the io scheduler and delivers on the main thread, where adapter and
        // view calls happen. doFinally runs after success, error or disposal, so the view's
        // refresh indicator is finished in every case.
        userModel.getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ReceiveAddressBean>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ReceiveAddressBean>> baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse<List<ReceiveAddressBean>> result) {
                        if (result.isSuccess()) {
                            hasLoaded = true;
                            pageIndex++;
                            List<ReceiveAddressBean> list = result.getResult();

                            if (refresh) {
                                addressAdapter.setNewData(list);
                            } else {
                                addressAdapter.addData(list);
                            }
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }


    private void hideLoading() throws Exception {
        mRootView.finishRefresh();
    }

    /**
     * 设置为默认地址
     */
    public void setDefaultAddress(ReceiveAddressBean addressBean) {
        userModel.editAddress(addressBean)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse result) {
                        // The server message is shown whether or not the change succeeded.
                        mRootView.showMessage(result.getMessage());
                        if (result.isSuccess()) {
                            // Flags as default only the entries whose id equals the chosen one and
                            // clears the flag on all others, so the local list matches the change
                            // without a reload.
                            for (ReceiveAddressBean data : addressAdapter.getData()) {
                                data.setIsDefault(java.util.Objects.equals(addressBean.getId(), data.getId()) ? 1 : 0);
                            }
                            moveDefaultAddressToTop();
                        }
                    }
                });
    }

    /**
     * 删除地址
     */
    public void deleteAddress(long addressId) {
        userModel.deleteAddress(addressId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse result) {
                        mRootView.showMessage(result.getMessage());
                        if (result.isSuccess()) {
                            List<ReceiveAddressBean> dataList = addressAdapter.getData();
                            // Finds the first entry with the deleted id; if none matches, the
                            // adapter keeps its items but the list is still reordered below.
                            int deletePosition = -1;
                            for (int i = 0; i < dataList.size(); i++) {
                                ReceiveAddressBean bean = dataList.get(i);
                                if (addressId == bean.getId()) {
                                    deletePosition = i;
                                    break;
                                }
                            }
                            if (deletePosition != -1)
                                addressAdapter.remove(deletePosition);

                            // Deleting the default leaves no entry flagged, so the reorder step
                            // makes the new first entry the default.
                            moveDefaultAddressToTop();
                        }
                    }
                });
    }

    /**
     * 调整集合中默认地址的位置到集合顶部
     */
    private void moveDefaultAddressToTop() {
        // Works on the adapter's backing list directly, so the final notifyDataSetChanged is what
        // redraws it.
        List<ReceiveAddressBean> dataList = addressAdapter.getData();
        if (dataList.size() > 0) {
            // Example: [A(0), B(1), C(0)] becomes [B, A, C]; only the first flagged entry found is
            // moved.
            for (int i = 0; i < dataList.size(); i++) {
                ReceiveAddressBean bean = dataList.get(i);
                if (bean.getIsDefault() == 1) {
                    dataList.remove(i);
                    dataList.add(0, bean);
                    break;
                }
            }
            // Whatever is first afterwards is flagged default, so a list with no default gets one
            // locally. An empty list skips this block and is only redrawn.
            dataList.get(0).setIsDefault(1);
        }
        addressAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
