// Stand-in for FlycoTabLayout (com.flyco.tablayout): the data of one CommonTabLayout tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource, 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource, 0 for none. */
    int getTabUnselectedIcon();
}
