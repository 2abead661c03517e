/*
 * Builder that places any content layout inside a shared popup container with a close icon. It
 * remembers the dialog from its first show() in dialog2, which subclasses use to dismiss it. It
 * also hands out one lazily made close listener.
 */
package me.jessyan.armscomponent.commonsdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.jessyan.armscomponent.commonsdk.R;
import me.jessyan.armscomponent.commonsdk.view.dialog.BaseDialog.ViewClickListener;

public class PopupDialog extends BaseDialog.Builder {

    public Context context;
    BaseDialog dialog2;
    ViewClickListener closeListener;

    public PopupDialog(Context context) {
        super(context);
        this.context = context;
    }

    // 将内容布局放入弹窗容器中
    @Override
    public BaseDialog.Builder setContentLayout(int res) {
        // The container becomes the content view and the caller's layout is added to its
        // ll_content group, so ids from both can be looked up.
        BaseDialog.Builder builder = super.setContentLayout(R.layout.public_popup_dialog);
        ((ViewGroup)builder.findViewById(R.id.ll_content)).addView(LayoutInflater.from(context).inflate(res, null));
        builder.setClickListener(R.id.iv_close, getCloseListener());
        return builder;
    }

    public BaseDialog.Builder setCloseVisibility(int visibility){
        findViewById(R.id.iv_close).setVisibility(visibility);
        return this;
    }

    @Override
    public BaseDialog show() {
        if (dialog2 == null){
            dialog2 = super.show();
        }
        dialog2.show();
        return dialog2;
    }

    public BaseDialog showDialog() {
        return show();
    }

    /**
     * Created once and reused; its click calls the builder's dismiss, which does nothing before a
     * dialog exists.
     */
    public ViewClickListener getCloseListener(){
        if (closeListener == null){
            closeListener = new ViewClickListener() {
                @Override
                public void onViewClick(Dialog dialog, View view) {
                    dismiss();
                }
            };
        }
        return closeListener;
    }
}
