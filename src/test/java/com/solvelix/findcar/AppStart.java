package com.solvelix.findcar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.roughike.bottombar.BottomBar;
import com.solvelix.findcar.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command, not part of the test run: starts the app from the manifest's
 * launcher intent as a user would, chooses each tab in turn, prints the texts on screen and
 * writes a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test public void start() throws Exception {
    // The manifest's launcher intent, as a user's tap would send it.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    // setup() takes the activity through create, start and resume, and makes it visible.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    BottomBar bar = activity.findViewById(R.id.bottom_bar);
    String[] names = {"main", "history", "settings"};
    for (int i = 0; i < names.length; i++) {
      bar.getTabAtPosition(i).performClick();
      // One second of looper time lets the tab switch and the pager settle.
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      View root = activity.getWindow().getDecorView();
      // Uses the laid-out size; a zero width or height would make createBitmap throw.
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      // The stream throws if target/ does not exist.
      File png = new File("target", "screen-" + names[i] + ".png");
      try (FileOutputStream out = new FileOutputStream(png)) {
        // PNG is lossless, so the quality value has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      // drawing ends the pager's scroll, so the texts are read after it
      System.out.println("== " + names[i] + " ==");
      printTexts(root);
      System.out.println("-> " + png.getPath());
    }
  }

  private static void printTexts(View view) {
    // Hidden views are skipped together with all their children.
    if (!view.isShown()) return;
    // Empty texts print nothing.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View child = ((ViewGroup) view).getChildAt(i);
        // of the pager's pages, only the one scrolled into view
        if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) printTexts(child);
      }
    }
  }
}
