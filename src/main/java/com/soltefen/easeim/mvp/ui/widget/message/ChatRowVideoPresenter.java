/*
 * Shows a video message as a BubbleRow with fixed text and a play-icon drawable. The row itself
 * reads no video attribute from the message.
 */
package com.soltefen.easeim.mvp.ui.widget.message;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.soltefen.easeim.R;

/**
 * A video (message_type 4, video_url); tapping it plays the video.
 */
public class ChatRowVideoPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new BubbleRow(context, message, position, adapter, new BubbleRow.Content() {
            @Override
            public String text(EMMessage message) {
                return "[视频]";
            }

            @Override
            public Object picture(EMMessage message) {
                // Returning an Integer makes BubbleRow use setImageResource instead of loading a
                // URL.
                return R.drawable.public_ic_play;
            }
        });
    }
}
