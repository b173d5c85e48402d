/*
 * Lists the operation log of one device page by page and opens a map for a record's position when
 * it is tapped. setData reads the device ID and category from the intent, builds the adapter over
 * mListBbillStatus and starts the first load. queryLoader fetches a page through PcenterLoader,
 * keeps only records with a non-empty action.show, and refreshes the list and the empty view when
 * the request ends. A tap geocodes the record's "longitude,latitude" string through MapUtils,
 * caches the resulting AddressInfo in mHashLocation under that string, and passes it to
 * ActivityNavi.
 */
package sjz.cn.bill.dman.gps;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.gps.adapter.GpsLogAdapter;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.PcenterLoader;
import sjz.cn.bill.dman.personal_center.model.OperationRecord;
import sjz.cn.bill.dman.personal_center.model.OperationRecordListResult;

public class ActivityGpsLog extends ActivityBaseList {
	int mLabelId;
	String mCategoryName="DEVICE.GPS";
	MapUtils mapUtils;
	/**
	 * Maps a record's raw location string to its resolved AddressInfo, so repeated taps on the
	 * same point skip the geocode request.
	 */
	HashMap mHashLocation;
	PcenterLoader mHttpLoader;
	List<OperationRecord> mListBbillStatus = new ArrayList<OperationRecord>();
	GpsLogAdapter mAdapter;
	@Override
	protected void setData() {
		Intent intent=getIntent();
		mLabelId=intent.getIntExtra("key_gps_deviceid",0);
		mCategoryName=intent.getStringExtra("key_gps_devicetype");
		// A missing extra yields 0, which also lands here; returning right after finish leaves the
		// adapter and loader unset.
		if(mLabelId<=0) {
			MyToast.showToast("数据缺失");
			finish();
			return;
		}
		mapUtils=new MapUtils(this);
		mHashLocation=new HashMap();

		mtvTitle.setText("操作日志");
		mtvRight.setVisibility(View.GONE);

		mAdapter = new GpsLogAdapter(mBaseContext, mListBbillStatus, new OnItemClickListener() {
			@Override
			public void onClick(int position) {
				lookLocationLog(position);
			}
		});
		mrcv.setAdapter(mAdapter);

		mptr.setMode(PullToRefreshBase.Mode.BOTH);

		mHttpLoader = new PcenterLoader(this, mvPg);
		query_list(0, true);
	}
	@Override
	protected void queryLoader(final boolean isShowProgress, final int queryType) {
		// Query type 0 is the reload case: the old rows are cleared from the screen before the
		// request goes out.
		if(queryType == 0) {
			mListBbillStatus.clear();
			mAdapter.notifyDataSetChanged();
		}
		mHttpLoader.queryOperationLogById(mLabelId,mCategoryName,startPos,maxCount,isShowProgress, new BaseHttpLoader.CallBack2<OperationRecordListResult>() {
			@Override
			public void onSuccess(OperationRecordListResult response) {
				if(response !=null  && response.list!=null){
					// startPos grows by the full page, filtered rows included: a page of 10 with 3
					// empty action.show values adds 7 rows but moves the offset by 10, keeping it
					// in step with the server.
					startPos += response.list.size();
					for (OperationRecord info : response.list) {
						if(!TextUtils.isEmpty(info.action.show)){
							mListBbillStatus.add(info);
						}
					}

				}
			}

			@Override
			public void onFailed(OperationRecordListResult response) {
				MyToast.showToast(response.getErrInfo());
			}

			@Override
			public void onFinished() {
				if(mListBbillStatus.size()==0){ // 没有数据
					mvResult.setVisibility(View.VISIBLE);
				}else{ // 有数据
					mvResult.setVisibility(View.GONE);
				}
				// Runs after both success and failure, so the pull indicator always stops, and
				// rows added in onSuccess first appear on screen here.
				mptr.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	private void lookLocationLog(int position) {
		final OperationRecord recordInfo=mListBbillStatus.get(position);
		if(!TextUtils.isEmpty(recordInfo.location)){
			if(mHashLocation.containsKey(recordInfo.location)){
				goMapNavi((AddressInfo) mHashLocation.get(recordInfo.location));
			}else{
				mvPg.setVisibility(View.VISIBLE);
				mapUtils.getGeocode(recordInfo.location,new MapUtils.CallbackGeocode() {
					@Override
					public void onGeocode(String strAddrs, RegeocodeResult regeocodeResult) {
						mvPg.setVisibility(View.GONE);
						if(regeocodeResult !=null){
							AddressInfo addr=new AddressInfo();
							// The string is split as longitude first, latitude second:
							// "114.5,38.0" gives longitude 114.5 and latitude 38.0.
							String[] strCoordinate= recordInfo.location.split(",");
							addr.longitude=Double.valueOf(strCoordinate[0]);
							addr.latitude=Double.valueOf(strCoordinate[1]);
							RegeocodeAddress addressSearch=regeocodeResult.getRegeocodeAddress();
							addr.location=addressSearch.getBuilding();
							addr.locationDetail=addressSearch.getFormatAddress();
							// With no building name, the short label falls back to
							// BillUtils.formatDetailDeletePCA over province, city, district and
							// formatted address.
							if(TextUtils.isEmpty(addr.location)){
								addr.location = BillUtils.formatDetailDeletePCA(addressSearch.getProvince(),addressSearch.getCity(),addressSearch.getDistrict(),addressSearch.getFormatAddress());
							}

							mHashLocation.put(recordInfo.location,addr);
							goMapNavi(addr);
						}else {

							MyToast.showToast("地址解析失败，请重试");
						}
					}
				});
			}
		}
	}
	private void goMapNavi(AddressInfo address) {
		Intent intent = new Intent(mBaseContext, ActivityNavi.class);
		intent.putExtra("targetAddressInfo", address);
		intent.putExtra("key_type", 8);
		startActivity(intent);
	}
}
