/*
 * Receives the WeChat SDK's callbacks. Each intent, whether from creation or from reuse, is handed
 * to the IWXAPI, which then calls onReq or onResp on this activity. Only an authorization response
 * is passed on, as a WeiXinEventBean on the default EventBus. Both callbacks finish the activity.
 */
package com.soltefen.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.jessyan.armscomponent.commonsdk.entity.WeiXinEventBean;

import org.simple.eventbus.EventBus;

/**
 * <p>
 * 微信回调：把登录授权的结果转成 WeiXinEventBean 发给登录界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The cast to SendAuth.Resp is only reached after this type check. errCode and the code go
        // on as they came, and responses of other types are dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            EventBus.getDefault().post(new WeiXinEventBean(1, resp.errCode, ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
