/*
 * Lists box-to-barcode relations with search, a total-count header, paging in both pull
 * directions, and unbinding. setData builds the loader and adapter, adds the search header, shows
 * a usage dialog and starts the first load. queryLoader fetches from startPos using mSearchKey and
 * fills the list shared with the adapter. Every edit in the search box updates mSearchKey and
 * reloads from offset 0. A row's cancel callback opens a one-item menu, then a confirmation, then
 * unBindLabelAndBarcode, which reloads on success.
 */
package sjz.cn.bill.dman.quality_inspector.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.quality_inspector.InspectorHttpLoader;
import sjz.cn.bill.dman.quality_inspector.adapter.AdapterRelativeList;
import sjz.cn.bill.dman.quality_inspector.model.BoxRelativeBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.PopuoWindowDropMenu;

public class ActivityRelativeList extends ActivityBaseList {

    List<BoxRelativeBean> list = new ArrayList<>();
    AdapterRelativeList mAdapter;

    EditText metSearch;
    ImageView mivClear;
    TextView mtvTitleBatchCount;

    InspectorHttpLoader mHttpLoader;

    /**
     * Starts empty and is reset to empty when the box is cleared; queryLoader sends it with every
     * request.
     */
    String mSearchKey = "";

    private final int RESULT_SCAN = 100;

    @Override
    protected void setData() {
        mHttpLoader = new InspectorHttpLoader(this, mvPg);
        mtvTitle.setText("快盆关联列表");
        mrlRight.setVisibility(View.VISIBLE);
        // BOTH enables pull-down refresh and pull-up load-more on the list.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter shares this list, and its cancel callback routes a row's anchor view and
        // bean to the popup menu.
        mAdapter = new AdapterRelativeList(list, mBaseContext, new AdapterRelativeList.OnCancelRelative() {

            @Override
            public void onCancelRela(View anchor, BoxRelativeBean boxRelativeBean) {
                shpwPopupCancel(anchor, boxRelativeBean);
            }
        });
        mrcv.setAdapter(mAdapter);
        initViewChild();
        // The hint dialog does not block the query that follows; both start right away.
        showHintDlg();
        query_list(0, true);
    }

    @Override
    protected void onResume() {
        // Only calls super, so returning from the scanner reloads through onActivityResult, not
        // here.
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, reloads from offset 0.
        if (resultCode == RESULT_OK) {
            query_list(0, true);
        }
    }

    @Override
    public void onClickImageRight(View view) {
        super.onClickImageRight(view);
        checkCameraPermission(new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(ActivityRelativeList.this, ToolsCaptureActivity.class);
                intent.putExtra("scan_from_page", 106);//进入快盆关联模块
                startActivityForResult(intent, RESULT_SCAN);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndLocationDialog(ActivityRelativeList.this);
            }
        });
    }

    private void initViewChild() {
        // The header is inflated with no parent, so its layout params are built and set explicitly
        // below.
        View mSearchView = LayoutInflater.from(ActivityRelativeList.this).inflate(R.layout.inspector_item_relative_title, null);
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        mtvTitleBatchCount = (TextView) mSearchView.findViewById(R.id.tv_batch_count);
        metSearch = (EditText) mSearchView.findViewById(R.id.et_search);
        mivClear = (ImageView) mSearchView.findViewById(R.id.iv_clear);

        mParams.topMargin = Utils.dip2px(10);
        mParams.bottomMargin = Utils.dip2px(6);
        mParams.leftMargin = Utils.dip2px(8);
        mParams.rightMargin = Utils.dip2px(8);

        // The search header goes into the reserved frame that the base layout provides above the
        // list.
        mFlReservePlace.addView(mSearchView, mParams);
        metSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Empty text hides the clear icon, resets the key and hides the keyboard.
                if (TextUtils.isEmpty(arg0.toString())) {
                    mivClear.setVisibility(View.GONE);
                    mSearchKey = "";
                    Utils.hideInputMethod(mBaseContext, metSearch);
                } else {
                    mivClear.setVisibility(View.VISIBLE);
                    mSearchKey = arg0.toString();
                }
                // Runs on every change, including the one the clear button causes, so clearing
                // also reloads the unfiltered list.
                query_list(0, true, true);//需要在输入时，查询；此时强制刷新
            }
        });
        mivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which does the reset and the reload.
                metSearch.setText("");
            }
        });
    }

    private void shpwPopupCancel(View anchor, final BoxRelativeBean boxRelativeBean) {
        PopuoWindowDropMenu popuoWindowDropMenu = new PopuoWindowDropMenu(mBaseContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> mData = new ArrayList<>();
        mData.add("解除关联");
        popuoWindowDropMenu.setmList(mData, new PopuoWindowDropMenu.OnClickMenu() {
            @Override
            public void OnClick(int position) {
                // The confirmation shows oneDimCode and zipCode. Only the right button unbinds;
                // the left one does nothing.
                DialogUtils dlg = new DialogUtils(mBaseContext, 2);
                dlg.setDialogParams(true, false)
                        .setHintTextSize(13)
                        .setHintGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                        .setHint(String.format("条形码：%s\n\n快盆编号：%s\n\n确定取消关联？", boxRelativeBean.oneDimCode, boxRelativeBean.zipCode))
                        .setBtnLeftText("我再想想").setBtnLeftTextColor(ContextCompat.getColor(mBaseContext, R.color.text_hint_color))
                        .setBtnRightText("确定").setBtnRightTextColor(ContextCompat.getColor(mBaseContext, R.color.app_main_color));
                dlg.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        unBindLabelAndBarcode(boxRelativeBean);
                    }
                });
                dlg.show();
            }
        });
        popuoWindowDropMenu.showAsDropDown(anchor, Utils.dip2px(-100), Utils.dip2px(-70));
    }

    @Override
    protected void queryLoader(final boolean isFromCache, final int queryDataTypeRefresh) {
        // No request is made until setData has created the loader.
        if (mHttpLoader == null) {
            return;
        }

        // startPos and maxCount come from the base class, and mSearchKey is read at call time.
        mHttpLoader.queryBoundLabels(startPos, maxCount, mSearchKey, isFromCache, new BaseHttpLoader.CallBack2<BaseListResponse<BoxRelativeBean>>() {
            @Override
            public void onSuccess(BaseListResponse<BoxRelativeBean> bean) {
                // The header shows the server's totalCount, not the rows held; for example, 57
                // while 20 are loaded.
                mtvTitleBatchCount.setText("" + bean.totalCount);
                // Type 0 is a refresh and replaces the rows; any other type appends them.
                if (queryDataTypeRefresh == 0) {
                    list.clear();
                }
                list.addAll(bean.list);
                // The next offset equals the rows held, so after 20 rows the next page starts at
                // 20.
                startPos = list.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BaseListResponse<BoxRelativeBean> bean) {
                // On failure the existing rows are kept and only a toast is shown.
                MyToast.showToast(mBaseContext,"查询失败");
            }

            @Override
            public void onFinished() {
                // Runs after success or failure. The empty-result view shows whenever no rows are
                // held, including when the first load fails.
                if (list.size() == 0) {
                    mvResult.setVisibility(View.VISIBLE);
                } else {
                    mvResult.setVisibility(View.GONE);
                }
                // Stops the pull indicator for both directions after every request.
                mptr.onRefreshComplete();
            }
        });
    }

    private void unBindLabelAndBarcode(BoxRelativeBean bean) {
        // Unbinds by labelId, and a success reloads the list from offset 0.
        mHttpLoader.unBindLabelAndBarcode(bean.labelId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse bean) {
                MyToast.showToast("解绑成功");
                query_list(0, true);
            }

            @Override
            public void onFailed(BaseResponse bean) {
                // returnCode 6000 gets its own message about a label that is not a box type; any
                // other failure gets a generic one.
                if (bean.returnCode == 6000) {
                    MyToast.showToast("非快盆类型的标识，解绑失败");
                } else {
                    MyToast.showToast("解绑失败");
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showHintDlg() {
        // Explains the scan steps as a type 1 dialog. Dismissing it hides the keyboard for the
        // search box.
        new DialogUtils(this, 1, "1.本功能提供快盆二维码与条形码关联功能\n\n" +
                "2.关联操作步骤：\n\n" +
                "   S1.点击页面右上角的增加按钮,进入扫描页面；\n\n" +
                "   S2.先扫描快盆箱体上的一侧京东条形码;\n\n" +
                "   S3.再扫描快盆箱体的另一侧京东条形码;\n\n" +
                "   S4.识别成功后，根据提示再扫描快盆箱体二维码;\n\n" +
                "   S5.确定后，即可完成关联。\n")
                .setDialogParams(true, true)
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Utils.hideInputMethod(mBaseContext, metSearch);
                    }
                })
                .show();
    }
}
