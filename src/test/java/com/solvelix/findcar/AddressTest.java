/*
 * Robolectric tests of CarLocationAddressService with a shadow geocoder whose answers each test
 * sets. They check that a spot parked on the main screen gets its address in the toolbar and the
 * database, how the address text is built, and that a pass over the whole database skips rows that
 * already have a map image and writes nothing while offline or when the connection drops.
 */
package com.solvelix.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.solvelix.findcar.ui.activity.MainActivity;
import com.solvelix.findcar.ui.service.CarLocationAddressService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.CarLocation;
import unnamed.LocationDao;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressTest.Geocoding.class)
public class AddressTest {

  /** The geocoder answers every app Geocoder with these results. */
  @Implements(Geocoder.class)
  public static class Geocoding {
    /**
     * Static, so it outlives each test; setUp gives it a fresh list.
     */
    static List<Address> results = new ArrayList<>();

    @Implementation protected static boolean isPresent() {
      return true;
    }

    /**
     * Coordinates and max are ignored: every lookup gets the same list.
     */
    @Implementation protected List<Address> getFromLocation(double latitude, double longitude, int max) {
      return results;
    }
  }

  private static Address address(String line, String locality) {
    Address address = new Address(Locale.US);
    address.setAddressLine(0, line);
    address.setLocality(locality);
    return address;
  }

  private static File mapImage(long id) {
    return new File(TestApp.app().getFilesDir() + "/map_images", "map" + id + ".jpg");
  }

  /**
   * Creates the service and handles one intent synchronously, returning the instance so that its
   * methods can be called.
   */
  private static CarLocationAddressService run(Intent intent) {
    return Robolectric.buildIntentService(CarLocationAddressService.class, intent).create().handleIntent().get();
  }

  @Before public void setUp() throws Exception {
    TestApp.interceptMapServer();
    TestApp.mapImage = null;
    TestApp.dropConnection = false;
    Geocoding.results = new ArrayList<>();
  }

  @Test public void savedSpotGetsItsAddressOnTheMainScreenEvenWithoutMapImage() {
    TestApp.grantLocation();
    MainActivity activity = TestApp.start();
    TestApp.fix(52.52, 13.405);
    activity.findViewById(R.id.map_parking).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // Results are added only now, after parking, so the lookup happens when the captured service
    // intent is run.
    Geocoding.results.add(address("1 Main St", "Berlin"));
    Intent saved = TestApp.lastStartedService();
    run(saved);
    shadowOf(Looper.getMainLooper()).idle();

    long id = ((CarLocation) saved.getParcelableExtra("car_location")).getId();
    // The address is the first line and the locality joined by a comma and a space; with
    // TestApp.mapImage null no image file appears.
    assertEquals("1 Main St, Berlin", ((TextView) activity.findViewById(R.id.car_address)).getText().toString());
    assertEquals("1 Main St, Berlin", new LocationDao(activity).getById(id).getAddress());
    assertFalse(mapImage(id).exists());
  }

  @Test public void addressIsTheFirstLineAndLocalityWhenKnown() {
    CarLocationAddressService service = run(new Intent());
    CarLocation car = new CarLocation("Parking", 52.52, 13.405, 0L);
    // No results give an empty string; a null locality leaves the first line on its own.
    assertEquals("", service.getLocationAddress(car));
    Geocoding.results.add(address("1 Main St", null));
    assertEquals("1 Main St", service.getLocationAddress(car));
  }

  @Test public void checkAllDbProcessesRowsWithoutImageWhenOnline() throws Exception {
    LocationDao dao = new LocationDao(TestApp.app());
    long done = dao.insertLocation(new CarLocation("Done", 1, 2, 1L));
    long todo = dao.insertLocation(new CarLocation("Todo", 3, 4, 2L));
    // Done already has its image file, so the pass leaves its address null.
    mapImage(done).getParentFile().mkdirs();
    assertTrue(mapImage(done).createNewFile());
    Geocoding.results.add(address("2 Side St", "Paris"));
    TestApp.mapImage = new byte[] {1, 2, 3};
    Intent all = new Intent().putExtra("check_all_db", true);

    ConnectivityManager connectivity =
        (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network counts as offline, and the pass writes nothing.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    run(all);
    assertFalse(mapImage(todo).exists());

    shadowOf(connectivity).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    // Online, but with the map server dropping the connection there is still no image.
    TestApp.dropConnection = true;
    run(all);
    assertFalse(mapImage(todo).exists());
    TestApp.dropConnection = false;
    run(all);
    // Length 3 is the three bytes set in TestApp.mapImage.
    assertEquals(3, mapImage(todo).length());
    assertEquals("2 Side St, Paris", dao.getById(todo).getAddress());
    assertNull(dao.getById(done).getAddress());
  }
}
