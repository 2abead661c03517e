/*
 * Drives publishing a news post. submit records the text, type, amount and location, picks a media
 * type from the first selected file, and then publishes at once, compresses images, or compresses
 * or directly uploads one video. Files are uploaded one by one through uploadImages, which
 * collects each returned URL and calls publishNews after the last file. Every stage reads shared
 * fields, and the uploadSuccess flag decides whether a stage's finally step hides the loader or
 * leaves it up for the next stage.
 */
package com.soltefen.news.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.news.mvp.contract.ReleaseNewsContract;
import com.soltefen.news.mvp.model.NewsModel;
import com.soltefen.news.mvp.model.entity.ReleaseNewsRequest;
import com.soltefen.news.mvp.ui.adapter.NewsMediaAdapter;
import com.soltefen.video.callback.VideoCompressListener;
import com.soltefen.video.features.compress.VideoCompressor;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.LocationInfo;
import me.jessyan.armscomponent.commonsdk.entity.ReleaseTypeBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.model.ToolModel;
import me.jessyan.armscomponent.commonsdk.utils.LocationUtils;
import me.jessyan.armscomponent.commonsdk.utils.MediaUtils;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ReleaseNewsPresenter extends BasePresenter<IModel, ReleaseNewsContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    ToolModel toolModel;
    @Inject
    CommonModel commonModel;
    @Inject
    NewsModel newsModel;

    @Inject
    NewsMediaAdapter mediaAdapter;

    private boolean flag = false;

    @Inject
    public ReleaseNewsPresenter(ReleaseNewsContract.View rootView) {
        super(rootView);
    }

    private int type;
    /**
     * 0 for a text-only post, 1 for images, 2 for a video, as chosen in submit from the first
     * selected path; publishNews sends it as the request's media type.
     */
    private int mediaType;
    private String money;
    private String content;
    private LocationInfo location;
    /**
     * URLs returned by the uploads, in file order; cleared by submit so a second submission does
     * not resend the first one's media.
     */
    private List<String> mediaUrls = new ArrayList<>();
    /**
     * True once a stage succeeds and hands on to the next, so the finishing stage's doFinally
     * keeps the loader visible; reset to false on upload errors so it gets hidden.
     */
    private boolean uploadSuccess;

    public void submit(String content, List<String> selected, LocationInfo location, int type, String money) {
        mediaType = 0;
        // Only the first path decides the type: a list starting with a video gives 2 even if
        // images follow, and only that video is used below; a null or empty list gives 0.
        if (selected != null && selected.size() > 0) {
            if (MediaUtils.isVideoType(selected.get(0))) {
                mediaType = 2;
            } else {
                mediaType = 1;
            }
        }
        // Inputs are stored because later callbacks and publishNews read them from these fields;
        // clearing the URLs and the flag drops state left by an earlier submission.
        this.location = location;
        this.content = content;
        this.mediaUrls.clear();
        this.uploadSuccess = false;
        this.type = type;
        this.money = money;

        if (mediaType == 0) {
            publishNews();
        } else if (mediaType == 1) {
            // 压缩照片
            compressImages(selected);
        } else if (mediaType == 2) {
            // 压缩视频
            // 1. 判断视频是否大于5M，如果大于5M，则进行压缩
            // 2. 上传原始视频
            String path = selected.get(0);
            long length = FileUtils.getFileLength(path);
            // Integer division truncates to whole mebibytes: a 5.9 MiB file gives 5 and is
            // uploaded as is, while 6,291,456 bytes gives 6 and is compressed.
            long MB = length / 1024 / 1024;
            long limit = 5;
            if (MB > limit) {
                compressVideo(selected.get(0));
            } else {
                // 上传原视频
                List<File> files = new ArrayList<>();
                files.add(new File(path));
                uploadImages(0, files);
            }
        }
    }

    public void compressImages(List<String> selected) {

        if (selected != null && selected.size() > 0) {
            LogUtils.d("xh_tag path=" + selected.get(0));
        }
        // Compression runs on io from the first subscribeOn, while the second makes the loading
        // callback run on the main thread; results arrive on the main thread, and the stream ends
        // with the view's lifecycle.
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

    /**
     * Runs after completion, error or disposal; when compression succeeded, uploadSuccess is
     * already true and the loader stays up for the uploads.
     */
    private void hideLoadingIfNotUploaded() throws Exception {
        if (!uploadSuccess) {
            mRootView.hideLoading();
        }
    }

    /**
     * On a failed response the message is shown and nothing is uploaded, so the flag stays false
     * and the loader is hidden when the stream ends.
     */
    private void handleCompressResult(BaseResponse<List<File>> result) {
        if (result.isSuccess()) {
            uploadSuccess=true;
            List<File> compressImages = result.getResult();
            if (compressImages != null && compressImages.size() > 0) {
                LogUtils.d("xh_tag compressPath=" + compressImages.get(0).getAbsolutePath());
            }
            uploadImages(0, result.getResult());
        } else {
            mRootView.showError(result.getMessage());
        }
    }

    public void compressVideo(String path) {
        // The loader is driven by these callbacks rather than a stream; only onSuccess continues
        // to the upload, while failure and cancel just show a message.
        VideoCompressor.compress(path, new VideoCompressListener() {
            @Override
            public void onStart() {
                // 开始
                mRootView.showLoading();
            }

            @Override
            public void onProgress(int progress, long estimatedRemainingMillis) {
                mRootView.showProgress(String.format("压缩进度:%d%%", progress));
            }

            @Override
            public void onSuccess(String compressedPath) {
                List<File> files = new ArrayList<>();
                files.add(new File(compressedPath));
                uploadImages(0, files);
            }

            @Override
            public void onFailure(String errorMsg) {
                mRootView.showError(errorMsg);
            }

            @Override
            public void onCancel() {
                mRootView.showError("已取消");
            }

            @Override
            public void onFinish() {
                if (!uploadSuccess) {
                    mRootView.hideLoading();
                }
            }
        });
    }

    /**
     * Uploads one file per call, recursing on index: each success adds the URL and calls again
     * with index + 1. For two files the calls go 0, 1, 2, and the call with 2 equals the size and
     * runs publishNews; an index past the size does nothing.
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
                                // Clearing the flag before the default handling lets doFinally,
                                // which runs after onError, hide the loader.
                                uploadSuccess = false;
                                super.onError(t);
                            }

                            public void handleUploadResult(BaseResponse<String> response) {
                                if (response.isSuccess()) {
                                    uploadSuccess = true;
                                    LogUtils.d("xh_tag uploadSuccess-path = " + response.getResult());
                                    mediaUrls.add(response.getResult());
                                    uploadImages(index + 1, compressImages);
                                } else if (response.getStatus() == 66) {
                                    mRootView.showProgress(response.getResult());
                                } else {
                                    uploadSuccess = false;
                                    mRootView.showError(response.getMessage());
                                }
                            }
                        });
            } else if (index == compressImages.size()) {
                publishNews();
            }
        }
    }

    private void showLoadingOnUpload(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    private void hideUploadLoading() throws Exception {
        if (!uploadSuccess) {
            mRootView.hideLoading();
        }
    }

    /**
     * Sends the post with the stored content, money and collected media URLs. get_type is the
     * chosen type, 1 when none was chosen. The loader shown by the earlier steps ends here.
     */
    public void publishNews() {
        ReleaseNewsRequest request = new ReleaseNewsRequest();
        request.setContent(content);
        request.setMediaType(mediaType);
        request.setMediaUrls(mediaUrls);
        request.setGet_type(type > 0 ? type : 1);
        request.setMoney(money);
        // With no location passed to submit, the current one from LocationUtils is stored and
        // used; if that is also null, the request goes out without site name or coordinates.
        if (location == null) {
            location = LocationUtils.getLocationInfo();
        }
        if (location != null) {
            request.setSiteName(location.getName());
            request.setLongitude(location.getLongitude());
            request.setLatitude(location.getLatitude());
        }
        newsModel.publish(request)
                .compose(RxUtils.applySchedulersWithLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        handlePublishResult(response);
                    }

                    public void handlePublishResult(BaseResponse response) {
                        // The server message is shown for every response, success or not, and
                        // showPublishSuccess follows only on success.
                        mRootView.showError(response.getMessage());
                        if(response.isSuccess()){
                            mRootView.showPublishSuccess();
                        }

                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initDatas() {
    }

    /**
     * Loads the selectable release types for the view; an unsuccessful response is dropped without
     * a message, while stream errors go to the error handler.
     */
    public void loadReleaseTypes() {
        commonModel.getReleaseTypes()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ReleaseTypeBean>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ReleaseTypeBean>> response) {
                        handleReleaseTypes(response);
                    }

                    public void handleReleaseTypes(BaseResponse<List<ReleaseTypeBean>> response) {
                        if (response.isSuccess()) {
                            mRootView.showReleaseTypes(response.getResult());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the four framework references after the base cleanup; the models and the media
        // adapter keep theirs.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


}
