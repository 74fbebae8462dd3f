/*
 * A thin wrapper over one private SharedPreferences file named "PREFERENCE_SETTINGS": saveStrings
 * writes asynchronously through apply, and loadString reads a value with a fallback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguagePrefs {

  private static String preferencesName = "PREFERENCE_SETTINGS";

  public static void saveStrings(Context context, String key, String... data) {
    SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = settings.edit();
    // Each value overwrites the same key, so only the last of several values is kept.
    for (String d : data)
      editor.putString(key, d);
    editor.apply();
  }

  public static String loadString(Context context, String key, String defaultVal) {
    SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    return prefs.getString(key, defaultVal);
  }
}
