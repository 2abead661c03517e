/*
 * Wraps the two GiftApi endpoints as observables obtained from the inherited repository manager:
 * one fetches the gift list, the other sends a count of one gift to a user and yields a Double
 * from the server.
 */
package me.jessyan.armscomponent.commonsdk.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.api.service.GiftApi;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;

public class GiftModel extends BaseModel {

    public GiftModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<List<GiftBean>>> getGiftList() {
        return mRepositoryManager.obtainRetrofitService(GiftApi.class).getGiftList();
    }

    public Observable<BaseResponse<Double>> sendGift(String toUserId, long giftId, int giftCount) {
        return mRepositoryManager.obtainRetrofitService(GiftApi.class).sendGift(toUserId, giftId, giftCount);
    }
}
