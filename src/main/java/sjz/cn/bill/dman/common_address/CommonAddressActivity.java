/*
 * Shows the user's saved sender or receiver addresses, chosen by the "face_tag" extra, and loads
 * them from the server ten at a time into a pull-up list. The user can return one as the result,
 * pin it to the top, delete it after confirming, or add or edit one in ActivityFillAddress. Each
 * server call posts a JSON body through TaskHttpPost with a PostCallBackImpl tagged by a request
 * code. The reply comes back through that Handler to dealWithResult, which switches on the code
 * and updates mlistData, the list the adapter also holds. Item handlers record the address being
 * acted on before starting a request, and mItemIndexStart counts the rows loaded so far.
 */
package sjz.cn.bill.dman.common_address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common_address.Adapter.AdapterCommonAddress;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.postal_service.model.UserAddressInfo;

/**
 * 常用地址
 */
public class CommonAddressActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    public static final String KEY_ADDRESS_INFO = "address_info", KEY_OPEATION_ADDRESS_TYPE = "operation_address_type";
    public static final int ID_ADDRESS_TYPE_SENDER = 0,// 发件地址类型id
            ID_ADDRESS_TYPE_RECEVIER = 1;// 收件地址类型id
    private UserAddressInfo mCurOperationAddress;// 当前正向网络请求的地址对象
    private int mCurOperationPosition;// 当前正向网络请求的地址对应的列表下标
    protected RecyclerView mRecyclerView;
    private String send_or_receive = "sender_address";
    protected RecyclerView.Adapter mAddressAdapter;
    protected RecyclerView.LayoutManager mlayoutManager;
    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    /**
     * Backing list handed to AdapterCommonAddress, so each change here is followed by
     * notifyDataSetChanged. It is a LinkedList so that pinning can call addFirst.
     */
    protected LinkedList<UserAddressInfo> mlistData = new LinkedList<UserAddressInfo>();
    RelativeLayout mLayoutStatus,mrlEmpty,mrlcommonaddressitem;
    TextView mtvname,mtvphonemunber,mtvaddress;
    Dialog mDlgDelete;
    int mAddressTypeId = ID_ADDRESS_TYPE_SENDER;// 地址类型


    /**
     * Page size: each load-more or full reload asks for at most this many rows.
     */
    private final int MAX_COUNT_PER_REQUEST = 10;
    /**
     * Server offset of the next page, equal to the number of rows loaded. It is reset to 0 on a
     * full reload and set to the list size after a delete.
     */
    private int mItemIndexStart = 0;
    /**
     * Request codes passed as Message.what through PostCallBackImpl. REFRESH_USER_ADDRESS differs
     * from QUERY_USER_ADDRESS only in that dealWithResult clears the list before adding the reply.
     */
    private final int QUERY_USER_ADDRESS = 1000,// 查询用户的地址列表
            REFRESH_USER_ADDRESS = 1003,
    SET_ADDRESS_TOP = 1001,// 置顶常用地址
            DELETE_USER_ADDRESS = 1002;// 删除用户地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_address);
        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.refresh_list_contianer);
        // Only the pull-up gesture is enabled, so onPullUpToRefresh loads further pages, and full
        // reloads come from startup and from add or edit results.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();


        mLayoutStatus = (RelativeLayout) findViewById(R.id.rl_public_progress);
        // The progress overlay stays up until the first response, which dealWithResult hides
        // whatever the outcome.
        mLayoutStatus.setVisibility(View.VISIBLE);
       mlayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mlayoutManager);
        mAddressAdapter = new AdapterCommonAddress(this, mlistData);
        mRecyclerView.setAdapter(mAddressAdapter);

        mrlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        mrlcommonaddressitem = (RelativeLayout) findViewById(R.id.rl_common_address_item);
        mtvname= (TextView) findViewById(R.id.tv_name);
        mtvphonemunber= (TextView) findViewById(R.id.tv_phonenumber);
        mtvaddress= (TextView) findViewById(R.id.tv_address_detail);
        initData();
    }
    public void  initData(){
        // Any face_tag other than "sender_address" selects the receiver type. The type id is sent
        // with every query and pin request and is set on the address that is returned.
        String type=getIntent().getStringExtra("face_tag");
        if (type.equals("sender_address")){
            mAddressTypeId = ID_ADDRESS_TYPE_SENDER;
            send_or_receive = "sender_address";
        }else {
            mAddressTypeId = ID_ADDRESS_TYPE_RECEVIER;
            send_or_receive = "receiver_address";
        }
        // This first load starts at offset 0, so it takes the REFRESH_USER_ADDRESS path.
        query_common_address(mItemIndexStart, MAX_COUNT_PER_REQUEST);
    }

    /**
     * Returns the tapped address to the caller, but only when every needed field is present. A
     * latitude or longitude of exactly 0 counts as missing, and the phone must be exactly 11
     * characters, so "1380013800" (10 digits) is rejected with a toast and the activity stays
     * open.
     */
    public void itemClick(int position) {
        mCurOperationAddress = mlistData.get(position);
        mCurOperationPosition = position;

        String name = mCurOperationAddress.getName();
        String phone = mCurOperationAddress.getPhoneNumber();
        AddressInfo info = mCurOperationAddress.getUsedAddress();
        String location = info.location;
        String locationDetail = info.locationDetail;
        double latitude = info.latitude;
        double longitude = info.longitude;
        String province = info.province;
        String city = info.city;
        String area = info.area;

        if (name == null
                || phone == null
                || phone.length() != 11
                || location == null
                || locationDetail == null
                || latitude == 0
                || longitude == 0

                || province == null
                || city == null
                || area == null
                ) {
            Toast.makeText(this, "地址信息不完整", Toast.LENGTH_SHORT).show();
            return;
        }

        // The result is a fresh object holding only the name, phone, address, current type id and
        // address id.
        UserAddressInfo choosedAddressInfo = new UserAddressInfo();
        choosedAddressInfo.name = name;
        choosedAddressInfo.phoneNumber = phone;
        choosedAddressInfo.usedAddress = info;
        choosedAddressInfo.setAddressType(mAddressTypeId);
        choosedAddressInfo.setAddressId(mCurOperationAddress.getAddressId());

        // The launching intent is reused, so its original extras go back together with
        // "address_id_data".
        Intent data = getIntent();
        data.putExtra("address_id_data", choosedAddressInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Pins the tapped address. The view is passed on so it can be disabled while the request runs.
     */
    public void itemClickTop(View view, int position) {
        mCurOperationAddress = mlistData.get(position);
        mCurOperationPosition = position;
        set_top_common_address(view, mCurOperationAddress);
    }

    /**
     * Opens ActivityFillAddress with the existing address under "address_type". onAdd uses the
     * same key with a blank address carrying only the type, and a RESULT_OK reply to either one
     * reloads the list.
     */
    public void itemClickEdit(int position) {
        mCurOperationAddress = mlistData.get(position);

        mCurOperationPosition = position;
        Intent data = new Intent(this, ActivityFillAddress.class);
        data.putExtra("address_type", mCurOperationAddress);
        startActivityForResult(data, REQUEST_CODE_EDIT);
    }


    public void itemClickDelete(final View clickView, int position) {
        mCurOperationAddress = mlistData.get(position);
        mCurOperationPosition = position;

        // The dialog is built once and then reused. Its confirm button deletes
        // mCurOperationAddress, which each call updates before show, so it acts on the row tapped
        // most recently.
        if (mDlgDelete == null) {
            mDlgDelete = new Dialog(this, R.style.transparentFrameWindowStyle);
            View dlgView = View.inflate(this, R.layout.dialog_delete_common_address, null);
            dlgView.findViewById(R.id.rl_cancel_delete_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDlgDelete.dismiss();
                }
            });
            dlgView.findViewById(R.id.rl_confirm_delete_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete_common_address(clickView, mCurOperationAddress);
                    mDlgDelete.dismiss();
                }
            });
            Utils.setDialogParams(this, mDlgDelete, dlgView, true, true);
        }
        mDlgDelete.show();
    }


    /**
     * Request codes for ActivityFillAddress; onActivityResult handles both the same way.
     */
    private final int REQUEST_CODE_ADD = 16;
    private final int REQUEST_CODE_EDIT = 17;

    public void onAdd(View v) {
        Intent data = new Intent(this, ActivityFillAddress.class);
        UserAddressInfo ui = new UserAddressInfo();
        ui.setAddressType(mAddressTypeId);
        data.putExtra("address_type", ui);
        startActivityForResult(data, REQUEST_CODE_ADD);
    }

    public void onBack(View v) {
        back(false, null);
    }

    /**
     * With error true the result is RESULT_CANCELED carrying data; otherwise it is RESULT_OK with
     * no data. Both paths finish the activity.
     */
    private void back(boolean error, Intent data) {
        if (error) {
            setResult(RESULT_CANCELED, data);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns RESULT_OK through back before the default key handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back(false, null);
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 查询用户常用地址
     */
    private void query_common_address(int startpos, int maxcount) {
        // The body is built as a JSON string, and all three values are integers formatted with %d.
        String postStr = String.format("{\n" +
                "    \"interface\": \"query_usual_address\",\n" +
                "    \"addressType\": %d,\n" +
                "    \"startPos\": %d,\n" +
                "    \"maxCount\": %d\n" +
                "}", mAddressTypeId, startpos, maxcount);

        int what = QUERY_USER_ADDRESS;

        // Offset 0 means a full reload. It is tagged REFRESH_USER_ADDRESS so the reply replaces
        // the list instead of being appended to it.
        if (startpos == 0)
            what = REFRESH_USER_ADDRESS;

        // No view is passed, so no button is re-enabled when this reply arrives.
        PostCallBackImpl callBack = new PostCallBackImpl(what, null);
        TaskHttpPost taskHttpPost = new TaskHttpPost(this, postStr, null, null, callBack);
        taskHttpPost.execute();
    }

    /**
     * 置顶常用地址
     */
    private void set_top_common_address(View v, UserAddressInfo userAddress) {
        // The button stays disabled until dealWithResult re-enables it, which blocks a second pin
        // request from the same button while the first is pending.
        v.setEnabled(false);
        String postStr = String.format("{\n" +
                "    \"interface\": \"used_address_set_top\",\n" +
                "    \"addressType\": %d,\n" +
                "    \"addressId\": %d\n" +
                "}", mAddressTypeId, userAddress.getAddressId());

        int what = SET_ADDRESS_TOP;
        PostCallBackImpl callBack = new PostCallBackImpl(what, v);

        TaskHttpPost taskHttpPost = new TaskHttpPost(this, postStr, null, null, callBack);
        taskHttpPost.execute();
    }


    /**
     * 删除常用用户地址
     */
    private void delete_common_address(View v, UserAddressInfo userAddress) {
        // The button is disabled here and re-enabled when the reply arrives.
        v.setEnabled(false);
        String postStr = String.format("{\n" +
                "    \"interface\": \"delete_usual_address\",\n" +
                "    \"addressId\": %d\n" +
                "}", userAddress.getAddressId());

        int what = DELETE_USER_ADDRESS;
        PostCallBackImpl callBack = new PostCallBackImpl(what, v);
        TaskHttpPost taskHttpPost = new TaskHttpPost(this, postStr, null, null, callBack);
        taskHttpPost.execute();
    }


    /**
     * @param v      按钮
     * @param what   POST回调函数码
     * @param result 返回结果
     */
    private void dealWithResult(View v, int what, String result) {
        // Runs on the thread that created the PostCallBackImpl. For every reply, the button is
        // re-enabled, the overlay hidden and the pull animation ended, and this happens before any
        // error check.
        if (v != null)
            v.setEnabled(true);

        mLayoutStatus.setVisibility(View.GONE);
        mPullRefreshRecyclerView.onRefreshComplete();

        // A what of -1 or a null result counts as a network failure and leaves the list untouched.
        if (what == -1 || result == null) {
            Toast.makeText(CommonAddressActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            int retCode = jsonObject.getInt("returnCode");

            switch (what) {
                case QUERY_USER_ADDRESS:
                case REFRESH_USER_ADDRESS:

                    if (retCode == 0) {
                        // The list is cleared only once a refresh succeeds, so a failed reload
                        // keeps the rows already shown.
                        if (what == REFRESH_USER_ADDRESS) {
                            mlistData.clear();
                            mItemIndexStart = 0;
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // tmpList only counts this page's rows; each row goes into mlistData as
                        // soon as it is parsed.
                        List<UserAddressInfo> tmpList = new ArrayList<UserAddressInfo>();

                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jObj = jsonArray.getJSONObject(index);

                            UserAddressInfo userAddressInfo = new UserAddressInfo();
                            AddressInfo addressInfo = new AddressInfo();

                            userAddressInfo.setAddressId(jObj.getInt("addressId"));
                            userAddressInfo.setName(jObj.getString("contactUserName"));
                            userAddressInfo.setPhoneNumber(jObj.getString("contactPhoneNumber"));
                            userAddressInfo.setAddressType(mAddressTypeId);

                            addressInfo.locationDetail = jObj.getString("addressDetail");
                            addressInfo.location = jObj.getString("address");
                            addressInfo.userInputAddress = jObj.getString("addressUserInput");
                            addressInfo.province = jObj.getString("regionProvince");
                            addressInfo.city = jObj.getString("regionCity");
                            addressInfo.area = jObj.getString("regionArea");
                            // Coordinates are narrowed to float before they are stored.
                            addressInfo.longitude = (float) jObj.getDouble("longitude");
                            addressInfo.latitude = (float) jObj.getDouble("latitude");
                            addressInfo.area = jObj.getString("regionArea");
                            userAddressInfo.setUsedAddress(addressInfo);

                            tmpList.add(userAddressInfo);
                            mlistData.add(userAddressInfo);
                        }

                        // The offset advances by the rows received. With 10 rows loaded and a page
                        // of 4 returned, the next pull-up asks from startPos 14. An empty page
                        // leaves the offset unchanged.
                        if (tmpList.size() > 0) {
                            mItemIndexStart += tmpList.size();
                            mAddressAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(this, "查询出错", Toast.LENGTH_SHORT).show();
                        System.out.println("查询返回的returnCode:" + retCode);
                    }

                    // The empty view is updated after every query reply, including failures.
                    if (mlistData.size() == 0) {
                        mrlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mrlEmpty.setVisibility(View.GONE);
                    }
                    break;
                case DELETE_USER_ADDRESS:
                    if (retCode == 0) {
                        // After a delete, the offset becomes the list size and one row is fetched
                        // from there to fill the gap. With 10 rows loaded, deleting one leaves 9
                        // and requests startPos 9 with maxCount 1, which the QUERY_USER_ADDRESS
                        // path appends. If no rows remain, the empty view is shown instead.
                        mlistData.remove(mCurOperationAddress);
                        mItemIndexStart = mlistData.size();
                        mAddressAdapter.notifyDataSetChanged();
                        if (mlistData.size() > 0 )
                            query_common_address(mItemIndexStart, 1);
                        else
                            mrlEmpty.setVisibility(View.VISIBLE);
                    } else if (retCode == 46) {
                        Toast.makeText(this, "地址已删除", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case SET_ADDRESS_TOP:

                    if (retCode == 0) {

                        // Pinning is mirrored locally by moving the same object to the head of the
                        // list, with no reload.
                        mlistData.remove(mCurOperationAddress);
                        mlistData.addFirst(mCurOperationAddress);
                        mAddressAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "置顶失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Carries one request's code and button. As a Handler, it moves the reply from TaskHttpPost's
     * onSuccess to handleMessage on the thread whose Looper it was created with.
     */
    class PostCallBackImpl extends Handler implements PostCallBack {
        String result = null;
        int what = -1;
        View clickView;

        public PostCallBackImpl(int what, View clickView) {
            this.what = what;
            this.clickView = clickView;
        }

        @Override
        public void onSuccess(String result) {
            // Each request has its own instance, so this field is not shared between requests.
            // handleMessage reads it after the empty message arrives.
            this.result = result;
            this.sendEmptyMessage(what);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            dealWithResult(clickView, msg.what, result);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled return, or one with no data, leaves the list as it is.
        if (data == null || resultCode != RESULT_OK)
            return;

        // Both an add and an edit reload the whole list from offset 0, which clears it before
        // refilling.
        if (requestCode == REQUEST_CODE_ADD) {
            query_common_address(0, MAX_COUNT_PER_REQUEST);
        } else if (requestCode == REQUEST_CODE_EDIT) {
            query_common_address(0, MAX_COUNT_PER_REQUEST);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Full reload from offset 0.
        query_common_address(0, MAX_COUNT_PER_REQUEST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Loads the next page from the current offset, and the reply is appended to the list.
        query_common_address(mItemIndexStart, MAX_COUNT_PER_REQUEST);
    }
}
