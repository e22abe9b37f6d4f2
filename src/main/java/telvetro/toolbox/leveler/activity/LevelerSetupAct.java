/*
 * Shows the leveler's settings screen, loaded from an XML preference resource, and keeps the theme
 * list's summary in step with its value. The PREF_ constants are the preference keys, and only the
 * theme key is read here. The summary is set once from the stored value when the screen is
 * created. It is set again from the change listener, which also stores the new choice itself.
 */
package telvetro.toolbox.leveler.activity;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.jalletix.compasslevel.R;

@SuppressWarnings("deprecation")
public class LevelerSetupAct extends PreferenceActivity {
  /**
   * findPreference below only finds the theme list if PREF_LEVELER_THEME equals the key used in
   * the leveler_setup XML.
   */
  public static final String PREF_LEVELER_CALI_PITCH = "pref_leveler_cali_pitch";
  public static final String PREF_LEVELER_CALI_ROLL = "pref_leveler_cali_roll";
  public static final String PREF_LEVELER_KEEP_SCREEN_ON = "pref_leveler_keep_screen_on";
  public static final String PREF_LEVELER_MODE = "pref_leveler_mode";
  public static final String PREF_LEVELER_COLOR = "pref_leveler_color";
  public static final String PREF_LEVELER_THEME = "pref_leveler_theme";

  private ListPreference prefTheme;
  private String theme;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.leveler_setup);

    prefTheme = (ListPreference) findPreference(PREF_LEVELER_THEME);
    // Null means no theme has been stored yet. Any stored value other than "light" is summarised
    // as the dark theme.
    theme = prefTheme.getValue();
    if (theme == null)
      prefTheme.setSummary(R.string.setup_summary_select_theme);
    else if (theme.equals("light"))
      prefTheme.setSummary(R.string.setup_light_theme);
    else
      prefTheme.setSummary(R.string.setup_dark_theme);
    prefTheme.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        String nTheme = newValue.toString();
        int nIndex;
        // Every value except "light" maps to index 1, so the dark summary and the dark index
        // always go together.
        if (nTheme.equals("light")) {
          preference.setSummary(R.string.setup_light_theme);
          nIndex = 0;
        } else {
          preference.setSummary(R.string.setup_dark_theme);
          nIndex = 1;
        }
        ((ListPreference) preference).setValueIndex(nIndex);
        // Returning false stops the framework from applying newValue itself, so the value set by
        // setValueIndex above is the one kept.
        return false;
      }
    });
  }
}
