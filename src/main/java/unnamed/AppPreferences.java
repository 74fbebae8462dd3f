/*
 * Reads and writes app settings in the default SharedPreferences, and formats durations for
 * display. Numeric values such as the notification time, car location id and map type are stored
 * as strings and parsed back on read, so each getter and its setter must agree on key and format.
 * Most keys are taken from string resources, so the key text is resolved at run time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.solvelix.findcar.base.Apploader;

import java.util.concurrent.TimeUnit;

public class AppPreferences {

    public static String NOTIFICATION_TIME_KEY = "notification_time";

    /**
     * Falls back to "0", so an unset value yields 0; a stored value that is not a decimal number
     * makes Long.valueOf throw NumberFormatException.
     */
    public static long getNotificationTime(Context context) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        String time = pref.getString(NOTIFICATION_TIME_KEY, "0");
        Log.e("get", "notification " + time);
        return Long.valueOf(time);
    }

    public static void setNotificationTime(Context context, long timeInMillis) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(NOTIFICATION_TIME_KEY, Long.toString(timeInMillis));
        // commit writes synchronously, so the value is on disk before the method returns.
        editor.commit();
        Log.e("save", "notification " + timeInMillis);
    }

    public static long getCarLocationId(Context context) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        // DatabaseHelper.onCreate writes this same key through setCarLocationId after moving a
        // saved location into the table.
        String id = pref.getString(context.getString(2131689607), "0");
        return Long.valueOf(id);
    }

    public static void setCarLocationId(Context context, long carLocationId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(2131689607), String.valueOf(carLocationId));
        editor.commit();
    }

    public static int getMapType(Context context) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        // The map type defaults to "1" when nothing has been stored.
        String mapType = pref.getString(
                context.getString(
                        2131689620),
                "1");
        return Integer.parseInt(mapType);
    }

    public static void setMapType(Context context, int mapType) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(
                context.getString(
                        2131689620),
                String.valueOf(mapType));
        editor.commit();
    }

    public static String getDistanceUnit(Context context) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        // The default unit is itself a string resource, so an unset preference returns that
        // resource's text.
        return pref.getString(context.getString(2131689624), context.getString(2131689627));
    }

    /**
     * Example: 5,400,000 ms gives 1 hour and 90 % 60 = 30 minutes, formatted with the two-argument
     * string; 2,700,000 ms gives 0 hours, so the minutes-only string is used with 45. Seconds are
     * dropped, and a null time throws when it is unboxed.
     */
    public static String formatDuration(final Long time, Context context) {
        if (TimeUnit.MILLISECONDS.toHours(time) > 0)
            return context.getString(
                    2131689598,
                    TimeUnit.MILLISECONDS.toHours(time),
                    TimeUnit.MILLISECONDS.toMinutes(time) % 60);
        else return context.getString(
                2131689597,
                TimeUnit.MILLISECONDS.toMinutes(time) % 60);
    }

    public static boolean isNotificationEnabled(Context context) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so notifications count as enabled until the preference is stored as
        // false.
        return pref.getBoolean(context.getString(2131689616), true);
    }

    public static boolean isAlertEnabled(Context context) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        // The key is resolved through Apploader.context; like the notification flag, the value
        // defaults to true.
        return pref.getBoolean(Apploader.context.getString(2131689612),
                true);
    }
}
