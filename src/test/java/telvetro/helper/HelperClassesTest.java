/*
 * Robolectric tests for the shared helper classes. Each test builds its subject on a plain started
 * Activity, drives it through public calls or a directly fired listener, and checks the result
 * through Robolectric shadows or through private fields read by name with ReflectionHelpers. Those
 * fields are read by their exact names, such as etInput, mListView, sndPool and adListener, so
 * renaming one in the helper classes breaks the test that reads it.
 */
package telvetro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.jalletix.compasslevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import telvetro.helper.adcontroller.BannerAdController;
import telvetro.helper.dialog.ShortCutListDialog;
import telvetro.helper.dialog.TextInputDialog;
import telvetro.helper.drawable.BtnBGDrawable;
import telvetro.helper.sensorcontroller.SensorController;
import telvetro.helper.sound.SoundManager;
import telvetro.helper.toast.ToastManager;
import telvetro.helper.view.SizeGetLinearLayout;
import telvetro.helper.view.setting.ViewSetting;
import telvetro.helper.view.style.ViewStyle;

@RunWith(RobolectricTestRunner.class)
public class HelperClassesTest {

	/**
	 * JUnit makes a new instance for each test method, so this initializer gives every test its
	 * own Activity, already taken through create, start and resume by setup().
	 */
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void textInputDialogDropsACharacterThatAFileNameCannotHold() {
		// The true flag turns on the file-name filter; the two-argument dialog built further down
		// passes false and keeps the slash.
		TextInputDialog dlg = new TextInputDialog(act, "a", true);
		dlg.show();
		// The test types into the same EditText that the dialog filters, reached through its
		// private field.
		EditText et = ReflectionHelpers.getField(dlg, "etInput");
		assertEquals("a", dlg.getInputString());
		// Appending "b/" keeps the b and drops the slash, so the text becomes "ab" and the
		// wrong-character toast is posted.
		et.append("b/");
		assertEquals("ab", dlg.getInputString());
		assertEquals(act.getString(R.string.toast_file_name_wrong_char), ShadowToast.getTextOfLatestToast());
		// A character pasted in the middle goes alone; the text after it stays.
		et.setText("a/bc");
		assertEquals("abc", dlg.getInputString());

		TextInputDialog free = new TextInputDialog(act, false);
		free.show();
		((EditText) ReflectionHelpers.getField(free, "etInput")).setText("a/b");
		// With the filter off, the slash is kept as typed.
		assertEquals("a/b", free.getInputString());
	}

	@Test
	public void shortCutListDialogReportsTheTappedRowAndCloses() {
		// The icons and title strings are paired by index, so the list has exactly two rows.
		ShortCutListDialog dlg = new ShortCutListDialog(act, "t",
				new int[] {android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_help},
				new int[] {R.string.help_title_point, R.string.help_title_ver});
		List<Integer> picked = new ArrayList<>();
		// Each index handed to the listener is recorded, so the assertion below can check both the
		// value and that only one call was made.
		dlg.setOnListSelectListener(picked::add);
		dlg.show();
		ListView lv = ReflectionHelpers.getField(dlg, "mListView");
		// Row views exist only after a measure and a layout, here 800 wide and at most 800 high;
		// without them getChildCount would be 0 and there would be no row to click.
		lv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		lv.layout(0, 0, 800, 800);
		assertEquals(2, lv.getChildCount());
		// Clicking the second row must report index 1 and also dismiss the dialog.
		lv.getChildAt(1).performClick();
		assertEquals(List.of(1), picked);
		assertFalse(dlg.isShowing());
	}

	@Test
	public void soundManagerPlaysWithItsVolumeBalanceAndClampedSpeed() {
		SoundManager sm = new SoundManager(act);
		// ShadowSoundPool keys playbacks by the resource id passed to load, which is how
		// getResourcePlaybacks finds them below.
		int id = sm.load(R.string.app_title);
		SoundPool pool = ReflectionHelpers.getField(sm, "sndPool");
		ShadowSoundPool shadow = shadowOf(pool);

		// With volume 0.8 and the default balance, left plays at 0.8 and right at 0.4; a speed of
		// 5 is clamped down to 2.0.
		sm.setVolume(0.8f);
		sm.setSpeed(5f);
		sm.play(id);
		ShadowSoundPool.Playback p = shadow.getResourcePlaybacks(R.string.app_title).get(0);
		assertEquals(0.8f, p.leftVolume, 1e-6);
		assertEquals(0.4f, p.rightVolume, 1e-6);
		assertEquals(2.0f, p.rate, 1e-6);

		// Clearing the record makes get(0) below the second playback rather than the first.
		shadow.clearPlayed();
		// A balance of 1.5 swaps the sides to left 0.4 and right 0.8, and a speed of 0 is raised
		// to the 0.01 lower bound.
		sm.setBalance(1.5f);
		sm.setSpeed(0f);
		sm.play(id);
		p = shadow.getResourcePlaybacks(R.string.app_title).get(0);
		assertEquals(0.4f, p.leftVolume, 1e-6);
		assertEquals(0.8f, p.rightVolume, 1e-6);
		assertEquals(0.01f, p.rate, 1e-6);
	}

	@Test
	public void sizeGetLinearLayoutReportsItsNewSize() {
		SizeGetLinearLayout ll = new SizeGetLinearLayout(act);
		int[] got = new int[4];
		ll.setOnSizeChangeListener((w, h, ow, oh) -> { got[0] = w; got[1] = h; got[2] = ow; got[3] = oh; });
		// Laying out an unsized view at 300 by 200 fires the size callback with the new size first
		// and the old width of 0 after it.
		ll.layout(0, 0, 300, 200);
		assertEquals(300, got[0]);
		assertEquals(200, got[1]);
		assertEquals(0, got[2]);
	}

	@Test
	public void viewStyleColoursTheStatusBar() {
		// The second argument is a colour resource id; the test compares the window's colour with
		// the resolved value.
		ViewStyle.setStatusBarStyle(act, android.R.color.holo_red_dark);
		assertEquals(act.getColor(android.R.color.holo_red_dark), act.getWindow().getStatusBarColor());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void btnBGDrawableDrawsABorderAroundItsGradient() {
		// A green gradient with a red border of width 10 over 100 by 100 bounds.
		BtnBGDrawable d = new BtnBGDrawable(BtnBGDrawable.GRADIENT_GREEN, Color.RED, 10f);
		d.setBounds(0, 0, 100, 100);
		Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		d.draw(new Canvas(bmp));
		// A pixel three rows below the top edge falls inside the border and must be exactly red.
		assertEquals(Color.RED, bmp.getPixel(50, 3));
		// The centre shows the gradient instead: no red at all and a green channel above 0x60.
		int inside = bmp.getPixel(50, 50);
		assertEquals(0, Color.red(inside));
		assertTrue(Color.green(inside) > 0x60);
	}

	@Test
	public void bannerMovesToTheLatestContainerOnTheNextLoad() {
		// The containers get ids 1 and 2 and sit in the content view, so the controller can look
		// them up by id in the activity.
		LinearLayout root = new LinearLayout(act), first = new LinearLayout(act), second = new LinearLayout(act);
		first.setId(1);
		second.setId(2);
		root.addView(first);
		root.addView(second);
		act.setContentView(root);
		BannerAdController bac = new BannerAdController(act);
		// Draining the main looper lets the first request place the banner in container 1.
		bac.bannerAdInLinearLayout(1, AdSize.SMART_BANNER);
		shadowOf(Looper.getMainLooper()).idle();
		View ad = first.getChildAt(0);
		// Asking for container 2 does not move the banner by itself; the move happens when the
		// stored listener's onAdLoaded runs next.
		bac.bannerAdInLinearLayout(2, AdSize.SMART_BANNER);
		// The ads SDK calls onAdLoaded again on each refresh.
		ReflectionHelpers.<AdListener>getField(bac, "adListener").onAdLoaded();
		// The same AdView object is moved to the new parent, not rebuilt, and the old container is
		// left empty.
		assertSame(ad, second.getChildAt(0));
		assertEquals(0, first.getChildCount());
	}

	@Test
	public void toastManagerReplacesTheShownTextInsteadOfQueuing() {
		// The second call reuses the first Toast, changing its text and duration instead of
		// queuing another toast.
		ToastManager.makeToast(act, "one", Toast.LENGTH_SHORT);
		Toast first = ShadowToast.getLatestToast();
		ToastManager.makeToast(act, R.string.help_title_ver, Toast.LENGTH_LONG);
		assertSame(first, ShadowToast.getLatestToast());
		assertEquals(act.getString(R.string.help_title_ver), ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, first.getDuration());
	}

	/**
	 * The controller registers its Context as the sensor listener, so a Context that also
	 * implements SensorEventListener lets the test check for this very object.
	 */
	static class ListeningContext extends ContextWrapper implements SensorEventListener {
		ListeningContext(Context base) { super(base); }
		public void onSensorChanged(SensorEvent event) {}
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	}

	@Test
	public void sensorControllerPicksTheFirstPresentTypeAndIgnoresTypeZero() {
		// Pressure is the only sensor added, so a rotation-vector lookup finds nothing.
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
		shadowOf(sm).addSensor(pressure);
		ListeningContext ctx = new ListeningContext(act);
		SensorController sc = new SensorController(ctx, sm);

		// checkSensorType returns the first type in the array that the device has, skipping the
		// missing rotation vector, and returns 0 when none is present.
		assertEquals(Sensor.TYPE_PRESSURE, sc.checkSensorType(new int[] {Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_PRESSURE}));
		assertEquals(0, sc.checkSensorType(new int[] {Sensor.TYPE_ROTATION_VECTOR}));

		// Type 0 means no sensor, so starting it registers no listener.
		sc.startSensor(0, SensorManager.SENSOR_DELAY_GAME);
		assertFalse(shadowOf(sm).hasListener(ctx));
		sc.startSensor(Sensor.TYPE_PRESSURE, SensorManager.SENSOR_DELAY_GAME);
		assertTrue(shadowOf(sm).hasListener(ctx, pressure));
		// Stopping the type removes the listener for that sensor.
		sc.stopSensor(Sensor.TYPE_PRESSURE);
		assertFalse(shadowOf(sm).hasListener(ctx, pressure));
	}

	@Test
	public void viewSettingKeepsASizeGivenAsZeroAndPicksTheStateDrawable() {
		LinearLayout parent = new LinearLayout(act);
		View v = new View(act);
		parent.addView(v, new LinearLayout.LayoutParams(40, 30));
		// A width of 0 keeps the existing 40 instead of setting 0, while a height of 70 replaces
		// 30.
		ViewSetting.setViewSizeInLinearLayout(v, 0, 70);
		assertEquals(40, v.getLayoutParams().width);
		assertEquals(70, v.getLayoutParams().height);

		Drawable pressed = new ColorDrawable(Color.RED), focused = new ColorDrawable(Color.GREEN), norm = new ColorDrawable(Color.BLUE);
		// The arguments are pressed, focused and normal in that order; the pressed state picks the
		// first one, and an empty state falls back to the normal drawable.
		StateListDrawable sld = ViewSetting.makeStateListDrawable(pressed, focused, norm);
		sld.setState(new int[] {android.R.attr.state_pressed});
		assertSame(pressed, sld.getCurrent());
		sld.setState(new int[] {});
		assertSame(norm, sld.getCurrent());
	}
}
