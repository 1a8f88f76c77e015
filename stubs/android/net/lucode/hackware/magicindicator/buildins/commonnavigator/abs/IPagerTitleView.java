// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a title in CommonNavigator's row.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The selected page is moving away from this title; percent 0..1. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The page of this title is moving in; percent 0..1. */
    void onEnter(int index, int totalCount, float enterPercent);
}
