/*
 * Submits a report about a user, uploading any attached images first. startReport stores the
 * report fields and clears imagePaths. With images, it runs compressImages and then one upload per
 * file in order, each adding the returned string to imagePaths. Once every file is uploaded, it
 * calls submitReport, which sends the stored fields with the collected paths. The hasUploaded flag
 * links the steps: it stays true while the chain is moving on, so the loading view shown at the
 * start is not hidden between steps, and is false when a step ends without success.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.ReportUserContract.ReportUserView;
import com.soltefen.user.mvp.model.UserModel;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 举报
 */
@ActivityScope
public class ReportUserPresenter extends BasePresenter<IModel, ReportUserView> {
    @Inject
    RxErrorHandler rxErrorHandler;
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
     * These fields carry the report from startReport to submitReport, which may run only after
     * every upload has finished.
     */
    private long reportedUserId;//被举报用户的ID
    private String reportType;
    private String reportContent;
    private List<String> imagePaths = new ArrayList<>();
    private boolean hasUploaded;

    @Inject
    public ReportUserPresenter(ReportUserView view) {
        super(view);
    }

    /**
     * 保存举报信息，有图片时先上传图片，否则直接提交举报
     */
    public void startReport(long reportedUserId, String reportType, String reportContent, List<String> imgPaths) {
        this.reportedUserId = reportedUserId;
        this.reportType = reportType;
        this.reportContent = reportContent;

        imagePaths.clear();
        // A null or empty image list skips the upload chain and submits at once.
        if (imgPaths != null && imgPaths.size() > 0) {
            uploadImages(imgPaths);
        } else {
            submitReport();
        }
    }

    /**
     * 批量压图、批量上传图片、获取上传完成后的图片集合
     */
    public void uploadImages(List<String> imgPaths) {
        // Reset so that a failed compression lets onBatchUploadFinished hide the loading view.
        hasUploaded = false;
        // doOnSubscribe sits below subscribeOn(mainThread), so showLoading runs on the main thread
        // while compression still runs on io. doFinally hides loading only when the batch did not
        // succeed; on success the indicator stays up for the uploads that follow.
        toolModel.compressImages(imgPaths)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showUploadLoading)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onBatchUploadFinished)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<File>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<File>> baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse<List<File>> result) {
                        if (result.isSuccess()) {
                            hasUploaded = true;
                            uploadImage(0, result.getResult());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    private void showUploadLoading(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    private void onBatchUploadFinished() throws Exception {
        if (!hasUploaded)
            mRootView.hideLoading();
    }

    private void onUploadFinished() throws Exception {
        if (!hasUploaded)
            mRootView.hideLoading();
    }

    /**
     * 循环逐张上传
     */
    public void uploadImage(int uploadIndex, List<File> fileList) {
        // An empty file list shows a message and stops without submitting.
        if (fileList != null && fileList.size() == 0) {
            mRootView.showMessage("文件集为空!");
            return;
        }
        // Each call uploads the file at uploadIndex and recurses with the next index. For example,
        // two files are uploaded at index 0 and then 1, and at index 2, equal to the size, the
        // report is submitted.
        if (uploadIndex < fileList.size()) {
            // A new token from commonModel.getContent is fetched before each file and passed to
            // uploadSingleImage. An error clears hasUploaded, so onUploadFinished hides the
            // loading view.
            commonModel.getContent()
                    .flatMap(tokenInfo -> uploadSingleImage(fileList, uploadIndex, tokenInfo))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::showSubmitLoading)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(e -> hasUploaded = false)
                    .doFinally(this::onUploadFinished)
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(rxErrorHandler) {
                        @Override
                        public void onNext(BaseResponse<String> baseResponse) {
                            handleResult(baseResponse);
                        }

                        public void handleResult(BaseResponse<String> result) {
                            // Cleared first and set again only on success, so a failed reply ends
                            // the chain with loading hidden. A failed reply with status 66 ends it
                            // without showing a message.
                            hasUploaded = false;
                            if (result.isSuccess()) {
                                hasUploaded = true;

                                imagePaths.add(result.getResult());
                                uploadImage(uploadIndex + 1, fileList);
                            } else if (result.getStatus() != 66) {
                                mRootView.showMessage(result.getMessage());
                            }
                        }
                    });
        } else if (uploadIndex == fileList.size()) {
            submitReport();
        }
    }

    /**
     * Throws with the token reply's message when that reply failed, which turns the flatMap into
     * an error that reaches the error handler.
     */
    private ObservableSource<BaseResponse<String>> uploadSingleImage(List fileList, int uploadIndex, BaseResponse tokenResult) throws Exception {
        String tokenId = null;
        if (tokenResult.isSuccess()) tokenId = (String) tokenResult.getResult();
        else throw new Exception(tokenResult.getMessage());

        return toolModel.uploadImage(tokenId, (File) fileList.get(uploadIndex));
    }

    private void showSubmitLoading(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    /**
     * 提交举报信息
     */
    public void submitReport() {
        // Sends the fields saved by startReport with the collected imagePaths, which is empty when
        // no images were attached.
        userModel.submitReport(reportedUserId, reportType, reportContent, imagePaths)
                .compose(RxUtils.bindToLifecycleWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResult(baseResponse);
                    }

                    public void handleResult(BaseResponse result) {
                        // The message is shown either way; onReportSuccess follows only on
                        // success.
                        mRootView.showMessage(result.getMessage());
                        if (result.isSuccess()) {
                            mRootView.onReportSuccess();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
