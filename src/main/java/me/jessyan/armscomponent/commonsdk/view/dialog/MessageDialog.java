/*
 * Message popup with cancel and confirm buttons on the popup container and no close icon; confirm
 * closes the dialog and then calls an optional listener.
 */
package me.jessyan.armscomponent.commonsdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.jessyan.armscomponent.commonsdk.R;
import me.jessyan.armscomponent.commonsdk.view.dialog.BaseDialog.ViewClickListener;

public class MessageDialog extends PopupDialog {

    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    ViewClickListener confirmListener;

    public MessageDialog(Context context) {
        super(context);
        this.context = context;
        setDimAmount(0.5f);
        // Inflates the layout into the popup container first, so the three lookups below find
        // their views.
        setContentLayout(R.layout.public_msg_dialog);
        messageView = (TextView) findViewById(R.id.tv_msg);
        cancelView = (TextView) findViewById(R.id.tv_msg_cancel);
        confirmView = (TextView) findViewById(R.id.tv_msg_confirm);
        setClickListener(R.id.tv_msg_cancel, getCloseListener());
        setCloseVisibility(View.GONE);
        setClickListener(R.id.tv_msg_confirm, new ViewClickListener() {
            @Override
            public void onViewClick(Dialog dialog, View view) {
                // Dismisses through dialog2, which is assigned only in PopupDialog.show(); the
                // caller's listener runs after the dialog is closed.
                dialog2.dismiss();
                if (confirmListener != null) {
                    confirmListener.onViewClick(dialog, view);
                }
            }
        });
    }


    public void setConfirm(ViewClickListener listener) {
        confirmListener = listener;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
