/*
 * Shows a courier's bill list with pull-to-refresh and runs the next action for a tapped bill.
 * Pulling down reloads the first page and pulling up appends the next one, both through the
 * "query_bills_courier" request with status 1. PostCallBackImpl stores each response and hands it
 * to dealWithResult through a Handler message; dealWithResult rebuilds mlistData, the list the
 * adapter was built with. Adapter events are routed by each bill's currentStatus to loader calls,
 * the QR scanner, detail screens or a lazily created FragmentFinishedOrCancel. A successful action
 * forces a reload, and mLastRefreshTime limits other reloads to one every 2000 ms.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterHasGrabViewBeehive;
import sjz.cn.bill.dman.bill_finish.BaseFragmentFinishBill;
import sjz.cn.bill.dman.bill_finish.FragmentFinishedOrCancel;
import sjz.cn.bill.dman.bill_finish.model.ShopBillResultBean;
import sjz.cn.bill.dman.bill_finish.util.BillHttpLoader;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpDirectLoadBox;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinishNew;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

public  class ViewHasReceivedWaitGrab  implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {


    /**
     * LOADING_BILL and REFRESH_BILL become the Message.what of a query result and decide whether
     * dealWithResult appends or replaces; SCAN_CODE_AUTH is a scanner request code and also
     * selects scan_from_page 1 instead of 3.
     */
    public static final int LOADING_BILL=300;
    public static final int REFRESH_BILL =301;
    public static final int SCAN_CODE_AUTH =555;

    protected RecyclerView mRecyclerView;


    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView.LayoutManager mlayoutManager;


    /**
     * Page size, sent as maxCount on both the first-page and the next-page queries.
     */
    final int MAX_COUNT=10;


    /**
     * The same instance is handed to the adapter at construction, so the code only changes it in
     * place (clear, add, remove) and then calls notifyDataSetChanged.
     */
    protected List<HasGrabBillInfoBean> mlistData=new ArrayList<HasGrabBillInfoBean>();

    private View mtv_no_data;
    private ImageButton mibToTop;




    /**
     * Set only when a query returns returnCode 0, so failed queries do not start the 2000 ms
     * throttle window.
     */
    private long mLastRefreshTime=0;    //最近刷新时间

    public View mView;
    Context mContext;
    private View mPgListLoading;

    Gson mGson;
    protected AdapterHasGrabViewBeehive myAdapter;
    /**
     * Created on the first onItemClick or onTransitBill and reused afterwards; detail and transit
     * handling is delegated to it.
     */
    private BaseFragmentFinishBill mFragment;
    public ViewHasReceivedWaitGrab(Context context, View uView, View listLoading){
        mContext=context;
        mPgListLoading=listLoading;
        // init runs before the loaders exist; this works because the adapter callbacks that use
        // mHttpLoader and mBillLoader only fire on user taps.
        init(context);
        mHttpLoader=new BillHttpLoader(mContext,listLoading);
        mBillLoader=new BillLoader(mContext,listLoading);

    }

    public void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the caller must attach mView to its own container.
        mView = inflater.inflate(R.layout.viewpager_child_layout, null);

        //快速回顶部
        mibToTop = (ImageButton) mView.findViewById(R.id.ib_fast_key);
        mibToTop.setImageResource(R.drawable.top);
        mibToTop.setVisibility(View.GONE);
        //无数据时显示的View
        mtv_no_data=mView.findViewById(R.id.rl_empty);
        //下拉刷新套件
        mPullRefreshRecyclerView=(PullToRefreshRecyclerView) mView.findViewById(R.id.refresh_list_contianer);
        // Pulling down calls onPullDownToRefresh (reload from position 0); pulling up calls
        // onPullUpToRefresh (append the next page).
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);            //设为上拉下拉两用
        mPullRefreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView=mPullRefreshRecyclerView.getRefreshableView();
        mlayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mlayoutManager);
        // 创建适配器，并且设置
        mGson=new Gson();
        // Anonymous subclass that forwards each adapter event to this class; both item-click
        // events share onItemClick, while the two operate events go to separate status switches.
        myAdapter =new AdapterHasGrabViewBeehive(mContext, mlistData){
            @Override
            public void onTransitBill(HasGrabBillInfoBean packInfo) {
                 ViewHasReceivedWaitGrab.this.onTransitBill(packInfo);
            }

            @Override
            public void onPickOrSend(HasGrabBillInfoBean billInfoBean) {
                ViewHasReceivedWaitGrab.this.onPickOrSend(billInfoBean);
            }

            @Override
            public void onItemClick(HasGrabBillInfoBean packInfo) {
                ViewHasReceivedWaitGrab.this.onItemClick(packInfo);

            }

            @Override
            public void onItemOperate(HasGrabBillInfoBean packInfo) {
                /**
                 * 取件与送件一体
                 */
                ViewHasReceivedWaitGrab.this.onBeginPickOrSend(packInfo);
            }

            @Override
            public void onItemClickBeeHive(HasGrabBillInfoBean billInfoBean) {
                ViewHasReceivedWaitGrab.this.onItemClick(billInfoBean);
            }

            @Override
            public void onItemOperateBeeHive(HasGrabBillInfoBean billInfoBean) {
                /**
                 * 蜂巢
                 */
                ViewHasReceivedWaitGrab.this.onItemOperateBeeHive(billInfoBean);
            }
        };

        mRecyclerView.setAdapter(myAdapter);

        //监听事件
        mibToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls only when rows exist, which avoids scrolling an empty list.
                if(mlistData.size()>0){
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });


    }


    /**
     * Rebinds all rows only when the flag really changes, so repeated calls with the same value
     * cost nothing.
     */
    public void setIsEnabled(boolean isEnable){
        if(myAdapter!=null&&myAdapter.getIsEnabled()!=isEnable){
            myAdapter.setIsEnabled(isEnable);
            myAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Both onItemClick and onTransitBill create the fragment in the same way, so whichever runs
     * first builds it with mode 2.
     */
    public void onItemClick(final HasGrabBillInfoBean bean) {
        if(mFragment==null){
            mFragment=new FragmentFinishedOrCancel();
            mFragment.init(mContext,mPgListLoading,2);
        }
        mFragment.onBillListItemClick(bean);
    }
    public void onTransitBill(HasGrabBillInfoBean bean) {
        if(mFragment==null){
            mFragment=new FragmentFinishedOrCancel();
            mFragment.init(mContext,mPgListLoading,2);
        }
        mFragment.onTransitBill(bean,this);
    }
    /**
     * The bill that was in use when the scanner was last launched; it is set only after camera
     * permission is granted and is read back through getPack.
     */
    HasGrabBillInfoBean packInfoScan;
    /**
     * Older status flow: 5 starts pickup and becomes 20, 20 completes pickup and becomes 6, and 6
     * confirms receipt and becomes 7. Any other status does nothing. The local status changes only
     * when returnCode is 0, failures are ignored, and no list reload is requested.
     */
    private void onPickOrSend(final HasGrabBillInfoBean bean) {

        switch (bean.currentStatus){
            case 5:
                mHttpLoader.beginPickup(bean, new BaseHttpLoader.CallBack<ShopBillResultBean>() {
                    @Override
                    public void onSuccess(ShopBillResultBean baseResponse) {
                        if(baseResponse.returnCode==0){
                            bean.currentStatus= 20;
                            myAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(ShopBillResultBean baseResponse) {

                    }
                });
                break;
            case 6:
                mHttpLoader.confirmReceive(bean, new BaseHttpLoader.CallBack<ShopBillResultBean>() {
                    @Override
                    public void onSuccess(ShopBillResultBean baseResponse) {
                        if(baseResponse.returnCode==0){
                            bean.currentStatus= 7;
                            // A confirmed bill leaves this list at once, without a server reload;
                            // remove works on equals against the element stored in mlistData.
                            mlistData.remove(bean);
                            myAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(ShopBillResultBean baseResponse) {

                    }
                });
                break;
            case 20:
                mHttpLoader.completePickup(bean, new BaseHttpLoader.CallBack<ShopBillResultBean>() {
                    @Override
                    public void onSuccess(ShopBillResultBean baseResponse) {
                        if(baseResponse.returnCode==0){
                            bean.currentStatus= 6;
                            myAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(ShopBillResultBean baseResponse) {

                    }
                });
                break;
        }
    }

    /**
     * Main status switch. 203 starts pickup; 204 and 601 go to the scanner (request code 223) when
     * sourceType is 3 and to the detail screen otherwise; 205 and 600 only show a hint; 206 and
     * 602 start delivery; 209 completes delivery; 210 scans for authorisation. Every other status
     * opens the bill through onItemClick.
     */
    private void onBeginPickOrSend(final HasGrabBillInfoBean packInfo) {
        switch (packInfo.currentStatus){
            case 203:
                mBillLoader.beginPickup(packInfo.packId, true, createCallback(packInfo));
                break;
            case 204:
            case 601:
                if(packInfo.sourceType==3){
                    scan_code(packInfo, 223);
                } else {
                    query_bill_detail(packInfo);
                }
                break;
            case 205:
            case 600:
                if(packInfo.currentStatus==600){
                    MyToast.showToast(mContext.getString(R.string.paying_hint_go_load_box));
                } else {
                    MyToast.showToast(mContext.getString(R.string.paying_hint_delivering));
                }
                break;
            case 206:
            case 602:
                mBillLoader.beginDeiver(packInfo.packId, true, createCallback(packInfo));
                break;
            case 209:
                mBillLoader.completeDeiver(packInfo.packId, true, createCallback(packInfo));
                break;
            case 210:
                scan_code(packInfo,SCAN_CODE_AUTH);
                break;
            default:
                onItemClick(packInfo);
                break;
        }
    }
    /**
     * Like onBeginPickOrSend but covers fewer statuses. 204 always fetches details whatever the
     * sourceType, 205 shows a different hint, and 250 asks for confirmation before completing
     * delivery.
     */
    private void onItemOperateBeeHive(HasGrabBillInfoBean billInfoBean) {
        switch (billInfoBean.currentStatus){
            case 203:
                mBillLoader.beginPickup(billInfoBean.packId, true, createCallback(billInfoBean));
                break;
            case 204:
                query_bill_detail(billInfoBean);
                break;
            case 205:
                MyToast.showToast(mContext.getString(R.string.paying_hint_to_point));
                break;
            case 206:
                mBillLoader.beginDeiver(billInfoBean.packId, true, createCallback(billInfoBean));
                break;
            case 210:
                scan_code(billInfoBean,SCAN_CODE_AUTH);
                break;
            case 250:
                showEndCourierArrive(billInfoBean);
                break;
            default:
                onItemClick(billInfoBean);
                break;
        }
    }

    private BillLoader mBillLoader;
    private BillHttpLoader mHttpLoader;
    /**
     * Returns the bill chosen in scan_code, so code that handles the scanner result can tell which
     * bill it belongs to; it is null until a scan has been started.
     */
    public HasGrabBillInfoBean getPack(){
        return packInfoScan;
    }

    /**
     * mContext must be a BaseActivity, because the casts here would otherwise throw. The result
     * comes back to that activity's onActivityResult under the given request code, for example 555
     * for authorisation or 223 for scan-to-pick.
     */
    private void scan_code(final HasGrabBillInfoBean packInfo, final int code){
        ((BaseActivity)mContext).checkPermission(((BaseActivity)mContext).mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                packInfoScan=packInfo;
                Intent intent = new Intent(mContext,
                        ToolsCaptureActivity.class);
                // Tells the scanner where the scan started from: 1 for the SCAN_CODE_AUTH request
                // and 3 for any other code, such as 223.
                intent.putExtra("scan_from_page",code==SCAN_CODE_AUTH?1:3);
                ((BaseActivity)mContext).startActivityForResult(intent, code);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraDialog(mContext);
            }
        });
    }

    /**
     * Loads fresh details and opens a screen picked by the status of the bill that was passed in,
     * not of the fetched bean. For example, createCallback sets status 204 first, so
     * ActivityPickUpFinishNew opens. For any status other than 204 or 601, no screen opens.
     */
    private void query_bill_detail(final HasGrabBillInfoBean packInfo) {
        mBillLoader.queryBillDetail(packInfo.packId, true, new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
            @Override
            public void onSuccess(HasGrabBillInfoBean bean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("pack_info", bean);
                Intent intent = null;
                if (packInfo.currentStatus == 204) {
                    intent=new Intent(mContext, ActivityPickUpFinishNew.class);
                } else if ( packInfo.currentStatus == 601) {
                    intent=new Intent(mContext, ActivityPickUpDirectLoadBox.class);
                }
                // pack_type is written into the bundle after the intent is chosen, so both screens
                // receive 33.
                bundle.putInt("pack_type",33);
                if(intent!=null){
                    intent.putExtra("bill_bundle", bundle);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onFailed(HasGrabBillInfoBean hasGrabBillInfoBean) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shared result handler for loader actions. Every success forces a reload that skips the
     * throttle. After a successful start of pickup (203), the bill is set to 204 locally and goes
     * straight to scanning or to the detail screen, just as a tap on a 204 bill would.
     */
    private BaseHttpLoader.CallBack2<BaseResponse> createCallback(HasGrabBillInfoBean packInfo) {
        return new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                query_bill_list_refreshing(true);
                if(packInfo.currentStatus== 203){
                    packInfo.currentStatus= 204;
                    if(packInfo.sourceType==3){
                        scan_code(packInfo, 223);
                    } else {
                        query_bill_detail(packInfo);
                    }
                }
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                // 9001 produces a hint to move closer to the recipient's address before confirming
                // delivery; other failure codes get no message here.
                if(baseResponse.returnCode==9001){
                    MyToast.showToast(mContext, "请离收件地再近一点确认送达。");
                }
            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * The right button completes delivery using the billId of the first entry in packInfo.list
     * rather than packId; when that list is null or empty, confirming does nothing.
     */
    private void showEndCourierArrive(final HasGrabBillInfoBean packInfo) {
                new DialogUtils(mContext,2).setDialogParams(true, false)
                        .setTitle("送达").setHint("确定订单已送达？")
                        .setBtnLeftText("取消").setBtnRightText("确定")
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                if(packInfo!=null&&packInfo.list!=null&&packInfo.list.size()>0){
                                    mBillLoader.completeDeiver(packInfo.list.get(0).billId, true, createCallback(packInfo));
                                }
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        }).show();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView){
        // Goes through the throttled overload, so a second pull within 2000 ms of the last
        // successful query only stops the spinner.
        query_bill_list_refreshing();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        query_bill_list_loading();
    }

    public void query_bill_list_loading() {
        // startPos is the current list size. With 10 rows loaded, the request asks for rows 10 to
        // 19, and dealWithResult appends them because the tag is LOADING_BILL.
        boolean isEnableRefresh = System.currentTimeMillis() - mLastRefreshTime > 2000;
        if (isEnableRefresh) {
            String curBody = String.format("{\n" +
                            "\t\"interface\":\"query_bills_courier\",\n" +
                            "\t\"status\":%d,\n" +
                            "\t\"startPos\":%d,\n" +
                            "\t\"maxCount\":%d\n" +
                            "}\n",
                    1, mlistData.size(), MAX_COUNT);
            new TaskHttpPost(mContext,curBody, null, null,
                    new PostCallBackImpl(LOADING_BILL)).execute();
        } else{
            // A throttled request sends nothing, so the pull animation has to be ended here or it
            // keeps spinning.
            if(mPullRefreshRecyclerView!=null){
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        }

    }

    /**
     * 刷新订单列表
     */
    public void query_bill_list_refreshing() {
        // Throttled entry point used for pull-down; it passes true only if more than 2000 ms have
        // passed since the last successful query.
        boolean isEnableRefresh = System.currentTimeMillis() - mLastRefreshTime > 2000;
        query_bill_list_refreshing(isEnableRefresh);
    }
    /**
     * Callers can force the reload by passing true, as createCallback does after an action.
     * startPos is 0 and the tag is REFRESH_BILL, so the list is replaced rather than extended.
     */
    public void query_bill_list_refreshing(boolean isEnableRefresh) {
        if (isEnableRefresh) {
            String curBody = String.format("{\n" +
                            "\t\"interface\":\"query_bills_courier\",\n" +
                            "\t\"status\":%d,\n" +
                            "\t\"startPos\":%d,\n" +
                            "\t\"maxCount\":%d\n" +
                            "}\n",
                    1, 0, MAX_COUNT);
            new TaskHttpPost(mContext,curBody, null, null,
                    new PostCallBackImpl(REFRESH_BILL)).execute();
        } else{
            if(mPullRefreshRecyclerView!=null){
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        }

    }
    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. onSuccess saves
     * the body and sends the tag as Message.what, so dealWithResult runs on that thread no matter
     * which thread delivered the response.
     */
    class PostCallBackImpl extends Handler implements PostCallBack {
        String response =null;
        int tag=-1;
        public PostCallBackImpl(int tag){
            this.tag=tag;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dealWithResult(msg.what,response);
        }

        @Override
        public void onSuccess(String response) {
            this.response =response;
            sendEmptyMessage(tag);
        }
    }
    //处理查询结果
    private void dealWithResult(int tag, String response) {
        // Handles one query result. A missing tag or body only shows the empty view. returnCode 0
        // records the time, clears the list on refresh, and then appends each parsed item. Error
        // 1004 clears the list on refresh, and any other error shows a toast. The spinner and
        // empty view are updated in every case.
        if(mlistData==null){
            mlistData=new ArrayList<HasGrabBillInfoBean>();
        }
        if(mContext==null){
            return;
        }
        if(tag == -1 || response == null){
            if(mlistData.size() == 0 && mtv_no_data != null){
                mtv_no_data.setVisibility(View.VISIBLE);
            }
        }else{
            //解析返回的Json列表
            try {
                JSONObject jsonObject = new JSONObject(response);
                if(jsonObject.getInt("returnCode")==0){
                    mLastRefreshTime= System.currentTimeMillis();
                    if(tag==REFRESH_BILL){
                        mlistData.clear();
                    }
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for(int i=0;i<jsonArray.length();i++){
                            // Each array element is turned back into a JSON string and parsed by
                            // Gson into a bean.
                            HasGrabBillInfoBean bean=mGson.fromJson(jsonArray.get(i).toString(), HasGrabBillInfoBean.class);
                            mlistData.add(bean);
                        }
                }else{
                    // 1004 clears the list only on a refresh; during a next-page load it falls
                    // through to the error toast.
                    if(jsonObject.getInt("returnCode")==1004 && tag==REFRESH_BILL){
                        mlistData.clear();
                    }else{
                        Toast.makeText(mContext, "查询失败："+jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // If parsing fails partway, the items parsed before the failure stay in the list
                // and are still shown.
                e.printStackTrace();
            }
            if(myAdapter != null){
                myAdapter.notifyDataSetChanged();
            }

        }
        // Runs for every result, successful or not, so the pull-to-refresh animation always stops.
        if(mPullRefreshRecyclerView != null){
            mPullRefreshRecyclerView.onRefreshComplete();
        }
        if(mtv_no_data != null){
            if(mlistData.size() == 0){
                mtv_no_data.setVisibility(View.VISIBLE);
            }else{
                mtv_no_data.setVisibility(View.GONE);
            }
        }
    }

}
