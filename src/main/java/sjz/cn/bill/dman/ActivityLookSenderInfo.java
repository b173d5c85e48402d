/*
 * Shows the sender's address and name for a bill received as a serializable extra, and offers
 * navigation, a call and an address detail dialog. initData fills the views and builds the
 * AddressInfo for navigation only when every required bill field is present.
 */
package sjz.cn.bill.dman;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

public class ActivityLookSenderInfo extends BaseActivity {

	AddressInfo mAddressInfo;
	HasGrabBillInfoBean.BillInfo mBillInfo;

	TextView tvSrcAddress, tvSrcAddressDetail;
	TextView tvSenderName;

	public static final String KEY_SENDER_INFO = "key_sender_info";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sender_info);

		initView();
		initData();
	}

	private void initView() {
		tvSrcAddress = (TextView) findViewById(R.id.tv_sender_address);
		tvSrcAddressDetail = (TextView) findViewById(R.id.tv_sender_address_detail);
		tvSenderName = (TextView) findViewById(R.id.tv_sender_name);
	}

	private void initData(){
		HasGrabBillInfoBean.BillInfo bi = (HasGrabBillInfoBean.BillInfo) getIntent().getSerializableExtra(KEY_SENDER_INFO);
		mBillInfo = bi;
		// Any missing text field, or a latitude or longitude of exactly 0, leaves the views blank
		// and mAddressInfo null, so click_navi does nothing.
		if (mBillInfo == null || mBillInfo.sourceAddress == null
				|| mBillInfo.sourceAddressDetail == null
				|| mBillInfo.sourceLatitude == 0 || mBillInfo.sourceLongitude == 0
				|| mBillInfo.senderName == null
				|| mBillInfo.senderPhoneNumber == null) {
			return;
		}
		// The shown address joins the source address with the user-entered part.
		tvSrcAddress.setText(mBillInfo.sourceAddress + mBillInfo.sourceUserInputAddress);
		tvSrcAddressDetail.setText(mBillInfo.sourceAddressDetail);
		tvSenderName.setText(mBillInfo.senderName);

		try {
			double lat = mBillInfo.sourceLatitude;
			double lng = mBillInfo.sourceLongitude;
			mAddressInfo = new AddressInfo();
			mAddressInfo.latitude = lat;
			mAddressInfo.longitude = lng;
			mAddressInfo.location = mBillInfo.sourceAddress;
			mAddressInfo.locationDetail = mBillInfo.sourceAddressDetail;
			mAddressInfo.userInputAddress = mBillInfo.sourceUserInputAddress;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    public void click_back(View view) {
        finish();
    }

	public void click_navi(View view) {

        if (mAddressInfo != null) {
            Intent intent = new Intent(this, ActivityNavi.class);
            intent.putExtra("targetAddressInfo", mAddressInfo);
			intent.putExtra("key_type", 1);
            startActivity(intent);
        }
	}

	public void click_call_sender(View view) {

		// Calls the sender's number through BaseActivity.makeCall.
		super.makeCall(this, mBillInfo.senderPhoneNumber);
	}

	/**
	 * Shows the full text of the tapped TextView in a detail dialog; taps on other view types are
	 * ignored.
	 */
	public void clickLookAddress(View v) {
		if (v instanceof TextView) {
			String address = ((TextView)v).getText().toString();
			super.showDetailAddressDlg(address);
		}
	}

}
