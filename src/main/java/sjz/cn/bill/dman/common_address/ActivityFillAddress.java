/*
 * Lets the user create or edit a saved sender or recipient contact address, then saves it to the
 * server. onCreate binds the views and calls initData, which reads the UserAddressInfo passed in
 * the launching intent and either fills the form from it (edit) or, for a sender, from the last
 * GPS fix (add). The name, phone, city popup, contact picker and detail-address screen all write
 * into the shared userAddressInfo, and checkComplete re-evaluates the confirm button after most of
 * those changes. Confirm first asks the server whether the region is served and only then sends a
 * modify or add request; on success the updated userAddressInfo is returned to the caller with
 * RESULT_OK.
 */
package sjz.cn.bill.dman.common_address;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common_address.utils.PopupwindowOpenCityPick;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.LocationBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.postal_service.model.UserAddressInfo;

public class ActivityFillAddress extends BaseActivity{
    public static final String ADDRESS_TYPE = "address_type";
    /**
     * Result extra key: on a successful save the whole userAddressInfo, with the addressId from
     * the server filled in, is returned under this key.
     */
    public static final String ADDRESS_ID_DATA = "address_id_data";
    /**
     * Used as the request code for the detail-address screen; onActivityResult matches on it, so
     * it must stay distinct from RESULT_GET_LOCAL_PHONE.
     */
    public int RESULT_GET_ADDRESS = 1000;
    public int RESULT_GET_LOCAL_PHONE = 1001;
    /**
     * Values compared against UserAddressInfo.addressType: SOURCE is the sender side, the only
     * type that pre-fills from GPS in add mode; TARGET is the recipient side.
     */
    public static final int ADDRESS_TYPE_SOURCE = 0,
            ADDRESS_TYPE_TARGET = 1;
     View mvProgress;
     Button mbtnConfirm;
     EditText metName;
     EditText metPhone;
     TextView mtvCity;
     TextView mtvTitle;//topbar标题
     TextView mtvAddress;
     EditText metAddressInput;
    CommonHttpLoader mHttpLoader;
    /**
     * The object received under ADDRESS_TYPE; despite the name it carries the full address record,
     * and its addressId decides between edit and add when confirming.
     */
    UserAddressInfo addressType;
    /**
     * Last province, city and area chosen in the city popup; city is also reused as mcurrentCity.
     */
    private City province;
    private City city;
    private City area;
    /**
     * City name and centre coordinates handed to the detail-address screen; updated by GPS, the
     * city popup, edit data and the detail result so that screen opens near the current choice.
     */
    private City  mcurrentCity = new City();
    /**
     * Working copy of the form that every input writes into and that is sent to the server; in
     * edit mode showData replaces it with the received object itself.
     */
    UserAddressInfo userAddressInfo = new UserAddressInfo();

    // --------------------------------------------------------------------------- Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_address);
        // Binding must follow setContentView and come before initData, because initData writes to
        // the bound title, hint and text views.
        ButterKnife.bind(this);
        // The loader shows mvProgress during the region check.
        mHttpLoader = new CommonHttpLoader(this, mvProgress);
        initData();
    }

    private void initData() {
        // The extra is dereferenced straight away, so the caller must always supply a
        // UserAddressInfo here.
        addressType = (UserAddressInfo) getIntent().getSerializableExtra(ADDRESS_TYPE);
        if(addressType.addressType ==ADDRESS_TYPE_TARGET){
            userAddressInfo.addressType = ADDRESS_TYPE_TARGET;  //收件
               // Edit mode requires both a positive addressId and an existing usedAddress; the
               // same test picks the title here and showData below.
               if (addressType.addressId > 0&&addressType.usedAddress != null)
                    mtvTitle.setText("编辑收件地址");
                else
                    mtvTitle.setText("新增收件地址");
            // Only the recipient side changes the hints; the sender side keeps the layout's hints.
            metName.setHint("请填写收件人的姓名") ;
            metPhone.setHint("请填写收件人的手机号码") ;
        }else {
            userAddressInfo.addressType = ADDRESS_TYPE_SOURCE;//寄件
            if (addressType.addressId > 0&&addressType.usedAddress != null)
                mtvTitle.setText("编辑寄件地址");
            else
                mtvTitle.setText("新增寄件地址");
        }
        // In add mode only a sender address is pre-filled from the current location; a new
        // recipient address starts empty.
        if (addressType.addressId > 0&&addressType.usedAddress != null) {
            //编辑模式
            showData();
        } else {
            //新增模式   gps定位
           if(addressType.addressType ==ADDRESS_TYPE_SOURCE){
               generate_locate();
          }
        }
    }

    private void showData() {
            //显示地址
            userAddressInfo =addressType;
            // Seeds mcurrentCity from the saved address so the detail-address screen opens at the
            // stored point without choosing a city again.
            mcurrentCity.name = userAddressInfo.usedAddress.city; //方便activity detail address
            mcurrentCity.centerLongitude = userAddressInfo.usedAddress.longitude;
            mcurrentCity.centerLatitude = userAddressInfo.usedAddress.latitude;

            metName.setText(addressType.name);
            metPhone.setText(addressType.phoneNumber);
            metAddressInput.setText(addressType.usedAddress.userInputAddress);

            mtvCity.setText(addressType.usedAddress.province+addressType.usedAddress.city+addressType.usedAddress.area);
            // Shown as locationDetail followed by location, the same order generate_locate and the
            // detail result use.
            mtvAddress.setText(addressType.usedAddress.locationDetail+addressType.usedAddress.location);
            metAddressInput.setText(addressType.usedAddress.userInputAddress);
    }

    /*定位后设置城市和地址，附加城市经纬度*/
    private void generate_locate() {
        // Uses the fix cached by GDLocationClient; if there is none yet, the form and
        // userAddressInfo stay as they were.
        if (GDLocationClient.mCurrentAmapLocation != null) {
            AMapLocation location = GDLocationClient.mCurrentAmapLocation;
            mcurrentCity.name = location.getCity();//方便activity detail address
            mcurrentCity.centerLatitude = location.getLatitude(); //纬度latitude
            mcurrentCity.centerLongitude = location.getLongitude();//经度longitude
            mtvCity.setText(location.getProvince() + location.getCity() + location.getDistrict());
            mtvAddress.setText(location.getStreet() + location.getStreetNum() + location.getPoiName());
            // Creates the address holder on first use; an existing one, for example from an
            // earlier locate tap, is overwritten field by field.
            if (userAddressInfo.usedAddress == null) {
                userAddressInfo.usedAddress = new AddressInfo();
            }
            userAddressInfo.usedAddress.province = location.getProvince();
            userAddressInfo.usedAddress.city = location.getCity();
            userAddressInfo.usedAddress.area = location.getDistrict();
            // The POI name is stored as location and street plus number as locationDetail,
            // matching the text set on mtvAddress above.
            userAddressInfo.usedAddress.location = location.getPoiName();
            userAddressInfo.usedAddress.locationDetail = location.getStreet() + location.getStreetNum();
            userAddressInfo.usedAddress.latitude = location.getLatitude(); //纬度latitude
            // Filling usedAddress does not re-check the confirm button here; it is re-evaluated on
            // the next name or phone change.
            userAddressInfo.usedAddress.longitude = location.getLongitude();//经度longitude
        }
    }

    // --------------------------------------------------------------------------- Internal

    void AfterTextChangedPhone(Editable s) {
        String phone = s.toString();
        // The raw text is stored even when invalid, so checkComplete judges what the user actually
        // typed.
        userAddressInfo.phoneNumber = phone;
        // The warning is raised only once exactly 11 characters are present, so partial input
        // while typing shows no toast.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            //判断是否是合法的手机号
            if (!(Utils.isLegalPhoneNumber(phone))) {
                Toast toast = Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        //姓名、合法的手机号和地址都具备才enable
        checkComplete();
    }

    private void checkComplete() {
        // Confirm is enabled only when the name is non-empty, the phone passes
        // Utils.isLegalPhoneNumber and an address has been set; the hand-typed address text is not
        // checked.
        if (TextUtils.isEmpty(userAddressInfo.name)
                || !Utils.isLegalPhoneNumber(userAddressInfo.phoneNumber)
                || userAddressInfo.usedAddress == null) {
            mbtnConfirm.setEnabled(false);
        } else {
            mbtnConfirm.setEnabled(true);
        }
    }

    void AfterTextChangedName(Editable s) {
        // Stores the name as typed and re-checks the confirm button.
        userAddressInfo.name = s.toString();
        checkComplete();
    }

    // --------------------------------------------------------------------------- User Interaction


    public void onBack(View view) {
        finish();
    }

    /**
     * 打开城市选择界面
     */
    public void OnClickChooseCity(View view) {
        // Hides the keyboard before the popup so it is not covered.
        hideInputSoftKeyBoard();
        PopupwindowOpenCityPick popupwindow = new PopupwindowOpenCityPick(this);
        popupwindow.setOnSelectedListener(new PopupwindowOpenCityPick.OnSelectedListener() {
            @Override
            public void OnSelected(Bundle bundle) {
                province = (City) bundle.getSerializable("province");
                city = (City) bundle.getSerializable("city");
                area = (City) bundle.getSerializable("area");
                // The three selections are assumed present in the bundle; their names are joined
                // without separators, as for the other city text.
                mtvCity.setText(province.getName() + city.getName() + area.getName());

                // mcurrentCity now points at the selected city object itself, and that object
                // receives the chosen area's centre coordinates so the detail screen opens on the
                // district.
                mcurrentCity = city;  //给为下一个function使用
                mcurrentCity.centerLatitude = area.centerLatitude;
                mcurrentCity.centerLongitude = area.centerLongitude;
                //地址清空
                userAddressInfo.usedAddress = null;
                mtvAddress.setText("");
                checkComplete();
            }
        });
        // Anchored to the city text view, shown ten pixels down.
        popupwindow.showAtLocation(mtvCity, Gravity.NO_GRAVITY, 0, 10);
    }

    private void hideInputSoftKeyBoard() {
        // Each input field is handled separately, since any of the three may hold focus.
        Utils.hideInputMethod(mBaseContext, metName);
        Utils.hideInputMethod(mBaseContext, metPhone);
        Utils.hideInputMethod(mBaseContext, metAddressInput);
    }

    /**
     * 获取手机联系人
     */
    public void OnClickContact(View view) {
        // The contact picker opens only after READ_CONTACTS is granted; on refusal a dialog from
        // Utils is shown instead.
        checkPermission(new String[]{Manifest.permission.READ_CONTACTS}, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_GET_LOCAL_PHONE);
            }

            @Override
            public void onRefuse() {
                Utils.openContactDialog(mBaseContext);
            }
        });
    }
    //null返回的情况--或者是因为输入号码的问题，或者是因为点击返回导致rescode为0


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Contact pick: any exception in this branch, such as a missing cursor row, ends in the
        // same toast as a contact with no number.
        if (requestCode == RESULT_GET_LOCAL_PHONE && resultCode == Activity.RESULT_OK) {
            try {
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                // Reads the picked contact's display name and _ID from the returned URI; the _ID
                // is then used to look up its numbers in the phone table.
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // 获得联系人的id
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId},
                        null);
                if (phone != null) {
                    boolean hasPhoneNumber = false;
                    // Takes the first non-null number of the contact and stops; a contact with
                    // several numbers never offers the others.
                    while (phone.moveToNext()) {
                        String strPhoneNumber = phone.getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (null != strPhoneNumber) {
                            showDataFromContact(name, strPhoneNumber);
                            hasPhoneNumber = true;
                            break;
                        }
                    }
                    if (!hasPhoneNumber)
                        MyToast.showToast(this, "未添加联系人信息，请检信息是否正确");
                } else {
                    MyToast.showToast(this, "未添加联系人信息，请检信息是否正确");
                }
            } catch (Exception e) {
                MyToast.showToast(this, "未添加联系人信息，请检信息是否正确");
            }

        } else if (requestCode == RESULT_GET_ADDRESS && resultCode == Activity.RESULT_OK) {
            //接收详细地址选择结果
            LocationBean address = (LocationBean) data.getSerializableExtra("address_detail_data");
            mcurrentCity.name = address.getCity();//方便activity detail address
            mcurrentCity.centerLatitude = address.getLatitude(); //纬度latitude
            mcurrentCity.centerLongitude = address.getLongitude();//经度longitude
            mtvCity.setText(address.getProvince() + address.getCity() + address.getArea());
            mtvAddress.setText(address.getLocationDetail() + address.getLocationTitle());
            userAddressInfo.usedAddress = new AddressInfo(address);
            // The address is now set, so confirm may become enabled if name and phone are also
            // valid.
            checkComplete();
        }
    }

    private void showDataFromContact(String name, String number) {
        //phone去掉前缀和后缀的-符号,去除中间的空格,校验数字
        String backup = userAddressInfo.phoneNumber;
        userAddressInfo.phoneNumber = number.replaceAll(" ", "");
        userAddressInfo.phoneNumber = userAddressInfo.phoneNumber.replaceAll("-", "");
        // replace removes every "+86", not only a leading one. Example: "+86 131-2345-6789"
        // becomes "+86131-23456789" after the first two steps' spaces and dashes are removed, then
        // "13123456789", which is 11 digits starting with 1 and is accepted.
        userAddressInfo.phoneNumber = userAddressInfo.phoneNumber.replace("+86", "");

        // Only a number of exactly 11 characters starting with "1" is accepted; the name is
        // applied only together with an accepted number.
        if(userAddressInfo.phoneNumber!=null&&userAddressInfo.phoneNumber.length()==11&&userAddressInfo.phoneNumber.startsWith("1")){
            userAddressInfo.name =name ;
            // Setting the text fields also shows the contact in the form; the stored name and
            // phone were already updated above.
            metName.setText("" + name);
            metPhone.setText("" + userAddressInfo.phoneNumber);
        }else {
            userAddressInfo.phoneNumber = backup;
            MyToast.showToast(this, getString(R.string.local_contact_error_phone));
        }
    }

    /**
     * 打开地址详细页面
     */

    public void OnClickAddressDetail(View view) {
        if (mcurrentCity != null) {
            Intent intent = new Intent(this, ActivityFillAddressDetail.class);
            // The detail screen receives the current city and the plain int address type under the
            // same ADDRESS_TYPE key this screen reads as a UserAddressInfo.
            intent.putExtra("current_city_data", mcurrentCity);
            intent.putExtra(ADDRESS_TYPE, addressType.addressType);
            startActivityForResult(intent, RESULT_GET_ADDRESS);
        } else {
            MyToast.showToast(ActivityFillAddress.this, "请先选择所在城市区域");
        }
    }

    public void OnClickConfirm(View view) {
        // Saving always goes through the region check first; the add or modify request runs only
        // after it succeeds.
        check_open_area();
    }

    //----------------------------------------------------------------------------------------------------------------------------------
    //                                  网络请求
    //----------------------------------------------------------------------------------------------------------------------------------


    //检查城市是否开通-》编辑和新增
    private void check_open_area() {
        // Reads province, city and area from usedAddress, so an address must have been set;
        // checkComplete keeps confirm disabled while usedAddress is null.
        mHttpLoader.checkOpenRegion(userAddressInfo.usedAddress.province, userAddressInfo.usedAddress.city, userAddressInfo.usedAddress.area, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                //城市已开通
                if (addressType.addressId > 0)
                    edit_usual_address();
                else
                    add_usual_address();
            }

            @Override
            public void onFailed(BaseResponse response) {
                // A null response shows nothing; known codes get specific messages and the rest a
                // generic failure.
                if (response != null) {
                    if (response.returnCode == 6005)
                        MyToast.showToast(mBaseContext, "该地址区域暂未开通服务");
                    else if (response.returnCode == 6000)
                        MyToast.showToast(mBaseContext, "非法的城市参数");
                    else
                        MyToast.showToast(mBaseContext, "请求失败");
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //编辑个人常用地址
    private void edit_usual_address() {
        // The free-text address is read from its field only at submit time; no watcher keeps it in
        // userAddressInfo.
        userAddressInfo.usedAddress.userInputAddress = metAddressInput.getText().toString();
        // Modify sends the existing addressId and no addressType, while add sends the type and no
        // id; the other fields are the same in both requests.
        String content = new RequestBody()
                .addParams("interface", "modify_usual_address")
                .addParams("addressId", userAddressInfo.addressId)
                .addParams("contactUserName", userAddressInfo.name)
                .addParams("contactPhoneNumber", userAddressInfo.phoneNumber)
                .addParams("regionProvince", userAddressInfo.usedAddress.province)
                .addParams("regionCity", userAddressInfo.usedAddress.city)
                .addParams("regionArea", userAddressInfo.usedAddress.area)
                .addParams("longitude", userAddressInfo.usedAddress.longitude)
                .addParams("latitude", userAddressInfo.usedAddress.latitude)
                .addParams("address", userAddressInfo.usedAddress.location)
                .addParams("addressDetail", userAddressInfo.usedAddress.locationDetail)
                .addParams("addressUserInput", userAddressInfo.usedAddress.userInputAddress)
                .getDataString();
        TaskHttpPost post = new TaskHttpPost(this, content, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String resJson) {
                if (TextUtils.isEmpty(resJson)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                } else {
                    try {
                        JSONObject response = new JSONObject(resJson);
                        int rescode = response.getInt("returnCode");
                        if (rescode == 0) {
                            MyToast.showToast(mBaseContext, "修改成功");
                            // The server's addressId is written back so the caller receives the
                            // stored id along with the edited data.
                            int addressID = response.getInt("addressId");
                            userAddressInfo.addressId = addressID;
                            Intent data = new Intent();
                            data.putExtra(ADDRESS_ID_DATA, userAddressInfo);
                            // The caller gets RESULT_OK with the whole record and this screen
                            // closes; on any non-zero code it stays open.
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            if (rescode == 6000) MyToast.showToast(mBaseContext, "姓名不能包含特殊字符");
                            else if (rescode == 6001) MyToast.showToast(mBaseContext, "请输入正确的手机号");
                            else if (rescode == 6002) MyToast.showToast(mBaseContext, "城市名称错误");
                            else if (rescode == 6003) MyToast.showToast(mBaseContext, "地址信息不能包含特殊字符");
                            else if (rescode == 6004) MyToast.showToast(mBaseContext, "经纬度数据错误");
                            else if (rescode == 7000) MyToast.showToast(mBaseContext, "无该地址类型");
                            else
                                MyToast.showToast(mBaseContext, "请求失败");
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged; the user sees no message and the
                        // screen stays open.
                        e.printStackTrace();
                    }
                }
            }
        });
        post.execute();
    }

    //新增常用地址
    private void add_usual_address() {
        // Same submit-time read of the free-text address as in edit_usual_address.
        userAddressInfo.usedAddress.userInputAddress = metAddressInput.getText().toString();
        String content = new RequestBody()
                .addParams("interface", "add_usual_address")
                .addParams("contactUserName", userAddressInfo.name)
                .addParams("contactPhoneNumber", userAddressInfo.phoneNumber)
                .addParams("addressType", addressType.addressType)
                .addParams("regionProvince", userAddressInfo.usedAddress.province)
                .addParams("regionCity", userAddressInfo.usedAddress.city)
                .addParams("regionArea", userAddressInfo.usedAddress.area)
                .addParams("longitude", userAddressInfo.usedAddress.longitude)
                .addParams("latitude", userAddressInfo.usedAddress.latitude)
                .addParams("address", userAddressInfo.usedAddress.location)
                .addParams("addressDetail", userAddressInfo.usedAddress.locationDetail)
                .addParams("addressUserInput", userAddressInfo.usedAddress.userInputAddress)
                .getDataString();
        TaskHttpPost post = new TaskHttpPost(this, content, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String resJson) {
                if (TextUtils.isEmpty(resJson)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    // With an empty response nothing further is done and the screen stays open.
                    return;
                } else {
                    try {
                        JSONObject response = new JSONObject(resJson);

                        int rescode = response.getInt("returnCode");
                        if (rescode == 0) {
                            // The new record's id comes from the server; returning it lets the
                            // caller refer to the address it just added.
                            int addressID = response.getInt("addressId");
                            userAddressInfo.addressId = addressID;
                            Intent data = new Intent().putExtra(ADDRESS_ID_DATA, userAddressInfo);
                            setResult(RESULT_OK,data);
                            finish();
                        } else {
                            if (rescode == 6000) MyToast.showToast(mBaseContext, "姓名不能包含特殊字符");
                            else if (rescode == 6001) MyToast.showToast(mBaseContext, "请输入正确的手机号");
                            else if (rescode == 6002) MyToast.showToast(mBaseContext, "城市名称错误");
                            else if (rescode == 6003) MyToast.showToast(mBaseContext, "地址信息不能包含特殊字符");
                            else if (rescode == 6004) MyToast.showToast(mBaseContext, "经纬度数据错误");
                            else if (rescode == 7000) MyToast.showToast(mBaseContext, "无该地址类型");
                            else if (rescode == 52) MyToast.showToast(mBaseContext, "该地址已添加，无需重复添加");
                            else
                                MyToast.showToast(mBaseContext, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        post.execute();
    }



    public void OnClickLocate(View view) {
        // Re-applies the cached GPS fix on demand, overwriting the region and address fields;
        // nothing changes if no fix has been cached.
        generate_locate();
    }

    public void OnClickBlank(View view) {
        // Tapping empty space closes the keyboard for all three fields.
        hideInputSoftKeyBoard();
    }
}
