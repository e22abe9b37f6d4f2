/*
 * Draws a bubble level from pitch and roll angles in degrees: a vertical tube for pitch, a
 * horizontal tube for roll, and a round vial that shows both at once. onMeasure derives unit and
 * scale from the view size and calls setRects, so the sizes and rectangles exist before onDraw
 * uses them. Callers pass angles and options through the setters, which only store them or change
 * paints; the next onDraw picks them up. Every bubble is tinted by setBubbleColor, which shares
 * markerPaint with the drawing code. The mode decides whether outline and bubble bitmaps are drawn
 * over the plain shapes.
 */
package telvetro.toolbox.leveler.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalletix.compasslevel.R;

public class LevelView extends View {
  /**
   * These are the values accepted by setMode. onDraw's switch draws nothing for any other value.
   */
  public static final int MODE_DEFAULT = 0;
  public static final int MODE_SIMPLE = 1;
  /**
   * These are the values accepted by setColor. Any other value leaves levelPaint's colour
   * unchanged.
   */
  public static final int COLOR_GREEN = 0;
  public static final int COLOR_RED = 1;
  public static final int COLOR_BLUE = 2;

  private final String TAG = getClass().getSimpleName();
  private float mPitch;
  private float mRoll;
  private int mMode;
  private int mColor;
  private String mTheme;
  private Paint levelPaint;
  private Paint markerPaint;
  private Paint linePaint;
  private Paint textPaint;
  private int textHeight;

  /**
   * Pixels per degree of tilt, equal to 2.25 * unit / 45, so a bubble moves 2.25 units at 45
   * degrees. With unit 100 px that is 5 px per degree.
   */
  private float scale;
  // unit = smaller of view width and height / 10
  private float unit;
  /**
   * Frame rectangles, widened by 0.12 unit on each side, into which the outline bitmaps are
   * scaled.
   */
  private RectF pitchR;
  private RectF rollR;
  private RectF multi;

  /**
   * Pieces of the pitch tube's filled shape: a round top, a straight body and a round bottom. The
   * roll pieces below are the same idea laid on their side.
   */
  private RectF pitchtop;
  private RectF pitchbody;
  private RectF pitchbottom;

  private RectF rollleft;
  private RectF rollbody;
  private RectF rollright;

  private RectF multioval2;

  /**
   * These bitmaps are decoded once, when the view instance is built, from the view's resources. In
   * default mode they are stretched into the frame and bubble rectangles on every draw.
   */
  private Bitmap bmpPitch = BitmapFactory.decodeResource(this.getResources(), R.drawable.level_vert);
  private Bitmap bmpRoll = BitmapFactory.decodeResource(this.getResources(), R.drawable.level_hori);
  private Bitmap bmpCircle = BitmapFactory.decodeResource(this.getResources(), R.drawable.level_circle);
  private Bitmap bmpBubble = BitmapFactory.decodeResource(this.getResources(), R.drawable.level_bubble);
  private Paint mBitmapPaint;

  public LevelView(Context context) {
    super(context);
    initLevelView();
  }

  public LevelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLevelView();
  }

  public LevelView(Context context, AttributeSet ats, int defaultStyle) {
    super(context, ats, defaultStyle);
    initLevelView();
  }

  /**
   * All three constructors funnel here, and the paints get their starting colours. textPaint keeps
   * basic_text until setTheme replaces it.
   */
  protected void initLevelView() {
    this.setFocusable(true);
    Resources r = this.getResources();
    markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    markerPaint.setColor(r.getColor(R.color.market_color));
    levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    levelPaint.setColor(r.getColor(R.color.level_green));
    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setColor(r.getColor(R.color.black));
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(r.getColor(R.color.basic_text));
    mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the sizes of the specs are used, not their modes. The view works in a square whose side
    // is the smaller of the two.
    int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    int d1 = Math.min(measureWidth, measureHeight);
    int d2 = 0;
    // Text and stroke sizes scale with that side. For d1 = 1000 px, text is about 57 px, a stroke
    // is about 4.3 px, unit is 100 px and scale is 5 px per degree.
    textPaint.setTextSize(d1 / 17.5f);
    linePaint.setStrokeWidth(d1 / 230f);
    textHeight = (int) textPaint.getTextSize();
    unit = (d1) / 10f;
    scale = 2.25f * unit / 45f;

    // The rectangles depend on unit, so they are rebuilt here after every measure and before the
    // next draw.
    setRects();
    // The height is 5% more than the side used, so d1 = 1000 gives a 1000 x 1050 px view.
    d2 = (int) (1.05 * d1);

    setMeasuredDimension(d1, d2);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Both modes draw the filled shapes with levelPaint first and the bubbles afterwards, so later
    // drawing covers earlier drawing.
    Resources r = this.getResources();
    switch (mMode) {
    case MODE_DEFAULT: {
      /* 角度尺表 */
      // 最上方半圓
      canvas.drawArc(pitchtop, 180, 360, false, levelPaint);
      // 角度尺儀
      canvas.drawRect(pitchbody, levelPaint);
      // 最下方半圓
      canvas.drawArc(pitchbottom, 0, 180, false, levelPaint);
      /* 方向尺表 */
      // 橫向圖
      canvas.drawArc(rollleft, 90, 270, false, levelPaint);
      // 長條部分
      canvas.drawRect(rollbody, levelPaint);
      // 圓盤
      canvas.drawOval(rollright, levelPaint);
      /* 水平儀 */
      canvas.drawOval(multioval2, levelPaint);

      // The pitch bubble is centred at x 1.5 unit, y 4.25 unit, the middle of the pitch tube. Its
      // tint circle has radius 0.9 unit, and its bitmap spans 1.9 unit around the same centre.
      RectF bubble;
      // 水平儀內pitch游標
      setBubbleColor(mPitch, 0f);
      // Pitch beyond ±45 degrees is clamped to the tube end, and positive pitch moves the bubble
      // down. For example, with unit 100, pitch 10 gives y = 425 + 50 = 475 px.
      if (mPitch <= -45) {
        canvas.drawCircle(1.5f * unit, 4.25f * unit - 45f * scale, 0.9f * unit, markerPaint);
        bubble = new RectF(0.55f * unit, 3.3f * unit - 45f * scale, 2.45f * unit, 5.2f * unit - 45f * scale);
      } else if (mPitch >= 45) {
        canvas.drawCircle(1.5f * unit, 4.25f * unit + 45f * scale, 0.9f * unit, markerPaint);
        bubble = new RectF(0.55f * unit, 3.3f * unit + 45f * scale, 2.45f * unit, 5.2f * unit + 45f * scale);
      } else {
        canvas.drawCircle(1.5f * unit, 4.25f * unit + mPitch * scale, 0.9f * unit, markerPaint);
        bubble = new RectF(0.55f * unit, 3.3f * unit + mPitch * scale, 2.45f * unit, 5.2f * unit + mPitch * scale);
      }
      // Passing null as the source rectangle stretches the whole bitmap into bubble.
      canvas.drawBitmap(bmpBubble, null, bubble, mBitmapPaint);

      // 水平儀內roll游標
      setBubbleColor(0f, mRoll);
      // Roll moves the bubble the opposite way on screen: positive roll shifts it left of 6.25
      // unit. It is clamped at ±45 degrees, as pitch is.
      if (mRoll <= -45) {
        canvas.drawCircle(6.25f * unit + 45f * scale, 9f * unit, 0.9f * unit, markerPaint);
        bubble = new RectF(5.3f * unit + 45f * scale, 8.05f * unit, 7.2f * unit + 45f * scale, 9.95f * unit);
      } else if (mRoll >= 45) {
        canvas.drawCircle(6.25f * unit - 45f * scale, 9f * unit, 0.9f * unit, markerPaint);
        bubble = new RectF(5.3f * unit - 45f * scale, 8.05f * unit, 7.2f * unit - 45f * scale, 9.95f * unit);
      } else {
        canvas.drawCircle(6.25f * unit - mRoll * scale, 9f * unit, 0.9f * unit, markerPaint);
        bubble = new RectF(5.3f * unit - mRoll * scale, 8.05f * unit, 7.2f * unit - mRoll * scale, 9.95f * unit);
      }
      canvas.drawBitmap(bmpBubble, null, bubble, mBitmapPaint);

      // 水平儀內水平游標
      setBubbleColor(mPitch, mRoll);
      // unitX and unitY are the round-vial bubble's offset in pixels from the vial centre, and
      // ratio is that offset's length divided by the 2.25 unit limit.
      float unitX = mRoll * scale;
      float unitY = mPitch * scale;
      float ratio = (float) (Math.pow(Math.pow(unitX, 2) + Math.pow(unitY, 2), 0.5) / (2.25 * unit));
      // Inside the limit the bubble sits at the raw offset. Outside it, dividing both parts by
      // ratio keeps the direction but pulls the bubble back to the limit. For example, with unit
      // 100, pitch 30 and roll 40 give 150 and 200 px, a length of 250 and a ratio of about 1.11,
      // so the offsets become 135 and 180, a length of 225. With radius 0.9 unit, the bubble edge
      // then reaches 3.15 unit, inside the vial's 3.25 unit radius.
      if (Math.pow(unitX, 2) + Math.pow(unitY, 2) <= Math.pow(2.25 * unit, 2)) {
        canvas.drawCircle(6.25f * unit - mRoll * scale, 4.25f * unit + mPitch * scale, 0.9f * unit, markerPaint);
        bubble = new RectF(5.3f * unit - mRoll * scale, 3.3f * unit + mPitch * scale, 7.2f * unit - mRoll * scale,
            5.2f * unit + mPitch * scale);
      } else {
        canvas.drawCircle(6.25f * unit - mRoll * scale / ratio, 4.25f * unit + mPitch * scale / ratio, 0.9f * unit,
            markerPaint);
        bubble = new RectF(5.3f * unit - mRoll * scale / ratio, 3.3f * unit + mPitch * scale / ratio, 7.2f * unit - mRoll
            * scale / ratio, 5.2f * unit + mPitch * scale / ratio);
      }
      canvas.drawBitmap(bmpBubble, null, bubble, mBitmapPaint);

      // setBubbleColor has changed markerPaint, so it is reset after the last bubble is drawn.
      markerPaint.setColor(r.getColor(R.color.market_color));

      // 外框圖片
      canvas.drawBitmap(bmpPitch, null, pitchR, mBitmapPaint);
      canvas.drawBitmap(bmpRoll, null, rollR, mBitmapPaint);
      canvas.drawBitmap(bmpCircle, null, multi, mBitmapPaint);

      // 數字
      textPaint.setTextAlign(Paint.Align.LEFT);
      // Labels are left-aligned at 0.5 unit and values right-aligned at 2.7 unit, with baselines
      // half a text height above 9 and 10 unit.
      canvas.drawText(r.getString(R.string.leveler_pitch), 0.5f * unit, 9f * unit - textHeight / 2f, textPaint);
      canvas.drawText(r.getString(R.string.leveler_roll), 0.5f * unit, 10f * unit - textHeight / 2f, textPaint);
      textPaint.setTextAlign(Paint.Align.RIGHT);
      // Values are rounded to one decimal, so 12.34 becomes 123 and then 12.3.
      canvas.drawText(Math.round(mPitch * 10f) / 10f + "˚", 2.7f * unit, 9f * unit - textHeight / 2f, textPaint);
      canvas.drawText(Math.round(mRoll * 10f) / 10f + "˚", 2.7f * unit, 10f * unit - textHeight / 2f, textPaint);
      break;
    }
    // Same tube shapes as default mode but with no bitmaps. The round vial fills multi, and thin
    // lines and rings mark the range near level.
    case MODE_SIMPLE: {
      /* 角度尺表 */
      // 最上方半圓
      canvas.drawArc(pitchtop, 180, 360, false, levelPaint);
      // 角度尺儀
      canvas.drawRect(pitchbody, levelPaint);
      // 最下方半圓
      canvas.drawArc(pitchbottom, 0, 180, false, levelPaint);
      /* 方向尺表 */
      // 橫向圖
      canvas.drawArc(rollleft, 90, 270, false, levelPaint);
      // 長條部分
      canvas.drawRect(rollbody, levelPaint);
      // 圓盤
      canvas.drawOval(rollright, levelPaint);
      /* 水平儀 */
      canvas.drawOval(multi, levelPaint);
      // These lines sit 1 unit on each side of the tube centres, which is 20 degrees at 0.05 unit
      // per degree.
      canvas.drawLine(0.5f * unit, 3.25f * unit, 2.5f * unit, 3.25f * unit, linePaint);
      canvas.drawLine(0.5f * unit, 5.25f * unit, 2.5f * unit, 5.25f * unit, linePaint);
      canvas.drawLine(5.25f * unit, 8f * unit, 5.25f * unit, 10f * unit, linePaint);
      canvas.drawLine(7.25f * unit, 8f * unit, 7.25f * unit, 10f * unit, linePaint);

      // The stroke style stays on linePaint after this call. It only changes the two rings,
      // because drawLine draws the same either way.
      linePaint.setStyle(Paint.Style.STROKE);
      // Rings of radius 1 and 0.3 unit around the vial centre mark 20 and 6 degrees from level.
      canvas.drawCircle(6.25f * unit, 4.25f * unit, 1f * unit, linePaint);
      canvas.drawCircle(6.25f * unit, 4.25f * unit, 0.3f * unit, linePaint);
      // 水平儀內pitch游標
      setBubbleColor(mPitch, 0f);
      // Only the tint circle is drawn here, using setBubbleColor's fixed alpha of 150 for this
      // mode. Clamping and direction match default mode.
      if (mPitch <= -45)
        canvas.drawCircle(1.5f * unit, 4.25f * unit - 45f * scale, 0.9f * unit, markerPaint);
      else if (mPitch >= 45)
        canvas.drawCircle(1.5f * unit, 4.25f * unit + 45f * scale, 0.9f * unit, markerPaint);
      else
        canvas.drawCircle(1.5f * unit, 4.25f * unit + mPitch * scale, 0.9f * unit, markerPaint);
      // 水平儀內roll游標
      setBubbleColor(0f, mRoll);
      if (mRoll <= -45)
        canvas.drawCircle(6.25f * unit + 45f * scale, 9f * unit, 0.9f * unit, markerPaint);
      else if (mRoll >= 45)
        canvas.drawCircle(6.25f * unit - 45f * scale, 9f * unit, 0.9f * unit, markerPaint);
      else
        canvas.drawCircle(6.25f * unit - mRoll * scale, 9f * unit, 0.9f * unit, markerPaint);
      // 水平儀內水平游標
      setBubbleColor(mPitch, mRoll);
      float unitX = mRoll * scale;
      float unitY = mPitch * scale;
      float ratio = (float) (Math.pow(Math.pow(unitX, 2) + Math.pow(unitY, 2), 0.5) / (2.25 * unit));

      // Same clamp to the 2.25 unit limit as in default mode.
      if (Math.pow(unitX, 2) + Math.pow(unitY, 2) <= Math.pow(2.25 * unit, 2))
        canvas.drawCircle(6.25f * unit - mRoll * scale, 4.25f * unit + mPitch * scale, 0.9f * unit, markerPaint);
      else
        canvas.drawCircle(6.25f * unit - mRoll * scale / ratio, 4.25f * unit + mPitch * scale / ratio, 0.9f * unit, markerPaint);

      // Restores the base marker colour after the last bubble.
      markerPaint.setColor(r.getColor(R.color.market_color));

      // 數字
      textPaint.setTextAlign(Paint.Align.LEFT);
      // Unlike default mode, x is truncated to whole pixels and textHeight / 2 is integer
      // division, so with textHeight 57 the offset is 28 rather than 28.5.
      canvas.drawText(this.getResources().getString(R.string.leveler_pitch), (int) (0.5 * unit), 9f * unit - textHeight / 2, textPaint);
      canvas.drawText(this.getResources().getString(R.string.leveler_roll), (int) (0.5 * unit), 10f * unit - textHeight / 2, textPaint);
      textPaint.setTextAlign(Paint.Align.RIGHT);
      canvas.drawText(Math.round(mPitch * 10f) / 10f + "˚", (int) (2.7 * unit), 9f * unit - textHeight / 2, textPaint);
      canvas.drawText(Math.round(mRoll * 10f) / 10f + "˚", (int) (2.7 * unit), 10f * unit - textHeight / 2, textPaint);
      break;
    }
    }
  }

  // 設定水平儀位置
  public void setRects() {
    // Rectangles are laid out in units of a 10-unit square. The pitch tube spans x 0.5–2.5 and y
    // 1–7.5, the roll tube x 3–9.5 and y 8–10, and the round vial x 3–9.5 and y 1–7.5. That puts
    // the vial centres at y 4.25 and x 6.25. w is the margin by which each frame rectangle grows
    // on every side.
    float w = 0.12f * unit;
    pitchtop = new RectF(unit * 0.5f, unit, unit * 2.5f, unit * 3f);
    pitchbody = new RectF(unit * 0.5f, unit * 2f, unit * 2.5f, unit * 6.5f);
    pitchbottom = new RectF(unit * 0.5f, unit * 5.5f, unit * 2.5f, unit * 7.5f);

    rollleft = new RectF(unit * 3f, unit * 8f, unit * 5f, unit * 10f);
    rollbody = new RectF(unit * 4f, unit * 8f, unit * 8.5f, unit * 10f);
    rollright = new RectF(unit * 7.5f, unit * 8f, unit * 9.5f, unit * 10f);

    multioval2 = new RectF(unit * 3f, unit, unit * 9.5f, unit * 7.5f);

    pitchR = new RectF(unit * 0.5f - w, unit - w, unit * 2.5f + w, unit * 7.5f + w);
    rollR = new RectF(unit * 3f - w, unit * 8f - w, unit * 9.5f + w, unit * 10f + w);
    multi = new RectF(unit * 3f - w, unit - w, unit * 9.5f + w, unit * 7.5f + w);
  }

  // 調整游標顏色，設定游標透明度
  public void setBubbleColor(float pitch, float roll) {
    // The colour starts as white. Near level, green and blue drop to 0 at exact level and rise
    // linearly to 255 at the threshold, so the bubble reddens as it nears level. For example, with
    // unit 100, 2.5 degrees is 12.5 px, giving b = g = Math.round(127.5) = 128.
    int r = 255;
    int g = 255;
    int b = 255;
    // The distance from level is turned from degrees into pixels by scale and compared against
    // unit / 4, so the tint threshold is 5 degrees whatever the view size.
    double center = Math.sqrt(Math.pow(pitch, 2) + Math.pow(roll, 2)) * scale;
    // At or beyond the threshold the colour stays white.
    if (center < unit / 4f) {
      b = (int) Math.round(255.0 / (unit / 4f) * center);
      g = b;
    }

    // A mode other than the two handled leaves markerPaint's colour unchanged.
    switch (mMode) {
    case MODE_DEFAULT:
      // Alpha is 0.6 × (255 − g): 153 at level and 0 at the threshold and beyond, so in default
      // mode the tint circle fades out away from level. With g = 128, alpha is 76.
      markerPaint.setARGB((int) ((255 - g) * 0.6f), r, g, b);
      break;
    case MODE_SIMPLE:
      markerPaint.setARGB(150, r, g, b);
      break;
    }
  }

  /**
   * None of the setters calls invalidate, so a new value appears only on the next draw.
   */
  public void setPitch(float pitch) {
    mPitch = pitch;
  }

  public float getPitch() {
    return mPitch;
  }

  public void setRoll(float roll) {
    mRoll = roll;
  }

  public float getRoll() {
    return mRoll;
  }

  /**
   * Only "dark" selects the light grey text, and any other string selects the darker grey. A null
   * theme throws a NullPointerException from equals.
   */
  public void setTheme(String theme) {
    mTheme = theme;
    Resources r = this.getResources();
    if (mTheme.equals("dark"))
      textPaint.setColor(r.getColor(R.color.grey_200));
    else
      textPaint.setColor(r.getColor(R.color.grey_700));
  }

  /**
   * Besides choosing onDraw's branch, the mode selects setBubbleColor's alpha rule.
   */
  public void setMode(int mode) {
    mMode = mode;
  }

  public void setColor(int color) {
    mColor = color;

    switch (mColor) {
    case COLOR_GREEN:
      levelPaint.setColor(this.getResources().getColor(R.color.level_green));
      break;
    case COLOR_RED:
      levelPaint.setColor(this.getResources().getColor(R.color.level_red));
      break;
    case COLOR_BLUE:
      levelPaint.setColor(this.getResources().getColor(R.color.level_blue));
      break;
    }
  }
}
