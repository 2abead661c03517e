/*
 * Sends a report about a news item, optionally with images. submitReport stores the item id, type
 * and text, and either sends the report at once or compresses the images first. Compressed files
 * are uploaded one at a time, each returned path is collected, and sendReport runs after the last
 * upload. The uploaded flag is shared by the compression and upload stages: their finally steps
 * leave the loader visible while work is handed on and hide it when a stage stops.
 */
package com.soltefen.news.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.news.mvp.contract.ReportNewsContract;
import com.soltefen.news.mvp.model.NewsModel;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ReportNewsPresenter extends BasePresenter<IModel, ReportNewsContract.View> {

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
    NewsModel newsModel;

    @Inject
    public ReportNewsPresenter(ReportNewsContract.View rootView) {
        super(rootView);
    }

    /**
     * Server paths collected in upload order and sent with the report; cleared on each submission.
     */
    private List<String> uploadedPaths = new ArrayList<>();
    private String reportContent;
    private String reportType;
    private long newsId;
    /**
     * True while a successful stage is handing off to the next, which stops doFinally from hiding
     * the loader.
     */
    private boolean uploaded;

    /**
     * Only a non-empty image list triggers compression; a null or empty one sends the report
     * straight away with no images.
     */
    public void submitReport(long newsId, String type, String content, List<String> uploadImages) {
        this.newsId = newsId;
        this.reportType = type;
        this.reportContent = content;
        this.uploadedPaths.clear();
        if (uploadImages != null && uploadImages.size() > 0) {
            compressImages(uploadImages);
        } else {
            sendReport();
        }
    }

    public void compressImages(List<String> selected) {
        // Resetting here as well lets compressImages be called on its own without a stale flag or
        // stale paths.
        uploaded = false;
        uploadedPaths.clear();
        // As in the release flow, compression runs on io while the loading callback and the
        // results run on the main thread, bound to the view's lifecycle.
        toolModel.compressImages(selected)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoadingIfNotUploaded)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<File>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<File>> result) {
                        handleCompressResult(result);
                    }
                });
    }

    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    private void hideLoadingIfNotUploaded() throws Exception {
        if (!uploaded) {
            mRootView.hideLoading();
        }
    }

    private void handleCompressResult(BaseResponse<List<File>> result) {
        if (result.isSuccess()) {
            // Set before uploading so the compression stream's doFinally leaves the loader up; a
            // failed response shows its message and ends the flow with the loader hidden.
            uploaded = true;
            uploadImages(0, result.getResult());
        } else {
            mRootView.showError(result.getMessage());
        }
    }

    /**
     * Recurses on index: for three files, the calls with 0, 1 and 2 upload, and the call with 3
     * equals the size and runs sendReport. An empty list shows an error and no report is sent.
     */
    public void uploadImages(int index, List<File> compressImages) {
        // 1. 校验文件集
        if (compressImages != null && compressImages.size() == 0) {
            mRootView.showError("文件集为空!");
            return;
        } else {
            if (index < compressImages.size()) {
                commonModel.getContent()
                        .flatMap((Function<BaseResponse<String>, ObservableSource<BaseResponse<String>>>) response -> {
                            if (response.isSuccess()) {
                                return toolModel.uploadImage(response.getResult(), compressImages.get(index));
                            }
                            throw new Exception(response.getMessage());
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(this::showLoadingOnUpload)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(this::hideUploadLoading)
                        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                        .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(errorHandler) {
                            @Override
                            public void onNext(BaseResponse<String> response) {
                                handleUploadResult(response);
                            }

                            @Override
                            public void onError(Throwable t) {
                                uploaded = false;
                                super.onError(t);
                            }

                            public void handleUploadResult(BaseResponse<String> response) {
                                // The flag starts false for each response, so a status 66 response
                                // or a failure leaves it false and doFinally hides the loader;
                                // status 66 shows no message.
                                uploaded = false;
                                if (response.isSuccess()) {
                                    uploaded = true;
                                    uploadedPaths.add(response.getResult());
                                    uploadImages(index + 1, compressImages);
                                } else if (response.getStatus() != 66) {
                                    mRootView.showError(response.getMessage());
                                }
                            }
                        });
            } else if (index == compressImages.size()) {
                sendReport();
            }
        }
    }

    private void showLoadingOnUpload(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    private void hideUploadLoading() throws Exception {
        if (!uploaded) {
            mRootView.hideLoading();
        }
    }

    public void sendReport() {
        // The report always carries uploadedPaths, which is empty when no images were chosen.
        newsModel.report(newsId, reportType, reportContent, uploadedPaths)
                .compose(RxUtils.applySchedulersWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handleSendResult(response);
                    }

                    public void handleSendResult(BaseResponse response) {
                        // Every response message is shown; showSubmitSuccess follows only on
                        // success.
                        mRootView.showError(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.showSubmitSuccess();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the four framework references after the base cleanup; the models keep theirs.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
