// Replacement for the CirclePageIndicator of the ViewPagerIndicator library, which is served only
// as an old apklib for the pre-androidx ViewPager: one circle per page of its ViewPager, the
// current page's circle filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private float radius = 6;
    private boolean snap;
    private int currentPage;
    private float pageOffset;

    /**
     * Unlike the library, the indicator's own XML attributes (colours, radius, snap) are ignored
     * here; only the setters set them.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Unlike the library, this does not throw when the pager has no adapter; onDraw then draws
     * nothing.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the whole given size whatever the mode, while the library derives it from
        // the page count.
        int height = (int) (2 * radius + strokePaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float spacing = 3 * radius;
        float left = (getWidth() - spacing * (count - 1)) / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, centerY, radius, pagePaint);
            canvas.drawCircle(left + i * spacing, centerY, radius, strokePaint);
        }
        float position = snap ? currentPage : currentPage + pageOffset;
        canvas.drawCircle(left + position * spacing, centerY, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
