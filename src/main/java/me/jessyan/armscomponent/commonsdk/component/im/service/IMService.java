package me.jessyan.armscomponent.commonsdk.component.im.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;

public interface IMService extends IProvider {

    void setNotificationEnabled(boolean enabled);

    boolean isConnected2();

    boolean isInCall();

    void disconnect();

    void showNotification(String id, int time, String title, String content);

    void startCall(String id, int mode, String avatar, String nickname, String token, String roomId, Context context, int requestCode);

    Observable<BaseResponse> sendTextMessage(String id, String content);

    Observable<BaseResponse> sendImageMessage(String id, String filePath);

    Observable<BaseResponse> sendVoiceMessage(String id, String filePath);

    Observable<BaseResponse> sendGiftMessage(String id, GiftBean giftBean, int count);

    Observable<BaseResponse<Integer>> loadUnreadCount(String id);

    Observable<BaseResponse<Integer>> loadTotalUnreadCount();
}
