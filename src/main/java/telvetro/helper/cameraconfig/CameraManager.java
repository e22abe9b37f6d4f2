package telvetro.helper.cameraconfig;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the one open android.hardware.Camera: opens it on a preview surface, starts and stops the
 * preview, and hands out auto focus and single preview frames.
 */
public final class CameraManager {

	private final String TAG = getClass().getSimpleName();

	private static CameraManager cameraManager;

	public Camera camera;
	private boolean previewing;
	/** Set while an auto focus runs; CameraAutoFocusCallback clears it. */
	boolean onGoingAutoFocus;
	private final CameraAutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback();

	public static void init(Context context) {
		if (cameraManager == null) cameraManager = new CameraManager();
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Opens the first camera facing that way, unless one is open, and shows its preview on the
	 * holder, turned for a portrait screen.
	 */
	public void openDriver(SurfaceHolder holder, int facing) throws IOException {
		if (camera == null) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == facing) {
					try {
						camera = Camera.open(i);
					} catch (RuntimeException e) {
						throw new IOException(e);
					}
				}
			}
			if (camera == null) throw new IOException("No camera facing " + facing);
			camera.setDisplayOrientation(90);
		}
		camera.setPreviewDisplay(holder);
		Log.d(TAG, "openDriver()");
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
		previewing = false;
		onGoingAutoFocus = false;
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
			onGoingAutoFocus = false;
		}
	}

	/** Starts an auto focus unless one is under way. */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing && !onGoingAutoFocus) {
			onGoingAutoFocus = true;
			camera.autoFocus(autoFocusCallback);
		}
	}

	/** Sends the next preview frame to the handler: arg1 and arg2 are its size, obj its data. */
	public void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					Camera.Size size = cam.getParameters().getPreviewSize();
					Message.obtain(handler, message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}
}
