/*
 * Shows an image clipped to a circle, to a rectangle with equal rounded corners or to one with
 * separate corner radii, and can be measured square. The constructor reads the shape attributes;
 * onMeasure squares the view in circle or width-ratio mode, and onDraw rebuilds clipPath from the
 * current size and clips the canvas before the image is drawn. setCircle and setCornerRadius
 * change the shape and request a redraw, and setImage loads a picture through Glide.
 */
package me.jessyan.armscomponent.commonsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import me.jessyan.armscomponent.commonsdk.R;

public class PublicImageView extends AppCompatImageView {
    /**
     * Recomputed at the start of every onDraw from the current size.
     */
    private int viewWidth,viewHeight;
    private int halfWidth,halfHeight;
    /**
     * Half the shorter side, which also caps cornerRadius in onDraw.
     */
    private int radius;
    /**
     * One path, reset and rebuilt on each draw.
     */
    private Path clipPath;

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * view's context, which the constructor needs for obtainStyledAttributes.
     */
    private Context context=getContext();

    /**
     * 是否为圆形图片
     */
    private boolean circle;

    /**
     * 圆角半径
     */
    private int cornerRadius;

    /**
     * 左上角圆角半径
     */
    private int topLeftCornerRadius;

    /**
     * 右上角圆角半径
     */
    private int topRightCornerRadius;

    /**
     * 左下角圆角半径
     */
    private int bottomLeftCornerRadius;

    /**
     * 右下角圆角半径
     */
    private int bottomRightCornerRadius;


    /**
     * 高度按宽度比例确定
     */
    private boolean heightToWidthEnable;

    public PublicImageView(Context context) {
        this(context, null);
    }

    public PublicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.PublicImageView);
        circle=typedArray.getBoolean(R.styleable.PublicImageView_is_circle,false);
        // The defaults are the fields' initial value of 0, so an unset radius leaves its corner
        // square.
        cornerRadius=typedArray.getDimensionPixelSize(R.styleable.PublicImageView_corner_radius,cornerRadius);
        topLeftCornerRadius=typedArray.getDimensionPixelSize(R.styleable.PublicImageView_top_left_corner_radius,topLeftCornerRadius);
        topRightCornerRadius=typedArray.getDimensionPixelSize(R.styleable.PublicImageView_top_right_corner_radius,topRightCornerRadius);
        bottomLeftCornerRadius=typedArray.getDimensionPixelSize(R.styleable.PublicImageView_bottom_left_corner_radius,bottomLeftCornerRadius);
        bottomRightCornerRadius=typedArray.getDimensionPixelSize(R.styleable.PublicImageView_bottom_right_corner_radius,bottomRightCornerRadius);
        heightToWidthEnable=typedArray.getBoolean(R.styleable.PublicImageView_public_PublicImageView_heightTowidthEnable,false);
        typedArray.recycle();
        clipPath = new Path();
    }

    /**
     * 高度按宽度比例确定
     */
    public void setHeightTowidthEnable(boolean heightTowidthEnable) {
        // Only sets the flag; it takes effect at the next measure pass.
        this.heightToWidthEnable = heightTowidthEnable;
    }

    public void setImage(Object url){
        // A null model is ignored; any other object is passed to Glide as the load source for this
        // view.
        if (url!=null){
            Glide.with(context).load(url).into(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightToWidthEnable){
            // The width spec is passed for both dimensions, so height is measured under the same
            // constraint as width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }else if (circle) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            // Both sides take the smaller size, keeping each side's mode: 300 by 200 becomes 200
            // by 200.
            int size = Math.min(width, height);

            super.onMeasure(MeasureSpec.makeMeasureSpec(size, widthMode),
                    MeasureSpec.makeMeasureSpec(size, heightMode));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onDraw(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        halfWidth=viewWidth/2;
        halfHeight=viewHeight/2;
        // For a 200 by 100 view this is 50.
        radius=Math.min(halfHeight,halfWidth);
        if (circle) {
            /**
             * 圆形图片
             */
            clipPath.reset();
            // The radius is half the shorter side, centred in the view.
            clipPath.addCircle(halfWidth,halfHeight,radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        } else if (cornerRadius > 0&&cornerRadius<=radius) {
            /**
             * 四个角切成一样的圆角
             */
            clipPath.reset();
            // This branch runs only when cornerRadius fits within radius: a 200 by 100 view allows
            // up to 50, and 60 falls through to the per-corner branch. Edges are straight lines
            // joined by quadratic curves whose control point is the corner itself.
            clipPath.moveTo(cornerRadius,0);
            clipPath.lineTo(viewWidth-cornerRadius,0);
            clipPath.quadTo(viewWidth,0,viewWidth,cornerRadius);
            clipPath.lineTo(viewWidth,viewHeight-cornerRadius);
            clipPath.quadTo(viewWidth,viewHeight,viewWidth-cornerRadius,viewHeight);
            clipPath.lineTo(cornerRadius,viewHeight);
            clipPath.quadTo(0,viewHeight,0,viewHeight-cornerRadius);
            clipPath.lineTo(0,cornerRadius);
            clipPath.quadTo(0,0,cornerRadius,0);
            canvas.clipPath(clipPath);
        } else if (topLeftCornerRadius>0||topRightCornerRadius>0||bottomRightCornerRadius>0||bottomLeftCornerRadius>0) {
            /** 自定义四个角的圆角*/
            clipPath.reset();
            // The same outline with one radius per corner; these values are not checked against
            // the view size.
            clipPath.moveTo(topLeftCornerRadius,0);
            clipPath.lineTo(viewWidth-topRightCornerRadius,0);
            clipPath.quadTo(viewWidth,0,viewWidth,topRightCornerRadius);
            clipPath.lineTo(viewWidth,viewHeight-bottomRightCornerRadius);
            clipPath.quadTo(viewWidth,viewHeight,viewWidth-bottomRightCornerRadius,viewHeight);
            clipPath.lineTo(bottomLeftCornerRadius,viewHeight);
            clipPath.quadTo(0,viewHeight,0,viewHeight-bottomLeftCornerRadius);
            clipPath.lineTo(0,topLeftCornerRadius);
            clipPath.quadTo(0,0,topLeftCornerRadius,0);
            canvas.clipPath(clipPath);
            clipPath.close();
        }
        // The clip set above stays on the canvas while the image draws.
        super.onDraw(canvas);
    }

    /**
     * 设置是否是圆形图片
     * @param circle 是否为圆形图片
     */
    public void setCircle(boolean circle) {
        // Changes the clip on the next draw.
        this.circle = circle;
        invalidate();
    }

    /**
     * 设置圆角半径
     * @param cornerRadius 圆角半径
     */
    public void setCornerRadius(int cornerRadius) {
        // Takes effect only when the value is above 0 and no more than half the shorter side.
        this.cornerRadius = cornerRadius;
        invalidate();
    }

}
