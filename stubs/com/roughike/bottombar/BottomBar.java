// Stand-in for the BottomBar library (not served): a row of the tabs declared inside it; the
// chosen one is selected and reported by its id.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;
    private int selected;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Tabs are the bar's child views; the library builds them from a tab XML resource.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getTabCount(); i++) {
            final int index = i;
            getTabAtPosition(i).setOnClickListener(v -> selectTabAtPosition(index));
        }
        getTabAtPosition(selected).setSelected(true);
    }

    public int getTabCount() {
        return getChildCount();
    }

    public BottomBarTab getTabAtPosition(int position) {
        return (BottomBarTab) getChildAt(position);
    }

    /** As the library does, the tab selected now is reported at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        listener.onTabSelected(getTabAtPosition(selected).getId());
    }

    public void selectTabAtPosition(int position) {
        getTabAtPosition(selected).setSelected(false);
        selected = position;
        getTabAtPosition(position).setSelected(true);
        if (listener != null) listener.onTabSelected(getTabAtPosition(position).getId());
    }
}
