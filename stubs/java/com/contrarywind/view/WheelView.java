// Stand-in for PickerView's wheel (com.contrarywind, not served by the registry):
// a vertical wheel of text items. Dragging turns it; on release it settles on the nearest item
// and tells the listener. The centre item sits between two divider lines.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    public enum DividerType {
        /** Divider lines across the whole width. */
        FILL,
        /** Divider lines as wide as the centre text. */
        WRAP
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;
    private int mItemsVisible = 7;
    private boolean mCyclic = true;
    private float mLineSpacingMultiplier = 1.6f;
    private int mTextColorOut = 0xFFA8A8A8;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mDividerColor = 0xFFD5D5D5;
    private DividerType mDividerType = DividerType.FILL;
    private int mTextXOffset;
    private boolean mAlphaGradient;
    private boolean mCenterLabel = true;
    private String mLabel;
    private int mGravity = Gravity.CENTER;
    /** How far the wheel is turned past mCurrentItem, in pixels (positive: towards later items). */
    private float mScrollOffset;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        mDividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public final WheelAdapter getAdapter() {
        return mAdapter;
    }

    public final void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mScrollOffset = 0;
        mCurrentItem = clampIndex(mCurrentItem);
        requestLayout();
        invalidate();
    }

    public final int getCurrentItem() {
        return mCurrentItem;
    }

    /** Moves the wheel to the item without telling the listener. */
    public final void setCurrentItem(int currentItem) {
        mCurrentItem = clampIndex(currentItem);
        mScrollOffset = 0;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setItemsVisibleCount(int visibleCount) {
        mItemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
        invalidate();
    }

    /** Size in dp. */
    public final void setTextSize(float size) {
        if (size > 0) {
            mTextPaint.setTextSize(size * getResources().getDisplayMetrics().density);
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorOut(int textColorOut) {
        mTextColorOut = textColorOut;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType == null ? DividerType.FILL : dividerType;
        invalidate();
    }

    /** Moves the text sideways by this many pixels. */
    public void setTextXOffset(int textXOffset) {
        mTextXOffset = textXOffset;
        invalidate();
    }

    /** Fades the items towards the top and bottom. */
    public void setAlphaGradient(boolean alphaGradient) {
        mAlphaGradient = alphaGradient;
        invalidate();
    }

    /** Whether the label is shown only beside the centre item (else beside every item). */
    public void isCenterLabel(boolean isCenterLabel) {
        mCenterLabel = isCenterLabel;
        invalidate();
    }

    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int clampIndex(int index) {
        int count = count();
        if (count == 0) {
            return Math.max(0, index);
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private float itemHeight() {
        return mTextPaint.getTextSize() * 1.2f * mLineSpacingMultiplier;
    }

    private String itemText(int index, boolean center) {
        Object item = mAdapter.getItem(index);
        String text = item == null ? "" : item.toString();
        if (mLabel != null && (center || !mCenterLabel)) {
            text = text + mLabel;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * mItemsVisible) + getPaddingTop() + getPaddingBottom();
        int width = (int) mTextPaint.measureText("0000") + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;

        if (count > 0) {
            int shift = Math.round(mScrollOffset / itemHeight);
            float rest = mScrollOffset - shift * itemHeight;
            int half = mItemsVisible / 2 + 1;
            for (int k = -half; k <= half; k++) {
                int index = mCurrentItem + shift + k;
                if (mCyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                // Items sit evenly spaced in a flat column here, whereas the library draws them on
                // a curved wheel that squashes them towards the top and bottom.
                float y = centerY + k * itemHeight - rest;
                boolean center = k == 0;
                String text = itemText(index, center);
                mTextPaint.setColor(center ? mTextColorCenter : mTextColorOut);
                if (mAlphaGradient) {
                    float distance = Math.abs(y - centerY) / (getHeight() / 2f);
                    mTextPaint.setAlpha((int) (255 * Math.max(0f, 1f - distance)));
                }
                float textWidth = mTextPaint.measureText(text);
                float x;
                int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                    x = getPaddingLeft();
                } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                    x = getWidth() - getPaddingRight() - textWidth;
                } else {
                    x = (getWidth() - textWidth) / 2f;
                }
                canvas.drawText(text, x + mTextXOffset, y + baselineShift, mTextPaint);
            }
        }

        mDividerPaint.setColor(mDividerColor);
        float left = 0;
        float right = getWidth();
        if (mDividerType == DividerType.WRAP && count > 0) {
            float textWidth = mTextPaint.measureText(itemText(mCurrentItem, true));
            left = (getWidth() - textWidth) / 2f - 6 * getResources().getDisplayMetrics().density;
            right = getWidth() - left;
        }
        canvas.drawLine(left, top, right, top, mDividerPaint);
        canvas.drawLine(left, bottom, right, bottom, mDividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += mLastY - event.getY();
                mLastY = event.getY();
                if (!mCyclic) {
                    float itemHeight = itemHeight();
                    mScrollOffset = Math.max(-mCurrentItem * itemHeight, Math.min(mScrollOffset, (count - 1 - mCurrentItem) * itemHeight));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release this stub jumps straight to the nearest item, with no fling and no
                // settle animation, and a tap without a drag keeps the current item. The library
                // keeps turning after a fling, scrolls smoothly into place and scrolls to an item
                // that is tapped.
                int index = mCurrentItem + Math.round(mScrollOffset / itemHeight());
                mCurrentItem = mCyclic ? ((index % count) + count) % count : clampIndex(index);
                mScrollOffset = 0;
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                if (mListener != null) {
                    // Here the listener is called at once, within the release event. The library
                    // calls it later, from its handler, once the wheel has come to rest.
                    mListener.onItemSelected(mCurrentItem);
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
