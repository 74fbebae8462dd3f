package com.solvelix.findcar.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application; keeps its context for code that has none of its own.
 */
public class Apploader extends Application {

  /**
   * Set in onCreate, so it is null until the application has been created.
   */
  public static Context context;

  @Override public void onCreate() {
    super.onCreate();
    context = this;
    // utilcode's helpers (toasts, permissions, network) work on the application given here.
    Utils.init(this);
  }
}
