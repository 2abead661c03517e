/*
 * Loads an album's pictures page by page into an injected list adapter, and sends picture purchase
 * and unset requests whose results go to the view. loadAlbum stores the album id and starts a
 * first refresh until one page has loaded successfully. After that, further pages come from
 * loadPictures(false). The page counter and the loaded flag are shared by every list response and
 * change only on success. Each subscription is bound to the view's lifecycle and sends errors to
 * the injected handler.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.AlbumContract;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.PictureBean;
import com.soltefen.user.mvp.ui.adapter.AlibumListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.PublicBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * ================================================
 * 有关相册的逻辑处理
 * ================================================
 */
@FragmentScope
public class AlbumPresenter extends BasePresenter<IModel, AlbumContract.View> {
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
    AlibumListAdapter adapter;

    /**
     * Set by loadAlbum and read by every later loadPictures call, so a loadPictures call made
     * before loadAlbum queries album 0.
     */
    private long albumId;
    /**
     * Becomes true after the first successful page and is not reset here, so a later loadAlbum
     * call only stores the new id and fetches nothing.
     */
    private boolean loaded = false;
    /**
     * The next page to request. A refresh resets it to 1 and each success advances it, so after a
     * successful refresh the next load-more asks for page 2.
     */
    private int page = 0;

    @Inject
    public AlbumPresenter(AlbumContract.View view) {
        super(view);
    }

    public void loadAlbum(long id) {
        albumId = id;
        if (!loaded) {
            loadPictures(true);
        }
    }

    public void loadPictures(boolean refresh) {
        if (refresh) {
            page = 1;
        }
        // doFinally ends the refresh or load-more indicator that matches the request, after
        // success, error or disposal alike.
        userModel.getUserPictures(albumId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> toggleLoading(refresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<PictureBean>>>(errorHandler) {

                    @Override
                    public void onNext(BaseResponse<List<PictureBean>> response) {
                        if (response.isSuccess()) {
                            loaded = true;
                            // The page advances only on success, so a failed load-more retries the
                            // same page.
                            ++page;
                            List<PictureBean> list = response.getResult();
                            // A refresh replaces the adapter contents, while a load-more appends
                            // the new items to them.
                            if (refresh) {
                                adapter.setNewData(list);
                            } else adapter.addData(list);
                        } else mRootView.showMessage(response.getMessage());
                    }
                });
    }

    private void toggleLoading(boolean refresh) throws Exception {
        if (refresh) {
            mRootView.finishRefresh();
        } else mRootView.finishLoadMore();
    }

    /**
     * The server message is toasted whether or not the payment succeeded. The bean is updated only
     * on success.
     */
    public void payToView(String id, PublicBean<?> bean) {
        userModel.buyPicture(id).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public void onNext(BaseResponse response) {
                ToastUtils.showShort(response.getMessage());
                if (response.isSuccess())
                    bean.setPar();
            }
        });
    }

    /**
     * On success the bean is updated through setPar, the same call that payToView makes after a
     * successful purchase.
     */
    public void burnAfterReading(String id, PublicBean<?> bean) {
        userModel.unsetPicture(id).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
            @Override
            public void onNext(BaseResponse response) {
                // Unlike paying, the message is toasted only on failure.
                if (response.isSuccess())
                    bean.setPar();
                else ToastUtils.showShort(response.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and drops the injected helpers. userModel and adapter keep
        // their references.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
