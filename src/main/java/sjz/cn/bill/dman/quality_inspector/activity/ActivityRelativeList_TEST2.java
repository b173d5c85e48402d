/*
 * Shows a searchable, paged list of box bindings, lets the user start a scan to add one, and lets
 * a long-press remove one. setData creates the loader, the adapter and the search header, then
 * triggers the first refresh. The queryLoader override fetches pages of 20 into `list`, which the
 * adapter also holds, so each fetch only needs a notify. A long-press opens a one-item popup, then
 * a confirm dialog, then an unbind request that reloads from position 0 on success.
 */
package sjz.cn.bill.dman.quality_inspector.activity;

import android.app.Activity;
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

public class ActivityRelativeList_TEST2 extends BaseActvityList {

    /**
     * The same instance is handed to AdapterRelativeList, so adding to or clearing it here changes
     * what the adapter shows once it is notified.
     */
    List<BoxRelativeBean> list = new ArrayList<>();

    /**
     * Created in initViewChild and filled with the server's totalCount on each successful page.
     */
    TextView mtvTitleBatchCount;
    EditText metSearch;
    ImageView mivClear;

    InspectorHttpLoader mHttpLoader;

    AdapterRelativeList mAdapter;

    /**
     * Empty while the search field is blank, otherwise the field's full text; sent with every page
     * request.
     */
    String mSearchKey = "";

    /**
     * Request code for the scanner activity. onActivityResult does not compare it, so any result
     * of RESULT_OK reloads the list.
     */
    private final int RESULT_SCAN = 100;

    @Override
    protected void setData() {
        // Created first so the null guard in queryLoader passes once the refresh below runs.
        mHttpLoader = new InspectorHttpLoader(this, mvPg);

        mtvTitle.setText("快盆关联列表");
        mrlRight.setVisibility(View.VISIBLE);

        mSmRefresh.setOnRefreshLoadMoreListener(this);

        // The anonymous callback routes each row long-press into the unbind popup, with the
        // pressed row's view as its anchor.
        mAdapter = new AdapterRelativeList(list, mBaseContext, new AdapterRelativeList.OnCancelRelative() {
            @Override
            public void onCancelRela(View view, BoxRelativeBean boxRelativeBean) {
                shpwPopupCancel(view,boxRelativeBean);
            }
        });
        mrcv.setAdapter(mAdapter);
        // The header must exist before autoRefresh, because a successful load writes the batch
        // count into it.
        initViewChild();

        showHintDlg();

        mSmRefresh.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Reloads from position 0 after a scan ends with RESULT_OK, so a newly added binding
            // shows up.
            query_list(0, true);
        }
    }

    @Override
    public void onClickImageRight(View v) {
        super.onClickImageRight(v);
        // The scanner starts only once camera permission is granted. On refusal a dialog is shown
        // instead and nothing is scanned.
        checkCameraPermission(new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(ActivityRelativeList_TEST2.this, ToolsCaptureActivity.class);
                // The literal 106 is passed to the scanner under "scan_from_page" as given.
                intent.putExtra("scan_from_page", 106);
                ActivityRelativeList_TEST2.this.startActivityForResult(intent, RESULT_SCAN);
            }
            @Override
            public void onRefuse() {
                Utils.openCameraAndLocationDialog(ActivityRelativeList_TEST2.this);
            }
        });
    }

    private void initViewChild(){
        // Inflated with a null parent, so its layout params are built by hand below and given
        // 10/6/8/8 dp margins.
        View v = LayoutInflater.from(this).inflate(R.layout.inspector_item_relative_title,null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mtvTitleBatchCount = v.findViewById(R.id.tv_batch_count);
        metSearch = v.findViewById(R.id.et_search);
        mivClear = v.findViewById(R.id.iv_clear);
        params.topMargin = Utils.dip2px(10);
        params.bottomMargin = Utils.dip2px(6);
        params.leftMargin = Utils.dip2px(8);
        params.rightMargin = Utils.dip2px(8);
        mFlReservePlace.addView(v,params);
        metSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();
                // A blank field hides the clear icon and the keyboard and resets the key to an
                // empty string.
                if(TextUtils.isEmpty(txt)){
                    mivClear.setVisibility(View.GONE);
                    mSearchKey = "";
                    Utils.hideInputMethod(mBaseContext,metSearch);
                }else{
                    mivClear.setVisibility(View.VISIBLE);
                    mSearchKey = txt;
                }
                query_list(0,true);
            }
        });
        mivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which takes the blank branch and
                // reloads.
                metSearch.setText("");
            }
        });

    }


    @Override
    protected void queryLoader(boolean isShowLoading, final int queryDataTypeSame){
        if(mHttpLoader == null){
            finishRefreshOrLoadMore(queryDataTypeSame,null);
            return;
        }
        // Requests 20 rows from mStartPos, filtered by mSearchKey. The same 20 is the size used
        // below to spot the last page.
        mHttpLoader.queryBoundLabels(mStartPos,20,mSearchKey,isShowLoading,new BaseHttpLoader.CallBack2<BaseListResponse<BoxRelativeBean>>() {
            @Override
            public void onSuccess(BaseListResponse<BoxRelativeBean> response) {
                mtvTitleBatchCount.setText(response.totalCount+"");
                // A type of 0 replaces the list, as on refresh or a new search. Any other value
                // appends, as on load-more.
                if(queryDataTypeSame == 0)
                    list.clear();
                list.addAll(response.list);
                // The next offset is the count already held. After pages of 20 and 20 it is 40,
                // and after a fresh refresh of 20 it is 20.
                mStartPos = list.size();

                mAdapter.notifyDataSetChanged();
                // A short page marks the end. For example, 7 rows with 7 < 20 means no more, while
                // a full 20 allows another load.
                finishRefreshOrLoadMore(queryDataTypeSame,true,
                        response.list.size() < 20);
            }
            @Override
            public void onFailed(BaseListResponse<BoxRelativeBean> response) {
                finishRefreshOrLoadMore(queryDataTypeSame,false,true);
            }
            @Override
            public void onFinished() {
                finishRefreshOrLoadMore(queryDataTypeSame,list);
            }
        });
    }

    private void unBindLabelAndBarcode(BoxRelativeBean boxRelativeBean){
        // Unbinds by the bean's labelId and shows the loading state, since the second argument is
        // true.
        mHttpLoader.unBindLabelAndBarcode(boxRelativeBean.labelId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                MyToast.showToast("解绑成功");
                // Reloads from position 0 so the removed row disappears and the count updates.
                query_list(0, true);
            }
            @Override
            public void onFailed(BaseResponse response) {
                // Return code 6000 gets its own message saying the label is not of the box type.
                // Every other failure gets a generic one.
                if(response.returnCode== 6000){
                    MyToast.showToast("非快盆类型的标识，解绑失败");
                }else{
                    MyToast.showToast("解绑失败");
                }
            }
            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * The popup has only one entry, so the position passed to OnClick is not checked.
     */
    private void shpwPopupCancel(View v, final BoxRelativeBean boxRelativeBean) {
        PopuoWindowDropMenu mPopupLabRight = new PopuoWindowDropMenu(mBaseContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> mList = new ArrayList<>();
        mList.add("解除关联");
        mPopupLabRight.setmList(mList, new PopuoWindowDropMenu.OnClickMenu() {
            @Override
            public void OnClick(int pos) {
                // The confirm dialog shows the bean's oneDimCode and zipCode. Only the right
                // button unbinds, and the left one just closes the dialog.
                new DialogUtils(mBaseContext, 2).setDialogParams(true,false)
                        .setHintTextSize(13).setHintGravity(Gravity.CENTER).setHint(String.format("条形码：%s\n\n快盆编号：%s\n\n确定取消关联？",boxRelativeBean.oneDimCode,boxRelativeBean.zipCode))
                        .setBtnLeftText("我再想想").setBtnLeftTextColor(ContextCompat.getColor(mBaseContext,R.color.text_hint_color))
                        .setBtnRightText("确定").setBtnRightTextColor(ContextCompat.getColor(mBaseContext,R.color.app_main_color))
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickLeft() {
                            }
                            @Override
                            public void onClickRight() {
                                unBindLabelAndBarcode(boxRelativeBean);
                            }
                        }).show();
            }
        });

        // Shifts the popup 100 dp left and 70 dp up from the pressed row.
        mPopupLabRight.showAsDropDown(v,Utils.dip2px(-100),Utils.dip2px(-70));
    }

    private void showHintDlg(){
        // Step-by-step instructions for making a binding, shown on each setData call.
        new DialogUtils(ActivityRelativeList_TEST2.this, 1,
                "1.本功能提供快盆二维码与条形码关联功能\n\n" +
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
                        // Closing the instructions also hides the keyboard for the search field.
                        Utils.hideInputMethod(mBaseContext,metSearch);
                    }
                }).show();
    }

}
