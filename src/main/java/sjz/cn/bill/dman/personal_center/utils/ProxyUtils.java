/*
 * Handles a scanned code for an authorised user. It posts the code with that user's id and,
 * depending on the response code, opens the pack operation screen with the scan result. Only the
 * onFailed callback acts: codes 2000 and 2004 navigate, and any other code shows an error toast.
 */
package sjz.cn.bill.dman.personal_center.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackOperation;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.personal_center.PcenterLoader;
import sjz.cn.bill.dman.personal_center.model.ScanUserBean;

/**
 * 授权代领工具类
 * */
public class ProxyUtils {

	Context mContext;
	PcenterLoader pcenterLoader;
	ScanUserBean authUser;
	String code;
	
	public ProxyUtils(Context context, View view){
		mContext = context;
		pcenterLoader = new PcenterLoader(mContext, view);

	}
	
	/**
	 * Both fields are set before the query because the callback reads authUser when it builds the
	 * intent.
	 */
	public void scan_code(String code, ScanUserBean authUser) {
		this.code = code;
		this.authUser = authUser;
		// 查询单子信息
		query_scan_code();
	}
	
	/** 查询单子 信息 **/
	private void query_scan_code() {
		pcenterLoader.postScanProxy(authUser.userId, code, true, new BaseHttpLoader.CallBack<ScanResultBean>() {

			@Override
			public void onFailed(ScanResultBean bean) {
				// Code 2000 sends the result twice, as page_data_2 built with false and as
				// page_data built with true, together with the authorised user.
				if (bean.returnCode == 2000) {
					Intent intent = new Intent(mContext, ActivityPackOperation.class);
					intent.putExtra("page_data_3", authUser);
					intent.putExtra("page_data_2", new PackItemBean(bean, false));
					intent.putExtra("page_data", new PackItemBean(bean, true));
					// page_type_data is added only when mine equals 0; otherwise the extra is left
					// out.
					if (bean.mine == 0) {
						intent.putExtra("page_type_data", true);
					}
					mContext.startActivity(intent);
				} else if(bean.returnCode == 2004){
					Intent intent = new Intent(mContext, ActivityPackOperation.class);
					intent.putExtra("page_data_3", authUser);
					intent.putExtra("page_data", new PackItemBean(bean, false));
					if (bean.mine == 0) {
						intent.putExtra("page_type_data", true);
					}
					mContext.startActivity(intent);
				} else {
					MyToast.showToast(mContext, "error");
				}
			}
			
			@Override
			public void onSuccess(ScanResultBean bean) {}
		});
	}

	
}
