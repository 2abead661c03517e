/*
 * Backs a member-info editing screen by sending each kind of edit (a numeric field, password,
 * phone, bank account, the whole user, a remark name, a real-name check, a parent-id reset)
 * through the injected models and reporting the result to the view. It also supplies picker data:
 * number ranges and a fixed three-entry marital list built on first request, and a
 * province/city/area tree loaded once and cached in fields. Image upload runs three requests in
 * sequence (compress, fetch content, upload), with the filePath field carrying the compressed
 * file's path from the second step to the third. Every request is bound to the view's lifecycle,
 * and stream errors go to the injected RxErrorHandler instead of the handlers here. Several
 * successful edits also update the user cached in UserManager and post an EventBus event tagged
 * "userupdate_user_info".
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.TargetAreaContract;
import com.soltefen.user.mvp.model.SettingModel;
import com.soltefen.user.mvp.model.UserModel;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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

import org.simple.eventbus.EventBus;

@ActivityScope
public class ModifyMemberInfoPresenter extends BasePresenter<IModel, TargetAreaContract.TargetAreaView> {
    /**
     * Picker lists stay null until their getter first runs; after that the same instance is
     * returned, so changes a caller makes to it persist.
     */
    private List<String> heights;
    private List<String> weights;
    private List<String> ages;
    private List<String> marriageStatuses;
    /**
     * These three lists are parallel by index: cityNames.get(i) holds the city names of
     * provinces.get(i), and areaNames.get(i).get(j) holds the areas of city j in that province. A
     * non-null provinces means the whole tree is built and cached.
     */
    private ArrayList<ProvinceEntity> provinces;
    private ArrayList<ArrayList<String>> cityNames;
    private ArrayList<ArrayList<ArrayList<String>>> areaNames;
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
    ToolModel toolModel;
    @Inject
    CommonModel commonModel;
    @Inject
    SettingModel settingModel;
    /**
     * Written by getContent and read by uploadImage, so it links two stages of one upload chain.
     */
    private String filePath;

    @Inject
    public ModifyMemberInfoPresenter(TargetAreaContract.TargetAreaView rootView) {
        super(rootView);
    }


    /**
     * The server message is shown whatever the outcome; success switches the view to its empty
     * state and failure hides it. Network or stream errors never reach handleResponse, because
     * they go to errorHandler.
     */
    public void updateMemberInfo(String fieldName, int value) {
        commonModel.saveInfo(fieldName, value)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    // Receives the raw response and forwards it to the typed handler below; the
                    // other subscribers in this class follow the same pattern.
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.showEmpty();
                        } else {
                            mRootView.hideEmpty();
                        }
                    }
                });
    }

    /**
     * Heights from 150 to 199 inclusive, which gives 50 entries; index 0 is "150".
     */
    public List<String> getHeights() {
        if (heights == null) {
            heights = new ArrayList<>();
            for (int i = 150; i < 200; i++) {
                heights.add(String.valueOf(i));
            }
        }
        return heights;
    }

    /**
     * Weights from 40 to 99 inclusive, which gives 60 entries.
     */
    public List<String> getWeights() {
        if (weights == null) {
            weights = new ArrayList<>();
            for (int i = 40; i < 100; i++) {
                weights.add(String.valueOf(i));
            }
        }
        return weights;
    }

    /**
     * Ages from 18 to 99 inclusive, which gives 82 entries, so index k stands for age 18 + k.
     */
    public List<String> getAges() {
        if (ages == null) {
            ages = new ArrayList<>();
            for (int i = 18; i < 100; i++) {
                ages.add(String.valueOf(i));
            }
        }
        return ages;
    }

    /**
     * Three fixed labels in a fixed order, so a picked index maps to the same label on every call.
     */
    public List<String> getMarriageStatuses() {
        if (marriageStatuses == null) {
            marriageStatuses = new ArrayList<>();
            marriageStatuses.add("未知");
            marriageStatuses.add("单身");
            marriageStatuses.add("已婚");
        }
        return marriageStatuses;
    }

    /**
     * The request itself runs on the io scheduler set by the first subscribeOn. The second
     * subscribeOn makes the doOnSubscribe callback run on the main thread, so showLoading can
     * touch the view. doFinally hides the spinner after completion, error or disposal. The spinner
     * appears only when pullToRefresh is true.
     */
    public void loadTargetConditions(boolean pullToRefresh) {
        commonModel.getTargetConditions()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(pullToRefresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading(pullToRefresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<TargetConditionsInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    // A successful response passes its result to showCondition; a failed one only
                    // shows its message.
                    public void handleResponse(BaseResponse<TargetConditionsInfo> response) {
                        if (response.isSuccess()) {
                            mRootView.showCondition(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Only pull-to-refresh loads show the view's spinner, so loads without that flag run without
     * one.
     */
    private void showLoading(boolean pullToRefresh, Disposable disposable) throws Exception {
        if (pullToRefresh) {
            mRootView.showLoading();
        }
    }

    private void hideLoading(boolean pullToRefresh) throws Exception {
        if (pullToRefresh) {
            mRootView.hideLoading();
        }
    }

    /**
     * Once the tree is cached, no request is made. The view is only handed the lists when
     * showLoading is true, so a call with false just preloads them. The same flag also decides
     * whether a spinner is shown.
     */
    public void loadProvinces(boolean showLoading) {
        if (provinces != null) {
            if (showLoading) {
                mRootView.showAreas(provinces, cityNames, areaNames);
            }
            return;
        }
        toolModel.loadProvinces()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProvinceLoading(showLoading, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProvinceLoading(showLoading))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ProvinceEntity>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse<List<ProvinceEntity>> response) {
                        // A response that succeeds but carries a null result is handled like a
                        // failure, and its message is shown.
                        if (response.isSuccess() && response.getResult() != null) {
                            provinces = (ArrayList<ProvinceEntity>) response.getResult();
                            cityNames = new ArrayList<>();
                            areaNames = new ArrayList<>();
                            // For example, a province with city A (areas x, y) and city B (no
                            // areas) adds [A, B] to cityNames and [[x, y], [""]] to areaNames. The
                            // blank entry gives every city at least one area, so all three levels
                            // have the same depth.
                            for (int i = 0; i < provinces.size(); i++) {// 遍历省
                                ArrayList<String> cityNameList = new ArrayList<>();  // 该省的城市列表（第二级）
                                ArrayList<ArrayList<String>> areaNameList = new ArrayList<>(); // 该省的所有地区列表（第三极）

                                for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {// 遍历该省的所有城市
                                    cityNameList.add(provinces.get(i).getCityList().get(j).getName());
                                    ArrayList<String> cityAreaNameList = new ArrayList<>();  // 该城市的所有地区列表（第三极）
                                    if (provinces.get(i).getCityList().get(j).getArea() == null
                                            || provinces.get(i).getCityList().get(j).getArea().size() == 0) {// 如果该城市没有所谓三级地区，也生成一条空数据，与其它项统一
                                        cityAreaNameList.add("");
                                    } else {//遍历该城市的三级地区，并提取数据
                                        cityAreaNameList.addAll(provinces.get(i).getCityList().get(j).getArea());
                                    }
                                    areaNameList.add(cityAreaNameList);
                                }
                                cityNames.add(cityNameList);
                                areaNames.add(areaNameList);
                            }
                            // With showLoading set, the view is handed the three lists once all
                            // provinces are in.
                            if (showLoading) {
                                mRootView.showAreas(provinces, cityNames, areaNames);
                            }
                        } else {
                            // provinces stays null on failure, so the next call to loadProvinces
                            // sends the request again.
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Matches showLoading but is used by the province load; the spinner is shown only when the
     * flag is set.
     */
    private void showProvinceLoading(boolean pullToRefresh, Disposable disposable) throws Exception {
        if (pullToRefresh) {
            mRootView.showLoading();
        }
    }

    private void hideProvinceLoading(boolean pullToRefresh) throws Exception {
        if (pullToRefresh) {
            mRootView.hideLoading();
        }
    }

    /**
     * Sends parentId to getRelation. On success, the cached user's parentId is set to 1, whatever
     * argument was passed, and the user is saved back. Unlike the phone and real-name edits, no
     * EventBus event is posted here.
     */
    public void resetParentId(String parentId) {
        userModel.getRelation(parentId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            UserBean user = UserManager.getInstance().getUser();
                            user.setParentId(1L);
                            UserManager.getInstance().setUser(user);
                            mRootView.onModifySuccess();
                        }
                    }
                });
    }

    /**
     * A password change only reports the result; no cached user data is changed.
     */
    public void updateUserInfo(String oldPassword, String newPassword) {
        userModel.changePassword(oldPassword, newPassword)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.onModifySuccess();
                        }
                    }
                });
    }

    /**
     * On success the phone number passed in, not a value from the response, is written to the
     * cached user, which is then broadcast.
     */
    public void updatePhoneNumber(String phoneNumber, String code) {
        userModel.bindMobile(phoneNumber, code)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            UserBean user = UserManager.getInstance().getUser();
                            user.setPhoneNumber(phoneNumber);
                            UserManager.getInstance().setUser(user);
                            EventBus.getDefault().post(user, "userupdate_user_info");
                            mRootView.onModifySuccess();
                        }
                    }
                });
    }

    /**
     * The three account details go to the server as given; nothing is stored locally.
     */
    public void updateAddress(String address, String branch, String bankName) {
        userModel.bindAccount(address, branch, bankName)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.onModifySuccess();
                        }
                    }
                });
    }

    /**
     * The given user replaces the cached one only after the server accepts it, so a failed save
     * leaves UserManager unchanged.
     */
    public void saveUserBean(UserBean user) {
        userModel.modifyUser(user)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            UserManager.getInstance().setUser(user);
                            EventBus.getDefault().post(user, "userupdate_user_info");
                            mRootView.onModifySuccess();
                        }
                    }
                });
    }

    /**
     * The request is keyed by the user's IM id. On success the passed userBean itself is changed
     * and broadcast, while UserManager is left as it was.
     */
    public void updateRemarkName(UserBean userBean, String remarkName) {
        userModel.setUserField(userBean.getImId(), remarkName)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            userBean.setRemarkName(remarkName);
                            EventBus.getDefault().post(userBean, "userupdate_user_info");
                            mRootView.onModifySuccess();
                        }
                    }
                });
    }

    /**
     * On success the cached user's realNameStatus becomes 1 and is broadcast. The name and id code
     * themselves are not stored locally.
     */
    public void updateRealName(String realName, String idCode) {
        userModel.checkIdCard(realName, idCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            UserBean user = UserManager.getInstance().getUser();
                            user.setRealNameStatus(1);
                            UserManager.getInstance().setUser(user);
                            EventBus.getDefault().post(user, "userupdate_user_info");
                            mRootView.onModifySuccess();
                        }
                    }
                });
    }

    /**
     * The existence check runs before any request is made, so a missing file only produces a
     * message.
     */
    public void uploadFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            mRootView.showMessage("文件找不到!");
            return;
        }
        // concatMap runs each stage only after the previous one emits. If getContent or
        // uploadImage throws, the stream ends in errorHandler, so handleResponse only sees the
        // upload's response.
        toolModel.compressImage(filePath)
                .concatMap(response -> getContent(response))
                .concatMap(response -> uploadImage(response))
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            mRootView.onImageUploaded(response.getResult());
                        } else {
                            // A failed upload shows its message unless its status is 66, in which
                            // case nothing is shown.
                            if (response.getStatus() != 66) {
                                mRootView.showMessage(response.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * Saves the compressed file's absolute path and then requests content from commonModel. That
     * response's string result becomes the first argument of uploadImage. Throwing here turns an
     * unsuccessful compression response into a stream error.
     */
    private ObservableSource<BaseResponse<String>> getContent(BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            File resultFile = (File) response.getResult();
            filePath = resultFile.getAbsolutePath();
            return commonModel.getContent();
        } else {
            throw new Exception(response.getMessage());
        }
    }

    /**
     * Uploads the compressed file recorded by getContent, not the original path given to
     * uploadFile, along with the string fetched in the previous step.
     */
    private ObservableSource<BaseResponse<String>> uploadImage(BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            return toolModel.uploadImage((String) response.getResult(), new File(filePath));
        } else {
            throw new Exception(response.getMessage());
        }
    }

    /**
     * The base cleanup runs first, then the injected references are cleared. The models,
     * errorHandler aside, keep their references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }

    public void initData() {}
}
