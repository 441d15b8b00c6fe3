// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by the registry):
// lays the adapter's titles out in a row (spread over the width in adjust mode, scrolling
// otherwise), puts the indicator behind them and passes the pager's scrolling to both.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mSkimOver;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<PositionData> mPositions = new ArrayList<>();

    private int mSelected;
    private int mLastSelected;
    private int mScrollPosition;
    private float mScrollOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** Whether titles passed over while the pager skims across several pages change too. */
    public boolean isSkimOver() {
        return mSkimOver;
    }

    public boolean getSkimOver() {
        return mSkimOver;
    }

    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Later changes to the adapter are not observed here, while the library registers an
        // observer on it and rebuilds on notifyDataSetChanged().
        mAdapter = adapter;
        if (getParent() != null) {
            build();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    private void build() {
        removeAllViews();
        mScrollView = null;
        mIndicator = null;
        mPositions.clear();
        if (mAdapter == null) {
            return;
        }
        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(getContext(), i));
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView((View) title, lp);
        }
        if (mSelected >= count) {
            mSelected = Math.max(0, count - 1);
        }
        mScrollPosition = mSelected;
        mScrollOffset = 0;
        showSelection(mSelected);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            // Only each title's outer bounds are filled here, while the library also fills the
            // content bounds from measurable title views, which some indicators draw to.
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            mPositions.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
            mIndicator.onPageScrolled(mScrollPosition, mScrollOffset, 0);
        }
        scrollToTitle(mScrollPosition, mScrollOffset);
    }

    private IPagerTitleView titleAt(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    private int titleCount() {
        return mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
    }

    /** Puts every title in its final state for the given selected page. */
    private void showSelection(int selected) {
        int count = titleCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titleAt(i);
            if (i == selected) {
                title.onEnter(i, count, 1f, true);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, true);
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        boolean leftToRight = position > mScrollPosition
                || (position == mScrollPosition && positionOffset >= mScrollOffset);
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        int count = titleCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titleAt(i);
            // Without skim-over, titles the pager only passes over on a jump stay as they are.
            boolean follows = mSkimOver || Math.abs(i - mSelected) <= 1 || i == mLastSelected;
            if (follows && i == position) {
                title.onLeave(i, count, positionOffset, leftToRight);
            } else if (follows && i == position + 1) {
                title.onEnter(i, count, positionOffset, leftToRight);
            } else {
                title.onLeave(i, count, 1f, leftToRight);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToTitle(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        int count = titleCount();
        int old = mSelected;
        mLastSelected = old;
        mSelected = position;
        if (old != position) {
            IPagerTitleView oldTitle = titleAt(old);
            if (oldTitle != null) {
                oldTitle.onLeave(old, count, 1f, position > old);
                oldTitle.onDeselected(old, count);
            }
        }
        IPagerTitleView newTitle = titleAt(position);
        if (newTitle != null) {
            newTitle.onEnter(position, count, 1f, position > old);
            newTitle.onSelected(position, count);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /** Keeps the current title in the middle when the row is wider than the navigator. */
    private void scrollToTitle(int position, float offset) {
        if (mScrollView == null || position < 0 || position >= mPositions.size()) {
            return;
        }
        float center = mPositions.get(position).horizontalCenter();
        if (position + 1 < mPositions.size()) {
            center += (mPositions.get(position + 1).horizontalCenter() - center) * offset;
        }
        // The row jumps straight to the centred position here, while the library can scroll
        // smoothly and has a settable pivot instead of always the middle.
        mScrollView.scrollTo((int) (center - getWidth() / 2f), 0);
    }
}
