/*
 * Stand-in for the Google Mobile Ads SDK's AdView: a plain light-grey view of the requested size
 * with "Ad" in the middle. loadAd answers later on the main thread by calling onAdLoaded on the
 * listener set at that moment; after destroy() it answers nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

public class AdView extends View {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** The answer is posted, so a listener set right after this call still hears it. */
	public void loadAd(AdRequest adRequest) {
		if (destroyed) return;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && adListener != null) adListener.onAdLoaded();
			}
		});
	}

	/** Nothing refreshes in this stand-in, so there is nothing to restart. */
	public void resume() {}

	/** Nothing refreshes in this stand-in, so there is nothing to hold. */
	public void pause() {}

	public void destroy() {
		destroyed = true;
		mainHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (adSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		int width;
		if (adSize.getWidth() == -1) {
			// Full width: whatever the parent offers, or the screen width when it sets no limit.
			width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
					? getResources().getDisplayMetrics().widthPixels
					: MeasureSpec.getSize(widthMeasureSpec);
		} else {
			width = resolveSize((int) (adSize.getWidth() * density + 0.5f), widthMeasureSpec);
		}
		int height = resolveSize((int) (adSize.getHeight() * density + 0.5f), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
		canvas.drawText("Ad", getWidth() / 2f, y, textPaint);
	}
}
