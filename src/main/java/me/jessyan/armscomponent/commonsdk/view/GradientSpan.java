/*
 * Draws a run of text with a vertical colour gradient from one colour to another. getSize reports
 * the width and line metrics of the plain text, and draw then paints the same characters itself,
 * with a gradient shader on the paint.
 */
package me.jessyan.armscomponent.commonsdk.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * 设置字符串的渐变颜色
 */

public class GradientSpan extends ReplacementSpan {
    private int startColor;
    private int endColor;
    private int textWidth;

    public GradientSpan(int strartColor, int endColor){
        this.startColor = strartColor;
        this.endColor = endColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The measured width is kept in textWidth and returned, so the span takes the same
        // horizontal room as the unstyled characters.
        textWidth= (int) paint.measureText(text,start,end);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // fm is null when only the width is needed; when it is given, copying the paint's metrics
        // keeps the line height the same as without the span.
        if(fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
        }
        return textWidth;
    }

    /**
     * 绘制渐变色
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The gradient is vertical over the text height of this line and mirrored beyond it. Example:
        // ascent -30 and descent 8 give 38px.
        Shader mShader = new LinearGradient(0, y + paint.ascent(), 0, y + paint.descent(),
                startColor, endColor, Shader.TileMode.MIRROR);
        paint.setShader(mShader);
        // The characters are drawn in one call at the baseline y with the shader-bearing paint, so
        // the gradient fills the glyphs.
        canvas.drawText(text, start, end, x, y, paint);
    }
}
