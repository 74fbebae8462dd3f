/*
 * Stores a chosen language code in shared preferences and turns it into a Locale applied to a
 * Context, which is returned wrapped in this class. applySavedLanguage reads the stored code,
 * falling back to the current default language and country, while applyLanguage saves the given
 * code first; both then go through updateLocale, which maps the code to a Locale, makes it the
 * process default and builds a reconfigured Context. showLanguageDialog lists the supported
 * languages, each named in its own language, in a single-choice dialog. On confirmation,
 * onLanguageSelected maps the chosen name back to its code, saves and applies it, shows a blocking
 * message and relaunches the app's launch activity three seconds later.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;

import com.donkihote.ilanguage.language.base.LBaseSupportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"deprecation", "unused"})
public class LanguageContextWrapper extends ContextWrapper {

    public LanguageContextWrapper(Context base) {
        super(base);
    }


    /**
     * Static helpers
     */

    public static Context applySavedLanguage(Context context) {

        return updateLocale(context, getSavedLanguage(context));
    }

    // Saving comes before the update, so a later applySavedLanguage call reproduces this choice.
    public static Context applyLanguage(Context context, String language) {
        saveLanguage(context, language);

        return updateLocale(context, language);
    }

    public static String getSavedLanguage(Context context) {
        // Note the language code by default must respect this format!
        Locale thisLocale = Locale.getDefault();
        // Builds the fallback code, for example "en-US" for English in the US, or just "en" when
        // the locale has no country. Because updateLocale calls Locale.setDefault, this fallback
        // follows the last applied locale once updateLocale has run in the process.
        String defaultLanguage = thisLocale.getLanguage() + (TextUtils.isEmpty(thisLocale.getCountry()) ? "" : "-" + thisLocale.getCountry());

        // The fallback is returned only when nothing has been stored under this key.
        return LanguagePrefs.loadString(context, "com.donkihote.ilanguageLANGUAGE_SELECTED", defaultLanguage);
    }

    /**
     * Internals
     */

    private static void saveLanguage(Context context, String language) {
        LanguagePrefs.saveStrings(context, "com.donkihote.ilanguageLANGUAGE_SELECTED", language);
    }

    // codeLocale must not be null, since equals is called on it. The special code "auto" keeps the
    // device locale; any other code is mapped to a Locale. The caller must use the returned
    // context, because on API 17 and later the passed-in context is left unchanged.
    private static Context updateLocale(Context context, String codeLocale) {

        // This uses the system locale by default, which reflects the device's locale and not the one the app may have already set
        Locale codeLocaleCurrent = Resources.getSystem().getConfiguration().locale;

        // Stays the device locale when the code is "auto".
        Locale locale = codeLocaleCurrent;

        // Unless the code is "auto", pick the locale for the code; otherwise keep the system one
        if(!codeLocale.equals("auto")) {
            switch (codeLocale) {
                // The Chinese codes are matched before the generic split, because
                // "zh-rCN".split("-") gives ["zh", "rCN"] and would produce a country of "rCN".
                case "zh-rCN":
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "zh-rTW":
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                case "zh":
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                default:
                    // This will work for MOST codeSelected languages that the user will change
                    String[] codes = codeLocale.split("-");
                    // "pt-BR" gives Locale("pt", "BR") and "fr" gives Locale("fr"). Any part after
                    // the second hyphen is ignored.
                    if(codes.length <= 1) {
                        // Just a language with no country
                        locale = new Locale(codes[0]);
                    } else {
                        // Has a country
                        locale = new Locale(codes[0], codes[1]);
                    }
                    break;
            }
        }

        // Changes the JVM-wide default, which getSavedLanguage also reads for its fallback.
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        // On API 24 and later, the single-entry LocaleList is set both as the process default and
        // on the configuration, and a new context is created from the configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);

            // Set it to Android N (24)
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);

        } else {
            // Before API 17 there is no configuration context, so the existing Resources are
            // updated in place and the original context is kept.
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return new LanguageContextWrapper(context);
    }

    // currentLanguage is a country code that findLanguageForCountry maps to a supported language.
    // The resulting list puts the "auto" label at index 0 and English at index 1, then that
    // country's language when it is supported, then the remaining languages sorted.
    public static void showLanguageDialog(final LBaseSupportActivity activity, final String currentLanguage) {
        // show MaterialDialog
        String[] arrLanguageSupported = activity.getResources().getStringArray(ResourceIds.ArrayIds.key_language_support);
        List<String> arrListStrings = new ArrayList<String>();

        String defaultItemSelectedText = activity.getString(ResourceIds.StringIds.ilib_auto);
        boolean currentLanguageIsInSupportedList = false;
        // Null when no country entry matches or the entry's language is not supported.
        String lang = findLanguageForCountry(activity, currentLanguage);
        for (String lan : arrLanguageSupported) {

            // Split the locale codes, such as "pt-BR" into language and country so it matches the current Locale system codes
            Locale currentItemLocale;
            String[] codes = lan.split("-");
            if (codes.length > 1) {
                currentItemLocale = new Locale(codes[0], codes[1]);
            } else {
                currentItemLocale = new Locale(lan);
            }

            // The saved code is compared without regard to case. When it matches, its display name
            // becomes the preselection target; otherwise the "auto" label stays the target.
            if (lan.equalsIgnoreCase(getSavedLanguage(activity))) {
                defaultItemSelectedText = currentItemLocale.getDisplayName(currentItemLocale);
            }

            // English is added separately at the top
            if (!lan.equalsIgnoreCase("en")) {
                if(lan.equalsIgnoreCase(lang)) {
                    currentLanguageIsInSupportedList = true;
                }

                // Each name is shown in its own language, for example Locale("de") displays as
                // "Deutsch".
                arrListStrings.add(capitalizeWords(currentItemLocale.getDisplayName(currentItemLocale)));
            }
        }
        // sort languages;
        Collections.sort(arrListStrings);

        //country default language goes right below english
        if (lang != null && !lang.equalsIgnoreCase("en")) {
            // For example, a country mapped to "de" puts "Deutsch" directly above the sorted
            // names; English is inserted above it next.
            if(currentLanguageIsInSupportedList) {
                arrListStrings.add(0, capitalizeWords(new Locale(lang).getDisplayName(new Locale(lang))));
            }
        }

        // add default language (English) on top;
        arrListStrings.add(0, capitalizeWords(new Locale("en").getDisplayName(new Locale("en"))));

        // Inserted last at position 0, so it ends up at index 0, which onLanguageSelected treats
        // as "auto".
        arrListStrings.add(0, capitalizeWords(activity.getString(ResourceIds.StringIds.ilib_auto)));

        // Find the index of the 'defaultItemSelectedText'
        int initialSelectedItemIndex = 0;
        // Takes the first case-insensitive match; the index stays 0 ("auto") when nothing matches.
        for (int i = 0; i < arrListStrings.size(); i++) {
            if (arrListStrings.get(i).equalsIgnoreCase(defaultItemSelectedText)) {
                initialSelectedItemIndex = i;
                break;
            }
        }


        String lang2 = getSavedLanguage(activity);

        final String[] finalArrLanguageSuppported = arrLanguageSupported;
        final int finalInitialSelectedItemIndex = initialSelectedItemIndex;
        final List<String> finalArrListStrings = arrListStrings;
        new MaterialDialog.Builder(activity).
                title(ResourceIds.StringIds.ilib_select_language).
                items(arrListStrings).
                itemsCallbackSingleChoice(initialSelectedItemIndex, LanguageContextWrapper::allowSelection).
                positiveText(android.R.string.ok).
                onPositive((dialog, which) -> onLanguageSelected(finalInitialSelectedItemIndex, activity, finalArrListStrings, finalArrLanguageSuppported, dialog, which)).
                show();
    }

    // Does nothing unless the confirmed index differs from the preselected one. For any index
    // other than 0, the supported codes are searched for one whose display name equals the chosen
    // text without regard to case; this tolerates the capitalization applied by capitalizeWords.
    // When no code matches, nothing is saved and no restart follows.
    private static void onLanguageSelected(int finalInitialSelectedItemIndex, LBaseSupportActivity activity, List<String> finalArrListStrings, String[] finalArrLanguageSuppported, MaterialDialog dialog, DialogAction which) {
        if (dialog.getSelectedIndex() != finalInitialSelectedItemIndex) {
            if (dialog.getSelectedIndex() == 0) {
                applyLanguage(activity, "auto");
                showRestartDialog(activity);
            } else {
                String selectedText = finalArrListStrings.get(dialog.getSelectedIndex());

                // Look up the language code whose display name matches the selected text
                for (String lang : finalArrLanguageSuppported) {

                    String[] codes = lang.split("-");
                    Locale currentItemLocale;
                    if(codes.length > 1) {
                        currentItemLocale = new Locale(codes[0], codes[1]);
                    }
                    else {
                        currentItemLocale = new Locale(lang);
                    }

                    if (selectedText.equalsIgnoreCase(currentItemLocale.getDisplayName(currentItemLocale))) {
                        applyLanguage(activity, lang);

                        showRestartDialog(activity);
                        break;
                    }
                }
            }
        }
    }

    private static void showRestartDialog(LBaseSupportActivity activity) {
        // The message cannot be cancelled, so it stays up until restartApp dismisses it.
        final MaterialDialog message = new MaterialDialog.Builder(activity).content(ResourceIds.StringIds.ilib_restart_to_change_config).cancelable(false).canceledOnTouchOutside(false).show();
        // The no-argument Handler posts to the calling thread's Looper, so this must run on a
        // thread that has one, such as the UI thread.
        new Handler().postDelayed(() -> restartApp(message, activity), 3000L);
    }

    private static void restartApp(MaterialDialog message, LBaseSupportActivity activity) {
        message.dismiss();

        // Relaunches the package's launch activity after the message is dismissed.
        Intent i = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
    }

    // region Dialog Methods

    private static boolean allowSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // Accepting every click lets any item become the selection read in onLanguageSelected.
        return true;
    }

    // A letter is uppercased only at the start or after a space, apostrophe, hyphen or slash; all
    // others are lowercased. For example, "English (United States)" becomes "English (united
    // States)": the "(" takes the capital slot after the space, so the "U" that follows is
    // lowercased.
    private static String capitalizeWords(String language) {
        StringBuilder capitalizedString = new StringBuilder();
        boolean capitalize = true;
        for (char letter : language.toCharArray()) {
            capitalizedString.append(capitalize ? Character.toUpperCase(letter) : Character.toLowerCase(letter));
            capitalize = " '-/".indexOf(letter) >= 0;
        }
        return capitalizedString.toString();
    }

    // Entries are read as "language_COUNTRY". The first entry whose country part matches without
    // regard to case and whose language is in the supported list is returned. Entries without "_"
    // are skipped, and a null country never matches, so the method returns null.
    private static String findLanguageForCountry(Context context, String country) {

        String[] arrCountrySupported = context.getResources().getStringArray(ResourceIds.ArrayIds.CountryCodes);
        List<String> langSupported = Arrays.asList(context.getResources().getStringArray(ResourceIds.ArrayIds.key_language_support));

        for (String co : arrCountrySupported) {
            String[] parts = co.split("_");

            if (parts.length > 1) {
                if(parts[1].equalsIgnoreCase(country)) {
                    if(langSupported.contains(parts[0])) {
                        return parts[0];
                    }
                }
            }
        }
        return null;
    }

    // endregion
}
