package com.soltefen.user.wallet;

import android.app.Activity;
import android.content.Intent;

import com.soltefen.user.R;
import com.soltefen.user.mvp.ui.activity.ReceiveAddressListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W1 add / edit an address, W2 the address list. */
public class AddressTest extends WalletTest {

    @Test
    public void addAddressThenSeeItInTheList() {
        signIn("13800000001");
        Activity main = main();
        Activity list = open(main, new Intent(main, ReceiveAddressListActivity.class));
        assertFalse(shows(list, "张三"));

        tap(list, R.id.btn_add_address);
        Intent toForm = shadowOf(list).peekNextStartedActivity();
        Activity form = next(list);
        type(form, R.id.et_receiver_name, "张三");
        type(form, R.id.et_receiver_phone, "13912345678");
        tap(form, R.id.tv_area1);
        tap(form, me.jessyan.armscomponent.commonres.R.id.btnSubmit);
        type(form, R.id.et_address, "人民路1号");
        tap(form, R.id.btn_save);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        shadowOf(list).receiveResult(toForm, Activity.RESULT_OK, null);
        idle();
        assertTrue(shows(list, "张三"));
        assertTrue(shows(list, "北京市北京市东城区人民路1号"));
    }
}
