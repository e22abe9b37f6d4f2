/*
 * Paints a button background: a rounded rectangle filled with the border color, then a vertical
 * gradient rectangle inset over it, so the border color shows as a frame of width bWidth. Colors
 * and border are fixed at construction, while draw rebuilds the shader, paints and rectangles from
 * the current bounds on each call.
 */
package telvetro.helper.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class BtnBGDrawable extends Drawable{	
	
	private final String TAG = getClass().getSimpleName();
	
	private int colors[];
	private int bColor;
	private float bWidth;
	
	/**
	 * Preset color triples for the constructors. With null positions the stops are evenly spaced:
	 * the first color sits at the top, the second at mid height and the third at the bottom, so
	 * equal second and third colors give a flat lower half.
	 */
	public static int[] GRADIENT_GRAY = 		{0xFFEEEEEE, 0xFFBBBBBB, 0xFFBBBBBB};
	public static int[] GRADIENT_BLUE = 		{0xFF00A0E9, 0xFF0075A9, 0xFF0075A9};
	public static int[] GRADIENT_DARK_BLUE = 	{0xFF00469D, 0xFF002E73, 0xFF002E73};
	public static int[] GRADIENT_GREEN = 		{0xFF009944, 0xFF007130, 0xFF007130};
	public static int[] GRADIENT_ORANGE = 		{0xFFF39700, 0xFFAC6A00, 0xFFAC6A00};
	public static int[] GRADIENT_RED = 			{0xFFE60011, 0xFFA40000, 0xFFA40000};
	public static int[] GRADIENT_YELLOW_GREEN = {0xFF8FC31F, 0xFF638C0B, 0xFF638C0B};

	public BtnBGDrawable(int c1, int c2, int c3, int bc, float br){
		colors = new int[]{c1, c2, c3};
		bColor = bc;
		bWidth = br;
	}
	public BtnBGDrawable(int[] gc, int bc, float br){
		colors = gc;
		bColor = bc;
		bWidth = br;
	}	
    
    @Override
    public void draw(Canvas canvas) {
    	
    	int height = getBounds().height();
    	int width = getBounds().width();
    	
    	LinearGradient lg = new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.MIRROR);
    	
    	Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);   
        Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	
    	Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    	RectF borderRect = new RectF(0, 0, width, height);
    	// Inset by bWidth on every side; for example, bounds 100x40 with bWidth 2 give (2, 2, 98,
    	// 38), which leaves the border strip visible.
    	RectF shaderRect = new RectF(bWidth, bWidth, width - bWidth, height - bWidth);
    	
    	strokePaint.setColor(bColor);
        strokePaint.setStyle(Paint.Style.FILL);    	
        shaderPaint.setShader(lg);

        canvas.drawBitmap(bmp, null, borderRect, bitmapPaint);
        // The corner radius equals bWidth, while the inner rectangle drawn next keeps square
        // corners.
        canvas.drawRoundRect(borderRect, bWidth, bWidth, strokePaint);
        canvas.drawRoundRect(shaderRect, 0, 0, shaderPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    	
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }	
}
