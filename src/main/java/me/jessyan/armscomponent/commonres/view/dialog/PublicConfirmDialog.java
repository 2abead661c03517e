/*
 * Builds a dialog with a title, content and two buttons in two phases: the chained setters only
 * record text, visibility and callbacks in fields, and onCreateView copies them into the inflated
 * layout and wires the clicks. Callbacks live in a SparseArray keyed by view id and are looked up
 * when a click happens, so a callback set for btnSubmit or btnCancel after the dialog is shown
 * still takes effect. setContent and setShowCancel also push their value into the live views while
 * those exist; the other setters reach the screen only on the next onCreateView.
 */
package me.jessyan.armscomponent.commonres.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import me.jessyan.armscomponent.commonres.R;

/**
 * Confirm dialog: title, text, a cancel button (btnCancel, optional) and a confirm button
 * (btnSubmit). A button without a callback just closes the dialog; a callback must close it
 * itself.
 */
public class PublicConfirmDialog extends DialogFragment {

    protected String title;
    protected String content;
    /**
     * Default labels; they are read only in onCreateView, so relabeling a dialog that is already
     * shown has no visible effect.
     */
    protected String confirmText = "确定";
    protected String cancelText = "取消";
    /**
     * The cancel button shows only once setNegativeButton/setCancelButton or setShowCancel(true)
     * asks for it.
     */
    protected boolean showCancel;
    /**
     * Null until onAttach runs.
     */
    protected Context context;

    /**
     * One callback per view id; a second registration for the same id replaces the first, and a
     * null callback makes that view simply dismiss.
     */
    private final SparseArray<ConfirmCallback> callbacks = new SparseArray<>();
    /**
     * Kept only between onCreateView and onDestroyView so setContent and setShowCancel can update
     * the shown dialog.
     */
    private TextView contentView;
    private View cancelButton;

    public PublicConfirmDialog() {
        // Set in the constructor so the style is in place before the dialog window is built; the
        // layout carries its own title view.
        setStyle(STYLE_NO_TITLE, R.style.public_BaseDialogStyle);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public PublicConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PublicConfirmDialog setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
        return this;
    }

    public PublicConfirmDialog setMessage(String message) {
        return setContent(message);
    }

    public PublicConfirmDialog setPositiveButton(String text, ConfirmCallback callback) {
        confirmText = text;
        return setOnViewClickListener(R.id.btnSubmit, callback);
    }

    public PublicConfirmDialog setConfirmButton(String text, ConfirmCallback callback) {
        return setPositiveButton(text, callback);
    }

    /**
     * Turns showCancel on, but the button's visibility is applied only in onCreateView or
     * setShowCancel, so on a dialog already shown this neither reveals nor relabels the button.
     */
    public PublicConfirmDialog setNegativeButton(String text, ConfirmCallback callback) {
        cancelText = text;
        showCancel = true;
        return setOnViewClickListener(R.id.btnCancel, callback);
    }

    public PublicConfirmDialog setCancelButton(String text, ConfirmCallback callback) {
        return setNegativeButton(text, callback);
    }

    public PublicConfirmDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        if (cancelButton != null) {
            cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Ids other than btnSubmit and btnCancel get a click handler only if they are registered
     * before onCreateView.
     */
    public PublicConfirmDialog setOnViewClickListener(@IdRes int viewId, ConfirmCallback callback) {
        callbacks.put(viewId, callback);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.public_dialog_confirm, container, false);
        TextView titleView = root.findViewById(R.id.tv_title);
        titleView.setText(title);
        // A null or empty title hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView = root.findViewById(R.id.tv_content);
        contentView.setText(content);
        TextView submit = root.findViewById(R.id.btnSubmit);
        submit.setText(confirmText);
        TextView cancel = root.findViewById(R.id.btnCancel);
        cancel.setText(cancelText);
        cancelButton = cancel;
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // Both buttons are always bound, so one without a callback still closes the dialog.
        bindClick(submit);
        bindClick(cancel);
        for (int i = 0; i < callbacks.size(); i++) {
            View view = root.findViewById(callbacks.keyAt(i));
            // Ids not found in the layout are skipped, and the two buttons are not bound a second
            // time.
            if (view != null && view != submit && view != cancel) {
                bindClick(view);
            }
        }
        return root;
    }

    private void bindClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is looked up by id at click time, not when the handler is bound.
                ConfirmCallback callback = callbacks.get(v.getId());
                if (callback != null) {
                    callback.onClick(PublicConfirmDialog.this, v);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references keeps later setter calls from touching a destroyed view; they
        // then only update fields.
        contentView = null;
        cancelButton = null;
    }

    public interface ConfirmCallback {
        void onClick(DialogFragment dialog, View view);
    }
}
