package me.jessyan.armscomponent.commonsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that cannot be swiped until setScrollable(true). Both touch methods defer to
 * ViewPager's own drag handling only while the flag is set.
 */
public class PublicViewPager extends ViewPager {
    /**
     * 是否可以进行滑动
     */
    private boolean scrollable=false;

    public PublicViewPager(Context context) {
        super(context);
    }

    public PublicViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    //设置是否可以滑动
    public void setScrollable(boolean enable) {
        this.scrollable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

}
