/*
 * Robolectric tests of the compass screen's camera preview. setUpCamera registers one back camera
 * as id 0, gives it zoom up to 10 and the flash modes off and torch, and stores the location
 * confirmation and night mode, so every test starts in night mode. closeCamera releases whatever
 * the static CameraManager still holds after each test. A preview needs the camera button tap and
 * then the surface-created callbacks, in that order, which nightModeWithCameraOn and createSurface
 * supply. The tests cover focus, torch, zoom, pause and resume, leaving night mode, a freeze
 * message, a camera that fails to open and a refused camera permission.
 */
package telvetro.toolbox.compass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.jalletix.compasslevel.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import telvetro.helper.cameraconfig.CameraManager;
import telvetro.helper.cameraconfig.CameraPreviewHandler;

@RunWith(RobolectricTestRunner.class)
public class CompassCameraTest extends CompassTestBase {

	@Before
	public void setUpCamera() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// The back camera can zoom and has a torch.
		Camera camera = Camera.open(0);
		Camera.Parameters p = camera.getParameters();
		p.set("zoom-supported", "true");
		p.set("max-zoom", "10");
		shadowOf(p).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
		// The camera is released after setup so the activity can open it itself.
		camera.release();
		// Night mode is saved up front so the camera button is offered as soon as the screen
		// starts.
		prefs.edit().putBoolean("pref_compass_location_confirm", true)
				.putInt("pref_compass_mode", CompassAct.MODE_NIGHT).commit();
	}

	@After
	public void closeCamera() {
		// This runs after each test, so a camera left open does not carry over into the next one.
		if (CameraManager.get() != null) CameraManager.get().closeDriver();
	}

	private CompassAct nightModeWithCameraOn() {
		grant(CAMERA, FINE, COARSE);
		CompassAct act = Robolectric.buildActivity(CompassAct.class).setup().get();
		// The tap makes the SurfaceView visible; the fake surface's callbacks are then fired by
		// hand and the looper is drained before the camera is checked.
		act.findViewById(R.id.compass_act_ib_cam).performClick();
		createSurface(act);
		idle();
		return act;
	}

	private static void createSurface(CompassAct act) {
		SurfaceView sv = act.findViewById(R.id.compass_act_preview_view);
		// Every callback registered on the fake holder receives surfaceCreated with the view's own
		// holder.
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(sv.getHolder());
	}

	@Test
	public void nightModeCameraShowsThePreviewWithFocusTorchAndZoom() {
		grant(CAMERA, FINE, COARSE);
		ActivityController<CompassAct> ctl = Robolectric.buildActivity(CompassAct.class).setup();
		CompassAct act = ctl.get();
		SurfaceView sv = act.findViewById(R.id.compass_act_preview_view);
		assertEquals(View.GONE, sv.getVisibility());

		act.findViewById(R.id.compass_act_ib_cam).performClick();
		assertEquals(View.VISIBLE, sv.getVisibility());
		createSurface(act);
		idle();
		Camera camera = CameraManager.get().camera;
		assertNotNull(camera);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera).isPreviewing());
		// The preview is expected to be turned 90 degrees.
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		// Over the preview the action bar background drops to alpha 0x88.
		ColorDrawable bar = ReflectionHelpers.getField(act.findViewById(androidx.appcompat.R.id.action_bar_container), "mBackground");
		assertEquals(0x88, Color.alpha(bar.getColor()));

		act.findViewById(R.id.compass_act_ib_focus).performClick();
		idle();
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());

		View flash = act.findViewById(R.id.compass_act_ib_flash);
		assertEquals(View.VISIBLE, flash.getVisibility());
		// The flash button toggles between TORCH and OFF, the two modes set up before the test.
		flash.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		flash.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

		SeekBar zoom = act.findViewById(R.id.compass_act_sb_zoom);
		assertEquals(10, zoom.getMax());
		// The listener is called directly with fromUser true. Progress 4 sets zoom 4, on a bar
		// whose maximum equals the camera's max-zoom of 10.
		shadowOf(zoom).getOnSeekBarChangeListener().onProgressChanged(zoom, 4, true);
		assertEquals(4, camera.getParameters().getZoom());

		// Pausing releases the camera; resuming opens a different Camera object, which is
		// previewing again.
		ctl.pause();
		assertTrue(shadowOf(camera).isReleased());
		ctl.resume();
		Camera reopened = CameraManager.get().camera;
		assertNotSame(camera, reopened);
		assertTrue(shadowOf(reopened).isPreviewing());

		shadowOf(act).clickMenuItem(2);
		// Switching to the default mode releases the camera, clears CameraManager's camera field
		// and hides the preview.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(CompassAct.MODE_DEFAULT);
		assertTrue(shadowOf(reopened).isReleased());
		assertNull(CameraManager.get().camera);
		assertEquals(View.GONE, sv.getVisibility());
	}

	@Test
	public void pickingNightModeAgainTurnsTheCameraOffAndOneTapBringsItBack() {
		CompassAct act = nightModeWithCameraOn();
		Camera camera = CameraManager.get().camera;
		shadowOf(act).clickMenuItem(2);
		// Picking night mode while already in it turns the camera off and hides the focus button,
		// and one tap on the camera button shows the preview again.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(CompassAct.MODE_NIGHT);
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(View.INVISIBLE, act.findViewById(R.id.compass_act_ib_focus).getVisibility());
		act.findViewById(R.id.compass_act_ib_cam).performClick();
		assertEquals(View.VISIBLE, act.findViewById(R.id.compass_act_preview_view).getVisibility());
	}

	@Test
	public void aFreezeRequestStopsThePreviewOnTheNextFrame() {
		CompassAct act = nightModeWithCameraOn();
		Camera camera = CameraManager.get().camera;
		// The freeze message alone leaves the preview running; it stops only when the next frame
		// reaches the preview callback.
		Handler preview = ReflectionHelpers.getField(act, "pvHandler");
		preview.sendEmptyMessage(CameraPreviewHandler.MESSAGE_DO_FREEZE_PREVIEW);
		idle();
		assertTrue(shadowOf(camera).isPreviewing());
		shadowOf(camera).invokePreviewCallback(new byte[16]);
		idle();
		assertFalse(shadowOf(camera).isPreviewing());
	}

	@Test
	public void aCameraThatWillNotOpenLeavesTheButtonOff() {
		// With no camera info registered, opening fails, so no camera is held and both the preview
		// and the focus button stay hidden.
		ShadowCamera.clearCameraInfo();
		CompassAct act = nightModeWithCameraOn();
		assertNull(CameraManager.get().camera);
		assertEquals(View.GONE, act.findViewById(R.id.compass_act_preview_view).getVisibility());
		assertEquals(View.INVISIBLE, act.findViewById(R.id.compass_act_ib_focus).getVisibility());
	}

	@Test
	public void withoutCameraPermissionTheButtonAsksThenSendsToSettings() {
		grant(FINE, COARSE);
		shadowOf(app).denyPermissions(CAMERA);
		CompassAct act = Robolectric.buildActivity(CompassAct.class).setup().get();
		// The answers follow the order camera, fine, coarse: only the camera is refused.
		int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
		answerPermissions(act, refused);

		// With a rationale due, a tap requests the camera again under code 1001, and a second
		// refusal shows dialog 100001.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
		act.findViewById(R.id.compass_act_ib_cam).performClick();
		assertEquals(1001, shadowOf(act).getLastRequestedPermission().requestCode);
		answerPermissions(act, refused);
		assertEquals(Integer.valueOf(100001), shadowOf(act).getLastShownDialogId());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// Without a rationale the refusal is final, so the tap goes straight to dialog 100001.
		// Resetting first makes the non-null check prove that a new dialog was shown.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
		ShadowAlertDialog.reset();
		act.findViewById(R.id.compass_act_ib_cam).performClick();
		assertEquals(Integer.valueOf(100001), shadowOf(act).getLastShownDialogId());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
