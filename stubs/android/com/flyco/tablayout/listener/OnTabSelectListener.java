// Stand-in for FlycoTabLayout (com.flyco.tablayout): tab taps on CommonTabLayout.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
