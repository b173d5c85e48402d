/*
 * Lets the user pick more shipments bound for one target address and hand them back to the screen
 * that opened it. On start it reads the target address id and the list of rows already loaded from
 * the Intent, queries bills for that address, and shows only those not already in that list. A box
 * scan returns an index that marks one row selected, and tapping a row's selection control
 * unselects it. After each change the finish button is enabled or disabled by whether any row is
 * selected. Finish returns the selected rows under the same extra key the excluded list was read
 * from.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.express_bill.adapter.LoadBoxHasFinishAdapter;
import sjz.cn.bill.dman.postal_service.model.SameTargetAddressResultTK;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

public class ActivityPointLoadOverAddToken extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the scanner's reply.
     */
    public final int SCAN_BOX_CODE_REQUEST_CODE = 111;

    PullToRefreshScrollView mPtrSv;
    ListView mListView;
    View mProgressBar;
    TextView mbtnFinish;
    View mrlScanBox;

    /* data */
    PostHttpLoader postHttpLoader;
    /**
     * Zero means the Intent carried no address id; initData closes the screen in that case.
     */
    int mTargetAddressId = 0;
    /**
     * Rows the caller already placed in the box; used only to filter the query result.
     */
    List<LoadInfoBoxBean> mListHasInBox = new ArrayList<>();
    /**
     * Rows shown in the list, carrying the selection flags; the adapter holds this same list
     * object, so it is edited in place (clear/add) and never replaced.
     */
    List<LoadInfoBoxBean> mListCanAddTk = new ArrayList<>();
    /* adapter */
    LoadBoxHasFinishAdapter mBoxAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_load_over_add_token);
        // Fills the view fields through the generated binding; every view access below depends on
        // it.
        ButterKnife.bind(this);

        // Built after binding because it receives mProgressBar, which is null until then.
        postHttpLoader = new PostHttpLoader(mBaseContext, mProgressBar);

        // initView must run first: initData may start the query, whose callback uses mBoxAdapter
        // and mPtrSv.
        initView();
        initData();
    }

    void onClickScanBox() {
        // The scanner receives the candidate list and source-page code 16; with no candidates
        // there is nothing to match, so only a toast is shown.
        if (mListCanAddTk != null && mListCanAddTk.size() > 0) {
            Intent intent = new Intent(this, ToolsCaptureActivity.class);
            intent.putExtra("page_data", (Serializable) mListCanAddTk);
            intent.putExtra("scan_from_page", 16);
            startActivityForResult(intent, SCAN_BOX_CODE_REQUEST_CODE);
        } else {
            MyToast.showToast("没有更多可装入同一快盆的快件");
        }
    }

    void onClickFinish(View v) {
        click_finish(v);
    }

    void onClickBack(View v) {
        finish();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mPtrSv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//顶部刷新
        mPtrSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                querySameTargetBill();
            }
        });
        // Because the adapter shares mListCanAddTk by reference, calling notifyDataSetChanged
        // after editing that list is enough to redraw it.
        mBoxAdapter = new LoadBoxHasFinishAdapter(this, mListCanAddTk, false, true, new LoadBoxHasFinishAdapter.OnLoadBoxItemListener() {
            @Override
            public void onClickSelected(int position) {
                // The row's selection control only ever unselects; selecting happens through a
                // scan result.
                delToken(position);
            }

            @Override
            public void onClickItem(int position) {
                // Opens the bill detail screen for the tapped row, passing its bill id and source
                // flag 4.
                LoadInfoBoxBean bean = mListCanAddTk.get(position);
                Intent intent = new Intent(ActivityPointLoadOverAddToken.this, ActivityPointEBillDetail.class);
                intent.putExtra("from_some_page_to_ebilldetail", 4);
                intent.putExtra("nodalpointbillid", bean.nodalpointBillId);
                startActivity(intent);
            }
        });
        mListView.setAdapter(mBoxAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which the check below treats as invalid.
        mTargetAddressId = intent.getIntExtra("nodalpointtargetaddressid", 0);
        Serializable addTokenList = intent.getSerializableExtra("box_has_add_finish_list");
        if (addTokenList != null) {
            // Unchecked cast; without this extra the exclusion list stays empty and every queried
            // bill is offered.
            mListHasInBox = (List<LoadInfoBoxBean>) (addTokenList);
        }

        if (mTargetAddressId > 0) {
            querySameTargetBill();
        } else {
            MyToast.showToast("数据错误");
            finish();
        }
    }

    /**
     * 查询同目标地址的运单
     */
    private void querySameTargetBill() {
        // Once candidates are loaded, a pull only ends the refresh animation and turns pulling
        // off; the server is asked again only while the list is empty.
        if (mListCanAddTk.size() > 0) {
            mPtrSv.setMode(PullToRefreshBase.Mode.DISABLED);
            mPtrSv.onRefreshComplete();
        } else {
            postHttpLoader.querySameTargetBill(mTargetAddressId, 1, 0, 1000, new BaseHttpLoader.CallBack2<SameTargetAddressResultTK>() {
                @Override
                public void onSuccess(SameTargetAddressResultTK dataBean) {
                    if (dataBean != null) {
                        // Cleared first because generateListDataBox only appends.
                        mListCanAddTk.clear();
                        generateListDataBox(dataBean.list, mListCanAddTk, mListHasInBox);
                        mBoxAdapter.notifyDataSetChanged();
                        // Pulling is turned off after any non-null reply, even one that leaves no
                        // candidates.
                        mPtrSv.setMode(PullToRefreshBase.Mode.DISABLED);
                        if (mListCanAddTk.size() == 0) {
                            MyToast.showToast("没有更多可装入该快盆的快件");
                        }
                    } else {
                        MyToast.showToast("请重试");
                    }
                }

                @Override
                public void onFailed(SameTargetAddressResultTK dataBean) {
                    // Pull mode stays on after a failure, so the user can pull down to request
                    // again.
                    MyToast.showToast(mBaseContext, "请求失败,下拉刷新重试");
                }

                @Override
                public void onFinished() {
                    mPtrSv.onRefreshComplete();
                }
            });
        }
    }

    /**
     * 选择出没有在列表2中出现的列表1子元素到列表3
     *
     * @param srcList    列表1
     * @param targetList 列表3
     * @param excludeLis 列表2
     */
    private void generateListDataBox(List<LoadInfoBoxBean> srcList,
                                     List<LoadInfoBoxBean> targetList,
                                     List<LoadInfoBoxBean> excludeLis) {
        // If any list is null, nothing is appended.
        if (srcList == null || targetList == null || excludeLis == null) {
            return;
        }

        for (LoadInfoBoxBean bean1 : srcList) {
            // Exclusion uses List.contains, so it follows LoadInfoBoxBean's equals; e.g. src [A,
            // B, C] with exclude [B] appends A and C after whatever targetList already holds.
            if (excludeLis.contains(bean1)) continue;
            targetList.add(bean1);
        }
    }

    //设置“完成装车”按钮是否可用
    private void setFinishPickUpEnabled() {
        if (checkIsAdd()) {
            mbtnFinish.setEnabled(true);
        } else {
            mbtnFinish.setEnabled(false);
        }
    }

    //检查是否有添加快令的
    private boolean checkIsAdd() {
        // Returns at the first selected row; an empty list gives false.
        for (LoadInfoBoxBean loadInfoBoxBean : mListCanAddTk) {
            if (loadInfoBoxBean.isSelected) return true;
        }
        return false;
    }

    /**
     * 返回
     */
    public void click_back() {
        finish();
    }

    /**
     * 完成
     */
    public void click_finish(View v) {
        List<LoadInfoBoxBean> list = null;
        // Collects selected rows in list order; list stays null when none is selected, and the
        // check below treats that like an empty list.
        for (LoadInfoBoxBean loadInfoBoxBean : mListCanAddTk) {
            if (loadInfoBoxBean.isSelected) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(loadInfoBoxBean);
            }
        }
        if (list == null || list.size() <= 0) {
            MyToast.showToast("您没有添加任何快令");
        } else {
            Intent intent = new Intent();
            // Sent back under the same key initData read the excluded list from.
            intent.putExtra("box_has_add_finish_list", (Serializable) list);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void delToken(int position) {
        mListCanAddTk.get(position).isSelected = false;
        mBoxAdapter.notifyDataSetChanged();
        setFinishPickUpEnabled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        /**
         * 新增快件结果
         */
        if (requestCode == SCAN_BOX_CODE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && intent != null) {
                Bundle bundle = intent.getExtras();
                // The scanner returns the row index as a decimal string, e.g. "2" selects the
                // third candidate; Integer.valueOf throws NumberFormatException for non-numeric
                // text.
                int pos = Integer.valueOf(bundle.getString("result_string"));
                // An out-of-range index changes no selection, but the finish button state is still
                // refreshed below.
                if (pos >= 0 && pos < mListCanAddTk.size()) {
                    mListCanAddTk.get(pos).isSelected = true;
                    mBoxAdapter.notifyDataSetChanged();
                }
                setFinishPickUpEnabled();
            }
        }
    }
}
