/*
 * Maps notice messages to a TipRow, so they appear as a single line of digest text instead of a
 * bubble with an avatar.
 */
package com.soltefen.easeim.mvp.ui.widget.message;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * A notice in the conversation (message_type 1 or 3).
 */
public class ChatRowNoticePresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new TipRow(context, message, position, adapter);
    }
}
