/*
 * Supplies AMap with an info window that shows a marker's title in a custom layout.
 */
package sjz.cn.bill.dman.boxstake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import sjz.cn.bill.dman.R;

/**
 * 高德自定义infowindow适配器
 */
public class InfoWinAdapter implements AMap.InfoWindowAdapter {

    private Context mContext;

    public InfoWinAdapter(Context context) {
        mContext = context;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a new view on every call, so the window always shows the marker's current
        // title.
        return initView(marker);
    }

    private View initView(Marker marker) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_info_window, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        name.setText(marker.getTitle());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No separate contents view is supplied; the window comes only from getInfoWindow.
        return null;
    }
}
