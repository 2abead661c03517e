/*
 * Drives the receive-address screens through the shared WalletTest steps. A signed-in user opens
 * the address list, adds two addresses through the form, edits one and deletes another, and the
 * list is checked after each step. The save helper does the system's part of returning a result:
 * it keeps the intent the list started, fills and submits the form, then hands RESULT_OK back to
 * the list so the list reloads. Each save call must directly follow the tap that opened the form,
 * because it takes the form as the list's next started Activity.
 */
package com.soltefen.user.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.user.R;
import com.soltefen.user.mvp.ui.activity.ReceiveAddressListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add / edit an address, the address list: default first, delete. */
public class AddressTest extends WalletTest {

    /** Fills and saves the form the list opened (area: the picker's first choice); the list reloads. */
    private static void save(Activity list, String name, String detail, boolean isDefault) {
        // Peeked rather than taken, so next() can still build the form and this same intent can be
        // handed back with the result below.
        Intent toForm = shadowOf(list).peekNextStartedActivity();
        Activity form = next(list);
        type(form, R.id.et_receiver_name, name);
        type(form, R.id.et_receiver_phone, "13912345678");
        // Opens the area picker; submitting it unchanged takes its first choice, which reappears
        // as the address prefix checked after the first save.
        tap(form, R.id.tv_area1);
        tap(form, me.jessyan.armscomponent.commonres.R.id.btnSubmit);
        type(form, R.id.et_address, detail);
        ((CheckBox) form.findViewById(R.id.cb_is_default)).setChecked(isDefault);
        tap(form, R.id.btn_save);
        // The form must finish with RESULT_OK; receiveResult then delivers that to the list, and
        // idle lets its reload reach the screen.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(list).receiveResult(toForm, Activity.RESULT_OK, null);
        idle();
    }

    private static void tapRow(Activity list, int position, int id) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Only rows the layout manager has laid out are found; a position that is not laid out
        // gives null here and the test fails with a NullPointerException.
        rows.getLayoutManager().findViewByPosition(position).findViewById(id).performClick();
        idle();
    }

    @Test
    public void addEditAndDeleteAddresses() {
        signIn("13800000001");
        Activity main = main();
        Activity list = open(main, new Intent(main, ReceiveAddressListActivity.class));
        assertFalse(shows(list, "张三"));

        tap(list, R.id.btn_add_address);
        save(list, "张三", "人民路1号", false);
        assertTrue(shows(list, "张三"));
        assertTrue(shows(list, "北京市北京市东城区人民路1号"));

        tap(list, R.id.btn_add_address);
        save(list, "王五", "解放路2号", true);
        // A default address heads the list: the second address, saved as default, is the first
        // text in the rows even though it was added last.
        assertEquals("王五", texts(list.findViewById(R.id.recycler_view)).get(0));

        // Row 1 is now the first, non-default address, so its edit button opens the form for it
        // and save overwrites the name.
        tapRow(list, 1, R.id.tv_editor);
        save(list, "张三丰", "人民路1号", false);
        assertTrue(shows(list, "张三丰"));

        // Row 0 is the default address; deleting it must leave only the edited one.
        tapRow(list, 0, R.id.tv_del);
        assertEquals("删除成功", lastToast());
        assertFalse(shows(list, "王五"));
        assertTrue(shows(list, "张三丰"));
    }
}
