// Stand-in for PickerView (com.bigkoo.pickerview, not served by the registry):
// six wheels (year, month, day, hour, minute, second) inside the given view; the type flags say
// which show. The wheels are the view's WheelViews with ids year, month, day, hour, min and second,
// or, where the layout has none, wheels this class adds in a row. Days follow the chosen month,
// dates stay within the range, and each settled change is reported to the callback.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.listener.ISelectTimeCallback;
import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView[] mWheels = new WheelView[6];
    private int mStartYear = DEFAULT_START_YEAR;
    private int mEndYear = DEFAULT_END_YEAR;
    private Calendar mStartDate;
    private Calendar mEndDate;
    private ISelectTimeCallback mCallback;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        Context context = view.getContext();
        LinearLayout row = null;
        for (int i = 0; i < 6; i++) {
            int id = context.getResources().getIdentifier(IDS[i], "id", context.getPackageName());
            View found = id == 0 ? null : view.findViewById(id);
            WheelView wheel;
            if (found instanceof WheelView) {
                wheel = (WheelView) found;
            } else {
                if (row == null) {
                    row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                wheel = new WheelView(context);
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            wheel.setGravity(gravity);
            wheel.setTextSize(textSize);
            wheel.setVisibility(type != null && i < type.length && type[i] ? View.VISIBLE : View.GONE);
            final int index = i;
            wheel.setOnItemSelectedListener(selected -> onWheelChanged(index));
            mWheels[i] = wheel;
        }
        mWheels[3].setAdapter(new NumericWheelAdapter(0, 23));
        mWheels[4].setAdapter(new NumericWheelAdapter(0, 59));
        mWheels[5].setAdapter(new NumericWheelAdapter(0, 59));
    }

    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        mCallback = callback;
    }

    /** Lunar dates are not supported: the wheels always show the solar calendar. */
    public void setLunarMode(boolean isLunarCalendar) {
    }

    public void setStartYear(int startYear) {
        mStartYear = startYear;
    }

    public void setEndYear(int endYear) {
        mEndYear = endYear;
    }

    /** Limits the dates; a null bound leaves that side at the start or end year. */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        if (startDate != null) {
            mStartYear = startDate.get(Calendar.YEAR);
        }
        if (endDate != null) {
            mEndYear = endDate.get(Calendar.YEAR);
        }
    }

    /** month is 0-11, as in java.util.Calendar. */
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        mWheels[0].setAdapter(new NumericWheelAdapter(mStartYear, mEndYear));
        mWheels[0].setCurrentItem(year - mStartYear);
        mWheels[1].setAdapter(new NumericWheelAdapter(1, 12));
        mWheels[1].setCurrentItem(month);
        updateDays(day);
        mWheels[3].setCurrentItem(h);
        mWheels[4].setCurrentItem(m);
        mWheels[5].setCurrentItem(s);
        // Out-of-range dates can still be shown on these wheels, and this stub snaps them back to
        // the nearest bound. The library's WheelTime instead narrows the month and day wheels to
        // the range in the first and last year, so no earlier or later date can be picked.
        clampToRange();
    }

    private int year() {
        return mStartYear + mWheels[0].getCurrentItem();
    }

    private int month() {
        return mWheels[1].getCurrentItem() + 1;
    }

    private void updateDays(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year(), month() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        mWheels[2].setAdapter(new NumericWheelAdapter(1, days));
        mWheels[2].setCurrentItem(Math.min(day, days) - 1);
    }

    private void onWheelChanged(int index) {
        if (index <= 1) {
            updateDays(mWheels[2].getCurrentItem() + 1);
        }
        clampToRange();
        if (mCallback != null) {
            mCallback.onTimeSelectChanged();
        }
    }

    private void clampToRange() {
        Calendar chosen = Calendar.getInstance();
        try {
            chosen.setTime(dateFormat.parse(getTime()));
        } catch (java.text.ParseException e) {
            return;
        }
        Calendar target = null;
        if (mStartDate != null && chosen.before(mStartDate)) {
            target = mStartDate;
        } else if (mEndDate != null && chosen.after(mEndDate)) {
            target = mEndDate;
        }
        if (target != null) {
            mWheels[0].setCurrentItem(target.get(Calendar.YEAR) - mStartYear);
            mWheels[1].setCurrentItem(target.get(Calendar.MONTH));
            updateDays(target.get(Calendar.DAY_OF_MONTH));
            mWheels[3].setCurrentItem(target.get(Calendar.HOUR_OF_DAY));
            mWheels[4].setCurrentItem(target.get(Calendar.MINUTE));
            mWheels[5].setCurrentItem(target.get(Calendar.SECOND));
        }
    }

    /** The chosen date and time in dateFormat's pattern. */
    public String getTime() {
        return String.format(Locale.ROOT, "%04d-%02d-%02d %02d:%02d:%02d", year(), month(),
                mWheels[2].getCurrentItem() + 1, mWheels[3].getCurrentItem(), mWheels[4].getCurrentItem(),
                mWheels[5].getCurrentItem());
    }

    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        String[] labels = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < 6; i++) {
            mWheels[i].setLabel(labels[i]);
        }
    }

    public void setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
        int[] offsets = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < 6; i++) {
            mWheels[i].setTextXOffset(offsets[i]);
        }
    }

    public void setItemsVisible(int itemsVisibleCount) {
        for (WheelView wheel : mWheels) {
            wheel.setItemsVisibleCount(itemsVisibleCount);
        }
    }

    public void setAlphaGradient(boolean alphaGradient) {
        for (WheelView wheel : mWheels) {
            wheel.setAlphaGradient(alphaGradient);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : mWheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : mWheels) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : mWheels) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView wheel : mWheels) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setTextColorOut(int textColorOut) {
        for (WheelView wheel : mWheels) {
            wheel.setTextColorOut(textColorOut);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        for (WheelView wheel : mWheels) {
            wheel.setTextColorCenter(textColorCenter);
        }
    }

    public void isCenterLabel(boolean isCenterLabel) {
        for (WheelView wheel : mWheels) {
            wheel.isCenterLabel(isCenterLabel);
        }
    }
}
