/*
 * Shows the server's pack list in a pull-to-refresh RecyclerView and opens ActivityPackOperation
 * for a tapped pack. All loading goes through query_list. onResume and pull-down reload the first
 * page, and pull-up appends the next page. startPos and the shared mList carry paging state
 * between calls. A camera scan, started only after the permission check, returns a code that is
 * normalised and, if it is a legal box code, posted through ScanCommonUtil. The header's right
 * action opens the box operation record screen.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.adapter.PackManageAdapter;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackManageListBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.pack_manage.util.ScanCommonUtil;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.LoadingResultView;

public class ActivityPackManage extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

	/**
	 * Request code for the operation screen. onActivityResult has no branch for it; the list is
	 * refreshed by onResume when this screen returns.
	 */
	private final int REQUEST_CODE_DETAIL = 1001;

    private final int REQUEST_CODE_SCAN = 1002;
    private final int REQUEST_CODE_RECORD = 1003;
	
	LoadingResultView mvResult;
	PullToRefreshRecyclerView mptr;
	PackManageAdapter mAdapter;
	/**
	 * Progress view bound by ButterKnife, shared by PackHttpLoader and ScanCommonUtil.
	 */
	@BindView(R.id.v_pg) View mvPg;
	RecyclerView mrcv;
	PackHttpLoader mLoader;
	
	/**
	 * Backs the adapter and is read by position in the click handler, so it is changed in place
	 * and followed by notifyDataSetChanged rather than replaced.
	 */
	List<PackItemBean> mList = new ArrayList<PackItemBean>();
	
	/**
	 * startPos is the offset of the next page and maxCount is the page size. After a first page of
	 * 20 items, startPos becomes 20, so pull-up asks for 20 items from offset 20.
	 */
	int startPos = 0,maxCount = 20;
	
	
	/**
	 * Set when a request finishes and used to drop reloads that come within one second of it.
	 */
	long mLastRefreshTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pack_manage_list);
        // Must run before initData, which passes the bound mvPg to the loader.
        ButterKnife.bind(this);
        initView();
        initData();
	}

	private void initView() {
		mvResult = (LoadingResultView) findViewById(R.id.lrv_result);
		mvResult.setResult(1);
		mvResult.setCallBack(new LoadingResultView.CallBack() {

			@Override
			public void onCallBack() {
				// The retry callback reloads from the first page with progress shown.
				query_list(0, true);
			}
		});
		mptr = (PullToRefreshRecyclerView)findViewById(R.id.ptr_list);
		// BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh.
		mptr.setMode(PullToRefreshBase.Mode.BOTH);
		mptr.setOnRefreshListener(this);
		mAdapter = new PackManageAdapter(mBaseContext, mList);
		mAdapter.setListener(new PackManageAdapter.OnClickItem() {
			public void OnCallBack(int position) {
				PackItemBean pda = mList.get(position);

				// Copies the pack id and zip code into the label fields that the operation screen
				// reads, and marks labelType 0 before passing the item on.
				pda.labelId = pda.packId;
				pda.lastZipCode = pda.packLastZipCode;
				pda.labelType = 0;

                Intent intent = new Intent(mBaseContext,ActivityPackOperation.class);
                intent.putExtra("page_data", pda);
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
			}
		});
		mrcv = mptr.getRefreshableView();
		mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
		mrcv.setAdapter(mAdapter);
	}
	
	private void initData(){
		mLoader = new PackHttpLoader(mBaseContext, mvPg);
	}

	public void onBack(View v) {
		finish();
	}
	
	/**
	 * queryDataTypeRefresh 0 means reload from offset 0; any other value means load the next page.
	 * A reload asked for within 1000 ms of the last finished request only ends the pull animation.
	 * For example, a pull-down 0.5 s after onResume's load is ignored, while a pull-up is never
	 * throttled.
	 */
	private void query_list(final int queryDataTypeRefresh,boolean isShowProgress){
		if(System.currentTimeMillis()-mLastRefreshTime<=1000&&queryDataTypeRefresh==0){
			if(mptr!=null)
				mptr.onRefreshComplete();
			return;
		}
		if(queryDataTypeRefresh==0){
			startPos = 0;
		}
		
		// The page parameters are taken now, but startPos changes only in the callbacks, so a
		// failed page load leaves the offset where it was.
		mLoader.queryPackList(startPos, maxCount, isShowProgress,new BaseHttpLoader.CallBack2<PackManageListBean>(){

			public void onSuccess(PackManageListBean data) {
				if(queryDataTypeRefresh==0){
					mList.clear();
				}
				mList.addAll(data.list);
				// The next offset is the total count held. For example, 20 + 15 = 35 after a short
				// second page.
				startPos = mList.size();

				mAdapter.notifyDataSetChanged();
			}

			public void onFailed(PackManageListBean data) {
				// Return code 1004 is treated as no data. On reload it empties the list; on a page
				// load the list is kept and a "no more" toast is shown.
				if(data.returnCode==1004){
					if(queryDataTypeRefresh==0){
						mList.clear();
						startPos = 0;
						mAdapter.notifyDataSetChanged();
					}else{
						MyToast.showToast(mBaseContext, "没有更多了");
					}
				}else{
					MyToast.showToast(mBaseContext, "请求失败");
				}
			}

			public void onFinished() {
				// Stamps the time used by the one-second reload throttle, then ends the pull
				// animation.
				mLastRefreshTime = System.currentTimeMillis();
				mptr.onRefreshComplete();
				// The result view is shown only when nothing is listed.
				if(mList.size()==0){
					mvResult.setVisibility(View.VISIBLE);
				}else{
					mvResult.setVisibility(View.GONE);
				}
			}
		});
	}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	    query_list(0, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	    query_list(1, false);
    }

    public void OnScan(View view) {
        // The scanner opens only if the camera permission is granted; otherwise a dialog about
        // camera and storage access is shown.
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(mBaseContext, ToolsCaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    /**
     * 扫码结果返回
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only scan results are acted on. Type 1 carries a string result, which is normalised and
        // posted only when it passes the box-code check.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                Bundle bundle = intent.getExtras();
                int type = bundle.getInt("result_type");
                if (type == 1) {
                    String boxCode = bundle.getString("result_string");
                    boxCode = Utils.getSjzScanCode(boxCode);
                    if (Utils.isLegalBoxCode(boxCode)) {
                        new ScanCommonUtil(mBaseContext, mvPg).postScan(boxCode);
                    }
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also performs the first load, since onCreate does not query. mLastRefreshTime starts at
        // 0, so the throttle lets this first call through.
        query_list(0, true);
    }

    public void onRight(View view) {
        Intent intent = new Intent(mBaseContext, ActivityBoxOperationRecord.class);
        startActivity(intent);
    }
}
