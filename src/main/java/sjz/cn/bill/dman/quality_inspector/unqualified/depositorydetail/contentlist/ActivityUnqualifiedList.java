/*
 * Shows the contents of one depository as a list and lets the user open, edit, delete and add
 * entries. The DepositoryBean sent in the "page_data" extra builds an UnqualifiedListVm, which
 * keeps the house id and title. onCreate adds a total-count header and loads the first page. A
 * tap, a long-press menu, the right title button and the title all start child screens for a
 * result. When a child returns RESULT_OK, this screen also reports RESULT_OK to its own caller and
 * reloads the list.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseDataBindingList;
import sjz.cn.bill.dman.baseclass.baseviewmodel.PageStates;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item.UnqualifiedListAdapter;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.ActivityDepositoryDetail;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview.ListTotalCountView;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview.ListTotalCountVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.ActivityUnqualifiedDetail;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailBean;
import sjz.cn.bill.dman.ui.PopuoWindowDropMenu;

/**
 * 仓库详情数据
 */
public class ActivityUnqualifiedList extends ActivityBaseDataBindingList<UnqualifiedListVm> {

    @Override
    protected void initListViewModel() {
        // Both start helpers put a DepositoryBean under "page_data". If the extra is missing, the
        // cast gives null, and the UnqualifiedListVm constructor calls getName on it.
        DepositoryBean data = (DepositoryBean) getIntent().getSerializableExtra("page_data");
        mActivityViewModel = new UnqualifiedListVm(data);
        // This shows the right title button with the scan-add icon. Clicks on it arrive in
        // OnClickRight.
        mActivityDataBinding.rlRight.setVisibility(View.VISIBLE);
        mActivityDataBinding.ivRight.setImageResource(R.drawable.icon_scan_add);
    }

    public static void startActivityForResult(Activity activity, int requestCode, DepositoryBean data) {
        Intent intent = new Intent(activity, ActivityUnqualifiedList.class);
        intent.putExtra("page_data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context context, DepositoryBean data) {
        Intent intent = new Intent(context, ActivityUnqualifiedList.class);
        intent.putExtra("page_data", data);
        context.startActivity(intent);
    }

    @Override
    public void OnClickTitle(View view) {
        super.OnClickTitle(view);
        // Request code 567 is the one onActivityResult checks to read back a changed title. Only
        // the house id is passed, wrapped in a new DepositoryBean.
        ActivityDepositoryDetail.startActivityForResult(this, 567, 2,
                new DepositoryBean(mActivityViewModel.houseId));
    }

    @Override
    protected void OnPageStatesChanged(PageStates pageStatus) {
        // The view model sets RESULT_OK after a successful delete. That change reaches the caller
        // even if the user then just backs out.
        if (pageStatus == PageStates.RESULT_OK) {
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标题下方总数据
        ListTotalCountView listTotalCountView = new ListTotalCountView(mBaseContext);
        // The count view model must be assigned before queryList. UnqualifiedListModel.loadList
        // writes data.labelCount into listTotalCountVm.count when the load succeeds.
        mActivityViewModel.listTotalCountVm = new ListTotalCountVm("仓库物品数量");
        listTotalCountView.setDataViewModel(mActivityViewModel.listTotalCountVm);
        mActivityDataBinding.flReservePlace.addView(listTotalCountView);
        // This loads the first page, starting at position 0.
        mActivityViewModel.queryList(0, false);
    }

    @Override
    protected void OnItemClick(int dataItemPosition) {
        // dataItemPosition indexes listItemViewModels directly. The bean is changed in place to
        // carry the house id before it is passed on.
        UnqualifiedDetailBean data = mActivityViewModel.listItemViewModels.get(dataItemPosition).data;
        data.houseId = mActivityViewModel.houseId;
        // Request code 555 opens the detail with mode 1. The edit menu uses 2 and the right button
        // uses 3.
        ActivityUnqualifiedDetail.startActivityForResult(this, 555, 1, data);
    }


    /**
     * 显示popuWindow
     */
    private void showPop(final int dataListPosition, View anchor) {
        // The menu is built once and reused. Its order fixes the indexes: 0 means edit and 1 means
        // delete.
        if (popuoWindowDropMenu == null) {
            popuoWindowDropMenu = new PopuoWindowDropMenu(mBaseContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            List<String> menuVisible = new ArrayList<>();
            menuVisible.add("编辑");
            menuVisible.add("删除");
            popuoWindowDropMenu.setList(menuVisible);

        }

        // The listener is replaced on every call, so it captures the position of the row that was
        // long-pressed most recently.
        popuoWindowDropMenu.setListener(new PopuoWindowDropMenu.OnClickMenu() {
            @Override
            public void OnClick(int whichItem) {
                switch (whichItem) {
                    case 0:
                        UnqualifiedDetailBean data = mActivityViewModel.listItemViewModels.get(dataListPosition).data;
                        data.houseId = mActivityViewModel.houseId;
                        ActivityUnqualifiedDetail.startActivityForResult(ActivityUnqualifiedList.this, 555, 2, data);
                        break;
                    case 1:
                        // Only the right button deletes. The left button, "暂不删除", does nothing.
                        new DialogUtils(mBaseContext, 2).setDialogParams().setHint("从仓库中删除后，其他人员将看不到该对象，并且无法恢复，确定删除？").setBtnLeftText("暂不删除").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                mActivityViewModel.onDel(dataListPosition);
                            }
                            @Override
                            public void onClickLeft() {

                            }
                        }).show();

                        break;
                }
            }
        });


        // The menu opens at the last ACTION_DOWN point recorded by dispatchTouchEvent.
        popuoWindowDropMenu.showAtClick(anchor,
                mTouchX, mTouchY);
    }

    //保持弹窗出现的位置
    PopuoWindowDropMenu popuoWindowDropMenu;
    /**
     * These hold the coordinates, relative to the window, of the latest finger-down. The popup
     * uses them to place itself.
     */
    float mTouchX, mTouchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The point is recorded before super dispatches the event. So it is already set when a
        // long-click on a child view calls showPop.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchX = ev.getX();
            mTouchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void OnItemLongClick(View anchor) {
        // The tag on the anchor view must be an Integer data position, or the cast fails.
        showPop((Integer) anchor.getTag(), anchor);

    }

    @Override
    public void OnClickRight(View view) {
        super.OnClickRight(view);
        // A new UnqualifiedDetailBean holding only the house id is opened in mode 3 under request
        // 555.
        ActivityUnqualifiedDetail.startActivityForResult(this, 555, 3,
                new UnqualifiedDetailBean(mActivityViewModel.houseId));
    }

    @Override
    protected void initAdapter() {
        mAdapter = new UnqualifiedListAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK triggers a full reload from position 0 and passes
        // RESULT_OK upward.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            mActivityViewModel.queryList(0, false);
            // Only the depository detail screen (567) can rename the title, and only with a
            // non-empty string under "page_data".
            if (requestCode == 567 && data != null && !TextUtils.isEmpty(data.getStringExtra("page_data"))) {
                mActivityViewModel.titleStr.set(data.getStringExtra("page_data"));
            }
        }

    }
}
