/*
 * Builds AppCompatDialog instances from settings collected in a fluent Builder. Setters only
 * record values; create() checks that a content view was given, builds the BaseDialog with the
 * chosen theme and attaches the view. It then copies size, gravity, animation, margins and dim
 * amount into the window attributes and pads the decor view. Finally it applies per-id texts,
 * visibilities, backgrounds, images and click listeners to views inside the content. show()
 * creates the dialog once and reuses it on later calls, while the dialog keeps its own references
 * to the cancel and dismiss listeners set on it.
 */
package me.jessyan.armscomponent.commonsdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import me.jessyan.armscomponent.commonsdk.R;

public class BaseDialog extends AppCompatDialog{
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.public_BaseDialogStyle);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Copies of the listeners handed to the framework by the two setters below.
     */
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        super.setOnCancelListener(listener);
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        super.setOnDismissListener(listener);
    }

    /**
     * Receives the dialog that owns the clicked view together with that view.
     */
    public interface ViewClickListener<V extends View> {
        void onViewClick(Dialog dialog, V view);
    }

    public enum AnimType {
        SCALE, BOTTOM, LEFT
    }

    /**
     * Window animation style resources picked by setAnimType.
     */
    public static final class AnimStyles {
        public static final int scaleAnimStyle = R.style.public_DialogScaleAnim;
        public static final int bottomAnimStyle = R.style.public_DialogBottomAnim;
        public static final int leftAnimStyle = R.style.public_DialogLeftAnim;
    }

    /**
     * Registers itself on the view in its constructor, so creating one is all create() needs; the
     * view then holds the binding.
     */
    private static class ClickBinding implements View.OnClickListener {

        private final ViewClickListener listener;
        private final BaseDialog dialog;

        ClickBinding(BaseDialog dialog, View view, @NonNull ViewClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            listener.onViewClick(dialog, v);
        }
    }


    /**
     * B is the concrete builder type, so each setter returns it through an unchecked cast and
     * subclasses can keep chaining their own methods.
     */
    public static class Builder<B extends Builder> {

        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no theme was given, so create() uses the one-argument dialog constructor and
         * its default style.
         */
        private int themeResId = -1;
        private boolean cancelable = true;

        private float dimAmount = 0.5f;
        private Context context;
        private BaseDialog dialog;
        private int verticalMargin;
        private int horizontalMargin;
        /**
         * Space in px kept free around the content, set through setMargin in dp.
         */
        private int margin;

        /**
         * -1 means unset; create() replaces it with the scale animation.
         */
        private int animStyle = -1;

        private SparseArray<CharSequence> texts = new SparseArray<>();
        private SparseArray<Integer> visibilities = new SparseArray<>();
        private SparseArray<Drawable> backgrounds = new SparseArray<>();
        private SparseArray<Drawable> imageDrawables = new SparseArray<>();
        private SparseArray<ViewClickListener> clickListeners = new SparseArray<>();

        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;
        private View contentView;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder(Context context) {
            this(context, -1);
        }

        /**
         * Looks up inside the content view, so a content view must be set first or this throws
         * NullPointerException.
         */
        public <T extends View> T findViewById(@IdRes int id) {
            return this.contentView.findViewById(id);
        }

        /**
         * Does nothing until create() or show() has built a dialog.
         */
        public void dismiss() {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }

        public B setContentLayout(int res) {
            // Inflating without a parent leaves the root view without layout params, so create()
            // keeps this builder's width and height.
            return setContentView(LayoutInflater.from(context).inflate(res, null));
        }

        public B setContentView(@NonNull View view) {
            this.contentView = view;
            return (B) this;
        }

        public B setGravity(int gravity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Resolves relative gravity against the current layout direction, so START becomes
                // RIGHT in a right-to-left layout and LEFT otherwise.
                this.gravity = Gravity.getAbsoluteGravity(gravity, context.getResources().getConfiguration().getLayoutDirection());
            } else {
                this.gravity = gravity;
            }

            return (B) this;
        }

        public B setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return (B) this;
        }

        public B setWindowAnimations(int resId) {
            this.animStyle = resId;
            return (B) this;
        }

        public B setAnimStyle(int resId) {
            return setWindowAnimations(resId);
        }

        /**
         * BOTTOM and LEFT pick their own styles; SCALE and null both fall through to the scale
         * style.
         */
        public B setAnimType(AnimType type) {
            if (type == AnimType.BOTTOM) {
                return setWindowAnimations(AnimStyles.bottomAnimStyle);
            } else if (type == AnimType.LEFT) {
                return setWindowAnimations(AnimStyles.leftAnimStyle);
            }
            return setWindowAnimations(AnimStyles.scaleAnimStyle);
        }

        /**
         * The window's own margins are fractions of the screen, so the margin (in dp) is applied
         * as padding of the decor view instead.
         */
        public B setMargin(int marginDp) {
            // Converts dp to px rounded to the nearest pixel: 3 dp at density 2.625 is 7.875, plus
            // 0.5 gives 8 px.
            this.margin = (int) (marginDp * context.getResources().getDisplayMetrics().density + 0.5f);
            return (B) this;
        }

        /**
         * Keyed by view id, so a second listener for the same id replaces the first.
         */
        public B setClickListener(@IdRes int id, ViewClickListener listener) {
            this.clickListeners.put(id, listener);
            return (B) this;
        }

        public BaseDialog create() {
            if (contentView == null) {
                throw new IllegalArgumentException("Dialog layout cannot be empty");
            }

            // Only a detached view's own layout params are read, and they only replace a dimension
            // still set to WRAP_CONTENT; with the default MATCH_PARENT width, only the height can
            // change.
            ViewGroup.LayoutParams layoutParams = contentView.getParent() == null ? contentView.getLayoutParams() : null;
            if (layoutParams != null) {
                if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    width = layoutParams.width;
                }

                if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    height = layoutParams.height;
                }
            }

            if (themeResId == -1) {
                dialog = new BaseDialog(context);
            } else {
                dialog = new BaseDialog(context, themeResId);
            }

            // A view can have just one parent, so it is removed from any earlier container before
            // the dialog adopts it; otherwise setContentView would fail.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // Outside-touch cancelling is switched on only for cancelable dialogs.
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            // These go through BaseDialog's overrides, so the dialog keeps its own references to
            // the listeners too.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }

            if (animStyle == -1) {
                animStyle = AnimStyles.scaleAnimStyle;
            }

            // Copies the builder's values into the window's attributes; dimAmount ranges from 0
            // for no dimming to 1 for full black.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            params.windowAnimations = animStyle;
            params.horizontalMargin = horizontalMargin;
            params.verticalMargin = verticalMargin;
            params.dimAmount = dimAmount;
            dialog.getWindow().setAttributes(params);

            View decorView = dialog.getWindow().getDecorView();
            // Replaces the decor view's padding, so without setMargin the content reaches the
            // window edges.
            decorView.setPadding(margin, margin, margin, margin);

            // Each stored id is looked up inside the content view; an id missing there causes a
            // NullPointerException, and one of the wrong view type a ClassCastException.
            int index;
            int count = texts.size();
            for (index = 0; index < count; index++) {
                ((TextView) contentView.findViewById(texts.keyAt(index))).setText(texts.valueAt(index));
            }

            count = visibilities.size();
            for (index = 0; index < count; index++) {
                contentView.findViewById(visibilities.keyAt(index)).setVisibility(visibilities.valueAt(index));
            }

            count = backgrounds.size();
            for (index = 0; index < count; index++) {
                // setBackground exists only from API 16; older versions use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentView.findViewById(backgrounds.keyAt(index)).setBackground(backgrounds.valueAt(index));
                } else {
                    contentView.findViewById(backgrounds.keyAt(index)).setBackgroundDrawable(backgrounds.valueAt(index));
                }
            }

            count = imageDrawables.size();
            for (index = 0; index < count; index++) {
                ((ImageView) contentView.findViewById(imageDrawables.keyAt(index))).setImageDrawable(imageDrawables.valueAt(index));
            }

            // Each binding passes the newly created dialog to its listener, not any dialog made by
            // an earlier create() call.
            count = this.clickListeners.size();
            for (index = 0; index < count; index++) {
                new ClickBinding(dialog, contentView.findViewById(clickListeners.keyAt(index)), clickListeners.valueAt(index));
            }

            return dialog;
        }

        /**
         * The dialog is built only on the first call; later calls show the same instance, so
         * setters used after that have no effect on it.
         */
        public BaseDialog show() {
            if (this.dialog == null) {
                this.dialog = create();
            }
            this.dialog.show();
            return this.dialog;
        }
    }

}
