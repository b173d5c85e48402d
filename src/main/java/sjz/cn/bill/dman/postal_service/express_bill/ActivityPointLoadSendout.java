/*
 * Shows one nodal-point bill pack at the sending-out stage and lets the user receive it. onCreate
 * binds the views. initData then reads the pack id and page type from the intent and starts
 * queryPointBillDetail. A successful reply is stored in mNPBillPack, and showData fills every
 * section from it; pull-to-refresh retries the query until one succeeds. The receive button and
 * image taps do nothing until mNPBillPack is set, and receiving either closes the screen or, at
 * the end point, shows a dialog whose dismissal closes it.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.express_bill.adapter.LoadBoxHasFinishAdapter;
import sjz.cn.bill.dman.postal_service.model.NPBillPackDetail;
import sjz.cn.bill.dman.postal_service.model.ReceiveCourierBillResult;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

public class ActivityPointLoadSendout extends BaseActivity {
	@BindView(R.id.pr_sv)
	PullToRefreshScrollView mPtrSv;
    @BindView(R.id.tv_time)
    TextView mtvTime;
    @BindView(R.id.tv_status)
    TextView mtvStatus;
	@BindView(R.id.tv_income)
	TextView mtvIncome;
	@BindView(R.id.tv_start_distance)
	TextView mtvSrcDistance;
	@BindView(R.id.tv_start_unit)
	TextView mtvUnitSrc;
	@BindView(R.id.tv_end_distance)
	TextView mtvTarDistance;
	@BindView(R.id.tv_end_unit)
	TextView mtvUnitTar;
    @BindView(R.id.tv_source_address)
    TextView mtvSrcAddress;
    @BindView(R.id.tv_source_address_detail)
    TextView mtvSrcAddressDetail;
    @BindView(R.id.tv_target_address)
    TextView mtvTarAddress;
    @BindView(R.id.tv_target_address_detail)
    TextView mtvTarAddressDetail;
    @BindView(R.id.tv_scan_code)
	TextView tvScanBox;
	@BindView(R.id.tv_box_space)
	TextView mtvBoxSpace;
	@BindView(R.id.lv_box)
	ListView mListView;

	@BindView(R.id.rl_goods_image_empty)
	View mllGoodsImageEmpty;
	@BindView(R.id.rl_goods_image_content)
	RelativeLayoutFSBoxImage mrlGoodsImageContent;
	@BindView(R.id.v_pg)
	View mProgressBar;
	@BindView(R.id.tv_person_load)
	TextView mtvPersonLoad;

	@BindView(R.id.ll_operate)
	View mllOperate;

	public final int TAKE_LOCK_PHOTO_1 = 2;
	/**
	 * Pack id taken from the intent; 0 when the extra is missing, which initData treats as invalid
	 * and closes the screen.
	 */
	int					mNodalpointBillPackId = 0;
    PostHttpLoader 		postHttpLoader;
	/**
	 * Latest query result, null until a query succeeds; the click handlers check it before use.
	 */
	NPBillPackDetail	mNPBillPack;
	/**
	 * The same list instance is handed to mBoxAdapter, so it is filled in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	List<LoadInfoBoxBean>		mListDataBox = new ArrayList<>();
	LoadBoxHasFinishAdapter		mBoxAdapter;
	/**
	 * Label shown in tvScanBox, built from the pack fields on the first showBoxInfo call.
	 */
	Label				mLabelScanbox;

	/**
	 * Page type from the intent, default 2; only 3 changes the bottom area in showBottomOperate.
	 */
	int					mCurPageType = 2;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_load_box_send_out);
        ButterKnife.bind(this);
		// The loader is created after ButterKnife.bind because it is given mProgressBar, which is
		// null before binding.
		postHttpLoader = new PostHttpLoader(mBaseContext, mProgressBar);

        // initView creates mBoxAdapter, which initListData needs once the query started by
        // initData returns.
        initView();
        initData();
    }

	/**
	 * Both the empty placeholder and the image container open the pack image full-size; taps
	 * before the detail has loaded are ignored.
	 */
	@OnClick({R.id.rl_goods_image_empty, R.id.rl_goods_image_content})
	void onClickTakeGoodsPic(View view) {
		if (mNPBillPack != null) {
			Utils.showBigImage(ActivityPointLoadSendout.this,
					Utils.getAbsoluteURL(mNPBillPack.billPackImageURL));
		}
	}

	@OnClick(R.id.rl_back)
	void onClickBack(View view) {
	    finish();
    }

	@OnClick(R.id.tv_operate)
    public void onClickReceiveCourierBox(View view) {
		// Tapping before the detail has loaded does nothing, since the request needs the pack id
		// held in mNPBillPack.
		if (mNPBillPack != null) {
			realReceive();
		}
    }

    private void realReceive() {
	    // Uses the id from the loaded detail, not the intent. On success an end-point pack gets
	    // the unpack dialog and any other pack closes the screen at once; on failure the error
	    // text is toasted and the screen stays open for another try.
	    postHttpLoader.receiveCourierBillPackNP(mNPBillPack.nodalpointBillPackId,
                true, new BaseHttpLoader.CallBack2<ReceiveCourierBillResult>() {
            @Override
            public void onSuccess(ReceiveCourierBillResult result) {
                if (mNPBillPack.isEndNodalpoint()) {
                    showEndPointUnpackDlg();
                } else {
                    finish();
                }
            }

            @Override
            public void onFailed(ReceiveCourierBillResult result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showEndPointUnpackDlg() {
	    // The hint text is HTML: the first two sentences on one line, then a line break and the
	    // third sentence in red.
	    DialogUtils dialogUtils = new DialogUtils(this, 1);
	    dialogUtils.setTitle("收件成功").
                setDialogParams(true, false);
        TextView textView = dialogUtils.getTvHint();
        if (textView != null) {
            String info1 = "快盆已到末端网点，请取出快令派送，";
            String info2 = "快盆保留在网点.";
            String info3 = "注:查看快件，可进入侧边栏-“我的订单”查看";
            String content = String.format("%s%s<br><font color=\"#f14845\">%s</font>", info1, info2, info3);
            textView.setText(Html.fromHtml(content));
        }
        // Closing the dialog by any route ends the activity.
        dialogUtils.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
	    dialogUtils.show();
    }

	public void click_back() {
		 finish();
	 }

	private void initView() {
		// Pull-to-refresh works only from the top and reruns the detail query; it is switched off
		// after the first success.
		mPtrSv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPtrSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				queryPointBillDetail();
			}
		});

    	// Item taps and selection taps both open the detail of the tapped bill.
    	mBoxAdapter = new LoadBoxHasFinishAdapter(this, mListDataBox,
                false, false,
                new LoadBoxHasFinishAdapter.OnLoadBoxItemListener() {
            @Override
            public void onClickSelected(int itemID) {
                enterTkDetail(itemID);
            }

            @Override
            public void onClickItem(int itemID) {
                enterTkDetail(itemID);
            }
        });
    	mListView.setAdapter(mBoxAdapter);
	}

	//跳转至提卡页
	private void enterTkDetail(int index) {
		// index is used as a position in mListDataBox, so it must match the adapter's row order;
		// page type 4 and the bill's nodalpointBillId go to the detail screen.
		LoadInfoBoxBean loadInfoBoxBean = mListDataBox.get(index);
		Intent intent = new Intent(ActivityPointLoadSendout.this, ActivityPointEBillDetail.class);
		intent.putExtra("from_some_page_to_ebilldetail", 4);
		intent.putExtra("nodalpointbillid", loadInfoBoxBean.nodalpointBillId);
		startActivity(intent);
	}

	private void initData() {
		Intent intent = getIntent();
		mCurPageType = intent.getIntExtra("from_some_page_to_ebilldetail", 2);
        mNodalpointBillPackId = intent.getIntExtra("nodalpointpackid", 0);
        // Only a positive id starts the query; 0 or a negative id shows a data-error toast and
        // closes the screen.
        if (mNodalpointBillPackId > 0) {
        	queryPointBillDetail();
		} else {
        	MyToast.showToast("数据错误");
        	finish();
		}
	}

	private void queryPointBillDetail() {
		postHttpLoader.queryNPointPackbillDetail(mNodalpointBillPackId,
				true, new BaseHttpLoader.CallBack2<NPBillPackDetail>() {
					@Override
					public void onSuccess(NPBillPackDetail result) {
						// Disabling refresh after a success stops further pulls, which matters
						// because initListData appends to the list instead of replacing it.
						mPtrSv.setMode(PullToRefreshBase.Mode.DISABLED);
						showData(result);
					}

					@Override
					public void onFailed(NPBillPackDetail result) {
						MyToast.showToast(result.getErrInfo());
					}

					@Override
					public void onFinished() {
						// Stops the refresh indicator once the request has finished, whether it
						// succeeded or failed.
						mPtrSv.onRefreshComplete();
					}
				});
	}

    private void showData(NPBillPackDetail result) {
		// The result is stored before the null check, so a null reply also clears mNPBillPack and
		// the click handlers go back to doing nothing.
		mNPBillPack = result;
		if (mNPBillPack != null) {
            String[] strings = PostUtil.getNPOperationTime(mNPBillPack);
            // Takes a two-element result whose second part is not empty: that part, converted by
            // Utils.transPickupTime, is drawn in orange before the first part. Any other result
            // makes the view INVISIBLE, which keeps its layout space.
            if (strings.length == 2 && !TextUtils.isEmpty(strings[1])) {
                String html = "<font color=\"#fa7500\">%s</font>%s";
                html = String.format(html, Utils.transPickupTime(strings[1], false), strings[0]);
                mtvTime.setText(Html.fromHtml(html));
            } else {
                mtvTime.setVisibility(View.INVISIBLE);
            }

            mtvSrcAddress.setText(mNPBillPack.getSourceAddressDisplay());
            mtvSrcAddressDetail.setText(mNPBillPack.getSourceAddressDetailDisplay(true));
            // The source distance and its unit are hidden; only the distance to the target is
            // shown, split into number and unit by the two Utils helpers.
            mtvUnitSrc.setVisibility(View.INVISIBLE);
            mtvSrcDistance.setVisibility(View.INVISIBLE);
            mtvTarDistance.setText(Utils.getShowDistanceMainPage(mNPBillPack.distance));
            mtvUnitTar.setText(Utils.getShowDistanceUnitMainPage(mNPBillPack.distance));
            mtvTarAddress.setText(result.getTargetAddressDisplay());
            mtvTarAddressDetail.setText(result.getTargetAddressDetailDisplay(true));
            mtvPersonLoad.setText(mNPBillPack.operatorUserInfo);
            mtvStatus.setText(mNPBillPack.getStatusName());
            // showBottomOperate runs last so that its page-type override of the status text and
            // income visibility wins over the values set above.
            initListData();
            updateProfit();
            showBoxSpace();
            // Passes the current label back in, so once built it is kept; when it is still null,
            // showBoxInfo builds it from the pack.
            showBoxInfo(mLabelScanbox);
            showBoxImage();
            showBottomOperate();
        } else {
			MyToast.showToast("数据查询失败");
		}
	}

	private void initListData() {
        // A null list leaves the box list unchanged; items are appended to whatever mListDataBox
        // already holds.
        if (mNPBillPack.list != null) {
            for (LoadInfoBoxBean temp : mNPBillPack.list) {
                mListDataBox.add(temp);
            }
            mBoxAdapter.notifyDataSetChanged();
        }
    }

	private void showBoxSpace() {
        //已用
        String shouldUsedStr = "已用 " + PostUtil.getBoxSpace(mNPBillPack.usingBoxSpaceRate);
        mtvBoxSpace.setText(shouldUsedStr);
    }

    private void showBoxInfo(Label labelScanbox) {
        // The label is built from the pack only when none exists yet; a non-null argument then
        // replaces it. The text is the prefix 快盆, the last zip code, a space and the specs type.
        if (mLabelScanbox == null) {
            mLabelScanbox = new Label(mNPBillPack.labelId, mNPBillPack.labelType,
                    mNPBillPack.lastZipCode, mNPBillPack.specsType);
        }
        if (labelScanbox != null) {
            mLabelScanbox = labelScanbox;
        }
        String labelStr = String.format("快盆%s %s",
                mLabelScanbox.getLastZipCode(), mLabelScanbox.getSpecsType());
        tvScanBox.setText(labelStr);
    }

	private void showBoxImage() {
		// The placeholder is hidden and the image view shown without checking the URL; Glide loads
		// into the ImageView inside the custom layout.
		mllGoodsImageEmpty.setVisibility(View.GONE);
		mrlGoodsImageContent.setVisibility(View.VISIBLE);
		Glide.with(this)
                .load(Utils.getAbsoluteURL(mNPBillPack.billPackImageURL))
                .into(mrlGoodsImageContent.getImageView());
	}

    private void updateProfit() {
        // The profit value is converted by Utils.changeF2YWithDecimal and prefixed with the yuan
        // sign.
        String str = "￥" + Utils.changeF2YWithDecimal(mNPBillPack.nodalpointProfit);
        mtvIncome.setText(str);
    }

    private void showBottomOperate() {
        // Only page type 3 changes anything: it shows the operate area, hides income and replaces
        // the status name with a fixed status text; other types keep the default layout.
        switch (mCurPageType) {
            case 3:
                mllOperate.setVisibility(View.VISIBLE);
                mtvIncome.setVisibility(View.GONE);
                mtvStatus.setVisibility(View.VISIBLE);
                mtvStatus.setText("待网点收件");
                break;
        }
    }
}
