// Stand-in for MagicIndicator (package magicindicator, not served by any registry): only what this app calls.
package magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import magicindicator.buildins.commonnavigator.model.PositionData;

/** The mark under the selected title; it gets the titles' positions and follows the pager. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
