/*
 * Draws one circle per page of a ViewPager and marks the current page. setViewPager takes the
 * pager, registers this view as its page-change listener and reads the current item;
 * onPageSelected then keeps currentPage in step and redraws. onMeasure and onDraw both size the
 * row from the adapter's page count, which is 0 until a pager with an adapter is set.
 */
package com.seldato.yiban.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of its ViewPager; the current page's circle is filled with the
 * stroke color, the others with the page color. It becomes the pager's page-change listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * Index of the filled circle; only setViewPager and onPageSelected change it.
     */
    private int currentPage = 0;
    private float radius;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Default radius is 3 dp, e.g. 6 px at density 2.
        radius = 3 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        // Transparent by default, so circles other than the current one show only their outline
        // unless setPageColor is called.
        pagePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    /**
     * Colors every circle's outline and fills the current one.
     */
    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        fillPaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Layout is requested because onMeasure derives the view's size from the radius.
        requestLayout();
        invalidate();
    }

    /**
     * Call after the pager has its adapter; starts at the pager's current page.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager holds one listener in this slot, so a listener set on it before is replaced.
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each circle takes twice the radius plus the stroke width, with a gap of one radius
        // between neighbours; with radius 6, stroke 2 and 3 pages the content is 3 * 14 + 2 * 6 =
        // 54 px wide and 14 px tall, padding added.
        float diameter = 2 * radius + strokePaint.getStrokeWidth();
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + getPageCount() * diameter + Math.max(getPageCount() - 1, 0) * radius);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + diameter);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Centres are three radii apart, the row centred in the view.
        float spacing = 3 * radius;
        // With width 54, 3 pages and spacing 18, startX is (54 - 36) / 2 = 9, so centres fall at
        // 9, 27 and 45.
        float startX = (getWidth() - (count - 1) * spacing) / 2;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = startX + i * spacing;
            // The fill is drawn before the outline so the stroke stays on top of it.
            canvas.drawCircle(x, centreY, radius, i == currentPage ? fillPaint : pagePaint);
            canvas.drawCircle(x, centreY, radius, strokePaint);
        }
    }
}
