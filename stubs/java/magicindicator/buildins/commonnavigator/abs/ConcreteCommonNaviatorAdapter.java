// Stand-in for MagicIndicator (package magicindicator, not served by any registry): only what this app calls.
package magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.view.View;

import java.util.List;

import magicindicator.buildins.UIUtil;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The app's usual tab strip: one SimplePagerTitleView per entry of the title list (read again on
 * every rebuild, so callers edit the list and call notifyDataSetChanged), a line under the selected
 * title, and clickTitleItem when a title is tapped.
 */
public abstract class ConcreteCommonNaviatorAdapter extends CommonNavigatorAdapter {
    private static final int NORMAL_COLOR = 0xFF888888;
    private static final int SELECTED_COLOR = 0xFF1E88E5;

    protected Context mContext;
    protected List<String> mListTitle;

    public ConcreteCommonNaviatorAdapter(Context context, List<String> listTitle) {
        mContext = context;
        mListTitle = listTitle;
    }

    public abstract void clickTitleItem(int index);

    @Override
    public int getCount() {
        return mListTitle == null ? 0 : mListTitle.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(mListTitle.get(index));
        titleView.setTextSize(15);
        titleView.setNormalColor(NORMAL_COLOR);
        titleView.setSelectedColor(SELECTED_COLOR);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTitleItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(SELECTED_COLOR);
        return indicator;
    }
}
