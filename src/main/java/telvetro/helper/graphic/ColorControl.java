package telvetro.helper.graphic;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public class ColorControl {

	/** Tints the item's icon with the colour; an item without an icon is left alone. */
	public static void menuDrawableTint(MenuItem item, int color) {
		Drawable icon = item.getIcon();
		if (icon != null) {
			icon = icon.mutate();
			icon.setTint(color);
			item.setIcon(icon);
		}
	}
}
