/*
 * Robolectric tests of the compass screen, built on the permission, sensor, preference and looper
 * helpers of its base class. start() grants the camera and both location permissions and stores
 * the location confirmation before building, so the screen comes up without the location notice.
 * The tests read the bearing and direction text, switch modes through the list dialog on menu item
 * 2, feed a pressure reading, remove the rotation sensor, and use the menu entries and the banner
 * slot.
 */
package telvetro.toolbox.compass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.jalletix.compasslevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import telvetro.toolbox.compass.views.CompassView;
import telvetro.toolbox.compass.views.DirectionView;

@RunWith(RobolectricTestRunner.class)
public class CompassActTest extends CompassTestBase {

	private CompassAct start() {
		grant(CAMERA, FINE, COARSE);
		// The stored confirmation skips the location notice that otherwise comes first on a fresh
		// start.
		prefs.edit().putBoolean("pref_compass_location_confirm", true).commit();
		return Robolectric.buildActivity(CompassAct.class).setup().get();
	}

	@Test
	public void facingEastReads90AndE() {
		CompassAct act = start();
		face(90f);
		CompassView cv = act.findViewById(R.id.compassView);
		assertEquals(90f, cv.getBearing(), 0.01f);
		// DirectionView's private text field is read directly; 90 degrees shows as whole degrees,
		// the degree sign and the point E.
		assertEquals("90\u00B0 E", ReflectionHelpers.getField(act.findViewById(R.id.directionView), "text"));
		// -135 wraps to 225, since -135 + 360 = 225, and that bearing falls in the point SW.
		face(-135f);
		assertEquals(225f, cv.getBearing(), 0.01f);
		assertEquals("225\u00B0 SW", ReflectionHelpers.getField(act.findViewById(R.id.directionView), "text"));
	}

	@Test
	public void modePickIsSavedKeptAndDrivesTheOptionButton() {
		CompassAct act = start();
		// Menu item 2 opens the mode list; its four entries are picked by position using the MODE_
		// constants.
		shadowOf(act).clickMenuItem(2);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, shadowOf(dlg).getItems().length);
		shadowOf(dlg).clickOnItem(CompassAct.MODE_3D);
		// The pick is saved under pref_compass_mode and hides the flat compass view in favour of
		// the 3D one.
		assertEquals(CompassAct.MODE_3D, prefs.getInt("pref_compass_mode", -1));
		assertEquals(View.GONE, act.findViewById(R.id.compassView).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.compassView3D).getVisibility());

		// 3D: the option button swaps needle and screen rotation; its icon shows the other choice.
		act = Robolectric.buildActivity(CompassAct.class).setup().get();
		// A newly built activity reads the saved mode back, so the 3D view is shown again.
		assertEquals(View.VISIBLE, act.findViewById(R.id.compassView3D).getVisibility());
		ImageButton option = act.findViewById(R.id.compass_act_ib_option);
		// The icon shows the choice a tap would switch to, which is screen rotation while the
		// needle rotates.
		assertEquals(R.drawable.ic_rotate_screen, shadowOf(option.getDrawable()).getCreatedFromResId());
		option.performClick();
		// One tap sets both the preference and the 3D view's mRotateNeedle to false, and the icon
		// changes to the needle choice.
		assertEquals(false, prefs.getBoolean("pref_compass_rotate_needle", true));
		assertEquals(false, ReflectionHelpers.getField(act.findViewById(R.id.compassView3D), "mRotateNeedle"));
		assertEquals(R.drawable.ic_rotate_needle, shadowOf(option.getDrawable()).getCreatedFromResId());

		// Night: the option button cycles the five colours, 4 wrapping to 0.
		shadowOf(act).clickMenuItem(2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(CompassAct.MODE_NIGHT);
		TextView lat = act.findViewById(R.id.compass_act_tv_latitude);
		int[] colors = {R.color.gray_800, R.color.gray_100, R.color.red_600, R.color.green_600, R.color.blue_600};
		// The colour starts at 0, so tap i stores i % 5 and the fifth tap stores 0 again; a fresh
		// facing call follows each tap before the latitude colour is compared.
		for (int i = 1; i <= 5; i++) {
			option.performClick();
			assertEquals(i % 5, prefs.getInt("pref_compass_mode_night_color", -1));
			face(0f);
			assertEquals(act.getColor(colors[i % 5]), lat.getCurrentTextColor());
		}
		// The camera button is shown in night mode.
		assertEquals(View.VISIBLE, act.findViewById(R.id.compass_act_ib_cam).getVisibility());
	}

	@Test
	public void pressureShowsTheBarometerLine() {
		CompassAct act = start();
		TextView baro = act.findViewById(R.id.compass_act_tv_barometer);
		assertEquals(View.GONE, baro.getVisibility());
		// The reading of 1009.87 is sent straight to the registered listeners, and the line shows
		// it after the title rounded to one decimal, 1009.9.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(pressure)
				.setValues(new float[] {1009.87f}).build());
		face(0f);
		assertEquals(View.VISIBLE, baro.getVisibility());
		assertEquals(act.getString(R.string.compass_act_tv_barometer_title) + " 1009.9", baro.getText().toString());
	}

	@Test
	public void withoutRotationSensorTheDialogClosesTheScreen() {
		// Without the rotation sensor the screen opens the no-sensor dialog, and its positive
		// button leaves the activity finishing.
		shadowOf(sm).removeSensor(rotation);
		CompassAct act = start();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(act.getString(R.string.compass_dlg_no_sensor_title), shadowOf(dlg).getTitle().toString());
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(act.isFinishing());
	}

	@Test
	public void helpMoreAppsAndUpArrow() {
		CompassAct act = start();
		Menu menu = shadowOf(act).getOptionsMenu();
		// Items 1, 2, 5 and 6 are visible. Item 6 starts the compass help screen and item 5 sends
		// a VIEW intent with the store search URI.
		for (int id : new int[] {1, 2, 5, 6}) assertTrue(menu.findItem(id).isVisible());
		shadowOf(act).clickMenuItem(6);
		assertEquals(CompassHelpAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		shadowOf(act).clickMenuItem(5);
		Intent store = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://search?q=pub:TELVETRO"), store.getData());
		// Without an app store the entry does nothing.
		shadowOf(app).checkActivities(true);
		shadowOf(act).clickMenuItem(5);
		// The home item acts as the up arrow and finishes the screen.
		shadowOf(act).clickMenuItem(android.R.id.home);
		assertTrue(act.isFinishing());
	}

	@Test
	public void bannerShowsOnceLoadedAndPrivacyOptionsAreOffered() {
		CompassAct act = start();
		LinearLayout lower = act.findViewById(R.id.compass_act_lower_layout);
		// After start the lower layout holds exactly one child, the AdView.
		assertEquals(1, lower.getChildCount());
		assertTrue(lower.getChildAt(0) instanceof AdView);

		Menu menu = shadowOf(act).getOptionsMenu();
		assertEquals(act.getString(R.string.menu_personalized_ad_settings), menu.findItem(9).getTitle().toString());
		// Item 9 carries the personalised ad settings title, and tapping it posts no toast.
		shadowOf(act).clickMenuItem(9);
		assertNull(ShadowToast.getLatestToast());
	}
}
