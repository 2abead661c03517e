/*
 * Shows a PopupWindow configured through a Builder, and optionally fades the host activity's
 * window to dimAlpha over 300 ms while it is open. show applies content, focus and animation, then
 * posts the actual showAtLocation onto the anchor's message queue. The shown flag, set once the
 * popup is on screen and cleared by dismiss, turns away repeat show calls. Views named through
 * setDismissViews close the popup on click. show and dismiss first check that the context is a
 * live Activity, since the dim code casts it to one.
 */
package me.jessyan.armscomponent.commonres.view.popup;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 防抖动的popuWindow
 */
public class PopupHelper {
    private PopupWindow popupWindow;
    private Context context;
    private View contentView;
    private View anchorView;
    private int gravity; //弹窗位置
    private int offsetX;

    private int offsetY;
    private int animStyle; //动画资源id
    private boolean dimBackground; //是否背景变暗
    /**
     * Window alpha to fade to while the popup is open; the Builder default is 0.4.
     */
    private float dimAlpha;
    private boolean focusable;
    private boolean touchDismiss; //点外面是否消失
    private List<View> dismissViews;

    /**
     * Copies the Builder's settings; the click listeners on the dismiss views are attached once,
     * here.
     */
    private PopupHelper(Builder builder) {
        popupWindow = builder.popupWindow;
        context = builder.context;
        contentView = builder.contentView;
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        animStyle = builder.animStyle;
        dimBackground = builder.dimBackground;
        dimAlpha = builder.dimAlpha;
        focusable = builder.focusable;
        touchDismiss = builder.touchDismiss;
        dismissViews = builder.dismissViews;
        if (dismissViews != null && dismissViews.size() > 0) {
            for (View view : dismissViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }

    }

    /**
     * True from the moment showNow puts the popup on screen until dismiss; show returns early
     * while it is set.
     */
    private boolean shown;

    public void show() {
        if (shown || anchorView == null || contentView == null || isDestroyed()) {
            return;
        }

        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(focusable);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

        // An animStyle of 0 means none was given, so the window keeps its default animation.
        if (animStyle != 0) {
            popupWindow.setAnimationStyle(animStyle);
        }

        // The show is deferred to the anchor's message queue instead of running right away.
        anchorView.post(() -> showNow());
    }

    private void showNow(){
        popupWindow.showAtLocation(anchorView, gravity, offsetX, offsetY);
        shown = true;
        if (dimBackground) {
            animateDim(true);
        }
    }

    public void dismiss() {
        // Returns early when the popup is not on screen, leaving shown and the dim as they are.
        if (popupWindow == null || isDestroyed() || !popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
        shown = false;
        if (dimBackground) {
            animateDim(false);
        }


    }

    public boolean isShowing(){
        return popupWindow != null && popupWindow.isShowing();
    }

    private void animateDim(final boolean show) {
        ValueAnimator animator;
        if (show) {
            // Fades the window alpha linearly from 1.0 to dimAlpha on show, for example 1.0 to
            // 0.4, and back from dimAlpha to 1.0 on dismiss.
            animator = ObjectAnimator.ofFloat(1.0f, dimAlpha);
            animator.setDuration(300);
        } else {
            animator = ObjectAnimator.ofFloat(dimAlpha, 1.0f);
            animator.setDuration(300);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                applyAlpha(f, context, show);
            }
        });
        animator.start();
    }

    private WindowManager.LayoutParams windowParams;

    /**
     * The window's LayoutParams are fetched on the first call and reused for every later animation
     * frame.
     */
    private void applyAlpha(Float alpha, Context context, boolean isAlpha) {
        if (windowParams == null)
            windowParams = ((Activity) context).getWindow().getAttributes();

        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        windowParams.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(windowParams);

        // FLAG_DIM_BEHIND is added on every frame and cleared only when an undim animation reaches
        // alpha 1.
        if (!isAlpha && alpha == 1){
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private boolean isDestroyed() {
        // A null or non-Activity context also counts as destroyed, so show and dismiss do nothing
        // for it.
        return context == null || !(context instanceof Activity) || ((Activity) context).isDestroyed();
    }

    public static final class Builder {
        /**
         * build creates the PopupWindow at these sizes, so it defaults to full width and full
         * height.
         */
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int gravity = Gravity.CENTER;
        int offsetX;
        int offsetY;
        int animStyle;
        Context context;
        View anchorView;
        View contentView;
        /**
         * Dimming is on by default.
         */
        boolean dimBackground = true;
        float dimAlpha = 0.4f;
        boolean focusable;

        boolean touchDismiss = true;
        PopupWindow popupWindow;
        List<View> dismissViews;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        //动画资源id
        public Builder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        /**
         * setContentView must come first; otherwise this throws a NullPointerException.
         */
        public Builder bindClick(@IdRes int id, View.OnClickListener listener) {
            if (contentView == null) {
                throw new NullPointerException("contentLayout is null, please set the contentLayout first ");
            }
            contentView.findViewById(id).setOnClickListener(listener);
            return this;
        }

        /**
         * Also requires setContentView first. Repeated calls add to the same list, and the click
         * listeners are attached when build creates the PopupHelper.
         */
        public Builder setDismissViews(@IdRes int... ids) {
            if (contentView == null) {
                throw new NullPointerException("contentLayout is null, please set the contentLayout first ");
            }
            if (dismissViews == null) {
                dismissViews = new ArrayList<>();
            }
            for (int id : ids) {
                View view = contentView.findViewById(id);
                dismissViews.add(view);
            }
            return this;
        }

        public PopupHelper build() {
            // Each build creates a fresh PopupWindow, so every PopupHelper has its own window.
            popupWindow = new PopupWindow(width, height);
            return new PopupHelper(this);
        }
    }
}
