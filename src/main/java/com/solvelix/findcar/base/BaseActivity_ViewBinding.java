/*
 * ButterKnife binding for BaseActivity with no views to bind: it only holds the target, and a
 * second unbind throws IllegalStateException.
 */
package com.solvelix.findcar.base;

import android.view.View;

import butterknife.Unbinder;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
