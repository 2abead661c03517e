/*
 * Draws count dots in a centered row: initIndicator sets how many there are, setSelectedPage sets
 * which one is highlighted, and each dot takes a slot two dots wide, which onMeasure asks for and
 * onDraw steps through.
 */
package me.jessyan.armscomponent.commonres.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current page's dot highlighted.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width depends on count, so a new layout is needed as well as a redraw.
     */
    public void initIndicator(int count) {
        this.count = count;
        this.selected = 0;
        requestLayout();
        invalidate();
    }

    public void setSelectedPage(int page) {
        // Not range-checked; a value outside 0..count-1 leaves no dot highlighted.
        this.selected = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = dotSize();
        int height = count > 1 ? dot * 2 : 0;
        setMeasuredDimension(resolveSize(count * dot * 2, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page needs no indicator.
        if (count <= 1) {
            return;
        }
        int dot = dotSize();
        // Center of the first dot: with density 2 (dot 12 px), count 3 and width 100, the row is
        // 72 px, so the centers fall at 26, 50 and 74.
        float x = (getWidth() - count * dot * 2) / 2f + dot;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.parseColor("#FF5A8C") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(x, y, dot / 2f, paint);
            x += dot * 2;
        }
    }

    private int dotSize() {
        // 6 dp converted to pixels and truncated.
        return (int) (6 * getResources().getDisplayMetrics().density);
    }
}
