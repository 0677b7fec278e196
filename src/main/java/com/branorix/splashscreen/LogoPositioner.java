/*
 * Sizes and offsets the splash image from the display size. The image is scaled so that its logo
 * part spans 70% of the screen width, and margins then shift it into place. The constructor
 * computes the size and both offsets once. getLayoutParams only packs the stored values into
 * LinearLayout parameters.
 */
package com.branorix.splashscreen;

import android.view.Display;
import android.widget.LinearLayout;

public class LogoPositioner {
	
	// Original image has size 2048x1603

	private static final double IMAGE_WIDTH = 2048d; // 100% of image
	private static final double IMAGE_HEIGHT = 1603d; // 100% of image
	private static final double LOGO_WIDTH = 706d; // 34.5%
	private static final double SIDE_SPACE = 671d; // 32.8%
	private static final double LOGO_TOP_TO_CENTER_RATIO = 0.42d;
	private static final double SIDE_MARGIN_RATIO = 0.15d;

	private double mHorizOffset;
	private double mVertOffset;

	private int mWidth;
	private int mHeight;

	public LogoPositioner(Display display) {
		@SuppressWarnings("deprecation")
		double screenWidth = display.getWidth();
		@SuppressWarnings("deprecation")
		double screenHeight = display.getHeight();
		double logoWidth = 0.70d * screenWidth; // scaled to screen
		double proportionRatio = logoWidth / LOGO_WIDTH;
		// Example on a 1000x1600 display: logoWidth is 700 and the ratio is 700/706, so the image
		// becomes 2030x1589 after the int casts truncate.
		mWidth = (int) (proportionRatio * IMAGE_WIDTH);
		mHeight = (int) (proportionRatio * IMAGE_HEIGHT);

		double marginWidth = SIDE_MARGIN_RATIO * screenWidth;
		// Continuing the example, marginWidth is 150, so the offset is (2030 - 700 - 300) / 2 =
		// 515.
		double logoCenterOffset = (mWidth - logoWidth - 2 * marginWidth) / 2;
		mHorizOffset = logoCenterOffset;
		// Puts the image's vertical centre at 42% of screen height. mHeight / 2 is integer
		// division, so in the example this is 672 - 794 = -122, a negative top margin.
		mVertOffset = LOGO_TOP_TO_CENTER_RATIO * screenHeight - mHeight / 2;
	}

	public LinearLayout.LayoutParams getLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, mHeight);
		// Negated, so the oversize image shifts left by the offset (-515 in the example) and
		// overflows the left edge.
		params.leftMargin = -(int) mHorizOffset;
		params.topMargin = (int) mVertOffset;
		return params;
	}
}
