/*
 * Shows messages through one shared Toast, which is cancelled and reused so a new message replaces
 * the visible one rather than queuing behind it.
 */
package telvetro.helper.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
	/**
	 * Stays null until the first call, which creates it.
	 */
	private static Toast toast = null;
	
	public static void makeToast(Context context,String text, int duration) {
		if (toast!=null){
			toast.cancel();
			toast.setText(text);
			toast.setDuration(duration);
		} 
		// The application context keeps no activity alive through the shared toast.
		else toast = Toast.makeText(context.getApplicationContext(),text,duration);
		toast.show();
	}
	
	public static void makeToast(Context context,int text, int duration) {
		// Looks up the string resource, then delegates to the text overload.
		makeToast(context,context.getResources().getString(text),duration);
	}

}
