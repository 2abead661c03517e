package com.soltefen.user.mvp.model;

import com.jess.arms.integration.h;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.model.api.SettingsApi;
import com.soltefen.user.mvp.model.entity.MemberSetBean;
import com.soltefen.user.mvp.model.entity.UsefulExpressionBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

public class SettingModel extends BaseModel {
    public SettingModel(h repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<MemberSetBean>> getSettings() {
        return a.a(SettingsApi.class).getMemberSettings();
    }

    /**
     * The four ints are forwarded positionally to submitMemberSettings, so their order matters.
     */
    public Observable<BaseResponse> saveSettings(int mobile, int online, int both, int value) {
        return a.a(SettingsApi.class).submitMemberSettings(mobile, online, both, value);
    }

    public Observable<BaseResponse> setSettingValue(int type, float value) {
        return a.a(SettingsApi.class).commitSettings(type, value);
    }
    public Observable<BaseResponse> toggleSetting(int type) {
        return a.a(SettingsApi.class).setStatus(type);
    }

    public Observable<BaseResponse<List<UsefulExpressionBean>>> getPrivacyList() {
        return a.a(SettingsApi.class).getUsefulExpressions();
    }

    /**
     * Returns the Long payload produced by SettingsApi.editUsefulExpression.
     */
    public Observable<BaseResponse<Long>> createOrder(long price, String expression) {
        return a.a(SettingsApi.class).editUsefulExpression(price, expression);
    }

    public Observable<BaseResponse> deleteSetting(long id) {
        return a.a(SettingsApi.class).deleteUsefulExpression(id);
    }

    public Observable<BaseResponse> loadSetting(long id) {
        return a.a(SettingsApi.class).setDefaultUsefulExpression(id);
    }

    /**
     * Returns the string from SettingsApi.getAbout.
     */
    public Observable<BaseResponse<String>> getAgreement() {
        return a.a(SettingsApi.class).getAbout();
    }
    /**
     * Returns the string from SettingsApi.getCustomerService.
     */
    public Observable<BaseResponse<String>> getPolicy() {
        return a.a(SettingsApi.class).getCustomerService();
    }

    /**
     * Sends SettingsApi.deleteMember with no arguments.
     */
    public Observable<BaseResponse> clearCache() {
        return a.a(SettingsApi.class).deleteMember();
    }
}
