// Stand-in for RangeSeekBar (com.jaygoo.widget, not served by the registry):
// told about the range a RangeSeekBar shows and about drags of its thumbs.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
