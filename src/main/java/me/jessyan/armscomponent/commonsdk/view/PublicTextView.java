/*
 * A text view whose border, fill, background gradient, inline icon, coloured range, text gradient,
 * underline and selected state come from XML attributes. The constructor reads every attribute
 * into fields, then applyStyle builds the background drawable and adds spans to the current text,
 * and applySelected sets the selected state. Each public setter changes one field and calls
 * applyStyle again; setShowUnderLine first strips underline spans when turning the underline off.
 */
package me.jessyan.armscomponent.commonsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import me.jessyan.armscomponent.commonsdk.R;

public class PublicTextView extends AppCompatTextView {
    /**
     * The constructor's context, used to load resources in applyStyle.
     */
    private Context context;

    /**
     * 背景框类型
     */
    private int borderMode;

    /**
     * 背景框圆角属性，用来确定圆角幅度，当且仅当方框类型为圆角（mode = 2）生效
     */
    private int radius;

    /**
     * 每一个角的圆角大小由你个单独属性控制，对应如下：
     * topLeftRadius对应左上角，以此类推。
     * PS：控件左上角为原点，水平右侧为x正轴，垂直下放为y轴，以此为判断基础。
     */
    private int topLeftRadius;
    /**
     * Like topLeftRadius, these are pixel sizes read only when borderMode is 3.
     */
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    /**
     * 背景框边框宽度
     */
    private int borderWidth;

    /**
     * 背景框边框颜色
     */
    private int borderColor;

    /**
     * 背景框内颜色
     */
    private int solidColor;

    /**
     * 文本中的图标资源
     */
    private int iconRes;

    /**
     * 图标在文本中的位置
     */
    private int iconIndex;

    /**
     * 图标的颜色
     */
    private int iconColor;
    /**
     * Needed because the -1 default is the same int as opaque white, so only this flag can tell
     * whether a tint was set.
     */
    private boolean hasIconColor;

    /**
     * 图标的宽度
     */
    private int iconWidth;

    /**
     * 图标的高度
     */
    private int iconHeight;

    /**
     * 字体颜色
     */
    private int textColor;

    /**
     * 字体颜色应用范围
     */
    private int textColorStart;
    /**
     * The colour span covers characters from textColorStart up to but not including textColorEnd;
     * both default to 0.
     */
    private int textColorEnd;


    /**
     * 文本背景渐变方向
     */
    private int bgGradientOrientation;
    /**
     * Start and end stops of the background gradient, used only when bgGradientOrientation is not
     * -1.
     */
    private int bgGradientStartColor;
    private int bgGradientCenterColor;
    /**
     * Chooses between a two-stop and a three-stop colour array, since the -1 default is itself a
     * valid colour.
     */
    private boolean hasBgGradientCenterColor;
    private int bgGradientEndColor;



    /**
     * 文本颜色渐变开关
     */
    private boolean textGradientEnable;

    /**
     * 文本颜色开始渐变颜色
     */
    private int textGradientStartColor;
    /**
     * 最终渐变颜色
     */
    private int textGradientEndColor;

    /**
     * 是否有下划线
     */
    private boolean showUnderLine;

    /**
     * 是否选中
     */
    private boolean selected;

    /**
     * When not null, each span step here adds its span to this object in place instead of to a
     * copy of the current text.
     */
    SpannableString spannable;

    /**
     * Instances created in code pass null attributes, so every field gets its default.
     */
    public PublicTextView(Context context) {
        this(context, null);
    }

    public PublicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With null attrs this still returns an array whose lookups give the defaults below.
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.PublicTextView);
        if (a != null) {
            //背景设置
            borderMode = a.getInt(R.styleable.PublicTextView_public_PublicTextView_borderMode,0);
            radius=a.getDimensionPixelSize(R.styleable.PublicTextView_public_PublicTextView_radius,0);
            borderWidth=a.getDimensionPixelSize(R.styleable.PublicTextView_public_PublicTextView_borderWidth,0);
            borderColor=a.getColor(R.styleable.PublicTextView_public_PublicTextView_borderColor,getResources().getColor(android.R.color.transparent));
            // The default is 0, and applyStyle sets a fill only for a non-zero value, so an unset
            // colour leaves the drawable without a solid fill.
            solidColor=a.getColor(R.styleable.PublicTextView_public_PublicTextView_solidColor,0);
            topLeftRadius =a.getDimensionPixelSize(R.styleable.PublicTextView_public_PublicTextView_topLeftRadius,0);
            topRightRadius =a.getDimensionPixelSize(R.styleable.PublicTextView_public_PublicTextView_topRightRadius,0);
            bottomLeftRadius =a.getDimensionPixelSize(R.styleable.PublicTextView_public_PublicTextView_bottomLeftRadius,0);
            bottomRightRadius =a.getDimensionPixelSize(R.styleable.PublicTextView_public_PublicTextView_bottomRightRadius,0);

            //文本图片设置
            iconRes=a.getResourceId(R.styleable.PublicTextView_public_PublicTextView_icon,-1);
            // Index of the single character the icon span covers.
            iconIndex =a.getInt(R.styleable.PublicTextView_public_PublicTextView_iconIndex,0);
            // The tint is applied only when the attribute is set.
            iconColor=a.getColor(R.styleable.PublicTextView_public_PublicTextView_iconColor,-1);
            hasIconColor=a.hasValue(R.styleable.PublicTextView_public_PublicTextView_iconColor);
            iconWidth=a.getDimensionPixelSize(R.styleable.PublicTextView_public_PublicTextView_iconWidth,0);
            iconHeight=a.getDimensionPixelSize(R.styleable.PublicTextView_public_PublicTextView_iconHeight,0);

            //设置文本颜色
            textColor = a.getColor(R.styleable.PublicTextView_public_PublicTextView_textColor,0);
            textColorStart = a.getInt(R.styleable.PublicTextView_public_PublicTextView_textColorStart,0);
            textColorEnd = a.getInt(R.styleable.PublicTextView_public_PublicTextView_textColorEnd,0);

            //背景渐变设置
            bgGradientOrientation=a.getInt(R.styleable.PublicTextView_public_PublicTextView_BgGradientOrientation,-1);
            bgGradientStartColor=a.getInt(R.styleable.PublicTextView_public_PublicTextView_BgGradientStartColor,0);
            // A centre stop is used only when the attribute is set.
            bgGradientCenterColor=a.getInt(R.styleable.PublicTextView_public_PublicTextView_BgGradientCenterColor,-1);
            hasBgGradientCenterColor=a.hasValue(R.styleable.PublicTextView_public_PublicTextView_BgGradientCenterColor);
            bgGradientEndColor=a.getInt(R.styleable.PublicTextView_public_PublicTextView_BgGradientEndColor,0);

            //设置文本颜色渐变
            textGradientEnable=a.getBoolean(R.styleable.PublicTextView_public_PublicTextView_textGradientEnable,false);
            textGradientStartColor = a.getColor(R.styleable.PublicTextView_public_PublicTextView_textGradientStartColor,0);
            textGradientEndColor = a.getColor(R.styleable.PublicTextView_public_PublicTextView_textGradientEndColor,0);

            //设置下划线
            showUnderLine = a.getBoolean(R.styleable.PublicTextView_public_PublicTextView_isShowUnderLine,false);

            //设置选中状态
            selected=a.getBoolean(R.styleable.PublicTextView_public_PublicTextView_selected,false);

             // Safe to recycle here because every value now lives in a field.
             a.recycle();

        }
        // Any XML text is already set by the superclass constructor, so the spans land on it; the
        // selected state is applied afterwards.
        applyStyle();
        applySelected();
    }

        private void applySelected(){
        // Sets the view's selected state, which state-list drawables and colours on this view
        // react to.
        setSelected(selected);
    }




    /**
     * 设置背景填充颜色
     */
    public void setSolidColor(int color) {
        // Each setter stores one value and rebuilds everything through applyStyle, which also adds
        // the text spans again.
        this.solidColor = color;
        applyStyle();
    }

    /**
     * 设置边框mode
     */
    public void setBorderMode(int mode) {
        this.borderMode = mode;
        applyStyle();
    }

    /**
     * 设置边框圆角弧度
     */
    public void setRadius(int radius) {
        this.radius = radius;
        applyStyle();
    }

    /**
     * 设置边框颜色
     */
    public void setBorderColor(int color) {
        this.borderColor = color;
        applyStyle();
    }

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(int width) {
        this.borderWidth = width;
        applyStyle();
    }



    /**
     * 进行属性的设置
     */
    public void applyStyle() {
        // A new drawable on each call, so nothing from the previous background carries over.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(borderWidth, borderColor);
        if (solidColor!=0){
            drawable.setColor(solidColor);
        }
        // Mode 1 draws an oval, 2 one radius on all corners, and 3 the corner fields as x and y
        // pairs in top-left, top-right, bottom-right, bottom-left order; other values keep the
        // default rectangle.
        if (borderMode == 1) {
            //圆形背景
            drawable.setShape(GradientDrawable.OVAL);
        } else if (borderMode == 2) {
            //圆角
            drawable.setCornerRadius(radius);
        }else if (borderMode == 3){
            //各角度数
            drawable.setCornerRadii(new float[]{topLeftRadius,topLeftRadius,
                    topRightRadius ,topRightRadius ,bottomRightRadius,bottomRightRadius ,
            bottomLeftRadius,bottomLeftRadius});
        }

        //渐变色设置
        if (bgGradientOrientation!=-1){
            // LEFT_RIGHT stays in force for orientation values outside 0 to 7.
            GradientDrawable.Orientation orientation=GradientDrawable.Orientation.LEFT_RIGHT;
            switch (bgGradientOrientation){
                case 0:
                    /* 渐变颜色的方向为上到下*/
                    orientation= GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                case 1:
                    /*渐变方向为右上角到左下角*/
                    orientation= GradientDrawable.Orientation.TR_BL;
                    break;
                case 2:
                    /*渐变方向为右到左*/
                    orientation= GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                case 3:
                    /*渐变方向为右下到左上角*/
                    orientation= GradientDrawable.Orientation.BR_TL;
                    break;
                case 4:
                    /*渐变方向为下到上*/
                    orientation= GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                case 5:
                    /*渐变方向为左下角到右上角*/
                    orientation= GradientDrawable.Orientation.BL_TR;
                    break;
                case 6:
                    /*渐变方向为左到右*/
                    orientation= GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
                case 7:
                    /*渐变方向为左上角到右下角*/
                    orientation= GradientDrawable.Orientation.TL_BR;
                    break;
            }
            int[] colors;
            if (!hasBgGradientCenterColor){
                colors=new int[]{bgGradientStartColor,bgGradientEndColor};
            }else {
                colors=new int[]{bgGradientStartColor,bgGradientCenterColor,bgGradientEndColor};
            }
            // These colours replace any solid fill set above; the stroke is kept.
            drawable.setOrientation(orientation);
            drawable.setColors(colors);
        }
        // Replaces any background given in XML.
        this.setBackgroundDrawable(drawable);


        if (iconRes != -1) {
            SpannableString spannableString;
            if (this.spannable != null) {
                spannableString = this.spannable;
            } else {
                // SpannableString copies the spans already on the text, so each step keeps what
                // earlier steps added.
                spannableString = new SpannableString(getText());
            }
            // mutate() gives this view its own drawable state, so the colour filter does not reach
            // other users of the same resource.
            Drawable drawable1 = context.getResources().getDrawable(iconRes).mutate();
            if (hasIconColor) {
                drawable1.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
            }
            // With the size attributes unset the bounds are 0 by 0.
            drawable1.setBounds(0, 0, iconWidth, iconHeight);
            CenteredDrawableSpan drawableSpan = new CenteredDrawableSpan(drawable1);
            // The span covers the one character at iconIndex, so iconIndex must be less than the
            // text length. Otherwise no icon span is set.
            if (iconIndex < spannableString.length()) {
                spannableString.setSpan(drawableSpan, iconIndex, iconIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(spannableString);
        }

        // The range must lie within the text, or setTextColorSpan throws.
        if (textColor != 0) {
            setTextColorSpan(textColorStart, textColorEnd, textColor);
        }

        //设置以渐变色渐变
        if (textGradientEnable){
            SpannableString spannableString;
            if (this.spannable != null) {
                spannableString = this.spannable;
            } else {
                spannableString = new SpannableString(getText());
            }
            GradientSpan gradientSpan=new GradientSpan(textGradientStartColor,textGradientEndColor);
            // The span covers the whole current text; text set later through setText does not keep
            // it.
            spannableString.setSpan(gradientSpan,0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }

        if (showUnderLine){
            SpannableString spannableString;
            if (this.spannable != null) {
                spannableString = this.spannable;
            } else {
                spannableString = new SpannableString(getText());
            }
            UnderlineSpan underlineSpan=new UnderlineSpan();
            // Unlike the other spans, inclusive at the start, so the span would also cover
            // characters inserted at its start.
            spannableString.setSpan(underlineSpan,0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }

        invalidate();
    }

    /**
     * Passing -1 skips the icon step, but an icon span already on the text is carried over by the
     * copy in applyStyle.
     */
    public void setIcon(int iconRes){
        this.iconRes =iconRes;
        applyStyle();
    }
    /**
     * 设置文本某一部分颜色
     */
    public void setTextColorSpan(int start, int end, int color) {
        // Colours characters from start up to end, exclusive: start 0 and end 3 on "Hello" colour
        // "Hel". setSpan throws IndexOutOfBoundsException when end exceeds the length or start
        // exceeds end.
        SpannableString spannableString;
        if (spannable != null) {
            spannableString = spannable;
        } else {
            spannableString = new SpannableString(getText());
        }
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * 设置下划线
     */
    public void setShowUnderLine(boolean showUnderLine) {
        this.showUnderLine=showUnderLine;
        // Turning the underline off must strip the existing spans first, because applyStyle copies
        // the current spans and only ever adds an underline.
        if (!showUnderLine) {
            SpannableString spannableString;
            if (spannable != null) {
                spannableString = spannable;
            } else {
                spannableString = new SpannableString(getText());
            }
            // Removes every underline span over the text, including one set by other code.
            for (UnderlineSpan span : spannableString.getSpans(0, spannableString.length(), UnderlineSpan.class)) {
                spannableString.removeSpan(span);
            }
            setText(spannableString);
        }
        // Rebuilds the background and spans; with the flag true this adds a full-length underline.
        applyStyle();
    }
}
