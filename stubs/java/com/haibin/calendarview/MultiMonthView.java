// Stand-in for CalendarView (com.haibin.calendarview, not served by the registry):
// a month grid for multi-select whose days the app draws; a selected day is told whether the
// days before and after it are selected too.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MultiMonthView extends BaseMonthView {
    public MultiMonthView(Context context) {
        super(context);
    }

    /** Returns whether the day's mark should still be drawn. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    final void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = hasScheme;
        if (isSelected) {
            boolean keepScheme = onDrawSelected(canvas, calendar, x, y, hasScheme,
                    mCalendarView.isSelected(neighbour(calendar, -1)), mCalendarView.isSelected(neighbour(calendar, 1)));
            drawScheme = hasScheme && keepScheme;
        }
        if (drawScheme) {
            onDrawScheme(canvas, calendar, x, y, isSelected);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    private static Calendar neighbour(Calendar calendar, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        Calendar other = new Calendar();
        other.setYear(c.get(java.util.Calendar.YEAR));
        other.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        other.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return other;
    }
}
