/*
 * Input popup with a title, a text field and cancel and confirm buttons, built on the popup
 * container; cancel closes it through the shared close listener, and confirm forwards the click to
 * a listener set later.
 */
package me.jessyan.armscomponent.commonsdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.jessyan.armscomponent.commonsdk.R;
import me.jessyan.armscomponent.commonsdk.view.dialog.BaseDialog.ViewClickListener;

public class InputDialog extends PopupDialog {

    private TextView titleView;
    private EditText inputView;
    private ViewClickListener confirmListener;

    public InputDialog(Context context) {
        super(context);
        this.context = context;
        // Must run before the view lookups below, since the title and input views exist only once
        // the layout is inflated into the popup container.
        super.setContentLayout(R.layout.public_dialog_input);
        setCloseVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_title);
        inputView = (EditText) findViewById(R.id.et_input);
        setClickListener(R.id.tv_msg_cancel, getCloseListener());
        // Reads confirmListener at click time, so it can be set after construction, and does not
        // close the dialog itself.
        setClickListener(R.id.tv_msg_confirm, new ViewClickListener() {
            @Override
            public void onViewClick(Dialog dialog, View view) {
                if (confirmListener != null) {
                    confirmListener.onViewClick(dialog, view);
                }
            }
        });
    }

    public InputDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public InputDialog setTitleText(String title) {
        return setTitle(title);
    }

    public EditText getEditText() {
        return inputView;
    }

    public EditText getInputView() {
        return inputView;
    }

    /**
     * Returns the current text, an empty string when nothing was typed.
     */
    public String getInputText() {
        return inputView.getText().toString();
    }

    public InputDialog setConfirmListener(ViewClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public InputDialog setOnConfirmListener(ViewClickListener confirmListener) {
        return setConfirmListener(confirmListener);
    }
}
