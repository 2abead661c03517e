/*
 * Declares the Retrofit calls for member data: profile and detail lookups, member lists and
 * search, photos and their pricing, hidden parameters, balance, gift and withdrawal logs, follow
 * and relation queries, account actions such as password change and phone or WeChat binding, and
 * receive-address management. Each method returns an RxJava Observable of BaseResponse, typed by
 * the data it parses or raw otherwise. Most routes share one query shape and differ by the r
 * parameter. forgetPassword and the address calls use a different shape, and checkIdCard a third.
 * getHideList is the only GET.
 */
package com.soltefen.user.mvp.model.api;

import com.soltefen.user.mvp.model.entity.BalanceLogBean;
import com.soltefen.user.mvp.model.entity.HideListBean;
import com.soltefen.user.mvp.model.entity.PictureBean;
import com.soltefen.user.mvp.model.entity.UserHierarchy;
import com.soltefen.user.mvp.model.entity.WithdrawLogBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.BindWxBean;
import me.jessyan.armscomponent.commonsdk.entity.GiftRecordBean;
import me.jessyan.armscomponent.commonsdk.entity.ReceiveAddressBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * 获取我的基本信息
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member")
    Observable<BaseResponse<UserBean>> getMyInfo();

    /**
     * 获取所有会员列表
     *
     * @param letter      类型
     * @param nickname    关键字
     * @param currentPage 当前页数
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.all_list")
    Observable<BaseResponse<List<UserBean>>> getAllMembers(
            @Field("type") int letter,
            @Field("keyword") String nickname,
            @Field("page") int currentPage);

    /**
     * 支付隐藏
     *
     * @param memberId 会员id
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.pay_hide")
    Observable<BaseResponse> payHide(@Field("uid") long memberId);

    /**
     * 查看照片
     *
     * @param memberId    会员id
     * @param currentPage 当前页数 图片分页
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.see_picture")
    Observable<BaseResponse<List<PictureBean>>> getPictures(
            @Field("uid") long memberId,
            @Field("page") int currentPage);

    /**
     * 举报会员
     *
     * @param jid              被举报会员的id
     * @param type             举报类型
     * @param reason           举报理由
     * @param additionalReason 附言
     * @param picUrls          图片
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.inform")
    Observable<BaseResponse> informMember(
            @Field("jid") long jid,
            @Field("type") int type,
            @Field("reason") String reason,
            @Field("msg") String additionalReason,
            @Field("img[]") List<String> picUrls);

    /**
     * 会员详细
     *
     * @param memberId 会员id
     * @param hxId     环信id
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.detail")
    Observable<BaseResponse<UserBean>> getMemberDetail(
            @Field("uid") long memberId,
            @Field("hx_id") String hxId);

    /**
     * 会员上传照片
     *
     * @param picUrl 照片
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.upload_picture")
    Observable<BaseResponse<List<PictureBean>>> uploadPicture(@Field("picture") String picUrl);

    /**
     * 标记会员
     *
     * @param hxId        环信id
     * @param markCode    标记类型
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.other.sysbiao")
    Observable<BaseResponse> markMember(
            @Field("hx_id") String hxId,
            @Field("type") int markCode);

    /**
     * 设置备注
     *
     * @param hxId       环信id
     * @param remarkName 备注名称
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.other.sysremark")
    Observable<BaseResponse> setRemark(
            @Field("hx_id") String hxId,
            @Field("remarkname") String remarkName);

    /**
     * 设置照片收费
     *
     * @param pid     照片id
     * @param getType 收费类型
     * @param money   金币量
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.update_pic")
    Observable<BaseResponse> updatePicture(
            @Field("pid") String pid,
            @Field("get_type") String getType,
            @Field("money") String money);

    /**
     * 提交隐藏参数
     *
     * @param id           id
     * @param hideKey      参数名
     * @param hideValue    参数值
     * @param displayOrder 排序
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.sub_hide")
    Observable<BaseResponse> submitHideParams(
            @Field("param_id") String id,
            @Field("param_title") String hideKey,
            @Field("param_value") String hideValue,
            @Field("param_displayorder") String displayOrder);

    /**
     * 第2次注册
     *
     * @param params 注册参数
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.account.register_next_submit")
    Observable<BaseResponse> registerNextSubmit(@FieldMap Map<String, Object> params);

    /**
     * 获取隐藏参数列表
     */
    @GET("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.hide_list")
    Observable<BaseResponse<List<HideListBean>>> getHideList();

    /**
     * 获取余额交易列表
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.balance_log")
    Observable<BaseResponse<List<BalanceLogBean>>> getBalanceLog(@Field("page") int currentPage);

    /**
     * 提交设置的id
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.setup")
    Observable<BaseResponse> setupMember(@Field("id") long id);

    /**
     * 获取收到礼物记录列表
     *
     * @param receiveUserId 接收用户id
     * @param currentPage   页数
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.gift.receive_log")
    Observable<BaseResponse<List<GiftRecordBean>>> getReceiveLog(
            @Field("uid") long receiveUserId,
            @Field("page") int currentPage);

    /**
     * 获取赠送礼物记录列表
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.gift.song_log")
    Observable<BaseResponse<List<GiftRecordBean>>> getGiftSongLog(@Field("page") int currentPage);

    /**
     * 删除照片
     *
     * @param picId 图片的id
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.delete_picture")
    Observable<BaseResponse> deletePicture(@Field("id") String picId);

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.account.uppassword")
    Observable<BaseResponse> changePassword(
            @Field("oldpwd") String oldPassword,
            @Field("pwd") String newPassword);

    /**
     * 忘记密码
     *
     * @param mobile   手机号
     * @param verifyCode 验证码
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("index.php?i=85&c=entry&do=api_userinfo&m=weisrc_dish&op=forgetpwd2")
    Observable<BaseResponse> forgetPassword(@Field("mobile") String mobile,
                                            @Field("code") String verifyCode,
                                            @Field("password") String password);

    /**
     * 更改资料
     *
     * @param params 资料参数
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.update_datum")
    Observable<BaseResponse> updateDatum(@FieldMap Map<String, Object> params);

    /**
     * 获取收件列表
     */
    @POST("index.php?i=85&c=entry&do=api_userinfo&m=weisrc_dish&op=getAddress")
    Observable<BaseResponse<List<ReceiveAddressBean>>> getAddressList();

    /**
     * 提现日志
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.withdraw.log")
    Observable<BaseResponse<List<WithdrawLogBean>>> getWithdrawLog(@Field("page") int currentPage);

    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.attention")
    Observable<BaseResponse> attention(@Field("id") long userId);

    /**
     * 查询与目标会员的关系
     *
     * @param hxId 会员id
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.relation")
    Observable<BaseResponse> getRelation(@Field("mid") String hxId);

    /**
     * 绑定手机号
     *
     * @param mobile 手机号
     * @param verifyCode  验证码
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.bind_mobile")
    Observable<BaseResponse> bindMobile(@Field("mobile") String mobile,
                                        @Field("verifycode") String verifyCode);

    /**
     * 添加收件
     */
    @FormUrlEncoded
    @POST("index.php?i=85&c=entry&do=api_userinfo&m=weisrc_dish&op=addAddress")
    Observable<BaseResponse> addAddress(@FieldMap Map<String, String> params);

    /**
     * 获取关系信息
     */
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.relation")
    Observable<BaseResponse<UserHierarchy>> getRelationInfo();

    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.qx_attention")
    Observable<BaseResponse> cancelAttention(@Field("id") long userId);

    /**
     * 绑定微信号
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.account.bind_weixin")
    Observable<BaseResponse<BindWxBean>> bindWeixin(@Field("code") String weChatCode);


    /**
     * 验证身份证信息
     */
    @FormUrlEncoded
    @POST("index.php?i=1&s=userinfo/checkidcard")
    Observable<BaseResponse> checkIdCard(@Field("name") String name,
                                         @Field("idcard") String idCard);

    /**
     * 编辑收件
     */
    @FormUrlEncoded
    @POST("index.php?i=85&c=entry&do=api_userinfo&m=weisrc_dish&op=updateAddress")
    Observable<BaseResponse> updateAddress(@FieldMap Map<String, String> params);

    /**
     * 删除收件
     */
    @FormUrlEncoded
    @POST("index.php?i=85&c=entry&do=api_userinfo&m=weisrc_dish&op=delAddress")
    Observable<BaseResponse> deleteAddress(@Field("addressid") long addressId);

    /**
     * 搜索会员
     *
     * @param searchContent 搜索关键字
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.search")
    Observable<BaseResponse<List<UserBean>>> searchMembers(@Field("keyword") String searchContent);

    /**
     * 购买照片
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.buy_pic")
    Observable<BaseResponse> buyPicture(@Field("picid") String photoId);

    /**
     * 取消照片设置
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.unset_pic")
    Observable<BaseResponse> unsetPicture(@Field("picid") String photoId);

    /**
     * 上传视频
     */
    @FormUrlEncoded
    @POST("index.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.other.shipin")
    Observable<BaseResponse> uploadVideo(@Field("video") String videoUrl);
}
