/*
 * Lists the user's saved sender or receiver addresses from the server, one page at a time. The
 * user can pick an address to return to the caller, pin one to the top, delete one, or open a
 * screen to edit or add one. Each request goes through TaskHttpPost with a PostCallBackImpl tagged
 * with an operation code. The callback posts that code to the main thread, where dealWithResult
 * updates mlistData, which the adapter displays, and the paging offset mItemIndexStart. Item
 * handlers store the touched row in mCurOperationAddress and mCurOperationPosition, and later
 * responses and results read those two fields back.
 */
package sjz.cn.bill.dman.postal_service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.postal_service.adapter.AdapterCommonAddress;
import sjz.cn.bill.dman.postal_service.model.UserAddressInfo;

public class ActivityPostCommonAddress extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Extra key for a serialized UserAddressInfo. It carries the address to the edit screen,
     * brings the edited address back, and holds the picked address returned to this screen's
     * caller.
     */
    public static final String KEY_ADDRESS_INFO = "address_info";
    public static final String KEY_OPEATION_ADDRESS_TYPE = "operation_address_type";
    /**
     * Sent as addressType in every request; initData picks one of these from the face_tag extra.
     */
    public static final int ID_ADDRESS_TYPE_SENDER = 0;
    public static final int ID_ADDRESS_TYPE_RECEVIER = 1;
    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView.Adapter mAddressAdapter;
    protected RecyclerView mRecyclerView;

    protected RecyclerView.LayoutManager mlayoutManager;

    /**
     * The adapter gets this same list object, so every change here must be followed by
     * notifyDataSetChanged. A LinkedList lets pinning move a row with addFirst.
     */
    protected LinkedList<UserAddressInfo> mlistData = new LinkedList<UserAddressInfo>();
    private final int MAX_COUNT_PER_REQUEST = 10;
    /**
     * Number of rows loaded so far, used as the start index of the next page request. A refresh
     * reply resets it to 0.
     */
    private int mItemIndexStart = 0;

    RelativeLayout mLayoutStatus, mrlEmpty;

    /**
     * Request tags given to PostCallBackImpl; each one comes back as msg.what. A REFRESH reply
     * replaces the list, while a QUERY reply appends to it.
     */
    private final int QUERY_USER_ADDRESS = 1000;
    private final int REFRESH_USER_ADDRESS = 1003;
    private final int SET_ADDRESS_TOP = 1001;
    private final int DELETE_USER_ADDRESS = 1002;
    /**
     * Let onActivityResult tell an add, which reloads the list, from an edit, which swaps one row.
     */
    private final int REQUEST_CODE_ADD = 16;
    private final int REQUEST_CODE_EDIT = 17;

    /**
     * Every item handler sets these before it sends a request or opens a dialog or screen. The
     * set-top, delete and edit results act on whatever the fields hold when those results arrive.
     */
    private UserAddressInfo mCurOperationAddress;
    private int mCurOperationPosition;

    Dialog mDlgDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_common_address);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.refresh_list_contianer);
        // Only pulling from the end is enabled; that gesture loads the next page through
        // onPullUpToRefresh.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();

        mLayoutStatus = (RelativeLayout) findViewById(R.id.rl_public_progress);
        // The progress layer stays visible until dealWithResult handles the first response.
        mLayoutStatus.setVisibility(View.VISIBLE);

        LinearLayoutManager layout = new LinearLayoutManager(this);
        mlayoutManager = layout;
        mRecyclerView.setLayoutManager(layout);
        mAddressAdapter = new AdapterCommonAddress(this, mlistData);
        mRecyclerView.setAdapter(mAddressAdapter);

        mrlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);

        mtvname = (TextView)findViewById(R.id.tv_name);
        mtvaddress = (TextView)findViewById(R.id.tv_address_detail);


        initData();
    }

    public void initData() {
        // The launching intent must carry face_tag, or equals throws a NullPointerException. The
        // value "sender_address" selects type 0; any other value selects type 1.
        if(getIntent().getStringExtra("face_tag").equals("sender_address")) {
            mAddressTypeId = ID_ADDRESS_TYPE_SENDER;
            send_or_receive = "sender_address";
        } else {
            mAddressTypeId = ID_ADDRESS_TYPE_RECEVIER;
            send_or_receive = "receiver_address";
        }
        // The first load starts at index 0, so it is tagged as a refresh.
        query_common_address(mItemIndexStart, MAX_COUNT_PER_REQUEST);
    }

    TextView  mtvname,mtvaddress;


    /**
     * 设置某条为第一条
     *
     * @param position
     */
    public void itemClickTop(View operationView, int position) {
        mCurOperationAddress = mlistData.get(position);
        mCurOperationPosition = position;
        // set_top_common_address disables the tapped view; dealWithResult enables it again when
        // the reply arrives.
        set_top_common_address(operationView, mCurOperationAddress);
    }

    /***
     * 条目点击，地址完整时返回所选地址
     * @param position
     */
    public void itemClick(int position){
        mCurOperationAddress = mlistData.get(position);
        mCurOperationPosition = position;
        String name = mCurOperationAddress.getName();
        String phoneNumber = mCurOperationAddress.getPhoneNumber();

        AddressInfo addressInfo = mCurOperationAddress.getUsedAddress();
        String address = addressInfo.location;
        String addressDetail = addressInfo.locationDetail;
        String longitude_latitude = addressInfo.lngAndLat;
        String province = addressInfo.province;
        String city = addressInfo.city;
        String area = addressInfo.area;

        // If any of these eight values is null, only a toast is shown and the screen stays open.
        if(name == null || phoneNumber == null || address == null || addressDetail == null
                || longitude_latitude == null || province == null || city == null || area == null) {
            Toast.makeText(this, "地址信息不完整", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("sender_address common", "itemClick: 常用地址 address = " + address + ", addressDetail = " + addressDetail + ", province = " + province + ", city = " + city + ", area = " + area + ", longitude = " + addressInfo.longitude + ", latitude = " + addressInfo.latitude);
            // The returned object carries only name, phone number and address. Its addressId and
            // address type are not set.
            UserAddressInfo value = new UserAddressInfo();
            value.name = name;
            value.phoneNumber = phoneNumber;
            value.usedAddress = addressInfo;
            // The result goes on the intent that started this screen. back(true, …) returns it
            // with RESULT_CANCELED.
            Intent intent = getIntent();
            intent.putExtra(KEY_ADDRESS_INFO, value);
            back(true, intent);
        }
    }
    /**
     * 进入编辑
     *
     * @param position
     */
    public void itemClickEdit(int position) {
        mCurOperationAddress = mlistData.get(position);
        mCurOperationPosition = position;
        Intent intent = new Intent(this, ActivityPostFillSenderInfo.class);
        intent.putExtra("face_tag", "edit_address");
        intent.putExtra(KEY_OPEATION_ADDRESS_TYPE, mAddressTypeId);
        intent.putExtra(KEY_ADDRESS_INFO, mCurOperationAddress);
        // When this screen returns, onActivityResult puts the edited address in place of the row
        // at mCurOperationPosition.
        startActivityForResult(intent, REQUEST_CODE_EDIT);

    }

    public void itemClickDelete(final View clickView, int position) {
        mCurOperationAddress = mlistData.get(position);
        mCurOperationPosition = position;
        // The dialog and its two listeners are built on the first call and reused afterwards.
        // Confirm reads mCurOperationAddress at the moment of the tap, so it deletes the row
        // chosen most recently.
        if (mDlgDelete == null) {
            mDlgDelete = new Dialog(this, R.style.transparentFrameWindowStyle);

            View contentView = View.inflate(this, R.layout.dialog_post_delete_common_address,
                    null);
            View tv = contentView.findViewById(R.id.rl_cancel_delete_address);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDlgDelete.dismiss();
                }
            });

            tv = contentView.findViewById(R.id.rl_confirm_delete_address);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete_common_address(clickView, mCurOperationAddress);
                    mDlgDelete.dismiss();
                }
            });


            Utils.setDialogParams(this, mDlgDelete, contentView, true, true);
        }

        mDlgDelete.show();
    }

    /**
     * 增加一个常用地址
     *
     * @param view
     */
    public void onAdd(View view) {
        Intent intent = new Intent(this, ActivityPostFillSenderInfo.class);

        intent.putExtra("face_tag", "add_address");
        intent.putExtra(KEY_OPEATION_ADDRESS_TYPE, mAddressTypeId);
        // When this screen returns, onActivityResult reloads the first page.
        startActivityForResult(intent, REQUEST_CODE_ADD);
    }

    public void onBack(View view) {
        back(false, null);
    }

    /**
     * When isEdit is true, the given intent (the picked address) is returned with RESULT_CANCELED.
     * When it is false, RESULT_OK is returned with no data. Both paths finish the screen.
     */
    private void back(boolean isEdit, Intent intent) {
        if(isEdit) {
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back finishes the screen, and super.onKeyDown still runs for the same key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            back(false, null);
        return super.onKeyDown(keyCode, event);
    }

    private void query_common_address(int startIndex, int itemCount) {
        String command = String.format("{\n" +
                "    \"interface\": \"query_used_address\",\n" +
                "    \"addressType\": %d,\n" +
                "    \"start\": %d,\n" +
                "    \"itemCount\": %d\n" +
                "}", mAddressTypeId, startIndex, itemCount);
        // For example, start 0 is tagged REFRESH_USER_ADDRESS, while start 10 is tagged
        // QUERY_USER_ADDRESS.
        int what = startIndex == 0 ? REFRESH_USER_ADDRESS : QUERY_USER_ADDRESS;
        TaskHttpPost qt = new TaskHttpPost(this, command, null, null, new PostCallBackImpl(what, null));
        qt.execute();
    }

    /**
     * 置顶某条记录
     *
     * @param record
     */
    private void set_top_common_address(View operationView, UserAddressInfo record) {
        // The view stays disabled until dealWithResult re-enables it, which blocks repeated taps
        // while the request is pending.
        operationView.setEnabled(false);
        String command = String.format("{\n" +
                "    \"interface\": \"used_address_set_top\",\n" +
                "    \"addressType\": %d,\n" +
                "    \"addressId\": %d\n" +
                "}", mAddressTypeId, record.addressId);
        TaskHttpPost qt = new TaskHttpPost(this, command, null, null, new PostCallBackImpl(SET_ADDRESS_TOP, operationView));
        qt.execute();
    }

    /**
     * 删除一条常用地址
     */
    private void delete_common_address(View operationView, UserAddressInfo record) {
        operationView.setEnabled(false);
        String command = String.format("{\n" +
                "    \"interface\": \"delete_used_address\",\n" +
                "    \"addressId\": %d\n" +
                "}", record.addressId);
        TaskHttpPost qt = new TaskHttpPost(this, command, null, null, new PostCallBackImpl(DELETE_USER_ADDRESS, operationView));
        qt.execute();
    }

    /**
     * Runs on the main thread for each response. The busy state is cleared first, so the view is
     * re-enabled and the spinners stop even when the network fails or the reply cannot be parsed.
     */
    private void dealWithResult(View operationView, int what, String response) {
        if (operationView != null) {
            operationView.setEnabled(true);
        }

        mLayoutStatus.setVisibility(View.GONE);

        mPullRefreshRecyclerView.onRefreshComplete();
        // A null response shows the network error toast and leaves the list unchanged.
        if (what == -1 || response == null) {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        try {
            JSONObject jsonRoot = new JSONObject(response);
            // A missing returnCode, or any missing field below, throws a JSONException. The catch
            // at the end then skips the rest of the handling for this reply.
            int retcode = jsonRoot.getInt("returnCode");
            switch (what) {
                case QUERY_USER_ADDRESS:
                case REFRESH_USER_ADDRESS:
                    if (retcode == 0) {
                        if (what == REFRESH_USER_ADDRESS) {
                            // The list is cleared only after a successful refresh reply, so the
                            // old rows stay on screen when a refresh fails.
                            mlistData.clear();
                            mItemIndexStart = 0;
                        }
                        JSONArray jsonArray = jsonRoot.getJSONArray("list");
                        List<UserAddressInfo> curList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            UserAddressInfo value = new UserAddressInfo();

                            AddressInfo addressInfo = new AddressInfo();

                            value.setAddressId(jo.getInt("addressId"));
                            value.setName(jo.getString("name"));
                            value.setPhoneNumber(jo.getString("phoneNumber"));
                            value.setAddressType(mAddressTypeId);

                            addressInfo.locationDetail = jo.getString("addressDetail");
                            addressInfo.location = jo.getString("address");
                            addressInfo.userInputAddress = jo.getString("userInputAddress");
                            addressInfo.province = jo.getString("province");
                            addressInfo.city = jo.getString("city");
                            addressInfo.area = jo.getString("area");

                            addressInfo.lngAndLat = jo.getString("lngAndLat");
                            try {
                                // lngAndLat is read as "longitude,latitude". For example,
                                // "116.40,39.90" gives longitude 116.40 and latitude 39.90. A
                                // missing comma or a non-number is caught here, and this row keeps
                                // its other fields.
                                String[] lgtLat = addressInfo.lngAndLat.split(",");

                                addressInfo.latitude = Double.parseDouble(lgtLat[1]);
                                addressInfo.longitude = Double.parseDouble(lgtLat[0]);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            value.setUsedAddress(addressInfo);

                            curList.add(value);
                            mlistData.add(value);
                        }
                        // Example: with 10 rows loaded, a next page of 4 rows moves
                        // mItemIndexStart to 14. An empty page leaves the offset unchanged and
                        // skips the redraw.
                        if (curList.size() > 0) {
                            mItemIndexStart += curList.size();
                            mAddressAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(this, "查询出错", Toast.LENGTH_SHORT).show();
                        System.out.println("查询返回的returnCode:" + retcode);
                    }
                    // After every query reply, successful or not, the empty view follows the size
                    // of the list.
                    if (mlistData.size() == 0) {
                        mrlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mrlEmpty.setVisibility(View.GONE);
                    }
                    break;
                case SET_ADDRESS_TOP:
                    if (retcode == 0) {
                        // The pin is applied locally once the server confirms it:
                        // mCurOperationAddress moves to the front and no reload is made.
                        mlistData.remove(mCurOperationAddress);
                        mlistData.addFirst(mCurOperationAddress);
                        mAddressAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "置顶失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case DELETE_USER_ADDRESS:
                    if (retcode == 0) {
                        mlistData.remove(mCurOperationAddress);
                        // Example: with 10 rows loaded, a delete leaves 9. The code then requests
                        // 1 row starting at 9, which fetches the row that has now moved into the
                        // loaded range. Because the start is above 0, that request is tagged QUERY
                        // and the row is appended.
                        mItemIndexStart = mlistData.size();
                        mAddressAdapter.notifyDataSetChanged();

                        if(mlistData.size()>0){
                            query_common_address(mItemIndexStart, 1);
                        }else {
                            mrlEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data and use RESULT_CANCELED are handled; any other result
        // leaves the list as it is.
        if (data != null && resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_ADD) {
                // Start 0 makes this a refresh: the reply replaces the list with the first 10 rows
                // and resets mItemIndexStart.
                query_common_address(0, 10);
            } else if (requestCode == REQUEST_CODE_EDIT) {
                UserAddressInfo value = (UserAddressInfo) data.getSerializableExtra(KEY_ADDRESS_INFO);
                // Inserting at the position pushes the old object down one slot, and the remove
                // then drops it, so the edited address takes the old row's place.
                mlistData.add(mCurOperationPosition, value);
                mlistData.remove(mCurOperationAddress);
                mAddressAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * initData sets this before the first request is sent.
     */
    int mAddressTypeId = 0;
    private String send_or_receive = "sender_address";
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The set mode does not enable pull-down; this call only ends any refresh state.
        mPullRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        query_common_address(mItemIndexStart, MAX_COUNT_PER_REQUEST);
    }

    /**
     * A Handler made without a looper argument binds to the looper of the thread that creates it,
     * which is the main thread here. Whatever thread calls onSuccess, handleMessage runs
     * dealWithResult on the UI thread. Each request gets its own instance, so requests do not
     * share response.
     */
    class PostCallBackImpl extends Handler implements PostCallBack {
        int tag = -1;
        View operationView;
        String response = null;

        public PostCallBackImpl(int tag, View operationView) {
            this.tag = tag;
            this.operationView = operationView;
        }

        @Override
        public void onSuccess(String response) {
            // The response is stored before the message is sent, so handleMessage finds it when
            // the message arrives.
            this.response = response;
            sendEmptyMessage(tag);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dealWithResult(operationView, msg.what, response);
        }
    }
}
