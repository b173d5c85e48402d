/*
 * Gathers map helpers built on straight-line distance and location strings. Positions arrive
 * either as separate doubles or as "longitude,latitude" text, which every parser here splits and
 * reorders before use. Distances are whole metres from GDLocationClient, formatted through Utils.
 * Navigation lists only the installed apps among three known map packages, shows them in a dialog,
 * and launches the chosen one with a destination URI. Reverse geocoding runs asynchronously and
 * reports failure through its callback as "" and null.
 */
package sjz.cn.bill.dman.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.NodalPointBean;

/**
 * 地图工具：两点距离显示、逆地理编码、调起第三方地图导航，以及骑行/驾车路线的选择
 */
public class MapUtils {
    /**
     * 直线距离不超过该值（米）时走骑行路线规划，否则走驾车路线规划
     */
    public static final int MAX_RIDE_DISTANCE = 5000;

    private static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    private static final String PACKAGE_GAODE = "com.autonavi.minimap";
    private static final String PACKAGE_TENCENT = "com.tencent.map";

    Context mContext;

    public MapUtils(Context context) {
        mContext = context;
    }

    /**
     * 两点之间是否适合骑行，任一点为空时按驾车处理
     */
    public static boolean isRidePath(LatLonPoint from, LatLonPoint to) {
        if (from == null || to == null) {
            return false;
        }
        // Example: 4999 m or exactly 5000 m counts as riding; 5001 m counts as driving.
        return getDistance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude()) <= MAX_RIDE_DISTANCE;
    }

    /**
     * 两点间的直线距离，单位米
     */
    private static int getDistance(double lat1, double lng1, double lat2, double lng2) {
        // GDLocationClient.getDistance takes longitude before latitude, so the arguments are
        // swapped here. The result is truncated toward zero, so 1234.9 m becomes 1234.
        return (int) GDLocationClient.getDistance(lng1, lat1, lng2, lat2);
    }

    /**
     * 显示两点间距离，isChineseUnit为true时单位为"公里/米"，否则为"km/m"
     */
    public void setShowDistance(TextView tvDistance, boolean isChineseUnit, double lat1, double lng1, double lat2, double lng2) {
        int distance = getDistance(lat1, lng1, lat2, lng2);
        tvDistance.setText(isChineseUnit ? Utils.getShowDistance(distance) : Utils.getShowDistanceKM(distance));
    }

    /**
     * 显示当前位置（"经度,纬度"）到集散点的距离；位置无法解析时显示集散点自带的距离
     */
    public void setShowDistance(TextView tvDistance, boolean isChineseUnit, String curLocation, NodalPointBean nodalPointBean) {
        // Starts from the server's distance, so a parse failure (null text, fewer than two parts,
        // a bad number) or a missing usedAddress still leaves a usable value.
        int distance = nodalPointBean.distance;
        try {
            String[] lngLat = curLocation.split(",");
            // Index 1 is latitude and index 0 is longitude, matching the "longitude,latitude" text
            // order.
            distance = getDistance(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]),
                    nodalPointBean.usedAddress.latitude, nodalPointBean.usedAddress.longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDistance.setText(isChineseUnit ? Utils.getShowDistance(distance) : Utils.getShowDistanceKM(distance));
    }

    /**
     * 首页列表的距离：数字和单位分开显示
     */
    public void setShowDistanceMainPage(TextView tvDistance, TextView tvUnit, double lat1, double lng1, double lat2, double lng2) {
        int distance = getDistance(lat1, lng1, lat2, lng2);
        // The number and its unit go into separate views, both derived from the same whole-metre
        // distance.
        tvDistance.setText(Utils.getShowDistanceMainPage(distance));
        tvUnit.setText(Utils.getShowDistanceUnitMainPage(distance));
    }

    public interface CallbackGeocode {
        /**
         * 解析失败时des为""，result为null
         */
        void onGeocode(String des, RegeocodeResult result);
    }

    /**
     * 逆地理编码，location为"经度,纬度"
     */
    public void getGeocode(String location, final CallbackGeocode callback) {
        try {
            String[] lngLat = location.split(",");
            // LatLonPoint takes latitude first, so the parts are swapped from their text order.
            LatLonPoint point = new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
            GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int code) {
                    // 1000为成功
                    if (code == 1000 && result != null && result.getRegeocodeAddress() != null) {
                        callback.onGeocode(result.getRegeocodeAddress().getFormatAddress(), result);
                    } else {
                        callback.onGeocode("", null);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
                }
            });
            // Searches within 200 m of the point in AMap coordinates; the result arrives later in
            // onRegeocodeSearched.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200f, GeocodeSearch.AMAP));
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing or setup errors answer at once with the same empty result as a failed
            // search, so the caller is called back on this path too.
            callback.onGeocode("", null);
        }
    }

    /**
     * 导航到"经度,纬度"表示的位置
     */
    public void startNavi(String location, String address) {
        try {
            String[] lngLat = location.split(",");
            // Any parse error, including a missing comma, ends in the same toast as a zero
            // coordinate.
            startNavi(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]), address);
        } catch (Exception e) {
            Toast.makeText(mContext, "位置信息错误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 列出已安装的第三方地图，选择后调起该地图导航
     */
    public void startNavi(final double latitude, final double longitude, final String address) {
        // A latitude or longitude equal to 0 is treated as a missing position.
        if (latitude == 0 || longitude == 0) {
            Toast.makeText(mContext, "位置信息错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        final List<String> names = new ArrayList<>();
        // names and packages are filled in step, so position i in the dialog maps to
        // packages.get(i).
        final List<String> packages = new ArrayList<>();
        if (Utils.isAvilible(mContext, PACKAGE_BAIDU)) {
            names.add("百度地图");
            packages.add(PACKAGE_BAIDU);
        }
        if (Utils.isAvilible(mContext, PACKAGE_GAODE)) {
            names.add("高德地图");
            packages.add(PACKAGE_GAODE);
        }
        if (Utils.isAvilible(mContext, PACKAGE_TENCENT)) {
            names.add("腾讯地图");
            packages.add(PACKAGE_TENCENT);
        }
        if (names.size() == 0) {
            Toast.makeText(mContext, "您尚未安装任何第三方地图软件，请先安装!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Added only to names, so its position equals packages.size() and the click handler sees
        // it as past the last package.
        names.add("取消");

        final Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_map_type, null);
        ListView listView = view.findViewById(R.id.lv_map_type);
        listView.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_map_type, R.id.tv_map_type, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                dialog.dismiss();
                // 最后一项为取消
                if (position >= packages.size()) {
                    return;
                }
                // Switching on the package strings works because they are compile-time constants;
                // each branch passes the same destination on.
                switch (packages.get(position)) {
                    case PACKAGE_BAIDU:
                        startNavigateBaidu(latitude, longitude, address);
                        break;
                    case PACKAGE_GAODE:
                        startNavigateGaode(latitude, longitude, address);
                        break;
                    case PACKAGE_TENCENT:
                        startNavigateTencent(latitude, longitude, address);
                        break;
                }
            }
        });
        Utils.setDialogParams(mContext, dialog, view);
        dialog.show();
    }

    /**
     * 百度地图骑行导航，坐标为高德（gcj02）坐标
     */
    public void startNavigateBaidu(double latitude, double longitude, String address) {
        // coord_type=gcj02 tells the Baidu app which coordinate system the latitude and longitude
        // use, and mode=riding selects cycling.
        startMapApp(PACKAGE_BAIDU, "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                + "|name:" + getName(address) + "&coord_type=gcj02&mode=riding");
    }

    /**
     * 高德地图路线规划（骑行）
     */
    public void startNavigateGaode(double latitude, double longitude, String address) {
        startMapApp(PACKAGE_GAODE, "amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude
                + "&dname=" + getName(address) + "&dev=0&t=3");
    }

    /**
     * 腾讯地图骑行路线
     */
    public void startNavigateTencent(double latitude, double longitude, String address) {
        startMapApp(PACKAGE_TENCENT, "qqmap://map/routeplan?type=bike&to=" + getName(address)
                + "&tocoord=" + latitude + "," + longitude);
    }

    private String getName(String address) {
        // An empty or null address becomes the default label; any other address is
        // percent-encoded, so spaces, '&' or '|' cannot break the query.
        return TextUtils.isEmpty(address) ? "终点" : Uri.encode(address);
    }

    private void startMapApp(String packageName, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // setPackage limits the intent to that app. If the app cannot handle the URI,
            // startActivity throws and the toast below is shown.
            intent.setPackage(packageName);
            // Needed because mContext may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "打开地图失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
