// Stand-in for the BottomBar library (not served): hears which tab was chosen.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
