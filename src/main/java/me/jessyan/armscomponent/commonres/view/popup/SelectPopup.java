/*
 * Abstract bottom popup that lists items of type T in a vertical RecyclerView with dividers, an
 * optional title and a cancel button, hosted in a CustomPopupWindow. Subclasses decide what each
 * row shows by implementing convertItem. ItemAdapter calls it for every bound row and inflates
 * rows from layoutRes, which defaults to public_item_text. Any row tap goes to the current
 * listener and then closes the popup. Showing dims the host window to 0.8 alpha and the dismiss
 * listener restores 1. The context must be an Activity because the dim code casts it.
 */
package me.jessyan.armscomponent.commonres.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonres.R;

public abstract class SelectPopup<T> {
    //构造变量
    private Context context;
    private List<T> items;
    private OnItemClickListener itemClickListener;
    private com.jess.arms.widget.CustomPopupWindow popup;
    private TextView titleView;
    private RecyclerView recyclerView;
    private Button cancelButton;

    private String title;
    private int layoutRes;

    /**
     * The constructors chain: no title becomes "", and no layout becomes public_item_text.
     */
    public SelectPopup(Context context, List<T> items, OnItemClickListener itemClickListener) {
        this(context, "", items, itemClickListener);
    }

    public SelectPopup(Context context, String title, List<T> items, OnItemClickListener itemClickListener) {
        this(context, R.layout.public_item_text, title, items, itemClickListener);
    }

    public SelectPopup(Context context, int layoutRes, String title, List<T> items, OnItemClickListener itemClickListener) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.title = title;
        this.items = items;
        this.itemClickListener = itemClickListener;
        View popLayoutView = LayoutInflater.from(context).inflate(R.layout.public_popupwindow_select, null, false);
        popup = com.jess.arms.widget.CustomPopupWindow.builder()
                .contentView(popLayoutView)
                .animationStyle(R.style.public_dialog_inout_anim)
                .isWrap(true)
                .customListener(viewCallback)
                .build();
        popup.setOnDismissListener(dismissListener);
    }

    /**
     * The row click handler reads this field at tap time, so a new listener applies to later taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    com.jess.arms.widget.CustomPopupWindow.CustomPopupWindowListener viewCallback = new com.jess.arms.widget.CustomPopupWindow.CustomPopupWindowListener() {
        @Override
        public void initPopupView(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            // An empty or null title leaves the title view at its layout-defined visibility.
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(cancelClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            ItemAdapter itemAdapter = new ItemAdapter(items);
            recyclerView.setAdapter(itemAdapter);
            itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The popup closes after any row tap, even when no listener is set.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(adapter, view, position);
                    //无论是否消费（相应选择操作后）都要销毁popuWindow
                    popup.dismiss();
                }
            });
        }
    };

    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);
        }
    };

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check ignores any other view that might share this listener.
            if (v.getId() == R.id.btn_cancel) {
                popup.dismiss();
            }
        }
    };

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void showAtBottom(View v) {
        setBackgroundAlpha(0.8f);
        // -1 is MATCH_PARENT, so the sheet spans the full width.
        popup.setWidth(-1);
        popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * showPopup and show both just call showAtBottom.
     */
    public void showPopup(View v) {
        showAtBottom(v);
    }

    public void show(View v) {
        showAtBottom(v);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }


    class ItemAdapter extends BaseQuickAdapter<T, BaseViewHolder> {
        public ItemAdapter(@Nullable List<T> data) {
            // Uses the outer popup's layoutRes for every row.
            super(layoutRes, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            convertItem(helper, item);
        }
    }

    /**
     * Called for each row as it is bound; subclasses fill the row views from the item here.
     */
    public abstract void convertItem(BaseViewHolder helper, T item);
}
