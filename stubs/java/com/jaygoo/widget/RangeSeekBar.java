// Stand-in for RangeSeekBar (com.jaygoo.widget, not served by the registry):
// a track with two thumbs for a range of values. The part between the thumbs is drawn in the
// progress colour and each thumb's indicator text above it. Dragging the nearer thumb changes the
// range; the listener hears every change.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar mLeft = new SeekBar(this);
    private final SeekBar mRight = new SeekBar(this);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mMin = 0;
    private float mMax = 100;
    private float mMinInterval = 0;
    private int mProgressColor = 0xFF4A90E2;
    private OnRangeChangedListener mListener;
    private SeekBar mDragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to View here, and no rsb_ attributes are read, unlike
     * RangeSeekBar, which takes its settings from them; range, colour and thumbs must be set in
     * code.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(3 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mRight.mProgress = mMax;
    }

    public SeekBar getLeftSeekBar() {
        return mLeft;
    }

    public SeekBar getRightSeekBar() {
        return mRight;
    }

    /** The values run from min to max; the thumbs stay at least minInterval apart. */
    public void setRange(float min, float max, float minInterval) {
        mMin = min;
        // A max below min is raised to min, and a negative minInterval becomes 0. RangeSeekBar
        // instead throws IllegalArgumentException when max is not above min or the interval is
        // negative.
        mMax = Math.max(min, max);
        mMinInterval = Math.max(0, minInterval);
        setProgress(mLeft.mProgress, mRight.mProgress);
    }

    public void setProgress(float leftValue, float rightValue) {
        update(leftValue, rightValue, false);
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private void update(float left, float right, boolean fromUser) {
        left = Math.max(mMin, Math.min(left, mMax));
        right = Math.max(mMin, Math.min(right, mMax));
        if (right - left < mMinInterval) {
            if (mDragging == mRight) {
                right = Math.min(mMax, left + mMinInterval);
                left = right - mMinInterval;
            } else {
                left = Math.max(mMin, right - mMinInterval);
                right = left + mMinInterval;
            }
        }
        mLeft.mProgress = left;
        mRight.mProgress = right;
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, left, right, fromUser);
        }
    }

    private float thumbSize(SeekBar bar) {
        if (bar.mThumb != null && bar.mThumb.getIntrinsicWidth() > 0) {
            return bar.mThumb.getIntrinsicWidth();
        }
        return 20 * mDensity;
    }

    private float textHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent + 4 * mDensity;
    }

    private float trackLeft() {
        return getPaddingLeft() + Math.max(thumbSize(mLeft), thumbSize(mRight)) / 2f;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - Math.max(thumbSize(mLeft), thumbSize(mRight)) / 2f;
    }

    private float xOf(float value) {
        float span = mMax - mMin;
        float ratio = span <= 0 ? 0 : (value - mMin) / span;
        return trackLeft() + (trackRight() - trackLeft()) * ratio;
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        float ratio = width <= 0 ? 0 : (x - trackLeft()) / width;
        return mMin + (mMax - mMin) * Math.max(0, Math.min(ratio, 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float thumb = Math.max(thumbSize(mLeft), thumbSize(mRight));
        int height = (int) (textHeight() + thumb) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float thumb = Math.max(thumbSize(mLeft), thumbSize(mRight));
        float centerY = getPaddingTop() + textHeight() + thumb / 2f;
        mTrackPaint.setColor(0xFFD7D7D7);
        canvas.drawLine(trackLeft(), centerY, trackRight(), centerY, mTrackPaint);
        mTrackPaint.setColor(mProgressColor);
        canvas.drawLine(xOf(mLeft.mProgress), centerY, xOf(mRight.mProgress), centerY, mTrackPaint);
        drawThumb(canvas, mLeft, centerY);
        drawThumb(canvas, mRight, centerY);
    }

    private void drawThumb(Canvas canvas, SeekBar bar, float centerY) {
        float x = xOf(bar.mProgress);
        float size = thumbSize(bar);
        Drawable thumb = bar.mThumb;
        if (thumb != null) {
            int w = thumb.getIntrinsicWidth() > 0 ? thumb.getIntrinsicWidth() : (int) size;
            int h = thumb.getIntrinsicHeight() > 0 ? thumb.getIntrinsicHeight() : (int) size;
            thumb.setBounds((int) (x - w / 2f), (int) (centerY - h / 2f), (int) (x + w / 2f), (int) (centerY + h / 2f));
            thumb.draw(canvas);
        } else {
            mTrackPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, centerY, size / 2f, mTrackPaint);
            mTrackPaint.setColor(mProgressColor);
            canvas.drawCircle(x, centerY, size / 2f - mDensity, mTrackPaint);
        }
        if (bar.mIndicatorText != null) {
            canvas.drawText(bar.mIndicatorText, x, centerY - size / 2f - mTextPaint.getFontMetrics().descent - 2 * mDensity, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(mLeft.mProgress));
                float toRight = Math.abs(x - xOf(mRight.mProgress));
                mDragging = toLeft < toRight || (toLeft == toRight && x < xOf(mLeft.mProgress)) ? mLeft : mRight;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDragging == mLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging != null) {
                    moveDragged(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != null) {
                    moveDragged(x);
                    boolean isLeft = mDragging == mLeft;
                    mDragging = null;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this, isLeft);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveDragged(float x) {
        float value = valueAt(x);
        if (mDragging == mLeft) {
            update(Math.min(value, mRight.mProgress - mMinInterval), mRight.mProgress, true);
        } else {
            update(mLeft.mProgress, Math.max(value, mLeft.mProgress + mMinInterval), true);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
