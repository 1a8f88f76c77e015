// Stand-in for MZBannerView (com.zhouwei.mzbanner): paged banner with dots that can advance by itself.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView extends FrameLayout {
    private static final long DELAY = 3000;
    private final ViewPager mPager;
    private final LinearLayout mDots;
    private List<?> mData = new ArrayList<>();
    /**
     * Both start at 0, so the dots show no image until setIndicatorRes is called, unlike the real
     * MZBannerView, which has default indicator drawables.
     */
    private int mDotRes, mDotSelectedRes;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            if (count > 1) {
                int next = (mPager.getCurrentItem() + 1) % count;
                // The wrap from the last page back to the first jumps without animation here,
                // while the real MZBannerView loops forward seamlessly.
                mPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, DELAY);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mDots, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Each page gets its own holder from the creator: createView, then onBind with its item. */
    public void setPages(List<?> data, final MZHolderCreator creator) {
        mData = data == null ? new ArrayList<>() : data;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, mData.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mDots.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = dp(3);
            mDots.addView(dot, lp);
        }
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(i == mPager.getCurrentItem() ? mDotSelectedRes : mDotRes);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        mDots.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        mDotRes = unSelectRes;
        mDotSelectedRes = selectRes;
        updateDots();
    }

    /** Advances one page every 3 seconds, wrapping to the first. */
    public void start() {
        removeCallbacks(mTick);
        mRunning = true;
        postDelayed(mTick, DELAY);
    }

    public void pause() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    /** The timer waits while a finger is on the banner. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mRunning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mTick);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mTick);
                postDelayed(mTick, DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
