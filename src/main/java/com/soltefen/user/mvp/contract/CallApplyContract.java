/*
 * Declares what a call-request screen can be told. It shows gifts, a user, call status, the apply
 * result with its code and message, and the final call result. Five optional callbacks have
 * default bodies, so a view overrides only the ones it uses.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.CallApplyInfo;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public interface CallApplyContract {
    interface CallApplyView extends IView {
        void showGifts(List<GiftBean> t);

        void showUser(UserBean t);

        void showCallStatus(int code);

        void showCallApply(int code, CallApplyInfo t, String message);

        void showMessage(String msg);

        void showCallResult(int code);

        void hideLoading();

        /**
         * By default an error is shown through showMessage, so a view that does not override this
         * shows errors the same way as plain messages.
         */
        default void showError(String msg) {
            showMessage(msg);
        }

        /**
         * This default and the three below do nothing, so a view that ignores balance, chat,
         * service link or refresh events need not implement them.
         */
        default void showNoBalance() {
        }

        default void startChat(String imId) {
        }

        default void showServiceUrl(String url) {
        }

        default void finishRefresh() {
        }
    }
}
