package me.jessyan.armscomponent.commonsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * The floating call bubble: the peer's avatar in a circle with a line of status text across its
 * lower part.
 */
public class FloatingCircleView extends ImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private String text;

    public FloatingCircleView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Eleven scaled pixels, so the text size follows the user's font size setting.
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        // Black at alpha 0x99, about 60% opacity.
        bandPaint.setColor(0x99000000);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // The clip is set before any drawing, so the grey background, the image and the band all
        // stay inside the circle. A 100 by 60 view gets radius 30, centred at (50, 30).
        canvas.clipPath(clip);
        canvas.drawColor(Color.DKGRAY);
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            canvas.drawRect(0, getHeight() * 0.65f, getWidth(), getHeight(), bandPaint);
            // The baseline at 85% of the height sits inside the band, which covers the lower 35%
            // starting at 65%.
            canvas.drawText(text, getWidth() / 2f, getHeight() * 0.85f, textPaint);
        }
    }
}
