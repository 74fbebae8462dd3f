package unnamed;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Base of the settings screen.
 */
public abstract class BasePreferenceFragment
        extends PreferenceFragmentCompat {
}
