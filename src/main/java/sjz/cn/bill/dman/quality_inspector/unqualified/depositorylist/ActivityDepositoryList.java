/*
 * Lists quality-inspection depositories with a total-count header and a long-press menu per row.
 * It adds a count view to the reserved header slot and starts the first query. Row taps open the
 * unqualified-item list. The header button and the view and edit entries open the detail screen,
 * each with a different mode number. Delete asks for confirmation first. Any launched screen
 * returning RESULT_OK triggers a fresh query.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseDataBindingList;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.ActivityUnqualifiedList;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.ActivityDepositoryDetail;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview.ListTotalCountView;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview.ListTotalCountVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.item.DepositoryListAdapter;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;
import sjz.cn.bill.dman.ui.PopuoWindowDropMenu;

public class ActivityDepositoryList extends ActivityBaseDataBindingList<DepositoryListVm> {
    @Override
    protected void initListViewModel() {
        // The factory builds a new DepositoryListVm; ViewModelProvider keeps it for this activity
        // across configuration changes.
        mActivityViewModel=new ViewModelProvider(this,new DepositoryListVm.DepositoryListVmFactory()).get(DepositoryListVm.class);
        mActivityDataBinding.rlRight.setVisibility(View.VISIBLE);
        mActivityDataBinding.ivRight.setImageResource(R.drawable.icon_scan_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having set up mActivityViewModel and mActivityDataBinding; the
        // count view model is attached before the first queryList call.
        ListTotalCountView dataView=new ListTotalCountView(mBaseContext);
        mActivityViewModel.listTotalCountVm=new ListTotalCountVm("仓库数量");
        dataView.setDataViewModel(mActivityViewModel.listTotalCountVm);
        mActivityDataBinding.flReservePlace.addView(dataView);
        mActivityViewModel.queryList(0,false);


    }
    /**
     * Position of the latest ACTION_DOWN, used to place the long-press popup at the finger.
     */
    float mTouchX,mTouchY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded at activity level, which sees each touch before the rows do, so the coordinates
        // are current when a long press fires.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchX = ev.getX();
            mTouchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void OnClickRight(View view) {
        super.OnClickRight(view);
        ActivityDepositoryDetail.startActivityForResult(this,555,3,null);
    }

    @Override
    protected void OnItemClick(int pos) {
        ActivityUnqualifiedList.startActivityForResult(this,555,mActivityViewModel.listItemViewModels.get(pos).data);
    }

    @Override
    protected void OnItemLongClick(View view) {
        // The row view's tag must hold its list position as an Integer; a missing tag fails the
        // unboxing cast.
        int positionList=(int)view.getTag();
        showPop(positionList,view);
    }
    private void showPop(int positionList, View view) {
        // Built once with three fixed entries whose indices 0, 1 and 2 match the switch cases
        // below.
        if(popuoWindowDropMenu==null){
            popuoWindowDropMenu=new PopuoWindowDropMenu(mBaseContext,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            List<String> data=new ArrayList<>();
            data.add("查看");
            data.add("编辑");
            data.add("删除");
            popuoWindowDropMenu.setList(data);
        }
        // Replaced on every call because it captures positionList, so the menu acts on the row
        // just long-pressed.
        popuoWindowDropMenu.setListener(new PopuoWindowDropMenu.OnClickMenu() {
            @Override
            public void OnClick(int which) {
                switch (which){
                    case 0:
                        // View mode passes a new bean holding only the house id, while edit passes
                        // the row's full bean.
                        ActivityDepositoryDetail.startActivityForResult(ActivityDepositoryList.this,555,1,new DepositoryBean(mActivityViewModel.listItemViewModels.get(positionList).data.getHouseId()));
                        break;
                    case 1:
                        ActivityDepositoryDetail.startActivityForResult(ActivityDepositoryList.this,555,2,mActivityViewModel.listItemViewModels.get(positionList).data);
                        break;
                    case 2:
                        new DialogUtils(mBaseContext,2).setDialogParams()
                        .setHint("删除仓库后，数据无法恢复，确定删除？")
                        .setBtnLeftText("暂不删除")
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                // Only the confirm button deletes; the left button does nothing
                                // here.
                                mActivityViewModel.onDel(positionList);

                            }
                            @Override
                            public void onClickLeft() {

                            }
                        }).show();

                        break;
                }
            }
        });
        popuoWindowDropMenu.showAtClick(view, mTouchX, mTouchY);



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with the same arguments as onCreate; the request code is not checked.
        if(resultCode==RESULT_OK){
            mActivityViewModel.queryList(0,false);
        }
    }

    PopuoWindowDropMenu popuoWindowDropMenu;
    @Override
    protected void initAdapter() {
        mAdapter=new DepositoryListAdapter();
    }


}
