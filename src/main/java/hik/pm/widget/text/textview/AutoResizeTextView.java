/*
 * Text view that searches, one pixel at a time, for the largest text size at which its text fits
 * the measured width less padding and a 50 px margin. The size is capped by a per-view or shared
 * maximum. Each measure pass runs the search again for nonempty text and applies the result in
 * pixels.
 */
package hik.pm.widget.text.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {
	/**
	 * Static, so changing it affects every instance that has not set its own maxSize.
	 */
	public static int maxTextSize = 30;

	private Paint paint;
	private int availableWidth;
	private float textPaintSize;
	private int lastWidth;
	private float currentTextSize;
	private Integer maxSize;

	public AutoResizeTextView(final Context context) {
		super(context);
	}

	public AutoResizeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoResizeText(final String text) {
		if (null == text) {
			return;
		}

		// measureTextSize returns the first size at which the text reaches the available width or
		// passes the cap, so one pixel is taken back. With a cap of 30, a short text grows to 31
		// and is then set to 30.
		textPaintSize = measureTextSize(text, maxSize != null ? maxSize : maxTextSize);
		textPaintSize -= 1;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaintSize);
		setText(text);
	}

	private void resizeText() {
		if (getText().toString() != null
				&& !getText().toString().equals("")) {
			setAutoResizeText(getText().toString());
		}
	}

	public float measureTextSize(final String text, final float maxTextSize) {

		// Before layout the width is zero, so no search is done.
		if (this.getWidth() <= 0) {
			return 0;
		}
		paint = new Paint();
		this.paint.set(this.getPaint());

		// For example, a measured width of 400 with 10 px padding on each side leaves 330 px.
		availableWidth = this.getMeasuredWidth() - getPaddingLeft()
				- getPaddingRight() - 50;

		float textSize;
		final float[] measuredWidth = new float[text.length()];
		final Rect bounds = new Rect();
		this.paint.getTextBounds(text, 0, text.length(), bounds);
		int width = bounds.width();
		currentTextSize = this.getTextSize();

		// 字体大于控件宽度，缩小字体
		while (width > availableWidth && currentTextSize > 1) {
			currentTextSize--;
			textSize = currentTextSize;
			paint.setTextSize(textSize);
			// The view's own text size is also changed at each step, so the search leaves the view
			// at the final size it tried.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			this.paint.getTextBounds(text, 0, text.length(), bounds);
			width = bounds.width();
		}

		// 字体小于控件宽度，增大字体
		while (width < availableWidth && currentTextSize <= maxTextSize) {
			currentTextSize++;
			textSize = currentTextSize;
			paint.setTextSize(textSize);
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			this.paint.getTextBounds(text, 0, text.length(), bounds);
			width = bounds.width();
		}
		return currentTextSize;
	}

	public void setTextPaintSize(final float size) {
		textPaintSize = size;
	}

	public void setMaxSize(final int maxSize) {
		this.maxSize = maxSize;
	}

	private void setLastWidth(final int width) {
		lastWidth = width;
	}

	private int getLastWidth() {
		return lastWidth;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		resizeText();
	}
}
