/*
 * Checks the wallet's withdraw flow against a balance written into the backend user before the
 * wallet opens. The wallet helper sets the coins, starts the app and opens the wallet. One test
 * withdraws, hands the form's result back to the wallet, then follows the wallet's links to the
 * withdrawal records and balance detail. The other tries refused inputs in turn and checks the
 * balance is kept.
 */
package com.soltefen.user.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.mvp.ui.activity.MyWalletActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My wallet, withdraw, withdrawal records, balance detail; withdrawals the balance can't pay. */
public class WithdrawTest extends WalletTest {

    private static Activity wallet(JsonObject user, int coins) {
        // Set before main() so the wallet reads this balance on its first load.
        user.addProperty("balance", coins);
        Activity main = main();
        ArmsUtils.startActivity(MyWalletActivity.class);
        Activity wallet = next(main);
        idle();
        return wallet;
    }

    @Test
    public void withdrawThenSeeRecordsAndBalanceLog() {
        JsonObject user = signIn("13800000011");
        Activity wallet = wallet(user, 1000);
        assertTrue(shows(wallet, "1000"));

        tap(wallet, R.id.tv_withdrawal);
        // Peeked so the form's result can be handed back to the wallet after the form finishes.
        Intent toForm = shadowOf(wallet).peekNextStartedActivity();
        Activity form = next(wallet);
        idle();
        // At 1:10, withdrawing 50 costs 500 coins: the backend balance falls from 1000 to 500, and
        // the balance detail later shows -500.
        assertTrue(shows(form, "兑换比例 1:10"));
        type(form, R.id.et_withdrawal_money, "50");
        type(form, R.id.et_real_name, "李四");
        type(form, R.id.et_withdrawal_account, "wx_lisi");
        tap(form, R.id.btn_cash_withdrawal);
        assertEquals("提现申请已提交", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(500, user.get("balance").getAsInt());

        // The wallet is checked for 500 only after it is handed the form's result and idles.
        shadowOf(wallet).receiveResult(toForm, Activity.RESULT_OK, null);
        idle();
        assertTrue(shows(wallet, "500"));

        tap(wallet, R.id.tv_withdrawal_record);
        Activity records = next(wallet);
        idle();
        assertTrue(shows(records, "提现"));
        // The record shows the amount 50 with two decimals.
        assertTrue(shows(records, "50.00"));

        tap(wallet, R.id.tv_balance_detail);
        Activity detail = next(wallet);
        idle();
        assertTrue(shows(detail, "-500"));
    }

    @Test
    public void withdrawalsRefusedKeepTheBalance() {
        JsonObject user = signIn("13800000012");
        Activity wallet = wallet(user, 1000);
        tap(wallet, R.id.tv_withdrawal);
        Activity form = next(wallet);
        idle();

        // A lone dot is no amount, so the submit button stays disabled.
        type(form, R.id.et_withdrawal_money, ".");
        assertFalse(((Button) form.findViewById(R.id.btn_cash_withdrawal)).isEnabled());

        type(form, R.id.et_withdrawal_money, "200");
        type(form, R.id.et_real_name, "李四");
        // With the account still empty the form is refused with the account toast.
        tap(form, R.id.btn_cash_withdrawal);
        assertEquals("提现帐号不能为空!", lastToast());

        type(form, R.id.et_withdrawal_account, "wx_lisi");
        // At 1:10, 200 costs 2000 coins, more than the 1000 held, so the withdrawal is refused,
        // the form stays open and the balance is unchanged.
        tap(form, R.id.btn_cash_withdrawal);
        assertEquals("余额不足", lastToast());
        assertFalse(form.isFinishing());
        assertEquals(1000, user.get("balance").getAsInt());
    }
}
