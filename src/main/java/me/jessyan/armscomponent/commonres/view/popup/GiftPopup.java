/*
 * Shows a GiftSelectView in a bottom popup built with CustomPopupWindow. The constructor inflates
 * the popup layout. The view callback finds the GiftSelectView in that layout and gives it the
 * gift list and the caller's listener. showAtBottom dims the host window to 0.8 alpha and shows
 * the popup at full width. The dismiss listener restores alpha 1, so any way of closing the popup
 * undoes the dim.
 */
package me.jessyan.armscomponent.commonres.view.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.List;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonres.view.GiftSelectView;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;

/**
 * Description 送礼物的popuWindow
 */
public class GiftPopup {
    //构造变量
    private Context context;
    private List<GiftBean> gifts;
    private GiftSelectView.OnGiftClickListener listener;

    private com.jess.arms.widget.CustomPopupWindow popup;
    private GiftSelectView giftView;

    public GiftPopup(Context context, List<GiftBean> gifts, GiftSelectView.OnGiftClickListener listener) {
        this.context = context;
        this.gifts = gifts;
        this.listener = listener;

        View popLayoutView = LayoutInflater.from(context).inflate(R.layout.public_popupwind_select_gift, null, false);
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
            giftView = (GiftSelectView) view.findViewById(R.id.giftSelectView);
            giftView.setGifts(gifts);
            giftView.setOnGiftViewClickListener(listener);
        }
    };

    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);
        }
    };

    public void setBackgroundAlpha(float bgAlpha) {
        // context must be an Activity; the cast throws for any other Context.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void showAtBottom(View v) {
        setBackgroundAlpha(0.8f);
        // -1 is MATCH_PARENT, so the popup spans the full width.
        popup.setWidth(-1);
        popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
