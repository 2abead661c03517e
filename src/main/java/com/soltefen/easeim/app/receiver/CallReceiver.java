package com.soltefen.easeim.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.jessyan.armscomponent.commonsdk.entity.CallInfo;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.voice.VoiceCallManager;

/**
 * Hears the IM SDK's incoming-call broadcast (extras "from", "type" voice/video) and opens the
 * voice or video call screen for the incoming call.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean video = "video".equals(intent.getStringExtra("type"));
        CallInfo callInfo = new CallInfo();
        callInfo.setIsDial(1);
        callInfo.setImId(intent.getStringExtra("from"));
        callInfo.setCallType(video ? 1 : 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("call_info", callInfo);
        // the call engine is bound before the screen asks it for the call's state and beauty helper
        VoiceCallManager.getInstance(context);
        RouterUtils.navigationWithFlags(context, video ? "/im/VideoCallBetaActivity" : "/im/VoiceCallBetaActivity",
                bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
