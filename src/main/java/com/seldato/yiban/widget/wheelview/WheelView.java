/*
 * Shows adapter items as a vertical wheel and lets a vertical drag pick the current one. The
 * adapter supplies the count and the texts, and currentItem together with scrollOffset decides
 * where each row is drawn. onTouchEvent adds the drag to scrollOffset, and shiftByOffset turns
 * each item height of it into a step of currentItem. Lifting the finger drops the remainder, so
 * the wheel snaps to the chosen item. Registered scroll listeners hear of each drag's start and
 * end.
 */
package com.seldato.yiban.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.seldato.yiban.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing the items around the current one, which sits in the middle between
 * two lines. Dragging up or down by one item height moves the current item by one.
 */
public class WheelView extends View {

    private static final int TEXT_SIZE_SP = 18;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean cyclic = false;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height, twice the text size; fixed once the view is built.
     */
    private final int itemHeight;

    /** Drag distance not yet turned into an item change, in pixels. */
    private float scrollOffset = 0;
    /**
     * Y of the previous touch event, so each move adds only the new distance.
     */
    private float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // At 18 sp and a scaled density of 2 the text is 36 px and each row 72 px.
        itemHeight = (int) (textSize * 2);

        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(Color.GRAY);
        currentPaint.setTextSize(textSize);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setFakeBoldText(true);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    /**
     * Keeps the current item when it still fits, else moves it to the new last item.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            // An empty adapter leaves the current item at 0.
            currentItem = Math.max(count - 1, 0);
        }
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * An index out of range wraps round when cyclic, else is clamped to the first or last item.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Works for negatives too: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        currentItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * How many items fit the wheel's height, the current one in the middle.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for one row per visible item, e.g. 5 * 72 = 360 px; the width takes the
        // default sizing.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(visibleItems * itemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        // The two lines lie half a row above and below the centre and frame the current item.
        canvas.drawLine(0, centreY - itemHeight / 2f, getWidth(), centreY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centreY + itemHeight / 2f, getWidth(), centreY + itemHeight / 2f, linePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // One more on each side, so items half dragged into view are drawn too.
        int half = visibleItems / 2 + 1;
        // ascent is negative, so this offset moves the baseline down far enough to centre the
        // glyphs on the row's middle.
        float baseline = -(itemPaint.descent() + itemPaint.ascent()) / 2;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (cyclic) {
                // A cyclic wheel wraps the neighbours of the first and last items; a non-cyclic
                // one leaves those rows empty.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // The drag offset shifts every row together, so rows follow the finger between item
            // changes.
            float y = centreY + k * itemHeight + scrollOffset + baseline;
            canvas.drawText(viewAdapter.getItemText(index).toString(), centreX, y,
                    k == 0 ? currentPaint : itemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items there is nothing to scroll, so shiftByOffset never runs with a count of 0.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scrollOffset = 0;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                shiftByOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any remainder under half a row is dropped here, snapping the chosen item back to
                // the middle.
                scrollOffset = 0;
                invalidate();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
            default:
                break;
        }
        // Claiming the event, ACTION_DOWN included, is what makes the view receive the following
        // moves.
        return true;
    }

    /**
     * Dragging down brings earlier items to the middle; a non-cyclic wheel stops at its ends.
     */
    private void shiftByOffset() {
        int count = getItemsCount();
        // Beyond half a row the item above becomes current and the offset drops by one row: with
        // 72 px rows, a 40 px drag down steps back one item and leaves -32, so the new current row
        // is drawn 32 px above centre, where it already was.
        while (scrollOffset > itemHeight / 2f) {
            // At the first item of a non-cyclic wheel the drag is discarded rather than kept.
            if (!cyclic && currentItem == 0) {
                scrollOffset = 0;
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                scrollOffset = 0;
                break;
            }
            // This loop mirrors the first for upward drags, moving forward and stopping at the
            // last item.
            currentItem = (currentItem + 1) % count;
            scrollOffset += itemHeight;
        }
    }
}
