/*
 * Starts a call match in two chained server steps. First it fetches call apply info for a user and
 * call type. If that succeeds, it queries a string with the current user's token. The apply info
 * from the first step is kept in the applyInfo field, and the subscriber reads it when the second
 * result arrives, so the concatMap order is what makes that field valid. A positive price shows an
 * invite in the view. Otherwise the call starts at once through IMService and the view closes.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.soltefen.easeim.mvp.contract.CallInviteContract;
import com.soltefen.easeim.mvp.model.MatchingModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;
import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class MatchingPresenter extends BasePresenter<CallInviteContract.CallInviteModel, CallInviteContract.CallInviteView> {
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
    MatchingModel matchingModel;

    /**
     * Filled by ARouter in the constructor, not by Dagger.
     */
    @Autowired(name = "/im/service/IMService")
    public IMService imService;

    /**
     * Written in checkApplyInfo before queryString is subscribed, and read in handleMatchResult.
     * It stays null until a first successful apply-info response.
     */
    private CallApplyInfo applyInfo = null;

    @Inject
    public MatchingPresenter(CallInviteContract.CallInviteView rootView) {
        super(rootView);
        // Must run in the constructor so imService is set before startVideoCall can be reached.
        ARouter.getInstance().inject(this);
    }

    public void requestMatch(String userId, int callType, String gradeLevel, String targetId) {
        // concatMap subscribes to the second request only after the first response has been
        // checked and applyInfo stored.
        commonModel.getCallApplyInfo(userId, callType)
                .concatMap(result -> checkApplyInfo(result))
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object data) {
                        handleMatchResult((BaseResponse<String>) data);
                    }

                    public void handleMatchResult(BaseResponse<String> result) {
                        if (result.isSuccess()) {
                            // The price check decides the path. For example, getMoney() of 0.5
                            // shows the invite with the query result. A value of 0 starts the call
                            // directly and closes the view.
                            if (applyInfo.getMoney() > 0f) {
                                mRootView.showCallInvite(callType, applyInfo, result.getResult());
                            } else {//直接通话
                                startVideoCall(userId, callType, applyInfo.getData(), result.getResult(), gradeLevel, targetId);
                                mRootView.killMyself();
                            }
                        } else if (result.getStatus() == 3) {
                            mRootView.dismissCallInvite();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * A response with status 3 (no balance) dismisses the invite and completes empty, so onNext is
     * never called. Any other failed response throws, so queryString never runs.
     */
    private ObservableSource checkApplyInfo(BaseResponse result) throws Exception {
        if (result.getStatus() == 3) {
            // observeOn moves the completion to the main thread, so dismissCallInvite touches the
            // view there whatever thread the upstream used.
            return Observable.empty()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> mRootView.dismissCallInvite());
        } else if (!result.isSuccess()) {
            throw new Exception(result.getMessage());
        } else {
            // Stored for the subscriber before the token query is returned and subscribed.
            applyInfo = (CallApplyInfo) result.getResult();
            return commonModel.queryString(UserManager.getInstance().getToken());
        }
    }

    public void startVideoCall(String userId, int callType, String callInfo, String invitationId, String gradeLevel, String targetId) {
        // Starts the call from whichever activity AppManager reports on top at that moment. It
        // passes 4369 through unchanged along with the call data and invitation id.
        imService.startCall(userId, callType, callInfo, invitationId, gradeLevel, targetId, appManager.getTopActivity(), 4369);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected framework references are released.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
