/*
 * Drives the VIP and coin recharge screens up to the pay step and checks that the user's level and
 * balance stay as they were. The choose helper picks Alipay or WeChat Pay in the latest popup
 * window, which the pay buttons open, and idles so the payment's reply reaches the screen. The VIP
 * test checks the error code shown for each failed payment. The recharge test first pays with no
 * amount chosen, then picks an amount and checks both failed payments leave the balance at 100.
 */
package com.soltefen.user.wallet;

import android.app.Activity;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.mvp.ui.activity.MyWalletActivity;
import com.soltefen.user.mvp.ui.activity.VipCentreActivity;

import org.junit.Test;

import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** VIP centre and coin recharge: orders go to the pay SDKs, which can't pay here: nothing is granted. */
public class PayTest extends WalletTest {

    private static void choose(int payType) {
        // The pay choice is a popup window outside the activity's views, so it is found through
        // the application's shadow.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(payType).performClick();
        idle();
    }

    @Test
    public void vipOrderEndsUnpaid() {
        JsonObject user = signIn("13800000021");
        Activity main = main();
        ArmsUtils.startActivity(VipCentreActivity.class);
        Activity vip = next(main);
        idle();
        assertTrue(shows(vip, "(普通会员)") && shows(vip, "开通会员享受更多特权"));
        ViewPager cards = vip.findViewById(R.id.viewPager);
        // The pager must hold two VIP cards, and the price 98.00 must be shown.
        assertEquals(2, cards.getAdapter().getCount());
        assertTrue(shows(vip, "98.00"));

        // Each failed payment puts its error code on screen, and the success text never appears.
        vip.findViewById(R.id.btn_become_vip).performClick();
        choose(R.id.tv_alipay);
        assertTrue(shows(vip, "错误代码:4000"));

        vip.findViewById(R.id.btn_become_vip).performClick();
        choose(R.id.tv_wechat_pay);
        assertTrue(shows(vip, "错误代码:-3"));
        assertFalse(shows(vip, "支付成功!"));

        tap(vip, R.id.public_toolbar_back);
        // A level above 1 would mean VIP was granted; neither the backend object nor the cached
        // user may have it.
        assertFalse(user.has("level") && user.get("level").getAsInt() > 1);
        assertTrue(UserManager.getInstance().getUser().getLevel() <= 1);
    }

    @Test
    public void coinRechargeEndsUnpaid() {
        JsonObject user = signIn("13800000022");
        user.addProperty("balance", 100);
        Activity main = main();
        ArmsUtils.startActivity(MyWalletActivity.class);
        Activity wallet = next(main);
        idle();
        assertTrue(shows(wallet, "300金币"));

        tap(wallet, R.id.btn_alipay);
        // Paying before an amount is chosen is refused with a toast.
        assertEquals("请选择充值金额!", lastToast());

        androidx.recyclerview.widget.RecyclerView list = wallet.findViewById(R.id.recycler_view);
        // Tapping row 1 chooses that amount, which shows as the row's selected state.
        list.getLayoutManager().findViewByPosition(1).performClick();
        idle();
        assertTrue(list.getLayoutManager().findViewByPosition(1).isSelected());
        tap(wallet, R.id.btn_alipay);
        assertEquals("充值未完成!", lastToast());
        tap(wallet, R.id.btn_wechat_pay);
        assertEquals("充值未完成!", lastToast());
        // After both failed payments the backend balance is still the 100 set at the start, and
        // the screen shows it.
        assertEquals(100, user.get("balance").getAsInt());
        assertTrue(shows(wallet, "100"));
    }
}
