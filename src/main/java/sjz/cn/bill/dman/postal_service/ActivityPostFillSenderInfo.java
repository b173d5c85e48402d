/*
 * Collects a contact name, a phone number, a picked map address and an optional door-number
 * detail, then either returns them to the calling screen or posts them to the server as a saved
 * address. The "face_tag" intent extra selects the mode. Sender and receiver modes return a
 * UserAddressInfo in the result intent. Add mode posts report_used_address, and edit mode posts
 * modify_used_address. Two child screens feed the form through onActivityResult: the address
 * picker replaces mAddressInfo, and the system contact picker fills name and phone. The finish
 * button reads the field text again before validating, so the on-screen fields, not the cached
 * strings, decide the result.
 */
package sjz.cn.bill.dman.postal_service;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.postal_service.model.UserAddressInfo;

/**
 * 该页面用于填写寄件人/收件信息
 */
public class ActivityPostFillSenderInfo extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    RelativeLayout mrlBack = null;
    RelativeLayout mrlFinish = null;
    TextView mtvTitle;
    TextView mtvSenderName;
    TextView mtvSenderPhoneNumber;
    EditText metSenderName;
    EditText metSenderPhoneNumber;
    EditText metSenderDetailAddress;
    TextView mtvShowAddress;//根据用户所在省市区填写的地址
    RelativeLayout mrlChooseAddress;//选择具体地址的RelativeLayout
    String locationDes;//根据用户所在省市区填写的地址描述
    String userInputAddress;//填写的具体地址

    /**
     * Stays 0 unless initShowData finds an address_info extra; it is packed into every
     * UserAddressInfo built at finish and sent as addressId in edit mode.
     */
    int mAddressId = 0;

    String inputNameAfterText = null;//输入的姓名
    String inputAddressDetailText = null;//输入的地址
    /**
     * Refreshed from the edit texts by getNewestFaceValue and also written by showDataFromContact.
     */
    String name;//姓名
    String phoneNumber;//手机号



    /**
     * face_tag用来标识该页面搭建在哪一张单面面板上,现有取件人面板和收件人面板两类面板,
     * sender_address 对应取件人面板
     * receiver_address对应收件人面板,
     * edit_address编辑常用地址  add_address添加常用地址
     * 默认 取件人面板
     */
    String send_or_receive = "sender_address";

    /**
     * Copied unchanged into the UserAddressInfo built at finish for add and edit, and forwarded to
     * the address picker in those modes.
     */
    int mAddressTypeId = 0;//地址类型,为1时按收件人信息显示
    /**
     * Set only by showData, when the passed address is complete, or by the address picker result;
     * while it is null, finish is refused.
     */
    private AddressInfo mAddressInfo;//填写姓名,手机,门牌号,后点击完成时获取这里的数据


    /**
     * Both bounds are inclusive and apply to the trimmed text length: an 11-digit mobile number
     * passes, 7 characters fail and 21 fail.
     */
    private final static int PHONE_LENGTH_MIN=8;
    private final static int PHONE_LENGTH_MAX=20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before initData writes text into them, and listeners are
        // attached last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_fill_sender_info);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        mrlBack = findViewById(R.id.rl_back);
        mrlFinish = findViewById(R.id.rl_finish);
        mtvTitle = findViewById(R.id.tv_title);
        mtvSenderName = findViewById(R.id.tv_sender_name);
        mtvSenderPhoneNumber = findViewById(R.id.tv_sender_phone_number);
        metSenderName  = findViewById(R.id.et_fill_sendername);
        metSenderPhoneNumber = findViewById(R.id.et_fill_senderphone);
        metSenderDetailAddress = findViewById(R.id.et_fill_door_number);
        mtvShowAddress = findViewById(R.id.tv_fill_address);
        mrlChooseAddress = findViewById(R.id.rl_select_address);
    }

    private void initData() {
        Intent intent = getIntent();
        send_or_receive = intent.getStringExtra("face_tag");
        mAddressTypeId = intent.getIntExtra("operation_address_type",0);
        // Receiver wording is used when the address type is 1 even in add or edit mode, not only
        // for the receiver panel.
        if (mAddressTypeId == 1 || send_or_receive.equals("receiver_address")) {
            mtvSenderName.setText("收件人姓名");
            mtvSenderPhoneNumber.setText("收件人电话");
            metSenderPhoneNumber.setHint("请填写收件人电话");
            metSenderName.setHint("请填写收件人姓名");
        }
        // Maps the tag to 0 to 3; an unknown tag leaves -1, so no case matches and the title keeps
        // its layout text.
        int send_or_receive_type = -1;
        switch (send_or_receive) {
            case "sender_address":
                send_or_receive_type = 0;
                break;
            case "receiver_address":
                send_or_receive_type = 1;
                break;
            case "add_address":
                send_or_receive_type = 2;
                break;
            case "edit_address":
                send_or_receive_type = 3;
                break;
        }
        switch (send_or_receive_type) {
            case 0:
                // Sender mode pre-fills from the logged-in user's profile; initShowData below can
                // still replace these values if a complete address_info extra was passed.
                metSenderName.setText(LocalConfig.getUserInfo().trueName);
                metSenderPhoneNumber.setText(LocalConfig.getUserInfo().phoneNumber);
                break;
            case 1:
                mtvTitle.setText("收件信息");
                break;
            case 2:
               mtvTitle.setText("添加常用地址");
                break;
            case 3:
               mtvTitle.setText("编辑常用地址");
                break;

        }

        // Add mode has no existing address to show, so prefill is skipped.
        if (! send_or_receive.equals("add_address")) {
            initShowData();
        }

    }

    private void initListener() {

        mrlBack.setOnClickListener(this);
        mrlFinish.setOnClickListener(this);
        mrlChooseAddress.setOnClickListener(this);
        findViewById(R.id.rl_select_local_name).setOnClickListener(this);
        metSenderPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only warns when focus leaves the phone field; the value is kept and checked
                // again at finish.
                if(!hasFocus){
                    if(!isLegalPhoneLength(metSenderPhoneNumber.getText().toString().length())){
                        showToast(errorPhoneLengthHint());
                    }
                }
            }
        });
    }

    //当data 为null 代表当前页面没有数据返回,或者根据resultCode==0 来设置它是否有效
    public void onBack(boolean haveData, Intent data) {
        // With data, the result code is 0 (the value of RESULT_CANCELED); without data, it is
        // RESULT_OK. Callers must therefore read 0 as "carries an address". onActivityResult reads
        // the address picker's result the same way.
        if (haveData) {
            setResult(0, data);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Returns true only when name and phone are non-empty, the phone length is 8 to 20, and
     * mAddressInfo has coordinates, location, locationDetail, province, city and area; the ternary
     * inverts the failure test. It also refreshes the cached field values that the finish handler
     * reads next.
     */
    private boolean isInfoFillComplete() {
        getNewestFaceValue();
        return (TextUtils.isEmpty(name) || TextUtils.isEmpty(phoneNumber)) || !isLegalPhoneLength(phoneNumber.length()) ||
                (mAddressInfo == null || mAddressInfo.lngAndLat == null || TextUtils.isEmpty(mAddressInfo.location)
                        || TextUtils.isEmpty(mAddressInfo.locationDetail)
                        || TextUtils.isEmpty(mAddressInfo.province)
                        || TextUtils.isEmpty(mAddressInfo.city)
                        || TextUtils.isEmpty(mAddressInfo.area)) ?
                false : true;
    }

    private void getNewestFaceValue() {
        // Name and phone are trimmed, but the address strings are not; locationDes is the label
        // text set from the picker result.
        name = metSenderName.getText().toString().trim();
        phoneNumber = metSenderPhoneNumber.getText().toString().trim();
        locationDes = mtvShowAddress.getText().toString();
        userInputAddress = metSenderDetailAddress.getText().toString();
    }

    //编辑 编辑常用地址 搭建界面展示数据
    public void initShowData() {
        // In sender mode with no extra, the profile prefill from initData stays.
        UserAddressInfo mUserAddressInfo = (UserAddressInfo) getIntent().getSerializableExtra("address_info");
        if (mUserAddressInfo != null) {
            mAddressId = mUserAddressInfo.addressId;
            showData(mUserAddressInfo);
        }
    }

    /**
     * 编辑常用地址,从外界带来了数据需要展示出来
     *
     * @param mUserAddressInfo <p>
     *                         userInputAddress 用户输入的具体地址
     *                         name   联系人姓名
     *                         location 地址描述(用户地址)
     *                         phoneNumber  联系电话
     */
    private void showData(UserAddressInfo mUserAddressInfo) {
        AddressInfo addressInfo = mUserAddressInfo.getUsedAddress();
        // All or nothing: if any required part is null, nothing is shown and mAddressInfo stays
        // null, so the user must pick an address again. The door number is optional.
        if (mUserAddressInfo.name == null || mUserAddressInfo.phoneNumber == null || addressInfo == null || addressInfo.location == null || addressInfo.locationDetail == null
                || addressInfo.lngAndLat == null || addressInfo.province == null || addressInfo.city == null || addressInfo.area == null) return;
        mAddressInfo = addressInfo;
        if (addressInfo.userInputAddress != null) metSenderDetailAddress.setText(addressInfo.userInputAddress);
        metSenderName.setText(mUserAddressInfo.name);
        metSenderPhoneNumber.setText(mUserAddressInfo.phoneNumber);
        mtvShowAddress.setText(addressInfo.location);
    }

    @Override
    public void onClick(View v) {
        // The activity's own start intent is reused as the result intent, so its original extras
        // travel back together with any address_info put on it.
        Intent gDate = getIntent();
        switch (v.getId()) {
            case R.id.rl_select_local_name:
                selectLocalContact();
                break;
            case R.id.rl_back:
                onBack(false, null);

                break;
            case R.id.rl_finish:
                //点击完成 有几种状态，取件人面板|| 添加/编辑常用地址 ？ 收件人面板
                if (isInfoFillComplete()) {
                    // A null would reach jsonEscape as null and be formatted as the text null, so
                    // an empty string is stored instead.
                    if (userInputAddress != null) {
                        mAddressInfo.userInputAddress = userInputAddress;
                    } else {
                        mAddressInfo.userInputAddress = "";
                    }
                    // Built with the intent's address type; the sender and receiver cases then
                    // overwrite addressType with 0 or 1 by panel, while add and edit keep the
                    // intent's value.
                    UserAddressInfo mUserAddressInfo = new UserAddressInfo(mAddressId, mAddressTypeId, name, phoneNumber, mAddressInfo);
                    int send_or_receive_type = -1;
                    switch (send_or_receive) {
                        case "sender_address":
                            send_or_receive_type = 0;
                            break;
                        case "receiver_address":
                            send_or_receive_type = 1;
                            break;
                        case "add_address":
                            send_or_receive_type = 2;
                            break;
                        case "edit_address":
                            send_or_receive_type = 3;
                            break;
                    }
                    // Add and edit do not finish here: they disable the button, and the screen
                    // closes only after the server replies with code 0.
                    switch (send_or_receive_type) {
                        case 0:
                            mUserAddressInfo.addressType = 0;
                            gDate.putExtra("address_info", mUserAddressInfo);
                            onBack(true, gDate);
                            break;
                        case 1:
                            mUserAddressInfo.addressType = 1;
                            gDate.putExtra("address_info", mUserAddressInfo);
                            onBack(true, gDate);
                            break;
                        case 2:
                            report_common_address(v, mUserAddressInfo);
                            break;
                        case 3:
                            edit_common_address(v, mUserAddressInfo);
                            break;
                    }

                } else {
                    // Messages follow the completeness test's order, and only the first failing
                    // check is shown; the address checks are reduced to whether the label text is
                    // empty.
                    if (TextUtils.isEmpty(name)) {
                        showToast("姓名为空");
                    } else if (TextUtils.isEmpty(phoneNumber)) {
                        showToast("手机号为空");
                    }else if (!isLegalPhoneLength(phoneNumber.length())) {//是否为合法的手机号
                        showToast(errorPhoneLengthHint());
                    }else if (TextUtils.isEmpty(locationDes)) {
                        showToast("请选择地址");
                    }
                }

                break;
            case R.id.rl_select_address:
                Intent mIntent = new Intent(this, ActivityPostSenderAddressDetail.class);
                // Sender and receiver pass their own tag to the picker; add and edit both pass
                // add_address plus the address type.
                if (send_or_receive.equals("sender_address")) {
                    mIntent.putExtra("face_tag", "sender_address");
                } else if (send_or_receive.equals("receiver_address")) {
                    mIntent.putExtra("face_tag", "receiver_address");
                } else {
                    mIntent.putExtra("face_tag", "add_address");
                    mIntent.putExtra("operation_address_type",mAddressTypeId);
                }
                startActivityForResult(mIntent, RESULT_GET_ADDRESS);
                break;
        }
    }

    /**
     * Request codes that tell the two child screens apart in onActivityResult.
     */
    private int RESULT_GET_ADDRESS = 1000;
    private int RESULT_GET_LOCAL_PHONE = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice may return no data; both branches need it, so they are
        // skipped.
        if (data==null) return;
        if (requestCode == RESULT_GET_ADDRESS) {
            //请求地理位置
            if (resultCode != 0) return;
            // Replaces the whole address object; the door number is taken from its field again at
            // finish.
            mAddressInfo = (AddressInfo) data.getSerializableExtra("location_info");
            mtvShowAddress.setText(mAddressInfo.location);
        } else if (requestCode == RESULT_GET_LOCAL_PHONE) {
            //请求手机本地联系人
            if (resultCode != RESULT_OK) return;
            try {
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                // The picked contact URI is read through Activity.managedQuery; its first row
                // gives the display name and the contact _ID used for the phone lookup.
                Cursor cursor = managedQuery(contactData, null, null, null, null);//ContentResolver.query() 获取contact id
                cursor.moveToFirst();
                String username = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));//获取姓名
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));//获取联系人id
                // Reads every phone row for that contact; the loop takes the first non-null number
                // and stops, and showDataFromContact may still reject it.
                Cursor phone = reContentResolverol.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId},
                        null);
                if (phone != null) {
                    boolean isGetPhone = false;
                    while (phone.moveToNext()) {
                        String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (usernumber != null) {
                            showDataFromContact(username, usernumber);
                            isGetPhone = true;
                            break;
                        }
                    }
                    if (!isGetPhone)
                        MyToast.showToast(mBaseContext, getString(R.string.local_contact_no_phone));
                } else {
                    MyToast.showToast(mBaseContext, getString(R.string.local_contact_no_phone));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void showDataFromContact(String name, String phoneNumber) {
        // Strips spaces, hyphens and every "+86", then accepts only 11 characters starting with 1.
        // For example, "+86 138-0013-8000" becomes "13800138000" and is accepted. On rejection,
        // the previous cached phone is restored and the fields are left untouched. This check is
        // stricter than the 8 to 20 length rule used elsewhere.
        String historicalPhone = this.phoneNumber;
        this.phoneNumber = phoneNumber.replaceAll(" ", "");
        this.phoneNumber = this.phoneNumber.replaceAll("-", "");
        this.phoneNumber = this.phoneNumber.replace("+86", "");
        if (this.phoneNumber == null || this.phoneNumber.length() != 11 || !this.phoneNumber.startsWith("1")) {
            this.phoneNumber = historicalPhone;
            MyToast.showToast(this, getString(R.string.local_contact_error_phone));
        } else {
            this.name = name;
            metSenderName.setText("" + name);
            metSenderPhoneNumber.setText("" + this.phoneNumber);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The finish is requested before super handles the key.
            onBack(false, null);
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击通讯录->回调
    private void selectLocalContact() {
        // Uses BaseActivity's permission check with mReadContactPermissions: granted opens the
        // contact picker, refused shows the dialog from Utils.
        super.checkPermission(mReadContactPermissions, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                openContact();
            }

            @Override
            public void onRefuse() {
                Utils.openContactDialog(mBaseContext);
            }
        });
    }

    private void openContact() {
        // ACTION_PICK on the contacts URI returns the chosen contact's URI in the result data,
        // which onActivityResult reads with getData.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, RESULT_GET_LOCAL_PHONE);
    }

    /**
     * =============================
     * 联网部分
     * =============================
     */

    /**
     * 转义JSON字符串值中的特殊字符,null保持为null
     */
    private static String jsonEscape(Object value) {
        // Null stays null, and String.format later prints it as the text null.
        if (value == null) {
            return null;
        }
        // JSONObject.quote escapes and wraps in quotes; cutting the first and last character
        // leaves the escaped body for the quoted slots in the templates. For example, a"b becomes
        // "a\"b" and then a\"b.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    private void report_common_address(final View v, final UserAddressInfo mAddressInfo) {
        // The button stays disabled until a reply arrives. Here the parameter mAddressInfo is the
        // UserAddressInfo and hides the field of the same name. The body is a one-element list;
        // addressType is unquoted because it is %d, address carries location and addressDetail
        // carries locationDetail.
        v.setEnabled(false);
        AddressInfo addressInfo = mAddressInfo.getUsedAddress();
        String interfaceName = "report_used_address";
        String body = String.format("{\n" +
                        "    \"interface\": \"%s\",\n" +
                        "    \"list\": [\n" +
                        "        {\n" +
                        "            \"name\": \"%s\",\n" +
                        "            \"phoneNumber\": \"%s\",\n" +
                        "            \"addressType\": %d,\n" +
                        "            \"lngAndLat\": \"%s\",\n" +
                        "            \"addressDetail\": \"%s\",\n" +
                        "            \"address\": \"%s\",\n" +
                        "            \"userInputAddress\": \"%s\",\n" +
                        "            \"province\": \"%s\",\n" +
                        "            \"city\": \"%s\",\n" +
                        "            \"area\": \"%s\"\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}",
                interfaceName,
                jsonEscape(mAddressInfo.name),
                jsonEscape(mAddressInfo.phoneNumber),
                mAddressInfo.addressType,
                jsonEscape(addressInfo.lngAndLat),
                jsonEscape(addressInfo.locationDetail),
                jsonEscape(addressInfo.location),
                jsonEscape(addressInfo.userInputAddress),
                jsonEscape(addressInfo.province),
                jsonEscape(addressInfo.city),
                jsonEscape(addressInfo.area)
        );
        (new TaskHttpPost(this, body, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // The button is re-enabled first, so a null response, a failure code or a
                // JSONException leaves the screen open for another try.
                v.setEnabled(true);
                if (response == null) {
                    showToast("网络配置错误，请检查您的网络");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {
                            Intent intent = getIntent();
                            // On success, the start intent is returned with no address_info added;
                            // code 52 means the address already exists.
                            onBack(true, intent);
                        } else if(returnCode == 52){
                            showToast("此常用地址已存在");
                        }else{
                            showToast("添加失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        })).execute();
    }

    private void edit_common_address(final View v, final UserAddressInfo addressInfo) {
        // Same flow as the add request, but the body is a flat object keyed by addressId.
        v.setEnabled(false);
        AddressInfo usedAddress = addressInfo.getUsedAddress();
        String interfaceName = "modify_used_address";
        String body = String.format("{\n" +
                        "\t\"interface\": \"%s\",\n" +
                        "\t\"addressId\": %d,\n" +
                        "\t\"name\": \"%s\",\n" +
                        "\t\"phoneNumber\": \"%s\",\n" +
                        "\t\"province\": \"%s\",\n" +
                        "\t\"city\": \"%s\",\n" +
                        "\t\"area\": \"%s\",\n" +
                        "\t\"lngAndLat\": \"%s\",\n" +
                        "\t\"address\": \"%s\",\n" +
                        "\t\"addressDetail\": \"%s\",\n" +
                        "\t\"userInputAddress\": \"%s\"\n" +
                        "}",
                interfaceName,
                addressInfo.addressId,
                jsonEscape(addressInfo.name),
                jsonEscape(addressInfo.phoneNumber),
                jsonEscape(usedAddress.province),
                jsonEscape(usedAddress.city),
                jsonEscape(usedAddress.area),
                jsonEscape(usedAddress.lngAndLat),
                jsonEscape(usedAddress.location),
                jsonEscape(usedAddress.locationDetail),
                jsonEscape(usedAddress.userInputAddress)
        );

        new TaskHttpPost(this, body, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                v.setEnabled(true);
                if (response == null) {
                    showToast("网络配置错误，请检查您的网络");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {
                            Intent intent = getIntent();
                            // Unlike add, a successful edit returns the edited address as
                            // address_info so the caller can show it.
                            intent.putExtra("address_info", addressInfo);
                            onBack(true, intent);
                        } else {
                            showToast("编辑失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }).execute();
    }

    private void showToast(String msg){
        MyToast.showToast(this,msg);
    }

    /**
     * 错误的手机号错误信息描述
     */

    private String errorPhoneLengthHint(){
        // Built from the length constants, so the message follows them, for example
        // 手机号错误，长度需在8~20位.
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("手机号错误");
        stringBuilder.append("，长度需在");
        stringBuilder.append(PHONE_LENGTH_MIN);
        stringBuilder.append("~");
        stringBuilder.append(PHONE_LENGTH_MAX);
        stringBuilder.append("位");
        return stringBuilder.toString();
    }

    /**
     * @param phoneLength 需要验证的长度
     * @return 是否为合法的手机号长度
     */

    public static boolean isLegalPhoneLength(int phoneLength){
        // Shared by the focus check, the completeness test and the finish messages.
        return phoneLength >= PHONE_LENGTH_MIN && phoneLength <= PHONE_LENGTH_MAX;
    }

}
