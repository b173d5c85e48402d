/*
 * Loads GPS-type operation records for one label id page by page, keeping those whose action text
 * is non-empty, and shows an empty-state view when none are kept. Selecting a record
 * reverse-geocodes its "longitude,latitude" string, caches the AddressInfo under that raw string
 * and opens ActivityNavi with it. A separate AMap client takes a fix every 5 seconds and copies
 * each successful one into static fields of GDLocationClient and into LocalConfig. onDestroy stops
 * that client.
 */
package sjz.cn.bill.dman.gps;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sjz.cn.bill.dman.MApplication;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyLog;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.gps.adapter.GpsLogAdapter;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.PcenterLoader;
import sjz.cn.bill.dman.personal_center.model.OperationRecord;
import sjz.cn.bill.dman.personal_center.model.OperationRecordListResult;

public class ActivityGpsLookForBill extends ActivityBaseList {

    private static final String TAG = "ActivityGpsLookForBill";

    GpsLogAdapter mAclAdapter;
    List<OperationRecord> mListBbillStatus = new ArrayList<>();
    int mLabelId;

    PcenterLoader mHttpLoader;


    MapUtils mapUtils;//逆地理变换
    HashMap mHashLocation;//位置缓存

    @Override
    protected void setData() {
        initReserverView();
    }

    @Override
    protected void queryLoader(boolean needFeatch, int apiId) {
        // apiId 0 is treated as a fresh load, so collected records are dropped before the request;
        // any other id appends to the existing list.
        if (apiId == 0) {
            mListBbillStatus.clear();
        }
        // "DEVICE.GPS" selects the record type, and startPos with maxCount pages the query.
        mHttpLoader.queryOperationLogById(mLabelId, "DEVICE.GPS", startPos, maxCount, needFeatch, new BaseHttpLoader.CallBack2<OperationRecordListResult>() {
            @Override
            public void onSuccess(OperationRecordListResult result) {
                if (result != null && result.list != null) {
                    // The offset advances by the raw page size, not by the rows kept: a page of 20
                    // with 3 blank actions moves startPos by 20 but adds only 17 rows, so the next
                    // request does not fetch those 3 again.
                    startPos += result.list.size();
                    for (OperationRecord aclVo : result.list) {
                        if (!TextUtils.isEmpty(aclVo.action.show)) {
                            mListBbillStatus.add(aclVo);
                        }

                    }
                }
            }

            @Override
            public void onFailed(OperationRecordListResult result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
                // The empty-state view shows only while the accumulated list has no records. The
                // refresh indicator is then closed and the adapter redrawn from mListBbillStatus.
                if (mListBbillStatus.size() == 0) {
                    mvResult.setVisibility(View.VISIBLE);
                } else {
                    mvResult.setVisibility(View.GONE);
                }
                mptr.onRefreshComplete();
                mAclAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initReserverView() {
    }

    //查看运单地址
    private void lookLocationLog(int pos) {
        final OperationRecord qView = mListBbillStatus.get(pos);
        // The raw location string doubles as the cache key, so repeated taps on the same point
        // skip the geocoder.
        if (qView.location != null && !TextUtils.isEmpty(qView.location)) {
            if (mHashLocation.containsKey(qView.location)) {
                goMapNavi((AddressInfo) mHashLocation.get(qView.location));
            } else {
                // The progress view stays up until the geocode callback hides it, whether or not
                // the lookup succeeds.
                mvPg.setVisibility(View.VISIBLE);
                mapUtils.getGeocode(qView.location, new MapUtils.CallbackGeocode() {
                    @Override
                    public void onGeocode(String fullAddress, RegeocodeResult result) {
                        mvPg.setVisibility(View.GONE);
                        if (result != null) {
                            AddressInfo info = new AddressInfo();
                            // Index 0 is read as longitude and index 1 as latitude, e.g.
                            // "114.5,38.0" gives longitude 114.5 and latitude 38.0.
                            String location[] = qView.location.split(",");
                            info.longitude = Double.valueOf(location[0]);
                            info.latitude = Double.valueOf(location[1]);
                            info.location = result.getRegeocodeAddress().getBuilding();
                            info.locationDetail = result.getRegeocodeAddress().getFormatAddress();
                            // Only successful lookups are cached, so after a failure the next tap
                            // asks the geocoder again.
                            mHashLocation.put(qView.location, info);
                            goMapNavi(info);
                        } else {
                            MyToast.showToast("地址解析失败，请重试");
                        }

                    }
                });
            }
        }
    }

    private void goMapNavi(AddressInfo info) {
        Intent intent = new Intent(mBaseContext, ActivityNavi.class);
        // Passes the building name and the whole AddressInfo, and hands key_type 8 to ActivityNavi
        // unchanged.
        intent.putExtra("capabilityName", info.location);
        intent.putExtra("targetAddressInfo", info);
        intent.putExtra("key_type", 8);
        startActivity(intent);

    }

    AMapLocationClient mLocationClient;

    private void startLocationFrequence() {
        // Each call builds a new client and replaces the field, so only the most recent client is
        // reachable by stopLocationFrequence.
        mLocationClient = new AMapLocationClient(MApplication.getAppContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A fix is requested every 5000 ms, and network requests time out after 20000 ms.
        option.setInterval(5000);
        option.setNeedAddress(true);
        option.setMockEnable(true);
        option.setHttpTimeOut(20000);
        option.setLocationCacheEnable(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation mCurrentAmapLocation) {
                // Only error code 0 overwrites the shared static fields, so a failed fix leaves
                // the last good position in place.
                if (mCurrentAmapLocation.getErrorCode() == 0) {//定位成功
                    GDLocationClient.mGdCurLongitude = mCurrentAmapLocation.getLongitude();
                    GDLocationClient.mGdCurLatitude = mCurrentAmapLocation.getLatitude();
                    // The position is stored as "longitude,latitude", the same order
                    // lookLocationLog splits on.
                    GDLocationClient.mGdCurrentLocation = mCurrentAmapLocation.getLongitude() + "," + mCurrentAmapLocation.getLatitude();
                    GDLocationClient.mCurrentAmapLocation = mCurrentAmapLocation;
                    LocalConfig.set_location(GDLocationClient.mGdCurrentLocation);
                    Log.i(TAG, "onLocationChanged: Gd = " + GDLocationClient.mGdCurrentLocation);
                    MyLog.toLog(GDLocationClient.mGdCurrentLocation, 1, "gd_location");
                } else {
                    Log.i(TAG, "onLocationChanged: 定位失败");
                }
            }
        });
        if (mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
        mLocationClient.startLocation();
    }

    private void stopLocationFrequence() {
        // The null check covers a destroy that happens before startLocationFrequence has run.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocationFrequence();
    }
}
