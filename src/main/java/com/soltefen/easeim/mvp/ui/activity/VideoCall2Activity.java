package com.soltefen.easeim.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import me.jessyan.armscomponent.commonsdk.entity.CallInfo;

/**
 * The video call screen for a video invite sent as an IM command: extras "imId", "agoraToken" and
 * "isComingCall" instead of "call_info".
 */
public class VideoCall2Activity extends VideoCallBetaActivity {

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        CallInfo callInfo = new CallInfo();
        callInfo.setIsDial(getIntent().getBooleanExtra("isComingCall", false) ? 1 : 0);
        callInfo.setCallType(1);
        callInfo.setImId(getIntent().getStringExtra("imId"));
        callInfo.setAgoraToken(getIntent().getStringExtra("agoraToken"));
        getIntent().putExtra("call_info", callInfo);
        super.initData(savedInstanceState);
    }
}
