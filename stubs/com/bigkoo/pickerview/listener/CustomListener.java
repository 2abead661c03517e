// Replacement for Android-PickerView's CustomListener: called with the inflated custom layout so
// the caller can wire its own title and buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
