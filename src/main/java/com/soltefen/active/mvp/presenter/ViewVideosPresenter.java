/*
 * Activity-scoped presenter that fetches, through ActiveModel, the video addresses one user sent
 * for one activity and hands the list to the view. The request shows the loading dialog and is
 * bound to the view's lifecycle. Transport errors go to the RxErrorHandler, and a failure reported
 * by the server shows its message instead.
 */
package com.soltefen.active.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.active.mvp.contract.ViewVideosContract;
import com.soltefen.active.mvp.model.ActiveModel;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ViewVideosPresenter extends BasePresenter<IModel, ViewVideosContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    ActiveModel activeModel;

    @Inject
    public ViewVideosPresenter(ViewVideosContract.View rootView) {
        super(rootView);
    }

    /**
     * The videos a user sent when joining the activity.
     */
    public void loadVideos(long activeId, long userId) {
        // Both ids go to the server as given, and the result arrives as one whole list, with no
        // paging.
        activeModel.getJoinVideos(activeId, userId)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<String>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<String>> response) {
                        // On success the list goes to the view unchanged, in the order the server
                        // sent it.
                        if (response.isSuccess()) {
                            mRootView.showVideos(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }
}
