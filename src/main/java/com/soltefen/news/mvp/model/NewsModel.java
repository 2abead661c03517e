/*
 * Turns news requests into calls on the NewsApi Retrofit service taken from the repository
 * manager, flattening URL lists into one comma-separated string. Each method returns the
 * Observable without subscribing, so nothing is sent until the caller subscribes.
 */
package com.soltefen.news.mvp.model;

import android.text.TextUtils;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.news.mvp.model.api.NewsApi;
import com.soltefen.news.mvp.model.entity.NewsBean;
import com.soltefen.news.mvp.model.entity.ReleaseNewsRequest;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

public class NewsModel extends BaseModel {

    public NewsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse> publish(ReleaseNewsRequest request) {
        // A null list becomes an empty string; for example, [a.jpg, b.jpg] becomes "a.jpg,b.jpg".
        // Null longitude and latitude are passed on unchanged, and Retrofit leaves a null field
        // out of the form.
        String media = request.getMediaUrls() == null ? "" : TextUtils.join(",", request.getMediaUrls());
        return mRepositoryManager.obtainRetrofitService(NewsApi.class).publish(request.getContent(), request.getMediaType(),
                media, request.getGet_type(), request.getMoney(), request.getSiteName(), request.getLongitude(), request.getLatitude());
    }

    public Observable<BaseResponse> report(long newsId, String reason, String content, List<String> imageUrls) {
        String img = imageUrls == null ? "" : TextUtils.join(",", imageUrls);
        return mRepositoryManager.obtainRetrofitService(NewsApi.class).report(newsId, reason, content, img);
    }

    public Observable<BaseResponse<List<NewsBean>>> getNewsList(long userId, int page) {
        return mRepositoryManager.obtainRetrofitService(NewsApi.class).getNewsList(userId, page);
    }
}
