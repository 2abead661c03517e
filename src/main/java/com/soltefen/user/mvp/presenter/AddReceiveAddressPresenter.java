/*
 * Supports an address form. It loads the province, city and area tree once through ToolModel and
 * flattens it into name lists indexed first by province, then by city. It saves an address through
 * UserModel, as an add when the id is null and as an edit otherwise. The loaded data stays in
 * three fields and is reused on later calls, so only the first successful load reaches ToolModel.
 * With isShow false, loadProvinces fills the cache silently, showing neither loading nor areas. A
 * successful save calls hideAreas.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.AreaContract;
import com.soltefen.user.mvp.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.ProvinceEntity;
import me.jessyan.armscomponent.commonsdk.entity.ReceiveAddressBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @desc 新增收货地址
 */
@ActivityScope
public class AddReceiveAddressPresenter extends BasePresenter<IModel,
        AreaContract.AreaView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    ToolModel toolModel;
    @Inject
    UserModel userModel;

    @Inject
    public AddReceiveAddressPresenter(AreaContract.AreaView rootView) {
        super(rootView);
    }

    /**
     * Null until the first successful load; after that, loadProvinces serves these cached fields
     * and does not request again.
     */
    private ArrayList<ProvinceEntity> provinces;
    /**
     * cityNames.get(i) holds the city names of provinces.get(i), in the same order as its city
     * list.
     */
    private ArrayList<ArrayList<String>> cityNames;
    /**
     * areaNames.get(i).get(j) holds the areas of city j in province i, so all three lists stay
     * index-aligned.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNames;

    public void loadProvinces(boolean isShow) {
        // Two calls made before the first response both start a request, because provinces is set
        // only when a response arrives.
        if (provinces == null) {
            // subscribeOn is given twice. The first, io, is the one that runs loadProvinces. The
            // later mainThread one makes doOnSubscribe, and so showLoading, run on the main
            // thread.
            toolModel.loadProvinces()
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(isShow, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> hideLoading(isShow))
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ProvinceEntity>>>(errorHandler) {
                        @Override
                        public void onNext(BaseResponse response) {
                            handleResponse(response);
                        }

                        public void handleResponse(BaseResponse<List<ProvinceEntity>> response) {
                            // A null result counts as a failure and shows the message; the cache
                            // stays unset, so the next call tries again.
                            if (response.isSuccess() && response.getResult() != null) {
                                // The cast relies on Gson building an ArrayList for a List field,
                                // which is its default.
                                provinces = (ArrayList) response.getResult();
                                cityNames = new ArrayList<>();
                                areaNames = new ArrayList<ArrayList<ArrayList<String>>>();
                                for (int i = 0; i < provinces.size(); i++) {//遍历省份
                                    ArrayList<String> cityNameList = new ArrayList<>();//该省的城市名列表
                                    ArrayList<ArrayList<String>> areaList = new ArrayList<>();//该省的所有地区列表（第一个是地区，第二个是地区的名字集合）

                                    for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                                        cityNameList.add(provinces.get(i).getCityList().get(j).getName());//添加城市
                                        ArrayList<String> cityAreaList = new ArrayList<>();//该城市的所有地区列表
                                        // For example, a city with areas [A, B] adds [A, B], while
                                        // a city with null or no areas adds a list holding one
                                        // empty string, so no inner list is ever empty.
                                        if (provinces.get(i).getCityList().get(j).getArea() == null || provinces.get(i).getCityList().get(j).getArea().size() == 0) {
                                            cityAreaList.add("");
                                        } else {
                                            cityAreaList.addAll(provinces.get(i).getCityList().get(j).getArea());
                                        }
                                        areaList.add(cityAreaList);//添加该省所有地区数据
                                    }
                                    cityNames.add(cityNameList);
                                    areaNames.add(areaList);
                                }
                                // With isShow false the data is only cached, and a later call with
                                // isShow true shows it without a request.
                                if (isShow) mRootView.showAreas(provinces, cityNames, areaNames);
                            } else {
                                mRootView.showMessage(response.getMessage());
                            }
                        }
                    });
        } else {
            if (isShow) mRootView.showAreas(provinces, cityNames, areaNames);
        }
    }

    /**
     * The disposable is unused; the method takes it only because doOnSubscribe passes it.
     */
    private void showLoading(boolean isShow, Disposable disposable) throws Exception {
        if (isShow) mRootView.showLoading();
    }

    /**
     * doFinally runs after success, error or disposal, so a loading indicator shown at subscribe
     * is hidden in each case.
     */
    private void hideLoading(boolean isShow) throws Exception {
        if (isShow) mRootView.hideLoading();
    }

    /**
     * A null id calls addAddress; any other id, zero included, calls editAddress.
     */
    public void saveAddress(ReceiveAddressBean bean) {
        (bean.getId() == null ? userModel.addAddress(bean) : userModel.editAddress(bean))
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }

            public void handleResponse(BaseResponse response) {
                // The message is shown on both success and failure; only success calls hideAreas.
                mRootView.showMessage(response.getMessage());
                if (response.isSuccess()) {
                    mRootView.hideAreas();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears these references when the view is destroyed; toolModel, userModel and the cached
        // area lists are left as they are.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
