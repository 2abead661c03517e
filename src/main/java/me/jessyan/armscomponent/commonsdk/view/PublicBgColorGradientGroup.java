/*
 * Keeps a start and an end colour and rebuilds its one GradientDrawable background from them
 * whenever either changes. Both colours start at 0, which is fully transparent, until set.
 */
package me.jessyan.armscomponent.commonsdk.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose background is a left-to-right gradient from a start to an end colour.
 */
public class PublicBgColorGradientGroup extends FrameLayout {

    private final GradientDrawable background = new GradientDrawable();
    private int startColor;
    private int endColor;

    public PublicBgColorGradientGroup(Context context) {
        this(context, null);
    }

    public PublicBgColorGradientGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // Runs before setBackground, so the drawable already has its two colours when it is
        // attached.
        applyColors();
        setBackground(background);
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        applyColors();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        applyColors();
    }

    private void applyColors() {
        background.setColors(new int[]{startColor, endColor});
        // Redraws the view right away, so a colour change shows without waiting for another layout
        // pass.
        invalidate();
    }
}
