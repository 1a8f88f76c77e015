// Stand-in for FlycoTabLayout (com.flyco.tablayout): CommonTabLayout, a row of equal tabs with a current one.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/** Each tab shows its title with its (un)selected icon below it. */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFFB4B55, NORMAL_COLOR = 0xFF999999;
    private ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty list gives an empty row and no error in this stub, unlike FlycoTabLayout, which
     * throws when the tab list is null or empty. This stub also draws no indicator under the
     * current tab.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        mTabs = tabs;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == mCurrentTab) {
                        if (mListener != null) {
                            mListener.onTabReselect(index);
                        }
                    } else {
                        setCurrentTab(index);
                        if (mListener != null) {
                            mListener.onTabSelect(index);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(Math.min(mCurrentTab, Math.max(0, tabs.size() - 1)));
    }

    /** Marks the tab current without calling the listener. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            CustomTabEntity entity = mTabs.get(i);
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
