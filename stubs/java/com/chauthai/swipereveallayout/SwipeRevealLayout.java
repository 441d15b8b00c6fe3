// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout, not served by the registry):
// a row of two children, the first (the action, e.g. a delete button) at the right edge behind
// the second (the main view). Swiping the main view left reveals the action; a tap on the main
// view of an open row, or a swipe right, closes it.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {
    interface OnStateChange {
        void onStateChange(SwipeRevealLayout layout, boolean open);
    }

    private final int mTouchSlop;
    private boolean mLocked;
    private boolean mOpen;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    OnStateChange mStateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        // The attributes reach only ViewGroup; this stub reads none of the library's own, such as
        // dragEdge and mode, so the action always sits at the right edge, behind a main view that
        // slides over it.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private View secondaryView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private float revealWidth() {
        View secondary = secondaryView();
        return secondary == null ? 0 : secondary.getWidth();
    }

    public boolean isOpened() {
        return mOpen;
    }

    public void setLockDrag(boolean lock) {
        mLocked = lock;
    }

    public void open(boolean animation) {
        setOpen(true, animation);
    }

    public void close(boolean animation) {
        setOpen(false, animation);
    }

    private void setOpen(boolean open, boolean animation) {
        View main = mainView();
        boolean changed = mOpen != open;
        mOpen = open;
        if (main != null) {
            float target = open ? -revealWidth() : 0;
            if (animation) {
                main.animate().translationX(target).setDuration(200).start();
            } else {
                main.animate().cancel();
                main.setTranslationX(target);
            }
        }
        if (changed && mStateListener != null) {
            mStateListener.onStateChange(this, open);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // Both children fill the row's height; the main view also fills its width.
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        View main = mainView();
        if (main != null) {
            main.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY), childHeight);
        }
        View secondary = secondaryView();
        if (secondary != null) {
            secondary.measure(MeasureSpec.makeMeasureSpec(secondary.getMeasuredWidth(), MeasureSpec.EXACTLY), childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        View secondary = secondaryView();
        if (secondary != null) {
            secondary.layout(right - secondary.getMeasuredWidth(), top, right, top + secondary.getMeasuredHeight());
        }
        View main = mainView();
        if (main != null) {
            main.layout(getPaddingLeft(), top, getPaddingLeft() + main.getMeasuredWidth(), top + main.getMeasuredHeight());
            main.setTranslationX(mOpen ? -revealWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mLocked || getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mStartOffset = mainView().getTranslationX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // A tap on the main view of an open row closes it instead of clicking it.
                if (mOpen && event.getX() < getWidth() - revealWidth()) {
                    close(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLocked || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        View main = mainView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mStartOffset = main.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = Math.max(-revealWidth(), Math.min(0, mStartOffset + event.getX() - mDownX));
                main.setTranslationX(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the row opens only if more than half of the action is showing; unlike
                // the library, this stub ignores how fast the swipe was, so a quick short fling
                // snaps back shut.
                setOpen(-main.getTranslationX() > revealWidth() / 2, true);
                return true;
            default:
                return true;
        }
    }
}
