// Stand-in for PickerView (com.bigkoo.pickerview, not served by the registry):
// the settings the app fills in and hands to its wheels.
package com.bigkoo.pickerview.configure;

import android.graphics.Typeface;
import android.view.Gravity;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    /** Which of year, month, day, hours, minutes, seconds a time picker shows. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;
    public boolean isLunarCalendar = false;

    public String label_year;
    public String label_month;
    public String label_day;
    public String label_hours;
    public String label_minutes;
    public String label_seconds;

    public int x_offset_year;
    public int x_offset_month;
    public int x_offset_day;
    public int x_offset_hours;
    public int x_offset_minutes;
    public int x_offset_seconds;

    public int textGravity = Gravity.CENTER;
    public int textSizeContent = 18;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 9;
    public boolean cyclic = false;
    public boolean isCenterLabel = false;
    public boolean isAlphaGradient = false;
    public Typeface font = Typeface.MONOSPACE;

    public PickerOptions(int buildType) {
    }
}
