// Stand-in for CalendarView (com.haibin.calendarview, not served by the registry):
// the row of weekday names above the month grid. Subclasses fill it with their own layout.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {
    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** The week bar a CalendarView shows when its layout names no week_bar_view. */
    void addDefaultLabels() {
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, padding, 0, padding);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** weekStart is 1 for Sunday, 2 for Monday, 7 for Saturday. */
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setText(NAMES[(i + weekStart - 1) % 7]);
            }
        }
    }
}
