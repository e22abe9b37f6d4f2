package telvetro.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class Static {

	/** The manifest's versionName, or "" when the package cannot be read. */
	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
