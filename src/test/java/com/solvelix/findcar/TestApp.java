/*
 * Shared helpers for the tests. They start MainActivity from the launcher intent and drain the
 * main looper, find its fragments, grant location and report GPS fixes. Others wait for background
 * work, read the last started service and answer the static map server from memory. The map answer
 * comes from the static fields mapImage and dropConnection, read at each request.
 */
package com.solvelix.findcar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;

import androidx.fragment.app.Fragment;

import com.solvelix.findcar.ui.activity.MainActivity;
import com.solvelix.findcar.ui.fragment.MainFragment;
import com.solvelix.findcar.ui.fragment.MapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does and reaches the parts a user sees. */
final class TestApp {

  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  static void grantLocation() {
    shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
  }

  static MainActivity start() {
    // Starts MainActivity with the intent the launcher would send.
    return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
  }

  static MainActivity start(Intent intent) {
    // setup runs create, start and resume and makes the activity visible; idling then runs what it
    // posted to the main thread.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * Searches only the activity's own fragments, not child fragments, and returns the first one of
   * the type.
   */
  static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  /**
   * The map panel lives in MainFragment's child manager, so it is looked up there by its container
   * id.
   */
  static MapFragment panel(MainActivity activity) {
    return (MapFragment) page(activity, MainFragment.class).getChildFragmentManager()
        .findFragmentById(R.id.map_panel);
  }

  static LocationManager locationManager() {
    return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
  }

  /** Lets loaders finish on their threads and their results reach the main thread. */
  static void idleUntil(java.util.function.BooleanSupplier done) {
    // At most 500 rounds of 10 ms, about five seconds; each round drains the main looper so
    // results posted from other threads get delivered.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
    if (!done.getAsBoolean()) throw new AssertionError("timed out");
  }

  static Intent lastStartedService() {
    Intent last = null;
    // Drains the queue of started services, so a later call sees only services started after this
    // one; gives null if none was started.
    for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) last = next;
    return last;
  }

  /** The GPS reports a fix at the given place, past the 2 s interval the app asks for. */
  static void fix(double latitude, double longitude) {
    // Advances the looper clock two seconds first, so the update interval has passed when the fix
    // arrives.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setAccuracy(5f);
    location.setTime(System.currentTimeMillis());
    // Accuracy, wall time and elapsed realtime together make the fix complete in the sense
    // Location checks.
    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    shadowOf(locationManager()).simulateLocation(location);
    // Delivers the simulated fix to the listeners on the main thread.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** What the static map server sends: this image, or nothing (no network) when null. */
  static byte[] mapImage;
  /** When set, the connection drops after the image's bytes, before its end. */
  static boolean dropConnection;
  private static boolean intercepting;

  /** Tests reach no outside host: the map server is answered here, other https goes on. */
  static void interceptMapServer() throws IOException {
    // URL.setURLStreamHandlerFactory may be called only once per JVM and throws on a second call,
    // hence the guard.
    if (intercepting) return;
    intercepting = true;
    // Made before the factory is installed, so it keeps the default https handler; new
    // URL(template, ...) reuses that handler for other hosts instead of looping back into this
    // factory.
    URL template = new URL("https://localhost/");
    // Returning null for other protocols leaves them to the default handlers.
    URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
      @Override protected URLConnection openConnection(URL url) throws IOException {
        if (!"maps.googleapis.com".equals(url.getHost())) {
          return new URL(template, url.toString()).openConnection();
        }
        return new URLConnection(url) {
          // Nothing to open, since the answer is in memory.
          @Override public void connect() {
          }

          @Override public InputStream getInputStream() throws IOException {
            // mapImage is read at each request, so a test can change it after interception has
            // started.
            if (mapImage == null) throw new IOException("no network");
            InputStream image = new ByteArrayInputStream(mapImage);
            // With dropConnection set, the image bytes come first and the next read throws, like a
            // reset in mid-transfer.
            return !dropConnection ? image : new SequenceInputStream(image, new InputStream() {
              @Override public int read() throws IOException {
                throw new IOException("connection reset");
              }
            });
          }
        };
      }
    });
  }

  private TestApp() {
  }
}
