/*
 * Receives push tokens from the Huawei HMS push service and forwards each non-empty one to the
 * chat client's server.
 */
package com.soltefen.easeim.component.service;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

public class HMSPushService extends HmsMessageService {

    @Override
    public void onNewToken(String s) {
        // 连接去服务器更新token
        if (s != null && !s.equals("")) {
            EMLog.d("HWHMSPush", "service register huawei hms push token success token:" + s);
            EMClient.getInstance().sendHMSPushTokenToServer(s);
        } else {
            // Null or empty tokens are only logged and never sent.
            EMLog.e("HWHMSPush", "service register huawei hms push token fail!");
        }
    }
}
