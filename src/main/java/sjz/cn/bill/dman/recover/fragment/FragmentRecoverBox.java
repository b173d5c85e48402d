/*
 * Shows recyclable boxes on an AMap map around a chosen point and lets the courier scan a box code
 * and collect that box. After the view is created, the map and its listeners are set up and one
 * query is run at the cached location. When a camera move ends, the centre of `mrlLocationPoint`
 * is turned into `pt` and the query runs again. Tapping a marker opens a contact or navigation
 * dialog. A scan result goes through `requestScan` and `requestPick`, then on to an authorization
 * request, a deposit prompt or a rights query. `pt`, `locate`, `mListData`, `dialog` and
 * `rightBean` are shared across these callbacks.
 */
package sjz.cn.bill.dman.recover.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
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
import sjz.cn.bill.dman.alipay.ZhimaUtil;
import sjz.cn.bill.dman.authorization.util.AuthHttpLoader;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mywallet.ActivityRecharge;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.model.CollectResultBean;
import sjz.cn.bill.dman.pack_manage.model.IdListBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.personal_center.PcenterLoader;
import sjz.cn.bill.dman.personal_center.box_right.GetMemberRightDialog;
import sjz.cn.bill.dman.personal_center.box_right.model.LegalRightBean;
import sjz.cn.bill.dman.personal_center.realname.ActivityRealNameIDCard;
import sjz.cn.bill.dman.recover.ActivityRecoverBox;
import sjz.cn.bill.dman.recover.ActivityRecoverRecord;
import sjz.cn.bill.dman.recover.model.BoxLocationBean;
import sjz.cn.bill.dman.recover.model.BoxLocationListResult;
import sjz.cn.bill.dman.recover.model.RecoverTipsBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.PopuoWindowDropMenu;

/**
 * 快盆回收界面
 */
public class FragmentRecoverBox extends Fragment {
    /**
     * `onActivityResult` uses these request codes to tell a returning scanner apart from a
     * returning recharge screen. Only the recharge result also needs `RESULT_OK`.
     */
    private static final int REQUEST_CODE_SCAN = 555;
    private static final int REQUEST_CODE_GET_RIGHT = 666;

    Gson mGson = new Gson();
    MapView mapView;
    View mllTips;
    View btnTips;
    /**
     * Holds the phone numbers of users who have already dealt with the tips. It is read from and
     * written back to the "hide_recover_tips_user" preference as JSON.
     */
    RecoverTipsBean users;

    AMap aMap;
    View vMarker;
    View vMarkerGrabed;
    BitmapDescriptor bitmapDescriptorBox;
    BitmapDescriptor bitmapDescriptorBoxGrabed;
    /**
     * Holds the boxes from the last query, which `drawMarkers` turns into markers. A successful
     * query replaces the list, a failure with code 1004 empties it, and any other failure leaves
     * it unchanged.
     */
    List<BoxLocationBean> mListData = new ArrayList<>();
    /**
     * Stays true until the current user's phone number is found in `users.list` or is added by a
     * tips action. It decides whether the tips panel starts visible and whether a tips action
     * still has to save the number.
     */
    boolean isFirst = true;
    /**
     * Makes sure the "view the recycling flow" drop-down hint appears at most once per fragment
     * instance. Scanning clears it too.
     */
    boolean isFirstHide = true;
    PackHttpLoader httpLoader;
    /**
     * Holds the latest my-location fix and is null until the first update. Both the locate button
     * and the distance in the marker dialog depend on it.
     */
    Location locate;
    /**
     * Holds the centre for the next box query. It is first set from the cached location, and later
     * from the screen point under `mrlLocationPoint` after each camera move.
     */
    LatLng pt;
    TextView mtvProfit;
    TextView mtvBoxCount;
    RelativeLayout mrlLocationPoint;
    /**
     * The dialog is built lazily on the first marker tap and reused afterwards. `tv_box_size`,
     * `tv_box_weight`, `vCancel` and `vNavi` belong to it.
     */
    Dialog dialog;
    List<Marker> mListMarker = new ArrayList<>();

    TextView tv_box_size;
    TextView tv_box_weight;
    View vCancel;
    View vNavi;
    LegalRightBean rightBean;
    PcenterLoader mHttpLoader;


    /**
     * 点击显示
     */
    public void OnClickShow() {
        // On the first tap the phone number is saved, so the tips stay hidden on later visits.
        // After that the tap only toggles the panel.
        if (isFirst) {
            users.list.add(LocalConfig.getUserInfo().phoneNumber);
            PrefUtils.setString("hide_recover_tips_user", mGson.toJson(users));
            isFirst = false;
        }
        mllTips.setVisibility(mllTips.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击隐藏
     */
    public void OnClickHide() {
        mllTips.setVisibility(View.GONE);
        // The hint popup needs both flags to be true. The save below comes after this check
        // because saving sets `isFirst` to false.
        if (isFirstHide && isFirst) {
            isFirstHide = false;
            PopuoWindowDropMenu menuWindow = new PopuoWindowDropMenu(getActivity(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            List<String> list = new ArrayList<>();
            list.add("点击这里，查看回收流程");
            menuWindow.setmList(list, new PopuoWindowDropMenu.OnClickMenu() {
                @Override
                public void OnClick(int groupPosition) {
                }
            });
            // The drop-down is offset from `btnTips` by 17dp to the right and 10dp upward. The
            // menu click callback does nothing.
            menuWindow.showAsDropDown(btnTips, Utils.dip2px(17), Utils.dip2px(-10));
        }

        if (isFirst) {
            users.list.add(LocalConfig.getUserInfo().phoneNumber);
            PrefUtils.setString("hide_recover_tips_user", mGson.toJson(users));
            isFirst = false;
        }

    }

    /**
     * 点击网点回收
     */
    public void OnClickPointPage(View view) {
        Intent intent = new Intent(getActivity(), ActivityRecoverBox.class);
        intent.putExtra("page_type_data", 1);
        startActivity(intent);
    }

    /**
     * 回收记录
     */
    public void OnClickRecord(View view) {
        Intent intent = new Intent(getActivity(), ActivityRecoverRecord.class);
        startActivity(intent);
    }

    /**
     * 扫码回收
     */
    public void OnClickScan(View view) {
        // Scanning counts as dealing with the tips: the panel is hidden, the drop-down hint is
        // blocked, and the phone number is saved if this is the first time.
        mllTips.setVisibility(View.GONE);
        isFirstHide = false;
        if (isFirst) {
            users.list.add(LocalConfig.getUserInfo().phoneNumber);
            PrefUtils.setString("hide_recover_tips_user", mGson.toJson(users));
            isFirst = false;
        }
        // Only `certificationStatus` 2 may open the scanner. Any other value shows a prompt whose
        // right button opens `ActivityRealNameIDCard`.
        if (LocalConfig.getUserInfo().certificationStatus == 2) {
            Intent intent = new Intent(getActivity(), ToolsCaptureActivity.class);
            intent.putExtra("scan_from_page", 1);
            // The result comes back in `onActivityResult` under `REQUEST_CODE_SCAN`. The
            // "scan_from_page" extra of 1 is handed to the scanner as is.
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {
            DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
            dialogUtils.setDialogParams(true, false).setHint("您尚未实名认证，是否去认证").setBtnLeftText("取消").setBtnRightText("去认证").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                @Override
                public void onClickRight() {
                    Intent intent = new Intent(getActivity(), ActivityRealNameIDCard.class);
                    startActivity(intent);
                }

                @Override
                public void onClickLeft() {

                }
            }).show();
        }
    }

    /**
     * 点击返回
     */
    public void OnClickBack() {
        getActivity().finish();
    }

    /**
     * 点击定位
     */
    public void OnClickLoacate(View v) {
        // Nothing happens until the my-location listener has delivered a fix.
        if (locate == null) {
            return;
        }
        // Two separate camera updates are used: first centre on the fix, then zoom to 12, the same
        // zoom `initView` sets. The camera change ends up calling `doQuery` through the camera
        // listener.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(locate.getLatitude(), locate.getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife then binds this fragment's
        // annotated views to the new root.
        View vRoot = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recover_box, null, false);
        ButterKnife.bind(this, vRoot);
        return vRoot;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. `initView` creates `aMap`, and `mHttpLoader` has to exist before
        // `initData`, because `doQuery` uses both of them.
        initView(view, savedInstanceState);
        mHttpLoader = new PcenterLoader(getActivity(),null);
        initData(savedInstanceState);
    }
    private void initData(Bundle savedInstanceState){
        // With no cached location, no query runs at start, and the first query waits for a camera
        // change to finish.
        if (GDLocationClient.mCurrentAmapLocation != null) {
            pt = new LatLng(GDLocationClient.mCurrentAmapLocation.getLatitude(), GDLocationClient.mCurrentAmapLocation.getLongitude());
            //首次进入界面，查询快盆
            doQuery();
        }
    }

    private void initView(View view, Bundle savedInstanceState) {
        //显示文本
        String json = PrefUtils.getString("hide_recover_tips_user", "{}");
        // The default "{}" parses to a bean whose list is null. The two checks below make sure
        // `users.list` can always be added to.
        users = mGson.fromJson(json, RecoverTipsBean.class);
        if (users == null) {
            users = new RecoverTipsBean(new ArrayList<>());
        }
        if (users.list == null) {
            users.list = new ArrayList<>();
        }
        String phone = LocalConfig.getUserInfo().phoneNumber;
        // Compares each saved number with the current user's phone number. Any match hides the
        // tips for good.
        for (String user : users.list) {
            if (user.equals(phone)) {
                isFirst = false;
            }

        }
        mllTips.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        // `PackHttpLoader` is used only by `requestPick` to collect a box.
        httpLoader = new PackHttpLoader(getActivity(), null);
        //地图
        mapView = view.findViewById(R.id.mv_map);
        // `MapView` must get `onCreate` with the saved state before `getMap`. Its later lifecycle
        // calls are passed on in `onResume`, `onPause`, `onSaveInstanceState` and `onDestroyView`.
        mapView.onCreate(savedInstanceState);
        vMarker = LayoutInflater.from(getActivity()).inflate(R.layout.item_current_location_box, null);
        vMarkerGrabed = LayoutInflater.from(getActivity()).inflate(R.layout.item_current_location_box_grabed, null);
        // Both marker bitmaps are built once from inflated layouts, so each marker can share them
        // instead of rendering a view every time.
        bitmapDescriptorBox = BitmapDescriptorFactory.fromView(vMarker);
        bitmapDescriptorBoxGrabed = BitmapDescriptorFactory.fromView(vMarkerGrabed);
        if (mapView != null) {
            aMap = mapView.getMap();
        }
        //设置我的位置参数
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The my-location layer updates every 2000 ms and uses location type 5. Its accuracy
        // circle is filled and stroked with a transparent colour, and it uses a custom icon
        // anchored at 0.357 horizontally and 0.5 vertically.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.color_trans_0));
        myLocationStyle.strokeColor(ContextCompat.getColor(getActivity(), R.color.color_trans_0));
        myLocationStyle.anchor(0.357f, 0.5f);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_locate));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Zoom 12 is applied first. The camera is then centred on the cached location when there
        // is one.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        if (GDLocationClient.mCurrentAmapLocation != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(GDLocationClient.mCurrentAmapLocation.getLatitude(), GDLocationClient.mCurrentAmapLocation.getLongitude())));
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //监听地图移动状态，移动结束后按中心点查询
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Finds the screen centre of the `mrlLocationPoint` overlay and turns it into map
                // coordinates. Example: left 100, right 160, top 400, bottom 480 give w=30 and
                // h=40, so with getX()=100 and getY()=400 the point is (130, 440).
                Projection projection = aMap.getProjection();
                int l_lft = mrlLocationPoint.getLeft();
                int l_top = mrlLocationPoint.getTop();
                int l_rgt = mrlLocationPoint.getRight();
                int l_btm = mrlLocationPoint.getBottom();
                int w = ((l_rgt - l_lft) / 2);
                int h = ((l_btm - l_top) / 2);
                float x = mrlLocationPoint.getX() + w;
                float y = mrlLocationPoint.getY() + h;
                Point point = new Point((int) x, (int) y);
                // Every finished camera move, including the ones the code starts itself, changes
                // the query centre and triggers a new query.
                pt = projection.fromScreenLocation(point);
                doQuery();
            }
        });
        //获取locate信息
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // This is the only place `locate` is set.
                locate = location;
            }
        });
        //监听marker点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The same certification gate as scanning. Only a certified user gets the box
                // dialog, and then only for markers that carry a `BoxLocationBean`.
                if (LocalConfig.getUserInfo().certificationStatus == 2) {
                    BoxLocationBean bean = (BoxLocationBean) marker.getObject();
                    if (bean != null) {
                        showDialog(bean);
                    }
                } else {
                    DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
                    dialogUtils.setDialogParams(true, false).setHint("您尚未实名认证，是否去认证").setBtnLeftText("取消").setBtnRightText("去认证").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickRight() {
                            Intent intent = new Intent(getActivity(), ActivityRealNameIDCard.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onClickLeft() {

                        }
                    }).show();
                }
                // Returns true for every marker, so the click counts as handled by this listener.
                return true;
            }
        });

    }

    /**
     * 显示底部选择框
     */
    public void showDialog(final BoxLocationBean bean) {
        // Builds the view, texts and close button only once. Later calls reuse them and only
        // refresh the content and click listeners.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            View picView = View.inflate(getActivity(), R.layout.dlg_scanbox_leisure_other, null);
            tv_box_size = picView.findViewById(R.id.tv_box_size_vaule);
            tv_box_weight = picView.findViewById(R.id.tv_box_limit_weight_vaule);
            TextView tvhint=picView.findViewById(R.id.tv_hint);
            picView.findViewById(R.id.tv_box_limit_weight).setVisibility(View.GONE);
            picView.findViewById(R.id.tv_box_size).setVisibility(View.GONE);
            TextView tvLeft = picView.findViewById(R.id.tv_left);
            TextView tvRight = picView.findViewById(R.id.tv_right);
            vCancel = picView.findViewById(R.id.rl_cancel);
            vNavi = picView.findViewById(R.id.rl_rent_box);
            tvLeft.setText("去联系");
            tvRight.setText("导航");
            tvLeft.setTextColor(ContextCompat.getColor(getActivity(),R.color.bg_color_black));
            tvhint.setText("回收快盆前，请先联系，是否现在联系？");
            // Attaches `picView` to the dialog through the shared `Utils` helper.
            Utils.setDialogParams(getActivity(), dialog, picView, true, true);
            View vClose=picView.findViewById(R.id.iv_close);
            vClose.setVisibility(View.VISIBLE);
            vClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        if (bean != null) {
            // Uses locate, which is set only by the my-location listener. Until the first
            // location update arrives the distance is left blank. It is shown in whole metres.
            if (locate != null) {
                tv_box_size.setText(String.format("距离：  %s米", calculateDistance(locate.getLatitude(), locate.getLongitude(), bean.targetLatitude, bean.targetLongitude) + ""));
            } else {
                tv_box_size.setText("");
            }
            // The second line of the dialog shows the box's `lastZipCode` followed by its
            // `specsType` in parentheses.
            tv_box_weight.setText(String.format("快盆:  %s(%s)", bean.lastZipCode, bean.specsType));
        }

        // Both listeners are set again on every call. That way they capture the `bean` of the
        // marker just tapped and not the one from the first call.
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityRecoverBox) getActivity()).doCall(bean.contactPhoneNumber);
                // The contact action goes through the host activity's `doCall` with the box's
                // contact phone, and then the dialog closes.
                dialog.dismiss();
            }
        });
        vNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("testName", bean.targetAddress);
                ((ActivityRecoverBox) getActivity()).startNavi(bean.targetLatitude, bean.targetLongitude, bean.targetAddress);
                // Navigation passes the target's coordinates and address to the host activity's
                // `startNavi`.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 计算两点直线距离
     */
    public static int calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        // `DPoint` takes latitude first. `calculateLineDistance` returns metres as a double, and
        // the cast drops the fraction, so 152.9 becomes 152.
        DPoint dPoint = new DPoint(lat1, lng1);
        DPoint dPoint2 = new DPoint(lat2, lng2);
        double d = CoordinateConverter.calculateLineDistance(dPoint, dPoint2);
        return (int) d;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanner result without extras is ignored. A `result_type` other than 1 shows the same
        // invalid-QR message as a code that fails validation.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (data != null && data.getExtras() != null) {
                Bundle extras = data.getExtras();
                //是否是二维码
                int type = extras.getInt("result_type");
                if (type == 1) {
                    String code = extras.getString("result_string");
                    // The raw string is normalized by `getSjzScanCode` before `isLegalBoxCode`
                    // checks it. Only a code that passes is sent to the server.
                    code = Utils.getSjzScanCode(code);
                    if (Utils.isLegalBoxCode(code)) {
                        requestScan(code);
                    } else {
                        MyToast.showToast(getActivity(), getString(R.string.scan_error_qrcode));
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_CODE_GET_RIGHT && resultCode == Activity.RESULT_OK) {
            // After a recharge that returns OK, type 3 shows how many boxes can still be
            // collected.
            query_legal_right(3);
        }
    }


    /**
     * 扫码接口
     */
    private void requestScan(String code) {
        // Builds the scan request from the interface name "scan_qrcode_courier" and the normalized
        // code. `TaskHttpPost` posts it when `execute` is called.
        String param = new RequestBody().addParams("interface", "scan_qrcode_courier").addParams("qrCode", code).getDataString();
        TaskHttpPost task = new TaskHttpPost(getActivity(), param, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                // An empty body is treated as a network error, and no JSON parsing is tried.
                if (TextUtils.isEmpty(json)) {
                    MyToast.showToast(getActivity(), getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject oj = new JSONObject(json);
                    int returnCode = oj.getInt("returnCode");
                    // Only the 2029 branch can lead to collecting a box. If the box already
                    // belongs to the user (`mine` == 1), a tip is shown; otherwise a confirmation
                    // dialog sends `labelId` on to `requestPick`.
                    if (returnCode == 2029) {//可收取
                        ScanResultBean bean = mGson.fromJson(json, ScanResultBean.class);
                        if (bean.mine == 1) {//mine=1  在自己名下
                            Utils.showTips(getActivity(), "快盆已在您名下，送至网点可获取回收收益");
                        } else {//===0  不在自己名下，提示是否收取
                            DialogUtils dialog = new DialogUtils(getActivity(), 2);
                            dialog.setCloseBtnVisible(true).setDialogParams(true, false).setHint(String.format("可回收的快盆%s，送到网点回收后，获取收益,是否收取", bean.lastZipCode))
                                    .setBtnRightText("收取").setBtnLeftText("暂不收取").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    requestPick(bean.labelId);
                                }

                                @Override
                                public void onClickLeft() {

                                }

                            }).show();
                        }
                    } else if (returnCode == 4509) {//物联码已被绑定
                        Utils.showTips(getActivity(), "物联码已被绑定");
                    } else if (returnCode == 84) {//提示：“向量打标码，请在快盆APP中扫描查看”
                        Utils.showTips(getActivity(), "向量打标码，请在快盆APP中扫描查看");
                    } else if (returnCode == 6110) {//提示：“此向量码不关联快盆”
                        Utils.showTips(getActivity(), "此向量码不关联快盆");
                    } else if (returnCode == 87) {//提示：“质检仓库，质检员可查看”
                        Utils.showTips(getActivity(), "质检仓库，质检员可查看");
                    } else if (returnCode == 88) {//提示：“次品管理，质检员可查看”
                        Utils.showTips(getActivity(), "次品管理，质检员可查看");
                    } else if (returnCode == 53) {//直接显示物联码
                        // The full `ScanResultBean` is parsed only in the branches that need its
                        // fields. The other branches read just `returnCode`.
                        ScanResultBean bean = mGson.fromJson(json, ScanResultBean.class);
                        Utils.showTips(getActivity(), String.format("物联码：%s", bean.zipCode));
                    } else if (returnCode == 2000 || returnCode == 2004) {//看到内容
                        // Codes 2000 and 2004 share one branch. It names the label type and code
                        // when the box is the user's own, and asks for a recyclable box otherwise.
                        ScanResultBean bean = mGson.fromJson(json, ScanResultBean.class);
                        if (bean.mine == 1) {//mine=1  在自己名下
                            Utils.showTips(getActivity(), String.format("该%s%s已在您名下", PackItemBean.getLabelType(bean.labelType), bean.lastZipCode));
                        } else {//===0  不在自己名下
                            Utils.showTips(getActivity(), "请扫描可回收快盆");
                        }
                    } else if (returnCode == 888) {
                        Utils.showTips(getActivity(), "请扫描快盆二维码");
                    } else if (returnCode == 1600) {
                        Utils.showTips(getActivity(), "该快盆仅作为测试使用，暂时无法正常流通");
                    } else {
                        // Any code not listed above falls through to the generic "cannot be
                        // recycled" tip.
                        Utils.showTips(getActivity(), "该快盆产品不可回收,其他操作请从主页面扫描");
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the user sees nothing.
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }

    /**
     * 扫码回收接口
     */
    private void requestPick(int labelId) {
        // Wraps the single label id with type 1 in an `IdListBean`. `ids` is final so that the
        // authorization dialog can send the same id array to `query_request`.
        final IdListBean ids = new IdListBean();
        ids.idList.add(new IdListBean.IdTypeBean(labelId, 1));
        httpLoader.collect(ids.getJsonArr(), new BaseHttpLoader.CallBack<CollectResultBean>() {
            @Override
            public void onSuccess(CollectResultBean response) {
                // A successful collect asks for rights with type 2, which shows the success
                // message along with the remaining count.
                query_legal_right(2);
            }

            @Override
            public void onFailed(CollectResultBean response) {
                // The failure codes are handled like this: 1015 shows an invalid-package toast,
                // 10005 offers to ask the named authorizer (with a masked phone number) for
                // authorization, 2006 is handled the same as success, 2005 opens the deposit
                // prompt, and anything else shows "collect failed".
                if (response.returnCode == 1015) {
                    MyToast.showToast(getActivity(), "包已失效，无法收取");
                } else if (response.returnCode == 10005) {
                    DialogUtils dialog = new DialogUtils(getActivity(), 2);
                    dialog.setDialogParams(true, false).setHint(String.format("收取需要%s %s授权，是否申请授权？", response.authorizerName, Utils.setPhoneSecret(response.authorizerPhoneNumber)))
                            .setBtnLeftText("不申请").setBtnRightText("申请")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    query_request(ids.getJsonArr());
                                }

                                @Override
                                public void onClickLeft() {

                                }

                            }).show();
                } else if (response.returnCode == 2006) {
                    query_legal_right(2);
                } else if (response.returnCode == 2005) {
                    DepositRecharge();
                } else {
                    MyToast.showToast(getActivity(), "收取失败");
                }
            }
        });
    }

    /**
     * 授权申请
     */
    private void query_request(JSONArray jsonArray) {
        // A new `AuthHttpLoader` is made for each request. The id array and the action label are
        // sent together.
        AuthHttpLoader httpLoader = new AuthHttpLoader(getActivity(), null);
        httpLoader.queryRequest(jsonArray, "收取", new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                MyToast.showToast(getActivity(), "申请已发送");
            }

            @Override
            public void onFailed(BaseResponse response) {
                // 4520 means the request was already sent before. 1015 and 1039 report that the
                // box or the list ownership has changed.
                if (response.returnCode == 1015) {
                    MyToast.showToast(getActivity(), "该快盆产品发生变动，请重新进入");
                } else if (response.returnCode == 4520) {
                    MyToast.showToast(getActivity(), "申请已发送，无需重复发起");
                } else if (response.returnCode == 1039) {
                    MyToast.showToast(getActivity(), "列表中快盆产品归属发生变动");
                } else {
                    MyToast.showToast(getActivity(), "发起授权申请失败");
                }
            }
        });
    }

    /**
     * 申请押金
     */
    public void DepositRecharge() {
        // Choosing "go raise" leads through `query_right` to `query_legal_right(1)`, which opens
        // `GetMemberRightDialog` with the fetched rights.
        DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
        dialogUtils.setCloseBtnVisible(true).setDialogParams(true, false).setHint("您的免费额度已用完,无法免费收取快盆,是否提升快盆额度？").setBtnRightText("去提升").setBtnLeftText("我再想想").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
            @Override
            public void onClickRight() {
                query_right();
            }

            @Override
            public void onClickLeft() {

            }
        }).show();
    }

    /**
     * 查询快盆使用权益
     */

    private void query_right() {
        query_legal_right(1);
    }

    /**
     * 获取 解锁权益 dialog
     */
    private void showDialogGetRight(LegalRightBean rightBean) {
        // The dialog reports which way of gaining rights was picked: 1 opens the recharge screen
        // and 2 starts `zhima_credit`. Other values do nothing.
        GetMemberRightDialog dialog = new GetMemberRightDialog(getActivity(), rightBean);
        dialog.setCallBakcListener(new GetMemberRightDialog.OnGetRightCallBack() {
            @Override
            public void OnCallBack(int getRightType) {
                if (getRightType == 1) {//押金充值
                    pay_deposit();
                } else if (getRightType == 2) {//芝麻信用
                    zhima_credit();
                }
            }
        });
        dialog.show();
    }

    /**
     * 查询合法权益
     */
    private void query_legal_right(final int type) {
        // `rightBean` is reset before each query. Since `onFinished` runs after success or
        // failure, a failed query passes on this fresh bean instead of a stale one.
        rightBean = new LegalRightBean();
        mHttpLoader.queryMemberRight(new BaseHttpLoader.CallBack2<LegalRightBean>() {
            @Override
            public void onSuccess(LegalRightBean response) {
                rightBean = response;
            }

            @Override
            public void onFailed(LegalRightBean response) {

            }

            @Override
            public void onFinished() {
                // Type 1 opens the rights dialog, type 2 comes after a collect, and any other type
                // (3 after recharge) only shows how many boxes can still be collected.
                if (type == 1) {
                    showDialogGetRight(rightBean);
                } else if (type == 2) {
                    new DialogUtils(getActivity(), 1).setDialogParams(true, false).setHint(String.format("收取成功，你还可以收取%s个快盆", rightBean.availableRentBoxCount)).show();
                } else {
                    new DialogUtils(getActivity(), 1).setDialogParams(true, false).setHint(String.format("你还可以收取%s个快盆", rightBean.availableRentBoxCount)).show();
                }
            }
        });
    }

    /**
     * 提升快盆
     */
    public void pay_deposit() {
        Intent intent = new Intent(getActivity(), ActivityRecharge.class);
        // Started for a result, so that returning with `RESULT_OK` refreshes the count through
        // `onActivityResult`.
        startActivityForResult(intent, REQUEST_CODE_GET_RIGHT);
    }

    /**
     * 芝麻信用
     */
    public void zhima_credit() {
        // `ZhimaUtil` reports the outcome through the callback: success shows a confirmation
        // dialog and failure shows a toast.
        ZhimaUtil util = new ZhimaUtil(getActivity(), new ZhimaUtil.ZhimaCallBack() {
            @Override
            public void onSuccess(String s) {
                new DialogUtils(getActivity(), 1).setDialogParams(true, false).setHint("恭喜您，获取5个快盆使用额度！").show();
            }

            @Override
            public void onFailed(String s) {
                MyToast.showToast(getActivity(), "授权取消，操作失败");
            }
        });
        util.getZhima();
    }

    /**
     * 查询
     */
    public void doQuery() {
        // Removes everything drawn on the map before the new query. Markers are added back in the
        // query's `onFinished`.
        aMap.clear();
        doQueryLaAndLon(pt);
    }


    /**
     * 查询附近快盆
     */
    private void doQueryLaAndLon(LatLng pt) {
        // Sends 0, 100 and the centre's latitude and longitude. `onFinished` runs after either
        // outcome.
        mHttpLoader.queryRecyclableBoxes(0, 100, pt.latitude, pt.longitude, new BaseHttpLoader.CallBack2<BoxLocationListResult>() {
            @Override
            public void onSuccess(BoxLocationListResult response) {
                mListData.clear();
                // On success the box count and the estimated recycling profit (converted by
                // `Utils.changeF2Y`) are shown in the header views.
                mListData.addAll(response.list);
                mtvBoxCount.setText(response.labelCount + "");
                mtvProfit.setText(Utils.changeF2Y(response.estimatedProfitForRecycling));
            }

            @Override
            public void onFailed(BoxLocationListResult response) {
                // Only code 1004 empties the list. After any other failure, `drawMarkers` draws
                // the previous result again onto the cleared map.
                if (response.returnCode == 1004) {
                    mListData.clear();
                }
            }

            @Override
            public void onFinished() {
                // Drawing happens in `onFinished`, so markers appear again whatever the query's
                // outcome.
                drawMarkers();
            }
        });
    }

    /**
     * 绘制标记
     */
    private void drawMarkers() {
        // Each marker uses the shared box bitmap and is anchored at 0.5/0.9, so the location sits
        // near the bottom of the icon. The bean is attached with `setObject`, which is how the
        // marker click handler finds it.
        for (BoxLocationBean item : mListData) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(item.targetLatitude, item.targetLongitude))
                    .anchor(0.5f, 0.9f)
                    .icon(bitmapDescriptorBox));
            marker.setObject(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers lifecycle calls that arrive before `initView` has assigned
        // `mapView`.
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
        // The map state is saved only while the fragment still has its view.
        if (mapView != null && getView() != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed together with the fragment's view, which pairs with the `onCreate`
        // call in `initView`.
        mapView.onDestroy();
    }
}
