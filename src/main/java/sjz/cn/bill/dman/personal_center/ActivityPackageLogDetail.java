/*
 * Shows the details of one operation record received as "event_log_record", choosing labels and
 * content from the record's action id. For pack actions (200, 201, 206), a pack id is taken from
 * the record and the pack's items are paged from PackHttpLoader into mListBox. For 202 and 815,
 * the item list is built locally from the record's acceptors, while 43, 44 and 816 only fill the
 * header labels. The header has three label/value rows whose texts are reset for each action.
 * Paging uses startPos and maxCount, and a pull from the end calls onRefresh to append the next
 * page.
 */
package sjz.cn.bill.dman.personal_center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackOperationDetaiBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.personal_center.adapter.AdapterLogBoxDetail;
import sjz.cn.bill.dman.personal_center.model.OperationRecord;
import sjz.cn.bill.dman.personal_center.utils.EventUtils;

// 操作记录中 包\快盆 的详情
public class ActivityPackageLogDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener{
    @BindView(R.id.tv_title)
    TextView mtvTitle;  // 标题
    @BindView(R.id.rcv)
    PullToRefreshRecyclerView mPtr;
    /**
     * The adapter holds mListBox, so the list is changed in place and then notified.
     */
    AdapterLogBoxDetail mAdapter;
    List<PackItemBean> mListBox; //快盆列表
    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.ll_1_label)
    View mllNo;  // 第一个label 布局
    @BindView(R.id.tv_1_label)
    TextView mtvNoLabel;   // 第一 label tv
    @BindView(R.id.tv_1_number)
    TextView mtvNo;   // 第一 label 内容
    @BindView(R.id.ll_2_label)
    View mllOldNo;  // 第二个label 布局
    @BindView(R.id.tv_2_label)
    TextView mtvOldNoLabel;   // 第二 label tv
    @BindView(R.id.tv_2_number)
    TextView mtvOldNo;   // 第二 label 内容
    @BindView(R.id.tv_3_label)
    TextView mtvListStsLabel;      // 第三个 label
    @BindView(R.id.tv_3_number)
    TextView mtvListSts;    // 第三个label 内容

    private PackHttpLoader packHttpLoader;   // 请求
    /**
     * Pack whose contents are queried; stays 0 when the record has no matching pack object, and in
     * that case queryBoxInfo is not called.
     */
    int mPackId=0;
    /**
     * startPos is the next offset to request, and maxCount the page size.
     */
    int startPos=0,maxCount=20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_log_detail);
        // Binding must come before initView and initData, which use the bound views.
        ButterKnife.bind(this);
        // The loader shows mProgressView while a request runs.
        packHttpLoader=new PackHttpLoader(this,mProgressView);
        initView();
        initData();
    }
    public void onBack(View view){
        finish();
    }
    private void initView(){
        mListBox=new ArrayList<>();
        mAdapter=new AdapterLogBoxDetail(this,mListBox);
        // Only pulling from the end is allowed, which loads the next page.
        mPtr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        RecyclerView rcv=mPtr.getRefreshableView();
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(mAdapter);
        mPtr.setOnRefreshListener(this);
    }

    private void initData(){
        // Without a record there is nothing to show, so the screen closes.
        OperationRecord eventlog=(OperationRecord)getIntent().getSerializableExtra("event_log_record");
        if(eventlog==null)
        {
            finish();
            return;
        }
        // This default title stays for 202 and 815, which set none; ids not listed get "快盆"
        // instead.
        String title="收取快盆产品";
        switch (eventlog.action.id){
            case 200:  // 打包
                title="打包";
                packBox(eventlog);
                break;
            case 201:  // 解包
                title="解包";
                unPackBox(eventlog);
                break;
            case 202:
                pickupBox(eventlog);
                break;
            case 206:  // 更新包
                title="更新包";
                updatePack(eventlog);
                break;
            case 43:  // 加盆
                relaBox(eventlog);
                title="增加快盆关联";
                break;
            case 44: // 解盆
                relaBox(eventlog);
                title="解绑快盆关联";
                break;
            case 815:
                pickupBox(eventlog);
                break;
            case 816:   // 回收快盆
                recoverBox(eventlog);
                title="回收快盆";
                break;
            default:
                title="快盆";
                break;
        }
        mtvTitle.setText(title);
    }
    // 打包
    private void packBox(OperationRecord operationRecord){
        mtvNoLabel.setText("包编号");
        mtvListStsLabel.setText("包列表");
        mtvListSts.setText("");  // 包内快盆列表
        // The pack number and id come from the LABELPACK object; queryBoxInfo(0) then loads the
        // first page of its items.
        OperationRecord.OperationObj operationObj = EventUtils.getARObjByType(operationRecord,"LABELPACK");
        if(operationObj !=null){
            mtvNo.setText(operationObj.getActionDes());
            mPackId=operationObj.id;
            queryBoxInfo(0);
        }
    }
    // 解包
    private void unPackBox(OperationRecord operationRecord){
        mtvNoLabel.setText("包编号");
        mtvListStsLabel.setText("包列表");
        mtvListSts.setText("");
        // 获取包编号
        OperationRecord.OperationObj operationObj = EventUtils.getARObjByType(operationRecord,"LABELPACK");
        if(operationObj !=null){
            mtvNo.setText(operationObj.getActionDes());
            mPackId=operationObj.id;
            queryBoxInfo(0);
        }
    }
    // 更新包
    private void updatePack(OperationRecord operationRecord){
        mtvNoLabel.setText("新包编号");
        // The second row is made visible only for an updated pack.
        mllOldNo.setVisibility(View.VISIBLE);
        mtvOldNoLabel.setText("旧包编号");
        mtvOldNo.setText("");
        mtvListStsLabel.setText("新包列表");
        mtvListSts.setText("");
        // The true call supplies the object shown and queried as the new pack; the false call
        // supplies the one shown as the old pack.
        OperationRecord.OperationObj acceptOldObj=EventUtils.getLablepackNewOld(operationRecord,true);
        OperationRecord.OperationObj oldAcpOldObj=EventUtils.getLablepackNewOld(operationRecord,false);
        if(oldAcpOldObj!=null)
            mtvOldNo.setText(oldAcpOldObj.getActionDes());
        if(acceptOldObj!=null) {
            mtvNo.setText(acceptOldObj.getActionDes());
            mPackId=acceptOldObj.id;
            queryBoxInfo(0);
        }
    }
    // 回收快盆
    private void recoverBox(OperationRecord operationRecord){
        mtvNoLabel.setText("快盆编号");
        mtvListStsLabel.setText("订单编号");
        mtvListSts.setText("");
        String strBox= EventUtils.getARObjShow(operationRecord,"BOX");  // 快盆编号
        mtvNo.setText(strBox);
        // The value for the second row comes from getNotPoint with these four type names; when it
        // returns null, that row's label is hidden.
        OperationRecord.OperationObj operationObj= EventUtils.getNotPoint(operationRecord,"USER","NODALPOINT","BOX","KTOKEN");
        if(operationObj!=null) {
            mtvListSts.setText(operationObj.getActionDes());
        }
        else{
            mtvListStsLabel.setVisibility(View.GONE);
        }
        // Nothing is paged here, so the list is hidden.
        mPtr.setVisibility(View.GONE);
    }

    // 收取快盆产品
    private void pickupBox(OperationRecord operationRecord){
        // The list is built once from the record, so paging is turned off.
        mPtr.setMode(PullToRefreshBase.Mode.DISABLED);
        mllNo.setVisibility(View.GONE);
        mtvOldNo.setVisibility(View.GONE);
        mtvListStsLabel.setText("快盆产品列表");
        // 标签类型集合
        String strLable="";
        HashMap<String,Integer> mapLable=new HashMap<>();
        // Null acceptors are skipped; only the idTypes listed in the condition become list items.
        for(int i=0;operationRecord.acceptors!=null && i<operationRecord.acceptors.size();i++){ // 所有物品集合
            OperationRecord.OperationObj obj=operationRecord.acceptors.get(i);
            if( TextUtils.equals(obj.idType,"LABELPACK") || TextUtils.equals(obj.idType,"BOX")
                    ||TextUtils.equals(obj.idType,"KTOKEN") || TextUtils.equals(obj.idType,"LOCK")
                    || TextUtils.equals(obj.idType,"SIGNLOCK") ||TextUtils.equals(obj.idType,"DEVICE.GPS")
                    || TextUtils.equals(obj.idType,"QRCODE")) {
                PackItemBean bean = new PackItemBean();
                bean.zipCode = obj.getActionDes();
                // Maps each idType to a numeric labelType; boxes also get their size from
                // EventUtils.getBoxSpecs.
                switch (obj.idType){
                    case  "LABELPACK":{  // 包
                        bean.labelType=0;
                    }break;
                    case "BOX":{   // 快盆
                        bean.labelType=1;
                        bean.specsType=EventUtils.getBoxSpecs(obj);
                    }break;
                    case "KTOKEN":{
                        bean.labelType=100;
                    }break;
                    case "EXPRESS.AIRBAG":{
                        bean.labelType=101;
                    }break;
                    case "LOCK":{
                        bean.labelType=2;
                    }break;
                    case "SIGNLOCK":{
                        bean.labelType=4;
                    }break;
                    case "QRCODE":{
                        bean.labelType=5;
                    }break;
                    case "DEVICE.GPS":{
                        bean.labelType=12;
                    }break;
                }
                // Counts items per display key. For example, two BOX and one LOCK give entries
                // with counts 2 and 1, each shown as key, count and "个", joined by spaces. HashMap
                // does not fix the order of the entries.
                String key=bean.getLabelType();
                int count=1;
                if(mapLable.containsKey(key))
                    count=mapLable.get(key)+1;
                mapLable.put(key,count);
                mListBox.add(bean);
            }
        }
        mAdapter.notifyDataSetChanged();
        for(Map.Entry<String,Integer> map:mapLable.entrySet()){
            if(TextUtils.isEmpty(strLable)!=true)
                strLable+=" ";
            strLable+=(map.getKey()+map.getValue()+"个");
        }
        mtvListSts.setText(strLable);
    }

    // 增加快盆关联，加盆，解盆
    private void relaBox(OperationRecord operationRecord){
        mtvNoLabel.setText("快盆编号");
        mtvListStsLabel.setText("关联编号");
        mtvNo.setText(EventUtils.getARObjShow(operationRecord,"BOX"));
        mtvListSts.setText(EventUtils.getARObjShow(operationRecord,"EXTRADATA"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Reached only by pulling from the end, so type 1 appends a page.
        queryBoxInfo(1);
    }

    private void queryBoxInfo(final int queryDataTypeRefresh){
        // Type 0 restarts from offset 0, and on success it replaces the list and the summary.
        if(queryDataTypeRefresh==0)
            startPos=0;
        // Restores paging, which pickupBox may have disabled.
        mPtr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        packHttpLoader.queryPackDetail(0,startPos,maxCount, mPackId,true,
                new BaseHttpLoader.CallBack2<PackOperationDetaiBean>() {
                    @Override
                    public void onSuccess(PackOperationDetaiBean packOperationDetaiBean) {
                        if(queryDataTypeRefresh==0) {  //刷新
                            mListBox.clear();
                            // The summary is taken only from the first page's itemsInPack.
                            mtvListSts.setText(Utils.getPackStatistics(packOperationDetaiBean.itemsInPack));
                        }
                        if(packOperationDetaiBean.list !=null)
                            mListBox.addAll(packOperationDetaiBean.list);
                        // The next page starts after the items already shown.
                        startPos=mListBox.size();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(PackOperationDetaiBean packOperationDetaiBean) {
                        // Only the empty-data code is handled: a refresh empties the list, loading
                        // more shows a toast, and other failures are silent.
                        if(packOperationDetaiBean.returnCode==1004){ //空数据
                            if(queryDataTypeRefresh==0) {  //刷新
                                mListBox.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            else{   //上刷新
                                MyToast.showToast(mBaseContext,"没有更多了");
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Stops the pull indicator whatever the outcome.
                        mPtr.onRefreshComplete();
                    }
                });
    }

    private void queryPacks(){

    }



}
