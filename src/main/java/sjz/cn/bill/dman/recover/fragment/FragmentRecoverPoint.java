/*
 * Shows recycling points on an AMap map around a fixed on-screen pin. Each time a camera move
 * finishes, the pin's center is converted to a map coordinate in pt. doQuery then posts that
 * coordinate to the server, and the reply replaces mListData, after which the map is cleared and
 * drawMarkers adds one labeled marker per point with its bean attached. Tapping a marker opens a
 * reusable dialog whose buttons ask the host ActivityRecoverBox to phone or navigate to that
 * point. The MapView's lifecycle is forwarded from the fragment's own callbacks.
 */
package sjz.cn.bill.dman.recover.fragment;

import android.app.Dialog;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.recover.ActivityRecoverBox;
import sjz.cn.bill.dman.recover.model.RecoverPointBean;

public class FragmentRecoverPoint extends Fragment {

    /**
     * Fixed overlay marking the spot to query; it is filled in by the generated view binding.
     */
    RelativeLayout mrlLocationPoint;

    MapView mapView;
    AMap aMap;
    /**
     * Latest position reported by the map's location layer; it stays null until the first fix
     * arrives.
     */
    Location locate;
    /**
     * Map coordinate under the center of mrlLocationPoint, set on each finished camera move and
     * read by doQuery.
     */
    LatLng pt;

    /**
     * Points from the latest successful reply, stored in the reverse of the server's order.
     */
    private List<RecoverPointBean> mListData = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Both lists are rebuilt by drawMarkers, and index i of mListMarker belongs to index i of
     * mListData.
     */
    ArrayList<MarkerOptions> mListMarkerOp = new ArrayList<>();
    ArrayList<Marker> mListMarker = new ArrayList<>();

    /**
     * Built lazily by showDialog and then reused; the view fields below are parts of it.
     */
    Dialog dialog;
    View vNavi, vCancel;
    TextView tv_box_size, tv_box_weight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Lifecycle calls are forwarded to the MapView; the null checks cover the time before initView
     * and after onDestroyView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before the view hierarchy goes away and nulled, so later onResume
        // and onPause calls skip it.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyView();
    }

    /**
     * Recenters on the last fix, then sets zoom 12; once the camera settles, the finish listener
     * queries points for the new center.
     */
    public void OnClickLoacate(View view) {
        // no location fix received yet
        if (locate == null) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(locate.getLatitude(), locate.getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, then bound, so mrlLocationPoint and the locate and back click
        // handlers exist before onViewCreated runs initView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recover_point, null, false);
        ButterKnife.bind(FragmentRecoverPoint.this, view);
        return view;
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    public void OnClickBack() {
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState) {
    }

    /**
     * Sets up the map once per view: the location dot, the starting camera, and the three
     * listeners that drive querying, position tracking and marker taps.
     */
    private void initView(View view, Bundle savedInstanceState) {
        mapView = (MapView) view.findViewById(R.id.mv_map);
        // MapView needs onCreate with the saved state before getMap and the other lifecycle calls.
        mapView.onCreate(savedInstanceState);
        if (mapView != null) {
            aMap = mapView.getMap();
        }

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(5);
        // A transparent fill and stroke hide the accuracy circle, so only the custom icon shows.
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.color_trans_0));
        myLocationStyle.strokeColor(ContextCompat.getColor(getActivity(), R.color.color_trans_0));
        myLocationStyle.anchor(0.357f,0.5f);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_locate));// 设置小蓝点的图标
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Zoom is set first; the center is moved only if the shared location client already has a
        // fix, otherwise the map keeps its default center.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));

        if (GDLocationClient.mCurrentAmapLocation != null){
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(GDLocationClient.mCurrentAmapLocation.getLatitude(), GDLocationClient.mCurrentAmapLocation.getLongitude())));
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Example: a pin with left 100, right 300, top 400, bottom 480 and getX 100, getY
                // 400 gives width 200, height 80 and screen point (200, 440), which the projection
                // turns into pt.
                Projection projection = aMap.getProjection();
                int leftMargin = mrlLocationPoint.getLeft();
                int topMargin = mrlLocationPoint.getTop();
                int rightMargin = mrlLocationPoint.getRight();
                int bottomMargin = mrlLocationPoint.getBottom();
                int width = rightMargin - leftMargin;
                int height = bottomMargin - topMargin;
                int x = (int) (mrlLocationPoint.getX() + (width / 2));
                int y = (int) (mrlLocationPoint.getY() + (height / 2));

                Point point = new Point(x, y);
                pt = projection.fromScreenLocation(point);

                // pt must be assigned before this call, because doQuery reads it.
                doQuery();
            }
        });
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Only stored here; OnClickLoacate uses it to recenter.
                locate = location;
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The bean was attached by drawMarkers; a marker without one is ignored, and
                // returning true consumes the tap.
                RecoverPointBean bean = (RecoverPointBean) marker.getObject();
                if (bean != null){
                    showDialog(bean);
                }
                return true;
            }
        });
    }

    /**
     * The first call builds the dialog from a shared layout, hides its labels and hint, shows the
     * close icon and relabels the two buttons as contact point and navigate; later calls reuse it.
     */
    public void showDialog(RecoverPointBean bean) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            View view = View.inflate(getActivity(), R.layout.dlg_scanbox_leisure_other, null);

            tv_box_size = (TextView) view.findViewById(R.id.tv_box_size_vaule);
            tv_box_weight = (TextView) view.findViewById(R.id.tv_box_limit_weight_vaule);

            view.findViewById(R.id.tv_box_limit_weight).setVisibility(View.GONE);
            view.findViewById(R.id.tv_box_size).setVisibility(View.GONE);
            view.findViewById(R.id.rl_hint).setVisibility(View.GONE);
            View vClose = view.findViewById(R.id.iv_close);
            vClose.setVisibility(View.VISIBLE);
            vClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
            TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
            tv_left.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_color_black));
            tv_left.setText("联系网点");
            tv_right.setText("导航");

            vCancel = view.findViewById(R.id.rl_cancel);
            vNavi = view.findViewById(R.id.rl_rent_box);

            Utils.setDialogParams(getActivity(), dialog, view, true, true);
        }

        // Texts are refreshed on every call so the reused dialog shows the tapped point's name and
        // address.
        if (bean != null){
            tv_box_size.setText(String.format("网点名称：  %s", bean.name));
            tv_box_weight.setText(String.format("网点地址:  %s", bean.getAddressDes()));
        }

        // Listeners are reset on every call so they capture the current bean; both cast the host
        // to ActivityRecoverBox, so this fragment works only inside that activity.
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityRecoverBox)getActivity()).doCall(bean.phoneNumber);
                dialog.dismiss();
            }
        });
        vNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityRecoverBox)getActivity()).startNavi(bean.latitude, bean.longitude, bean.name);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the query_recyclable_nodalpoints interface for the first 50 points around pt; the
     * callback replaces the data and redraws.
     */
    public void doQuery() {
        RequestBody requestBody = new RequestBody();
        String data = requestBody.addParams("interface", "query_recyclable_nodalpoints")
                .addParams("startPos", 0)
                .addParams("maxCount", 50)
                .addParams("currentLongitude", pt.longitude)
                .addParams("currentLatitude", pt.latitude)
                .getDataString();

        TaskHttpPost task = new TaskHttpPost(getActivity(), data, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                // An empty reply is treated as a network failure and leaves the current markers in
                // place.
                if (TextUtils.isEmpty(json)) {
                    MyToast.showToast(getActivity(), getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    int returnCode = object.getInt("returnCode");
                    if (returnCode == 0) {
                        // Code 0 replaces the list. Because add(0, …) inserts at the front, server
                        // items A, B, C are stored as C, B, A. Null beans are skipped.
                        mListData.clear();

                        JSONArray listArray = object.getJSONArray("list");
                        for (int i = 0; i < listArray.length(); i++) {
                            RecoverPointBean temp = gson.fromJson(listArray.get(i).toString(), RecoverPointBean.class);
                            if (temp != null) {
                                mListData.add(0, temp);
                            }
                        }
                    } else if (returnCode == 1004) {
                        mListData.clear();
                    }
                    // Every overlay on the map is cleared before the fresh markers are added.
                    aMap.clear();
                    drawMarkers();

                } catch (JSONException e) {
                    // A malformed reply is only logged and the map is not redrawn, though
                    // mListData may already be cleared or partly filled.
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }

    /**
     * Builds one option per bean, anchored near the bottom of its custom view, and adds them all
     * in one call. It then attaches each bean to its marker by index, which relies on the returned
     * list following the option order.
     */
    private void drawMarkers() {
        mListMarkerOp.clear();
        mListMarker.clear();
        MarkerOptions markerOptions = null;
        for (RecoverPointBean temp : mListData) {
            markerOptions = new MarkerOptions().position(new LatLng(temp.latitude, temp.longitude))
                    .anchor(0.5f, 0.9f)
                    .icon(BitmapDescriptorFactory.fromView(getMarkerView(temp.name)));
            mListMarkerOp.add(markerOptions);
        }
        mListMarker = aMap.addMarkers(mListMarkerOp, false);
        // A null result is replaced with an empty list, so the loop below and later readers see no
        // markers.
        if (mListMarker == null) {
            mListMarker = new ArrayList<>();
        }
        for (int i = 0; i < mListMarker.size(); i++) {
            mListMarker.get(i).setObject(mListData.get(i));
        }
    }


    /**
     * Inflates the marker layout; an empty or null name hides the name block instead of showing
     * blank text.
     */
    private View getMarkerView(String name) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recover_point, null);
        RelativeLayout rlAddress = (RelativeLayout) itemView.findViewById(R.id.rl_address);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        ImageView ivFlag = (ImageView) itemView.findViewById(R.id.iv_flag);
        if (TextUtils.isEmpty(name)) {
            rlAddress.setVisibility(View.GONE);
        } else {
            tvName.setText(name);
        }
        return itemView;
    }

    /**
     * Straight-line distance between two latitude/longitude points as computed by AMap, truncated
     * to whole meters.
     */
    private int calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        return (int) CoordinateConverter.calculateLineDistance(new DPoint(lat1, lon1), new DPoint(lat2, lon2));
    }
}
