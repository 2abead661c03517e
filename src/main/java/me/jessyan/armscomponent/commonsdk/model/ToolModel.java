/*
 * Turns local and upload work into RxJava observables: parsing a bundled province list,
 * compressing one or several images, and uploading a file to Qiniu storage. Each observable is
 * built with Observable.create, so nothing runs until a subscriber arrives, and the work runs on
 * whatever thread or scheduler the caller subscribes on. A success arrives as a BaseResponse with
 * status 1 and the payload in result, while a failure ends the stream through onError. Uploads
 * also emit status-66 progress items before the final item, so subscribers must check each item's
 * status.
 */
package me.jessyan.armscomponent.commonsdk.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.ProvinceEntity;
import me.jessyan.armscomponent.commonsdk.utils.AssetUtils;
import me.jessyan.armscomponent.commonsdk.utils.JsonLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

public class ToolModel extends BaseModel {
    private final String tag = ToolModel.class.getSimpleName();

    public ToolModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Reads province.json from the assets and maps each array element to a ProvinceEntity,
     * emitting the whole list once as a single status-1 response.
     */
    public Observable<BaseResponse<List<ProvinceEntity>>> loadProvinces() {
        return Observable.create(new ObservableOnSubscribe<BaseResponse<List<ProvinceEntity>>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse<List<ProvinceEntity>>> emitter) throws Exception {
                BaseResponse<List<ProvinceEntity>> baseResponse = new BaseResponse<>();

                // readAsset sits outside the try, so anything it throws leaves subscribe directly;
                // Observable.create passes such an exception to onError without the parse-failure
                // message.
                String jsonData = AssetUtils.readAsset("province.json");

                List<ProvinceEntity> result = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(jsonData);
                    Gson gson = new Gson();
                    // Each element is turned back into a JSON string and parsed on its own by
                    // Gson; one bad element aborts the whole list, while an empty array still
                    // succeeds with an empty list.
                    for (int i = 0; i < array.length(); i++) {
                        ProvinceEntity entity = gson.fromJson(array.getJSONObject(i).toString(), ProvinceEntity.class);
                        result.add(entity);
                    }

                    baseResponse.setStatus(1);
                    baseResponse.setMessage("解析成功...");
                    baseResponse.setResult(result);
                    emitter.onNext(baseResponse);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable("解析失败..."));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * 压缩图片
     */
    public Observable<BaseResponse<File>> compressImage(String path) {
        return Observable.create(new ObservableOnSubscribe<BaseResponse<File>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse<File>> emitter) {
                BaseResponse<File> baseResponse = new BaseResponse<>();
                try {

                    // ignoreBy(100) makes Luban return files of 100 KB or less as they are;
                    // get(path) compresses synchronously, so this call blocks the subscribing
                    // thread.
                    File file = Luban.with(Utils.getApp())
                            .load(path)
                            .ignoreBy(100)
                            .get(path);

                    baseResponse.setStatus(1);
                    baseResponse.setMessage("转换成功...");
                    baseResponse.setResult(file);
                    emitter.onNext(baseResponse);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable("转换失败..."));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * 压缩图片
     */
    public Observable<BaseResponse<List<File>>> compressImages(List<String> paths) {
        return Observable.create(new ObservableOnSubscribe<BaseResponse<List<File>>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse<List<File>>> emitter) {
                BaseResponse<List<File>> baseResponse = new BaseResponse<>();
                try {

                    // With a list, Luban writes the compressed copies into the app's cache path
                    // and returns them as a list, applying the same 100 KB threshold to each path.
                    List<File> result = Luban.with(Utils.getApp())
                            .load(paths)
                            .ignoreBy(100)
                            .setTargetDir(AssetUtils.getCachePath(Utils.getApp()))
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // A path passes only if it is non-empty and does not end in
                                    // .gif in any letter case; for example "a.GIF" lowercases to
                                    // "a.gif" and is not compressed.
                                    return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                                }
                            }).get();

                    baseResponse.setStatus(1);
                    baseResponse.setMessage("转换成功...");
                    baseResponse.setResult(result);
                    emitter.onNext(baseResponse);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable("转换失败..."));
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * 上传文件到七牛cdn
     */
    public Observable<BaseResponse<String>> uploadImage(String token, File file) {
        // Emits progress items while the upload runs and one final item holding the file's public
        // URL; subscribe returns as soon as put starts, and the stream stays open until the
        // completion handler fires.
        return Observable.create(new ObservableOnSubscribe<BaseResponse<String>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse<String>> emitter) {
                // The upload host is the storage SDK's own unless the "qiniu.up_host" setting names one.
                String upHost = System.getProperty("qiniu.up_host");
                // When a host is named, it becomes the fixed zone's only upload host and is
                // reached over plain HTTP, since useHttps is switched off.
                UploadManager uploadManager = upHost == null ? new UploadManager() : new UploadManager(
                        new Configuration.Builder().zone(new FixedZone(new String[]{upHost})).useHttps(false).build());
                UploadOptions options = new UploadOptions(null, "", false, new UpProgressHandler() {
                    @Override
                    public void progress(String s, double v) {
                        BaseResponse<String> baseResponse = new BaseResponse<>();
                        baseResponse.setStatus(66);//上传进度
                        // v is a 0–1 fraction, so v = 0.4567 is shown as 45.67 followed by a
                        // percent sign.
                        baseResponse.setResult(String.format("上传进度\n%.2f%%", v * 100));
                        emitter.onNext(baseResponse);
                    }
                }, null);
                JsonLogger.log("*****" + file.getAbsolutePath());
                uploadManager.put(file.getAbsolutePath(), null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        JsonLogger.log(key + "");
                        JsonLogger.log(JsonLogger.gson.toJson(info));
                        JsonLogger.log(String.valueOf(response));
                        if (info.isOK()) {
                            try {
                                BaseResponse<String> baseResponse = new BaseResponse<>();
                                String url = response.getString("key");
                                baseResponse.setStatus(1);
                                // No key was passed to put, so the stored name is read from the
                                // response's key field. It is joined with a slash to a prefix: the
                                // qiniu_url entry in the share_data preferences, falling back to
                                // the app.file_host property and then a built-in host. Prefix H
                                // and key k give H/k.
                                baseResponse.setResult(SPUtils.getInstance("share_data").getString("qiniu_url", System.getProperty("app.file_host", "http://cdn.example")) + "/" + url);
                                emitter.onNext(baseResponse);
                                emitter.onComplete();
                            } catch (JSONException e) {
                                emitter.onError(new Throwable(e.getMessage()));
                                emitter.onComplete();
                            }
                        } else {
                            // A failed upload ends the stream with the SDK's error text; no
                            // status-1 item follows, though progress items may already have
                            // arrived.
                            emitter.onError(new Throwable(info.error));
                            emitter.onComplete();
                        }
                    }
                }, options);
            }
        });
    }
}
