/*
 * Data layer for the activity screens. Each method asks the repository manager for the ActiveApi
 * service and returns that request as an Observable without subscribing to it. Presenters
 * subscribe, and so decide when a request runs. Arguments pass through unchanged, except the video
 * list of a sign-up, which is flattened into one string.
 */
package com.soltefen.active.mvp.model;

import android.text.TextUtils;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.active.mvp.model.api.ActiveApi;
import com.soltefen.active.mvp.model.entity.ActiveBean;
import com.soltefen.active.mvp.model.entity.ThemeBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.HomeGongGao;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

public class ActiveModel extends BaseModel {

    public ActiveModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The service is obtained on each call rather than held in a field, so the model keeps no
     * state of its own besides the repository manager.
     */
    private ActiveApi api() {
        return mRepositoryManager.obtainRetrofitService(ActiveApi.class);
    }

    public Observable<BaseResponse<List<HomeGongGao>>> getBanner() {
        return api().getBanner();
    }

    public Observable<BaseResponse<List<ThemeBean>>> getThemes() {
        return api().getThemes();
    }

    /**
     * type, themeId and paymentMethod are the list filters. The presenters start page at 1.
     */
    public Observable<BaseResponse<List<ActiveBean>>> getActiveList(int type, long themeId, String paymentMethod, int page) {
        return api().getActiveList(type, themeId, paymentMethod, page);
    }

    public Observable<BaseResponse> releaseActive(String title, long themeId, String paymentMethod, String content) {
        return api().releaseActive(title, themeId, paymentMethod, content);
    }

    public Observable<BaseResponse> joinActive(long activeId, String phone, String wechat, List<String> videoUrls) {
        // The addresses are joined with commas into the single videos field. For example, [a.mp4,
        // b.mp4] becomes a.mp4,b.mp4, and an empty list sends an empty string.
        return api().joinActive(activeId, phone, wechat, TextUtils.join(",", videoUrls));
    }

    public Observable<BaseResponse<List<UserBean>>> getJoinedUsers(long activeId, int page) {
        return api().getJoinedUsers(activeId, page);
    }

    public Observable<BaseResponse<List<String>>> getJoinVideos(long activeId, long userId) {
        return api().getJoinVideos(activeId, userId);
    }

    public Observable<BaseResponse> inviteUser(long activeId, long userId) {
        return api().inviteUser(activeId, userId);
    }
}
