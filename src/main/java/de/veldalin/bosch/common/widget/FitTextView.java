/*
 * A TextView that steps its text size down among the theme's large, medium and small text
 * appearances so the current text fits on one line of its width. Those three pixel sizes are
 * resolved once and cached in static fields shared by all instances, while the size read from the
 * layout at construction caps how large the text may grow. Every text change and every width
 * change runs fitText, which measures candidates with a copy of the view's paint.
 */
package de.veldalin.bosch.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class FitTextView extends TextView {
	/**
	 * -1 means not resolved yet; getDimensionPixelSize also yields -1 when the theme has no size,
	 * so the next instance tries again.
	 */
	private static int TEXT_SIZE_SMALL = -1;
	private static int TEXT_SIZE_MEDIUM = -1;
	private static int TEXT_SIZE_LARGE = -1;
	
	private static final int[] TEXT_SIZE_ATTR = new int[] { android.R.attr.textSize };
	
	private Paint testPaint;
	private float textSize;
	
	public FitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (TEXT_SIZE_SMALL == -1) {
			TEXT_SIZE_SMALL = getTextSize(context, android.R.attr.textAppearanceSmall);
		}
		
		if (TEXT_SIZE_MEDIUM == -1) {
			TEXT_SIZE_MEDIUM = getTextSize(context, android.R.attr.textAppearanceMedium);
		}
		
		if (TEXT_SIZE_LARGE == -1) {
			TEXT_SIZE_LARGE = getTextSize(context, android.R.attr.textAppearanceLarge);
		}
		
		textSize = getTextSize();
		
		testPaint = new Paint();
		// A separate paint lets trial sizes be measured without touching the view's own paint.
		testPaint.set(this.getPaint());
	}
		
	private int getTextSize(Context context, int textAppearance) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(textAppearance, value, true);
		TypedArray array = context.obtainStyledAttributes(value.data, TEXT_SIZE_ATTR);
		int textSize = array.getDimensionPixelSize(0, -1);
		array.recycle();
		return textSize;
	}
	
	private void fitText(String text, int textWidth) {
		// Before the first layout the width is 0, so fitting waits until onSizeChanged reports a
		// real width.
		if (textWidth > 0) {
			int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
			
			// Sizes are tried largest first and must both fit and not exceed the layout size: with
			// layout 20px, large 22px and medium 18px, large is skipped and medium used if it
			// fits; otherwise small only if smaller than 20px, else the size stays.
			if (textFits(text, availableWidth, TEXT_SIZE_LARGE) && TEXT_SIZE_LARGE <= textSize) {
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_LARGE);
			} else if (textFits(text, availableWidth, TEXT_SIZE_MEDIUM) && TEXT_SIZE_MEDIUM <= textSize) {
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_MEDIUM);
			} else if (TEXT_SIZE_SMALL < textSize) {
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_SMALL);
			}
		}
	}
	
	private boolean textFits(String text, int availableWidth, int textSize) {
		testPaint.setTextSize(textSize);
		float measuredSize = testPaint.measureText(text);
					
		// Strict comparison, so text exactly as wide as the space counts as not fitting.
		return measuredSize < availableWidth;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		fitText(text.toString(), this.getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A change of height alone leaves the text size as it is.
		if (w != oldw) {
			fitText(this.getText().toString(), w);
		}
	}
}
