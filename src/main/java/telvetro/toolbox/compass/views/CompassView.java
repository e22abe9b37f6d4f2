package telvetro.toolbox.compass.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jalletix.compasslevel.R;

import telvetro.toolbox.compass.activity.CompassAct;

/**
 * Draws a flat compass on a square of the view's smaller side: a round dial with ticks and the
 * four cardinal letters. In the default and night modes the dial stays still and a needle points
 * at north; in aircraft mode the dial turns under a fixed heading mark.
 */
public class CompassView extends View {
	private final String TAG = getClass().getSimpleName();
	private int mMode;
	private int mModeNightColor;
	private boolean mTrueNorth;
	private float mDeclination;
	private float mAzimuth;

	private Paint linePaint;
	private Paint textPaint;
	Paint accentPaint;
	private Path path = new Path();
	private String[] cardinals;

	public CompassView(Context context) {
		super(context);
		initCompassView();
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCompassView();
	}

	private void initCompassView() {
		Resources r = getResources();
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cardinals = new String[] {
				r.getString(R.string.compass_act_cardinal_north),
				r.getString(R.string.compass_act_cardinal_east),
				r.getString(R.string.compass_act_cardinal_south),
				r.getString(R.string.compass_act_cardinal_west)
		};
		resetColors();
	}

	public void setMode(int mode) {
		mMode = mode;
		resetColors();
	}

	public void setModeNightColor(int index) {
		mModeNightColor = index;
		resetColors();
	}

	public void setTrueNorth(boolean trueNorth) {
		mTrueNorth = trueNorth;
	}

	public void setDeclination(float degrees) {
		mDeclination = degrees;
	}

	public void setBearing(float azimuth) {
		mAzimuth = azimuth;
	}

	/**
	 * The azimuth plus the declination while true north is on, kept within 0 (inclusive) to 360
	 * (exclusive). For example, azimuth 350 with declination 15 gives 5.
	 */
	public float getBearing() {
		float bearing = mTrueNorth ? mAzimuth + mDeclination : mAzimuth;
		bearing %= 360f;
		if (bearing < 0f) bearing += 360f;
		// A tiny negative value plus 360 can round up to exactly 360 in float.
		if (bearing >= 360f) bearing = 0f;
		return bearing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int d;
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) d = h;
		else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) d = w;
		else d = Math.min(w, h);
		setMeasuredDimension(d, d);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// half is half the smaller side; the dial leaves room above it for the heading mark.
		float half = Math.min(getWidth(), getHeight()) / 2f;
		float radius = half * 0.85f;
		float bearing = getBearing();

		canvas.save();
		if (mMode == CompassAct.MODE_AIRCRAFT) canvas.rotate(-bearing, cx, cy);
		drawDial(canvas, cx, cy, radius);
		canvas.restore();

		if (mMode == CompassAct.MODE_AIRCRAFT) {
			// Heading mark: a small triangle above the dial, its tip just inside the rim at the top.
			float w = half * 0.08f;
			path.reset();
			path.moveTo(cx - w, cy - half + half * 0.02f);
			path.lineTo(cx + w, cy - half + half * 0.02f);
			path.lineTo(cx, cy - radius + half * 0.03f);
			path.close();
			canvas.drawPath(path, accentPaint);
		} else {
			canvas.save();
			canvas.rotate(-bearing, cx, cy);
			drawNeedle(canvas, cx, cy, radius);
			canvas.restore();
		}
	}

	// Dial: circle, a tick every 10 degrees (longer every 30) and the cardinal letters.
	void drawDial(Canvas canvas, float cx, float cy, float radius) {
		linePaint.setStrokeWidth(radius / 60f);
		canvas.drawCircle(cx, cy, radius, linePaint);
		for (int deg = 0; deg < 360; deg += 10) {
			float len = (deg % 30 == 0) ? radius * 0.12f : radius * 0.06f;
			double a = Math.toRadians(deg);
			float sin = (float) Math.sin(a);
			float cos = (float) Math.cos(a);
			canvas.drawLine(cx + sin * radius, cy - cos * radius,
					cx + sin * (radius - len), cy - cos * (radius - len), linePaint);
		}
		textPaint.setTextSize(radius * 0.16f);
		// Baseline offset that centres the letters vertically on their point.
		float dy = -(textPaint.ascent() + textPaint.descent()) / 2f;
		float rt = radius * 0.72f;
		canvas.drawText(cardinals[0], cx, cy - rt + dy, textPaint);
		canvas.drawText(cardinals[1], cx + rt, cy + dy, textPaint);
		canvas.drawText(cardinals[2], cx, cy + rt + dy, textPaint);
		canvas.drawText(cardinals[3], cx - rt, cy + dy, textPaint);
	}

	// Needle: a narrow diamond, north half in the accent colour and south half in the text colour.
	void drawNeedle(Canvas canvas, float cx, float cy, float radius) {
		float len = radius * 0.55f;
		float w = radius * 0.08f;
		path.reset();
		path.moveTo(cx, cy - len);
		path.lineTo(cx + w, cy);
		path.lineTo(cx - w, cy);
		path.close();
		canvas.drawPath(path, accentPaint);
		path.reset();
		path.moveTo(cx, cy + len);
		path.lineTo(cx + w, cy);
		path.lineTo(cx - w, cy);
		path.close();
		// In night mode both halves share one colour, so the south half is only outlined to keep
		// the two ends apart.
		canvas.drawPath(path, mMode == CompassAct.MODE_NIGHT ? linePaint : textPaint);
		canvas.drawCircle(cx, cy, w / 2f, textPaint);
	}

	/**
	 * Text and dial colour follow the same choice as CompassAct.resetAddressText; the accent is
	 * red_500, or the night colour in night mode.
	 */
	private void resetColors() {
		int textColor = modeColor(getResources(), mMode, mModeNightColor);
		linePaint.setColor(textColor);
		textPaint.setColor(textColor);
		accentPaint.setColor(mMode == CompassAct.MODE_NIGHT ? textColor : getResources().getColor(R.color.red_500));
	}

	/** The text colour of a mode and night colour, as CompassAct.resetAddressText picks it. */
	static int modeColor(Resources r, int mode, int nightColor) {
		if (mode == CompassAct.MODE_NIGHT) {
			switch (nightColor) {
				case 0: return r.getColor(R.color.gray_800);
				case 1: return r.getColor(R.color.gray_100);
				case 2: return r.getColor(R.color.red_600);
				case 3: return r.getColor(R.color.green_600);
				case 4: return r.getColor(R.color.blue_600);
			}
		}
		return r.getColor(R.color.gray_700);
	}
}
