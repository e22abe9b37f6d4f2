package telvetro.toolbox.compass.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.jalletix.compasslevel.R;

/**
 * Draws CompassView's dial and needle tilted in 3D: angleX turns it about the screen's X axis and
 * angleZ about the Y axis, pivoting on the view centre. angleY is the heading; either the needle
 * or the dial turns by it.
 */
public class CompassView3D extends CompassView {
	public float angleX, angleY, angleZ;
	private boolean mRotateNeedle = true;

	private Camera camera = new Camera();
	private Matrix matrix = new Matrix();

	public CompassView3D(Context context) {
		super(context);
	}

	public CompassView3D(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * True turns the needle over a still dial; false turns the dial and keeps the needle up.
	 */
	public void setRotateNeedle(boolean rotateNeedle) {
		mRotateNeedle = rotateNeedle;
	}

	/**
	 * The north half of the needle is red_500 for true north and blue_500 for magnetic north.
	 */
	@Override
	public void setTrueNorth(boolean trueNorth) {
		super.setTrueNorth(trueNorth);
		accentPaint.setColor(getResources().getColor(trueNorth ? R.color.red_500 : R.color.blue_500));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float half = Math.min(getWidth(), getHeight()) / 2f;
		float radius = half * 0.85f;

		// The camera sits three half-sides away (Camera works in inches of 72 px), so the
		// perspective looks the same at any view size and the dial never reaches the camera.
		camera.setLocation(0f, 0f, -3f * half / 72f);
		camera.save();
		camera.rotateX(angleX);
		camera.rotateY(angleZ);
		camera.getMatrix(matrix);
		camera.restore();
		// Camera rotates about the origin, so the matrix is shifted to pivot on the view centre.
		matrix.preTranslate(-cx, -cy);
		matrix.postTranslate(cx, cy);

		canvas.save();
		canvas.concat(matrix);
		canvas.save();
		if (!mRotateNeedle) canvas.rotate(-angleY, cx, cy);
		drawDial(canvas, cx, cy, radius);
		canvas.restore();
		canvas.save();
		if (mRotateNeedle) canvas.rotate(-angleY, cx, cy);
		drawNeedle(canvas, cx, cy, radius);
		canvas.restore();
		canvas.restore();
	}
}
