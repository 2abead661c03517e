/*
 * Renders voice and video call records in a BubbleRow whose text is the library's digest of the
 * message and which never shows a picture.
 */
package com.soltefen.easeim.mvp.ui.widget.message;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * The record of a voice or video call (is_voice_call / is_video_call).
 */
public class ChatRowCallPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new BubbleRow(context, message, position, adapter, new BubbleRow.Content() {
            @Override
            public String text(EMMessage message) {
                // context here is the onCreateChatRow parameter captured by the anonymous Content.
                return EaseCommonUtils.getMessageDigest(message, context);
            }

            @Override
            public Object picture(EMMessage message) {
                // null makes BubbleRow hide its picture view.
                return null;
            }
        });
    }
}
