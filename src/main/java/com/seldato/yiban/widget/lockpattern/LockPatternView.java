/*
 * Turns touches into an ordered list of joined dots. A down clears any old pattern and starts a
 * new one, each move joins the dots the finger passes, and lifting hands a copy of the list to the
 * OnPatternListener. The pattern list and the selected grid are changed together, so a dot is
 * joined at most once per pattern. onDraw paints lines between the joined dots, a trailing line to
 * the finger while drawing, and colours everything by displayMode.
 */
package com.seldato.yiban.widget.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots joined by dragging a finger across them. Cell i of the grid sits in column
 * i % 3 and row i / 3, centred in its third of the width and height.
 */
public class LockPatternView extends View {

    private static final int COLOR_CORRECT = 0xFF3399FF;
    private static final int COLOR_WRONG = 0xFFFF3333;

    /**
     * The joined dots in order; it is changed only through appendCell and resetPattern, which keep
     * selected in step with it.
     */
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * selected[row][column] becomes true once that dot is joined; hitCell skips such dots.
     */
    private final boolean[][] selected = new boolean[3][3];

    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled = false;
    /**
     * True from the first joined dot until lift or cancel. A down that hits no dot leaves it
     * false, so lifting then reports nothing.
     */
    private boolean patternInProgress = false;
    /**
     * The last touch point, used as the end of the trailing line.
     */
    private float touchX, touchY;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width only affects the dot rings, which are drawn in STROKE style.
        dotPaint.setStrokeWidth(3);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    /**
     * Vibrates briefly as each dot is joined.
     */
    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    /**
     * Touches are ignored until enableInput; the pattern shown stays.
     */
    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Wipes the pattern without telling the listener, and goes back to DisplayMode.Correct.
     */
    public void clearPattern() {
        resetPattern();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private void resetPattern() {
        pattern.clear();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                selected[row][column] = false;
            }
        }
        patternInProgress = false;
    }

    private float centreX(int column) {
        // For example, a width of 300 places the column centres at 50, 150 and 250.
        return (column + 0.5f) * getWidth() / 3;
    }

    private float centreY(int row) {
        return (row + 0.5f) * getHeight() / 3;
    }

    private float dotRadius() {
        // One ninth of the shorter side; for example, 300 x 450 gives 33.3, so each ring spans two
        // thirds of a 100-wide cell and no two rings overlap.
        return Math.min(getWidth(), getHeight()) / 3f / 3f;
    }

    /**
     * The unjoined dot whose circle holds the point, or null.
     */
    private Cell hitCell(float x, float y) {
        float radius = dotRadius();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centreX(column);
                float dy = y - centreY(row);
                // Joined dots are skipped, so moving back over one adds nothing. Because rings
                // never overlap, at most one dot can match a point.
                if (!selected[row][column] && dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    /**
     * Joins the cell, first joining the dot midway between it and the last one if that was skipped.
     */
    private void addCell(Cell cell) {
        // The first dot fires onPatternStart before it is appended.
        if (pattern.isEmpty()) {
            patternInProgress = true;
            if (onPatternListener != null) {
                onPatternListener.onPatternStart();
            }
        } else {
            Cell last = pattern.get(pattern.size() - 1);
            int rowSum = last.getRow() + cell.getRow();
            int columnSum = last.getColumn() + cell.getColumn();
            // When both sums are even, the midpoint is itself a dot. For example, (0,0) to (2,2)
            // joins (1,1) first, while (0,0) to (1,2) has an odd column sum and adds nothing.
            if (rowSum % 2 == 0 && columnSum % 2 == 0
                    && !selected[rowSum / 2][columnSum / 2]) {
                appendCell(Cell.of(rowSum / 2, columnSum / 2));
            }
        }
        appendCell(cell);
    }

    private void appendCell(Cell cell) {
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        if (onPatternListener != null) {
            // The listener gets a copy, so changing it cannot alter the view's own list.
            onPatternListener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    private void addCellsAt(float x, float y) {
        Cell cell = hitCell(x, y);
        if (cell != null) {
            addCell(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While input is off, the event is not consumed and nothing changes, including the pattern
        // on screen.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a non-empty pattern is reported as cleared.
                if (!pattern.isEmpty()) {
                    resetPattern();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                // A new draw always starts in the correct colour, even right after a Wrong
                // display.
                displayMode = DisplayMode.Correct;
                addCellsAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // The historical points batched into one move are checked too, so a fast swipe
                // does not skip dots between events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellsAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellsAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The lift point can still join one last dot.
                addCellsAt(event.getX(), event.getY());
                if (patternInProgress) {
                    patternInProgress = false;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled draw is wiped and reported as cleared, never as detected.
                if (patternInProgress) {
                    resetPattern();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                break;
            default:
                break;
        }
        // Saved after every handled event, for the trailing line.
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        float radius = dotRadius();

        pathPaint.setColor(color);
        // The line width is a third of the dot radius; for example, a radius of 33.3 gives 11.1.
        pathPaint.setStrokeWidth(radius / 3);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centreX(from.getColumn()), centreY(from.getRow()),
                    centreX(to.getColumn()), centreY(to.getRow()), pathPaint);
        }
        // Drawn only while drawing, so after a lift the pattern ends at its last dot.
        if (patternInProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centreX(last.getColumn()), centreY(last.getRow()), touchX, touchY,
                    pathPaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float x = centreX(column);
                float y = centreY(row);
                dotPaint.setStyle(Paint.Style.STROKE);
                // Unjoined dots are light grey rings; joined dots get a ring and a filled centre a
                // third as wide, both in the pattern colour.
                dotPaint.setColor(selected[row][column] ? color : Color.LTGRAY);
                canvas.drawCircle(x, y, radius, dotPaint);
                if (selected[row][column]) {
                    dotPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x, y, radius / 3, dotPaint);
                }
            }
        }
    }
}
