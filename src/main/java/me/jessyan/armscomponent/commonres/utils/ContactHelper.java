package me.jessyan.armscomponent.commonres.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Opens the system contact picker (phone numbers); the pick returns under request code 263.
 */
public class ContactHelper {

    public static final int REQUEST_PICK_CONTACT = 263;

    private ContactHelper() {
    }

    public static void pickContact(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }
}
