/*
 * Shows one sign lock, passed in the launching Intent, in one of two modes: full detail or a view
 * of its sign password with a finish button. In detail mode the owner sees a paged share list and
 * can cancel shares, unbind, or toggle shielding, while a non-owner sees only the host user. Every
 * server call goes through TaskHttpPost with a JSON body, and each callback branches on
 * returnCode. The callbacks update the shared `data` bean or mListData and then redraw through
 * showData, showShieldOrOpenShare or the adapter. initView must run before initData because
 * showData writes into the views it finds.
 */
package sjz.cn.bill.dman.signlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.signlock.adapter.ShareUserAdapter;
import sjz.cn.bill.dman.signlock.model.ShareUserBean;
import sjz.cn.bill.dman.signlock.model.SignLockInfoBean;

public class ActivitySignLockDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,SignLockInterface{

    /**
     * Intent extra keys; KEY_DATA also carries the bean to ActivitySetLockPwd and back in
     * onActivityResult.
     */
    public static final String KEY_DATA = "lock_info";
    public static final String KEY_TYPE = "sign_lock_type";

    TextView mtvFinish,mtvBtnSetPwd,mtvSheildOpenShare,mtvBindUser,mtvTimeLabel,mtvLockCode,mtvTime,mtvPwd;
    Button mbtnUnbind;

    ListView mlvShare;
    ShareUserAdapter mAdapter;
    ImageView mivLockPic;
    View mvProgress,mllBindUser,mllShare,mllBindTime;
    PullToRefreshScrollView mptr;


    /**
     * Backing list handed to ShareUserAdapter; query_share_list clears or appends it, and its size
     * decides whether OnClickUnbind lets unbinding proceed.
     */
    List<ShareUserBean>   mListData = new ArrayList<>();
    /**
     * Lock currently shown; onActivityResult replaces it, query_lock_info patches some of its
     * fields and onClickShieldOpenShare flips its enabled flag.
     */
    SignLockInfoBean data;
    int mCurType = SignLockType.LOOK_DETAIL;

    Gson mGson;
    private final int REQUEST_CODE_SET = 324;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_lock_detail);
        initView();
        initData();
    }

    private void initView() {
        mtvFinish = (TextView) findViewById(R.id.tv_finish);
        mbtnUnbind = (Button) findViewById(R.id.btn_unbind);
        mtvTimeLabel = (TextView) findViewById(R.id.tv_time_label);
        mtvBindUser = (TextView) findViewById(R.id.tv_bind_user);
        mllBindUser = findViewById(R.id.ll_bind_user);
        mllShare = findViewById(R.id.ll_share);
        mtvSheildOpenShare = (TextView) findViewById(R.id.tv_shield_open_share);
        mtvLockCode = (TextView) findViewById(R.id.tv_lock_code);
        mllBindTime = findViewById(R.id.ll_bind_time);
        mtvBtnSetPwd = (TextView) findViewById(R.id.tv_btn_set_pwd);
        mtvTime = (TextView) findViewById(R.id.tv_time);
        mtvPwd = (TextView) findViewById(R.id.tv_lock_pwd);
        mivLockPic = (ImageView) findViewById(R.id.iv_lock_pic);
        mvProgress = findViewById(R.id.pg_list);
        mlvShare = (ListView) findViewById(R.id.lv_share);
        mptr = (PullToRefreshScrollView) findViewById(R.id.ptr_list);
        // BOTH enables pull-down (full refresh) and pull-up (next page); showData later sets
        // DISABLED for non-owners and for the password view.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(this);


        // Cancelling a share first asks for confirmation, and only the right button sends the
        // cancel request for the entry at the clicked position.
        mAdapter = new ShareUserAdapter(mBaseContext, mListData, new ShareUserAdapter.OnCancelClickListener() {
            @Override
            public void OnCancel(final int position) {
                DialogUtils diaTip = new DialogUtils(mBaseContext,2);
                diaTip.setDialogParams(true,true)
                        .setHint("确定取消签收锁 "+data.zipCode+"的共享?")
                        .setBtnLeftText("我再想想")
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                query_cancel_share(mListData.get(position));
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        }).show();
            }
        });
        mlvShare.setAdapter(mAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        data = (SignLockInfoBean) intent.getSerializableExtra(KEY_DATA);
        mCurType = intent.getIntExtra(KEY_TYPE,SignLockType.LOOK_DETAIL);

        // Without a bean nothing can be drawn, so the screen closes; the return keeps showData
        // from running on null.
        if(data==null){
            MyToast.showToast(mBaseContext,"数据为空");
            finish();
            return;
        }
        mGson = new Gson();
        // true makes showData also load the first page of shares, with the progress view shown.
        showData(true);
    }

    /**
     * isLookDetail only decides whether the owner branch requests the share list; query_lock_info
     * passes false because the pull-down that triggered it already requested the list.
     */
    private void showData(boolean isLookDetail){
        mtvLockCode.setText(data.zipCode);
        mtvTime.setText(Utils.transDate2PointFormat(data.creationTime,"yyyy-MM-dd"));
        mtvPwd.setText(data.signLockPwd);
        Utils.showImage(mivLockPic,data.signLockImageURL,R.drawable.icon_default_image_with_bg);

        // Values come from SignLockType; any other value leaves the inflated layout as is and sets
        // only the common fields above.
        switch (mCurType){
            case SignLockType.LOOK_DETAIL://详情
                if(data.isMine){
                    mbtnUnbind.setVisibility(View.VISIBLE);
                    mllShare.setVisibility(View.VISIBLE);
                    if(isLookDetail)
                    query_share_list(0,true);
                    mllBindUser.setVisibility(View.GONE);
                    mtvTimeLabel.setText("绑定时间");
                    showShieldOrOpenShare();
                }else {
                    mbtnUnbind.setVisibility(View.GONE);
                    mllShare.setVisibility(View.GONE);
                    mptr.setMode(PullToRefreshBase.Mode.DISABLED);

                    mllBindUser.setVisibility(View.VISIBLE);
                    mtvBindUser.setText(data.hostName+" "+Utils.setPhoneSecret(data.hostPhoneNumber));
                    mtvTimeLabel.setText("共享时间");

                }

                mtvFinish.setVisibility(View.GONE);
                break;
            case SignLockType.LOOK_SIGN_PWD://看签收密码
                mllShare.setVisibility(View.GONE);
                mtvBtnSetPwd.setVisibility(View.GONE);
                mbtnUnbind.setVisibility(View.GONE);
                mtvFinish.setVisibility(View.VISIBLE);
                mptr.setMode(PullToRefreshBase.Mode.DISABLED);

                // hostType 0 shows the bound user with a masked phone number; any other value
                // shows the bind time row instead.
                boolean belongExpress = data.hostType == 0;

                if(belongExpress){
                    mllBindUser.setVisibility(View.VISIBLE);
                    mllBindTime.setVisibility(View.GONE);
                    mtvBindUser.setText(data.hostName+" "+Utils.setPhoneSecret(data.hostPhoneNumber));
                }else {
                    mllBindUser.setVisibility(View.GONE);
                    mllBindTime.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /** 显示屏蔽和临时屏蔽 */
    private void showShieldOrOpenShare(){
        mtvSheildOpenShare.setVisibility(View.VISIBLE);
        // enabled 0 shows the orange "lift shield" label, and any other value shows the gray
        // "temporary shield" label.
        String name = data.enabled == 0?"解除屏蔽":"临时屏蔽";
        int bgRes = data.enabled == 0?R.drawable.shape_solid_orange_r8
                :R.drawable.shape_solid_gray_r8;
        mtvSheildOpenShare.setText(name);
        mtvSheildOpenShare.setBackgroundResource(bgRes);
    }

    /** 刷新签收锁信息 */
    private void query_lock_info(){
        // Refreshes the lock detail; only the password, image URL and creation time are copied
        // into data, and all other fields keep their values.
        String params = new RequestBody()
                .addParams("interface","query_sign_lock_detail")
                .addParams("code",data.code)
                .getDataString();

        new TaskHttpPost(this, params, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String data) {
                if(TextUtils.isEmpty(data)){
                    MyToast.showToast(mBaseContext,getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(data);
                    int returnCode = obj.getInt("returnCode");

                    if(returnCode == 0){
                        // The whole response object is mapped onto SignLockInfoBean, so these
                        // fields are read from the top level of the reply.
                        SignLockInfoBean ret = mGson.fromJson(data,SignLockInfoBean.class);
                        ActivitySignLockDetail.this.data.signLockPwd = ret.signLockPwd;
                        ActivitySignLockDetail.this.data.signLockImageURL = ret.signLockImageURL;
                        ActivitySignLockDetail.this.data.creationTime=ret.creationTime;
                        showData(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).execute();

    }

    private void query_cancel_share(ShareUserBean dataBean){
        // authStatus 3 is the value this request sends to cancel a share for the chosen user.
        String content = new RequestBody()
                .addParams("interface","confirm_sign_lock_auth")
                .addParams("code",data.code)
                .addParams("authedUserId",dataBean.authedUserId)
                .addParams("authStatus", 3)
                .getDataString();

        new TaskHttpPost(this, content, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String data) {
                if(TextUtils.isEmpty(data)){
                    MyToast.showToast(mBaseContext,getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(data);
                    int returnCode = obj.getInt("returnCode");

                    if(returnCode == 0){
                        MyToast.showToast(mBaseContext,"取消授权成功");
                        // On success the list is reloaded from the start with the progress view
                        // shown, so the cancelled user disappears.
                        query_share_list(0,true);
                    }
                    else if(returnCode == 48){
                        String hint = String.format("共享给%s %s的签收锁，存在未完成的订单，暂不能取消。",
                                dataBean.authedUserName,
                                Utils.setPhoneSecret(dataBean.authedUserPhoneNumber)
                        );

                        DialogUtils diaTip = new DialogUtils(mBaseContext, 1);
                        diaTip.setDialogParams(true,true)
                                .setHint(hint)
                                .show();
                    }
                    else {
                        MyToast.showToast(mBaseContext,"取消失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    public void onBack(View v){
        finish();

    }

    /** 设置签收锁密码 */
    public void OnClickSetPwd(View v){
        Intent i = new Intent(this,ActivitySetLockPwd.class);
        i.putExtra(KEY_DATA,data);
        startActivityForResult(i,REQUEST_CODE_SET);
    }

    /** 屏蔽或开启共享*/
    public synchronized void onClickShieldOpenShare(View v){
        // Body is built by hand and sends the opposite of the current flag: enabled 0 sends 1, and
        // any other value sends 0.
        String params = "{\n" +
                "\t\"interface\": \"enable_sign_lock\",\n" +
                "\t\"enabled\": "+(data.enabled==0?1:0)+",\n" +// 是否启用，0-停用，1-启用
                "\t\"code\": \""+data.code+"\"\n" +
                "}";
        new TaskHttpPost(this, params, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String data)  {
                // Only null is reported as a network error; an empty body fails JSON parsing and
                // is caught below.
                if(data==null){
                    MyToast.showToast(mBaseContext,getString(R.string.network_error));
                    return;
                }

                try {
                    JSONObject retObj = new JSONObject(data);
                    int returnCode = retObj.getInt("returnCode");

                    if(returnCode == 0){
                        // Keeps the local flag in step with what was sent: 0 becomes 1, and 1
                        // becomes 0.
                        ActivitySignLockDetail.this.data.enabled = (ActivitySignLockDetail.this.data.enabled+1) % 2;
                        showShieldOrOpenShare();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).execute();
    }

    /** 看签收密码完成 */
    public void onClickLookPwdFinish(View v){
        // RESULT_OK tells the caller the password was viewed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_SET){
            if(resultCode == RESULT_OK){
                // Takes the bean returned by ActivitySetLockPwd, redraws and reloads the share
                // list, and passes RESULT_OK on so the caller knows the lock changed.
                this.data = (SignLockInfoBean) data.getSerializableExtra(KEY_DATA);
                showData(true);
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down reloads both the share list and the lock detail; a pull-up only pages the
        // list.
        query_share_list(0,false);
        query_lock_info();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_share_list(1,false);
    }

    /**
     * startPos is the offset of the next page and is set to the list size after each successful
     * load; maxCount is the page size.
     */
    int startPos = 0;
    int maxCount = 20;
    /** 查询共享用户列表，queryType为0时从头刷新，否则加载更多 */
    private void query_share_list(final int queryType, boolean showProgress){
        if(queryType == 0){
            // A pull-down within 2000 ms of the last full refresh is skipped and only ends the
            // indicator: with lastRefreshTime 10000 and now 11500, the gap is 1500, so it returns.
            // showProgress true bypasses this check.
            if(!showProgress && System.currentTimeMillis()-lastRefreshTime<2000){
                mptr.onRefreshComplete();
                return;
            }
            startPos = 0;
        }
        String params =new RequestBody()
                .addParams("interface","query_sign_lock_authed_list")
                .addParams("code",data.code)
                .addParams("startPos",startPos)
                .addParams("maxCount",maxCount)
                .getDataString();

        // The progress view is shown only for the initial and after-cancel loads, not for pulls,
        // which use the pull indicator.
        View vProgress = showProgress?mvProgress:null;
        new TaskHttpPost(mBaseContext, params, null, vProgress, new PostCallBack() {
            @Override
            public void onSuccess(String data) {
                // The pull indicator is ended first so it also stops on error responses.
                mptr.onRefreshComplete();
                if(queryType==0)
                lastRefreshTime=System.currentTimeMillis();
                if(TextUtils.isEmpty(data)){
                    MyToast.showToast(mBaseContext,getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(data);
                    int returnCode = obj.getInt("returnCode");
                    if(returnCode == 0){
                        List<ShareUserBean> ret = new ArrayList<>();

                        JSONArray list = obj.getJSONArray("list");
                        Gson gson = new Gson();

                        for(int i=0;i<list.length();i++){
                           ret.add( gson.fromJson(list.get(i).toString(),ShareUserBean.class)
                           );
                        }

                        // A full refresh replaces the list and a load-more appends to it: after 20
                        // entries startPos is 20, and a pull-up returning 5 makes it 25.
                        if(queryType==0)
                        mListData.clear();
                        mListData.addAll(ret);
                        startPos=mListData.size();
                        mAdapter.notifyDataSetChanged();
                    }else if(returnCode==1004){
                        if(queryType==0)
                        mListData.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToast.showToast(mBaseContext,"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /** 解绑 */
    public void OnClickUnbind(View v){
        // Unbinding is refused locally while any share is listed; the server reports the same case
        // with 4523.
        if(mListData.size()>0){
            showDialogTips("签收锁存在共享，无法解绑，请取消共享后再解绑");
        }else {
            DialogUtils diaTip = new DialogUtils(this,2);
            diaTip.setDialogParams(true,true)
                    .setHint("确定解绑签收锁 "+data.zipCode+"?")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickRight() {
                            query_unbind();
                        }

                        @Override
                        public void onClickLeft() {

                        }
                    }).show();
        }
    }

    /**
     * Unbinds the lock; on success it returns RESULT_OK and closes, and each known error code gets
     * its own dialog text.
     */
    private void query_unbind(){
        String params = new RequestBody()
                .addParams("interface","unbind_sign_lock")
                .addParams("code",data.code)
                .getDataString();

        new TaskHttpPost(this, params, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String data) {
                if(TextUtils.isEmpty(data)){
                    MyToast.showToast(mBaseContext,getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(data);
                    int returnCode = obj.getInt("returnCode");
                    if(returnCode == 0){
                        MyToast.showToast(mBaseContext,"解绑成功");
                        setResult(RESULT_OK);
                        finish();
                    }else if(returnCode == 4523){
                        showDialogTips("签收锁存在共享，无法解绑，请取消共享后再解绑");
                    }else if(returnCode == 1023){
                        showDialogTips("不是锁主人无法解绑");
                    } else if(returnCode == 4502){
                        showDialogTips("锁未被绑定");
                    } else if(returnCode == 48){
                        showDialogTips("签收锁所在的订单未完成，无法解绑，待订单结束后再解绑");
                    }
                    else {
                        MyToast.showToast(mBaseContext,"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Single-button dialog, the type-1 form also used for the unfinished-order hint.
     */
    private void showDialogTips(String hint){
        DialogUtils diaTip = new DialogUtils(this,1);
        diaTip.setDialogParams(true,true)
                .setHint(hint)
                .show();
    }

    @Override
    public SignLockInfoBean getCurrentSignLockInfo() {
        return data;
    }

    /** 需要传入的参 */
    @Retention(RetentionPolicy.CLASS)
    public @interface SignLockType{
        int LOOK_DETAIL = 0;//查看详情
        int LOOK_SIGN_PWD = 1;//查看签收密码
    }

    /**
     * Time of the last full share-list response; it starts at 0 so the first pull-down is never
     * throttled.
     */
    long lastRefreshTime = 0;
}
