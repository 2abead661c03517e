/*
 * Groups the member-settings and useful-expression calls on SettingsApi. They cover reading and
 * saving the settings object, setting one value or toggling a status, and listing, editing,
 * deleting and defaulting expressions. They also cover two text fetches and deleting the member.
 * Each method gets the Retrofit service from the repository manager and returns the Observable
 * without transforming it, so the request starts only on subscription. There is no @Inject
 * constructor, so callers build the model with an IRepositoryManager.
 */
package com.soltefen.user.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.model.api.SettingsApi;
import com.soltefen.user.mvp.model.entity.MemberSetBean;
import com.soltefen.user.mvp.model.entity.UsefulExpressionBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

public class SettingModel extends BaseModel {
    public SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Reads the member settings as one MemberSetBean.
     */
    public Observable<BaseResponse<MemberSetBean>> getSettings() {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).getMemberSettings();
    }

    /**
     * The four ints go to submitMemberSettings by position, so callers must keep this exact order.
     */
    public Observable<BaseResponse> saveSettings(int mobile, int online, int both, int value) {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).submitMemberSettings(mobile, online, both, value);
    }

    /**
     * Pairs a type selector with a float value through commitSettings. toggleSetting, below, sends
     * only the type to setStatus.
     */
    public Observable<BaseResponse> setSettingValue(int type, float value) {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).commitSettings(type, value);
    }
    public Observable<BaseResponse> toggleSetting(int type) {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).setStatus(type);
    }

    /**
     * Fetches the saved useful expressions as a list of UsefulExpressionBean.
     */
    public Observable<BaseResponse<List<UsefulExpressionBean>>> getPrivacyList() {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).getUsefulExpressions();
    }

    /**
     * Sends price and expression to editUsefulExpression. The reply's data is a Long.
     */
    public Observable<BaseResponse<Long>> createOrder(long price, String expression) {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).editUsefulExpression(price, expression);
    }

    /**
     * The id goes to deleteUsefulExpression, and the reply is only the BaseResponse wrapper.
     */
    public Observable<BaseResponse> deleteSetting(long id) {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).deleteUsefulExpression(id);
    }

    /**
     * The id goes to setDefaultUsefulExpression.
     */
    public Observable<BaseResponse> loadSetting(long id) {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).setDefaultUsefulExpression(id);
    }

    /**
     * The reply's data is the string returned by getAbout; getPolicy below reads
     * getCustomerService the same way.
     */
    public Observable<BaseResponse<String>> getAgreement() {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).getAbout();
    }
    public Observable<BaseResponse<String>> getPolicy() {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).getCustomerService();
    }

    /**
     * Calls deleteMember. Nothing stored on the device is cleared here.
     */
    public Observable<BaseResponse> clearCache() {
        return mRepositoryManager.obtainRetrofitService(SettingsApi.class).deleteMember();
    }
}
