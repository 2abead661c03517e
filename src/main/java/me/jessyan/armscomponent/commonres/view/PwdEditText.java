/*
 * The constructor limits input to six digits and hides the usual EditText look, and each text
 * change triggers a redraw and a listener callback. onDraw does not call super, so the normal text
 * is never drawn. Instead it lays out six square boxes across the padded width and draws each
 * entered digit centred in its box.
 */
package me.jessyan.armscomponent.commonres.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for a 6-digit verification code, drawn as six boxes with one digit each. Every change of
 * the text is reported to the OnTextChangeListener (the caller acts when 6 digits are in).
 */
public class PwdEditText extends AppCompatEditText {

    private static final int LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Null means changes are not reported.
     */
    private OnTextChangeListener listener;

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit text style so focus and keyboard input keep working.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The LengthFilter stops typed and pasted text at six characters; setFilters replaces any
        // filters set in XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        // With the background removed, only the boxes drawn in onDraw are visible.
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Digits use the text size the view has at construction, including one from XML; later
        // setTextSize calls do not change it.
        textPaint.setTextSize(getTextSize());
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The EditText constructor can call this before the listener is set, so the null check is
        // needed.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        if (listener != null) {
            listener.onTextChanged(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getResources().getDisplayMetrics().density * 8;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The box side is the smaller of the width share and the padded height. At density 2 with
        // a width of 360 the gap is 16, giving (360 - 80) / 6 ≈ 46.7; with a height of 60 the side
        // stays 46.7.
        float size = Math.min((width - gap * (LENGTH - 1)) / LENGTH, getHeight() - getPaddingTop() - getPaddingBottom());
        // Any spare width is split equally on both sides, centring the row.
        float left = getPaddingLeft() + (width - size * LENGTH - gap * (LENGTH - 1)) / 2;
        float top = (getHeight() - size) / 2;
        String text = getText() == null ? "" : getText().toString();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < LENGTH; i++) {
            box.set(left, top, left + size, top + size);
            // The box waiting for the next digit is highlighted.
            boxPaint.setColor(i == text.length() && isFocused() ? Color.parseColor("#FF5A8C") : Color.parseColor("#CCCCCC"));
            canvas.drawRoundRect(box, size / 8, size / 8, boxPaint);
            if (i < text.length()) {
                // Ascent is negative, so subtracting half of ascent plus descent centres the glyph
                // vertically in the box.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(text.substring(i, i + 1), box.centerX(), baseline, textPaint);
            }
            left += size + gap;
        }
    }

    public interface OnTextChangeListener {
        void onTextChanged(String text);
    }
}
