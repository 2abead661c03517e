/*
 * Loads withdrawal records for one status from UserApi.getWithdrawLog, returning the Observable
 * from the repository-managed Retrofit service untouched. The activity-scoped injected fields stay
 * set until onDestroy.
 */
package com.soltefen.user.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.contract.WithdrawalContract;
import com.soltefen.user.mvp.model.api.UserApi;
import com.soltefen.user.mvp.model.entity.WithdrawLogBean;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

/**
 * Activity-scoped; onDestroy() drops the injected fields.
 */
@ActivityScope
public class WithdrawalModel extends BaseModel implements WithdrawalContract.WithdrawalModelInterface {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public WithdrawalModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The status passes straight to getWithdrawLog, and the reply holds a list of WithdrawLogBean.
     */
    public Observable<BaseResponse<List<WithdrawLogBean>>> getWithdrawalRecords(int status) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getWithdrawLog(status);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first; then the injected Gson and Application are released.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
