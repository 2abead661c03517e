/*
 * View contract for phone binding, with a string result and an upload-success callback.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface PhoneBindContract {
    interface PhoneBindView extends IView {
        void showBindResult(String result);

        void onUploadSuccess();
    }
}
