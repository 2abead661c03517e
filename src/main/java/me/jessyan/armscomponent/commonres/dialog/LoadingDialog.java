/*
 * Modal loading dialog using the public_dialog_loading layout; both setTitle overloads write into
 * its text view instead of a window title.
 */
package me.jessyan.armscomponent.commonres.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import me.jessyan.armscomponent.commonres.R;

/**
 * Small modal box with a spinner and a line of text (the "title").
 */
public class LoadingDialog extends AppCompatDialog {

    private final TextView titleView;

    public LoadingDialog(Context context) {
        super(context, R.style.public_BaseDialogStyle);
        setContentView(R.layout.public_dialog_loading);
        // A touch outside does not close it, while the back key can still cancel it because
        // cancelable is left unchanged.
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_loading_title);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string id and passes it to the CharSequence overload.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
