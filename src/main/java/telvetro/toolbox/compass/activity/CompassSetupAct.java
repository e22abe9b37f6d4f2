/*
 * Settings screen whose preferences are inflated from the compass_setup XML resource.
 */
package telvetro.toolbox.compass.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.jalletix.compasslevel.R;

public class CompassSetupAct extends PreferenceActivity {

	/**
	 * Preference key strings that other code can use to read these settings. A read finds a stored
	 * value only when the string equals the key of a preference in that XML.
	 */
	public static final String 
	PREF_COMPASS_SHOW_INFO = "pref_compass_show_info", 
	PREF_COMPASS_MODE = "pref_compass_mode", 
	PREF_COMPASS_ROTATE_NEEDLE = "pref_compass_rotate_needle", 
	PREF_COMPASS_NORTH_MODE = "pref_compass_north_mode",
	PREF_COMPASS_SHOW_ADDRESS = "pref_compass_show_address",
	PREF_COMPASS_KEEP_SCREEN_ON = "pref_compass_keep_screen_on",
	PREF_COMPASS_LOCATION_CONFIRM = "pref_compass_location_confirm",
	PREF_COMPASS_MODE_NIGHT_COLOR = "pref_compass_mode_night_color";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.compass_setup);
	}
}
