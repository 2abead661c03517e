package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/** Stand-in for EaseUI's common helper: the one-line digest of a message (the app's language, Chinese). */
public class EaseCommonUtils {

    /**
     * Context is ignored here; EaseUI reads these labels from its string resources through it.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            case CMD:
                return message.getBody() instanceof EMCmdMessageBody
                        ? "[" + ((EMCmdMessageBody) message.getBody()).action() + "]" : "";
            default:
                return "";
        }
    }
}
