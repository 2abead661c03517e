package me.jessyan.armscomponent.commonsdk.utils.pay;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.jessyan.armscomponent.commonsdk.entity.WeChatPayBean;
import me.jessyan.armscomponent.commonsdk.entity.WeiXinEventBean;

import org.simple.eventbus.EventBus;

/**
 * Hands an order to WeChat Pay. WeChat answers through the EventBus as a WeiXinEventBean of type 3; when the
 * request can't be sent (WeChat not installed), that answer is "sent failed" at once.
 */
public final class WeChatPayUtils {

    private WeChatPayUtils() {
    }

    public static void pay(WeChatPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), bean.getAppid());
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new WeiXinEventBean(3, BaseResp.ErrCode.ERR_SENT_FAILED, null));
        }
    }
}
