// Stand-in for CalendarView (com.haibin.calendarview, not served by the registry):
// a week bar over a month grid. It keeps the shown month, the selected day (single mode) or days
// (multi mode) and the marked days, and reports taps, blocked taps and month changes to the app's
// listeners. The layout may name the grid class (month_view), the week bar class (week_bar_view)
// and the select_mode (default_mode, single_mode, multi_mode); see res/values/attrs_stubs.xml.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    /**
     * The year range is fixed in this stub, while the library lets the app set its range.
     */
    static final int MIN_YEAR = 1900;
    static final int MAX_YEAR = 2099;
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_MULTI = 2;

    private final BaseMonthView mMonthView;
    private final int mSelectMode;
    private final int mCurYear;
    private final int mCurMonth;
    int mShowYear;
    int mShowMonth;
    private Calendar mSelected;
    private final List<Calendar> mMultiSelected = new ArrayList<>();
    final Map<String, Calendar> mSchemes = new HashMap<>();

    OnCalendarInterceptListener mInterceptListener;
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarMultiSelectListener mMultiSelectListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthViewClass = null;
        String weekBarClass = null;
        int selectMode = MODE_DEFAULT;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("month_view".equals(name)) {
                monthViewClass = attrs.getAttributeValue(i);
            } else if ("week_bar_view".equals(name)) {
                weekBarClass = attrs.getAttributeValue(i);
            } else if ("select_mode".equals(name)) {
                selectMode = attrs.getAttributeIntValue(i, MODE_DEFAULT);
            }
        }
        mSelectMode = selectMode;

        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = today.get(java.util.Calendar.MONTH) + 1;
        mShowYear = mCurYear;
        mShowMonth = mCurMonth;
        if (mSelectMode == MODE_DEFAULT) {
            mSelected = new Calendar();
            mSelected.setYear(mCurYear);
            mSelected.setMonth(mCurMonth);
            mSelected.setDay(today.get(java.util.Calendar.DAY_OF_MONTH));
        }

        WeekBar weekBar;
        if (weekBarClass != null) {
            weekBar = (WeekBar) newView(context, weekBarClass);
        } else {
            weekBar = new WeekBar(context);
            weekBar.addDefaultLabels();
        }
        // Weeks always start on Sunday in this stub, while the library takes the start day from
        // its week_start setting.
        weekBar.onWeekStartChange(1);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMonthView = monthViewClass != null ? (BaseMonthView) newView(context, monthViewClass) : new DefaultMonthView(context);
        mMonthView.mCalendarView = this;
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static Object newView(Context context, String className) {
        try {
            return Class.forName(className, true, context.getClassLoader()).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    /** Today's year. */
    public int getCurYear() {
        return mCurYear;
    }

    /** Today's month, 1-12. */
    public int getCurMonth() {
        return mCurMonth;
    }

    public void scrollToPre(boolean smoothScroll) {
        // smoothScroll is ignored and the month changes at once, while the library pages with or
        // without animation as asked.
        if (mShowMonth == 1) {
            showMonth(mShowYear - 1, 12);
        } else {
            showMonth(mShowYear, mShowMonth - 1);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        if (mShowMonth == 12) {
            showMonth(mShowYear + 1, 1);
        } else {
            showMonth(mShowYear, mShowMonth + 1);
        }
    }

    private void showMonth(int year, int month) {
        if (year < MIN_YEAR || year > MAX_YEAR || (year == mShowYear && month == mShowMonth)) {
            return;
        }
        mShowYear = year;
        mShowMonth = month;
        mMonthView.invalidate();
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    boolean isSelected(Calendar calendar) {
        if (mSelectMode == MODE_MULTI) {
            return mMultiSelected.contains(calendar);
        }
        return calendar.equals(mSelected);
    }

    void onDayClick(Calendar calendar) {
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (!mMonthView.isInRange(calendar)) {
            if (mSelectMode == MODE_MULTI) {
                if (mMultiSelectListener != null) {
                    mMultiSelectListener.onCalendarMultiSelectOutOfRange(calendar);
                }
            } else if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (!calendar.isCurrentMonth()) {
            showMonth(calendar.getYear(), calendar.getMonth());
        }
        if (mSelectMode == MODE_MULTI) {
            if (!mMultiSelected.remove(calendar)) {
                mMultiSelected.add(calendar);
            }
            mMonthView.invalidate();
            if (mMultiSelectListener != null) {
                // This stub has no size cap: maxSize is always Integer.MAX_VALUE and
                // onMultiSelectOutOfSize is never called, unlike the library, which enforces its
                // configured maximum for multi-select.
                mMultiSelectListener.onCalendarMultiSelect(calendar, mMultiSelected.size(), Integer.MAX_VALUE);
            }
        } else {
            mSelected = calendar;
            mMonthView.invalidate();
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(calendar, true);
            }
        }
    }

    public void clearSingleSelect() {
        mSelected = null;
        mMonthView.invalidate();
    }

    public void putMultiSelect(Calendar... calendars) {
        for (Calendar calendar : calendars) {
            if (calendar != null && !mMultiSelected.contains(calendar)) {
                mMultiSelected.add(calendar);
            }
        }
        mMonthView.invalidate();
    }

    public void removeMultiSelect(Calendar... calendars) {
        for (Calendar calendar : calendars) {
            mMultiSelected.remove(calendar);
        }
        mMonthView.invalidate();
    }

    public void clearMultiSelect() {
        mMultiSelected.clear();
        mMonthView.invalidate();
    }

    /** The selected days, earliest first. */
    public List<Calendar> getMultiSelectCalendars() {
        List<Calendar> list = new ArrayList<>(mMultiSelected);
        Collections.sort(list, new Comparator<Calendar>() {
            @Override
            public int compare(Calendar a, Calendar b) {
                return Long.compare(a.getTimeInMillis(), b.getTimeInMillis());
            }
        });
        return list;
    }

    /** Marks days; the map is keyed by each day's toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemes.clear();
        if (schemeDates != null) {
            mSchemes.putAll(schemeDates);
        }
        mMonthView.invalidate();
    }

    public void clearSchemeDate() {
        mSchemes.clear();
        mMonthView.invalidate();
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        mMonthView.invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        mMultiSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public interface OnCalendarInterceptListener {
        /** Returns true to block the day: it cannot be selected. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
