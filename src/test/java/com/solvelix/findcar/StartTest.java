package com.solvelix.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.roughike.bottombar.BottomBar;
import com.solvelix.findcar.ui.activity.MainActivity;
import com.solvelix.findcar.ui.customview.CustomViewPager;
import com.solvelix.findcar.ui.fragment.HistoryFragment;
import com.solvelix.findcar.ui.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test public void launcherOpensMainActivityAndTabsShowTheirPages() {
    Intent launch = RuntimeEnvironment.getApplication()
        .getPackageManager().getLaunchIntentForPackage("com.solvelix.findcar");
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class, launch).setup();
    MainActivity activity = controller.get();
    BottomBar bar = activity.findViewById(R.id.bottom_bar);
    CustomViewPager pager = activity.findViewById(R.id.view_pager_main);
    assertEquals(3, bar.getTabCount());

    bar.b(1).performClick();
    assertEquals(1, pager.getCurrentItem());
    bar.b(2).performClick();
    assertEquals(2, pager.getCurrentItem());
    bar.b(0).performClick();
    assertEquals(0, pager.getCurrentItem());
  }
}
