// Stand-in for MagicIndicator (package magicindicator, not served by any registry): only what this app calls.
package magicindicator.buildins.commonnavigator.model;

/** Where one title sits inside the navigator, in pixels. */
public class PositionData {
    /**
     * Only the outer bounds here; the library's class also carries content bounds and width and
     * centre helpers.
     */
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
