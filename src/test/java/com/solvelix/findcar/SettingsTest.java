/*
 * Covers MainActivity's back handling, the rating dialog shown after repeated starts, and the
 * settings page: version, map type, distance unit, support mail, pro entry and rating. It also
 * follows a language choice from the saved code to the restarted activity's locale, and checks the
 * locales that codes of each form give. The settings page is reached by clicking the third bottom
 * tab. Each preference click drains the main looper, so dialogs and started activities exist
 * before the checks.
 */
package com.solvelix.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.roughike.bottombar.BottomBar;
import com.solvelix.findcar.ui.activity.MainActivity;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.LanguageContextWrapper;
import unnamed.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  /**
   * Tab 2 is the settings page; the fragment is then found among the activity's own fragments.
   */
  private static SettingsFragment settings(MainActivity activity) {
    ((BottomBar) activity.findViewById(R.id.bottom_bar)).getTabAtPosition(2).performClick();
    return TestApp.page(activity, SettingsFragment.class);
  }

  private static void click(PreferenceFragmentCompat settings, int key) {
    settings.findPreference(settings.getString(key)).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void secondBackWithinTwoSecondsCloses() throws InterruptedException {
    MainActivity activity = TestApp.start();
    // Real time, more than the two-second window, passes before the first press, so that press
    // only shows the toast.
    Thread.sleep(2100);
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    // utilcode's toast carries its own view
    TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
    assertEquals(activity.getString(R.string.back_again_to_exist), toast.getText().toString());
    assertFalse(activity.isFinishing());
    // The second press follows at once, within two seconds, and finishes the activity.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test public void ratingDialogShowsOnTheThirdStartOfAWeekOldInstall() {
    // Sets the install time eight days back, past one week.
    shadowOf(TestApp.app().getPackageManager()).getInternalMutablePackageInfo(
        TestApp.app().getPackageName()).firstInstallTime = System.currentTimeMillis() - 8 * 86_400_000L;
    // Each start builds a new activity: the dialog fragment is missing after the first and second
    // starts and present after the third, so the count of starts outlives each activity.
    assertNull(TestApp.start().getSupportFragmentManager().findFragmentByTag("custom-dialog"));
    assertNull(TestApp.start().getSupportFragmentManager().findFragmentByTag("custom-dialog"));
    assertNotNull(TestApp.start().getSupportFragmentManager().findFragmentByTag("custom-dialog"));
  }

  @Test public void settingsScreenEntriesWork() {
    MainActivity activity = TestApp.start();
    SettingsFragment settings = settings(activity);
    assertEquals("Version 1.7", settings.findPreference(settings.getString(R.string.key_version)).getSummary());

    ((ListPreference) settings.findPreference(settings.getString(R.string.key_map_type))).setValue("3");
    // The list stores the string "3", and AppPreferences reads it back as the int 3.
    assertEquals(3, AppPreferences.getMapType(activity));
    ((ListPreference) settings.findPreference(settings.getString(R.string.key_distance_unit)))
        .setValue(activity.getString(R.string.unit_feet));
    // The list value set is the unit_feet resource string; AppPreferences gives it back as feet.
    assertEquals("feet", AppPreferences.getDistanceUnit(activity));

    click(settings, R.string.key_support);
    Intent mail = shadowOf(activity).getNextStartedActivity();
    assertEquals("mailto:support@solvelix.com", mail.getDataString());
    // The subject carries the same version as the summary above.
    assertEquals("Find Car Support 1.7", mail.getStringExtra(Intent.EXTRA_SUBJECT));

    click(settings, R.string.key_pro);
    // Clicking pro starts no activity and leaves the entry enabled.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(settings.findPreference(settings.getString(R.string.key_pro)).isEnabled());

    click(settings, R.string.key_rate);
    // Rating from settings shows the same tagged dialog, held by the settings fragment's child
    // manager rather than the activity's.
    assertNotNull(settings.getChildFragmentManager().findFragmentByTag("custom-dialog"));
  }

  @Test public void chosenLanguageIsSavedAndTheAppRestartsInIt() {
    MainActivity activity = TestApp.start();
    click(settings(activity), R.string.key_language);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ListView languages = (ListView) shadowOf(dialog).getView();
    // Position 0 is Auto and the languages follow by their own names; position 2, Deutsch, is
    // picked.
    assertEquals("Auto", languages.getItemAtPosition(0));
    assertEquals("English", languages.getItemAtPosition(1));
    int german = 2;
    assertEquals("Deutsch", languages.getItemAtPosition(german));
    languages.performItemClick(null, german, german);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Confirming the choice brings up a dialog that asks for a restart.
    assertEquals(activity.getString(R.string.ilib_restart_to_change_config),
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

    // Three seconds on the looper clock let the delayed restart run; its intent is then started as
    // a new activity, whose locale is checked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    MainActivity restarted = TestApp.start(shadowOf(activity).getNextStartedActivity());
    assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
  }

  @Test public void languageCodesTakeTheirForms() {
    Context context = TestApp.app();
    // The Android resource form with r before the region, zh-rTW, gives zh_TW, equal to
    // Locale.TRADITIONAL_CHINESE.
    assertEquals(Locale.TRADITIONAL_CHINESE, locale(LanguageContextWrapper.applyLanguage(context, "zh-rTW")));
    // A hyphenated tag gives both language and country.
    assertEquals(new Locale("pt", "BR"), locale(LanguageContextWrapper.applyLanguage(context, "pt-BR")));
    assertEquals(new Locale("it"), locale(LanguageContextWrapper.applyLanguage(context, "it")));
    // The last code applied, it, is the one saved.
    assertEquals("it", LanguageContextWrapper.getSavedLanguage(context));
  }

  /**
   * The first locale in the configuration of the context that applyLanguage returned.
   */
  private static Locale locale(Context context) {
    return context.getResources().getConfiguration().getLocales().get(0);
  }
}
