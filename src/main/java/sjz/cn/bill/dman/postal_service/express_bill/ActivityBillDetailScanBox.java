/*
 * Shows the details of one item in a scanned pack and lets the courier receive the whole pack.
 * onCreate binds the views with ButterKnife and builds both loaders around the shared progress
 * view. initData then reads the pack and the chosen item index from the launching Intent.
 * dealwithResult checks that data and calls showData, which fills in sender, receiver, the action
 * timeline, the box code, the image and the pack's item list. Tapping an item opens
 * ActivityPointEBillDetail for that index; a successful receive shows a dialog, and dismissing it
 * closes the screen.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.ui.ListViewForScrollView;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;
import sjz.cn.bill.dman.zero_deliveryman.adapter.ActionInfoAdapter;
import sjz.cn.bill.dman.zero_deliveryman.adapter.PackBoxAdapter;
import sjz.cn.bill.dman.zero_deliveryman.model.ActionInfo;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillPackInfo;

public class ActivityBillDetailScanBox extends BaseActivity {
    View mllPrsContent;
    TextView tvSenderNamePhone2;
    TextView tvSenderAddress2;

    TextView tvReceiverNamePhone2;
    TextView tvReceiverAddress2;
    ListViewForScrollView mListView;
    View progress;
    PullToRefreshScrollView mPrsv;
    TextView tvPackTitle;
    TextView tvBoxCode;


    List<ActionInfo> mListActionTime;
    ActionInfoAdapter mActionTimeAdapter;
    private PostHttpLoader postHttpLoader;
    private BillLoader billLoader;

    /**
     * Whole pack taken from the Intent (or from a later query); its list holds the items and
     * actionList the timeline.
     */
    EBillPackInfo mEBillPackInfo;
    /**
     * Item at mShowEBillIndex; stays null until dealwithResult accepts the data, which
     * onClickBoxPic relies on.
     */
    private EBillPackInfo.EBillDetailInfo mEBillDetailInfo;
    private int mCurPageRotue = 1;
    /**
     * Index into mEBillPackInfo.list of the item to show; defaults to 0 when the extra is missing.
     */
    private int mShowEBillIndex = 0;
    RelativeLayoutFSBoxImage mrlGoodsImageContent;
    private PackBoxAdapter packBoxAdapter;
    ListViewForScrollView listViewBox;
    private List<EBillPackInfo.EBillDetailInfo> listDataPackBox;

    /**
     * Both ids default to 0; they are passed on to item detail screens and used by
     * queryPointBillDetail.
     */
    private int mNodalpointPackId;
    private int mNodalpointBillId;
    View llArrive;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail_scan_box_arrive);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first, because it injects progress; the loaders would
        // otherwise get a null view.
        postHttpLoader = new PostHttpLoader(this, progress);
        billLoader = new BillLoader(this, progress);
        initData();

    }

    public void onBack(View view){
        this.finish();
    }
    public void receiveBillpack(View view){
        // Receives the pack by its nodalpointBillPackId; success goes straight to the confirmation
        // dialog.
        billLoader.receiveBillpackNodalpoint(mEBillPackInfo.nodalpointBillPackId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                showPickupDlg();
            }

            @Override
            public void onFailed(BaseResponse result) {
                // Return codes 90, 29 and 1017 each get their own message, 1017 prefers the
                // server's errInfo when present, and any other code asks the user to retry.
                if(result.returnCode == 90) {
                    MyToast.showToast(ActivityBillDetailScanBox.this.mBaseContext,"收取失败，必须在同一行政区域的网点才能收取");
                }else if(result.returnCode == 29) {
                    MyToast.showToast(ActivityBillDetailScanBox.this.mBaseContext,"订单状态错误，不可收取");
                }
                else if(result.returnCode == 1017) {
                    MyToast.showToast(TextUtils.isEmpty(result.errInfo) ? "快盆包已经在自己的网点下，请不要重复收取" : result.errInfo);
                }
                else {
                    MyToast.showToast(ActivityBillDetailScanBox.this.mBaseContext,"请重试");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }
    public void onClickBoxPic(View view){
        // Ignored until an item has been selected, so a tap before data is shown does nothing.
        if (mEBillDetailInfo == null) {
            return;
        }
        Utils.showBigImage(ActivityBillDetailScanBox.this, Utils.getAbsoluteURL(mEBillDetailInfo.customsLockPath1));
    }

    private void initData() {
        mPrsv = (PullToRefreshScrollView) findViewById(R.id.pr_sv);
        // Pulling is turned off, so the scroll view only scrolls.
        mPrsv.setMode(PullToRefreshBase.Mode.DISABLED);

        final Intent intent = this.getIntent();
        mCurPageRotue = intent.getIntExtra("from_some_page_to_ebilldetail", 1);
        mShowEBillIndex = intent.getIntExtra("page_to_ebilldetail_child_index",0);
        mNodalpointPackId = intent.getIntExtra("nodalpointpackid",0);
        mNodalpointBillId = intent.getIntExtra("nodalpointbillid",0);
        // The cast yields null when the extra is absent; dealwithResult treats that as bad data.
        mEBillPackInfo = (EBillPackInfo)intent.getSerializableExtra("from_some_page_to_ebilldetail_with_data");
        dealwithResult(mEBillPackInfo);
    }

    private void dealwithResult(EBillPackInfo eBillPackInfo) {
        mEBillPackInfo = eBillPackInfo;
        // Rejects a null pack, a null or empty list, or an index past the end: with 2 items, index
        // 2 fails and index 1 passes. It returns after finish so showData never runs with a null
        // item.
        if (mEBillPackInfo == null || mEBillPackInfo.list == null || mEBillPackInfo.list.size() <= 0 || mEBillPackInfo.list.size() <= mShowEBillIndex) {
            MyToast.showToast("数据错误");
            finish();
            return;
        }
        mEBillDetailInfo = mEBillPackInfo.list.get(mShowEBillIndex);
        showData();
    }

    private void showData() {
        // Phone numbers are masked by Utils.setPhoneSecret before display.
        tvSenderNamePhone2.setText(mEBillDetailInfo.senderName + "  " + Utils.setPhoneSecret(mEBillDetailInfo.senderPhoneNumber));

        // Address is the formatted province/city/area/detail, followed by the raw address and then
        // the user's own input, joined with nothing between them.
        String sender = BillUtils.formatCompleteDetailAddress(mEBillDetailInfo.sourceProvince,mEBillDetailInfo.sourceCity,mEBillDetailInfo.sourceArea,mEBillDetailInfo.getSourceAddressDetail()) + mEBillDetailInfo.getSourceAddress()+mEBillDetailInfo.getSourceAddressUserInput();
        tvSenderAddress2.setText(sender);

        tvReceiverNamePhone2.setText(mEBillDetailInfo.receiverName + "  " + Utils.setPhoneSecret(mEBillDetailInfo.receiverPhoneNumber));

        String receiver = BillUtils.formatCompleteDetailAddress(mEBillDetailInfo.targetProvince,mEBillDetailInfo.targetCity,mEBillDetailInfo.targetArea,mEBillDetailInfo.getTargetAddressDetail()) + mEBillDetailInfo.getTargetAddress()+mEBillDetailInfo.getTargetAddressUserInput();
        tvReceiverAddress2.setText(receiver);

        mListActionTime = mEBillPackInfo.actionList;
        // The adapter is created once; on a later call, such as after a re-query, it gets the new
        // list and is told to redraw.
        if (mActionTimeAdapter == null) {
            mActionTimeAdapter = new ActionInfoAdapter(this, mListActionTime);
            mListView.setAdapter(mActionTimeAdapter);
        } else {
            mActionTimeAdapter.setListData(mListActionTime);
            mActionTimeAdapter.notifyDataSetChanged();
        }

        // Bottom bar appears only when the courier can still take the pack and it is not already
        // at the current nodal point; otherwise the bar is hidden and the content container's
        // padding is set to zero.
        if(mEBillPackInfo.isCanArriveByCourier()&&!mEBillPackInfo.isCurNodalpoint()){
            llArrive.setVisibility(View.VISIBLE);
        }else{
            llArrive.setVisibility(View.GONE);
            mllPrsContent.setPadding(0, 0, 0, 0);
        }


        // Title shows the item count in red via Html.fromHtml; a pack with 3 items renders the
        // number 3 in red.
        tvPackTitle.setText(Html.fromHtml(String.format("物品信息(<font color='#F14845'>%d</font>)",mEBillPackInfo.list.size())));
        Label boxLabel = mEBillDetailInfo.getBoxLabel();
        // Text is cleared when there is no label, so a re-shown item never keeps the previous box
        // code.
        if(boxLabel != null) {
            tvBoxCode.setText(boxLabel.zipCode+"  "+boxLabel.specsType);
        }else{
            tvBoxCode.setText("");
        }



        // Same customsLockPath1 image that onClickBoxPic opens full-size.
        Glide.with(this).load(Utils.getAbsoluteURL(mEBillDetailInfo.customsLockPath1)).into(mrlGoodsImageContent.getImageView());

        // Item list adapter and click handler are set only on the first call; later calls keep the
        // first listDataPackBox.
        if(packBoxAdapter==null) {
            listDataPackBox = mEBillPackInfo.list;
            packBoxAdapter = new PackBoxAdapter(ActivityBillDetailScanBox.this, listDataPackBox);
            listViewBox.setAdapter(packBoxAdapter);
            listViewBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the tapped item with route 2, its position as the child index, and the
                    // same two ids.
                    Intent i = new Intent(ActivityBillDetailScanBox.this, ActivityPointEBillDetail.class);
                    i.putExtra("from_some_page_to_ebilldetail", 2);
                    i.putExtra("page_to_ebilldetail_child_index", position);
                    i.putExtra("nodalpointbillid", mNodalpointBillId);
                    i.putExtra("nodalpointpackid",mNodalpointPackId);
                    ActivityBillDetailScanBox.this.startActivity(i);
                }
            });
        }

    }

    private void showPickupDlg(){
        // Dismissing the dialog by any means finishes this screen, so the user returns after
        // confirming.
        DialogUtils dialogUtils = new DialogUtils(ActivityBillDetailScanBox.this, 1);
            dialogUtils.setTitle("温馨提示")
                    .setHint("收取成功，收取快盆后，请取出快令进行派送，快盆留在网点，以便回收，谢谢")
                    .setBtnOkText("我知道了")
                    .setDialogParams(true, false)
                    .setDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ActivityBillDetailScanBox.this.finish();
                        }
                    })
                    .show();
    }

    private void queryPointBillDetail(){
        // Fetches the pack again by both ids; both callbacks end the refresh indicator first, and
        // a returnCode of 0 re-runs dealwithResult to redraw the views.
        postHttpLoader.queryNPointBillDetail(mNodalpointPackId, mNodalpointBillId, new BaseHttpLoader.CallBack<EBillPackInfo>()  {
            @Override
            public void onSuccess(EBillPackInfo result) {
                mPrsv.onRefreshComplete();
                if (result.returnCode == 0) {
                    dealwithResult(result);
                } else {
                    MyToast.showToast("查询失败");
                }
            }

            @Override
            public void onFailed(EBillPackInfo result) {
                mPrsv.onRefreshComplete();
                MyToast.showToast("查询失败，请重试");
            }

        });
    }

}
