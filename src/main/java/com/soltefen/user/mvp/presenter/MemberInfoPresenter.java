/*
 * Backs a member profile screen by loading a member, following or unfollowing, sending gifts and
 * starting calls, and it reports each outcome to a CallApplyView. The loaded member, the cached
 * gift list and the latest call-apply info are kept in fields. Asynchronous callbacks fill these
 * fields, and later calls read them. Several flows run two requests in sequence: profile then IM
 * friend status, gift purchase then IM gift message, and call-apply info then a token query. The
 * IM service is set through ARouter injection in the constructor, so it is ready before any method
 * runs.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.CallApplyContract;
import com.soltefen.user.mvp.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.GiftModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class MemberInfoPresenter extends BasePresenter<IModel, CallApplyContract.CallApplyView> {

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
    UserModel userModel;
    @Inject
    GiftModel giftModel;
    /**
     * Filled by ARouter.inject in the constructor, not by the dependency injector.
     */
    @Autowired(name = "/im/service/IMService")
    public IMService imService;

    /**
     * Set by loadMember, either directly or inside getImChannel, and read by the friend-status
     * callback.
     */
    private UserBean member;
    /**
     * Cache of the gift list so loadGifts can answer without a request.
     */
    private List<GiftBean> gifts;
    /**
     * Written by requestCallApply and read in applyCall's success callback; it holds the info of
     * the latest call request.
     */
    private CallApplyInfo applyInfo = null;

    @Inject
    public MemberInfoPresenter(CallApplyContract.CallApplyView rootView) {
        super(rootView);
        // Runs here so imService is set before any method uses it.
        ARouter.getInstance().inject(this);
    }

    /**
     * For the signed-in user, the profile is also stored in UserManager. For anyone else, the IM
     * friend status is loaded next and written onto the member before it is shown. Both paths save
     * the member to UserBeanCache.
     */
    public void loadMember(long userId, String username) {
        if (userId == UserManager.getInstance().getUserId()) {
            userModel.getUserByName(userId, username)
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<UserBean>>(errorHandler) {
                        @Override
                        public void onNext(BaseResponse<UserBean> response) {
                            if (response.isSuccess()) {
                                member = response.getResult();
                                UserManager.getInstance().setUser(member);
                                UserBeanCache.getInstance().saveUserBean(member);
                                mRootView.showUser(member);
                            } else {
                                mRootView.showError(response.getMessage());
                            }
                        }
                    });
        } else {
            // concatMap waits for the profile response. getImChannel stores that response in
            // member and returns the friend-status request, so onNext sees only the second
            // response.
            userModel.getUserByName(userId, username)
                    .concatMap(this::getImChannel)
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<Integer>>(errorHandler) {
                        @Override
                        public void onNext(BaseResponse<Integer> response) {
                            if (response.isSuccess()) {
                                if (userId == UserManager.getInstance().getUserId()) {
                                    UserManager.getInstance().setUser(member);
                                }
                                // member was set in getImChannel before this request ran, so it
                                // holds the profile just loaded.
                                member.setFirendStatus(response.getResult());
                                UserBeanCache.getInstance().saveUserBean(member);
                                mRootView.showUser(member);
                            } else {
                                mRootView.showError(response.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Throwing here ends the stream with an error that the subscriber's error handling receives,
     * so a failed profile response never reaches onNext.
     */
    private  ObservableSource<BaseResponse<Integer>> getImChannel(BaseResponse<UserBean> response) throws Exception {
        if (!response.isSuccess()) {
            throw new Exception(response.getMessage());
        }
        member = response.getResult();
        return imService.loadFriendStatus(member.getImId());
    }

    /**
     * On success the view gets back the same status that was sent.
     */
    public void markMember(String userId, int status) {
        userModel.markMember(userId,status)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            mRootView.showCallResult(status);
                        } else {
                            mRootView.showError(response.getMessage());
                        }
                    }
                });
    }

    /**
     * On success this reports call status 1 to the view. unfollow reports 0.
     */
    public void follow(long userId) {
        userModel.attention(userId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            mRootView.showCallStatus(1);
                        } else {
                            mRootView.showError(response.getMessage());
                        }
                    }
                });
    }

    public void unfollow(long userId) {
        userModel.cancelAttention(userId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            mRootView.showCallStatus(0);
                        } else {
                            mRootView.showError(response.getMessage());
                        }
                    }
                });
    }

    /**
     * A cache holding at least one gift is returned without a request. A null or empty cache
     * triggers a fetch, and the fetched list is cached even when empty, so an empty result is
     * fetched again next time.
     */
    public void loadGifts() {
        if (gifts != null && gifts.size() > 0) {
            mRootView.showGifts(gifts);
            return;
        }
        giftModel.getGiftList()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<GiftBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<GiftBean>> response) {
                        if (response.isSuccess()) {
                            gifts = response.getResult();
                            mRootView.showGifts(gifts);
                        } else {
                            mRootView.showError(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs two steps: the purchase request returns a value that is stored on the gift as its
     * profit, and then the IM gift message is sent with that updated gift. Status -1 only hides
     * the loading state and shows no error message.
     */
    public void sendGift(String userId, GiftBean gift, int count) {
        giftModel.sendGift(userId,gift.getId(),count)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Double>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            // The cast is needed because this onNext takes the raw BaseResponse
                            // type.
                            gift.setGift_profit((Double) response.getResult());
                            sendImGift(userId, gift, count);
                        } else {
                            if (response.getStatus() == -1) {
                                mRootView.hideLoading();
                            } else {
                                mRootView.showError(response.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * On success the view's showMessage receives the target user id, not a text message.
     */
    private void sendImGift(String userId, GiftBean gift, int count) {
        imService.sendGiftMessage(userId, gift, count)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            mRootView.showMessage(userId);
                        } else {
                            mRootView.showError(response.getMessage());
                        }
                    }
                });
    }

    public void applyCall(String userId, int type) {
        // Fetches call-apply info for the user and call type; requestCallApply decides whether the
        // token query runs after it.
        commonModel.getCallApplyInfo(userId, type)
                .concatMap(this::requestCallApply)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            // applyInfo was set in requestCallApply before the token query ran. A
                            // positive money value sends the user through the view's apply flow;
                            // otherwise the call starts straight away.
                            if (applyInfo.getMoney() > 0) {
                                mRootView.showCallApply(type, applyInfo, response.getResult());
                            } else {
                                sendImMessage(userId, type, applyInfo.getData(), response.getResult());
                            }
                        } else {
                            // Status 3 stops silently here, in the same way requestCallApply
                            // handles it.
                            if (response.getStatus() == 3) {
                                mRootView.hideLoading();
                            } else {
                                mRootView.showError(response.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Returns an empty Observable when the info request failed, after showing its message, or when
     * it returned status 3, after hiding loading. The empty Observable ends the chain without
     * calling onNext. Only a successful response with another status stores applyInfo and goes on
     * to queryString with the current user's token. The string result of that query is passed on
     * to the view or used as the call's message id.
     */
    private ObservableSource<BaseResponse<String>> requestCallApply(BaseResponse<CallApplyInfo> response) throws Exception {
        if (!response.isSuccess()) {
            mRootView.showError(response.getMessage());
            return Observable.empty();
        }
        if (response.getStatus() == 3) {
            mRootView.hideLoading();
            return Observable.empty();
        }
        applyInfo = response.getResult();
        return commonModel.queryString(UserManager.getInstance().getToken());
    }

    /**
     * Hands the call straight to the IM service; nothing here handles a result.
     */
    public void sendImMessage(String userId, int mediaType, String data, String messageId) {
        imService.call(userId, mediaType, data, messageId);
    }

    @Override
    public void onDestroy() {
        // Drops the framework references; the models and imService stay set.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
