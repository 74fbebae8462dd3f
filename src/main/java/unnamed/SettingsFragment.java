/*
 * Settings screen built from a preferences XML resource, with click handlers attached by
 * preference key. It shows the app version, opens a mail app for support, opens a language picker,
 * starts a purchase, and shows a custom dialog with the support address. Each key looked up must
 * exist in the loaded XML, because findPreference returns null for an unknown key.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;

import com.donkihote.ilanguage.language.base.LBaseSupportActivity;

public class SettingsFragment
        extends BasePreferenceFragment {

    /**
     * The arguments bundle is empty and nothing reads from it.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // Must run before any findPreference call, which searches only preferences that are
        // already loaded.
        addPreferencesFromResource(2131886081);
        // The version text "1.7" is formatted into a string resource and shown as the summary.
        findPreference(getString(2131689585)).setSummary(String.format(
                getString(2131689653),
                "1.7"));
        findPreference(getString(2131689584)).setOnPreferenceClickListener(

                new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(
                            Preference preference) {
                        try {

                            // ACTION_VIEW on a mailto URI lets a mail app open a draft addressed
                            // to the support email from AppConfig.
                            Intent shareIntent = new Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("mailto:"
                                            + AppConfig.getInstance().supportEmail));
                            // The subject is the app-name resource followed by " Support 1.7", and
                            // the body starts empty.
                            shareIntent
                                    .putExtra(
                                            "android.intent.extra.SUBJECT",
                                            SettingsFragment.this.getString(2131689513)
                                                    + " Support 1.7");
                            shareIntent.putExtra(
                                    "android.intent.extra.TEXT",
                                    "");
                            SettingsFragment.this.startActivity(
                                    shareIntent);
                        } catch (ActivityNotFoundException ex) {
                            // no app can handle the mail intent
                        }
                        // Returning true marks the click as handled, so no default action follows.
                        return true;
                    }
                });

        findPreference(getString(2131689580)).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(
                            Preference preference) {
                        // The hosting activity must be an LBaseSupportActivity, or the cast throws
                        // ClassCastException; "US" is passed as given.
                        LanguageContextWrapper.showLanguageDialog((LBaseSupportActivity) SettingsFragment.this.getActivity(), "US");
                        return true;
                    }
                });
        findPreference((CharSequence) getString(2131689581)).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(
                            Preference arg0) {
                        // The purchase flow is handed to PurchaseManager, with the activity used
                        // both as context and as host.
                        PurchaseManager.getInstance((Context) SettingsFragment.this
                                .getActivity()).startPurchase(SettingsFragment
                                .this.getActivity());
                        return true;
                    }
                });
        // IS_PREMIUM is parsed from "false", so this branch does not run and the purchase entry
        // stays enabled.
        if (BuildFlags.IS_PREMIUM) findPreference((CharSequence) getString(2131689581))
                .setEnabled(false);

        findPreference(getString(2131689583)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The builder receives the package name and the app name; the dialog is shown in
                // the child fragment manager under the tag "custom-dialog", so it is tied to this
                // fragment's lifecycle.
                new CustomDialog.Builder(SettingsFragment.this.getActivity().getPackageName(), SettingsFragment.this.getString(2131689513))
                        .setEmail(AppConfig.getInstance().supportEmail)
                        .setIcon(2131230810).setCancelable(true)
                        .build()
                        .show(SettingsFragment.this.getChildFragmentManager(),
                                "custom-dialog");
                return true;
            }
        });
    }

}
