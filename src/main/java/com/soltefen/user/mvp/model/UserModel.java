/*
 * Gathers the user-account calls on UserApi: profile reads and writes, pictures and video,
 * follows, reports, phone and password changes, Weixin binding, ID checks, delivery addresses,
 * balance, rank and gift logs, search, and relation data. Most methods fetch the Retrofit service
 * from the repository manager and return its Observable unchanged. updateUser, modifyUser,
 * addAddress and editAddress first turn a bean into a Map through JSON, so the API receives loose
 * fields. No state is kept between calls. The class has no @Inject constructor, so it must be
 * built with an IRepositoryManager.
 */
package com.soltefen.user.mvp.model;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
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
    public UserModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Passes the action string and the state int to markMember unchanged.
     */
    public Observable<BaseResponse> markMember(String action, int state) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).markMember(action, state);
    }

    /**
     * The key and value go to UserApi.setRemark as given.
     */
    public Observable<BaseResponse> setUserField(String key, String value) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).setRemark(key, value);
    }

    /**
     * Converts the bean to a raw map through JSON; a default Gson leaves out null fields, which a
     * form can't carry. Gson reads numbers into a raw map as Double, so a long field of 12 ends up
     * as 12.0 in the map.
     */
    public Observable<BaseResponse> updateUser(UserBean userBean) {
        String s = new Gson().toJson(userBean);
        // Parsing into a raw HashMap also turns nested objects into maps and arrays into lists, so
        // the request holds only JSON-shaped values.
        HashMap map = JsonUtils.getGson().fromJson(s, HashMap.class);
        return mRepositoryManager.obtainRetrofitService(UserApi.class).registerNextSubmit(map);
    }

    public Observable<BaseResponse<UserBean>> getUser() {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getMyInfo();
    }

    /**
     * Sends userId and the string to getMemberDetail and yields a UserBean. PersonalInfoModel
     * reaches the same endpoint name with a long and a string.
     */
    public Observable<BaseResponse<UserBean>> getUserByName(long userId, String user) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getMemberDetail(userId, user);
    }

    /**
     * The sort value is sent to getPictures without checks.
     */
    public Observable<BaseResponse<List<PictureBean>>> getUserPictures(long userId, int sort) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getPictures(userId, sort);
    }
    /**
     * Sends one picture URL and gets back a list of PictureBean.
     */
    public Observable<BaseResponse<List<PictureBean>>> uploadPicture(String picUrl) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).uploadPicture(picUrl);
    }

    /**
     * Two overloads exist. This one takes the id as a string. The long version below converts it
     * with String.valueOf, so 42L is sent as "42", and both reach the same API call.
     */
    public Observable<BaseResponse> deletePicture(String item) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).deletePicture(item);
    }

    /**
     * The key, type and remark go to updatePicture in that order.
     */
    public Observable<BaseResponse> updatePicture(String key, String type, String remark) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).updatePicture(key, type, remark);
    }

    public Observable<BaseResponse> deletePicture(long picId) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).deletePicture(String.valueOf(picId));
    }

    /**
     * attention and cancelAttention take the same userId, and each returns only the BaseResponse
     * wrapper.
     */
    public Observable<BaseResponse> attention(long userId) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).attention(userId);
    }

    public Observable<BaseResponse> cancelAttention(long userId) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).cancelAttention(userId);
    }

    /**
     * The second argument to informMember is fixed at 1 for every report. The image list is passed
     * on exactly as the caller supplies it.
     */
    public Observable<BaseResponse> submitReport(long userId, String reason, String target, List<String> images) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).informMember(userId, 1, reason, target, images);
    }

    /**
     * Uses the same bean-to-map round trip as updateUser, so null fields drop out and numbers
     * become Double. The map goes to updateDatum instead of registerNextSubmit.
     */
    public Observable<BaseResponse> modifyUser(UserBean userBean) {
        String s = new Gson().toJson(userBean);
        HashMap map = JsonUtils.getGson().fromJson(s, HashMap.class);
        return mRepositoryManager.obtainRetrofitService(UserApi.class).updateDatum(map);
    }

    /**
     * The old phone, new mobile and code go to forgetPassword in that order.
     */
    public Observable<BaseResponse> bindAccount(String oldPhone, String mobile, String code) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).forgetPassword(oldPhone, mobile, code);
    }

    public Observable<BaseResponse> changePassword(String pwdOld, String pwdNew) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).changePassword(pwdOld, pwdNew);
    }

    public Observable<BaseResponse> bindMobile(String mobile, String code) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).bindMobile(mobile, code);
    }

    /**
     * The string id is sent unchanged to getRelation.
     */
    public Observable<BaseResponse> getRelation(String hxId) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getRelation(hxId);
    }

    /**
     * Exchanges the code through bindWeixin for a BindWxBean.
     */
    public Observable<BaseResponse<BindWxBean>> bindWeixin(String code) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).bindWeixin(code);
    }

    public Observable<BaseResponse> checkIdCard(String name, String idCard) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).checkIdCard(name, idCard);
    }

    public Observable<BaseResponse<List<ReceiveAddressBean>>> getAddressList() {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getAddressList();
    }

    /**
     * Uses the same JSON round trip as updateUser, read back with GsonUtils into a Map. Null
     * address fields are left out, and numeric fields arrive as Double.
     */
    public Observable<BaseResponse> addAddress(ReceiveAddressBean addressBean) {
        String json = new Gson().toJson(addressBean);
        Map map = GsonUtils.fromJson(json, Map.class);
        return mRepositoryManager.obtainRetrofitService(UserApi.class).addAddress(map);
    }

    /**
     * Mirrors addAddress but sends the map to updateAddress.
     */
    public Observable<BaseResponse> editAddress(ReceiveAddressBean addressBean) {
        String json = new Gson().toJson(addressBean);
        Map map = GsonUtils.fromJson(json, Map.class);
        return mRepositoryManager.obtainRetrofitService(UserApi.class).updateAddress(map);
    }

    /**
     * The address id is sent as a long to deleteAddress.
     */
    public Observable<BaseResponse> deleteAddress(long item) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).deleteAddress(item);
    }

    /**
     * The type picks the log through getBalanceLog and is passed unchecked.
     */
    public Observable<BaseResponse<List<BalanceLogBean>>> getBalanceLog(int type) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getBalanceLog(type);
    }

    /**
     * The type, date and limit go to getAllMembers. The date is a plain string, so its format is
     * whatever the caller passes.
     */
    public Observable<BaseResponse<List<UserBean>>> getRankList(int type, String date, int limit) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getAllMembers(type, date, limit);
    }

    /**
     * getGiftSongLog takes only the type; the next method adds a userId and calls getReceiveLog
     * instead.
     */
    public Observable<BaseResponse<List<GiftRecordBean>>> getGiftRecords(int type) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getGiftSongLog(type);
    }

    public Observable<BaseResponse<List<GiftRecordBean>>> getGiftRecordsByUser(long userId, int type) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getReceiveLog(userId, type);
    }

    /**
     * The search key goes to searchMembers as is, so an empty key is still sent.
     */
    public Observable<BaseResponse<List<UserBean>>> searchUsers(String key) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).searchMembers(key);
    }

    /**
     * Takes no arguments and replies with one UserHierarchy.
     */
    public Observable<BaseResponse<UserHierarchy>> getRelationInfo() {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getRelationInfo();
    }

    /**
     * These three take a string, while deletePicture(long), attention and cancelAttention take a
     * long id.
     */
    public Observable<BaseResponse> buyPicture(String photoId) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).buyPicture(photoId);
    }
    public Observable<BaseResponse> unsetPicture(String photoId) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).unsetPicture(photoId);
    }
    /**
     * The video URL is sent unchanged to uploadVideo.
     */
    public Observable<BaseResponse> uploadVideo(String videoUrl) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).uploadVideo(videoUrl);
    }
}
