/*
 * Shows a bottom sheet of payment choices: the Alipay button calls onPayType1, the WeChat button
 * calls onPayType2, and cancel dismisses the sheet.
 */
package com.soltefen.user.mvp.ui.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.soltefen.user.R;

/**
 * Pay type picker: 1 Alipay, 2 WeChat.
 */
public class VipPayPopupWindow extends PopupWindow {

    public interface OnPayTypeListener {
        void onPayType1();

        void onPayType2();
    }

    public VipPayPopupWindow(Context context, OnPayTypeListener listener) {
        // The layout is inflated without a parent and shown at full width and wrapped height, with
        // focus.
        super(LayoutInflater.from(context).inflate(R.layout.popup_vip_pay, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Picking a payment type does not dismiss the popup, so the listener must dismiss it when
        // that is needed.
        getContentView().findViewById(R.id.tv_alipay).setOnClickListener(v -> listener.onPayType1());
        getContentView().findViewById(R.id.tv_wechat_pay).setOnClickListener(v -> listener.onPayType2());
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
