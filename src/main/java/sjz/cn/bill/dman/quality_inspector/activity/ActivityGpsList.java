/*
 * Shows a paged list of GPS-to-box relations for a quality inspector. Rows are loaded through
 * InspectorHttpLoader.queryBoundLabels in pages of 20, driven by the refresh and load-more layout
 * that BaseActvityList provides. setData builds the loader and adapter and starts the first
 * refresh. queryLoader then replaces or appends rows and advances mStartPos. The top-right button
 * opens the scanner, and an OK result reloads from offset 0. shpwPopupCancel and unBindLabelAndGps
 * form a menu, then confirm, then unbind path that reloads the list on success.
 */
package sjz.cn.bill.dman.quality_inspector.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.BaseActvityList;
import sjz.cn.bill.dman.R;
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

public class ActivityGpsList extends BaseActvityList {

    /**
     * The same list instance is handed to the adapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    List<BoxRelativeBean> list = new ArrayList<>();
    AdapterRelativeList mAdapter;

    InspectorHttpLoader mHttpLoader;
    /**
     * This is the request code for the scanner; onActivityResult checks only resultCode, not this
     * value.
     */
    private final int RESULT_SCAN = 100;

    @Override
    protected void setData() {
        // The loader must exist before any query, and queryLoader guards against it being null.
        mHttpLoader = new InspectorHttpLoader(this, mvPg);
        mtvTitle.setText("GPS关联");
        mrlRight.setVisibility(View.VISIBLE);
        mSmRefresh.setOnRefreshLoadMoreListener(this);
        // The 1 and the null callback are passed to the adapter as they are.
        mAdapter = new AdapterRelativeList(list, mBaseContext, 1, null);
        mrcv.setAdapter(mAdapter);
        initViewChild();
        // This triggers the refresh listener set above, which reaches queryLoader with the refresh
        // type for the first load.
        mSmRefresh.autoRefresh();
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
                Intent intent = new Intent(ActivityGpsList.this, ToolsCaptureActivity.class);
                intent.putExtra("scan_from_page", 606);//进入快盆关联GPS模块
                startActivityForResult(intent, RESULT_SCAN);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndLocationDialog(ActivityGpsList.this);
            }
        });
    }

    private void initViewChild() {
        mFlReservePlace.setPadding(0, Utils.dip2px(12), 0, 0);
    }

    @Override
    protected void queryLoader(final boolean isFromCache, final int queryDataTypeRefresh) {
        // Without a loader it still ends the refresh or load-more, so the indicator does not stay
        // spinning.
        if (mHttpLoader == null) {
            finishRefreshOrLoadMore(queryDataTypeRefresh, null);
            return;
        }


        // Requests 20 rows starting at mStartPos, and the 1 is passed unchanged. The page size
        // here must match the 20 checked in onSuccess.
        mHttpLoader.queryBoundLabels(mStartPos, 20, 1, isFromCache, new BaseHttpLoader.CallBack2<BaseListResponse<BoxRelativeBean>>() {
            @Override
            public void onSuccess(BaseListResponse<BoxRelativeBean> bean) {
                // Type 0 is a refresh and replaces the rows; any other type appends them.
                if (queryDataTypeRefresh == 0) {
                    list.clear();
                }
                list.addAll(bean.list);
                // The next offset equals the rows held. After two full pages it is 40, so the next
                // request starts at 40.
                mStartPos = list.size();
                mAdapter.notifyDataSetChanged();
                // A short page means no more data. For example, 13 rows ends load-more, while
                // exactly 20 allows another request.
                finishRefreshOrLoadMore(queryDataTypeRefresh, true, bean.list.size() < 20);
            }

            @Override
            public void onFailed(BaseListResponse<BoxRelativeBean> bean) {
                // On failure the load is finished and also flagged as having no more data.
                finishRefreshOrLoadMore(queryDataTypeRefresh, false, true);
            }

            @Override
            public void onFinished() {
                // Runs after either outcome and hands the current list to the base class.
                finishRefreshOrLoadMore(queryDataTypeRefresh, list);
            }
        });
    }


    private void unBindLabelAndGps(BoxRelativeBean bean) {
        // Unbinds by gpsDeviceId, and a success reloads the list from offset 0.
        mHttpLoader.unBindLabelAndGps(bean.gpsDeviceId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {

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

    private void shpwPopupCancel(View anchor, final BoxRelativeBean boxRelativeBean) {
        PopuoWindowDropMenu popuoWindowDropMenu = new PopuoWindowDropMenu(mBaseContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> mData = new ArrayList<>();
        mData.add("解除关联");
        popuoWindowDropMenu.setmList(mData, new PopuoWindowDropMenu.OnClickMenu() {
            @Override
            public void OnClick(int position) {
                // Builds a two-button confirmation. Only the right button goes on to unbind, and
                // the left one does nothing.
                DialogUtils dlg = new DialogUtils(mBaseContext, 2);
                dlg.setDialogParams(true, false)
                        .setHintTextSize(13)
                        .setHintGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                        .setHint(String.format("GPS：%s\n\n快盆编号：%s\n\n确定取消关联？", boxRelativeBean.vCode, boxRelativeBean.zipCode))
                        .setBtnLeftText("我再想想").setBtnLeftTextColor(ContextCompat.getColor(mBaseContext, R.color.text_hint_color))
                        .setBtnRightText("确定").setBtnRightTextColor(ContextCompat.getColor(mBaseContext, R.color.app_main_color));
                dlg.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        unBindLabelAndGps(boxRelativeBean);
                    }
                });
                dlg.show();
            }
        });
        // The menu is offset -100dp horizontally and -70dp vertically from the anchor view.
        popuoWindowDropMenu.showAsDropDown(anchor, Utils.dip2px(-100), Utils.dip2px(-70));
    }
}
