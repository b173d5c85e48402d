// Stand-in for MagicIndicator (package magicindicator, not served by any registry): only what this app calls.
package magicindicator.abs;

/** What MagicIndicator shows: it follows the pager and redraws when its titles change. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void notifyDataSetChanged();
}
