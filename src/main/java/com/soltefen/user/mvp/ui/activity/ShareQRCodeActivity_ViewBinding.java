/*
 * Binds ShareQRCodeActivity's seven view fields from the inflated hierarchy. It also attaches a
 * debouncing click listener to the invite view, which forwards to target.onViewClicked. The invite
 * view is kept here only so that unbind can remove its listener. unbind clears the fields and
 * throws if it is called a second time.
 */
package com.soltefen.user.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.user.R;

public class ShareQRCodeActivity_ViewBinding implements Unbinder {
    private ShareQRCodeActivity target;

    private View viewYaoqing;

    /**
     * Runs on the main thread. Every lookup throws when its id is missing from source, so the
     * layout must define all eight ids.
     */
    @UiThread
    public ShareQRCodeActivity_ViewBinding(final ShareQRCodeActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvBoy = Utils.findRequiredViewAsType(source, R.id.tv_boy, "field 'tvBoy'", TextView.class);
        target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_girl, "field 'tvGirl'", TextView.class);
        target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tvSumMoney'", TextView.class);
        target.tvPaiming = Utils.findRequiredViewAsType(source, R.id.tv_paiming, "field 'tvPaiming'", TextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        // tv_yaoqing has no activity field; it is looked up only for the click binding.
        view = Utils.findRequiredView(source, R.id.tv_yaoqing, "method 'onViewClicked'");
        viewYaoqing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is cleared before the fields, so a repeated unbind fails at the null check.
        ShareQRCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvContent = null;
        target.tvBoy = null;
        target.tvGirl = null;
        target.tvSumMoney = null;
        target.tvPaiming = null;
        target.ivQrCode = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        viewYaoqing.setOnClickListener(null);
        viewYaoqing = null;
    }
}
