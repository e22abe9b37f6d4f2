/*
 * Registers or unregisters the given Context as listener for the device's default sensor of a
 * type. checkSensorType picks the first supported type from a preference list; 0 stands for no
 * sensor and makes start and stop do nothing.
 */
package telvetro.helper.sensorcontroller;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.List;

public class SensorController {

	private final String TAG = getClass().getSimpleName();

	private Context ctx;
	private SensorManager sm;

	public SensorController(Context c, SensorManager sensorManager) {
		ctx = c;
		sm = sensorManager;
	}

	public void startSensor(int sensorType, int interval) {
		if (sensorType != 0) {
			try {
				// The Context must implement SensorEventListener; otherwise the cast fails and the
				// exception is only printed.
				sm.registerListener((SensorEventListener) ctx, sm.getDefaultSensor(sensorType), interval);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void stopSensor(int sensorType) {
		if (sensorType != 0) {
			try {
				sm.unregisterListener((SensorEventListener) ctx, sm.getDefaultSensor(sensorType));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int checkSensorType(int[] sensorTypes) {

		List<Sensor> sensors;
		int sensorType = 0;

		sensors = sm.getSensorList(Sensor.TYPE_ALL);

		// The outer loop keeps the caller's order, so {A, B} returns A whenever both exist. When
		// nothing matches, including an empty array, the result is 0.
		for (int i = 0; i < sensorTypes.length; i++) {
			for (int y = 0; y < sensors.size(); y++) {
				if (sensorTypes[i] == sensors.get(y).getType()) {
					sensorType = sensorTypes[i];
					Log.d(TAG, sensors.get(y).getName() + "  " + sensors.get(y).getType());
					break;
				}
			}
			if (sensorType != 0) {
				break;
			}
		}

		return sensorType;
	}
}
