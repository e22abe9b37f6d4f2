/*
 * Drives the compass screen through its settings screen and back under Robolectric, on the phone
 * that CompassTestBase sets up. It grants camera and both location permissions, checks the bearing
 * with a declination set, and follows the menu into CompassSettingsActivity. There it checks the
 * default checkboxes and flips some of them, then resumes the same compass activity to see the new
 * settings in effect. A second test checks that CompassSetupAct still offers four preference keys.
 */
package telvetro.toolbox.compass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.jalletix.compasslevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;

import telvetro.toolbox.compass.views.CompassView;

@RunWith(RobolectricTestRunner.class)
public class CompassSettingsTest extends CompassTestBase {

	@Test
	public void setupOpensTheSettingsWhoseChangesTheCompassFollows() {
		grant(CAMERA, FINE, COARSE);
		// Written before setup() so the value is already stored when the activity is created; the
		// key is a raw string, not a constant.
		prefs.edit().putBoolean("pref_compass_location_confirm", true).commit();
		ActivityController<CompassAct> compass = Robolectric.buildActivity(CompassAct.class).setup();
		CompassAct act = compass.get();
		CompassView cv = act.findViewById(R.id.compassView);
		// With declination 10 and the phone facing 0 degrees, a bearing of 10 means the
		// declination is added while north mode is on: 0 + 10 = 10.
		cv.setDeclination(10f);
		face(0f);
		assertEquals(10f, cv.getBearing(), 0.01f);

		// The menu item with id 1 is expected to start the settings screen for a result.
		shadowOf(act).clickMenuItem(1);
		ShadowActivity.IntentForResult setup = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(CompassSettingsActivity.class.getName(), setup.intent.getComponent().getClassName());
		// Pausing and stopping here lets restart().start().resume() later replay the return from
		// settings on the same activity, so cv stays the view that is checked.
		compass.pause().stop();

		// Built from the captured intent so the settings screen gets exactly what the compass
		// sent.
		CompassSettingsActivity settings = Robolectric.buildActivity(CompassSettingsActivity.class, setup.intent).setup().get();
		// The cast fails if the content container does not hold a PreferenceFragmentCompat.
		PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
		CheckBoxPreference north = fragment.findPreference(CompassSettingsActivity.PREF_COMPASS_NORTH_MODE);
		CheckBoxPreference info = fragment.findPreference(CompassSettingsActivity.PREF_COMPASS_SHOW_INFO);
		CheckBoxPreference screenOn = fragment.findPreference(CompassSettingsActivity.PREF_COMPASS_KEEP_SCREEN_ON);
		CheckBoxPreference fullFocus = fragment.findPreference(CompassSettingsActivity.PREF_COMPASS_FULL_AUTO_FOCUS);
		CheckBoxPreference touchFocus = fragment.findPreference(CompassSettingsActivity.PREF_COMPASS_TOUCH_AUTO_FOCUS);
		assertNotNull(fragment.findPreference(CompassSettingsActivity.PREF_COMPASS_SHOW_ADDRESS));
		// Defaults: north mode and info on, keep-screen-on off.
		assertTrue(north.isChecked());
		assertTrue(info.isChecked());
		assertFalse(screenOn.isChecked());

		// The two autofocus options exclude each other: checking full autofocus disables touch
		// autofocus, and unchecking it enables touch autofocus again.
		assertTrue(touchFocus.isEnabled());
		fullFocus.performClick();
		assertTrue(fullFocus.isChecked());
		assertFalse(touchFocus.isEnabled());
		fullFocus.performClick();
		assertTrue(touchFocus.isEnabled());

		// Each click toggles a checkbox: north mode off, info off, keep-screen-on on.
		north.performClick();
		info.performClick();
		screenOn.performClick();
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());

		compass.restart().start().resume();
		face(0f);
		// With north mode now off, the same 0-degree heading reads 0 rather than 10, because the
		// declination is no longer added.
		assertEquals(0f, cv.getBearing(), 0.01f);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(pressure).setValues(new float[] {1000f}).build());
		face(0f);
		// A pressure reading followed by a rotation reading has arrived, yet the barometer text
		// stays hidden because show-info was turned off.
		assertEquals(View.GONE, act.findViewById(R.id.compass_act_tv_barometer).getVisibility());
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void compassSetupStillOpensWithItsFourSettings() {
		CompassSetupAct setup = Robolectric.buildActivity(CompassSetupAct.class).setup().get();
		for (String key : new String[] {CompassSetupAct.PREF_COMPASS_NORTH_MODE, CompassSetupAct.PREF_COMPASS_SHOW_ADDRESS,
				CompassSetupAct.PREF_COMPASS_SHOW_INFO, CompassSetupAct.PREF_COMPASS_KEEP_SCREEN_ON})
			assertNotNull(key, setup.findPreference(key));
	}
}
