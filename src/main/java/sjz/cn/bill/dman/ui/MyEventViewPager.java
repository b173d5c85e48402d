/*
 * A ViewPager that treats any MapView or TextureMapView under a horizontal drag as able to scroll.
 * The drag goes to the map, and the page does not change.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;

/**
 * 页面里带地图的 ViewPager：在地图上横向拖动时由地图处理（平移地图），不切换页面
 */
public class MyEventViewPager extends ViewPager {
    public MyEventViewPager(Context context) {
        super(context);
    }

    public MyEventViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager asks this for every view under the finger; a map claims the drag.
        if (v instanceof MapView || v instanceof TextureMapView) {
            // Returning true tells ViewPager that a child can take the drag in direction dx, so
            // ViewPager does not start paging.
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
