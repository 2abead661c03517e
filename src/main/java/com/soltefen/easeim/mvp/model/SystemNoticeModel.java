/*
 * Activity-scoped model that fetches one page of system notices from MemberApi; Dagger fills its
 * gson and application fields after construction, and onDestroy clears them.
 */
package com.soltefen.easeim.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.easeim.mvp.contract.SystemNoticeContract;
import com.soltefen.easeim.mvp.model.api.service.MemberApi;
import com.soltefen.easeim.mvp.model.member.SystemNotice;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

@ActivityScope
public class SystemNoticeModel extends BaseModel  implements SystemNoticeContract.SystemNoticeModel2 {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public SystemNoticeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references lets them be released along with the activity scope; neither
        // field may be used after this call.
        this.gson = null;
        this.application = null;
    }

    /**
     * The page number is passed unchanged to fetchGroupMessages; this model does not track which
     * page comes next.
     */
    public Observable<BaseResponse<List<SystemNotice>>> getSystemNotices(int page){
        return mRepositoryManager.obtainRetrofitService(MemberApi.class)
                .fetchGroupMessages(page);
    }

}
