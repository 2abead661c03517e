/*
 * Callbacks a registration screen implements to learn about code sending, login and password reset
 * outcomes.
 */
package com.soltefen.login.mvp.contract;

import com.jess.arms.mvp.IView;

public interface RegisterContract {

    interface RegisterView extends IView {
        void onCodeSent();

        void onCodeFailed();

        void onLoginSuccess();

        void onPasswordReset();
    }
}
