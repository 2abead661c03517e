/*
 * Declares the instant-messaging operations that other modules reach through ARouter as an
 * IProvider: notification and connection state, starting calls, and network actions such as login,
 * adding contacts and sending voice or gift messages. The asynchronous actions return RxJava
 * Observables of BaseResponse, and the friend status and total unread count come back as an
 * Integer payload. GlobalConfiguration looks this provider up once during application startup.
 */
package me.jessyan.armscomponent.commonsdk.component.im.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;

public interface IMService extends IProvider {

    void setNotificationEnabled(boolean enabled);

    boolean isConnected2();

    boolean isNotificationEnabled();

    void disconnect();

    void call(String id, int mode, String callTag, String token);

    void startCall(String id, int mode, String avatar, String nickname, String token, String roomId, Context context, int requestCode);

    Observable<BaseResponse> login(String id, String password);

    Observable<BaseResponse> addContact(String id, String reason);

    Observable<BaseResponse> sendVoiceMessage(String id, String filePath);

    Observable<BaseResponse> sendGiftMessage(String id, GiftBean giftBean, int count);

    Observable<BaseResponse<Integer>> loadFriendStatus(String id);

    Observable<BaseResponse<Integer>> loadTotalUnreadCount();
}
