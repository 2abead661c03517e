/*
 * An ImageSpan that sizes the line around its drawable and draws the drawable vertically centred
 * between the line's top and bottom.
 */
package me.jessyan.armscomponent.commonsdk.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 垂直居中的图片
 */
public class CenteredDrawableSpan extends ImageSpan {
    public CenteredDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    // width 是有用的,不是高度
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        try {
            Rect rect = getDrawable().getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // Splits the drawable's height around the baseline, raised by a quarter of the
                // font height: a 40 px font and a 60 px drawable give ascent -40 and descent 20.
                int centerY = drHeight / 2 - fontHeight / 4;
                fm.ascent = -drHeight / 2 - fontHeight / 4;
                fm.descent = centerY;
                fm.top = fm.ascent;
                fm.bottom = centerY;
            }
            // The drawable's right bound serves as the span width; on any exception a fallback
            // width of 20 is used.
            return rect.right;
        } catch (Exception e) {
            return 20;
        }
    }

    // 这里改变的是y坐标
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable drawable = getDrawable();
            canvas.save();
            // Centres the drawable in the line box: top 0, bottom 80 and a drawable bound of 60
            // give an offset of 10.
            int transY = ((bottom - top) - drawable.getBounds().bottom)/2 + top;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        } catch (Exception e){}
    }
}
