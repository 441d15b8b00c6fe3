// Stand-in for RangeSeekBar (com.jaygoo.widget, not served by the registry):
// one thumb of a RangeSeekBar: its value, the text shown above it and its picture.
package com.jaygoo.widget;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SeekBar {
    private final RangeSeekBar mOwner;
    float mProgress;
    String mIndicatorText;
    Drawable mThumb;

    SeekBar(RangeSeekBar owner) {
        mOwner = owner;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setIndicatorText(String indicatorText) {
        mIndicatorText = indicatorText;
        mOwner.invalidate();
    }

    public void setThumbDrawableId(int thumbDrawableId) {
        mThumb = ContextCompat.getDrawable(mOwner.getContext(), thumbDrawableId);
        mOwner.requestLayout();
        mOwner.invalidate();
    }
}
