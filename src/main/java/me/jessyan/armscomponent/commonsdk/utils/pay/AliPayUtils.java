package me.jessyan.armscomponent.commonsdk.utils.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;

/**
 * Pays an order with Alipay off the main thread; the result is posted on the EventBus as a PayResultBean.
 */
public final class AliPayUtils {

    private AliPayUtils() {
    }

    public static void pay(Activity activity, String orderInfo) {
        Observable.fromCallable(() -> new PayResultBean(new PayTask(activity).payV2(orderInfo, true)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> EventBus.getDefault().post(result), Throwable::printStackTrace);
    }
}
