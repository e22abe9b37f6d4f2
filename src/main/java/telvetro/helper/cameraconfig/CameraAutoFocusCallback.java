/*
 * Clears the shared CameraManager's onGoingAutoFocus flag when an autofocus pass ends, whether it
 * succeeded or not.
 */
package telvetro.helper.cameraconfig;

import android.hardware.Camera;

final class CameraAutoFocusCallback implements Camera.AutoFocusCallback{
	private final String TAG = getClass().getSimpleName();
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		CameraManager.get().onGoingAutoFocus = false;
	}
}
