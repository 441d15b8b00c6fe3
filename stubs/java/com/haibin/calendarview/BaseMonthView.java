// Stand-in for CalendarView (com.haibin.calendarview, not served by the registry):
// the month grid (6 weeks from Sunday) that a CalendarView shows. It sizes the cells, asks the
// subclass to draw each day and turns taps into day clicks and horizontal swipes into month changes.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Map;

public abstract class BaseMonthView extends View {
    static final int ROWS = 6;
    private static final int SCHEME_COLOR = 0xFF2196F3;

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day text, measured from the top of a cell. */
    protected float mTextBaseLine;

    protected final Paint mCurMonthTextPaint = textPaint(0xFF333333, 15);
    protected final Paint mOtherMonthTextPaint = textPaint(0xFFCCCCCC, 15);
    protected final Paint mCurDayTextPaint = textPaint(0xFFE53935, 15);
    protected final Paint mSelectTextPaint = textPaint(0xFFFFFFFF, 15);
    protected final Paint mCurDayLunarTextPaint = textPaint(0xFFE53935, 10);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView mCalendarView;
    private final Calendar[] mCells = new Calendar[ROWS * 7];
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    BaseMonthView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(SCHEME_COLOR);
        mSchemePaint.setTextSize(sp(10));
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF2196F3);
    }

    private Paint textPaint(int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp(sp));
        return paint;
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getContext().getResources().getDisplayMetrics());
    }

    /** Called before each drawing pass, once the cell size is known. */
    protected void onPreviewHook() {
    }

    /** Whether the day lies in the calendar's range of years. */
    protected final boolean isInRange(Calendar calendar) {
        return calendar != null && calendar.getYear() >= CalendarView.MIN_YEAR && calendar.getYear() <= CalendarView.MAX_YEAR;
    }

    /** Whether the app's intercept listener blocks the day. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        CalendarView.OnCalendarInterceptListener listener = mCalendarView == null ? null : mCalendarView.mInterceptListener;
        return listener != null && listener.onCalendarIntercept(calendar);
    }

    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) (56 * getResources().getDisplayMetrics().density);
        int height = ROWS * rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private void fillCells() {
        int year = mCalendarView.mShowYear;
        int month = mCalendarView.mShowMonth;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // The grid always starts on the Sunday on or before the 1st, unlike the library, which can
        // also start weeks on Monday or Saturday.
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        Map<String, Calendar> schemes = mCalendarView.mSchemes;
        for (int i = 0; i < mCells.length; i++) {
            Calendar cell = new Calendar();
            cell.setYear(c.get(java.util.Calendar.YEAR));
            cell.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            cell.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            cell.setCurrentMonth(cell.getYear() == year && cell.getMonth() == month);
            cell.setCurrentDay(c.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                    && c.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR));
            Calendar scheme = schemes.get(cell.toString());
            if (scheme != null) {
                cell.setScheme(scheme.getScheme());
                cell.setSchemeColor(scheme.getSchemeColor());
            }
            mCells[i] = cell;
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCalendarView == null) {
            return;
        }
        fillCells();
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        mItemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / ROWS;
        onPreviewHook();
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < mCells.length; i++) {
            Calendar cell = mCells[i];
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = getPaddingTop() + (i / 7) * mItemHeight;
            boolean hasScheme = mCalendarView.mSchemes.containsKey(cell.toString());
            if (hasScheme) {
                mSchemePaint.setColor(cell.getSchemeColor() != 0 ? cell.getSchemeColor() : SCHEME_COLOR);
            }
            drawCell(canvas, cell, x, y, hasScheme, mCalendarView.isSelected(cell));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCalendarView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // Swipes are read from the grid's own touches and switch the month at once, while
                // the library pages between months in a pager that holds one grid per month.
                if (Math.abs(dx) > 3 * mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        mCalendarView.scrollToNext(true);
                    } else {
                        mCalendarView.scrollToPre(true);
                    }
                    return true;
                }
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop || mItemWidth <= 0 || mItemHeight <= 0) {
                    return true;
                }
                int col = (int) ((event.getX() - getPaddingLeft()) / mItemWidth);
                int row = (int) ((event.getY() - getPaddingTop()) / mItemHeight);
                if (col >= 0 && col < 7 && row >= 0 && row < ROWS && mCells[row * 7 + col] != null) {
                    performClick();
                    mCalendarView.onDayClick(mCells[row * 7 + col]);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
