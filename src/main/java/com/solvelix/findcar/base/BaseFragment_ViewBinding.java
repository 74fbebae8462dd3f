/*
 * ButterKnife binding for BaseFragment with no views of its own: unbind clears the target and
 * throws IllegalStateException when called a second time.
 */
package com.solvelix.findcar.base;

import android.view.View;

import butterknife.Unbinder;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;
  }

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
