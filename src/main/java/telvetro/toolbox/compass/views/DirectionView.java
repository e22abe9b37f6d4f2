package telvetro.toolbox.compass.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalletix.compasslevel.R;

/**
 * Shows the bearing as one centred line of text: whole degrees followed by the 8-point compass
 * point, for example "90° E". Colours follow the compass mode and night colour.
 */
public class DirectionView extends View {
	private final String TAG = getClass().getSimpleName();
	private int mMode;
	private int mModeNightColor;
	private Paint textPaint;
	/** N, NE, E, SE, S, SW, W, NW, built from the cardinal strings. */
	private String[] points;
	private String text = "";

	public DirectionView(Context context) {
		super(context);
		initDirectionView();
	}

	public DirectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDirectionView();
	}

	private void initDirectionView() {
		Resources r = getResources();
		String n = r.getString(R.string.compass_act_cardinal_north);
		String e = r.getString(R.string.compass_act_cardinal_east);
		String s = r.getString(R.string.compass_act_cardinal_south);
		String w = r.getString(R.string.compass_act_cardinal_west);
		points = new String[] {n, n + e, e, s + e, s, s + w, w, n + w};
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		resetColors();
		setBearing(0f);
	}

	public void setMode(int mode) {
		mMode = mode;
		resetColors();
	}

	public void setModeNightColor(int index) {
		mModeNightColor = index;
		resetColors();
	}

	/**
	 * Rounds to whole degrees in 0 to 359 (360 shows as 0, and values outside the range are
	 * wrapped), then picks the point whose 45-degree sector, centred on it, holds those degrees.
	 * For example, 22 gives N and 23 gives NE.
	 */
	public void setBearing(float bearing) {
		int degrees = ((Math.round(bearing) % 360) + 360) % 360;
		int index = ((degrees * 2 + 45) / 90) % 8;
		text = degrees + "\u00B0 " + points[index];
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = width / 6;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
			height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		textPaint.setTextSize(getHeight() * 0.6f);
		// Baseline offset that centres the text vertically.
		float dy = -(textPaint.ascent() + textPaint.descent()) / 2f;
		canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + dy, textPaint);
	}

	/**
	 * Same colour choice as CompassView and CompassAct.resetAddressText.
	 */
	private void resetColors() {
		textPaint.setColor(CompassView.modeColor(getResources(), mMode, mModeNightColor));
	}
}
