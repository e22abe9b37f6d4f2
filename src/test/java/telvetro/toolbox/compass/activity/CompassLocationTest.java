/*
 * Robolectric tests of how the compass screen gets and uses location. They cover the confirmation
 * notice that gates updates, repeated permission requests after a refusal, the geocoded address
 * line, and the coordinates and true-north correction taken from a fix. The base class supplies
 * permissions, preferences, facing and looper draining, and the shadow LocationManager shows
 * whether update listeners are registered. A shadow geocoder that returns null covers a place with
 * no address.
 */
package telvetro.toolbox.compass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.jalletix.compasslevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import telvetro.toolbox.compass.views.CompassView;

@RunWith(RobolectricTestRunner.class)
public class CompassLocationTest extends CompassTestBase {

	/**
	 * The shadow of this service records the registered update listeners that the tests inspect.
	 */
	private LocationManager lm() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	@Test
	public void confirmDialogComesFirstAndOnlyOkStartsUpdates() {
		grant(CAMERA, FINE, COARSE);
		// Without a stored confirmation, the first dialog on start is the location notice.
		Robolectric.buildActivity(CompassAct.class).setup();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.compass_act_dlg_location_confirm_title), shadowOf(dlg).getTitle().toString());
		// Cancel stores false and registers no location listener.
		dlg.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(shadowOf(lm()).getLocationUpdateListeners().isEmpty());
		assertFalse(prefs.getBoolean("pref_compass_location_confirm", false));

		// A second start asks again; OK stores true and starts location updates.
		Robolectric.buildActivity(CompassAct.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(prefs.getBoolean("pref_compass_location_confirm", false));
		assertFalse(shadowOf(lm()).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void locationGrantedWithTheCameraRefusedStillLeadsToTheLocationNotice() {
		grant(FINE, COARSE);
		shadowOf(app).denyPermissions(CAMERA);
		CompassAct act = Robolectric.buildActivity(CompassAct.class).setup().get();
		// Only the camera is refused, in the answer order camera, fine, coarse, and dialog 101 is
		// still shown.
		answerPermissions(act, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
		assertEquals(Integer.valueOf(101), shadowOf(act).getLastShownDialogId());
	}

	/** A geocoder that answers null for a place without matches, as some do. */
	@Implements(Geocoder.class)
	public static class ShadowGeocoderWithoutMatches {
		/**
		 * The lookup gets null back instead of an empty list.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return null;
		}
	}

	@Test
	@Config(shadows = ShadowGeocoderWithoutMatches.class)
	public void aPlaceWithoutAnAddressLeavesTheAddressEmpty() {
		grant(CAMERA, FINE, COARSE);
		prefs.edit().putBoolean("pref_compass_location_confirm", true).commit();
		CompassAct act = Robolectric.buildActivity(CompassAct.class).setup().get();
		// Running the thread's body on the test thread makes its result available at once;
		// mFullAddress stays null.
		act.new GetAddressThread().run();
		assertNull(ReflectionHelpers.getField(act, "mFullAddress"));
	}

	@Test
	public void aFixFillsCoordinatesDeclinationAndAddressUntilTheScreenIsLeft() throws Exception {
		grant(CAMERA, FINE, COARSE);
		prefs.edit().putBoolean("pref_compass_location_confirm", true).commit();
		ActivityController<CompassAct> ctl = Robolectric.buildActivity(CompassAct.class).setup();
		CompassAct act = ctl.get();
		Address address = new Address(Locale.US);
		address.setSubThoroughfare("21");
		address.setThoroughfare("Harbour Road");
		address.setLocality("Springfield");
		address.setCountryName("Utopia");
		Geocoder geocoder = ReflectionHelpers.getField(act, "mGeocoder");
		// The shadow geocoder returns this single address for the lookup.
		shadowOf(geocoder).setFromLocation(Collections.singletonList(address));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(46.5197);
		fix.setLongitude(6.6323);
		fix.setAltitude(495.04);
		fix.setAccuracy(12f);
		fix.setTime(System.currentTimeMillis());
		// The fix goes to the registered listeners, and the looper is drained so that the posted
		// work runs.
		shadowOf(lm()).simulateLocation(fix);
		idle();

		// Latitude and longitude are shown with seven decimals, so 46.5197 becomes 46.5197000;
		// altitude gets one, so 495.04 becomes 495.0.
		assertEquals(act.getString(R.string.compass_act_tv_latitude_title) + " 46.5197000",
				((TextView) act.findViewById(R.id.compass_act_tv_latitude)).getText().toString());
		assertEquals(act.getString(R.string.compass_act_tv_longitude_title) + " 6.6323000",
				((TextView) act.findViewById(R.id.compass_act_tv_longitude)).getText().toString());
		assertEquals(act.getString(R.string.compass_act_tv_altitude_title) + " 495.0",
				((TextView) act.findViewById(R.id.compass_act_tv_altitude)).getText().toString());

		// Facing magnetic north, true north reads the declination of that place and date.
		float declination = new GeomagneticField(46.5197f, 6.6323f, 495.04f, System.currentTimeMillis()).getDeclination();
		// A declination of more than half a degree keeps the expected bearing clearly apart from
		// 0.
		assertTrue(Math.abs(declination) > 0.5f);
		// The address is filled in off the test thread, so mFullAddress is polled up to 100 times
		// at 20 ms intervals, about 2 seconds at most.
		for (int i = 0; i < 100 && ReflectionHelpers.getField(act, "mFullAddress") == null; i++) Thread.sleep(20);
		face(0f);
		// Adding 360 before the modulo brings a negative declination into the range 0 to 360; for
		// example, -2 becomes 358.
		assertEquals((declination + 360f) % 360f, ((CompassView) act.findViewById(R.id.compassView)).getBearing(), 0.01f);
		TextView addressLine = act.findViewById(R.id.compass_act_tv_address);
		assertEquals(View.VISIBLE, addressLine.getVisibility());
		// The address parts are joined with commas, followed by the ± sign and the 12 m accuracy
		// of the fix.
		assertEquals("21, Harbour Road, Springfield, Utopia \u00B1 12m", addressLine.getText().toString());

		// Pausing and stopping the screen removes every location listener.
		ctl.pause().stop();
		assertTrue(shadowOf(lm()).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void refusedLocationIsAskedAgainFromTheAddressLineThenSentToSettings() {
		grant(CAMERA);
		shadowOf(app).denyPermissions(FINE, COARSE);
		prefs.edit().putBoolean("pref_compass_location_confirm", true).commit();
		CompassAct act = Robolectric.buildActivity(CompassAct.class).setup().get();
		// Location is refused at start, so the launch request uses code 1000.
		assertEquals(1000, shadowOf(act).getLastRequestedPermission().requestCode);
		int[] refused = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
		answerPermissions(act, refused);

		TextView addressLine = act.findViewById(R.id.compass_act_tv_address);
		// With a rationale due, tapping the address line asks again under code 1002, and a second
		// refusal shows dialog 100002.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
		addressLine.performClick();
		assertEquals(1002, shadowOf(act).getLastRequestedPermission().requestCode);
		answerPermissions(act, refused);
		assertEquals(Integer.valueOf(100002), shadowOf(act).getLastShownDialogId());

		// Refused for good: no rationale any more, so the tap goes straight to the settings dialog.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, false);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		addressLine.performClick();
		assertEquals(Integer.valueOf(100002), shadowOf(act).getLastShownDialogId());
		// No listener is registered while location stays refused.
		assertTrue(shadowOf(lm()).getLocationUpdateListeners().isEmpty());
	}
}
