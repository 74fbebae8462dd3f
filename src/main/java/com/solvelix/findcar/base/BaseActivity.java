/*
 * Base activity that starts in the saved language, sets the layout from getLayoutId, binds its
 * views with ButterKnife and then calls setupContent; onDestroy releases the binding.
 */
package com.solvelix.findcar.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.donkihote.ilanguage.language.base.LBaseSupportActivity;

/**
 * Sets the layout of getLayoutId, binds its views, then lets the subclass fill them.
 */
public abstract class BaseActivity extends LBaseSupportActivity {

  private Unbinder unbinder;

  public abstract int getLayoutId();

  public abstract void setupContent(@Nullable Bundle savedInstanceState);

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding needs the inflated layout, and setupContent comes after it so that bound fields are
    // already set.
    setContentView(getLayoutId());
    unbinder = ButterKnife.bind(this);
    setupContent(savedInstanceState);
  }

  @Override protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }
}
