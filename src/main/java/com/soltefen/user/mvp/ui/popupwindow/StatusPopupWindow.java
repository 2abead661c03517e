/*
 * Builds a bottom popup where the user picks a status or manages saved phrases, and passes every
 * choice on through ActionListener. The constructor inflates the layout, wires the three status
 * buttons and the add button, creates the PopupWindow, marks the current status and builds the
 * phrase rows. setStatus and setPhrases can be called again later to refresh the same popup. Every
 * choice dismisses the popup before calling the listener, except phrase deletion.
 */
package com.soltefen.user.mvp.ui.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.UsefulExpressionBean;

import java.util.List;

/**
 * 状态弹出框: online (1), busy (2) or invisible (-1), and the useful expressions to pick, edit,
 * delete or add.
 */
public class StatusPopupWindow {

    public interface ActionListener {
        void onStatusSelected(int status);

        void onPhraseSelected(UsefulExpressionBean phrase);

        /**
         * phrase null adds a new one.
         */
        void onPhraseEdit(UsefulExpressionBean phrase);

        void onPhraseDelete(long phraseId);
    }

    private final Context context;
    private final ActionListener listener;
    /**
     * Assigned only after the click handlers are wired. The handlers read it only when clicked,
     * which happens after construction has finished.
     */
    private PopupWindow popupWindow;
    private final View contentView;
    private final LinearLayout llPhrases;

    public StatusPopupWindow(Context context, int status, List<UsefulExpressionBean> phrases, ActionListener listener) {
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_status, null, false);
        llPhrases = contentView.findViewById(R.id.ll_phrases);
        bindStatus(R.id.tv_online, 1);
        bindStatus(R.id.tv_busy, 2);
        bindStatus(R.id.tv_invisible, -1);
        contentView.findViewById(R.id.tv_add_phrase).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onPhraseEdit(null);
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setStatus(status);
        setPhrases(phrases);
    }

    private void bindStatus(int viewId, int status) {
        contentView.findViewById(viewId).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onStatusSelected(status);
        });
    }

    /**
     * For status 1, 2 or -1 exactly one button is selected; any other value leaves all three
     * unselected.
     */
    public void setStatus(int status) {
        contentView.findViewById(R.id.tv_online).setSelected(status == 1);
        contentView.findViewById(R.id.tv_busy).setSelected(status == 2);
        contentView.findViewById(R.id.tv_invisible).setSelected(status == -1);
    }

    public void setPhrases(List<UsefulExpressionBean> phrases) {
        // Clears the old rows first, so a second call replaces the rows instead of adding to them.
        // phrases must not be null, since it is iterated.
        llPhrases.removeAllViews();
        for (UsefulExpressionBean phrase : phrases) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_status_phrase, llPhrases, false);
            TextView tvContent = row.findViewById(R.id.tv_content);
            tvContent.setText(phrase.getContent());
            tvContent.setOnClickListener(v -> {
                popupWindow.dismiss();
                listener.onPhraseSelected(phrase);
            });
            row.findViewById(R.id.tv_edit).setOnClickListener(v -> {
                popupWindow.dismiss();
                listener.onPhraseEdit(phrase);
            });
            // Delete keeps the popup open, and the row stays visible until setPhrases is called
            // with a new list.
            row.findViewById(R.id.tv_delete).setOnClickListener(v -> listener.onPhraseDelete(phrase.getId()));
            llPhrases.addView(row);
        }
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
