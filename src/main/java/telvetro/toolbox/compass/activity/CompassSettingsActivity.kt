/*
 * Shows the compass settings screen. The activity puts a preference fragment in its content view.
 * The fragment builds its preferences from an XML resource and ties the touch-focus checkbox to
 * the full-auto-focus checkbox. The companion object holds the preference keys, which must match
 * those in the resource, or findPreference returns null and the linking is skipped.
 */
package telvetro.toolbox.compass.activity

import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import com.jalletix.compasslevel.R
import telvetro.toolbox.activity.BaseUpActivity

class CompassSettingsActivity : BaseUpActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replacing whatever sits in android.R.id.content lets the fragment fill the window
        // without a layout file.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, CompassPreferenceFragment())
            .commit()
    }

    class CompassPreferenceFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // With a null rootKey the whole resource hierarchy is inflated.
            setPreferencesFromResource(R.xml.settings_compass, rootKey)

            // Touch auto focus is only enabled while full auto focus is unchecked
            findPreference<CheckBoxPreference>(PREF_COMPASS_FULL_AUTO_FOCUS)?.also { autoFocusSettings ->
                findPreference<CheckBoxPreference>(PREF_COMPASS_TOUCH_AUTO_FOCUS)?.also { touchToFocusSettings ->
                    touchToFocusSettings.isEnabled = (!autoFocusSettings.isChecked)
                    // The listener runs before the new value is stored, so isChecked still holds
                    // the old state and newValue is used instead. Checking the box passes true,
                    // which disables touch focus. Returning true lets the change be saved.
                    autoFocusSettings.setOnPreferenceChangeListener { _, newValue ->
                        touchToFocusSettings.isEnabled = !(newValue as Boolean)
                        true
                    }
                }
            }
        }
    }

    companion object {

        const val PREF_COMPASS_MODE = "pref_compass_mode"

        const val PREF_COMPASS_NORTH_MODE = "pref_compass_north_mode"

        const val PREF_COMPASS_MODE_NIGHT_COLOR = "pref_compass_mode_night_color"

        const val PREF_COMPASS_CURRENT_ZOOM = "pref_compass_current_zoom"

        const val PREF_COMPASS_MULTI_TOUCH_ZOOM = "pref_compass_multi_touch_zoom"

        const val PREF_COMPASS_FULL_AUTO_FOCUS = "pref_compass_full_auto_focus"

        // Only enabled in the settings screen while pref_compass_full_auto_focus is unchecked.
        const val PREF_COMPASS_TOUCH_AUTO_FOCUS = "pref_compass_touch_auto_focus"

        const val PREF_COMPASS_KEEP_SCREEN_ON = "pref_compass_keep_screen_on"

        const val PREF_COMPASS_SHOW_INFO = "pref_compass_show_info"

        const val PREF_COMPASS_ROTATE_NEEDLE = "pref_compass_rotate_needle"

        const val PREF_COMPASS_SHOW_ADDRESS = "pref_compass_show_address"

        const val PREF_COMPASS_LOCATION_CONFIRM = "pref_compass_location_confirm"

        const val PREF_COMPASS_USE_TORCH = "pref_compass_use_torch"
    }
}
