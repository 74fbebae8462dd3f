/*
 * Checks the parking reminder from the map's notification button through the time dialog to the
 * saved time and the alarm. It then follows the notification that NotifyService posts and where
 * tapping it leads. A second test checks that the button shows only for a car parked within the
 * last 24 hours. Each test first stores a car parked a given time ago, grants location, starts the
 * app and reports a GPS fix at the car's spot.
 */
package com.solvelix.findcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solvelix.findcar.notification.NotifyService;
import com.solvelix.findcar.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;
import unnamed.CarLocation;
import unnamed.LocationDao;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

  /**
   * The car and the permission are set before the activity starts, and the fix is reported after
   * it has started.
   */
  private static MainActivity parkedAgo(long millis) {
    CarLocation car = new CarLocation("Parking", 52.52, 13.405, System.currentTimeMillis() - millis);
    AppPreferences.setCarLocationId(TestApp.app(), new LocationDao(TestApp.app()).insertLocation(car));
    TestApp.grantLocation();
    MainActivity activity = TestApp.start();
    TestApp.fix(52.52, 13.405);
    return activity;
  }

  /**
   * The resource id the button's drawable was created from, which tells the off and on icons
   * apart.
   */
  private static int icon(ImageButton button) {
    return shadowOf(button.getDrawable()).getCreatedFromResId();
  }

  @Test public void chosenTimeIsSavedAlarmedAndPostsTheNotification() {
    // Parked ten minutes ago (600,000 ms), well inside 24 hours, so the button shows.
    MainActivity activity = parkedAgo(600_000L);
    ImageButton button = activity.findViewById(R.id.map_notification);
    assertEquals(View.VISIBLE, button.getVisibility());
    assertEquals(R.drawable.ic_notification_off, icon(button));

    button.performClick();
    // Runs the click's posted work so the dialog exists before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((NumberPicker) dialog.findViewById(R.id.hour)).setValue(1);
    ((NumberPicker) dialog.findViewById(R.id.minute)).setValue(6);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    long parked = new LocationDao(activity).getById(AppPreferences.getCarLocationId(activity)).getTime();
    // Hour 1 with minute picker value 6 gives 90 minutes counted from the parking time, not from
    // now; 60 + 30, so the minute value 6 stands for 30 minutes.
    assertEquals(parked + 90 * 60_000L, AppPreferences.getNotificationTime(activity));
    assertEquals(R.drawable.ic_notification_on, icon(button));
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
        (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    // The alarm fires at that same absolute time.
    assertEquals(parked + 90 * 60_000L, alarm.triggerAtTime);
    Intent fired = shadowOf(alarm.operation).getSavedIntent();
    assertEquals(NotifyService.class.getName(), fired.getComponent().getClassName());

    // Runs NotifyService directly with the alarm's intent, as the alarm would, and then reads the
    // notification posted under id 1.
    Robolectric.buildIntentService(NotifyService.class, fired).create().handleIntent();
    Notification posted = shadowOf((NotificationManager) activity.getSystemService(
        Context.NOTIFICATION_SERVICE)).getNotification(1);
    assertEquals(activity.getString(R.string.msg_back_notification),
        shadowOf(posted).getContentText().toString());
    Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

    // opened again, the dialog shows the reminder already set
    button.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The text shows 1 h 30 min, the span from parking, rather than the 80 minutes still left; the
    // pickers come back at 1 and 6.
    assertEquals("1 h 30 min", ((TextView) dialog.findViewById(R.id.time_left)).getText().toString());
    assertEquals(1, ((NumberPicker) dialog.findViewById(R.id.hour)).getValue());
    assertEquals(6, ((NumberPicker) dialog.findViewById(R.id.minute)).getValue());
  }

  @Test public void buttonShowsOnlyWithin24HoursOfParking() {
    // Parking 25 hours ago is past the 24-hour limit, so the button is gone.
    MainActivity activity = parkedAgo(25 * 3_600_000L);
    assertEquals(View.GONE, activity.findViewById(R.id.map_notification).getVisibility());
  }
}
