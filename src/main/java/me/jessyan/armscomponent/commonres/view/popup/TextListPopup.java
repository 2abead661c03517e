/*
 * Drop-down list of strings shown under an anchor view in a CustomPopupWindow. The view callback
 * fills a ListView through an ArrayAdapter over items, placing each string in the tv_content view
 * of each row. It passes row taps straight to the caller's AdapterView listener. No code here
 * closes the popup after a tap; callers can use dismiss, or getPopup for direct access to the
 * window.
 */
package me.jessyan.armscomponent.commonres.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import me.jessyan.armscomponent.commonres.R;

/**
 * Description 文字列表选择框
 */
public class TextListPopup {
    //构造变量
    private Context context;
    private String[] items;
    private AdapterView.OnItemClickListener itemClickListener;

    private com.jess.arms.widget.CustomPopupWindow popup;
    private ListView listView;

    public TextListPopup(Context context, String[] items, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;

        View popLayoutView = LayoutInflater.from(context).inflate(R.layout.popupwindow_right_top, null, false);
        popup = com.jess.arms.widget.CustomPopupWindow.builder()
                .contentView(popLayoutView)
                .isWrap(true)
                .customListener(viewCallback)
                .build();
        popup.setOnDismissListener(dismissListener);
    }

    com.jess.arms.widget.CustomPopupWindow.CustomPopupWindowListener viewCallback = new com.jess.arms.widget.CustomPopupWindow.CustomPopupWindowListener() {
        @Override
        public void initPopupView(View view) {
            listView = (ListView) view.findViewById(R.id.listView);

            // An ArrayAdapter with a row layout and a text view id puts each string's text into
            // tv_content of the inflated row.
            ArrayAdapter adapter = new ArrayAdapter(context, R.layout.public_popupwind_item_text, R.id.tv_content, items);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        }
    };

    /**
     * Does nothing on close, since showAtAnchor changes no window alpha that would need restoring.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }
    };

    public void showAtAnchor(View v) {
        // Shifts the popup so its right edge lines up with the anchor's right edge. For example, a
        // 300 px anchor and a 200 px popup give xoff = 100. The content is measured first, as it
        // has not been laid out before the first show.
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xoff = v.getWidth() - content.getMeasuredWidth();
        popup.showAsDropDown(v, xoff, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }

    /**
     * Exposes the underlying window so callers can adjust or query it directly.
     */
    public com.jess.arms.widget.CustomPopupWindow getPopup() {
        return popup;
    }
}
