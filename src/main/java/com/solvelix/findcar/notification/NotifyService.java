/*
 * Builds and posts a notification each time an intent reaches this background worker, and tapping
 * it opens MainActivity on top of its declared parent stack. Every delivery posts under the same
 * id, so a later one replaces the earlier notification instead of adding another.
 */
package com.solvelix.findcar.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.solvelix.findcar.R;
import com.solvelix.findcar.ui.activity.MainActivity;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

public class NotifyService extends IntentService {
  public NotifyService() {
    super("NotifyService");
    // Redelivery makes the system restart the service with the last intent if the process dies
    // before onHandleIntent returns, so the notification is still posted.
    setIntentRedelivery(true);
  }
  /**
   * The incoming intent's extras are never read, so every delivery produces the same notification.
   */
  @Override
  protected void onHandleIntent(Intent intent) {

    // MainActivity's parents go on the stack first and MainActivity last, so Back from the opened
    // screen follows the declared hierarchy.
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    stackBuilder.addParentStack(MainActivity.class);

    Intent parentIntent = new Intent(this, MainActivity.class);
    stackBuilder.addNextIntent(parentIntent);
    // Notification with the app's custom sound that opens MainActivity when tapped
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(this, (String) null).setSmallIcon(R.drawable.ic_notify_icon).setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.msg_back_notification)).setSound(Uri.parse(
            "android.resource://" + getPackageName() + "/" + R.raw.hormonspecifcrecoginizer3))
            .setContentIntent(
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

    NotificationManager mNotificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    mNotificationManager.notify(1, builder.build());
  }
  @Override public IBinder onBind(Intent intent) {
    // Returning null means components cannot bind to this service; it can only be started.
    return null;
  }
}
