/*
 * Shows a gift message in a BubbleRow. The text is built from the gift_name and gift_count
 * attributes, and the picture is loaded from gift_icon_url.
 */
package com.soltefen.easeim.mvp.ui.widget.message;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * A gift (message_type 2): its picture (gift_icon_url), name and count.
 */
public class ChatRowGiftPresenter extends EaseChatRowPresenter {

    @Override
    protected EaseChatRow onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return new BubbleRow(context, message, position, adapter, new BubbleRow.Content() {
            @Override
            public String text(EMMessage message) {
                String name = message.getStringAttribute("gift_name", "");
                int count = message.getIntAttribute("gift_count", 1);
                // The prefix depends on direction, e.g. a received message with name "Rose" and no
                // count gives "收到 Rose x1". The count defaults to 1 and a missing name to an empty
                // string.
                return (message.direct() == EMMessage.Direct.SEND ? "送出 " : "收到 ") + name + " x" + count;
            }

            @Override
            public Object picture(EMMessage message) {
                // A missing icon gives an empty string, not null.
                return message.getStringAttribute("gift_icon_url", "");
            }
        });
    }
}
