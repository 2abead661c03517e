package com.soltefen.easeim.mvp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's text field: remembers the members @-mentioned in it ("@nickname ") and which of them
 * are still in the text.
 */
public class MsgEditText extends AppCompatEditText {

    private final Map<String, String> atUsers = new LinkedHashMap<>();

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inserts "[prefix]nickname " at the cursor; prefix "@" when the user did not type it. */
    public void insertAtUser(String prefix, String nickname, String username) {
        String name = TextUtils.isEmpty(nickname) ? username : nickname;
        atUsers.put(name, username);
        String text = (prefix == null ? "" : prefix) + name + " ";
        int start = Math.max(getSelectionStart(), 0);
        getEditableText().insert(start, text);
    }

    /** The IM ids of the members still mentioned in the text. */
    public List<String> getUserIds() {
        List<String> ids = new ArrayList<>();
        String text = getText() == null ? "" : getText().toString();
        for (Map.Entry<String, String> entry : atUsers.entrySet()) {
            if (text.contains("@" + entry.getKey())) {
                ids.add(entry.getValue());
            }
        }
        return ids;
    }
}
