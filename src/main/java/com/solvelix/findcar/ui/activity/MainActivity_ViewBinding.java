/*
 * Binds MainActivity's bottom bar and pager fields to views in the inflated layout and clears them
 * again on unbind, after the base binding has handled its own views.
 */
package com.solvelix.findcar.ui.activity;

import android.view.View;

import com.solvelix.findcar.R;
import com.solvelix.findcar.base.BaseActivity_ViewBinding;
import com.solvelix.findcar.ui.customview.CustomViewPager;
import com.roughike.bottombar.BottomBar;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails at once if the id is missing or the view has another type, rather
    // than leaving a null field.
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'",
        BottomBar.class);
    target.viewPager =
        Utils.findRequiredViewAsType(source, R.id.view_pager_main, "field 'viewPager'", CustomViewPager.class);
  }

  @Override public void unbind() {
    MainActivity target = this.target;
    // A second unbind is rejected: target is nulled first, so the next call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBar = null;
    target.viewPager = null;

    super.unbind();
  }
}
