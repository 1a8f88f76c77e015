// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): an indicator drawn over the title row.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    /** The row holding the title views, in the indicator's own coordinates. */
    void attachTitles(ViewGroup titles);

    /** Between title position and position + 1, offset 0..1. */
    void onPageScrolled(int position, float positionOffset);
}
