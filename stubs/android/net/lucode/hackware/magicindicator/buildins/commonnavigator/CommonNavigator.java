// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): CommonNavigator, a row of titles with an indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** Adjust mode shares the width equally between titles; otherwise the titles scroll horizontally. */
public class CommonNavigator extends FrameLayout {
    private static final int MATCH = LayoutParams.MATCH_PARENT;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mLeftPadding, mRightPadding;
    private LinearLayout mTitles;
    private IPagerIndicator mIndicator;
    private HorizontalScrollView mScrollView;
    private int mSelected;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    /**
     * Builds the titles and indicator at once from the adjust mode and paddings set so far, so
     * those setters must be called first. The library's CommonNavigator builds them when it is
     * attached to its MagicIndicator.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        Context context = getContext();
        FrameLayout box = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mTitles.setPadding(mLeftPadding, 0, mRightPadding, 0);
        box.addView(mTitles, new LayoutParams(MATCH, MATCH));
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(context, i);
            mTitles.addView(title, mAdjustMode ? new LinearLayout.LayoutParams(0, MATCH, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, MATCH));
        }
        mIndicator = adapter.getIndicator(context);
        if (mIndicator != null) {
            mIndicator.attachTitles(mTitles);
            box.addView((View) mIndicator, new LayoutParams(MATCH, MATCH));
        }
        if (mAdjustMode) {
            mScrollView = null;
            addView(box, new LayoutParams(MATCH, MATCH));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, MATCH));
            addView(mScrollView, new LayoutParams(MATCH, MATCH));
        }
        select(mSelected);
    }

    /** Titles on both sides of the moving page blend their colours; the indicator slides between them. */
    public void onPageScrolled(int position, float positionOffset) {
        if (mTitles == null) {
            return;
        }
        int count = mTitles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            if (i == position) {
                title.onLeave(i, count, positionOffset);
            } else if (i == position + 1) {
                title.onEnter(i, count, positionOffset);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        mSelected = position;
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            select(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            select(mSelected);
        }
    }

    private void select(int index) {
        if (mTitles == null || index < 0 || index >= mTitles.getChildCount()) {
            return;
        }
        int count = mTitles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(index, 0f);
        }
        if (mScrollView != null) {
            View title = mTitles.getChildAt(index);
            mScrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2, 0);
        }
    }
}
