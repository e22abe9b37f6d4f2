package telvetro.toolbox.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

import telvetro.helper.adcontroller.BannerAdController;

/**
 * Common base of the tool screens: screen sizes, number formats, the banner's lifecycle and the
 * runtime-permission bookkeeping. A permission that was asked once is remembered in the default
 * SharedPreferences, so a later refusal for good (no rationale to show) can be told apart from
 * one that was never asked.
 */
public class BaseActivity extends AppCompatActivity {

	protected final String TAG = getClass().getSimpleName();

	protected String[] permissions;
	protected BannerAdController bac;
	protected Resources r;
	/** Screen width and height in pixels; pad is 1% of the width. */
	protected int screenW, screenH, pad;
	protected DecimalFormat df0, df1, df7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		r = getResources();
		DisplayMetrics dm = r.getDisplayMetrics();
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
		pad = (int) (screenW*0.01f);
		df0 = new DecimalFormat("0");
		df1 = new DecimalFormat("0.0");
		df7 = new DecimalFormat("0.0000000");
	}

	/**
	 * True when one of the permissions is not granted and may still be asked for: it was never
	 * asked, or the system would show a rationale. False when all are granted, or each missing one
	 * was refused for good.
	 */
	public boolean needCheckPermissions(String... permissions) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		for (String permission : permissions) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED &&
					(!pref.getBoolean(permission, false) || shouldShowRequestPermissionRationale(permission)))
				return true;
		}
		return false;
	}

	public boolean isAllPermissionsGranted(String[] permissions) {
		for (String permission : permissions) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
		}
		return true;
	}

	/** Remembers that each of these permissions has been asked. */
	public void storePermissionResultToPreference(String[] permissions) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		for (String permission : permissions) editor.putBoolean(permission, true);
		editor.apply();
	}

	@Override
	protected void onResume() {
		if (bac != null) bac.resumeAd();
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (bac != null) bac.pauseAd();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (bac != null) bac.destroyAd();
		super.onDestroy();
	}
}
