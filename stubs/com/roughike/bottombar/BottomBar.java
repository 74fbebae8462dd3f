// Stand-in for the BottomBar library (not served): a row of the tabs declared inside it; the
// chosen one is selected and reported by its id.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.dbv;

public class BottomBar extends LinearLayout {
    private dbv listener;
    private int selected;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getTabCount(); i++) {
            final int index = i;
            b(i).setOnClickListener(v -> selectTabAtPosition(index));
        }
        b(selected).setSelected(true);
    }

    public int getTabCount() {
        return getChildCount();
    }

    public BottomBarTab b(int position) {
        return (BottomBarTab) getChildAt(position);
    }

    /** As the library does, the tab selected now is reported at once. */
    public void setOnTabSelectListener(dbv listener) {
        this.listener = listener;
        listener.a(b(selected).getId());
    }

    public void selectTabAtPosition(int position) {
        b(selected).setSelected(false);
        selected = position;
        b(position).setSelected(true);
        if (listener != null) listener.a(b(position).getId());
    }
}
