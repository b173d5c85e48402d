/*
 * Shows a shop's goods types in a list and the goods of the selected type in a pull-to-refresh
 * RecyclerView, and lets the user add or delete types and add, edit, delete or shelve and unshelve
 * goods. onCreate binds views, builds both adapters and requests the type list; a successful type
 * query selects the first type and loads its first goods page. Every change that succeeds
 * re-queries the types or the first goods page, so the screen is rebuilt from server data rather
 * than patched locally. currentTypeId, startPos and mLastRefreshTime are shared by the loaders and
 * the pull callbacks.
 */
package sjz.cn.bill.dman.shop.activity.goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.shop.ShopHttpLoader;
import sjz.cn.bill.dman.shop.adapter.AdapterGoodsList;
import sjz.cn.bill.dman.shop.adapter.AdapterGoodsType;
import sjz.cn.bill.dman.shop.model.AddGoodsTypeBean;
import sjz.cn.bill.dman.shop.model.GoodsListBean;
import sjz.cn.bill.dman.shop.model.GoodsTypeListBean;

/**
 * Implements OnRefreshListener2 so that both pull-down and pull-up gestures on mptrList arrive at
 * this activity.
 */
public class ActivityGoodsList extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Assigned by ActivityGoodsList_ViewBinding during ButterKnife.bind, so it is null until
     * onCreate has bound the views.
     */
    ListView mlvGoodsType;
    View mvProgress;
    PullToRefreshRecyclerView mptrList;
    RecyclerView mrcvGoods;
    AdapterGoodsType madapterType;
    AdapterGoodsList madapterGoods;
    /**
     * These two lists are handed to the adapters when they are built; the code only clears, fills
     * and appends them and then notifies the adapters, and never assigns a new list.
     */
    List<GoodsTypeListBean.GoodsType> mListType = new ArrayList<>();
    List<GoodsListBean.GoodsBean> mListGoods = new ArrayList<>();
    ShopHttpLoader shopHttpLoader;
    Dialog mDialogAddType;
    EditText etType;
    private DialogUtils mdlgGoodsOn;
    private DialogUtils mdlgGoodsOff;
    private DialogUtils mdlgGoodsDel;
    private DialogUtils mdlgTypeDel;

    /**
     * -1 means no type is selected; OnClickAddGoods refuses to open the editor in that state, and
     * both type loaders reset to it when no types exist.
     */
    int currentTypeId = -1;

    /**
     * Shared by the add and the modify paths, so any successful return from the editor reloads the
     * first goods page.
     */
    private int REQUEST_CODE_GOODS_ADD_MODIFY = 1002;
    /**
     * maxCount is the page size sent with each goods request; startPos is the offset of the next
     * page and is reset to the list size after each successful load.
     */
    private int maxCount = 20;
    private int startPos = 0;
    /**
     * Time at which the last goods request finished; a pull-down within 2000 ms of it is ignored.
     */
    private long mLastRefreshTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_list);
        // Must run before iniData, because mlvGoodsType and mvProgress are filled by the binding
        // and used there.
        ButterKnife.bind(this);
        initView();
        iniData();
        initListener();
    }

    private void initView() {
        mptrList = (PullToRefreshRecyclerView) findViewById(R.id.ptr_goods_list);
        // BOTH enables pull-down to reload from the start and pull-up to append the next page.
        mptrList.setMode(PullToRefreshBase.Mode.BOTH);
        mptrList.setOnRefreshListener(this);
        mrcvGoods = mptrList.getRefreshableView();
        mrcvGoods.setLayoutManager(new LinearLayoutManager(this));
    }

    private void iniData() {
        shopHttpLoader = new ShopHttpLoader(mBaseContext, mvProgress);
        madapterType = new AdapterGoodsType(mBaseContext, mListType);
        mlvGoodsType.setAdapter(madapterType);
        madapterGoods = new AdapterGoodsList(mBaseContext, mListGoods);
        madapterGoods.setOnClickOperateListener(new AdapterGoodsList.OnClickOperateListener() {
            @Override
            public void OnClickOperate(int position) {
                // Positions index mListGoods, the same list the goods adapter was built on.
                final GoodsListBean.GoodsBean item = mListGoods.get(position);
                // status 1: currently on shelf
                if (item.currentStatus == 1) {
                    showDlgGoodsOff(item);
                } else {
                    showDlgGoodsOn(item);
                }
            }

            @Override
            public void OnClickModify(int position) {
                GoodsListBean.GoodsBean item = mListGoods.get(position);
                query_goods_detail(item.goodsId);
            }

            @Override
            public void OnClickDel(int position) {
                GoodsListBean.GoodsBean item = mListGoods.get(position);
                showDlgGoodsDel(item);
            }
        });
        mrcvGoods.setAdapter(madapterGoods);
    }

    private void initListener() {
        madapterType.setOnClickEvents(new AdapterGoodsType.OnClickEvents() {
            @Override
            public void OnClickItem(int position) {
                GoodsTypeListBean.GoodsType item = mListType.get(position);
                // Tapping the type that is already selected does nothing; a different type becomes
                // selected and its goods reload from offset 0.
                if (item.myGoodsTypeId != currentTypeId) {
                    currentTypeId = item.myGoodsTypeId;
                    madapterType.setSelectedIndex(position);
                    madapterType.notifyDataSetChanged();
                    query_goods_list(0,true);
                }
            }

            @Override
            public void OnClickDel(int position) {
                GoodsTypeListBean.GoodsType item = mListType.get(position);
                showDlgTypeDel(item);
            }
        });

        // Initial load; the first goods page is requested from the success handler once a type is
        // selected.
        query_goods_type();

    }

    public void onBack(View view){
        finish();
    }

    public void OnClickAddType(View view){
        // The dialog is built once and reused; the text field is cleared each time it is shown.
        if (mDialogAddType == null || etType == null){
            mDialogAddType = new Dialog(mBaseContext, R.style.transparentFrameWindowStyle);
            View view1 = LayoutInflater.from(mBaseContext).inflate(R.layout.dialog_add_goods_type, null);
            etType = (EditText) view1.findViewById(R.id.et_goods_type);
            View ivClose = view1.findViewById(R.id.iv_close);
            TextView tvConfirm = (TextView) view1.findViewById(R.id.tv_confirm);
            TextView tvCancel = (TextView) view1.findViewById(R.id.tv_cancel);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogAddType.dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is sent as typed, and the dialog closes at once without waiting for
                    // the request.
                    add_goods_type(etType.getText().toString());
                    mDialogAddType.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogAddType.dismiss();
                }
            });
            Utils.setDialogParams(this, mDialogAddType, view1, true, true);
        }
        etType.setText("");
        mDialogAddType.show();
    }

    public void OnClickAddGoods(View view){
        // Needs both a selected type and a non-empty type list, because the new goods is created
        // under currentTypeId.
        if (currentTypeId == -1 || mListType.size() < 1) {
            MyToast.showToast(mBaseContext,"请先新建商品类型");
        } else {
            Intent intent = new Intent(mBaseContext, ActivityAddGoods.class);
            // The "function" extra is 0 here together with the type id, and 1 in
            // query_goods_detail together with the fetched bean.
            intent.putExtra("function",0);
            intent.putExtra(ActivityAddGoods.DATA_LABEL_ID,currentTypeId);
            startActivityForResult(intent, REQUEST_CODE_GOODS_ADD_MODIFY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list unchanged.
        if (requestCode == REQUEST_CODE_GOODS_ADD_MODIFY && resultCode == RESULT_OK){
            query_goods_list(0, true);
        }
    }

    // ------------------------------------------------------------------ Method
    // 添加分类
    private void add_goods_type(String goods_type){
        shopHttpLoader.addGoodsType(goods_type, new BaseHttpLoader.CallBack<AddGoodsTypeBean>() {
            @Override
            public void onSuccess(AddGoodsTypeBean data) {
                // The type list is reloaded instead of inserting the new type, so the selection
                // rule in query_goods_type runs again.
                query_goods_type();
            }

            @Override
            public void onFailed(AddGoodsTypeBean fallData) {
                MyToast.showToast(mBaseContext, "增加商品分类失败");
            }
        });
    }

    // 删除分类
    private void del_goods_type(int id){
        shopHttpLoader.delGoodsType(id, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                query_goods_type();
            }

            @Override
            public void onFailed(BaseResponse fallData) {
                MyToast.showToast(mBaseContext, "删除商品分类失败");
            }
        });
    }

    // 查询分类
    private void query_goods_type(){
        shopHttpLoader.queryGoodsType(new BaseHttpLoader.CallBack<GoodsTypeListBean>() {
            @Override
            public void onSuccess(GoodsTypeListBean data) {
                mListType.clear();
                mListType.addAll(data.list);
                // An empty list clears the goods and sets currentTypeId back to -1, just as the
                // no-data failure does.
                if (mListType.size() < 1){
                    currentTypeId = -1;
                    mListGoods.clear();
                    madapterGoods.notifyDataSetChanged();
                } else {
                    // The first type is selected only if it is not already current; for example,
                    // with type 7 selected and the first row holding 3, the selection moves to row
                    // 0 and the goods of 3 load, while if 3 was already current nothing reloads.
                    if (currentTypeId != mListType.get(0).myGoodsTypeId) {
                        currentTypeId = mListType.get(0).myGoodsTypeId;
                        madapterType.setSelectedIndex(0);
                        query_goods_list(0,true);
                    }
                }
                // Runs in both branches so the type list always reflects the replaced data.
                madapterType.notifyDataSetChanged();
            }

            @Override
            public void onFailed(GoodsTypeListBean fallData) {
                // 1004: no data
                if(fallData.returnCode == 1004){
                    MyToast.showToast(mBaseContext, "暂无数据");
                    mListType.clear();
                    madapterType.notifyDataSetChanged();
                    currentTypeId = -1;
                    mListGoods.clear();
                    madapterGoods.notifyDataSetChanged();
                } else {
                    MyToast.showToast(mBaseContext, "查询商品分类失败");
                }
            }
        });
    }

    // 查询商品列表
    private void query_goods_list(final int loadType, boolean showProgress){
        // loadType 0 starts again at offset 0; 1 continues from startPos to fetch the next page.
        if (loadType == 0){
            startPos = 0;
        }
        shopHttpLoader.queryGoodsList(currentTypeId,startPos,maxCount,showProgress,new BaseHttpLoader.CallBack2<GoodsListBean>() {
            @Override
            public void onSuccess(GoodsListBean data) {
                // The old rows are cleared only when the response arrives, so they stay visible
                // while a fresh load is pending.
                if (loadType == 0){
                    mListGoods.clear();
                }
                mListGoods.addAll(data.list);
                // The next offset is the number of rows held; for example, a first page of 20
                // followed by a page of 15 gives 35.
                startPos = mListGoods.size();
                madapterGoods.notifyDataSetChanged();
            }

            @Override
            public void onFailed(GoodsListBean fallData) {
                // No data on a fresh load empties the list; on a load-more it only means no
                // further page, and the rows already shown stay.
                if (fallData.returnCode == 1004){
                    if (loadType == 0){
                        mListGoods.clear();
                        startPos = 0;
                        madapterGoods.notifyDataSetChanged();
                    }
                } else {
                    MyToast.showToast(mBaseContext, "请求失败");
                }
            }

            @Override
            public void onFinished() {
                // Records the time used by the pull-down throttle and ends the pull-to-refresh
                // animation.
                mLastRefreshTime = System.currentTimeMillis();
                mptrList.onRefreshComplete();
            }
        });
    }

    // 查询详情
    private void query_goods_detail(int id){
        shopHttpLoader.queryGoodsDetail(id, new BaseHttpLoader.CallBack<GoodsListBean.GoodsBean>() {
            @Override
            public void onSuccess(GoodsListBean.GoodsBean data) {
                Intent intent = new Intent(mBaseContext, ActivityAddGoods.class);
                intent.putExtra("function",1);
                // The editor receives the fetched bean rather than the list row.
                intent.putExtra(ActivityAddGoods.DATA_LABEL_BEAN, data);
                startActivityForResult(intent, REQUEST_CODE_GOODS_ADD_MODIFY);
            }

            @Override
            public void onFailed(GoodsListBean.GoodsBean fallData) {
                MyToast.showToast(mBaseContext, "查询数据失败");
            }
        });
    }

    // 操作商品
    private void update_goods(int id,int status){
        shopHttpLoader.updateGoodsStatus(id, status, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                MyToast.showToast(mBaseContext, "操作成功");
                // Reloads from offset 0 so that the new status is shown and the paging offset
                // stays consistent.
                query_goods_list(0,true);
            }

            @Override
            public void onFailed(BaseResponse fallData) {
                MyToast.showToast(mBaseContext, "操作失败");
            }
        });
    }

    // 删除商品
    private void del_goods(int id){
        shopHttpLoader.delGoods(id, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                MyToast.showToast(mBaseContext, "删除成功");
                query_goods_list(0,true);
            }

            @Override
            public void onFailed(BaseResponse fallData) {
                // Return code 1017 gets its own message; any other failure shows the generic one.
                if (fallData.returnCode == 1017) {
                    MyToast.showToast(mBaseContext, "存在上架商品分类不能删除，请先下架商品！");
                } else {
                    MyToast.showToast(mBaseContext, "操作失败");
                }
            }
        });
    }


    // ------------------ PTR
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // For example, a request that finished at 10000 ms followed by a pull at 11500 ms gives a
        // gap of 1500, which is at most 2000, so the pull ends with no request.
        if (System.currentTimeMillis() - mLastRefreshTime <= 2000) {
            mptrList.onRefreshComplete();
            return;
        }
        // Passes showProgress false for pull gestures, whereas click-driven reloads pass true.
        query_goods_list(0, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up is not throttled and appends the page that starts at startPos.
        query_goods_list(1, false);
    }

    // ------------------------------------------------Dialog
    private void showDlgGoodsOn(final GoodsListBean.GoodsBean item) {
        // A new dialog is built and stored on every call; the left button does nothing, and the
        // right button sends status 1 for this goods.
        mdlgGoodsOn = new DialogUtils(mBaseContext, 2).setDialogParams(true, false)
                .setHint("是否上架 " + item.name + " ？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        update_goods(item.goodsId,1);
                    }
                });
        mdlgGoodsOn.show();
    }

    private void showDlgGoodsOff(final GoodsListBean.GoodsBean item) {
        mdlgGoodsOff = new DialogUtils(mBaseContext, 2).setDialogParams(true, false)
                .setHint("是否下架 " + item.name + " ？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        // The off-shelf confirmation sends status 2, while the on-shelf dialog
                        // sends 1.
                        update_goods(item.goodsId,2);
                    }
                });
        mdlgGoodsOff.show();
    }

    private void showDlgGoodsDel(final GoodsListBean.GoodsBean item) {
        mdlgGoodsDel = new DialogUtils(mBaseContext, 2).setDialogParams(true, false)
                .setHint("是否删除 " + item.name + " ？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        // After a successful delete, del_goods reloads the first goods page.
                        del_goods(item.goodsId);
                    }
                });
        mdlgGoodsDel.show();
    }

    private void showDlgTypeDel(final GoodsTypeListBean.GoodsType item) {
        mdlgTypeDel = new DialogUtils(mBaseContext, 2).setDialogParams(true, false)
                .setHint("删除分类将同时删除分类下的所有商品，确定删除 " + item.name + " ?")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        // After a successful delete, del_goods_type re-queries the type list,
                        // which moves the selection to the first remaining type.
                        del_goods_type(item.myGoodsTypeId);
                    }
                });
        mdlgTypeDel.show();
    }

}
