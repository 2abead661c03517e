package com.soltefen.user.mvp.model;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.jess.arms.integration.h;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.model.api.UserApi;
import com.soltefen.user.mvp.model.entity.BalanceLogBean;
import com.soltefen.user.mvp.model.entity.PictureBean;
import com.soltefen.user.mvp.model.entity.UserHierarchy;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.BindWxBean;
import me.jessyan.armscomponent.commonsdk.entity.GiftRecordBean;
import me.jessyan.armscomponent.commonsdk.entity.ReceiveAddressBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.JsonUtils;

public class UserModel extends BaseModel {
    public UserModel(h repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse> setUserStatus(String action, int state) {
        return a.a(UserApi.class).setUserStatus(action, state);
    }

    public Observable<BaseResponse> setUserField(String key, String value) {
        return a.a(UserApi.class).setUserField(key, value);
    }

    /**
     * Converts the bean to a raw map through JSON. Gson reads numbers into a raw map as Double, so
     * a long field of 12 ends up as 12.0 in the map.
     */
    public Observable<BaseResponse> updateUser(UserBean userBean) {
        String s = GsonUtils.toJson(userBean);
        HashMap map = JsonUtils.getGson().fromJson(s, HashMap.class);
        return a.a(UserApi.class).updateUser(map);
    }

    public Observable<BaseResponse<UserBean>> getUser() {
        return a.a(UserApi.class).getUser();
    }

    /**
     * Same getUserDetail endpoint as PersonalInfoModel.updateUserInfo, which passes a gender and a
     * birth string.
     */
    public Observable<BaseResponse<UserBean>> getUserByName(long userId, String user) {
        return a.a(UserApi.class).getUserDetail(userId, user);
    }

    public Observable<BaseResponse<List<PictureBean>>> getUserPictures(long userId, int sort) {
        return a.a(UserApi.class).getUserPictures(userId, sort);
    }
    public Observable<BaseResponse<List<PictureBean>>> getPictures(String userId) {
        return a.a(UserApi.class).getPictures(userId);
    }

    public Observable<BaseResponse> deletePicture(String item) {
        return a.a(UserApi.class).deletePicture(item);
    }

    public Observable<BaseResponse> addPicture(String key, String type, String remark) {
        return a.a(UserApi.class).addPicture(key, type, remark);
    }

    public Observable<BaseResponse> followUser(long userId) {
        return a.a(UserApi.class).followUser(userId);
    }

    public Observable<BaseResponse> unfollowUser(long userId) {
        return a.a(UserApi.class).unfollowUser(userId);
    }

    public Observable<BaseResponse> blockUser(long userId) {
        return a.a(UserApi.class).blockUser(userId);
    }

    /**
     * Always passes 1 as the second argument; callers cannot change it.
     */
    public Observable<BaseResponse> submitReport(long userId, String reason, String target, List<String> images) {
        return a.a(UserApi.class).submitReport(userId, 1, reason, target, images);
    }

    /**
     * Same bean-to-map conversion as updateUser, so numeric fields become Double values in the
     * map.
     */
    public Observable<BaseResponse> modifyUser(UserBean userBean) {
        String s = GsonUtils.toJson(userBean);
        HashMap map = JsonUtils.getGson().fromJson(s, HashMap.class);
        return a.a(UserApi.class).modifyUser(map);
    }

    /**
     * All three strings are forwarded positionally to bindAccount.
     */
    public Observable<BaseResponse> bindAccount(String oldPhone, String mobile, String code) {
        return a.a(UserApi.class).bindAccount(oldPhone, mobile, code);
    }

    public Observable<BaseResponse> changePassword(String pwdOld, String pwdNew) {
        return a.a(UserApi.class).changePassword(pwdOld, pwdNew);
    }

    public Observable<BaseResponse> verifyCode(String mobile, String code) {
        return a.a(UserApi.class).verifyCode(mobile, code);
    }

    public Observable<BaseResponse> getCode(String mobile) {
        return a.a(UserApi.class).getCode(mobile);
    }

    public Observable<BaseResponse<BindWxBean>> getBindWx(String code) {
        return a.a(UserApi.class).getBindWx(code);
    }

    public Observable<BaseResponse> unbindAccount(String mobile, String code) {
        return a.a(UserApi.class).unbindAccount(mobile, code);
    }

    public Observable<BaseResponse<List<ReceiveAddressBean>>> getAddressList() {
        return a.a(UserApi.class).getAddressList();
    }

    /**
     * A default Gson leaves out null fields when writing JSON, so unset address fields are missing
     * from the map. Numbers in it come back as Double.
     */
    public Observable<BaseResponse> addAddress(ReceiveAddressBean addressBean) {
        String json = new Gson().toJson(addressBean);
        Map map = GsonUtils.fromJson(json, Map.class);
        return a.a(UserApi.class).addAddress(map);
    }

    /**
     * Same conversion as addAddress: null fields are dropped and numbers become Double.
     */
    public Observable<BaseResponse> editAddress(ReceiveAddressBean addressBean) {
        String json = new Gson().toJson(addressBean);
        Map map = GsonUtils.fromJson(json, Map.class);
        return a.a(UserApi.class).editAddress(map);
    }

    public Observable<BaseResponse> deleteAddress(long item) {
        return a.a(UserApi.class).deleteAddress(item);
    }

    public Observable<BaseResponse<List<BalanceLogBean>>> getBalanceLog(int type) {
        return a.a(UserApi.class).getBalanceLog(type);
    }

    /**
     * The date is passed through as a string, unparsed.
     */
    public Observable<BaseResponse<List<UserBean>>> getRankList(int type, String date, int limit) {
        return a.a(UserApi.class).getRankList(type, date, limit);
    }

    public Observable<BaseResponse<List<GiftRecordBean>>> getGiftRecords(int type) {
        return a.a(UserApi.class).getGiftRecords(type);
    }

    public Observable<BaseResponse<List<GiftRecordBean>>> getGiftRecordsByUser(long userId, int type) {
        return a.a(UserApi.class).getGiftRecordsByUser(userId, type);
    }

    public Observable<BaseResponse<List<UserBean>>> searchUsers(String key) {
        return a.a(UserApi.class).searchUsers(key);
    }

    public Observable<BaseResponse<UserHierarchy>> getWallet() {
        return a.a(UserApi.class).getWallet();
    }

    /**
     * The by-name variants take the user as a string, while followUser, unfollowUser and blockUser
     * take a long id.
     */
    public Observable<BaseResponse> followByName(String user) {
        return a.a(UserApi.class).followByName(user);
    }
    public Observable<BaseResponse> unfollowByName(String user) {
        return a.a(UserApi.class).unfollowByName(user);
    }
    public Observable<BaseResponse> blockByName(String user) {
        return a.a(UserApi.class).blockByName(user);
    }
}
