/*
 * A ViewPager whose swiping can be switched off, and it starts switched on. While pagingEnabled is
 * false, both touch methods return false, so the pager neither intercepts nor handles touches and
 * its child views receive them. setPagingEnabled can flip this at any time.
 */
package com.velbelia.russia.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled;

    public CustomViewPager(Context context) {
        super(context);
        this.pagingEnabled = true;
    }
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
