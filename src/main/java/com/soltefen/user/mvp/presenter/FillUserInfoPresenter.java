/*
 * Drives a profile completion form. When the lifecycle reaches ON_CREATE it loads target
 * conditions and the province, city and area hierarchy. The region data are fetched once and kept
 * in three parallel lists, so later picker requests reuse them. Saving chains image compression, a
 * content request, an upload and a user update, passing the compressed file's path between steps
 * through the avatarPath field. A successful update marks the user complete, stores the user
 * through UserManager and calls hideAreas on the view.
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
import com.soltefen.user.mvp.contract.TargetConditionContract;
import com.soltefen.user.mvp.model.UserModel;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.ProvinceEntity;
import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * ================================================
 * 有关填写用户资料的逻辑处理
 * <p>
 * ================================================
 */
@ActivityScope
public class FillUserInfoPresenter extends BasePresenter<IModel, TargetConditionContract.TargetConditionView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    CommonModel commonModel;
    @Inject
    ToolModel toolModel;
    @Inject
    UserModel userModel;
    /**
     * Null until the first successful region load. Its non-null state is what makes loadProvinces
     * skip further network requests.
     */
    private ArrayList<ProvinceEntity> provinces;
    /**
     * cityNames.get(i) holds the city names of provinces.get(i), in the same order.
     */
    private ArrayList<ArrayList<String>> cityNames;
    /**
     * areaNames.get(i).get(j) holds the area names of city j in province i. The list is never
     * empty: a city with null or no areas gets a single empty string.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNames;
    /**
     * Written in the first flatMap of updateUserInfo and read in the second. It holds the
     * compressed file's absolute path.
     */
    String avatarPath = null;

    @Inject
    public FillUserInfoPresenter(TargetConditionContract.TargetConditionView view) {
        super(view);
    }

    /**
     * Both first loads run silently: false suppresses the loading view and keeps the region picker
     * closed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void initDatas() {
        loadConditions(false);
        loadProvinces(false);
    }

    public void loadConditions(boolean showLoading) {
        // The first subscribeOn puts the request on the io scheduler. The later
        // subscribeOn(mainThread) makes the doOnSubscribe callback run on the main thread, where
        // it can touch the view.
        commonModel.getTargetConditions()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoadingOnSubscribe(showLoading, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingOnFinally(showLoading))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<TargetConditionsInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<TargetConditionsInfo> response) {
                        if (response.isSuccess()) {
                            mRootView.showCondition(response.getResult());
                        } else mRootView.showMessage(response.getMessage());
                    }
                });
    }

    private void showLoadingOnSubscribe(boolean showLoading, Disposable disposable) throws Exception {
        // The loading view is shown only when the caller asks for it, and hideLoadingOnFinally
        // hides it under the same flag.
        if (showLoading) {
            mRootView.showLoading();
        }
    }

    private void hideLoadingOnFinally(boolean showLoading) throws Exception {
        if (showLoading) {
            mRootView.hideLoading();
        }
    }

    /**
     * Cached data with showAreas true opens the picker at once, and cached data with false does
     * nothing. Without cached data a request is made, and the picker opens afterwards only if
     * showAreas is true.
     */
    public void loadProvinces(boolean showAreas) {
        if (provinces == null) {
            toolModel.loadProvinces()
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showCityLoadingOnSubscribe(showAreas, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> hideCityLoadingOnFinally(showAreas))
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ProvinceEntity>>>(errorHandler) {
                        @Override
                        public void onNext(BaseResponse<List<ProvinceEntity>> response) {
                            // A null result is handled like a failure and shows the server
                            // message.
                            if (response.isSuccess() && response.getResult() != null) {
                                // The cast requires the model to return an ArrayList; any other
                                // List type throws ClassCastException here.
                                provinces = (ArrayList<ProvinceEntity>) response.getResult();
                                cityNames = new ArrayList<>();
                                areaNames = new ArrayList<>();
                                for (int i = 0; i < provinces.size(); i++) {
                                    ArrayList<String> curCityNames = new ArrayList<>();
                                    ArrayList<ArrayList<String>> curAreaNames = new ArrayList<>();
                                    for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {
                                        curCityNames.add(provinces.get(i).getCityList().get(j).getName());
                                        ArrayList<String> curAreaAreaNames = new ArrayList<>();
                                        // Example: a city whose area list is null or empty yields
                                        // [""], so each city contributes exactly one non-empty
                                        // list to the third picker level.
                                        if (provinces.get(i).getCityList().get(j).getArea() == null || provinces.get(i).getCityList().get(j).getArea().size() == 0) {
                                            curAreaAreaNames.add("");
                                        } else curAreaAreaNames.addAll(provinces.get(i).getCityList().get(j).getArea());
                                        curAreaNames.add(curAreaAreaNames);
                                    }
                                    cityNames.add(curCityNames);
                                    areaNames.add(curAreaNames);
                                }
                                if (showAreas) mRootView.showAreas(provinces, cityNames, areaNames);
                            } else mRootView.showMessage(response.getMessage());
                        }
                    });
        } else if (showAreas) {
            mRootView.showAreas(provinces, cityNames, areaNames);
        }
    }

    private void showCityLoadingOnSubscribe(boolean showAreas, Disposable disposable) throws Exception {
        if (showAreas) {
            mRootView.showLoading();
        }
    }

    private void hideCityLoadingOnFinally(boolean showAreas) throws Exception {
        if (showAreas) {
            mRootView.hideLoading();
        }
    }

    /**
     * The steps run in order: compress picturePath, fetch content, upload the compressed file with
     * that content, then update the user with the URL the upload returns.
     */
    public void updateUserInfo(String picturePath, UserBean user) {
        toolModel.compressImage(picturePath)
                .flatMap(new Function<BaseResponse<File>, ObservableSource<BaseResponse<String>>>() {
                    @Override
                    public ObservableSource<BaseResponse<String>> apply(BaseResponse<File> fileBaseResponse) throws Exception {
                        // Assumes the compression response carries a file, because getResult is
                        // dereferenced without a check.
                        avatarPath = fileBaseResponse.getResult().getAbsolutePath();
                        return commonModel.getContent();
                    }
                })
                .flatMap(new Function<BaseResponse<String>, ObservableSource<BaseResponse<String>>>() {

                    @Override
                    public ObservableSource<BaseResponse<String>> apply(BaseResponse<String> response) throws Exception {
                        // The content result is passed as uploadImage's first argument, together
                        // with the compressed file read from avatarPath.
                        return toolModel.uploadImage(response.getResult(), new File(avatarPath)).observeOn(Schedulers.io());
                    }
                })
                .filter(BaseResponse::isSuccess)
                .flatMap(new Function<BaseResponse<String>, ObservableSource<BaseResponse>>() {
                    // The filter above drops unsuccessful uploads, so in that case the user update
                    // and every message are skipped and the chain completes without notifying the
                    // view.
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse<String> stringBaseResponse) throws Exception {
                        user.setAvatarUrl(stringBaseResponse.getResult());
                        return userModel.updateUser(user);
                    }
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            // The complete status is set only after the server accepts the update.
                            // The local copy is then saved with the new avatar URL already
                            // applied.
                            user.setCompleteStatus(1);
                            UserManager.getInstance().saveUser(user);
                            mRootView.hideAreas();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and drops the injected helpers. The models and the cached
        // region lists keep their references.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
