/*
 * Robolectric tests of the main tab's parking flow: TestApp.fix feeds location updates to the live
 * panel, which shows coordinates, accuracy, distance, time since parking and a compass arrow, and
 * the park button saves the car after a confirm dialog or explains why it cannot. Further tests
 * cover distance units, the location permission request through utilcode, and how the map type and
 * toolbar follow the settings, the edit dialog and the address broadcast.
 */
package com.solvelix.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.android.gms.maps.MapView;
import com.solvelix.findcar.ui.activity.MainActivity;
import com.solvelix.findcar.ui.fragment.MainFragment;
import com.solvelix.findcar.ui.service.CarLocationAddressService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.CarLocation;
import unnamed.LocationDao;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

  private static String text(MainActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static int background(MainActivity activity) {
    // Colour of the panel's background view, as an ARGB int.
    return ((ColorDrawable) activity.findViewById(R.id.background).getBackground()).getColor();
  }

  private static void clickDialog(int button) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Inserts a spot and makes it the saved car, returning its id.
   */
  private static long parkedAt(double latitude, double longitude, long time) {
    CarLocation car = new CarLocation("Parking", latitude, longitude, time);
    long id = new LocationDao(TestApp.app()).insertLocation(car);
    AppPreferences.setCarLocationId(TestApp.app(), id);
    return id;
  }

  @Test public void updatesFillThePanelAndParkingSavesTheCar() {
    TestApp.grantLocation();
    MainActivity activity = TestApp.start();
    TestApp.fix(52.52, 13.405);

    assertEquals("52.52", text(activity, R.id.map_latitude));
    assertEquals("13.405", text(activity, R.id.map_longitude));
    assertEquals("5.0", text(activity, R.id.map_accuracy));
    // Opaque green once a fresh fix has arrived; red is shown when there is none.
    assertEquals(0xFF00FF00, background(activity));

    activity.findViewById(R.id.map_parking).performClick();
    // Yes on the confirm dialog saves the spot.
    clickDialog(AlertDialog.BUTTON_POSITIVE);

    CarLocation car = TestApp.page(activity, MainFragment.class).getParkingLocation();
    assertEquals(AppPreferences.getCarLocationId(activity), car.getId());
    assertEquals(52.52, car.getLatitude(), 1e-9);
    assertEquals("Parking", text(activity, R.id.car_name));
    // The address service is started with the saved car, matched by id.
    Intent service = TestApp.lastStartedService();
    assertEquals(CarLocationAddressService.class.getName(), service.getComponent().getClassName());
    assertEquals(car.getId(), ((CarLocation) service.getParcelableExtra("car_location")).getId());
  }

  @Test public void parkingWithGpsOffOrNoFreshFixOnlyShowsADialog() throws InterruptedException {
    TestApp.grantLocation();
    MainActivity activity = TestApp.start();
    // the activity's own manager is the one the park button asks
    LocationManager gps = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    // With GPS off, the park button's dialog leads to the location source settings screen.
    shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    activity.findViewById(R.id.map_parking).performClick();
    clickDialog(AlertDialog.BUTTON_POSITIVE);
    assertEquals("android.settings.LOCATION_SOURCE_SETTINGS",
        shadowOf(activity).getNextStartedActivity().getAction());

    // GPS on but no fix yet, then a fix that has gone stale (the app counts wall-clock time)
    shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    activity.findViewById(R.id.map_parking).performClick();
    // Red, with the no_location_text dialog, while there is no fix yet.
    assertEquals(0xFFFF0000, background(activity));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.no_location_text), shadowOf(dialog).getMessage().toString());
    TestApp.fix(52.52, 13.405);
    assertEquals(0xFF00FF00, background(activity));
    // Just over five seconds of real time makes the same fix count as stale.
    Thread.sleep(5100);
    activity.findViewById(R.id.map_parking).performClick();
    assertEquals(0xFFFF0000, background(activity));
    assertEquals(activity.getString(R.string.no_location_text),
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    // No attempt saved a car, so the saved id is still 0.
    assertEquals(0, AppPreferences.getCarLocationId(activity));
  }

  @Test public void withAParkedCarThePanelShowsDistanceArrowAndTimeSinceParking() {
    SensorManager sensors = (SensorManager) TestApp.app().getSystemService(Context.SENSOR_SERVICE);
    ShadowSensorManager shadowSensors = shadowOf(sensors);
    // Registers an accelerometer and a magnetometer so the compass has sensors to listen to.
    shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    TestApp.grantLocation();
    // The car stands due north of the coming fix and was parked 3,725,000 ms ago.
    parkedAt(52.5300, 13.405, System.currentTimeMillis() - 3_725_000L);
    MainActivity activity = TestApp.start();

    TestApp.fix(52.52, 13.405);
    // 0.01 degrees of latitude is about 1.11 km, shown as 1.1km; 3,725,000 ms is 1 h 2 min 5 s,
    // and the pattern below allows a few more seconds for the run.
    assertEquals("1.1km", text(activity, R.id.map_distans_to_your_car));
    // hh:mm:ss of wall-clock time since parking, which runs on while the test does
    assertTrue(text(activity, R.id.map_time_pending_paring).matches("01:02:0[5-9]"));

    // lying flat with north to its right, the phone faces west: the car due north is to the right
    SensorEvent gravity = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
        new float[] {0f, 0f, 9.81f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build();
    SensorEvent field = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
        new float[] {30f, 0f, 0f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build();
    // The expected arrow angle of 90 is the car's bearing 0 minus the azimuth 270, plus 360.
    shadowSensors.sendSensorEventToListeners(gravity);
    shadowSensors.sendSensorEventToListeners(field);
    assertEquals(90f, activity.findViewById(R.id.map_compass_image).getRotation(), 0.5f);
    assertEquals(270.0, Double.parseDouble(text(activity, R.id.map_compass_azimuth)), 0.5);
  }

  @Test public void distanceFollowsTheUnitSettingAndLongParkingShowsDays() {
    TestApp.grantLocation();
    // 26 hours ago, which the panel shows as 1 days 2 h.
    parkedAt(52.52, 13.405, System.currentTimeMillis() - 26 * 3_600_000L);
    MainActivity activity = TestApp.start();
    TestApp.fix(52.5209, 13.405);
    // 0.0009 degrees of latitude is about 100 m.
    assertEquals("100m", text(activity, R.id.map_distans_to_your_car));
    assertEquals("1 days 2 h", text(activity, R.id.map_time_pending_paring));

    String key = activity.getString(R.string.key_distance_unit);
    PreferenceManager.getDefaultSharedPreferences(activity).edit()
        .putString(key, activity.getString(R.string.unit_yards)).commit();
    // The same fix is sent again after each unit change, and the text is read from that update.
    TestApp.fix(52.5209, 13.405);
    // 100 m is 109.4 yards, shown as 109yd.
    assertEquals("109yd", text(activity, R.id.map_distans_to_your_car));
    PreferenceManager.getDefaultSharedPreferences(activity).edit()
        .putString(key, activity.getString(R.string.unit_feet)).commit();
    TestApp.fix(52.5209, 13.405);
    // 100 m is 328.1 feet, shown as 328ft.
    assertEquals("328ft", text(activity, R.id.map_distans_to_your_car));
  }

  @Test public void withoutPermissionTheUserIsAskedThenUpdatesStartOrATellsNotGranted() {
    MainActivity activity = TestApp.start();
    MapView map = activity.findViewById(R.id.map_view);
    String[] location = {Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    // Setting the rationale flag for fine location makes the request show a rationale dialog.
    shadowOf(TestApp.app().getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);

    // The first dialog on start is answered yes, which starts utilcode's transparent request
    // activity.
    clickDialog(AlertDialog.BUTTON_POSITIVE);
    ActivityController<UtilsTransActivity> request = Robolectric.buildActivity(
        UtilsTransActivity.class, shadowOf(TestApp.app()).getNextStartedActivity()).setup();
    // Yes on the rationale dialog lets the request go on.
    clickDialog(AlertDialog.BUTTON_POSITIVE);
    shadowOf(TestApp.app()).grantPermissions(location);
    // Results of 0 are PERMISSION_GRANTED for all three permissions.
    request.get().onRequestPermissionsResult(1, location, new int[] {0, 0, 0});
    shadowOf(Looper.getMainLooper()).idle();
    // Granting turns on the map's my-location layer, and updates then reach the panel.
    assertTrue(map.getMap().isMyLocationEnabled());
    TestApp.fix(52.52, 13.405);
    assertEquals("52.52", text(activity, R.id.map_latitude));

    shadowOf(TestApp.app()).denyPermissions(location);
    MainActivity second = TestApp.start();
    clickDialog(AlertDialog.BUTTON_POSITIVE);
    request = Robolectric.buildActivity(
        UtilsTransActivity.class, shadowOf(TestApp.app()).getNextStartedActivity()).setup();
    clickDialog(AlertDialog.BUTTON_POSITIVE);
    // -1 is PERMISSION_DENIED; the app then shows a toast and leaves the layer off.
    request.get().onRequestPermissionsResult(1, location, new int[] {-1, -1, -1});
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
    assertFalse(((MapView) second.findViewById(R.id.map_view)).getMap().isMyLocationEnabled());
  }

  @Test public void mapTypeAndToolbarFollowSettingsEditsAndResolvedAddresses() {
    TestApp.grantLocation();
    PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit()
        .putString(TestApp.app().getString(R.string.key_map_type), "2").commit();
    long id = parkedAt(52.52, 13.405, System.currentTimeMillis());
    MainActivity activity = TestApp.start();
    // The stored map type string "2" is applied to the map as the int 2.
    assertEquals(2, ((MapView) activity.findViewById(R.id.map_view)).getMap().getMapType());
    assertEquals("Parking", text(activity, R.id.car_name));

    // Tapping the toolbar opens the edit dialog for the car; its yes stores the new name and
    // description and shows them.
    activity.findViewById(R.id.toolbar).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.edit_name)).setText("Work");
    ((TextView) edit.findViewById(R.id.edit_description)).setText("Level 3");
    clickDialog(AlertDialog.BUTTON_POSITIVE);
    assertEquals("Work", text(activity, R.id.car_name));
    assertEquals("Level 3", text(activity, R.id.car_description));
    assertEquals("Work", new LocationDao(activity).getById(id).getName());

    CarLocation resolved = new LocationDao(activity).getById(id);
    resolved.setAddress("1 Main St, Berlin");
    // A broadcast carrying the car's id and a new address, as CarLocationAddressService sends,
    // updates the toolbar's address line.
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(
        new Intent("com.solvelix.findcar.intent.update_address").putExtra("car_location", resolved));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("1 Main St, Berlin", text(activity, R.id.car_address));
  }
}
