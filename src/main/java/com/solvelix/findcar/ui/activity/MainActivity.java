/*
 * Hosts the app's three tabs: a bottom bar switches a pager that holds the main, history and
 * settings fragments. On creation it also initialises the settings service and, in non-premium
 * builds, starts a promotion. Each start records a launch and may show a rating dialog. Back
 * presses go first to the ad manager; otherwise a second press within two seconds finishes the
 * activity.
 */
package com.solvelix.findcar.ui.activity;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.donkihote.iads.server.SettingService;
import com.solvelix.findcar.R;
import com.solvelix.findcar.base.BaseActivity;
import com.solvelix.findcar.ui.customview.CustomViewPager;
import com.solvelix.findcar.ui.fragment.HistoryFragment;
import com.solvelix.findcar.ui.fragment.MainFragment;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import unnamed.AppConfig;
import unnamed.AdManager;
import unnamed.Promotion;
import unnamed.CustomDialog;
import unnamed.RatePrompt;
import unnamed.BuildFlags;
import unnamed.SettingsFragment;
import unnamed.TabPagerAdapter;

public class MainActivity extends BaseActivity {

  @BindView(R.id.bottom_bar) BottomBar bottomBar;
  @BindView(R.id.view_pager_main) CustomViewPager viewPager;
  /**
   * Initialised at creation, so a single back press within the first two seconds after the
   * activity is built already closes it.
   */
  private long lastBackPressTime = System.currentTimeMillis();

  @Override public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override public void setupContent(@Nullable Bundle savedInstanceState) {
    // Fragments are added in the order the tab listener indexes them (0 main, 1 history, 2
    // settings), so any reordering here must match the switch below.
    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
    adapter.addFragment(MainFragment.newInstance(), "1");
    adapter.addFragment(HistoryFragment.newInstance(), "2");
    adapter.addFragment(SettingsFragment.newInstance(), "3");
    viewPager.setAdapter(adapter);
    // With three pages, a limit of 2 keeps every page alive at once, so switching tabs never
    // destroys a fragment's view.
    viewPager.setOffscreenPageLimit(2);

    bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelected(@IdRes int tabId) {
        // Tab ids not listed here are ignored and leave the current page unchanged.
        switch (tabId) {
          case R.id.nearby_tab:
            viewPager.setCurrentItem(0);
            break;
          case R.id.favorites_tab:
            viewPager.setCurrentItem(1);
            break;
          case R.id.settings_tab:
            viewPager.setCurrentItem(2);
            break;
        }
      }
    });

    SettingService.init(Utils.getApp(), 0);

    if (!BuildFlags.IS_PREMIUM) {
      Promotion.with(this).promote("com.solvelix.findcar.pro").start();
      Promotion.show(this);
    }
  }

  @Override public void onStart() {
    super.onStart();

    RatePrompt.countLaunch(this);

    // The dialog is shown only when RatePrompt.isDue returns true for the arguments 7 and 3.
    if (RatePrompt.isDue(this, 7, 3)) {

      // The dialog is shown through the support fragment manager under the tag custom-dialog, and
      // it is cancelable, so the user can dismiss it without choosing anything.
      new CustomDialog.Builder(getPackageName(), getString(R.string.app_name)).setEmail
          (AppConfig.getInstance().supportEmail)
          .setIcon(R.drawable.ic_notify_icon)
          .setCancelable(true)
          .build()
          .show(getSupportFragmentManager(), "custom-dialog");
    }
  }

  /**
   * Back is consumed first by AdManager.onBackPressed when it returns true; otherwise the
   * double-press rule applies.
   */
  @Override public void onBackPressed() {
    if (!AdManager.onBackPressed(this, false)) {
      // A second back press within two seconds closes the app
      if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
        // For example, with presses at 10000 ms and 11500 ms, 10000 + 2000 > 11500, so the second
        // press finishes.
        finish();
      } else {
        ToastUtils.showShort(R.string.back_again_to_exist);
      }
      // Updated in both branches, so each press restarts the two-second window: a third press is
      // measured from the second, not from the first.
      lastBackPressTime = System.currentTimeMillis();
    }
  }
}
