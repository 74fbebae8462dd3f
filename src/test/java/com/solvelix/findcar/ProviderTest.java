/*
 * Exercises the app's location content provider through a ContentResolver. It covers insert,
 * query, update, delete and getType on the collection and row URIs, and the refusal of writes on a
 * row URI and of URIs that match neither form. It checks that LocationDao closes its cursor after
 * reading a row by id. It also checks that a car kept in the old string preferences becomes a
 * provider row, and the shown car, when MainActivity starts. WatchedProvider.last is static, so it
 * holds whatever the most recent query through that provider returned.
 */
package com.solvelix.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.solvelix.findcar.data.CarLocatorProvider;
import com.solvelix.findcar.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPreferences;
import unnamed.CarLocation;
import unnamed.LocationContract;
import unnamed.LocationDao;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

  /**
   * Collection URI of the location table; a row URI appends the row id, as the check on the second
   * insert shows.
   */
  private static final Uri LOCATIONS = Uri.parse("content://com.solvelix.findcar.app/location");

  /**
   * Builds a row with only name and time; the inserts below succeed without latitude and
   * longitude.
   */
  private static ContentValues spot(String name, long time) {
    ContentValues values = new ContentValues();
    values.put("name", name);
    values.put("time", time);
    return values;
  }

  @Test public void providerAnswersQueriesAndWritesOnTheCollection() {
    ContentResolver resolver = TestApp.app().getContentResolver();
    Uri first = resolver.insert(LOCATIONS, spot("First", 1L));
    Uri second = resolver.insert(LOCATIONS, spot("Second", 2L));
    assertEquals(LOCATIONS + "/" + LocationContract.LocationColumns.getId(second), second.toString());

    // Ordering by time DESC puts Second (time 2) before First (time 1); the count of 2 needs the
    // table to start empty in this test.
    try (Cursor all = resolver.query(LOCATIONS, null, null, null, "time DESC")) {
      assertEquals(2, all.getCount());
      all.moveToFirst();
      assertEquals("Second", all.getString(all.getColumnIndex("name")));
    }
    ContentValues renamed = new ContentValues();
    renamed.put("name", "Renamed");
    // The update goes through the collection URI with an _id selection; the id is the last path
    // segment of the URI that insert returned.
    assertEquals(1, resolver.update(LOCATIONS, renamed, "_id=?", new String[] {first.getLastPathSegment()}));
    // Querying the row URI itself, with no selection, reaches just that row.
    try (Cursor one = resolver.query(first, null, null, null, null)) {
      one.moveToFirst();
      assertEquals("Renamed", one.getString(one.getColumnIndex("name")));
    }
    assertEquals("vnd.android.cursor.dir/com.solvelix.findcar.app/location", resolver.getType(LOCATIONS));
    assertEquals("vnd.android.cursor.item/com.solvelix.findcar.app/location", resolver.getType(first));
    assertEquals(1, resolver.delete(LOCATIONS, "_id=?", new String[] {first.getLastPathSegment()}));
    // After First was deleted by id, a null selection on the collection deletes every row left,
    // here only Second, so 1 comes back.
    assertEquals(1, resolver.delete(LOCATIONS, null, null));
  }

  /** The app's provider, keeping the last cursor that it answered with. */
  public static class WatchedProvider extends CarLocatorProvider {
    /**
     * Static so the test can read it even though Robolectric creates the provider; each query
     * overwrites it.
     */
    static Cursor last;

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      return last = super.query(uri, projection, selection, args, order);
    }
  }

  @Test public void rowReadByIdLeavesNoCursorOpen() {
    // Registers this subclass under the app's authority, so the queries LocationDao makes through
    // the resolver land here.
    Robolectric.setupContentProvider(WatchedProvider.class, "com.solvelix.findcar.app");
    LocationDao dao = new LocationDao(TestApp.app());
    long id = dao.insertLocation(new CarLocation("Row", 1, 2, 1L));
    assertEquals("Row", dao.getById(id).getName());
    // getById has to close the cursor it read the name from.
    assertTrue(WatchedProvider.last.isClosed());
    // Only one row was inserted, so id + 1 matches none: getById gives null and still closes its
    // cursor.
    assertNull(dao.getById(id + 1));
    assertTrue(WatchedProvider.last.isClosed());
  }

  @Test public void singleRowWritesAndUnknownUrisAreRefused() {
    ContentResolver resolver = TestApp.app().getContentResolver();
    Uri row = resolver.insert(LOCATIONS, spot("Row", 1L));
    // The path segment abc is not a numeric id, so this URI matches neither the collection nor a
    // row.
    Uri unknown = Uri.parse("content://com.solvelix.findcar.app/location/abc");
    // Insert, update and delete are accepted only on the collection; on a row URI each throws,
    // while a query on a row URI works, as the first test shows.
    assertThrows(UnsupportedOperationException.class, () -> resolver.insert(row, spot("Again", 2L)));
    assertThrows(UnsupportedOperationException.class, () -> resolver.update(row, spot("Again", 2L), null, null));
    assertThrows(UnsupportedOperationException.class, () -> resolver.delete(row, null, null));
    assertThrows(UnsupportedOperationException.class, () -> resolver.query(unknown, null, null, null, null));
    assertThrows(UnsupportedOperationException.class, () -> resolver.getType(unknown));
  }

  @Test public void carKeptInTheOldPreferencesBecomesARowAndTheCar() {
    // The old format keeps every value as a string in the default shared preferences; commit
    // writes them synchronously before the activity starts.
    PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit()
        .putString(TestApp.app().getString(R.string.key_latitude), "52.52")
        .putString(TestApp.app().getString(R.string.key_longitude), "13.405")
        .putString(TestApp.app().getString(R.string.key_provider), "Old spot")
        .putString(TestApp.app().getString(R.string.key_time), "1000")
        .putString(TestApp.app().getString(R.string.key_address), "1 Main St")
        .commit();
    MainActivity activity = TestApp.start();

    // Starting the activity moved the old values into a new row and stored that row's id as the
    // car.
    long car = AppPreferences.getCarLocationId(activity);
    try (Cursor row = activity.getContentResolver().query(
        LocationContract.LocationColumns.buildUri(car), null, null, null, null)) {
      row.moveToFirst();
      // The strings were parsed: "52.52" into a double latitude and "1000" into a long time.
      assertEquals(52.52, row.getDouble(row.getColumnIndex("latitude")), 1e-9);
      assertEquals(1000L, row.getLong(row.getColumnIndex("time")));
    }
    // The value under the old provider key becomes the car's name on screen.
    assertEquals("Old spot", ((TextView) activity.findViewById(R.id.car_name)).getText().toString());
    assertEquals("1 Main St", ((TextView) activity.findViewById(R.id.car_address)).getText().toString());
  }
}
