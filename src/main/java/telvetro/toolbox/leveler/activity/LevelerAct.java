package telvetro.toolbox.leveler.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jalletix.compasslevel.R;

import telvetro.helper.Constant;
import telvetro.helper.sensorcontroller.SensorController;
import telvetro.toolbox.activity.BaseUpActivity;
import telvetro.toolbox.leveler.views.LevelView;

/**
 * Bubble level: turns accelerometer readings into pitch and roll in degrees, less the stored
 * calibration, and shows them in LevelView. Mode, colour, theme, calibration and keep-screen-on
 * live in the default shared preferences under LevelerSetupAct's keys, and resetPreference reloads
 * them on every create and resume.
 */
public class LevelerAct extends BaseUpActivity implements SensorEventListener {

	private RelativeLayout rl;
	private LevelView levelView;
	private ImageButton ibColor;

	private SensorController sc;
	private int accSensor;

	// Dialog ID
	private final int DLG_NO_SENSOR = 100;

	/** The last raw reading, before the calibration is taken off; Calibrate stores these. */
	private float mRawPitch, mRawRoll;
	private float mCaliPitch, mCaliRoll;
	private int mMode, mColor;
	private String mTheme;
	private boolean mKeepScreenOn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leveler_act);

		rl = findViewById(R.id.leveler_act_rl_main);
		levelView = findViewById(R.id.levelView);
		ibColor = findViewById(R.id.ib_leveler_act_color);

		sc = new SensorController(this, (SensorManager) getSystemService(Context.SENSOR_SERVICE));
		accSensor = sc.checkSensorType(new int[] {Sensor.TYPE_ACCELEROMETER});
		// The level cannot work without an accelerometer: the dialog's OK closes the screen.
		if (accSensor == 0) showDialog(DLG_NO_SENSOR);

		resetPreference();

		// The colour button cycles green, red, blue and back to green.
		ibColor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mColor = (mColor + 1) % 3;
				levelView.setColor(mColor);
				levelView.invalidate();
				PreferenceManager.getDefaultSharedPreferences(LevelerAct.this).edit()
						.putInt(LevelerSetupAct.PREF_LEVELER_COLOR, mColor).apply();
			}
		});
		Log.i(TAG, "onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		resetPreference();
		sc.startSensor(accSensor, SensorManager.SENSOR_DELAY_UI);
		Log.i(TAG, "onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		sc.stopSensor(accSensor);
		Log.i(TAG, "onPause()");
	}

	private void resetPreference() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		mCaliPitch = pref.getFloat(LevelerSetupAct.PREF_LEVELER_CALI_PITCH, 0f);
		mCaliRoll = pref.getFloat(LevelerSetupAct.PREF_LEVELER_CALI_ROLL, 0f);
		mKeepScreenOn = pref.getBoolean(LevelerSetupAct.PREF_LEVELER_KEEP_SCREEN_ON, false);
		mMode = pref.getInt(LevelerSetupAct.PREF_LEVELER_MODE, LevelView.MODE_DEFAULT);
		mColor = pref.getInt(LevelerSetupAct.PREF_LEVELER_COLOR, LevelView.COLOR_GREEN);
		mTheme = pref.getString(LevelerSetupAct.PREF_LEVELER_THEME, "light");

		if (mKeepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		levelView.setMode(mMode);
		levelView.setColor(mColor);
		levelView.setTheme(mTheme);
		rl.setBackgroundColor(r.getColor(mTheme.equals("dark") ? R.color.black : R.color.white));
		levelView.invalidate();
	}

	/**
	 * Pitch and roll come from the direction of gravity: both are 0 lying flat. Pitch grows as the
	 * top edge goes down and roll as the right edge goes down, so the bubbles rise to the high
	 * side as LevelView draws them.
	 */
	public void onSensorChanged(SensorEvent sensorEvent) {
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = sensorEvent.values[0];
			float y = sensorEvent.values[1];
			float z = sensorEvent.values[2];
			mRawPitch = (float) Math.toDegrees(Math.atan2(-y, Math.sqrt(x*x + z*z)));
			mRawRoll = (float) Math.toDegrees(Math.atan2(-x, Math.sqrt(y*y + z*z)));
			levelView.setPitch(mRawPitch - mCaliPitch);
			levelView.setRoll(mRawRoll - mCaliRoll);
			levelView.invalidate();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, Constant.MENU_SETUP, Menu.NONE, R.string.menu_setup);
		menu.add(Menu.NONE, Constant.MENU_MODE, Menu.NONE, R.string.menu_mode);
		menu.add(Menu.NONE, Constant.MENU_CALIBRATE, Menu.NONE, R.string.menu_calibrate);
		menu.add(Menu.NONE, Constant.MENU_HELP, Menu.NONE, R.string.menu_help);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case Constant.MENU_SETUP:
				startActivity(new Intent(this, LevelerSetupAct.class));
				break;
			case Constant.MENU_MODE:
			case Constant.MENU_CALIBRATE:
				showDialog(item.getItemId());
				break;
			case Constant.MENU_HELP:
				startActivity(new Intent(this, LevelerHelpAct.class));
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case Constant.MENU_MODE:
				// The item index is the mode: the array follows MODE_DEFAULT, MODE_SIMPLE.
				dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.dlg_mode_list_title)
					.setItems(R.array.leveler_mode_list, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mMode = which;
							levelView.setMode(mMode);
							levelView.invalidate();
							PreferenceManager.getDefaultSharedPreferences(LevelerAct.this).edit()
									.putInt(LevelerSetupAct.PREF_LEVELER_MODE, mMode).apply();
						}
					})
					.setNegativeButton(R.string.btn_cancel, null)
					.create();
				break;

			case Constant.MENU_CALIBRATE:
				// OK takes the current raw reading as level.
				dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.dlg_calibration_title)
					.setMessage(R.string.dlg_calibration_message)
					.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mCaliPitch = mRawPitch;
							mCaliRoll = mRawRoll;
							PreferenceManager.getDefaultSharedPreferences(LevelerAct.this).edit()
									.putFloat(LevelerSetupAct.PREF_LEVELER_CALI_PITCH, mCaliPitch)
									.putFloat(LevelerSetupAct.PREF_LEVELER_CALI_ROLL, mCaliRoll)
									.apply();
						}
					})
					.setNegativeButton(R.string.btn_cancel, null)
					.create();
				break;

			case DLG_NO_SENSOR:
				dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.leveler_dlg_no_sensor_title)
					.setMessage(R.string.leveler_dlg_no_sensor_message)
					.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							LevelerAct.this.finish();
						}
					})
					.create();
				break;
		}
		return dialog;
	}
}
