/*
 * A LinearLayout that forwards each size change from layout to an optional listener, so other code
 * can react to its actual width and height.
 */
package telvetro.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class SizeGetLinearLayout extends LinearLayout {

	private final String TAG = getClass().getSimpleName();

	private OnSizeChangeListener mOnSizeChangeListener;

	public interface OnSizeChangeListener {
		public void onSizeChangeListener(int w, int h, int oldw, int oldh);
	}

	public SizeGetLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SizeGetLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SizeGetLinearLayout(Context context) {
		super(context);
	}

	public void setOnSizeChangeListener(OnSizeChangeListener l) {
		mOnSizeChangeListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// On the first layout oldw and oldh are 0; when no listener is set, the change is only
		// logged.
		Log.i(TAG, "onSizeChanged()");

		if (mOnSizeChangeListener != null)
			mOnSizeChangeListener.onSizeChangeListener(w, h, oldw, oldh);
	}
}
