/*
 * An edit box whose border, fill, background gradient, inline icon and text colours come from XML
 * attributes; it blocks input matching an emoji pattern and shows a clear button while it is
 * focused and not empty. The constructor reads every attribute into fields, then initView installs
 * the input filter, the delete icon and the listeners, and applyStyle builds the background
 * drawable and adds spans to the current text. Each public setter changes one field and calls
 * applyStyle again. onTouchEvent clears the text when a finger lifts over the delete icon.
 */
package me.jessyan.armscomponent.commonsdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.armscomponent.commonsdk.R;

public class PublicEditText extends AppCompatEditText {
    /**
     * The constructor's context, used to load resources in initView and applyStyle.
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
     * Like topLeftRadius, these are pixel sizes from dimension attributes and are read only when
     * borderMode is 3.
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
    private int textStart;
    /**
     * The colour span covers characters from textStart up to but not including textEnd; both are
     * plain integers that default to 0.
     */
    private int textEnd;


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
     * Chooses between a two-stop and a three-stop colour array in applyStyle, since the -1 default
     * is itself a valid colour.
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
     * When not null, each span step in applyStyle and setTextColorSpan adds its span to this
     * object in place instead of to a copy of the current text.
     */
    SpannableString spannable;
    /**
     * The clear button, attached as the right compound drawable; onTouchEvent also uses its
     * intrinsic size to find the tap area.
     */
    private Drawable deleteIcon;

    /**
     * Instances created in code go through the three-argument constructor with null attributes, so
     * every field gets its default.
     */
    public PublicEditText(Context context) {
        this(context, null);
    }

    /**
     * The inflation path, with no default style attribute.
     */
    public PublicEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With null attrs this still returns an array, and every lookup below then yields its
        // default.
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.PublicEditText);
        if (a != null) {
            //背景设置
            borderMode = a.getInt(R.styleable.PublicEditText_public_PublicEditText_borderMode,0);
            radius=a.getDimensionPixelSize(R.styleable.PublicEditText_public_PublicEditText_radius,0);
            borderWidth=a.getDimensionPixelSize(R.styleable.PublicEditText_public_PublicEditText_borderWidth,0);
            borderColor=a.getColor(R.styleable.PublicEditText_public_PublicEditText_borderColor,getResources().getColor(android.R.color.transparent));
            solidColor=a.getColor(R.styleable.PublicEditText_public_PublicEditText_solidColor,getResources().getColor(android.R.color.transparent));
            topLeftRadius =a.getDimensionPixelSize(R.styleable.PublicEditText_public_PublicEditText_topLeftRadius,0);
            topRightRadius =a.getDimensionPixelSize(R.styleable.PublicEditText_public_PublicEditText_topRightRadius,0);
            bottomLeftRadius =a.getDimensionPixelSize(R.styleable.PublicEditText_public_PublicEditText_bottomLeftRadius,0);
            bottomRightRadius =a.getDimensionPixelSize(R.styleable.PublicEditText_public_PublicEditText_bottomRightRadius,0);

            //文本图片设置
            iconRes=a.getResourceId(R.styleable.PublicEditText_public_PublicEditText_icon,-1);
            iconIndex =a.getInt(R.styleable.PublicEditText_public_PublicEditText_iconIndex,0);
            // The tint is applied only when the attribute is set.
            iconColor=a.getColor(R.styleable.PublicEditText_public_PublicEditText_iconColor,-1);
            hasIconColor=a.hasValue(R.styleable.PublicEditText_public_PublicEditText_iconColor);
            iconWidth=a.getDimensionPixelSize(R.styleable.PublicEditText_public_PublicEditText_iconWidth,0);
            iconHeight=a.getDimensionPixelSize(R.styleable.PublicEditText_public_PublicEditText_iconHeight,0);

            //设置文本颜色
            textColor = a.getColor(R.styleable.PublicEditText_public_PublicEditText_textColor,0);
            textStart = a.getInt(R.styleable.PublicEditText_public_PublicEditText_textStart,0);
            textEnd = a.getInt(R.styleable.PublicEditText_public_PublicEditText_textEnd,0);

            //背景渐变设置
            bgGradientOrientation=a.getInt(R.styleable.PublicEditText_public_PublicEditText_BgGradientOrientation,-1);
            bgGradientStartColor=a.getInt(R.styleable.PublicEditText_public_PublicEditText_BgGradientStartColor,0);
            // A centre stop is used only when the attribute is set.
            bgGradientCenterColor=a.getInt(R.styleable.PublicEditText_public_PublicEditText_BgGradientCenterColor,-1);
            hasBgGradientCenterColor=a.hasValue(R.styleable.PublicEditText_public_PublicEditText_BgGradientCenterColor);
            bgGradientEndColor=a.getInt(R.styleable.PublicEditText_public_PublicEditText_BgGradientEndColor,0);

            //设置文本颜色渐变
            textGradientEnable=a.getBoolean(R.styleable.PublicEditText_public_PublicEditText_textGradientEnable,false);
            textGradientStartColor = a.getColor(R.styleable.PublicEditText_public_PublicEditText_textGradientStartColor,0);
            textGradientEndColor = a.getColor(R.styleable.PublicEditText_public_PublicEditText_textGradientEndColor,0);
             // Safe to recycle here because every value now lives in a field.
             a.recycle();
        }
        initView();
        // The superclass constructor has already set any XML text, so the spans applyStyle adds
        // fall on that text.
        applyStyle();
    }


    private void initView() {
        // updateDeleteIcon attaches this with setCompoundDrawablesWithIntrinsicBounds, which sizes
        // it from the drawable's intrinsic size.
        deleteIcon = context.getResources().getDrawable(R.drawable.public_edit_text_delete_icon);
        deleteIcon.setBounds(0, 0, ConvertUtils.dp2px(8),ConvertUtils.dp2px(8));
        // Focus in touch mode lets a tap give the view focus, and updateDeleteIcon shows the icon
        // only while focused.
        setFocusable(true);
        setFocusableInTouchMode(true);
        InputFilter filter = new InputFilter() {
            // Compiled once per filter and reused for every edit.
            Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|"
                    + "[\ud83d\udc00-\ud83d\udfff]|"
                    + "[\ud83e\udc00-\ud83e\udfff]|"
                    + "[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The matcher scans the incoming source, and find() succeeds on the first match
                // anywhere in it.
                Matcher emojiMatcher = emojiPattern.matcher(source);
                if (emojiMatcher.find()) {
                    // An empty result drops the whole insertion: pasting two letters plus one
                    // matching character inserts nothing at all.
                    return "";
                }
                // Null keeps the inserted characters unchanged.
                return null;
            }
        };
        // Filters already present, such as a length limit from maxLength in XML, are kept and this
        // one is appended, because setFilters replaces the whole array.
        List<InputFilter> list = new ArrayList<InputFilter>(Arrays.asList(getFilters()));
        list.add(filter);
        setFilters(list.toArray(new InputFilter[0]));

        // Sets the starting state: hidden unless the view already has both text and focus.
        updateDeleteIcon();

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting the last character hides the icon and typing
                // the first one shows it.
                updateDeleteIcon();
            }
        });
        // A later setOnFocusChangeListener call by a user of this view replaces this listener, and
        // the icon then stops following focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateDeleteIcon();
            }
        });
    }

    private void updateDeleteIcon() {
        // Both conditions must hold. Passing null for all four slots also clears any left, top or
        // bottom compound drawable set elsewhere.
        if (length() > 0 && hasFocus()) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, deleteIcon, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is tested, so a press that starts elsewhere and ends on the icon still
        // clears the text.
        if (deleteIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Raw coordinates are in screen space, which is why the rect is moved into screen
            // space below.
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // The visible rect is relative to the window, the raw event to the screen, so the rect
            // is moved by the window's place on the screen (a dialog's window isn't at 0, 0).
            int[] windowOrigin = new int[2];
            getRootView().getLocationOnScreen(windowOrigin);
            rect.offset(windowOrigin[0], windowOrigin[1]);
            // The hit area is the icon's intrinsic size at the right edge, centred vertically.
            // Example: rect top 100, height 60, icon 24 high gives bottom 100 + 30 + 12 = 142 and
            // top 118.
            rect.left = rect.right - deleteIcon.getIntrinsicWidth();
            rect.bottom = rect.top + rect.height() / 2 + deleteIcon.getIntrinsicHeight() / 2;
            rect.top = rect.bottom - deleteIcon.getIntrinsicHeight();
            // Requiring focus keeps the area from clearing text while the icon is hidden;
            // returning true consumes the lift so the superclass does not also handle it.
            if (rect.contains(eventX, eventY) && hasFocus()) {
                setText("");
                return true;
            }
        }
        // Every other event, and any lift outside the icon, gets the normal edit-text handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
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
        // A stroke width of 0 draws no border.
        drawable.setStroke(borderWidth, borderColor);
        drawable.setColor(solidColor);
        // Mode 1 draws an oval, 2 one radius on all corners, and 3 the four corner fields, passed
        // to setCornerRadii as x and y pairs in top-left, top-right, bottom-right, bottom-left
        // order; any other value keeps the default rectangle.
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
            // Setting these colours replaces the solid fill set above; the stroke is kept.
            int[] colors;
            if (!hasBgGradientCenterColor){
                colors=new int[]{bgGradientStartColor,bgGradientEndColor};
            }else {
                colors=new int[]{bgGradientStartColor,bgGradientCenterColor,bgGradientEndColor};
            }
            drawable.setOrientation(orientation);
            drawable.setColors(colors);
        }
        // Replaces any background given in XML.
        this.setBackgroundDrawable(drawable);


        if (iconRes != -1) {
            SpannableString spannableString;
            // Without spannable, a new SpannableString is built from the current text; the
            // constructor copies the spans already on it, so each step keeps the earlier ones.
            if (spannable != null) {
                spannableString = spannable;
            } else {
                spannableString = new SpannableString(getText());
            }
            // The drawable is loaded again on each call.
            Drawable drawable1 = context.getResources().getDrawable(iconRes);
            if (hasIconColor) {
                // SRC_ATOP keeps the drawable's own alpha and paints its visible pixels in
                // iconColor.
                drawable1.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
            }
            // With the size attributes unset the bounds are 0 by 0.
            drawable1.setBounds(0, 0, iconWidth, iconHeight);
            CenteredDrawableSpan drawableSpan = new CenteredDrawableSpan(drawable1);
            // The span covers the one character at iconIndex, so iconIndex must be less than the
            // text length. Otherwise no icon span is set.
            if (iconIndex < spannableString.length()) {
                spannableString.setSpan(drawableSpan, iconIndex, iconIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Replacing the text fires afterTextChanged, which updates the delete icon.
            setText(spannableString);
        }

        // textStart and textEnd must lie within the text, or setTextColorSpan throws.
        if (textColor != 0) {
            setTextColorSpan(textStart, textEnd, textColor);
        }

        //设置以渐变色渐变
        if (textGradientEnable){
            SpannableString spannableString;
            if (spannable != null) {
                spannableString = spannable;
            } else {
                spannableString = new SpannableString(getText());
            }
            // The span covers the whole text as it is now; with exclusive ends, characters typed
            // later before or after it fall outside the gradient.
            GradientSpan gradientSpan=new GradientSpan(textGradientStartColor,textGradientEndColor);
            spannableString.setSpan(gradientSpan,0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
        // Requests a redraw so the new background and spans show.
        invalidate();
    }

    /**
     * 设置文本某一部分颜色
     */
    public void setTextColorSpan(int start, int end, int color) {
        // Colours characters from start up to end, exclusive: start 0 and end 3 on "Hello" colour
        // "Hel". setSpan throws IndexOutOfBoundsException when end exceeds the text length or
        // start exceeds end.
        SpannableString spannableString;
        if (spannable != null) {
            spannableString = spannable;
        } else {
            spannableString = new SpannableString(getText());
        }
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is set again so the view shows the added span.
        setText(spannableString);
    }

}
