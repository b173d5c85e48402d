/*
 * Shows a paged list of boxes for one company, a header row of per-spec totals, a company chooser
 * and an "all / received by me" filter popup, and also handles box QR scans. On first load
 * mCurCompany is null, so queryData calls query_child_company_by_userId, which picks the first
 * returned company and calls queryData again. queryData sends the request built by
 * generateRequest, and dealwithresult merges the response into mlistData, mTotalData and the
 * mStartPos paging offset. Scanning goes onPickupBox, then the scanner activity, then
 * onActivityResult, which posts the code and chooses an action by returnCode.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackOperation;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.packorgather.activity.ActivityPackInfo;
import sjz.cn.bill.dman.postal_service.model.CompanyInfo;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.adapter.MyPickBoxListAdapter;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

public class FragmentBranchBox extends FragmentViewPager implements View.OnClickListener {

    /**
     * Header row holding one total view per spec; generateView fills it and resetTotalInfo empties
     * it.
     */
    LinearLayout mParentView;
    /**
     * Inner width of mParentView (measured width minus horizontal padding); it stays 0 until the
     * first global layout measures it, and is then cached.
     */
    private int mParentWidth;
    /**
     * Sum of the measured widths of all total views in the header; it is reset to 0 on every
     * rebuild so spacing uses only the current children.
     */
    private int mChildsWidth;
    RelativeLayout mrlChooseUserType;
    TextView mtvQueryTime;
    RelativeLayout mrlShowType;
    TextView mtvShowType;
    RelativeLayout mrlQueryCompany;
    TextView mtvQueryCompany;

    PopupWindow mPopupWindow;

    protected RecyclerView.Adapter myAdapter;
    private View mViewBottomLayout;

    /**
     * Request codes that onActivityResult uses to tell the scanner, company chooser and
     * pack-detail results apart.
     */
    private final int SCAN_CODE_RECEIVE_BOX = 223;
    private final int CHOOSE_COMPANY = 224;
    private final int REQUEST_CODE_OPERATE = 225;
    /**
     * Rows shown by the adapter; a mode-0 load replaces them and any other mode appends a page.
     */
    protected List<BoxProductionBean> mlistData = new ArrayList<>();
    //最后刷新时间
    private long mLastRefreshTime = 0;
    /**
     * Offset for the next page, equal to the number of rows loaded since the last mode-0 load.
     */
    private int mStartPos = 0;



    /**
     * Button label for showOperatinDlg ("got it").
     */
    String confirmString = "我知道了";
    /**
     * 0 means "全部" (all), and generateRequest then sends companyId; 1 means "我收取的" (received by
     * me), and the request omits companyId.
     */
    private int showType = 0;
    private final String showTypeAll = "全部";
    private final String showTypeMine = "我收取的";
    Gson mGson = new Gson();
    /**
     * Companies returned by query_child_company_by_userid, appended in response order.
     */
    List<CompanyInfo> mListCompanys = new ArrayList<>();
    /**
     * Company being queried; while it is null, queryData fetches the company list instead of
     * boxes.
     */
    CompanyInfo mCurCompany = null;
    /**
     * Company flagged myCompany == 1 in the company list; if several are flagged, the last one
     * wins. The filter row is only shown for this company.
     */
    CompanyInfo mineCompany = null;
    /**
     * Totals from the last mode-0 response, with the pack count first when present, then one entry
     * per box spec.
     */
    List<BoxSpecsInfoBean> mTotalData = new ArrayList<>();
    /**
     * Count TextViews of the header, index-aligned with mTotalData because generateView adds one
     * per bean in order.
     */
    private List<TextView> mListTexts = new ArrayList<>();

    /**
     * Mode.BOTH enables pull-down refresh and pull-up paging. A row tap opens ActivityPackInfo
     * with type 1 and the row bean; an OK result comes back as REQUEST_CODE_OPERATE and reloads
     * the first page.
     */
    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, final RecyclerView recycleView) {
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        myAdapter = new MyPickBoxListAdapter(mContext, mlistData, new MyPickBoxListAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes mlistData directly, which works because the adapter wraps
                // this same list instance and dealwithresult only changes it in place with clear
                // and addAll.
                BoxProductionBean bean = mlistData.get(position);

                Intent intent = new Intent(mContext, ActivityPackInfo.class);
                intent.putExtra("type", 1);
                intent.putExtra("data", bean);
                FragmentBranchBox.this.startActivityForResult(intent, REQUEST_CODE_OPERATE);

            }
        });
        recycleView.setAdapter(myAdapter);
    }

    /**
     * Inflates the filter header into mFlReservePlace. The time row is hidden; the show-type and
     * company rows route their clicks to onClick(View).
     */
    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_post_admin_allbox_title_new, null);
        mParentView = (LinearLayout) rootView.findViewById(R.id.in_title);
        mrlChooseUserType = (RelativeLayout) rootView.findViewById(R.id.rl_query_time);
        mrlShowType = (RelativeLayout) rootView.findViewById(R.id.rl_show_count_type);
        mrlQueryCompany = (RelativeLayout) rootView.findViewById(R.id.rl_choose_company);
        mtvQueryTime = (TextView) rootView.findViewById(R.id.tv_time);
        mtvShowType = (TextView) rootView.findViewById(R.id.tv_count_type);
        mtvShowType.setText("全部");
        mtvQueryCompany = (TextView) rootView.findViewById(R.id.tv_company);

        mrlChooseUserType.setVisibility(View.GONE);

        mrlShowType.setOnClickListener(this);
        mrlQueryCompany.setOnClickListener(this);

        FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFlReservePlace.addView(rootView, slp);
    }

    /**
     * The first mode-0 query finds no company yet, so it goes through the company lookup before
     * any boxes are fetched.
     */
    @Override
    public void initData() {
        mFlReservePlace.setVisibility(View.VISIBLE);
        queryData(0,true);
    }

    /**
     * Rebuilds the totals header. Spacing needs the parent's width, which is 0 before the first
     * layout pass, so the first call defers setLayout to a one-shot global layout listener and
     * later calls reuse the cached width.
     */
    private void initTotalData() {
        resetTotalInfo();
        generateView(mParentView, mTotalData, mListTexts);
        // Index i is valid in both lists because generateView added exactly one TextView per
        // mTotalData entry.
        for (int i = 0; i < mListTexts.size(); i++) {
            mListTexts.get(i).setText("" + mTotalData.get(i).getBoxCount());
        }
        if (mParentWidth == 0) {
            ViewTreeObserver vto = mParentView.getViewTreeObserver();
            final ViewTreeObserver vto2 = vto;
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener makes it fire once. The isAlive check matters because
                    // calling remove on a dead ViewTreeObserver throws IllegalStateException.
                    if (vto2.isAlive()) {
                        vto2.removeGlobalOnLayoutListener(this);
                    }
                    // Example: a measured width of 1080 with 24px padding on each side gives
                    // mParentWidth 1032.
                    mParentWidth = mParentView.getMeasuredWidth() - mParentView.getPaddingLeft() - mParentView.getPaddingRight();
                    setLayout(mParentView, mParentWidth, mChildsWidth);
                }
            });
        } else {
            setLayout(mParentView, mParentWidth, mChildsWidth);
        }

    }

    private void resetTotalInfo() {
        mParentView.removeAllViews();
        mListTexts.clear();
        mChildsWidth = 0;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED in both dimensions, so each item reports its natural width.
     * That width is added to mChildsWidth for setLayout's spacing.
     */
    private void generateView(LinearLayout viewGroup, List<BoxSpecsInfoBean> statelist, List<TextView> listTexts) {

        for (int i = 0; i < statelist.size(); i++) {
            BoxSpecsInfoBean bean = statelist.get(i);
            MyBoxTotalView view = new MyBoxTotalView(mContext, bean, false);

            View viewItem = view.getView();
            viewItem.measure(0, 0);
            mChildsWidth += viewItem.getMeasuredWidth();

            listTexts.add(view.getTextViewCount());
            viewGroup.addView(viewItem);
        }

    }

    /**
     * Spreads the parent's leftover width evenly as left margins on every child except the first.
     * Example: parent 1000, children 700, 4 children gives interval 300 / 3 = 100 for children 1
     * to 3. With one child no margin is set, and integer division drops any remainder (301 / 3 is
     * 100).
     */
    private void setLayout(LinearLayout viewGrou, int parentWidth, int childWidth) {
        int interval = 0;
        if (viewGrou.getChildCount() > 1) {
            interval = (parentWidth - childWidth) / (viewGrou.getChildCount() - 1);
            for (int i = 1; i < viewGrou.getChildCount(); i++) {
                View child = viewGrou.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.leftMargin = interval;
                child.setLayoutParams(params);
            }
        }

    }


    /**
     * Adds a bottom button labelled "扫描管理" (scan management) to mRootView, pinned to the bottom
     * with 20dp side and 18dp vertical margins; its click goes to onClick(View).
     */
    private void addPickupBoxView() {
        mViewBottomLayout = View.inflate(mContext, R.layout.zero_pickup_box_button, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView tv = (TextView) mViewBottomLayout.findViewById(R.id.tv_pick_up_box);
        tv.setText("扫描管理");
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin = Utils.dip2px(20);
        lp.topMargin = Utils.dip2px(18);
        lp.rightMargin = Utils.dip2px(20);
        lp.bottomMargin = Utils.dip2px(18);
        mRootView.addView(mViewBottomLayout, lp);
        mViewBottomLayout.setOnClickListener(this);
    }

    /**
     * Handles three results: a scanned code is posted and routed by returnCode, a chosen company
     * resets the filter and reloads, and an OK from the pack-detail page reloads the first page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_CODE_RECEIVE_BOX) {
            if (data != null && mContext != null) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    // Only result_type 1 is handled; other scan result types return without any
                    // message.
                    int type = bundle.getInt("result_type");
                    if (type != 1) {
                        return;
                    }
                    String barCode = bundle.getString("result_string");
                    // The raw scan text is normalised with getSjzScanCode and must pass
                    // isLegalBoxCode before any request is sent; otherwise a short error toast is
                    // shown.
                    barCode = Utils.getSjzScanCode(barCode);
                    if (!Utils.isLegalBoxCode(barCode)) {
                        Toast.makeText(mContext, getResources().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String map = new RequestBody().addParams("interface", "scan_qrcode_post")
                            .addParams("qrCode", barCode).getDataString();
                    new TaskHttpPost(mContext, map, null, null, new PostCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            // The request is asynchronous, so the context may be gone when it
                            // answers; the callback then does nothing.
                            if (mContext == null)
                                return;
                            if (result == null) {
                                Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            try {
                                JSONObject json = new JSONObject(result);
                                int rc = json.getInt("returnCode");
                                // Routing: 2000 and 2004 both open ActivityPackOperation with the
                                // parsed bean, built with flag true and false respectively, and
                                // add page_type_data when bean.mine is 0. The 4xxx codes, 2003 and
                                // 2007 show a one-button hint. The 9xxx codes tell the user to
                                // scan from the main page. 1017 shows the box's details, and any
                                // other code shows the generic scan error.
                                switch (rc) {
                                    case 2001:
                                        MyToast.showToast(mContext, "绑有订单");
                                        break;
                                    case 2000:
                                        ScanResultBean bean = new Gson().fromJson(result, ScanResultBean.class);
                                        Intent intent = new Intent(mContext, ActivityPackOperation.class);
                                        intent.putExtra("page_data", new PackItemBean(bean,true));
                                        if (bean.mine == 0)
                                            intent.putExtra("page_type_data", true);
                                        mContext.startActivity(intent);
                                        break;
                                    case 2004:
                                        bean = new Gson().fromJson(result, ScanResultBean.class);
                                        intent = new Intent(mContext, ActivityPackOperation.class);
                                        intent.putExtra("page_data", new PackItemBean(bean,false));
                                        if (bean.mine == 0)
                                            intent.putExtra("page_type_data", true);
                                        mContext.startActivity(intent);
                                        break;
                                    case 4511:
                                        showOperatinDlg("签收锁已被绑定", confirmString);
                                        break;
                                    case 4501:
                                        showOperatinDlg("海关锁已被绑定", confirmString);

                                        break;
                                    case 4512:
                                        showOperatinDlg("签收锁未出厂设置", confirmString);
                                        break;
                                    case 4513:
                                        showOperatinDlg("海关锁未质检", confirmString);

                                        break;
                                    case 4509:
                                        showOperatinDlg("物联码已被绑定", confirmString);
                                        break;
                                    case 9010:
                                    case 9100:
                                    case 9101:
                                    case 9108:
                                    case 9109:
                                        Utils.showTips(mContext, "该业务请前往主页扫描处理");
                                        break;
                                    case 2003:
                                        showOperatinDlg("快盒未质检", confirmString);
                                        break;
                                    case 2007:
                                        showOperatinDlg(getResources().getString(R.string.scan_code_errortips_error_box), confirmString);
                                        break;
                                    case 1017:
                                        // zipCode and specsType are optional in a 1017 response; a
                                        // missing one is shown as an empty string.
                                        String zipCode = "";
                                        String spec = "";
                                        if (json.has("zipCode")) {
                                            zipCode = json.getString("zipCode");
                                        }

                                        if (json.has("specsType")) {
                                            spec = json.getString("specsType");
                                        }
                                        showErrorBoxInfo(zipCode, spec, "无权查看该快盒订单");
                                        break;
                                    default:
                                        showOperatinDlg(getResources().getString(R.string.scan_error_qrcode), confirmString);
                                        break;
                                }

                            } catch (JSONException e) {
                                // A malformed response is only logged, so the user gets no
                                // feedback.
                                e.printStackTrace();
                            }

                        }
                    }).execute();
                }
            }
        } else if (requestCode == CHOOSE_COMPANY && resultCode == Activity.RESULT_OK) {
            // The chooser returns the selected company as the serializable "data" extra.
            CompanyInfo company = (CompanyInfo) data.getSerializableExtra("data");
            if (company != null) {
                mtvQueryCompany.setText(company.companyName);
                mCurCompany = company;
                // The filter only applies to the user's own company. For any other company, or
                // when no own company is known, it is forced back to "all" and the row is made
                // INVISIBLE, which keeps its space in the layout.
                if(mineCompany == null || mineCompany.id != company.id){
                    showType = 0;
                    mtvShowType.setText(showTypeAll);
                    mrlShowType.setVisibility(View.INVISIBLE);

                }else {
                    mrlShowType.setVisibility(View.VISIBLE);
                }
               // Resetting the throttle stops queryData from dropping this reload when the last
               // response came in under 2000 ms ago.
               mLastRefreshTime = 0;
               queryData(0,true);
            }

        }else if (requestCode == REQUEST_CODE_OPERATE && resultCode == Activity.RESULT_OK) {
            // mLastRefreshTime is not reset here, so if the previous response arrived within 2000
            // ms this reload is skipped.
            queryData(0,true);
        }
    }

    /**
     * Shows a modal hint with one message and a single button that dismisses it; it is built on
     * getActivity() rather than mContext.
     */
    private void showOperatinDlg(String content, String btnText) {
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_hint_need_confrim, null);
        TextView tvComfirm = (TextView) view.findViewById(R.id.tv_hint);
        tvComfirm.setText(content);
        tvComfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvComfirm.setText(btnText);
        view.findViewById(R.id.rl_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Utils.setDialogParams(getActivity(), dialog, view, true, false);
        dialog.show();
    }

    /**
     * Shows a box's zip code, spec and status; null arguments become empty text, or "无权操作" (no
     * permission) for the status.
     */
    public void showErrorBoxInfo(String zipCode, String spec, String status) {
        Dialog dialog = new Dialog(mContext, R.style.NotitleDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_scan_box_status, null);
        TextView tvSize = (TextView) view.findViewById(R.id.tv_box_size_vaule);
        TextView tvSpec = (TextView) view.findViewById(R.id.tv_box_specs_vaule);
        TextView tvStatus = (TextView) view.findViewById(R.id.tv_box_status_vaule);
        tvSize.setText(zipCode == null ? "" : zipCode);
        tvSpec.setText(spec == null ? "" : spec);
        tvStatus.setText(status == null ? "无权操作" : status);
        Button btnKnow = (Button) view.findViewById(R.id.btn_know);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Utils.setDialogParams(mContext, dialog, view, true, true);
        dialog.show();
    }

    /**
     * Mode 0 always asks for the first page; any other mode continues from mStartPos. Five rows
     * are requested each time. Example: after a first load of 5 rows mStartPos is 5, so the next
     * pull-up sends startPos 5.
     */
    private String generateRequest(int mode){
        int startPos;
        if(mode == 0){
            startPos = 0;
        }else{
            startPos = mStartPos;
        }
        RequestBody postData = new RequestBody().addParams("interface", "query_box_by_admin_post")
        .addParams("startPos", startPos)
                .addParams("maxCount", 5);

        // Only the "all" filter sends companyId; with showType 1 the request carries no company.
        if(showType == 0 ){
            postData.addParams("companyId", mCurCompany.id);

        }
        return  postData.getDataString();
    }

    /**
     * Parses the whole page before changing any state, so a JSONException leaves the current rows
     * and offset untouched. Mode 0 also rebuilds the totals, replaces the rows and resets the
     * offset.
     */
    private void  dealwithresult(int mode,JSONObject json){
        try{
            List<BoxProductionBean> refreshData = new ArrayList<>();
            JSONArray listData = json.getJSONArray("list");
            for(int i=0;i<listData.length();i++){
                BoxProductionBean item = mGson.fromJson(listData.get(i).toString(), BoxProductionBean.class);
                refreshData.add(item);
            }
            if(mode == 0){
                List<BoxSpecsInfoBean> dataSrc = new ArrayList<>();

                // The pack count, when present, becomes the first total and is labelled "包"
                // (pack), ahead of the per-spec counts.
                if(json.has("packCount")){
                    int packCount = json.getInt("packCount");
                    BoxSpecsInfoBean bean = new BoxSpecsInfoBean();
                    bean.boxCount = packCount;
                    bean.specsType = "包";
                    dataSrc.add(bean);
                }

                if(json.has("boxSpecsInfo")){
                    JSONArray array = json.getJSONArray("boxSpecsInfo");
                    for(int i=0;i<array.length();i++){
                        BoxSpecsInfoBean item = mGson.fromJson(array.get(i).toString(), BoxSpecsInfoBean.class);
                        dataSrc.add(item);
                    }
                }
                mTotalData.clear();
                mTotalData.addAll(dataSrc);
                // With no totals the old header views are left in place; checkViewShowType then
                // hides mParentView.
                if(mTotalData.size() > 0){
                    initTotalData();
                }
            }

            if(mode == 0) {
                mlistData.clear();
                mStartPos = 0;
            }

            mlistData.addAll(refreshData);
            // Example: mode 0 returns 5 rows, so mStartPos becomes 5; a paging call that returns 3
            // more moves it to 8.
            mStartPos += refreshData.size();
            myAdapter.notifyDataSetChanged();
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Runs after every query so the empty view and the header match the current data.
     * hideOrShowEmptyView gets true when rows exist, and the header is hidden when there are no
     * totals.
     */
    private void checkViewShowType() {

        if (mlistData != null && mlistData.size() > 0) {
            hideOrShowEmptyView(true);
        }else {
            hideOrShowEmptyView(false);
        }

        if(mTotalData != null && mTotalData.size() > 0) {
            mParentView.setVisibility(View.VISIBLE);
        }else {
            mParentView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the user's companies, takes the first as current and records the one flagged myCompany
     * == 1 as mineCompany. On returnCode 0 with an empty list, or on any other returnCode, it only
     * ends the refresh animation.
     */
    private void query_child_company_by_userId( ) {
        new TaskHttpPost(mContext, "{\"interface\":\"query_child_company_by_userid\"}",
                null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Toast.makeText(mContext, "查询错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int rc = json.getInt("returnCode");
                    if (rc == 0) {
                        JSONArray listCompanys = json.getJSONArray("list");
                        for (int i = 0; i < listCompanys.length(); i++) {
                            CompanyInfo info = mGson.fromJson(listCompanys.get(i).toString(), CompanyInfo.class);
                            mListCompanys.add(info);
                            if(i == 0){
                                mCurCompany = info;
                                // The first company's name goes into the header so the label
                                // matches the company being queried.
                                mtvQueryCompany.setText(mCurCompany.companyName);
                            }
                            if(info.myCompany == 1){
                                mineCompany = info;
                            }
                        }
                        // queryData is re-entered only if a first company was set above.
                        if (mCurCompany != null) {
                            queryData(0,true);
                        } else if (mPullRefreshRecyclerView != null) {
                            mPullRefreshRecyclerView.onRefreshComplete();
                        }
                    } else {
                        if (mPullRefreshRecyclerView != null) {
                            mPullRefreshRecyclerView.onRefreshComplete();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Entry point for all loads. Without a current company it defers to the company lookup, which
     * calls back here. A mode-0 refresh is dropped if the last response came in within 2000 ms,
     * but paging is never throttled. Example: a refresh at t is answered; a pull-down at t+1500
     * only ends the animation, and one at t+2500 proceeds.
     */
    @Override
    public void queryData(int mode, boolean isNeedHint) {
        if(mCurCompany== null){
            query_child_company_by_userId();
            return;
        }
        boolean canRefresh = System.currentTimeMillis() - mLastRefreshTime > 2000;
        if (!canRefresh && mode == 0) {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        // isNeedHint decides whether the shared progress view is shown while the request runs.
        View progressView = isNeedHint?mProgressView:null;

        new TaskHttpPost(mContext, generateRequest(mode), null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // The timestamp is set on every response, including a null one from a network
                // failure, so a failed load also starts the 2000 ms window.
                mLastRefreshTime = System.currentTimeMillis();
                if (mPullRefreshRecyclerView != null)
                    mPullRefreshRecyclerView.onRefreshComplete();

                if (mlistData == null) {
                    mlistData = new ArrayList<>();
                }
                if (mContext == null)
                    return;

                // Called before parsing so the empty view is updated even on the early
                // network-error return, and again at the end to reflect the new data.
                checkViewShowType();
                if (result == null) {
                    Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject json = new JSONObject(result);
                    int rc = json.getInt("returnCode");
                    if (rc == 0) {

                        dealwithresult(mode, json);

                    } else {
                        // A non-zero returnCode shows "查询失败" (query failed) and keeps the current
                        // rows.
                        Toast.makeText(mContext, "查询失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkViewShowType();
            }
        }).execute();
    }

    @Override
    public void  onClick(int pos){

    }

    /**
     * Handles clicks from the header rows, the filter popup items and the bottom button. Both
     * filter items dismiss the popup, set showType and its label, reset the throttle and reload
     * the first page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_receive_box:
                onPickupBox(v);
                break;
            case R.id.rl_show_count_type:
                chooseShowType(v);
                break;
            case R.id.tv_box_number:
                mPopupWindow.dismiss();
                mtvShowType.setText(showTypeAll);
                showType = 0;
                mLastRefreshTime = 0;
                queryData(0,true);
                break;
            case R.id.tv_used_times:
                mPopupWindow.dismiss();
                mtvShowType.setText(showTypeMine);
                showType = 1;
                mLastRefreshTime = 0;
                queryData(0,true);
                break;
            case R.id.rl_choose_company:
                // The current company is passed in so the chooser can start from it; the choice
                // comes back as CHOOSE_COMPANY.
                Intent intent = new Intent(getActivity(), ActivityChooseCompany.class);
                intent.putExtra("data",mCurCompany);
                startActivityForResult(intent, CHOOSE_COMPANY);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the filter popup once and reuses it. While it is open the host window is dimmed to
     * 0.62 alpha, and its dismiss listener restores full opacity. Item clicks go to onClick(View).
     */
    private void chooseShowType(View v) {
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_post_show_count_type, null);
            TextView numberView = (TextView) view.findViewById(R.id.tv_box_number);
            TextView typeView = (TextView) view.findViewById(R.id.tv_used_times);
            typeView.setText(showTypeMine);
            numberView.setText(showTypeAll);
            mPopupWindow = new PopupWindow(
                    view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowBackgroundAlpha(1.0f);
                }
            });
            numberView.setOnClickListener(this);
            typeView.setOnClickListener(this);

        }
        View contentView = mPopupWindow.getContentView();
        // The content is measured first because its measured width is needed for the offset before
        // the popup has ever been laid out.
        contentView.measure(makeDropDownMeasureSpec(mPopupWindow.getWidth()),
                makeDropDownMeasureSpec(mPopupWindow.getHeight()));
        // Puts the popup's right edge 4dp inside the anchor's right edge. Example: anchor 300px,
        // 4dp = 12px at density 3, popup 200px gives xOffset 88.
        final int xOffset = v.getMeasuredWidth() - Utils.dip2px(4) - contentView.getMeasuredWidth();
        mPopupWindow.showAsDropDown(v, xOffset, 0);
        setWindowBackgroundAlpha(0.62f);
    }

    /**
     * Turns a PopupWindow width or height into a MeasureSpec: WRAP_CONTENT becomes UNSPECIFIED,
     * and any other value is treated as an exact pixel size.
     */
    private int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }


    /**
     * Works only when the host is a BaseActivity, otherwise it does nothing. With camera
     * permission it opens the scanner with scan_from_page 1, whose result returns as
     * SCAN_CODE_RECEIVE_BOX; if permission is refused it shows the camera and storage dialog.
     */
    public void onPickupBox(View v) {//收取快盒
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity ba = (BaseActivity) activity;
            ba.checkPermission(ba.mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    //初始化二维码扫描参数
                    Intent intent = new Intent(mContext, ToolsCaptureActivity.class);
                    intent.putExtra("scan_from_page", 1);
                    startActivityForResult(intent, SCAN_CODE_RECEIVE_BOX);
                }

                @Override
                public void onRefuse() {
                    Utils.openCameraAndStroageDialog(activity);
                }
            });
        }

    }

    /**
     * Changes the alpha of the whole host window; it does nothing unless mContext is an Activity.
     */
    private void setWindowBackgroundAlpha(float alpha) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }
}
