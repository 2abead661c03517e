// Replacement for Android-PickerView's BasePickerView: hosts a picker panel (the caller's custom
// layout, or a built-in bar + wheels) either over the activity's content, anchored at the bottom
// with a dimmed backdrop, or in a Dialog (isDialog, or when the context is not an Activity).
// Wheels are found by id name (options1.., year..) through getIdentifier, then by layout order.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView {

    protected final Context context;
    protected final PickerOptions mPickerOptions;
    /** White panel holding the picker content. */
    protected final FrameLayout contentContainer;
    /** The inflated custom layout, or the built-in one. */
    protected View contentView;

    private LinearLayout defaultWheelRow;
    private FrameLayout overlay;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true); // taps on the panel must not reach the backdrop
    }

    /** Hands the current wheel positions to the select listener. */
    public abstract void returnData();

    // ------------------------------------------------------------------ content

    /**
     * Builds the panel and returns one WheelView per id name (created in code when the layout
     * lacks it), styled from the options.
     */
    protected WheelView[] setUpWheels(String[] idNames, String containerIdName) {
        if (mPickerOptions.layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer, false);
        } else {
            contentView = buildDefaultLayout();
        }
        contentContainer.addView(contentView);

        WheelView[] wheels = new WheelView[idNames.length];
        List<WheelView> used = new ArrayList<>();
        for (int i = 0; i < idNames.length; i++) {
            View found = findByName(idNames[i]);
            if (found instanceof WheelView) {
                wheels[i] = (WheelView) found;
                used.add(wheels[i]);
            }
        }
        List<WheelView> inLayout = new ArrayList<>();
        collectWheels(contentView, inLayout);
        inLayout.removeAll(used);
        for (int i = 0; i < wheels.length && !inLayout.isEmpty(); i++) {
            if (wheels[i] == null) {
                wheels[i] = inLayout.remove(0);
            }
        }
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] == null) {
                wheels[i] = new WheelView(context);
                wheelRow(containerIdName).addView(wheels[i],
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            wheels[i].setDividerType(mPickerOptions.dividerType);
            wheels[i].setDividerColor(mPickerOptions.dividerColor);
            wheels[i].setTextColorCenter(mPickerOptions.textColorCenter);
            wheels[i].setTextColorOut(mPickerOptions.textColorOut);
            wheels[i].setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        }
        // Here the custom listener runs only after the wheels are found and styled; the library
        // calls customLayout right after inflating, before it sets up the wheels.
        if (mPickerOptions.layoutRes != 0 && mPickerOptions.customListener != null) {
            mPickerOptions.customListener.customLayout(contentView);
        }
        return wheels;
    }

    private View findByName(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : contentView.findViewById(id);
    }

    private static void collectWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), out);
            }
        }
    }

    /** Where wheels missing from the layout go: its container, the built-in row, or a new row. */
    private ViewGroup wheelRow(String containerIdName) {
        if (defaultWheelRow != null) {
            return defaultWheelRow;
        }
        View container = findByName(containerIdName);
        if (container instanceof LinearLayout) {
            return (LinearLayout) container;
        }
        defaultWheelRow = new LinearLayout(context);
        defaultWheelRow.setOrientation(LinearLayout.HORIZONTAL);
        if (contentView instanceof LinearLayout
                && ((LinearLayout) contentView).getOrientation() == LinearLayout.VERTICAL) {
            ((LinearLayout) contentView).addView(defaultWheelRow, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            contentContainer.removeView(contentView);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(contentView);
            column.addView(defaultWheelRow, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentContainer.addView(column);
        }
        return defaultWheelRow;
    }

    private View buildDefaultLayout() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        int pad = dp(14);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        column.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        defaultWheelRow = new LinearLayout(context);
        defaultWheelRow.setOrientation(LinearLayout.HORIZONTAL);
        column.addView(defaultWheelRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return column;
    }

    // ------------------------------------------------------------------ showing

    public boolean isDialog() {
        // A context that is not an Activity falls back to a Dialog in this stub; the library's
        // non-dialog path casts the context to Activity.
        return mPickerOptions.isDialog || !(context instanceof Activity);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        detach(contentContainer);
        if (isDialog()) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(mPickerOptions.cancelable);
                dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
            }
            dialog.setContentView(contentContainer);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            return;
        }
        Activity activity = (Activity) context;
        // The panel is added under the content view at once, with no animation; the library
        // attaches it to the window's decor view, or to a decor view set in the options, and
        // slides it in from the bottom.
        ViewGroup host = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (overlay == null) {
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x60000000);
            overlay.setClickable(true);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPickerOptions.cancelable) {
                        dismiss();
                    }
                }
            });
        }
        overlay.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        host.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the panel at once; the library first plays a slide-out animation and detaches the
     * panel only when that ends.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (overlay != null) {
            detach(overlay);
            overlay.removeAllViews();
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return overlay != null && overlay.getParent() != null;
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
