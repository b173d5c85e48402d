/*
 * Runs a form for applying to register a self-pickup point and keeps the submit button enabled
 * only while checkInfo passes. Contact fields are prefilled from the logged-in user, then
 * overwritten by a CapabilityDetailBean passed under "data" if one is present. Address and box
 * capabilities come back from child activities through onActivityResult, and the service time
 * comes from a ServiceTimeUtil picker. Each of these paths, and every text edit, calls checkInfo
 * again. On submit, applyForNodal builds a "register_nodalpoint" request and posts it with
 * TaskHttpPost. When the reply has returnCode 0, it opens ActivityApplyResult and finishes this
 * screen.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.postal_service.ActivityPostSenderAddressDetail;
import sjz.cn.bill.dman.zero_deliveryman.model.CapabilityDetailBean;
import sjz.cn.bill.dman.zero_deliveryman.model.WorkTimeBean;
import sjz.cn.bill.dman.zero_deliveryman.util.ServiceTimeUtil;

/**
 * 注册零派自提点
 */
public class ActivityApplyForZeroNodal extends BaseActivity implements View.OnClickListener {

    //返回
    RelativeLayout mrlBack;
    //自提点名称
    EditText metNodalName;
    //自提点地址
    RelativeLayout mrlSelAd;
    TextView mtvSelAd;

    //自提点门牌号
    EditText metAddressDetail;
    //联系人姓名
    EditText metName;
    //联系方式
    EditText metPhone;
    //自提点能力
    RelativeLayout mrlSelCap;
    TextView mtvSelCap;
    //自提点服务时间
    RelativeLayout mrlSelTime;
    TextView mtvSelTime;
    //提交
    Button mbtnSubmitCapability;

    /**
     * mStartTime and mEndTime are set only by setServiceTime, and checkInfo requires both to be
     * non-empty.
     */
    String mSelAd, mSelCap, mStartTime, mEndTime;

    /**
     * These three fields are overwritten with trimmed input on every checkInfo call. applyForNodal
     * reads them right after its own checkInfo call, so they match what was validated.
     */
    String mNodalName;
    String name;
    String phone;

    /**
     * Holds the four text inputs so initListener can attach the same focus and text listeners to
     * each of them in one loop.
     */
    EditText[] mEditTexts = new EditText[4];

    private CapabilityDetailBean intentdata;
    /**
     * Holds the selected box capabilities. It is replaced as a whole from the intent or a child
     * result, and checkInfo requires at least one entry.
     */
    List<CapabilityDetailBean.BoxCapabilitiesBean> listReturn = new ArrayList<>();
    /**
     * Created lazily on the first service-time click and reused after that, so the picker and its
     * callback are built only once.
     */
    ServiceTimeUtil mTimePickerView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_apply_for_nodal);
        // initView must run first because initData and initListener use the views it finds.
        // initData runs before the text watchers exist, which is why it sets the button state
        // itself.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mrlBack = (RelativeLayout) findViewById(R.id.rl_back);
        metNodalName = (EditText) findViewById(R.id.et_fill_nodal_name);
        mrlSelAd = (RelativeLayout) findViewById(R.id.rl_select_address);
        mtvSelAd = (TextView) findViewById(R.id.tv_fill_address);
        metAddressDetail = (EditText) findViewById(R.id.et_fill_door_number);
        metName = (EditText) findViewById(R.id.et_name);
        metPhone = (EditText) findViewById(R.id.et_phone);
        mrlSelCap = (RelativeLayout) findViewById(R.id.rl_select_capability);
        mtvSelCap = (TextView) findViewById(R.id.tv_fill_capability);
        mrlSelTime = (RelativeLayout) findViewById(R.id.rl_select_time);
        mtvSelTime = (TextView) findViewById(R.id.tv_fill_time);
        mbtnSubmitCapability = (Button) findViewById(R.id.btn_submit_capability);

        mEditTexts[0] = metNodalName;
        mEditTexts[1] = metAddressDetail;
        mEditTexts[2] = metName;
        mEditTexts[3] = metPhone;
    }

    private void initData() {
        // The user's real name and phone are only defaults. Intent data, when present, overwrites
        // them a few lines below.
        UserInfo userInfo = LocalConfig.getUserInfo();
        metName.setText(userInfo.trueName);
        metPhone.setText(userInfo.phoneNumber);

        // When a bean is passed in, it also rebuilds mAddressInfo so the address check passes
        // without choosing the address again. The service time is not restored, so submit stays
        // disabled until a time is picked.
        intentdata = (CapabilityDetailBean) getIntent().getSerializableExtra("data");
        if (intentdata != null) {
            try {
                metName.setText(intentdata.contactUserName);
                metPhone.setText(intentdata.contactPhoneNumber);
                metNodalName.setText(intentdata.nodalpointName);
                metAddressDetail.setText(intentdata.addressUserInput);
                mtvSelAd.setText(intentdata.address);
                listReturn.clear();
                listReturn.addAll(intentdata.boxCapabilities);
                mtvSelCap.setText(getCapabilityString());
                mAddressInfo = new AddressInfo();
                mAddressInfo.location = intentdata.address;
                mAddressInfo.locationDetail = intentdata.addressDetail;
                mAddressInfo.latitude = intentdata.latitude;
                mAddressInfo.longitude = intentdata.longitude;
                // Stored as longitude first, for example longitude 114.5 and latitude 38.0 give
                // "114.5,38.0".
                mAddressInfo.lngAndLat = intentdata.longitude + "," + intentdata.latitude;
                mAddressInfo.city = intentdata.city;
                mAddressInfo.area = intentdata.area;
                mAddressInfo.province = intentdata.province;
                mtvSelAd.setText(intentdata.address);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Needed here because setText calls in initData happen before the text watchers are
        // attached, so they do not update the button.
        mbtnSubmitCapability.setEnabled(checkInfo());
    }

    private void initListener() {
        mrlBack.setOnClickListener(this);
        mrlSelAd.setOnClickListener(this);
        mrlSelCap.setOnClickListener(this);
        mrlSelTime.setOnClickListener(this);
        mbtnSubmitCapability.setOnClickListener(this);
        for (int i = 0; i < mEditTexts.length; i++) {
            // A final copy of the loop index, so the anonymous listener can look up its own
            // EditText.
            final int index = i;
            mEditTexts[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // When a field loses focus, the soft keyboard is hidden using that field's
                    // window token.
                    if (!b) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEditTexts[index].getWindowToken(), 0);
                    }
                }
            });

            mEditTexts[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit to any of the four fields re-evaluates whether the form is
                    // complete.
                    mbtnSubmitCapability.setEnabled(checkInfo());
                }
            });
        }
    }

    public void onClickBlack(View view) {
        Utils.hideInputMethod(ActivityApplyForZeroNodal.this, view);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_back:
                back(false, null);
                break;
            case R.id.rl_select_address: //选择地址
                // The "face_tag" extra "choose_address" is passed to the address page. Its result
                // returns under CHOOSE_LOCATION_REQUEST_CODE.
                intent = new Intent(this, ActivityPostSenderAddressDetail.class);
                intent.putExtra("face_tag", "choose_address");
                startActivityForResult(intent, CHOOSE_LOCATION_REQUEST_CODE);
                break;
            case R.id.rl_select_capability:  //选择能力
                intent = new Intent(this, ActivityChooseCapability.class);
                startActivityForResult(intent, CHOOSE_CAPABILITY_REQUEST_CODE);
                break;
            case R.id.rl_select_time:  //选择服务时间
                if (mTimePickerView == null) {
                    mTimePickerView = new ServiceTimeUtil(this, new ServiceTimeUtil.CallBack() {
                        @Override
                        public void onCallBack(String startServiceTime, String endServiceTime) {
                            setServiceTime(startServiceTime, endServiceTime);
                            // Picking a time bypasses the text watchers, so completeness is
                            // checked again here.
                            mbtnSubmitCapability.setEnabled(checkInfo());
                        }
                    });
                }
                mTimePickerView.show();
                break;
            case R.id.btn_submit_capability:   //提交自提点申请信息
                applyForNodal();
                break;
        }
    }

    private void setServiceTime(String startServiceTime, String endServiceTime) {
        mStartTime = startServiceTime;
        mEndTime = endServiceTime;
        // Shown as start and end joined by a hyphen, for example "08:00" and "20:00" display as
        // "08:00-20:00".
        mtvSelTime.setText(mStartTime + "-" + mEndTime);
    }

    AddressInfo mAddressInfo = null;
    /**
     * These request codes tell onActivityResult which child activity returned.
     */
    private final int CHOOSE_LOCATION_REQUEST_CODE = 100;
    private final int CHOOSE_CAPABILITY_REQUEST_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            return;
        }
        // A capability result carries a CapabilityDetailBean under "data", whose boxCapabilities
        // replace the list. A location result carries an AddressInfo under "location_info".
        switch (requestCode) {
            case CHOOSE_CAPABILITY_REQUEST_CODE:      //选择能力
                if (data != null) {
                    CapabilityDetailBean care = (CapabilityDetailBean) data.getSerializableExtra("data");
                    listReturn.clear();
                    listReturn.addAll(care.boxCapabilities);
                    mtvSelCap.setText(getCapabilityString());
                }
                break;
            case CHOOSE_LOCATION_REQUEST_CODE:        //选择地址
                mAddressInfo = (AddressInfo) data.getSerializableExtra("location_info");
                mtvSelAd.setText(mAddressInfo.location);
                break;
        }
        // Runs after either result, so a newly chosen address or capability list can enable
        // submit.
        mbtnSubmitCapability.setEnabled(checkInfo());
    }

    /**
     * Joins the capabilities as specsType*count separated by full-width commas. For example, "S"
     * with count 2 and "M" with count 1 give "S*2，M*1".
     */
    private String getCapabilityString() {
        String capabilities = "";
        for (int i = 0; i < listReturn.size(); i++) {
            capabilities += String.format(listReturn.get(i).specsType + "*%d，", listReturn.get(i).count);
        }
        // Drops the trailing comma. An empty list returns an empty string unchanged.
        return capabilities.length() > 0 ? capabilities.substring(0, capabilities.length() - 1) : capabilities;
    }

    /**
     * 判断提交信息是否完整
     */
    private boolean checkInfo() {
        name = metName.getText().toString().trim();
        phone = metPhone.getText().toString().trim();
        mNodalName = metNodalName.getText().toString().trim();
        if (TextUtils.isEmpty(mNodalName)) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // The phone must be exactly 11 characters after trimming. Its characters are not checked
        // to be digits.
        if (phone.length() != 11) {
            return false;
        }
        if (mAddressInfo == null) {
            return false;
        }

        if (listReturn.size() < 1) {
            return false;
        }
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            return false;
        }
        // The door-number field is compared without trimming, so text made only of spaces passes
        // this check, unlike the other text fields.
        if (metAddressDetail.getText().toString().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * 提交自提点申请信息
     */
    private void applyForNodal() {
        String requestString = "";
        // This guard also refreshes name, phone and mNodalName, which the request below reads.
        if (!checkInfo()) {
            return;
        }
        try {
            JSONArray boxCapabilities = new JSONArray();
            JSONArray workTimeRange = new JSONArray();
            JSONArray targetCityRegionIds = new JSONArray();
            for (int i = 0; i < listReturn.size(); i++) {
                // Each capability bean is serialized with Gson and parsed back into a JSONObject
                // so it can go into an org.json array.
                Gson gson = new Gson();
                String s = gson.toJson(listReturn.get(i));
                JSONObject jsonObject = new JSONObject(s);
                boxCapabilities.put(jsonObject);
            }

            Gson gson = new Gson();
            // The service time is sent as a one-element array holding a single WorkTimeBean built
            // from the start and end strings.
            String s = gson.toJson(new WorkTimeBean(mStartTime, mEndTime));
            JSONObject jsonObject = new JSONObject(s);
            workTimeRange.put(jsonObject);
            targetCityRegionIds.put(992);
            targetCityRegionIds.put(993);

            // Coordinates and the area fields come from mAddressInfo. The door number is sent
            // untrimmed, while the name, contact and phone are sent in trimmed form.
            requestString = new RequestBody()
                    .addParams("interface", "register_nodalpoint")
                    .addParams("workTimeRange", workTimeRange)
                    .addParams("targetCityRegionIds", targetCityRegionIds)
                    .addParams("longitude", mAddressInfo.longitude)
                    .addParams("latitude", mAddressInfo.latitude)
                    .addParams("addressUserInput", metAddressDetail.getText().toString())
                    .addParams("address", mAddressInfo.location)
                    .addParams("addressDetail", mAddressInfo.locationDetail)
                    .addParams("province",mAddressInfo.province)
                    .addParams("city",mAddressInfo.city)
                    .addParams("area",mAddressInfo.area)
                    .addParams("nodalpointName", mNodalName)
                    .addParams("contactUserName", name)
                    .addParams("contactPhoneNumber", phone)
                    .addParams("boxCapabilities", boxCapabilities)
                    .getDataString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new TaskHttpPost(ActivityApplyForZeroNodal.this, requestString, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null result shows the network-error toast, and nothing else happens.
                if (result == null) {
                    Toast.makeText(ActivityApplyForZeroNodal.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Only returnCode 0 counts as success, and any other code shows a generic
                    // failure toast. A missing or non-numeric returnCode throws JSONException,
                    // which is only logged.
                    int returnCode = new JSONObject(result).getInt("returnCode");
                    if (returnCode == 0) {
                        Intent intent = new Intent(ActivityApplyForZeroNodal.this, ActivityApplyResult.class);
                        intent.putExtra("FROM_PAGE_STATUS", -1);
                        startActivity(intent);
                        back(true, null);
                        finish();
                    } else {
                        Toast.makeText(ActivityApplyForZeroNodal.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).execute();
    }


    /**
     * A true result sets result code 0 with the given intent, and false sets RESULT_OK. Both
     * branches then finish the activity.
     */
    private void back(boolean result, Intent data) {
        if (result)
            setResult(0, data);
        else
            setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back(false, null), so it gives the same result as the
        // on-screen back button. Returning true consumes the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(false, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
