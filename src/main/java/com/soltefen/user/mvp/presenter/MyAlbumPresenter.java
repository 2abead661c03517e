/*
 * Drives a user's album editor: it pages pictures into the injected AlibumEditAdapter and runs
 * batch delete, visibility update and upload. Batch operations send one request per picture,
 * strictly in order through concatMap, and show every response's message. When a batch completes,
 * the album reloads from page 1 so the adapter matches the server. userId and page are the shared
 * state, and loadAlbum must set userId before requestPictures fetches the right album.
 */
package com.soltefen.user.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.ReleaseTypeContract;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.PictureBean;
import com.soltefen.user.mvp.ui.adapter.AlibumEditAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.ReleaseTypeBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * My album: the pictures page by page, adding pictures (compress, upload, save), deleting them and
 * setting who may see them.
 */
@ActivityScope
public class MyAlbumPresenter extends BasePresenter<IModel, ReleaseTypeContract.ReleaseTypeView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    UserModel userModel;
    @Inject
    CommonModel commonModel;
    @Inject
    ToolModel toolModel;
    @Inject
    AlibumEditAdapter adapter;

    private long userId;
    private int page = 1;

    @Inject
    public MyAlbumPresenter(ReleaseTypeContract.ReleaseTypeView view) {
        super(view);
    }

    public void loadAlbum(long userId) {
        this.userId = userId;
        requestPictures(true);
    }

    public void requestPictures(boolean refresh) {
        // This follows the same paging rule as the other lists: a refresh resets to page 1, and
        // page advances only on a successful response. A refresh that succeeds therefore leaves
        // page at 2 for the first load-more.
        if (refresh) {
            page = 1;
        }
        userModel.getUserPictures(userId, page)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (refresh) {
                        mRootView.finishRefresh();
                    } else {
                        mRootView.finishLoadMore();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<PictureBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<PictureBean>> response) {
                        if (response.isSuccess()) {
                            ++page;
                            if (refresh) {
                                adapter.setNewData(response.getResult());
                            } else {
                                adapter.addData(response.getResult());
                            }
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    public void deletePictures(ArrayList<PictureBean> pictures) {
        // An empty selection sends nothing and only shows a prompt, so no reload follows.
        if (pictures.isEmpty()) {
            mRootView.showMessage("请选择图片");
            return;
        }
        // Deletions run one after another. An error on any picture goes to the error handler,
        // stops the remaining deletions and skips onComplete, so that batch does not reload the
        // album.
        Observable.fromIterable(pictures)
                .concatMap(picture -> userModel.deletePicture(String.valueOf(picture.getId())))
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        requestPictures(true);
                    }
                });
    }

    public void requestReleaseTypes() {
        // Fetches the release type options for the view to list; nothing is cached, so each call
        // asks the server again.
        commonModel.getReleaseTypes()
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ReleaseTypeBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ReleaseTypeBean>> response) {
                        if (response.isSuccess()) {
                            mRootView.showReleaseTypes(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * money is the fee in coins for type 3 (paid), null for the other types.
     */
    public void updateReleaseType(List<PictureBean> pictures, String typeId, String money) {
        // This has no empty check, unlike deletePictures: an empty list completes at once and only
        // triggers the reload.
        Observable.fromIterable(pictures)
                .concatMap(picture -> userModel.updatePicture(String.valueOf(picture.getId()), typeId, money))
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        requestPictures(true);
                    }
                });
    }

    public void uploadPicture(String path) {
        // Wraps the single path so that one picture goes through exactly the batch pipeline.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        uploadPictures(paths);
    }

    /**
     * Each picture in turn: compress, fetch the upload token, upload the file, save its URL.
     */
    public void uploadPictures(ArrayList<String> paths) {
        // For each path the steps are nested: the token is fetched only after compression, and the
        // upload uses that token with the compressed file. An upload whose response is not
        // successful is dropped by the filter, so that picture is skipped with no message and no
        // save while the rest continue. For example, three paths where the second upload fails
        // give two save responses, two messages, then one reload.
        Observable.fromIterable(paths)
                .concatMap(path -> toolModel.compressImage(path)
                        .concatMap(compressed -> commonModel.getContent()
                                .concatMap(token -> toolModel.uploadImage(token.getResult(), compressed.getResult())))
                        .filter(BaseResponse::isSuccess)
                        .concatMap(uploaded -> userModel.uploadPicture(uploaded.getResult())))
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<PictureBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<PictureBean>> response) {
                        mRootView.showMessage(response.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        requestPictures(true);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the error handler after the base teardown.
        this.errorHandler = null;
    }
}
