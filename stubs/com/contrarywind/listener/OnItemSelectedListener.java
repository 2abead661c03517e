// Replacement for Android-PickerView's OnItemSelectedListener: a wheel settled on a new index.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
