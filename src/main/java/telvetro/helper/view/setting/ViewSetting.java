/*
 * Static helpers for views: building a pressed/focused/normal background, resizing a view or
 * setting its margins through its parent's layout params, and switching help sections between
 * collapsed and expanded along with their title prefix.
 */
package telvetro.helper.view.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewSetting {

	private static final String TAG = ViewSetting.class.getSimpleName();

	public static StateListDrawable makeStateListDrawable(Drawable pressed, Drawable focused, Drawable norm) {
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sld.addState(new int[] { android.R.attr.state_focused }, focused);
		// StateListDrawable picks the first matching entry, so the empty state set, which matches
		// anything, must come last; pressed wins over focused.
		sld.addState(new int[] {}, norm);
		return sld;
	}

	public static void setViewSizeInLinearLayout(View v, int width, int height) {
		// The cast requires the view's parent to be of the matching layout type. A 0 leaves that
		// dimension unchanged, while MATCH_PARENT and WRAP_CONTENT pass through.
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) v.getLayoutParams();
		if (width != 0)
			llp.width = width;
		if (height != 0)
			llp.height = height;
		// Setting the params again makes the view request a new layout with the changed values.
		v.setLayoutParams(llp);
	}

	public static void setViewSizeInFrameLayout(View v, int width, int height) {
		FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) v.getLayoutParams();
		if (width != 0)
			llp.width = width;
		if (height != 0)
			llp.height = height;
		v.setLayoutParams(llp);
	}

	public static void setViewInLinearLayoutMargin(View v, int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) v.getLayoutParams();
		llp.setMargins(left, top, right, bottom);
		v.setLayoutParams(llp);
	}

	public static void setViewInRelativeLayoutMargin(View v, int left, int top, int right, int bottom) {
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		rlp.setMargins(left, top, right, bottom);
		v.setLayoutParams(rlp);
	}

	public static void setViewInFrameLayoutMargin(View v, int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) v.getLayoutParams();
		rlp.setMargins(left, top, right, bottom);
		v.setLayoutParams(rlp);
	}

	public static void controlHelpVisibility(View v, boolean isVisible) {
		if (isVisible) {
			v.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the section from layout instead of leaving blank space.
			v.setVisibility(View.GONE);
		}
	}
	
	public static void controlHelpSubTitleText(Context ctx, TextView tv, boolean visible, int stringId){
		if(visible){
			tv.setText(ctx.getResources().getString(stringId));
		}else{
			// A collapsed title reads "+ " followed by the resource text.
			tv.setText("+ " + ctx.getResources().getString(stringId));
		}
	}
}
