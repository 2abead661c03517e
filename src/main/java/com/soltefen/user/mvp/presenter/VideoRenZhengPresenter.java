/*
 * Uploads a verification video for a PhoneBindContract.PhoneBindView in one RxJava chain. The
 * videoPath field is the state the stages share: the size step sets it to the file to send, and
 * the upload step reads it back to build the File. Compression progress goes to showBindResult,
 * the final server message is toasted, and onUploadSuccess fires on success. An upload response
 * that is not a success is filtered out, so the chain completes without reaching the toast.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.PhoneBindContract;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.video.features.compress.OutputVideoWorker;
import com.soltefen.video.listener.VideoProcessListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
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
import me.jessyan.armscomponent.commonsdk.utils.JsonLogger;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Upload chain: check the size and maybe compress, fetch a value with getContent, upload the file
 * with it, then pass the upload result to userModel.uploadVideo.
 */
@ActivityScope
public class VideoRenZhengPresenter extends BasePresenter<IModel, PhoneBindContract.PhoneBindView> {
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
    UserModel userModel;

    @Inject
    public VideoRenZhengPresenter(PhoneBindContract.PhoneBindView view) {
        super(view);
    }


    /**
     * Set by the size step and read by the upload step, so it holds the original path, or the
     * compressed output when compression succeeds.
     */
    String videoPath = "";
    String coverPath = "";
    String outputPath = "";

    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    public void uploadVideo(String videoPath) {

        final List<String> uploadResponse = new ArrayList<>();


        Observable.just(videoPath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String path) throws Exception {
                        // Integer division floors to whole megabytes. For 6,000,000 bytes,
                        // 6,000,000/1024 = 5859 and 5859/1024 = 5, which is not above 5, so that
                        // file is sent uncompressed. Only sizes of 6,291,456 bytes or more reach
                        // compression.
                        long is = FileUtils.getFileLength(path) / 1024 / 1024;
                        if (is > 5) {
                            //视频大于5m,压缩
                            final String[] compressed = new String[1];
                            OutputVideoWorker.compress(path, new VideoProcessListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onProgress(int progress, long eta) {

                                    // Progress 42 becomes "压缩进度:42%" through the %d%% format,
                                    // where %% prints a literal percent sign.
                                    mRootView.showBindResult("压缩进度:" + String.format("%d%%", progress));
                                }

                                @Override
                                public void onSuccess(String outPath) {
                                    // The output path goes both to the field, which the upload
                                    // step reads, and to the slot, which the check below reads.
                                    VideoRenZhengPresenter.this.videoPath = outPath;
                                    compressed[0] = outPath;
                                }

                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onFailure(String outPath) {

                                }

                                @Override
                                public void onCancel() {

                                }

                            });
                            // The slot is written only in onSuccess, so if it is still null when
                            // compress returns, the throw ends the chain in onError with no
                            // upload.
                            if (compressed[0] == null) {
                                throw new IllegalStateException("视频压缩失败");
                            }
                        } else {
                            VideoRenZhengPresenter.this.videoPath = path;
                        }
                        // The next stage ignores this value, and the file to upload is taken from
                        // the field instead.
                        return path;
                    }
                })
                .flatMap(new Function<String, ObservableSource<BaseResponse<String>>>() {
                    @Override
                    public ObservableSource<BaseResponse<String>> apply(String s) throws Exception {
                        // Whatever string getContent returns is passed as the first argument of
                        // uploadImage in the next stage.
                        return commonModel.getContent();
                    }
                })
                .flatMap(new Function<BaseResponse<String>, ObservableSource<BaseResponse<String>>>() {
                    @Override
                    public ObservableSource<BaseResponse<String>> apply(BaseResponse<String> response) throws Exception {
                        // Built from the field rather than the stream value, so a compressed
                        // output replaces the original here.
                        File file = new File(VideoRenZhengPresenter.this.videoPath);
                        JsonLogger.log("*****"+ file.getAbsolutePath()+"   " + file.exists());
                        return toolModel.uploadImage(response.getResult(), file);
                    }
                })
                .filter(BaseResponse::isSuccess)
                .flatMap(new Function<BaseResponse<String>, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse<String> response) throws Exception {
                        JsonLogger.log(response.getResult());
                        // The string returned by the upload becomes the argument of userModel.uploadVideo,
                        // which is subscribed on the io scheduler.
                        return userModel.uploadVideo(response.getResult())
                                .subscribeOn(Schedulers.io());
                    }
                })

                .compose(RxUtils.applySchedulersWithLoading(mRootView))
                .map(new Function<BaseResponse, BaseResponse>() {

                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        // Reached only by the uploadVideo response, since failed uploadImage
                        // responses were filtered earlier. The message is toasted either way, and
                        // onUploadSuccess needs isSuccess.
                        ToastUtils.showShort(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.onUploadSuccess();
                        }
                        return response;
                    }
                }).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object response) {
                // onResult has an empty body, so the view work for each response is the map stage
                // above.
                onResult((BaseResponse) response);
            }

            // Errors are printed and passed to errorHandler.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // onDestroy nulls errorHandler, so an error arriving after destroy is only
                // printed.
                if (errorHandler != null) {
                    errorHandler.getHandlerFactory().handleError(e);
                }
            }

            @Override
            public void onComplete() {

            }


            public void onResult(BaseResponse result) {

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        // Clears compositeDisposable last, disposing anything it holds.
        compositeDisposable.clear();
    }

}
