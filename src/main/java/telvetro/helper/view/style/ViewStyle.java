package telvetro.helper.view.style;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class ViewStyle {
    private static final String TAG = "ViewStyle";

    public static void setStatusBarStyle(Context ctx, int statusColorId) {
        Resources res = ctx.getResources();
        // The context must be an Activity, or this cast throws.
        Window window = ((Activity) ctx).getWindow();

        // draw the system bar background and clear FLAG_TRANSLUCENT_STATUS flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status bar color only applies when the bar draws its own background and is not
        // translucent, so both flags come before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // set status bar
        window.setStatusBarColor(res.getColor(statusColorId));
    }

    /**
     * Set Action Bar background color, icon and title color.
     * 
     * @param ctx the activity
     * @param actionColorId background color resource
     * @param iconId icon resource, 0 to keep the current icon
     * @param titleColorId title text color resource
     */
    public static void setActionBarStyle(Context ctx, int actionColorId, int iconId,
            int titleColorId) {
        Resources res = ctx.getResources();
        // The context must be an Activity.
        Activity activity = (Activity) ctx;
        ActionBar actionBar;
        
        // getActionBar() returns null when the theme has no framework action bar, and the next
        // line would then throw.
        actionBar = activity.getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(res.getColor(actionColorId)));
        if (iconId != 0)
            actionBar.setIcon(iconId);

        // This looks up the platform's internal title view ID by name; the ID may be missing, in
        // which case the title color is left unchanged.
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        if (titleId > 0) {
            TextView titleView = activity.findViewById(titleId);
            // The title view can be absent, for example when the title is hidden.
            if (titleView != null) {
                titleView.setTextColor(res.getColor(titleColorId));
            }
        }
    }
}
