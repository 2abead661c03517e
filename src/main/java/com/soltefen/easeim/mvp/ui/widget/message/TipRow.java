/*
 * Chat row with a single text line holding the library's digest of the message. The notice and
 * recall presenters share it. Unlike BubbleRow, it assigns none of the base avatar, nick, bubble
 * or status views.
 */
package com.soltefen.easeim.mvp.ui.widget.message;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.soltefen.easeim.R;

/**
 * A grey line in the middle of the list (a recalled message, a notice).
 */
class TipRow extends EaseChatRow {

    private TextView tvTip;

    TipRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.im_row_tip, this);
    }

    @Override
    protected void onFindViewById() {
        tvTip = findViewById(R.id.tv_tip);
    }

    @Override
    protected void onSetUpView() {
        // Only the digest is shown, with no sender and no direction.
        tvTip.setText(EaseCommonUtils.getMessageDigest(message, context));
    }
}
