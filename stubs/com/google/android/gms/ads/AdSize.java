/* Stand-in for the Google Mobile Ads SDK's AdSize: only the SMART_BANNER size the app uses. */
package com.google.android.gms.ads;

public final class AdSize {
	/** Full width of the screen, 50dp high. */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	/** Width in dp, or -1 for the full width the parent gives. */
	private final int width;
	/** Height in dp. */
	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}
}
