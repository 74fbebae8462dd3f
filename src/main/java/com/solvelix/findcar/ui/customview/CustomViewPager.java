/*
 * A ViewPager whose finger swiping stays off until setPagingEnabled(true) is called. Pages can
 * still be changed in code through setCurrentItem, which is how the tab bar moves it.
 */
package com.solvelix.findcar.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

  // Swiping between pages is handled only while paging is enabled
  private boolean pagingEnabled = false;
  public CustomViewPager(Context context) {
    super(context);
  }
  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Because of the short-circuit, the superclass never sees touches while paging is disabled, so
    // it builds up no drag state.
    return pagingEnabled && super.onTouchEvent(event);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    return pagingEnabled && super.onInterceptTouchEvent(event);
  }

  public void setPagingEnabled(boolean enable) {
    this.pagingEnabled = enable;
  }
}
