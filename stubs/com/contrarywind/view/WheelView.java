// Replacement for Android-PickerView's WheelView: a vertical wheel drawn in code. Shows seven
// rows around the selected one, scrolls by drag/fling, snaps to a row and reports the new index
// to its OnItemSelectedListener. Not cyclic.
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    /**
     * Seven rows are drawn flat and fade toward the edges. Android-PickerView's WheelView instead
     * draws a curved, 3D-looking wheel that shows eleven rows by default.
     */
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    /** Scroll position in px: row i is centred when offset == i * itemHeight(). */
    private float offset;

    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private String label;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset = clampOffset(offset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                snapTo(Math.round(clampOffset(offset - velocityY * 0.25f) / itemHeight()));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float fromCenter = e.getY() - getHeight() / 2f;
                snapTo(Math.round((offset + fromCenter) / itemHeight()));
                return true;
            }
        });
    }

    // ------------------------------------------------------------------ API

    public void setAdapter(WheelAdapter adapter) {
        stopAnimation();
        this.adapter = adapter;
        currentItem = clampIndex(currentItem);
        offset = currentItem * itemHeight();
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** Moves to a row without notifying the listener. */
    public void setCurrentItem(int index) {
        stopAnimation();
        currentItem = clampIndex(index);
        offset = currentItem * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return clampIndex(currentItem);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType == null ? DividerType.FILL : dividerType;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    /** Row height as a multiple of the text size (kept within 1.0 .. 4.0). */
    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier != 0) {
            this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, multiplier));
            offset = getCurrentItem() * itemHeight();
            requestLayout();
            invalidate();
        }
    }

    /** Text after the centred item, e.g. "年". */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    // ------------------------------------------------------------------ layout / drawing

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private int clampIndex(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return Math.max(0, Math.min(n - 1, index));
    }

    private float clampOffset(float value) {
        float max = Math.max(0, count() - 1) * itemHeight();
        return Math.max(0, Math.min(max, value));
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) Math.ceil(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemH = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int n = count();

        float centerTextWidth = n > 0 ? textPaint.measureText(textAt(getCurrentItem())) : textSize;
        dividerPaint.setColor(dividerColor);
        float top = centerY - itemH / 2f;
        float bottom = centerY + itemH / 2f;
        if (dividerType == DividerType.CIRCLE) {
            float radius = Math.max(centerTextWidth, itemH) / 2f + textSize / 2f;
            canvas.drawCircle(centerX, centerY, radius, dividerPaint);
        } else {
            float left = 0;
            float right = getWidth();
            if (dividerType == DividerType.WRAP) {
                float half = centerTextWidth / 2f + textSize;
                left = Math.max(0, centerX - half);
                right = Math.min(getWidth(), centerX + half);
            }
            canvas.drawLine(left, top, right, top, dividerPaint);
            canvas.drawLine(left, bottom, right, bottom, dividerPaint);
        }
        if (n == 0) {
            return;
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int first = Math.max(0, (int) Math.floor((offset - centerY) / itemH) - 1);
        int last = Math.min(n - 1, (int) Math.ceil((offset + centerY) / itemH) + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * itemH - offset;
            float distance = Math.abs(y - centerY);
            boolean centred = distance < itemH / 2f;
            textPaint.setColor(centred ? textColorCenter : textColorOut);
            float fade = 1f - Math.min(1f, distance / Math.max(1f, centerY)) * 0.7f;
            textPaint.setAlpha((int) (255 * fade));
            String text = textAt(i);
            if (centred && label != null) {
                text = text + label;
            }
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    // ------------------------------------------------------------------ touch / scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (animator == null || !animator.isStarted())) {
            snapTo(Math.round(offset / itemHeight()));
        }
        return true;
    }

    private void snapTo(int index) {
        final int target = clampIndex(index);
        float to = target * itemHeight();
        stopAnimation();
        if (Math.abs(to - offset) < 0.5f) {
            settle(target);
            return;
        }
        float rows = Math.abs(to - offset) / itemHeight();
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration((long) Math.min(600, 120 + rows * 40));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle(target);
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void settle(int index) {
        boolean changed = index != currentItem;
        currentItem = index;
        offset = index * itemHeight();
        invalidate();
        // The listener is called at once, only when the index actually changed.
        // Android-PickerView's WheelView instead posts its onItemSelected call after a short
        // delay.
        if (changed && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }
}
