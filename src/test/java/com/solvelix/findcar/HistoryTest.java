/*
 * Robolectric tests of the history tab's list of saved spots. Spots are inserted straight through
 * LocationDao, the app is started with TestApp.start and the history tab is chosen on the bottom
 * bar. The tests then wait for the list to fill and check the row texts, the highlight of the
 * current car, the favourite filter, the row buttons (favourite, navigate, share, edit, park,
 * delete) and that a car parked on the main tab shows up once history is chosen again.
 */
package com.solvelix.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvelix.findcar.ui.activity.MainActivity;
import com.solvelix.findcar.ui.fragment.MainFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.CarLocation;
import unnamed.LocationDao;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough for every row to be laid out
public class HistoryTest {

  /**
   * Milliseconds in one day.
   */
  private static final long DAY = 86_400_000L;

  /**
   * Inserts a spot whose description and address are its name plus " note" and " street", and
   * returns its new id.
   */
  private static long spot(String name, long time, int favorite) {
    CarLocation spot = new CarLocation(name, 52.5, 13.4, time);
    spot.setDescription(name + " note");
    spot.setAddress(name + " street");
    spot.setFavorite(favorite);
    return new LocationDao(TestApp.app()).insertLocation(spot);
  }

  private static ListView history(MainActivity activity, int rows) {
    ((com.roughike.bottombar.BottomBar) activity.findViewById(R.id.bottom_bar)).getTabAtPosition(1).performClick();
    ListView list = activity.findViewById(R.id.list_locations);
    // Waiting on both the adapter count and the laid-out children means the rows exist as views
    // before they are inspected.
    TestApp.idleUntil(() -> list.getCount() == rows && list.getChildCount() == rows);
    return list;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private static void tap(ListView list, int position) {
    // Passes the row's view and id as a real tap would, then runs pending main-thread work so that
    // the row reacts.
    list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void listShowsSpotsNewestFirstWithTheCarStandingOut() {
    long now = ShadowSystem.currentTimeMillis(); // the framework's clock, which DateUtils reads
    spot("Old", now - 3 * DAY, 1);
    // New is three days newer than Old, so it is the first row, and it is made the car.
    long car = spot("New", now, 0);
    AppPreferences.setCarLocationId(TestApp.app(), car);
    MainActivity activity = TestApp.start();
    ListView list = history(activity, 2);

    View newest = list.getChildAt(0);
    assertEquals("New", text(newest, R.id.locationName));
    // Rows from today start with that word and two spaces before what follows.
    assertTrue(text(newest, R.id.locationDate).startsWith("Today  "));
    assertEquals("New street", text(newest, R.id.locationAddress));
    assertEquals("New note", text(newest, R.id.locationDescription));
    assertEquals("52.5", text(newest, R.id.latitude));
    assertEquals("13.4", text(newest, R.id.longitude));
    assertNotNull(((ImageView) newest.findViewById(R.id.mapImage)).getDrawable());
    // The car's row is coloured with bg_car_item; the other row has no background at all.
    assertEquals(ContextCompat.getColor(activity, R.color.bg_car_item),
        ((ColorDrawable) newest.findViewById(R.id.listItemContainer).getBackground()).getColor());
    View old = list.getChildAt(1);
    assertEquals("Old", text(old, R.id.locationName));
    assertFalse(text(old, R.id.locationDate).startsWith("Today"));
    assertNull(old.findViewById(R.id.listItemContainer).getBackground());

    // Only Old is a favourite, so the filter leaves one row.
    activity.findViewById(R.id.action_filter_favorite).performClick();
    TestApp.idleUntil(() -> list.getCount() == 1 && list.getChildCount() == 1);
    assertEquals("Old", text(list.getChildAt(0), R.id.locationName));
  }

  private static int icon(View row, int id) {
    // The drawable resource the icon was created from, which lets the red favourite icon be told
    // from the other one.
    return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  @Test public void rowButtonsShowOnTapAndActOnTheirSpot() {
    long home = spot("Home", System.currentTimeMillis(), 0);
    MainActivity activity = TestApp.start();
    ListView list = history(activity, 1);
    tap(list, 0);
    View row = list.getChildAt(0);
    assertEquals(View.VISIBLE, row.findViewById(R.id.buttonsPanel).getVisibility());

    row.findViewById(R.id.favorite).performClick();
    // The icon turns red and the row's favourite flag is stored as 1.
    TestApp.idleUntil(() -> icon(list.getChildAt(0), R.id.favorite) == R.drawable.ic_favorite_red_24dp);
    assertEquals(1, new LocationDao(activity).getById(home).getFavorite());

    list.getChildAt(0).findViewById(R.id.buttonNavigate).performClick();
    // With no app resolving the navigation intent, the button shows a toast and starts nothing.
    assertEquals(activity.getString(R.string.google_maps_not_found), ShadowToast.getTextOfLatestToast());
    Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=52.5,13.4"))
        .setPackage("com.google.android.apps.maps");
    ResolveInfo maps = new ResolveInfo();
    maps.activityInfo = new ActivityInfo();
    maps.activityInfo.packageName = "com.google.android.apps.maps";
    maps.activityInfo.name = "Maps";
    // Registering a resolver for exactly that intent makes the second click start it with the same
    // URI.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(navigation, maps);
    list.getChildAt(0).findViewById(R.id.buttonNavigate).performClick();
    assertEquals(navigation.getData(), shadowOf(activity).getNextStartedActivity().getData());

    list.getChildAt(0).findViewById(R.id.buttonShare).performClick();
    // The share button starts a chooser; the shared text sits in the wrapped intent.
    Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("My car is parked at Home street (52.5, 13.4)", share.getStringExtra(Intent.EXTRA_TEXT));

    list.getChildAt(0).findViewById(R.id.buttonEdit).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
    ((TextView) edit.findViewById(R.id.edit_name)).setText("Garage");
    edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The row shows the new name once the list has reloaded.
    TestApp.idleUntil(() -> text(list.getChildAt(0), R.id.locationName).equals("Garage"));

    list.getChildAt(0).findViewById(R.id.buttonPark).performClick();
    // The park button's intent carries the spot; starting MainActivity with it makes that spot the
    // car, shown with its edited name.
    MainActivity parked = TestApp.start(shadowOf(activity).getNextStartedActivity());
    assertEquals(home, AppPreferences.getCarLocationId(activity));
    assertEquals("Garage", ((TextView) parked.findViewById(R.id.car_name)).getText().toString());

    tap(list, 0);
    // A second tap on the same row hides its buttons again.
    assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.buttonsPanel).getVisibility());
  }

  @Test public void deleteAsksWhenTheAlertIsOnAndClearsTheCar() throws Exception {
    long car = spot("Car", System.currentTimeMillis(), 0);
    AppPreferences.setCarLocationId(TestApp.app(), car);
    File image = new File(TestApp.app().getFilesDir() + "/map_images", "map" + car + ".jpg");
    image.getParentFile().mkdirs();
    assertTrue(image.createNewFile());
    MainActivity activity = TestApp.start();
    ListView list = history(activity, 1);

    list.getChildAt(0).findViewById(R.id.buttonDelete).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Confirming removes the row, clears the saved car id to 0 and deletes the spot's map image.
    TestApp.idleUntil(() -> list.getCount() == 0);
    assertEquals(0, AppPreferences.getCarLocationId(activity));
    assertFalse(image.exists());

    // with the alert off, a row goes at once and another car stays the car
    PreferenceManager.getDefaultSharedPreferences(activity).edit()
        .putBoolean(activity.getString(R.string.key_delete_alert), false).commit();
    long other = spot("Other", 1L, 0);
    // Kept is inserted right after Other, so its id is other + 1, and being newer it is the first
    // row.
    AppPreferences.setCarLocationId(activity, spot("Kept", 2L, 0));
    TestApp.idleUntil(() -> list.getChildCount() == 2);
    // Row 1 is Other, the older spot; with the alert off there is no dialog to answer.
    list.getChildAt(1).findViewById(R.id.buttonDelete).performClick();
    TestApp.idleUntil(() -> list.getCount() == 1);
    assertNull(new LocationDao(activity).getById(other));
    // Deleting a spot that is not the car leaves the car id alone.
    assertEquals(other + 1, AppPreferences.getCarLocationId(activity));
  }

  @Test public void carParkedOnTheMainTabStandsOutWhenHistoryIsShownAgain() {
    // Map images are turned off, so rows hide mapImage.
    PreferenceManager.getDefaultSharedPreferences(TestApp.app()).edit()
        .putBoolean(TestApp.app().getString(R.string.key_images), false).commit();
    spot("Old", 1L, 0);
    MainActivity activity = TestApp.start();
    ListView list = history(activity, 1);
    ((com.roughike.bottombar.BottomBar) activity.findViewById(R.id.bottom_bar)).getTabAtPosition(0).performClick();
    CarLocation now = new CarLocation("Parking", 1, 2, 5L);
    // Parking is saved straight through MainFragment, as its map panel would do; time 5 is newer
    // than 1, so the car becomes row 0.
    TestApp.page(activity, MainFragment.class).saveParking(now);
    history(activity, 2);
    // Shown again, the history list has read the new row and marks it as the car.
    assertNotNull(list.getChildAt(0).findViewById(R.id.listItemContainer).getBackground());
    assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.mapImage).getVisibility());

    // the car's row, selected, keeps its colour and shows its buttons
    tap(list, 0);
    assertNotNull(list.getChildAt(0).findViewById(R.id.listItemContainer).getBackground());
    assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.buttonsPanel).getVisibility());
  }
}
