/*
 * Exposes the CommonApi endpoints to presenters as RxJava observables, one method per endpoint.
 * Each method passes its arguments through unchanged and returns the service's observable as is.
 * Every method fetches the service from the inherited repository manager when it is called, so the
 * class keeps no state of its own and its methods can be called in any order. Parsing responses,
 * choosing threads and handling errors are left to whoever subscribes.
 */
package me.jessyan.armscomponent.commonsdk.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.http.api.CommonApi;
import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.entity.ConfigBean;
import me.jessyan.armscomponent.commonsdk.entity.ReleaseTypeBean;
import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

public class CommonModel extends BaseModel {

    public CommonModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<VersionEntity>> getVersion() {
        // The service is looked up through the repository manager on each call rather than kept in
        // a field here, so any method works right after construction.
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).getVersion();
    }

    public Observable<BaseResponse<ConfigBean>> getConfig() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).getConfig();
    }


    public Observable<BaseResponse<String>> getContent() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).getContent();
    }

    /**
     * All callers send an SMS code with it (mobile, type): the same as sendCode.
     */
    public Observable<BaseResponse> saveInfo(String mobile, int type) {
        return sendCode(mobile, type);
    }

    public Observable<BaseResponse> sendCode(String mobile, int type) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).sendCode(mobile, type);
    }

    public Observable<BaseResponse<TargetConditionsInfo>> getTargetConditions() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).getTargetConditions();
    }

    public Observable<BaseResponse<UserBean>> getUserInfo(String targetUserId) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).getUserInfo(targetUserId);
    }

    /**
     * Both arguments go through unchanged; no range is enforced on videoSupport at this level.
     */
    public Observable<BaseResponse<CallApplyInfo>> getCallApplyInfo(String result, int videoSupport) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).getCallApplyInfo(result, videoSupport);
    }

    public Observable<BaseResponse<String>> queryString(String key) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).queryString(key);
    }

    /**
     * The calling id reaches the endpoint as given; an empty or null id is not checked here.
     */
    public Observable<BaseResponse> deleteItem(String CallingId) {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).deleteItem(CallingId);
    }

    public Observable<BaseResponse<List<ReleaseTypeBean>>> getReleaseTypes() {
        return mRepositoryManager.obtainRetrofitService(CommonApi.class).getReleaseTypes();
    }
}
