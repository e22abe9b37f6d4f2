/*
 * Robolectric tests of the leveler screen against a shadow accelerometer, fed by tilt() with the
 * gravity vector for a given pitch and roll. They check that LevelView shows those angles and that
 * calibration zeroes a reading and persists. They also check that the colour button and mode
 * dialog store their choice and reach the view, and that theme and keep-screen-on picked in
 * LevelerSetupAct apply on resume. The last test checks that a phone without an accelerometer gets
 * a dialog that finishes the screen. The view's private fields are read with ReflectionHelpers.
 */
package telvetro.toolbox.leveler.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.jalletix.compasslevel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import telvetro.helper.Constant;
import telvetro.toolbox.leveler.views.LevelView;

@RunWith(RobolectricTestRunner.class)
public class LevelerActTest {

	/**
	 * Standard gravity, about 9.80665 m/s².
	 */
	private static final float G = SensorManager.GRAVITY_EARTH;
	private SensorManager sm;
	private Sensor acc;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		// The same preferences are read by every LevelerAct built in a test, so a recreated
		// activity sees what an earlier one stored.
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** Gravity as the accelerometer reads it with the top edge pitch and the right edge roll degrees down. */
	private void tilt(double pitch, double roll) {
		double p = Math.toRadians(pitch), r = Math.toRadians(roll);
		// The vector always has length G. Worked example: tilt(20, 0) gives {0, -3.354, 9.215},
		// and tilt(0, -15) gives {2.538, 0, 9.472}.
		float[] v = {(float) (-G * Math.sin(r)), (float) (-G * Math.sin(p) * Math.cos(r)), (float) (G * Math.cos(p) * Math.cos(r))};
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(v).build());
	}

	private static LevelView level(LevelerAct act) {
		return act.findViewById(R.id.levelView);
	}

	@Test
	public void aTiltedReadingShowsItsPitchAndRoll() {
		LevelerAct act = Robolectric.buildActivity(LevelerAct.class).setup().get();
		tilt(0, 0);
		assertEquals(0f, level(act).getPitch(), 0.01f);
		assertEquals(0f, level(act).getRoll(), 0.01f);
		tilt(20, 0);
		assertEquals(20f, level(act).getPitch(), 0.01f);
		assertEquals(0f, level(act).getRoll(), 0.01f);
		tilt(0, -15);
		assertEquals(0f, level(act).getPitch(), 0.01f);
		assertEquals(-15f, level(act).getRoll(), 0.01f);
	}

	@Test
	public void calibrationZeroesTheCurrentReadingAndIsKept() {
		LevelerAct act = Robolectric.buildActivity(LevelerAct.class).setup().get();
		// Calibrating at (3, -2) and then sending that same reading must show 0, 0, so the stored
		// reading is subtracted from later ones.
		tilt(3, -2);
		shadowOf(act).clickMenuItem(Constant.MENU_CALIBRATE);
		// Calibration only happens after the confirmation dialog's positive button, and idle()
		// runs what that click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tilt(3, -2);
		assertEquals(0f, level(act).getPitch(), 0.01f);
		assertEquals(0f, level(act).getRoll(), 0.01f);

		// A fresh activity must load the stored offset rather than start uncalibrated.
		act = Robolectric.buildActivity(LevelerAct.class).setup().get();
		tilt(3, -2);
		assertEquals(0f, level(act).getPitch(), 0.01f);
		assertEquals(0f, level(act).getRoll(), 0.01f);
		tilt(0, 0);
		// A flat reading after calibration gives 0 - 3 = -3 pitch and 0 - (-2) = 2 roll.
		assertEquals(-3f, level(act).getPitch(), 0.05f);
		assertEquals(2f, level(act).getRoll(), 0.05f);
	}

	@Test
	public void colourButtonAndModeDialogChangeTheLookAndKeepIt() {
		LevelerAct act = Robolectric.buildActivity(LevelerAct.class).setup().get();
		// Green is the default colour.
		assertEquals(LevelView.COLOR_GREEN, (int) ReflectionHelpers.getField(level(act), "mColor"));
		act.findViewById(R.id.ib_leveler_act_color).performClick();
		assertEquals(LevelView.COLOR_RED, prefs.getInt(LevelerSetupAct.PREF_LEVELER_COLOR, -1));
		// Two more clicks after red come back to green, so the button cycles through three
		// colours. The fourth click leaves red stored, which the recreated activity shows below.
		act.findViewById(R.id.ib_leveler_act_color).performClick();
		act.findViewById(R.id.ib_leveler_act_color).performClick();
		assertEquals(LevelView.COLOR_GREEN, prefs.getInt(LevelerSetupAct.PREF_LEVELER_COLOR, -1));
		act.findViewById(R.id.ib_leveler_act_color).performClick();

		shadowOf(act).clickMenuItem(Constant.MENU_MODE);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, shadowOf(dlg).getItems().length);
		// MODE_SIMPLE is passed as the item position, so the mode values must match the dialog's
		// list order.
		shadowOf(dlg).clickOnItem(LevelView.MODE_SIMPLE);
		assertEquals(LevelView.MODE_SIMPLE, prefs.getInt(LevelerSetupAct.PREF_LEVELER_MODE, -1));
		assertEquals(LevelView.MODE_SIMPLE, (int) ReflectionHelpers.getField(level(act), "mMode"));

		// The recreated activity must take both mode and colour from preferences.
		act = Robolectric.buildActivity(LevelerAct.class).setup().get();
		assertEquals(LevelView.MODE_SIMPLE, (int) ReflectionHelpers.getField(level(act), "mMode"));
		assertEquals(LevelView.COLOR_RED, (int) ReflectionHelpers.getField(level(act), "mColor"));

		assertEquals(4, shadowOf(act).getOptionsMenu().size());
		shadowOf(act).clickMenuItem(Constant.MENU_HELP);
		assertEquals(LevelerHelpAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		shadowOf(act).clickMenuItem(Constant.MENU_SETUP);
		assertEquals(LevelerSetupAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsPickedInSetupReachTheLevel() {
		ActivityController<LevelerAct> ctl = Robolectric.buildActivity(LevelerAct.class).setup();
		LevelerAct act = ctl.get();
		// The theme is light until one is chosen.
		assertEquals("light", ReflectionHelpers.getField(level(act), "mTheme"));
		// Paused so that resume() later makes the same activity reread preferences changed
		// meanwhile.
		ctl.pause();

		LevelerSetupAct setup = Robolectric.buildActivity(LevelerSetupAct.class).setup().get();
		ListPreference theme = (ListPreference) setup.findPreference(LevelerSetupAct.PREF_LEVELER_THEME);
		assertEquals(setup.getString(R.string.setup_summary_select_theme), theme.getSummary().toString());
		// The listener is called directly, which does not save through the preference, so the
		// stored "dark" checked next must be written by the listener itself.
		theme.getOnPreferenceChangeListener().onPreferenceChange(theme, "dark");
		assertEquals(setup.getString(R.string.setup_dark_theme), theme.getSummary().toString());
		assertEquals("dark", prefs.getString(LevelerSetupAct.PREF_LEVELER_THEME, null));
		// Keep-screen-on is written straight to preferences, without the setup screen's checkbox.
		prefs.edit().putBoolean(LevelerSetupAct.PREF_LEVELER_KEEP_SCREEN_ON, true).commit();

		ctl.resume();
		assertEquals("dark", ReflectionHelpers.getField(level(act), "mTheme"));
		// The dark theme is expected to turn the main layout's background black on resume.
		assertEquals(act.getColor(R.color.black), ((ColorDrawable) act.findViewById(R.id.leveler_act_rl_main).getBackground()).getColor());
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void withoutAccelerometerTheDialogClosesTheScreen() {
		// Removed before the activity is built, so it finds no accelerometer on creation.
		shadowOf(sm).removeSensor(acc);
		LevelerAct act = Robolectric.buildActivity(LevelerAct.class).setup().get();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(act.getString(R.string.leveler_dlg_no_sensor_title), shadowOf(dlg).getTitle().toString());
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the button click posted before the test checks that the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
	}
}
