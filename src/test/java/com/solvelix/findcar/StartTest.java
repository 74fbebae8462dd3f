/*
 * Starts the app from its launcher intent and checks that MainActivity has three bottom tabs.
 * Clicking tabs 1, 2 and 0 brings up the history, settings and main pages in the view pager.
 */
package com.solvelix.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentPagerAdapter;

import com.roughike.bottombar.BottomBar;
import com.solvelix.findcar.ui.activity.MainActivity;
import com.solvelix.findcar.ui.customview.CustomViewPager;
import com.solvelix.findcar.ui.fragment.HistoryFragment;
import com.solvelix.findcar.ui.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test public void launcherOpensMainActivityAndTabsShowTheirPages() {
    MainActivity activity = TestApp.start();
    BottomBar bar = activity.findViewById(R.id.bottom_bar);
    CustomViewPager pager = activity.findViewById(R.id.view_pager_main);
    // After each tab click, the page is checked by asking the adapter for the item at the pager's
    // current index.
    FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
    assertEquals(3, bar.getTabCount());
    assertTrue(pages.getItem(pager.getCurrentItem()) instanceof MainFragment);

    bar.getTabAtPosition(1).performClick();
    assertTrue(pages.getItem(pager.getCurrentItem()) instanceof HistoryFragment);
    bar.getTabAtPosition(2).performClick();
    assertTrue(pages.getItem(pager.getCurrentItem()) instanceof SettingsFragment);
    bar.getTabAtPosition(0).performClick();
    assertTrue(pages.getItem(pager.getCurrentItem()) instanceof MainFragment);
  }
}
