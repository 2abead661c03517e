package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.c_2;

/**
 * The bind outcome arrives as a plain string, not as a code.
 */
public interface PhoneBindContract {
    interface PhoneBindView extends c_2 {
        void showBindResult(String result);
    }
}
