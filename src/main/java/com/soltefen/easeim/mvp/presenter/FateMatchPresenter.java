/*
 * Makes two independent requests to FateMatchModel, each tied to the view's lifecycle and shown
 * without a loading indicator. One fetches the lobby's users for the given filters and location;
 * the other fetches a MediaSettingBean, which is passed to showFateMatchResult. Results go
 * straight to the view; no adapter is involved.
 */
package com.soltefen.easeim.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.easeim.mvp.contract.UserListContract;
import com.soltefen.easeim.mvp.model.FateMatchModel;
import com.soltefen.easeim.mvp.model.member.MediaSettingBean;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The fate match lobby: the users to match with and the free minutes left.
 */
@ActivityScope
public class FateMatchPresenter extends BasePresenter<IModel, UserListContract.UserListView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    FateMatchModel fateMatchModel;

    @Inject
    public FateMatchPresenter(UserListContract.UserListView rootView) {
        super(rootView);
    }

    /**
     * The filters and coordinates pass to the model unchanged. An unsuccessful response shows the
     * server's message instead of a list; a request error goes to the error handler.
     */
    public void requestUserList(int count, String nickname, int sex, int userStatus, int lessThanAge,
                                long appearanceId, String city, double lng, double lat) {
        fateMatchModel.matchFate(count, nickname, sex, userStatus, lessThanAge, appearanceId, city, lng, lat)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<UserBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<UserBean>> result) {
                        if (result.isSuccess()) {
                            mRootView.showUserList(result.getResult());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Nothing is shown on an unsuccessful response, unlike in requestUserList.
     */
    public void requestMediaSetting() {
        fateMatchModel.getFateMatchResult()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<MediaSettingBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<MediaSettingBean> result) {
                        if (result.isSuccess()) {
                            mRootView.showFateMatchResult(result.getResult());
                        }
                    }
                });
    }
}
