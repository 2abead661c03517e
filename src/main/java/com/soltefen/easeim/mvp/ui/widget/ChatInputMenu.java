/*
 * Builds the chat input bar from a layout in init and forwards each user action to one
 * ChatInputMenuListener set through setChatInputMenuListener. init must run before initGroupMenu,
 * hideExtendMenu or onBackPressed, because those use views that init looks up. Each handler checks
 * for a null listener, so events that arrive before a listener is set are dropped. The voice-mode
 * and "+" toggles only flip visibility inside the bar.
 */
package com.soltefen.easeim.mvp.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.soltefen.easeim.R;

import java.util.List;

/**
 * The chat's input bar: the text field (or the hold-to-talk button), send, and a "+" that opens
 * the extra menu (picture, camera, voice call, video call, gift).
 */
public class ChatInputMenu extends LinearLayout {

    /**
     * Callbacks for the hosting chat screen. onPressToSpeak's return value becomes the touch
     * listener's result, which decides whether the hold-to-talk button consumes the event.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        boolean onPressToSpeak(View v, MotionEvent event);

        void onPickImage();

        void onTakePhoto();

        void onVoiceCall();

        void onVideoCall();

        void onGiftClick();

        void onEmojiconClick(EaseEmojicon emojicon);

        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /** The first row: what getPrimaryMenu() gives. */
    public class PrimaryMenu {
        /**
         * Returns the field looked up in init, so it is null until init has run.
         */
        public EditText getEditText() {
            return editText;
        }
    }

    private final PrimaryMenu primaryMenu = new PrimaryMenu();
    private MsgEditText editText;
    private Button btnPressToSpeak;
    private View extendMenu;
    private View voiceCallItem;
    private ChatInputMenuListener listener;

    public ChatInputMenu(Context context) {
        this(context, null);
    }

    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children of the inflated layout stack top to bottom.
        setOrientation(VERTICAL);
    }

    /** Builds the bar (the emoji groups are not used). */
    public void init(List<?> emojiconGroups) {
        // Inflates straight into this view (attachToRoot true), so the findViewById calls below
        // search the bar's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.ease_widget_chat_input_menu, this, true);
        editText = findViewById(R.id.et_sendmessage);
        btnPressToSpeak = findViewById(R.id.btn_press_to_speak);
        extendMenu = findViewById(R.id.ll_extend_menu);
        voiceCallItem = findViewById(R.id.btn_voice_call);
        findViewById(R.id.btn_set_mode_voice).setOnClickListener(v -> {
            // The text field's visibility serves as the mode flag. If the field is visible, the
            // tap switches to hold-to-talk, otherwise back to typing. The field and the button are
            // always shown opposite each other.
            boolean toVoice = editText.getVisibility() == VISIBLE;
            editText.setVisibility(toVoice ? GONE : VISIBLE);
            btnPressToSpeak.setVisibility(toVoice ? VISIBLE : GONE);
        });
        // Without a listener the touch is not consumed (false).
        btnPressToSpeak.setOnTouchListener((v, event) -> listener != null && listener.onPressToSpeak(v, event));
        findViewById(R.id.btn_more).setOnClickListener(v ->
                extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE));
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String content = editText.getText().toString();
            // Text is not trimmed, so whitespace-only input counts as non-empty and is sent as
            // typed.
            if (listener != null && !TextUtils.isEmpty(content)) {
                // the listener reads the mentioned members from the field: cleared after
                listener.onSendMessage(content);
                editText.setText("");
            }
        });
        findViewById(R.id.btn_picture).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPickImage();
            }
        });
        findViewById(R.id.btn_take_picture).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTakePhoto();
            }
        });
        voiceCallItem.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVoiceCall();
            }
        });
        findViewById(R.id.btn_video_call).setOnClickListener(v -> {
            if (listener != null) {
                listener.onVideoCall();
            }
        });
        findViewById(R.id.btn_gift).setOnClickListener(v -> {
            if (listener != null) {
                listener.onGiftClick();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the TextWatcher arguments on unchanged, e.g. typing "@" at index 3 gives
                // start 3, before 0, count 1.
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Groups call the sofa member by video only: no voice call item. */
    public void initGroupMenu() {
        // Must follow init, since voiceCallItem is assigned there.
        voiceCallItem.setVisibility(GONE);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public PrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public void hideExtendMenu() {
        extendMenu.setVisibility(GONE);
    }

    /** Closes the extra menu if open; true when there was nothing to close. */
    public boolean onBackPressed() {
        if (extendMenu.getVisibility() == VISIBLE) {
            hideExtendMenu();
            return false;
        }
        return true;
    }
}
