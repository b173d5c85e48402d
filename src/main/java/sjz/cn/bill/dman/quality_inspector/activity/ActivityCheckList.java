/*
 * Shows a paged list of box or lock inspection records with a summary header of checked, qualified
 * and unqualified counts plus a pass rate. setData reads the label type and the today flag from
 * the intent, sets the title, builds the adapter and header, and then starts the first query. The
 * queryLoader override fetches one page through InspectorLoader, using the shared startPos offset
 * and the current mQueryFlag. Tapping a summary tile changes mQueryFlag and reloads from the
 * start.
 */
package sjz.cn.bill.dman.quality_inspector.activity;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.quality_inspector.adapter.MyBoxCheckedAdapter;
import sjz.cn.bill.dman.quality_inspector.model.BoxCheckListBean;
import sjz.cn.bill.dman.quality_inspector.model.BoxCheckResultBean;
import sjz.cn.bill.dman.quality_inspector.model.InspectorLoader;

public class ActivityCheckList extends ActivityBaseList {
	/**
	 * Created in setData with the progress view, so queries must not run before setData.
	 */
	InspectorLoader mLoader;
	MyBoxCheckedAdapter mAdapter;
	/**
	 * Shared with the adapter, so it is changed in place and then followed by
	 * notifyDataSetChanged, never replaced.
	 */
	List<BoxCheckResultBean> mList = new ArrayList<>();
	//标识 检验的标签类型
	int labelType = 1;
	//标识是查询今天的还是往期的
	int queryToday = 0;
	
	RelativeLayout mrlTitleHasCheck, mrlTitlePass, mrlTitleNoPass;
	TextView mtvTitleCheckedLabel, mtvTitleQualifiedLabel, mtvTitleUnqualifiedLabel;
	TextView mtvTitleCheckedCount, mtvTitleQualifiedCount, mtvTitleUnqualifiedCount;
	TextView mtvTitleRate;
	final int QUERY_CHECK = 0;
	final int QUERY_PASS = 1;
	final int QUERY_NO_PASS = 2;
	int mQueryFlag = QUERY_CHECK;  // 0 已检验   1 合格    2 不合格
	
	@Override
	protected void setData() {
		mLoader = new InspectorLoader(mBaseContext, mvPg);
		mtvTitle.setText("");
		// 2, 4 and 100 get their own titles; any other value, including the default 1, falls to
		// the default branch.
		labelType = getIntent().getIntExtra("page_type_data", 1);
		queryToday = getIntent().getIntExtra("page_data", 0);
		switch (labelType){
			default:
				mtvTitle.setText("快盆检验列表");
				if (queryToday == 1){
					mtvTitle.setText("今日快盆检验列表");
				}
				break;
			case 4:
				mtvTitle.setText("签收锁检验列表");
				if (queryToday == 1){
					mtvTitle.setText("今日签收锁检验列表");
				}
				break;
			case 2:
				mtvTitle.setText("海关锁检验列表");
				if (queryToday == 1){
					mtvTitle.setText("今日海关锁检验列表");
				}
				break;
			case 100:
				mtvTitle.setText("快令检验列表");
				if (queryToday == 1){
					mtvTitle.setText("今日快令检验列表");
				}
				break;
		}
		
		mAdapter = new MyBoxCheckedAdapter(mBaseContext, mList, labelType);
		mrcv.setAdapter(mAdapter);
		// Must come before the first query, because the success callback writes the totals into
		// the header views that initTotal creates.
		initTotal();
		query_list(0, true);
	}
	
	@Override
	protected void queryLoader(boolean canShowPg, final int queryDataTypeRefresh) {
		mLoader.queryCheckList(queryToday, mQueryFlag, labelType, startPos, maxCount, canShowPg,
				new BaseHttpLoader.CallBack2<BoxCheckListBean>() {
					@Override
					public void onSuccess(BoxCheckListBean data) {
						// 0 marks a reload from the start: the list is replaced and the header
						// totals are refreshed, so later pages only append rows.
						if (queryDataTypeRefresh == 0) {
							mList.clear();
							initTitleData(data);
						}
						mList.addAll(data.list);
						// The next page starts after the rows already held; for example, a first
						// page of 20 rows sets the offset to 20.
						startPos = mList.size();
						mAdapter.notifyDataSetChanged();
					}
					
					@Override
					public void onFailed(BoxCheckListBean data) {
						// 1004 表示没有数据
						if (data.returnCode == 1004) {
							// On a reload, "no data" empties the list and resets the offset; on a
							// later page it only means the end was reached.
							if (queryDataTypeRefresh == 0) {
								mList.clear();
								startPos = 0;
								mAdapter.notifyDataSetChanged();
							} else {
								MyToast.showToast(mBaseContext, "没有更多了");
							}
						} else {
							MyToast.showToast(mBaseContext, "请求失败");
						}
					}
					
					@Override
					public void onFinished() {
						mLastRefreshTime = System.currentTimeMillis();
						mptr.onRefreshComplete();
						// Runs after both success and failure, so the empty-result view always
						// matches the final list size.
						if (mList.size() == 0) {
							mvResult.setVisibility(View.VISIBLE);
						} else {
							mvResult.setVisibility(View.GONE);
						}
					}
				});
	}
	
	/*
	* 初始化汇总里面的文字
	* */
	private void initTotal() {
		// Inflates the summary header into the base class's reserved frame with 10/6/8/8 dp
		// margins, then keeps references to its tiles and texts.
		View layout_total = LayoutInflater.from(mBaseContext).inflate(R.layout.inspector_item_checked_box_title, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.dip2px(10);
		params.bottomMargin = Utils.dip2px(6);
		params.leftMargin = Utils.dip2px(8);
		params.rightMargin = Utils.dip2px(8);
		mFlReservePlace.addView(layout_total, params);
		
		mrlTitleHasCheck = (RelativeLayout) layout_total.findViewById(R.id.rl_has_checked);
		mrlTitlePass = (RelativeLayout) layout_total.findViewById(R.id.rl_qualified);
		mrlTitleNoPass = (RelativeLayout) layout_total.findViewById(R.id.rl_unqualified);
		mtvTitleCheckedLabel = (TextView) layout_total.findViewById(R.id.tv_checked_count_label);
		mtvTitleQualifiedLabel = (TextView) layout_total.findViewById(R.id.tv_qualified_count_label);
		mtvTitleUnqualifiedLabel = (TextView) layout_total.findViewById(R.id.tv_unqualified_count_label);
		mtvTitleCheckedCount = (TextView) layout_total.findViewById(R.id.tv_checked_count);
		mtvTitleQualifiedCount = (TextView) layout_total.findViewById(R.id.tv_qualified_count);
		mtvTitleUnqualifiedCount = (TextView) layout_total.findViewById(R.id.tv_unqualified_count);
		mtvTitleRate = (TextView) layout_total.findViewById(R.id.tv_rate);
		
		initTitle();
	}
	
	List<FilterTitle> mTitleViews = new ArrayList<>();
	
	/**
	 * Links each tile to its query flag; all tiles start unselected, so the first load uses
	 * QUERY_CHECK.
	 */
	private void initTitle() {
		mTitleViews.clear(); // 每次初始化之前先清空
		FilterTitle checkedTitle = new FilterTitle(mrlTitleHasCheck, mtvTitleCheckedLabel, mtvTitleCheckedCount, QUERY_CHECK, false);
		mTitleViews.add(checkedTitle);
		FilterTitle qualifiedTitle = new FilterTitle(mrlTitlePass, mtvTitleQualifiedLabel, mtvTitleQualifiedCount, QUERY_PASS, false);
		mTitleViews.add(qualifiedTitle);
		FilterTitle unqualiedTitle = new FilterTitle(mrlTitleNoPass, mtvTitleUnqualifiedLabel, mtvTitleUnqualifiedCount, QUERY_NO_PASS, false);
		mTitleViews.add(unqualiedTitle);
		
		for (FilterTitle filterTitle : mTitleViews) {
			filterTitle.rlView.setOnClickListener(new View.OnClickListener() {
				@Override
				public synchronized void onClick(View v) {
					if (Utils.isFastClick()) return;
					
					// Tapping a tile toggles it and clears the others, so at most one tile is
					// selected at a time.
					for (FilterTitle title : mTitleViews) {
						if (title.rlView == v) {
							if (title.isChecked) {
								title.isChecked = false;
							} else {
								title.isChecked = true;
							}
						} else {
							title.isChecked = false;
						}
					}
					
					// Falls back to QUERY_CHECK when no tile ends up selected. For example,
					// tapping "qualified" once sets the flag to 1, and tapping it again deselects
					// it and restores 0.
					mQueryFlag = QUERY_CHECK;
					// A selected tile gets orange, larger and bold text; the others return to the
					// normal colours and 17/10 sp sizes.
					for (FilterTitle title : mTitleViews) {
						if (title.isChecked) {
							title.tvCount.setTextColor(getResources().getColor(R.color.orange_color));
							title.tvLabel.setTextColor(getResources().getColor(R.color.orange_color));
							title.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							title.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
							title.tvCount.getPaint().setFakeBoldText(true);
							title.tvLabel.getPaint().setFakeBoldText(true);

							mQueryFlag = title.queryFlag;
						} else {
							title.tvCount.setTextColor(getResources().getColor(R.color.app_main_color));
							title.tvLabel.setTextColor(getResources().getColor(R.color.light_gray));
							title.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
							title.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
							title.tvCount.getPaint().setFakeBoldText(false);
							title.tvLabel.getPaint().setFakeBoldText(false);
						}
					}
					
					// Reloads from the first page with the new filter.
					query_list(0, true, true);
				}
			});
		}
	}
	
	/*
	* 请求完数据后 初始化汇总里面的数字
	* */
	private void initTitleData(BoxCheckListBean data) {
		mtvTitleCheckedCount.setText(String.valueOf(data.totalCount));
		mtvTitleQualifiedCount.setText(String.valueOf(data.qualifiedCount));
		mtvTitleUnqualifiedCount.setText(String.valueOf(data.unqualifiedCount));
		// The percentage of qualified items among all checked ones; for example, 45 of 50 gives
		// 90.0 before formatting.
		String rate = Utils.formatDecimal(((double) data.qualifiedCount / data.totalCount) * 100);
		mtvTitleRate.setText(rate + "%");
	}
	
	/**
	 * Binds one summary tile's container, label and count views to the query flag it selects,
	 * along with its current selection state.
	 */
	class FilterTitle {
		RelativeLayout rlView;
		TextView tvLabel, tvCount;
		int queryFlag;
		boolean isChecked;
		
		public FilterTitle(RelativeLayout rlView, TextView tvLabel, TextView tvCount, int queryFlag, boolean isChecked) {
			this.rlView = rlView;
			this.tvLabel = tvLabel;
			this.tvCount = tvCount;
			this.queryFlag = queryFlag;
			this.isChecked = isChecked;
		}
	}
}
