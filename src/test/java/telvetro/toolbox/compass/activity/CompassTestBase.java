/*
 * Shared Robolectric fixture for the compass tests. Before each test it registers a
 * rotation-vector sensor and a pressure sensor with the shadow SensorManager and fetches the
 * default shared preferences. Subclasses grant permissions with grant, feed headings with face,
 * answer permission dialogs with answerPermissions and run posted main-thread work with idle.
 * Pressure readings are sent by the tests through sm and pressure directly.
 */
package telvetro.toolbox.compass.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

/** A phone with a rotation-vector and a pressure sensor; the tests pick the permissions. */
public abstract class CompassTestBase {

	protected static final String CAMERA = Manifest.permission.CAMERA;
	protected static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
	protected static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

	protected Application app;
	protected SensorManager sm;
	protected Sensor rotation, pressure;
	protected SharedPreferences prefs;

	@Before
	public void setUpPhone() {
		app = RuntimeEnvironment.getApplication();
		sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Sensors come from ShadowSensor because Sensor has no public constructor, and they must
		// be added to the shadow manager before the activity looks them up.
		rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
		pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
		shadowOf(sm).addSensor(rotation);
		shadowOf(sm).addSensor(pressure);
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	protected void grant(String... permissions) {
		shadowOf(app).grantPermissions(permissions);
	}

	/** The phone lying flat, its top turned by azimuth degrees east of north. */
	protected void face(float azimuth) {
		// A turn of theta about the z axis is the quaternion (0, 0, sin(theta/2), cos(theta/2)),
		// with theta = -azimuth because east of north is clockwise seen from above. For example,
		// face(90) gives half = -45 degrees and the values {0, 0, -0.707, 0.707}.
		double half = Math.toRadians(-azimuth / 2);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
				.setValues(new float[] {0f, 0f, (float) Math.sin(half), (float) Math.cos(half)}).build());
	}

	/** Answers the screen's last permission request, as the system's dialog does. */
	protected static void answerPermissions(Activity act, int... results) {
		ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
		// results should hold one PackageManager grant code per requested permission, in the same
		// order as request.requestedPermissions.
		Intent answer = new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
		// This route is the one Activity uses for permission answers, so the activity's
		// onRequestPermissionsResult receives the request code, names and results.
		shadowOf(act).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
	}

	protected static void idle() {
		// Runs the tasks posted to the main looper, which Robolectric otherwise leaves queued.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
