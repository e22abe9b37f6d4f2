/*
 * Fills its bounds with one rounded rectangle drawn by a single anti-aliased Paint; setAlpha and
 * setColorFilter change that Paint, so they affect every later draw.
 */
package telvetro.helper.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background that fills its bounds with one colour as a rectangle with rounded corners.
 */
public class BGDrawable extends Drawable{

	private final String TAG = getClass().getSimpleName();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;

	public BGDrawable(int color, float radius){
		paint.setColor(color);
		this.radius = radius;
	}

	@Override
	public void draw(Canvas canvas) {
		// The rectangle is rebuilt from the current bounds on each draw, so resizing needs no
		// extra call.
		canvas.drawRoundRect(new RectF(getBounds()), radius, radius, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Translucent is reported whatever the colour, because the rounded corners leave pixels
		// uncovered.
		return PixelFormat.TRANSLUCENT;
	}
}
