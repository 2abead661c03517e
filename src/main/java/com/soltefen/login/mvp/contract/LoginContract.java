/*
 * Declares the callbacks LoginPresenter drives: version prompts, verification-code outcomes, and
 * success after the IM service login.
 */
package com.soltefen.login.mvp.contract;

import com.jess.arms.mvp.IView;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

public interface LoginContract {

    interface View2 extends IView {
        void showVersion(VersionEntity entity);
        void onCodeSent();
        void onCodeFailed();
        void onLoginSuccess();
    }
}
