/*
 * Runs a compass screen that turns rotation-vector readings into bearings for a 2D or 3D compass,
 * reads the pressure sensor, and follows the device location through the fused location client.
 * Each location fix sets latitude, longitude, altitude and magnetic declination, and starts a
 * background geocoder lookup for the address text. In night mode, an optional back-camera preview
 * sits behind the compass. Lifecycle callbacks start and stop the sensors, location updates and
 * camera. Runtime-permission results and system-settings returns are routed by request codes 1000,
 * 1001 and 1002. The mode, night colour and display switches live in default shared preferences,
 * and resetPreference reloads them on every create and resume.
 */
package telvetro.toolbox.compass.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;

import com.jalletix.compasslevel.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import telvetro.helper.Constant;
import telvetro.helper.Static;
import telvetro.helper.adcontroller.BannerAdController;
import telvetro.helper.addressbuilder.AddressBuilder;
import telvetro.helper.cameraconfig.CameraManager;
import telvetro.helper.cameraconfig.CameraPreviewHandler;
import telvetro.helper.graphic.ColorControl;
import telvetro.helper.sensorcontroller.SensorController;
import telvetro.helper.view.setting.ViewSetting;
import telvetro.toolbox.activity.BaseUpActivity;
import telvetro.toolbox.compass.views.CompassView;
import telvetro.toolbox.compass.views.CompassView3D;
import telvetro.toolbox.compass.views.DirectionView;

/**
 * Receives rotation-vector and pressure events through onSensorChanged. Learns when the camera
 * preview surface exists through the SurfaceHolder callbacks, because the camera can only be
 * started once that surface is present.
 */
public class CompassAct extends BaseUpActivity implements SensorEventListener, SurfaceHolder.Callback {
	
	private ActionBar actionBar;
	/**
	 * cdSolid is the opaque action-bar background used while the camera is closed. cdTrans is the
	 * see-through one used while the preview shows.
	 */
	private ColorDrawable cdSolid, cdTrans;

	private DirectionView directionView;
	private CompassView compassView;
	private CompassView3D compassView3D;

	private TextView mTvAddress, mTvLongitude, mTvLatitude, mTvAltitude, mTvBarometer;
	private ImageButton ibOption, ibFocus, ibFlash, ibCam;
	private RelativeLayout rl;
	private FrameLayout flCompass;
	private SurfaceView surfaceView;
	private SeekBar sbZoomControl;

	private Geocoder mGeocoder;
	private Address mAddress;
	private String mFullAddress;

	private CameraPreviewHandler pvHandler;
	private SurfaceHolder surfaceHolder;
	/**
	 * Set true in surfaceCreated and false in surfaceDestroyed. startCamera is only called from
	 * onResume or cameraOnOff while this is true.
	 */
	private boolean hasSurface;
	
	// ************************* 나침반에서 사용하는 변수 선언 *************************
	private int oriSensor, pressureSensor;

	public static final int MODE_DEFAULT = 0;
	public static final int MODE_AIRCRAFT = 1;
	public static final int MODE_3D = 2;
	public static final int MODE_NIGHT = 3;

	/**
	 * isCameraOn is the user's wish for a preview, and it survives pause and resume so the camera
	 * can reopen. isDlgClosed is true when a permission dialog was closed by one of its buttons
	 * rather than dismissed some other way.
	 */
	private boolean isCameraOn, isDlgClosed;
	/**
	 * isFlashOK and isZoomOK are filled in by initControl from the opened camera. isFlashOn is the
	 * torch state toggled by the flash button through setFlashOnOff.
	 */
	private boolean isFlashOK, isZoomOK, isFlashOn;
	/**
	 * mMaxZoomLevel becomes the zoom seek bar's maximum. mZoomLevel is kept across camera reopen,
	 * so the message handler can apply it again.
	 */
	private int mMaxZoomLevel, mZoomLevel;
	private Camera mCamera;
	private Camera.Parameters mParameters;

	// Handler message
	private final int MESSAGE_START_CAMERA = 0;

	// Dialog ID
	private final int DLG_NO_SENSOR = 100;
	private final int DLG_LOCATION_CONFIRM = 101;

	// ************************* 위치 서비스 관련 변수 선언 *************************
	private FusedLocationProviderClient fusedLocationClient;
	private LocationRequest locationRequest;
	private Location mLastLocation;
	private SensorController sc;

	/**
	 * These go to createLocationRequest: a 10000 ms desired interval, updates no faster than every
	 * 5000 ms, and a minimum movement of 10 metres.
	 */
	private final int UPDATE_INTERVAL = 1000 * 10; // 10 seconds
	private final int FASTEST_INTERVAL = 1000 * 5; // 5 seconds
	private final int DISPLACEMENT = 10; // 10 meters

	/**
	 * mMode holds one of the MODE_* values and is clamped to at most MODE_NIGHT when loaded.
	 * mModeNightColor cycles from 0 to 4 and picks the text, button and background colours in
	 * night mode.
	 */
	private int mMode, mModeNightColor;
	/**
	 * These are filled from the last location fix, and mBarometer from the pressure sensor in hPa.
	 * resetAddressText hides each line while its value is exactly 0.0.
	 */
	private double mLatitude, mLongitude, mAltitude, mBarometer;
	/**
	 * mDeclination comes from GeomagneticField on each location fix. It is passed to compassView
	 * and added to the 3D yaw when true north is selected.
	 */
	private float mAccuracy, mDeclination;
	private boolean mKeepScreenOn = false;
	/**
	 * Persisted as pref_compass_location_confirm. Until it is true, location updates are not
	 * started and the location confirm dialog is shown instead.
	 */
	private boolean mLocationInfoConfirm = false;
	private boolean mTrueNorth = true;
	private boolean mShowAddress = true;
	private boolean mShowInfo = true;
	private boolean isRotateNeedle = true;

	// ************************* 위치 서비스 관련 변수 선언 끝 *************************

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The indices are used all over this class: 0 is the camera, and 1 and 2 are fine and
		// coarse location. Location counts as granted when either 1 or 2 is granted.
		permissions = new String[] {
				Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION
		};
		super.setContentView(R.layout.compass_act);
		this.bac = new BannerAdController(this, 0, R.id.compass_act_lower_layout);
		// Loads the preferences before the permission branch below, because that branch reads
		// mLocationInfoConfirm.
		resetPreference();

		// Request the required permissions if they are not granted yet
		if (needCheckPermissions(permissions)) {
			ActivityCompat.requestPermissions(this, permissions, 1000);
		} else {
			// The client is built before createLocationRequest on every path here. So whenever
			// locationRequest is non-null, startLocationUpdates also has a non-null
			// fusedLocationClient.
			if (!mLocationInfoConfirm) {
				showDialog(DLG_LOCATION_CONFIRM);
			} else {
				// Check if play services are available
				if (checkPlayServices()) {
					buildGoogleApiClient();
					if (checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED ||
							checkSelfPermission(permissions[2]) == PackageManager.PERMISSION_GRANTED) {
						createLocationRequest();
						// Start location updates
						startLocationUpdates();
					}
				}
			}
		}

		cdSolid = new ColorDrawable(r.getColor(R.color.red_500));
		// Subtracting 0x77000000 lowers only the top (alpha) byte of the ARGB int. An opaque
		// colour with alpha 0xFF ends up at 0x88, so the action bar becomes partly see-through
		// while the preview runs.
		cdTrans = new ColorDrawable(r.getColor(R.color.red_500) - 0x77000000);
		actionBar = getSupportActionBar();

		sc = new SensorController(this, (SensorManager) this.getSystemService(Context.SENSOR_SERVICE));
		// TYPE_ROTATION_VECTOR 센서 처리가 가능하면 값이 들어있는 센서의 ID를 받고,
		// 아니면 0을 받음
		oriSensor = sc.checkSensorType(new int[] {Sensor.TYPE_ROTATION_VECTOR});
		// 압력계 사용이 가능한지 살펴봄
		pressureSensor = sc.checkSensorType(new int[] {Sensor.TYPE_PRESSURE});

		// The dialog's only button finishes the activity, because the compass cannot work without
		// a rotation-vector sensor.
		if (oriSensor == 0) showDialog(DLG_NO_SENSOR);

		rl = findViewById(R.id.compass_act_rl_layout);
		flCompass = findViewById(R.id.compass_act_fl_compass);
		directionView = findViewById(R.id.directionView);
		compassView = findViewById(R.id.compassView);
		compassView3D = findViewById(R.id.compassView3D);
		mTvAddress = findViewById(R.id.compass_act_tv_address);
		mTvLongitude = findViewById(R.id.compass_act_tv_longitude);
		mTvLatitude = findViewById(R.id.compass_act_tv_latitude);
		mTvAltitude = findViewById(R.id.compass_act_tv_altitude);
		mTvBarometer = findViewById(R.id.compass_act_tv_barometer);
		ibOption = findViewById(R.id.compass_act_ib_option);
		ibFlash = findViewById(R.id.compass_act_ib_flash);
		ibFocus = findViewById(R.id.compass_act_ib_focus);
		ibCam = findViewById(R.id.compass_act_ib_cam);
		sbZoomControl = findViewById(R.id.compass_act_sb_zoom);

		surfaceView = findViewById(R.id.compass_act_preview_view);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// A transparent surface format lets the compass views and backgrounds show over or around
		// the preview.
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);

		flCompass.setPadding(0, 0, 0, pad*6);
		// The 3D compass is made square at 95% of the screen width. For example, screenW 1080
		// gives 1026 by 1026 pixels.
		ViewSetting.setViewSizeInLinearLayout(compassView3D, (int) (screenW*0.95f), (int) (screenW*0.95f));

		// No preview handler exists until initCamera creates one. closeCamera sets it back to
		// null.
		pvHandler = null;
		hasSurface = false;
		
		// A tap on the address line only does something when both location permissions are denied.
		// It asks for them again when needCheckPermissions says it may, and otherwise shows the
		// dialog that sends the user to the app's system settings.
		mTvAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Check if permissions are revoked or not.
				if (checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED &&
						checkSelfPermission(permissions[2]) != PackageManager.PERMISSION_GRANTED) {
					Log.i(TAG, "Some permissions are revoked");
					if (needCheckPermissions(permissions[1]) || needCheckPermissions(permissions[2])) {
						ActivityCompat.requestPermissions(
								CompassAct.this, permissions, 1002);
					} else {
						showDialog(100002);
					}
				}
			}
		});
		sbZoomControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags change the zoom. The handler's programmatic setProgress call has
				// fromUser false, so it does not apply the zoom a second time.
				if (fromUser) {
					mZoomLevel = progress;
					setZoomLevel(mZoomLevel);
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		ibFocus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doAutoFocus();
			}
		});
		ibFlash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// setFlashOnOff returns the new torch state, and it returns the input unchanged
				// when no camera parameters are loaded yet.
				isFlashOn = setFlashOnOff(isFlashOn);
			}
		});
		ibOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mMode == MODE_NIGHT) {
					// Night colours wrap around: 0, 1, 2, 3, 4, then back to 0.
					if(mModeNightColor == 4) mModeNightColor = 0;
					else mModeNightColor++;
					compassView.setModeNightColor(mModeNightColor);
					directionView.setModeNightColor(mModeNightColor);

					resetBackColorState();

					SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(CompassAct.this).edit();
					prefs.putInt("pref_compass_mode_night_color", mModeNightColor);
					prefs.apply();
				}
				else if(mMode == MODE_3D) {
					// In 3D mode the option button swaps between turning the needle and turning
					// the screen, and stores the choice under pref_compass_rotate_needle.
					isRotateNeedle = !isRotateNeedle;
					compassView3D.setRotateNeedle(isRotateNeedle);

					SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(CompassAct.this).edit();
					prefs.putBoolean("pref_compass_rotate_needle", isRotateNeedle);
					prefs.apply();
				}
				resetButtonState();
			}
		});
		ibCam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without camera permission, the request code 1001 result or the settings dialog
				// 100001 leads back to cameraOnOff once the permission is granted.
				if(checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
					cameraOnOff();
				} else {
					if (needCheckPermissions(permissions[0])) {
						ActivityCompat.requestPermissions(
								CompassAct.this, permissions, 1001);
					} else {
						showDialog(100001);
					}
				}
			}
		});
		Log.i(TAG, "onCreate()");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new Geocoder is made on each start. GetAddressThread uses it for reverse lookups.
		mGeocoder = new Geocoder(this);
		Log.i(TAG, "onStart()");
	}
	
	protected void onResume() {
		super.onResume();
		// Resuming the periodic location updates
		resetPreference();
		checkPlayServices();
		// This only has an effect once createLocationRequest has run on one of the permission or
		// confirm paths.
		startLocationUpdates();
		
		// Pushes the current mode and true-north flag into the views and redraws them with a zero
		// bearing before the first sensor event arrives.
		updateOrientation(0.0f, 0.0f, 0.0f);
		compassView.setMode(mMode);
		compassView.setModeNightColor(mModeNightColor);
		directionView.setMode(mMode);
		directionView.setModeNightColor(mModeNightColor);
		compassView3D.setRotateNeedle(isRotateNeedle);

		// Both sensors use the game rate. A stopped or missing sensor id is handed to
		// SensorController as is.
		sc.startSensor(oriSensor, SensorManager.SENSOR_DELAY_GAME);
		sc.startSensor(pressureSensor, SensorManager.SENSOR_DELAY_GAME);
		
		// The camera is reopened here only if the user had it on and the surface still exists. If
		// the surface is not ready yet, surfaceCreated starts the camera instead.
		if(isCameraOn && hasSurface) {
			startCamera();
			ibFlash.setImageResource(R.drawable.ic_flash_on);
		}

		resetAddressText();
		resetButtonState();
		resetBackColorState();
		resetCompassViewState();
		Log.i(TAG, "onResume()");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The camera is released on pause, but isCameraOn is kept, so onResume or surfaceCreated
		// can reopen it.
		if(checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) closeCamera();
		Log.i(TAG, "onPause()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the location-confirm flag is written here. The other settings are stored as soon as
		// they change.
		savePreferences();
		// Stopping sensor updates when the activity is stopped.
		sc.stopSensor(oriSensor);
		sc.stopSensor(pressureSensor);
		stopLocationUpdates();
		Log.i(TAG, "onStop()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping again here is harmless, because stopLocationUpdates checks for a null client
		// and callback.
		sc.stopSensor(oriSensor);
		sc.stopSensor(pressureSensor);
		stopLocationUpdates();
		Log.i(TAG, "onDestroy()");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e(TAG, "requestCode = " + requestCode);
		// Codes 1001 and 1002 come back from the app-details settings screen opened by the
		// permission dialogs. The permission is checked again because the user may or may not have
		// changed it there.
		if (requestCode == 1001) {
			if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
				cameraOnOff();
			} else {
				Toast.makeText(this, R.string.toast_need_camera_permission, Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == 1002) {
			// A grant of either fine or coarse location is enough to build the client, create the
			// request and start updates.
			if (checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED ||
					checkSelfPermission(permissions[2]) == PackageManager.PERMISSION_GRANTED) {
				if (checkPlayServices()) {
					buildGoogleApiClient();
					createLocationRequest();
					startLocationUpdates();
				}
			} else {
				Toast.makeText(this, R.string.toast_need_location_permission, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Inside this method, permissions is the array the system returns. Every request in this
		// class passes the full three-entry field, so indices 0 to 2 mean the same things as
		// elsewhere.
		storePermissionResultToPreference(permissions);
		switch (requestCode) {
			case 1000:
				// Request code 1000 is the first-launch request for all three permissions. A
				// refusal of any shows the toast. Location work starts if location was granted,
				// whatever the camera answer, and even then the user must first confirm the
				// location notice.
				if (!isAllPermissionsGranted(permissions)) {
					Toast.makeText(this, R.string.toast_need_permission, Toast.LENGTH_LONG).show();
				}
				if (checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED ||
						checkSelfPermission(permissions[2]) == PackageManager.PERMISSION_GRANTED) {
					if (!mLocationInfoConfirm) {
						showDialog(DLG_LOCATION_CONFIRM);
					} else {
						if (checkPlayServices()) {
							buildGoogleApiClient();
							createLocationRequest();
							startLocationUpdates();
						}
					}
				}
				break;
			case 1001:
				// Request code 1001 comes from the camera button. A grant turns the preview on
				// straight away, and a denial offers the settings dialog.
				if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
					cameraOnOff();
				} else {
					showDialog(100001);
				}
				break;
			case 1002:
				// Request code 1002 comes from tapping the address. The flow is the same as the
				// first launch, but only the location permissions count.
				if (checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED ||
						checkSelfPermission(permissions[2]) == PackageManager.PERMISSION_GRANTED) {
					if (!mLocationInfoConfirm) {
						showDialog(DLG_LOCATION_CONFIRM);
					} else {
						if (checkPlayServices()) {
							buildGoogleApiClient();
							createLocationRequest();
							startLocationUpdates();
						}
					}
				} else {
					showDialog(100002);
				}
				break;
		}
	}

	public void onSensorChanged(SensorEvent sensorEvent) {
		// compassView is checked because sensor events can arrive before findViewById has run.
		if ((sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) && compassView != null) {
			float[] mRotationMatrix = new float[16];
			float[] mOrientations = new float[3];

			// Convert the rotation-vector to a 4x4 matrix.
			SensorManager.getRotationMatrixFromVector(mRotationMatrix, sensorEvent.values);
			// Using the Rotation vector sensor we'll populate our orientation float array
			// values[0]: Azimuth, rotation around the Z axis.
			// values[1]: Pitch, rotation around the X axis.
			// values[2]: Roll, rotation around the Y axis.
			SensorManager.getOrientation(mRotationMatrix, mOrientations);

			// getOrientation returns radians: index 0 is azimuth, 1 is pitch and 2 is roll.
			// Azimuth lies between -π and π, so it is moved into 0 to 360 below.
			float x = (float) Math.toDegrees(mOrientations[1]);
			float y = (float) Math.toDegrees(mOrientations[0]);
			float z = (float) Math.toDegrees(mOrientations[2]);
			// For example, an azimuth of -90 degrees becomes 360 - 90 = 270 degrees.
			if (y < 0.0) {
				y = 360f + y; // convert to 0 ~ 360 format
			}

			// The Y-axis (roll) angle is passed first and the X-axis angle last. updateOrientation
			// feeds its first argument, negated, into angleX of the 3D view.
			updateOrientation(z, y, x);
		}
		if (sensorEvent.sensor.getType() == Sensor.TYPE_PRESSURE) {
			// The value is only stored. It shows up the next time resetAddressText runs, and that
			// happens on every orientation update.
			mBarometer = sensorEvent.values[0]; // pressure of hPa
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated()");
		// If the user already wanted the preview, for example after a resume, the camera starts
		// here once the surface exists.
		hasSurface = true;
		if(isCameraOn) {
			startCamera();
			ibFlash.setImageResource(R.drawable.ic_flash_on);
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i(TAG, "surFaceChanged");
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.menu_setup).setIcon(R.drawable.ic_settings);
		menu.add(Menu.NONE, Constant.MENU_MODE, Menu.NONE, R.string.menu_mode).setIcon(R.drawable.ic_mode);
		menu.add(Menu.NONE, Constant.MENU_HELP, Menu.NONE, R.string.menu_help).setIcon(R.drawable.ic_help);
		// The privacy-options entry is added only when the consent manager says such options are
		// required.
		if (this.bac.googleMobileAdsConsentManager.isPrivacyOptionsRequired())
			menu.add(Menu.NONE, 9, Menu.NONE, R.string.menu_personalized_ad_settings).setIcon(R.drawable.ic_admin_panel_settings);
		// The version name is read through Static.getVersionName, and builds whose version name
		// contains "T" get no store-search entry.
		if (!Static.getVersionName(this).contains("T"))
			menu.add(Menu.NONE, Constant.MENU_MORE_APPS, Menu.NONE, R.string.menu_more_apps).setIcon(R.drawable.ic_apps);
		// Each icon is tinted white so it is visible on the coloured action bar.
		for(int i = 0 ; i < menu.size() ; i++)
			ColorControl.menuDrawableTint(menu.getItem(i), Color.WHITE);
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case Menu.FIRST:
				startActivityForResult(new Intent(CompassAct.this, CompassSettingsActivity.class), 10);
				break;
			case Constant.MENU_MODE:
				showDialog(Constant.MENU_MODE);
				break;
			case Constant.MENU_MORE_APPS:
				Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:TELVETRO"));
				try {
					startActivity(app);
				} catch (ActivityNotFoundException e) { }
				break;
			case Constant.MENU_HELP:
				Intent i = new Intent(CompassAct.this, CompassHelpAct.class);
				startActivity(i);
				break;
			case 9:
				this.bac.googleMobileAdsConsentManager.showPrivacyOptionsForm(this, formError -> {
					if (formError != null)
						Toast.makeText(this, formError.getMessage(), Toast.LENGTH_SHORT).show();
				});
				break;
		}
		// Returns false even when an item was handled.
		return false;
	}

	protected Dialog onCreateDialog(int id) {
		// The list order decides the mode: item index `which` is stored directly as mMode, so the
		// array entries must follow MODE_DEFAULT through MODE_NIGHT.
		String[] arr = r.getStringArray(R.array.compass_mode_list);
		Dialog dialog = null;
		switch (id) {
			case Constant.MENU_MODE:
				dialog = new AlertDialog.Builder(CompassAct.this)
					.setTitle(R.string.compass_act_dlg_compass_list_title)
					.setItems(arr, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mMode = which;
							compassView.setMode(mMode);
							directionView.setMode(mMode);
							// Every mode choice hides the preview, clears isCameraOn and closes the
							// camera if camera permission is granted. A night-mode pick leaves the
							// camera off too, so one tap on the camera button turns it back on.
							isCameraOn = false;
							if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
								surfaceView.setVisibility(View.GONE);
								ibCam.setImageResource(R.drawable.ic_camera);
								closeCamera();
							}
							resetCompassViewState();
							resetButtonState();
							resetBackColorState();

							SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(CompassAct.this).edit();
							prefs.putInt("pref_compass_mode", which);
							// commit writes the mode synchronously, so the next resetPreference
							// reads the new value.
							prefs.commit();

							// Redraws the views in the new mode at once, without waiting for the
							// next sensor event.
							updateOrientation(0f, 0f, 0f);
						}
					})
					.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { }
					})
					.create();
				break;

			case 100000:
				dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.dlg_alert_need_permission_title)
						.setMessage(R.string.dlg_alert_compass_need_permission_message)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// The dismiss listener also runs after a button click. isDlgClosed
								// tells the two apart, so the toast shows only when the dialog was
								// cancelled another way, and the flag is then reset for the next
								// showing.
								if (!isDlgClosed)
									Toast.makeText(CompassAct.this, R.string.toast_need_permission, Toast.LENGTH_LONG).show();
								isDlgClosed = false;
							}
						})
						.setPositiveButton(R.string.permission_act_btn_confirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Request code 0 is not handled in onRequestPermissionsResult, but
								// the result is still stored through
								// storePermissionResultToPreference.
								isDlgClosed = true;
								ActivityCompat.requestPermissions(CompassAct.this, permissions, 0);
							}
						})
						.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								isDlgClosed = true;
								Toast.makeText(CompassAct.this, R.string.toast_need_permission, Toast.LENGTH_LONG).show();
							}
						})
						.create();
				break;

			case 100001:
				dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.dlg_alert_need_permission_title)
						.setMessage(R.string.dlg_alert_need_camera_msg)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (!isDlgClosed)
									Toast.makeText(CompassAct.this, R.string.toast_need_camera_permission, Toast.LENGTH_LONG).show();
								isDlgClosed = false;
							}
						})
						.setPositiveButton(R.string.permission_act_btn_confirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								isDlgClosed = true;
								// Opens this app's system details page, where the user can grant
								// the permission by hand.
								Intent intent = new Intent().setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package", getPackageName(), null);
								intent.setData(uri);
								// Request code 1001 brings control back to onActivityResult, which
								// checks the camera permission again.
								startActivityIfNeeded(intent, 1001);
							}
						})
						.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								isDlgClosed = true;
								Toast.makeText(CompassAct.this, R.string.toast_need_camera_permission, Toast.LENGTH_LONG).show();
							}
						})
						.create();
				break;

			case 100002:
				dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.dlg_alert_need_permission_title)
						.setMessage(R.string.dlg_alert_need_location_msg)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// This dismiss listener has no isDlgClosed guard, so the location
								// toast shows on every dismissal, including after Confirm.
								Toast.makeText(CompassAct.this, R.string.toast_need_location_permission, Toast.LENGTH_LONG).show();
							}
						})
						.setPositiveButton(R.string.permission_act_btn_confirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent().setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package", getPackageName(), null);
								intent.setData(uri);
								startActivityIfNeeded(intent, 1002);
							}
						})
						.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Toast.makeText(CompassAct.this, R.string.toast_need_location_permission, Toast.LENGTH_LONG).show();
							}
						})
						.create();
				break;

			// DLG_NO_SENSOR has only an OK button, and that button finishes the activity.
			case DLG_NO_SENSOR:
				dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.compass_dlg_no_sensor_title)
					.setMessage(R.string.compass_dlg_no_sensor_message)
					.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							CompassAct.this.finish();
						}
					})
					.create();
				break;

			case DLG_LOCATION_CONFIRM:
				dialog = new AlertDialog.Builder(CompassAct.this)
					.setTitle(R.string.compass_act_dlg_location_confirm_title)
					.setMessage(R.string.compass_act_dlg_location_confirm_message)
					.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The confirmation is saved at once, so later launches go straight to
							// location updates without this dialog.
							mLocationInfoConfirm = true;
							savePreferences();
							if (checkPlayServices()) {
								buildGoogleApiClient();
								createLocationRequest();
								startLocationUpdates();
							}
						}
					})
					.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							/* User clicked Cancel */
						}
					})
					.create();
				break;
		}
		return dialog;
	}

	private void resetPreference() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults apply when a key is missing: default mode, night colour 0, screen not kept on,
		// true north, and address, info and needle rotation all shown.
		mMode = pref.getInt("pref_compass_mode", 0);
		mLocationInfoConfirm = pref.getBoolean("pref_compass_location_confirm", false);
		mModeNightColor = pref.getInt("pref_compass_mode_night_color", 0);
		mKeepScreenOn = pref.getBoolean("pref_compass_keep_screen_on", false);
		mTrueNorth = pref.getBoolean("pref_compass_north_mode", true);
		mShowAddress = pref.getBoolean("pref_compass_show_address", true);
		mShowInfo = pref.getBoolean("pref_compass_show_info", true);
		isRotateNeedle = pref.getBoolean("pref_compass_rotate_needle", true);
		// Guards against stored mode values above MODE_NIGHT.
		if (mMode > MODE_NIGHT) mMode = MODE_NIGHT;
		// The keep-screen-on window flag follows the preference each time this runs, so turning
		// the setting off in setup clears it again on resume.
		if (mKeepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Writes synchronously with commit. Only the location-confirm flag is stored.
	 */
	public void savePreferences() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

		editor.putBoolean("pref_compass_location_confirm", mLocationInfoConfirm);

		editor.commit();
	}

	private void updateOrientation(float pitchValue, float yawValue, float rollValue) {
		// The 2D views get the raw azimuth plus the true-north flag. directionView then copies
		// whatever bearing compassView settled on, so both show the same heading.
		if(mMode != MODE_3D) {
			if (compassView != null) {
				compassView.setTrueNorth(mTrueNorth);
				compassView.setBearing(yawValue);
				directionView.setBearing(compassView.getBearing());
				compassView.invalidate();
				directionView.invalidate();
			}
		}
		else {
			// No wrap is applied: a yaw of 350 with a declination of 15 gives 365.
			if(mTrueNorth) yawValue += mDeclination;
			compassView3D.angleX = -pitchValue;
			compassView3D.angleY = yawValue;
			compassView3D.angleZ = rollValue;
			compassView3D.setTrueNorth(mTrueNorth);
			directionView.setBearing(compassView3D.angleY);
			directionView.invalidate();
		}
		resetAddressText();
	}

	/**
	 * Only fetches the fused location client. createLocationRequest and startLocationUpdates must
	 * follow it.
	 */
	protected synchronized void buildGoogleApiClient() {
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
	}

	private boolean checkPlayServices() {
		GoogleApiAvailability googleAPI = new GoogleApiAvailability();
		// Any result other than SUCCESS shows a toast and returns false, so callers skip building
		// the client and requesting updates.
		int result = googleAPI.isGooglePlayServicesAvailable(this);
		if (result != ConnectionResult.SUCCESS) {
			Toast.makeText(getApplicationContext(), R.string.compass_act_no_google_play_service,
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	protected void createLocationRequest() {
		// The request is stored in a field so startLocationUpdates, which also runs from onResume,
		// can reuse it.
		locationRequest = LocationRequest.create();
		// Desired interval for active location updates (inexact).
		locationRequest.setInterval(UPDATE_INTERVAL);

		// Fastest rate at which location updates are delivered to this app.
		locationRequest.setFastestInterval(FASTEST_INTERVAL);

		// Request the most accurate location available.
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// Minimum movement in meters before an update is delivered.
		locationRequest.setSmallestDisplacement(DISPLACEMENT);

	}

	protected void startLocationUpdates() {
		if (checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED ||
				checkSelfPermission(permissions[2]) == PackageManager.PERMISSION_GRANTED) {
			// locationRequest stays null until createLocationRequest has run, which happens only
			// after the user confirms the location notice and a permission is granted.
			if (locationRequest != null) {
				fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
			}
		}
	}

	protected void stopLocationUpdates() {
		// The callback is registered on the main looper, so removing it stops all further
		// onLocationResult calls for this activity.
		if (fusedLocationClient != null && locationCallback != null) {
			fusedLocationClient.removeLocationUpdates(locationCallback);
		}
	}

	/**
	 * Runs on the main looper for each batch of fixes. Every non-null fix updates the stored
	 * coordinates, starts an address lookup, refreshes the text and computes the declination.
	 */
	private final LocationCallback locationCallback = new LocationCallback() {
		@Override
		public void onLocationResult(@NonNull LocationResult locationResult) {
			if (locationResult == null) {
				return;
			}
			// Every location in the batch is processed in order, so the last one ends up as the
			// stored location.
			for (Location location : locationResult.getLocations()) {
				if (location != null) {
					mLastLocation = location;
					// getAddress copies the coordinates and starts GetAddressThread. The address
					// appears in a later resetAddressText, after the thread sets mFullAddress.
					getAddress(AddressBuilder.ADDRESS_FULL); // 현재 주소를 가져오는 부분
					mAccuracy = mLastLocation.getAccuracy();
					mLatitude = mLastLocation.getLatitude();
					mLongitude = mLastLocation.getLongitude();
					mAltitude = mLastLocation.getAltitude();

					resetAddressText();

					// GeomagneticField needs the current time in milliseconds because the field
					// model depends on the date.
					Calendar now = Calendar.getInstance();
					GeomagneticField field = new GeomagneticField((float) mLatitude, (float) mLongitude,
							(float) mAltitude, now.getTimeInMillis());

					// Declination is in degrees east of true north. Stored here, updateOrientation
					// adds it to the 3D yaw.
					mDeclination = field.getDeclination();
					compassView.setDeclination(mDeclination);

					Log.i(TAG, "onLocationResult()");
				}
			}
		}
	};

	private void resetAddressText() {
		// If mMode or mModeNightColor is outside the handled cases, the text colour stays 0.
		int textColor = 0;
		switch(mMode) {
			case MODE_DEFAULT: textColor = r.getColor(R.color.gray_700); break;
			case MODE_AIRCRAFT: textColor = r.getColor(R.color.gray_700); break;
			case MODE_3D: textColor = r.getColor(R.color.gray_700); break;
			case MODE_NIGHT:
				switch(mModeNightColor) {
					case 0: textColor = r.getColor(R.color.gray_800); break;
					case 1: textColor = r.getColor(R.color.gray_100); break;
					case 2: textColor = r.getColor(R.color.red_600); break;
					case 3: textColor = r.getColor(R.color.green_600); break;
					case 4: textColor = r.getColor(R.color.blue_600); break;
				}
				break;
		}
		mTvAddress.setTextColor(textColor);
		mTvLongitude.setTextColor(textColor);
		mTvLatitude.setTextColor(textColor);
		mTvAltitude.setTextColor(textColor);
		mTvBarometer.setTextColor(textColor);
		// The address line shows only after a geocoder result exists and the setting allows it.
		// mAccuracy is appended as a ± radius in metres.
		if (mFullAddress != null && mShowAddress) {
			mTvAddress.setVisibility(View.VISIBLE);
			mTvAddress.setText(mFullAddress + " \u00B1 " + df0.format(mAccuracy) + "m");
		} else {
			// With no address yet and both location permissions granted, the line is hidden.
			// Otherwise it stays visible with a hint asking for location access, and that also
			// makes it a target for the tap handler above.
			if (checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED &&
					checkSelfPermission(permissions[2]) == PackageManager.PERMISSION_GRANTED) {
				mTvAddress.setVisibility(View.GONE);
			} else {
				mTvAddress.setHint(R.string.dlg_alert_need_location_msg);
			}
		}
		// A coordinate of exactly 0.0 is treated as "no fix yet" and hidden. The same check
		// applies to the other three lines below.
		if(mLongitude != 0.0 && mShowInfo) {
			mTvLongitude.setVisibility(View.VISIBLE);
			mTvLongitude.setText(r.getText(R.string.compass_act_tv_longitude_title) + " " + df7.format(mLongitude));
		}
		else mTvLongitude.setVisibility(View.GONE);
		if(mLatitude != 0.0 && mShowInfo) {
			mTvLatitude.setVisibility(View.VISIBLE);
			mTvLatitude.setText(r.getText(R.string.compass_act_tv_latitude_title) + " " + df7.format(mLatitude));
		}
		else mTvLatitude.setVisibility(View.GONE);
		if(mAltitude != 0.0 && mShowInfo) {
			mTvAltitude.setVisibility(View.VISIBLE);
			mTvAltitude.setText(r.getText(R.string.compass_act_tv_altitude_title) + " " + df1.format(mAltitude));
		}
		else mTvAltitude.setVisibility(View.GONE);
		if(mBarometer != 0.0 && mShowInfo) {
			mTvBarometer.setVisibility(View.VISIBLE);
			mTvBarometer.setText(r.getText(R.string.compass_act_tv_barometer_title) + " " + df1.format(mBarometer));
		}
		else mTvBarometer.setVisibility(View.GONE);
	}

	/**
	 * The camera button only exists in night mode, and this method does nothing in any other mode.
	 */
	private void cameraOnOff() {
		if(mMode == MODE_NIGHT) {
			if(isCameraOn) {
				isCameraOn = false;
				surfaceView.setVisibility(View.GONE);
				ibCam.setImageResource(R.drawable.ic_camera);
				closeCamera();
			}
			else {
				isCameraOn = true;
				// isCameraOn is set before the permission check, so the wish is recorded even if
				// the preview cannot start yet.
				if(checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
					surfaceView.setVisibility(View.VISIBLE);
					ibCam.setImageResource(R.drawable.ic_camera_off);
					// Without a surface yet, surfaceCreated starts the camera once the surface
					// exists.
					if(hasSurface) startCamera();
				}
			}
			resetBackColorState();
			resetButtonState();
		}
	}

	/**
	 * Order matters: the CameraManager is initialised, the driver opened on the surface, and the
	 * parameters read before the start message is posted.
	 */
	private void startCamera() {
		if(checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
			CameraManager.init(this);
			initCamera(surfaceHolder);
			// initCamera turns the camera back off when it cannot open it.
			if (!isCameraOn) return;
			initControl();
			// Flash and zoom show only once initControl knows what the opened camera offers.
			resetButtonState();
			// The message reaches mHandler on the main thread after this call returns. The handler
			// then applies the saved zoom and flash state to the new camera parameters.
			Message msg = mHandler.obtainMessage();
			msg.what = MESSAGE_START_CAMERA;
			mHandler.sendMessage(msg);
		}
		// The transparent action bar is set even without camera permission.
		actionBar.setBackgroundDrawable(cdTrans);
	}

	private void initCamera(SurfaceHolder holder) {
		if(checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
			try {
				// If opening the back camera fails, the IOException is logged, no preview handler
				// is created and the camera button goes back to off.
				CameraManager.get().openDriver(holder, Camera.CameraInfo.CAMERA_FACING_BACK);
			} catch (IOException e) {
				Log.w(TAG, e);
				cameraOnOff();
				return;
			}
			// The preview handler is created only once per open camera. closeCamera clears it, so
			// a reopen makes a new one.
			if (pvHandler == null) pvHandler = new CameraPreviewHandler();
		}
	}

	private void initControl() {
		if(checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED) {
			// initControl reads the camera from CameraManager, which initCamera just opened, and
			// caches its parameters for the zoom and flash calls.
			mCamera = CameraManager.get().camera;
			mParameters = mCamera.getParameters();
			mMaxZoomLevel = mParameters.getMaxZoom();
			isZoomOK = mParameters.isZoomSupported();
			// Flash support is reset on every open, then set again only if the torch mode is
			// listed.
			isFlashOK = false;

			setPreviewSize();

			// The seek bar range runs from 0 to the camera's maximum zoom index. Without zoom
			// support the bar is hidden.
			if (isZoomOK) sbZoomControl.setMax(mMaxZoomLevel);
			else sbZoomControl.setVisibility(View.GONE);
			List<String> flashModes = mParameters.getSupportedFlashModes();
			if (flashModes != null) {
				for(int i = 0; i < flashModes.size(); i++) {
					Log.i(TAG, "flashMode[" + i + "] = " + flashModes.get(i));
					// Only FLASH_MODE_TORCH counts, because setFlashOnOff switches between torch
					// and off.
					if(flashModes.get(i).equals(Camera.Parameters.FLASH_MODE_TORCH)) {
						isFlashOK = true;
						Log.i(TAG, "There is Parameters.FLASH_MODE_TORCH!!!");
					}
				}
			}
		}
	}

	/**
	 * The preview handler is stopped before the driver is closed. If closing throws, the method
	 * returns before the action bar goes back to solid.
	 */
	private void closeCamera() {
		if(pvHandler != null) {
			pvHandler.quitSynchronously();
			pvHandler = null;
		}
		try {
			CameraManager.get().closeDriver();
		} catch (Exception e) { e.printStackTrace(); return; }
		actionBar.setBackgroundDrawable(cdSolid);
	}
	
	/**
	 * Sets which controls show for the current mode: the palette and camera buttons in night mode,
	 * the needle/screen switch in 3D mode, and nothing in the other modes.
	 */
	private void resetButtonState() {
		switch(mMode) {
			case MODE_NIGHT:
				switch(mModeNightColor) {
					case 0: ibOption.setColorFilter(r.getColor(R.color.gray_50)); break;
					case 1: ibOption.setColorFilter(r.getColor(R.color.red_500)); break;
					case 2: ibOption.setColorFilter(r.getColor(R.color.green_500)); break;
					case 3: ibOption.setColorFilter(r.getColor(R.color.blue_500)); break;
					case 4: ibOption.setColorFilter(r.getColor(R.color.gray_900)); break;
				}
				ibOption.setImageResource(R.drawable.ic_palette);
				ibOption.setVisibility(View.VISIBLE);
				ibCam.setVisibility(View.VISIBLE);
				// Focus, flash and zoom show only while the camera is on. Flash and zoom also
				// depend on what initControl found.
				if(isCameraOn) {
					ibFocus.setVisibility(View.VISIBLE);
					if(isFlashOK) ibFlash.setVisibility(View.VISIBLE);
					else ibFlash.setVisibility(View.INVISIBLE);
					if(isZoomOK) sbZoomControl.setVisibility(View.VISIBLE);
					else sbZoomControl.setVisibility(View.INVISIBLE);
				}
				else {
					ibFlash.setVisibility(View.INVISIBLE);
					ibFocus.setVisibility(View.INVISIBLE);
					sbZoomControl.setVisibility(View.INVISIBLE);
				}
				break;
			case MODE_3D:
				// The icon shows the choice a tap would switch to, not the current one.
				if(isRotateNeedle) ibOption.setImageResource(R.drawable.ic_rotate_screen);
				else ibOption.setImageResource(R.drawable.ic_rotate_needle);
				ibOption.setVisibility(View.VISIBLE);
				ibFlash.setVisibility(View.INVISIBLE);
				ibFocus.setVisibility(View.INVISIBLE);
				ibCam.setVisibility(View.INVISIBLE);
				sbZoomControl.setVisibility(View.INVISIBLE);
				ibOption.setColorFilter(r.getColor(R.color.gray_600));
				break;
			default:
				ibOption.setVisibility(View.INVISIBLE);
				ibFlash.setVisibility(View.INVISIBLE);
				ibFocus.setVisibility(View.INVISIBLE);
				ibCam.setVisibility(View.INVISIBLE);
				sbZoomControl.setVisibility(View.INVISIBLE);
				break;
		}
	}

	private void resetBackColorState() {
		// Outside night mode, the camera-on branch also makes the action bar see-through. In night
		// mode the action bar is left to startCamera and closeCamera.
		if(mMode != MODE_NIGHT) {
			if(isCameraOn) {
				rl.setBackgroundColor(r.getColor(R.color.trance));
				surfaceView.setBackgroundColor(r.getColor(R.color.trance));
				actionBar.setBackgroundDrawable(cdTrans);
			}
			else {
				rl.setBackgroundColor(r.getColor(R.color.gray_200));
				surfaceView.setBackgroundColor(r.getColor(R.color.gray_200));
			}
		}
		else {
			// Night colour 1 is the only one with a dark background when the camera is off. All
			// other colours use the light gray.
			if(mModeNightColor == 1) {
				if(isCameraOn) {
					rl.setBackgroundColor(r.getColor(R.color.trance));
					surfaceView.setBackgroundColor(r.getColor(R.color.trance));
				}
				else {
					rl.setBackgroundColor(r.getColor(R.color.gray_900));
					surfaceView.setBackgroundColor(r.getColor(R.color.gray_900));
				}
			}
			else {
				if(isCameraOn) {
					rl.setBackgroundColor(r.getColor(R.color.trance));
					surfaceView.setBackgroundColor(r.getColor(R.color.trance));
				}
				else {
					rl.setBackgroundColor(r.getColor(R.color.gray_200));
					surfaceView.setBackgroundColor(r.getColor(R.color.gray_200));
				}
			}
		}
	}

	/**
	 * Shows exactly one of the 2D and 3D compass views, depending on whether mMode is MODE_3D.
	 */
	private void resetCompassViewState() {
		if (mMode != MODE_3D) {
			compassView.setVisibility(View.VISIBLE);
			compassView3D.setVisibility(View.GONE);
		}
		else {
			compassView.setVisibility(View.GONE);
			compassView3D.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Created on the thread that builds the activity, which is the main thread, so its messages
	 * run there after startCamera returns.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_START_CAMERA:
					// Applies the zoom kept from before the camera was reopened, so the preview
					// keeps the user's zoom level.
					setZoomLevel(mZoomLevel);
					// Re-apply the current flash state to the freshly opened camera
					setFlashOnOff(!isFlashOn);
					// Moves the seek bar to match. Because fromUser is false here, the listener
					// does not set the zoom again.
					sbZoomControl.setProgress(mZoomLevel);
					break;
			}
			return false;
		}
	});

	/**
	 * The argument is the current torch state, and the method switches to the opposite one. For
	 * example, true turns the torch off and returns false. With no parameters loaded, the input is
	 * returned unchanged.
	 */
	private boolean setFlashOnOff(boolean on) {
		if(on) {
			if(mParameters != null) {
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				ibFlash.setImageResource(R.drawable.ic_flash_on);
				on = false;
			}
		} else {
			if(mParameters != null) {
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				ibFlash.setImageResource(R.drawable.ic_flash_off);
				on = true;
			}
		}
		// The changed parameters are written to the camera and handed back to CameraManager. A
		// failure in setParameters is only printed.
		if(mCamera != null) {
			try { mCamera.setParameters(mParameters); } catch(Exception e) { e.printStackTrace(); }
			CameraManager.get().setCamera(mCamera);
		}
		return on;
	}

	/**
	 * Needs mParameters, which initControl loads when the camera opens.
	 */
	private void setZoomLevel(int level) {
		mParameters.setZoom(level);
		if(mCamera != null) {
			try { mCamera.setParameters(mParameters); } catch(Exception e) { e.printStackTrace(); }
			CameraManager.get().setCamera(mCamera);
		}
	}

	/**
	 * Sends MESSAGE_DO_AUTO_FOCUS to the preview handler, which must exist. That is the case only
	 * while the camera is open.
	 */
	private void doAutoFocus() {
		Message msg = new Message();
		msg.what = CameraPreviewHandler.MESSAGE_DO_AUTO_FOCUS;
		pvHandler.sendMessage(msg);
		Log.i(TAG, "AutoFocusing");
	}

	/**
	 * Runs the reverse geocode off the main thread. It writes mAddress and mFullAddress, and those
	 * are shown by the next resetAddressText on the main thread.
	 */
	class GetAddressThread extends Thread {
		public void run() {
			Log.i(TAG, "GetAddressThread is run()");

			try {
				// Asks for at most one address. An empty or null result leaves the previous address
				// in place, and an IOException is only logged.
				List<Address> addresses = mGeocoder.getFromLocation(mLatitude, mLongitude, 1);

				if (addresses != null && !addresses.isEmpty()) {
					mAddress = addresses.get(0);
					mFullAddress = new AddressBuilder().build(mAddress, AddressBuilder.ADDRESS_FULL);
				}
			} catch (IOException e) {
				Log.i(TAG, "IOException e");
			}
		}
	}

	/**
	 * Refreshes the stored coordinates from mLastLocation before starting the lookup thread.
	 * Without a location, nothing happens.
	 */
	public void getAddress (AddressBuilder.AddressInfo ai[]) {
		if (mLastLocation != null) {
			mLatitude = mLastLocation.getLatitude();
			mLongitude = mLastLocation.getLongitude();
			mAccuracy = mLastLocation.getAccuracy();
			mAltitude = mLastLocation.getAltitude();
			// A new thread is started for every fix, so several lookups can overlap, and whichever
			// finishes last sets mFullAddress.
			new GetAddressThread().start();
		}
	}

	/**
	 * Scales the preview view so the camera image covers the screen without stretching. The larger
	 * axis overflows the screen.
	 */
	private void setPreviewSize() {
		Camera.Size previewSize = mParameters.getPreviewSize();
		// The camera size is read as rotated, so its height becomes the view width and its width
		// becomes the view height.
		int previewWidth = previewSize.height;
		int previewHeight = previewSize.width;
		float screenRatio = (float) screenH / (float) screenW;
		float previewRatio = (float) previewHeight / (float) previewWidth;

		Log.d(TAG, "screenW = " + screenW + "   screenH = " + screenH + "   screenRatio = " + screenRatio);
		Log.d(TAG, "previewWidth = " + previewWidth + "   previewHeight = " + previewHeight + "   previewRatio = " + previewRatio);

		float scale;
		// Example: a 1920x1080 preview gives width 1080 and height 1920, a ratio of 1.778. A
		// 1080x2340 screen has a ratio of 2.167, which is larger, so scale = 2340/1920 = 1.219 and
		// the view becomes 1316x2340.
		if(screenRatio >= previewRatio) scale = (float) screenH / (float) previewHeight;
		else scale = (float) screenW / (float) previewWidth;
		Log.d(TAG, "scale = " + scale);

		ViewSetting.setViewSizeInFrameLayout(surfaceView, (int) (previewWidth * scale), (int) (previewHeight * scale));
	}
}
