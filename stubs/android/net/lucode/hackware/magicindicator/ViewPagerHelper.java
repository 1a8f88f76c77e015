// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): ViewPagerHelper.bind.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    /** The indicator follows the pager's scrolling and selection from now on. */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        // Selects the pager's current page at once, whereas the library's bind only registers the
        // listener.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
