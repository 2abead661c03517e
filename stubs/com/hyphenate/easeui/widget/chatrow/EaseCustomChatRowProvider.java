package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * Stand-in for EaseUI's custom row provider: claims messages (type > 0, at most
 * getCustomChatRowTypeCount()) and gives a presenter for each claimed one.
 */
public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    /** 0 = not claimed (the list shows its plain row). */
    int getCustomChatRowType(EMMessage message);

    EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
