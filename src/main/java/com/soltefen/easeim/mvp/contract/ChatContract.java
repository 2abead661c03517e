/*
 * Declares the chat screen's callbacks: showing a ChatRoomInfo detail and clearing the chat
 * history.
 */
package com.soltefen.easeim.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;

public interface ChatContract {

    interface ChatView extends IView {

        void showChatDetail(ChatRoomInfo chatRoomInfo);

        void clearChatHistory();
    }
}
