/*
 * Shows the review progress or the details of one nodal point application, fetched by id from the
 * server. onCreate reads the id, a starting status and an event log id from the intent, and
 * initView binds the views and calls refresh. refresh posts query_nodalpoint_detail, stores the
 * parsed PointDetailBean in data and derives the shared status field. setData then draws either a
 * three-step progress panel or, through showInfo, the detail panel, and the main button's action
 * depends on the same status. The other handlers reuse data and nodalpointId to revoke the
 * application, deregister the point, or show the poster, pictures and trunk cities.
 */
package sjz.cn.bill.dman.postal_service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;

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
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;
import sjz.cn.bill.dman.postal_service.util.PopupWindowPoster;
import sjz.cn.bill.dman.postal_service.util.PopupWindowTrunkCity;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;

public class ActivityApplyPointResult extends BaseActivity {
    private ImageView mIvStatusPic;
    private TextView mTvStatus1,mTvStatus2,mTvStatus3,mTvStatusDate1,mTvStatusDate2,mTvStatusDate3,mTvAddress,mTvDoorNumber,
            mTvName,mTvPhone,mtvTime,mtvSpace,mtvShopTime,mtvBoxCount,mTvStatusNow,mTvStatusNowInfo,mTvTitle;
    TextView mtvRight;
    private View mVStatus1,mVStatus2,mVStatus3,mV1,mV2,mrlPEnterprise;
    private TextView mTvPenterprise,mTvNodalName;
    ImageView mivLogo,mivLogo2;
    TextView mtvCity;

    private Button mBtn;
    private PointDetailBean data;
    /**
     * Five minutes in milliseconds (1000*60*5 = 300000), added to creationTime to date the second
     * progress step.
     */
    private long timeneed_wait = 1000*60*5;
    /**
     * Three days in milliseconds (1000*60*60*24*3 = 259200000). The product fits in an int, so it
     * does not overflow before widening to long. It dates the third step's estimate while review
     * is pending.
     */
    private long timeneed_verify = 1000*60*60*24*3;
    /**
     * status picks which panel setData draws and what the main button does. statusshow holds the
     * starting status from the intent until refresh replaces it with the server's checkStatus.
     * Both start at -1, the submitted state.
     */
    private int status = -1,statusshow = -1;
    /**
     * Sent as nodalpointId in the detail, revoke and deregister requests. onCreate overwrites it
     * with the intent extra, or with -1 when the extra is absent.
     */
    int nodalpointId = 0;

    RadioButton mrbIsTrunk,mrbNotTrunk;
    RadioGroup mrgTrunkChoose;
    TextView mtvOtherLabel;
    View mllOtherPersonInfo,mllOtherEnterpriseInfo,mrlCityArrive;
    PostHttpLoader mHttpLoader;
    int mEventLogId;
    private RelativeLayout mRlverify;
    private ScrollView mScrollView;
    PopupWindowPoster popupWindowPoster;
    View mlineRManager,mvPg;
    View mrlManager,mbtnUnregister;
    TextView mtvRManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_point_result);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra gives -1, which refresh treats like any other nonzero value: status
        // takes -1 and the page shows the submitted step.
        statusshow = intent.getIntExtra("FROM_PAGE_STATUS",-1);
        nodalpointId = intent.getIntExtra("page_data",-1);
        // isFromLog compares this against 422; a missing extra gives 0, which never matches.
        mEventLogId =  intent.getIntExtra("event_log_id",0);

        initView();
    }

    int mEnterpriseType = 2; // 1是企业; 2是个人

    /**
     * Set by refresh from enterpriseType; showInfo uses it to choose the person layout or the
     * enterprise layout.
     */
    private boolean mIsPointPerson = true;//是否是个人网点，

    private void initView() {
        mHttpLoader = new PostHttpLoader(mBaseContext,mvPg);
        mRlverify = (RelativeLayout) findViewById(R.id.rl_verify);
        mScrollView = (ScrollView) findViewById(R.id.sc_view);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mrlPEnterprise = findViewById(R.id.rl_choose_father);
        mTvPenterprise = (TextView)findViewById(R.id.tv_parent_enterprise_name);
        mTvNodalName = (TextView)findViewById(R.id.tv_nodal_name);

        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvName = (TextView)findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvDoorNumber = (TextView)findViewById(R.id.tv_door_number);
        mtvTime = (TextView) findViewById(R.id.tv_fill_time);
        mtvSpace = (TextView) findViewById(R.id.tv_space);
        mtvShopTime = (TextView)findViewById(R.id.tv_shop_time);
        mtvBoxCount = (TextView) findViewById(R.id.tv_box_count);

        mVStatus1 = findViewById(R.id.v_status_icon1);
        mVStatus2 = findViewById(R.id.v_status_icon2);
        mVStatus3 = findViewById(R.id.v_status_icon3);

        mIvStatusPic = (ImageView) findViewById(R.id.iv_status_pic);

        mTvStatus1 = (TextView) findViewById(R.id.tv_status_1);
        mTvStatus2 = (TextView) findViewById(R.id.tv_status_2);
        mTvStatus3 = (TextView) findViewById(R.id.tv_status_3);

        mTvStatusDate1 = (TextView)findViewById(R.id.tv_status1_date);
        mTvStatusDate2 = (TextView)findViewById(R.id.tv_status2_date);
        mTvStatusDate3 = (TextView)findViewById(R.id.tv_status3_date);

        mTvStatusNow = (TextView)findViewById(R.id.tv_status_now);
        mTvStatusNowInfo = (TextView)findViewById(R.id.tv_status_info);

        mV1 = findViewById(R.id.v_1);
        mV2 = findViewById(R.id.v_2);
        mBtn = (Button) findViewById(R.id.btn_refresh);
        // The button's action follows status as last set by refresh. 0 or -1 query again. 2 opens
        // the application form with the current data and closes this page. 3 switches to the
        // detail panel. Any other value does nothing.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(status == 0 || status == -1 ) {
                    refresh();
                } else if(status == 2) {
                    Intent intent = new Intent(mBaseContext, ActivityApplyForPoint.class);
                    intent.putExtra("data",data);
                    startActivity(intent);
                    finish();
                }else if(status == 3 ){
                    showInfo();

                }
            }
        });
        // The first query runs right after the views are bound, so every view that setData uses
        // must be found before this line.
        refresh();
    }

    /**
     * When true, refresh takes status straight from the server, and setData hides the action
     * controls, so the page can only be viewed.
     */
    private boolean isFromLog(){
        return mEventLogId == 422;
    }

    private void refresh() {
        // Only the id is sent. The reply carries the whole point record at its top level, which is
        // why the full JSON object is handed to Gson below.
        String dataJson = new RequestBody().addParams("interface", "query_nodalpoint_detail")
                .addParams("nodalpointId", nodalpointId)
                .getDataString();
        new TaskHttpPost(ActivityApplyPointResult.this, dataJson, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null result is treated as a network failure; the panels and data stay as they
                // were.
                if (result==null) {
                    Toast.makeText(mBaseContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("returnCode");
                    if(code == 0) {
                        // Gson maps the top-level reply fields onto PointDetailBean, so the point
                        // fields are read from the same object as returnCode.
                        data =new Gson().fromJson(json.toString(), PointDetailBean.class);
                        if(data!=null){
                            mIsPointPerson = data.enterpriseType == 2;//1是企业; 2是个人

                            // Traced status derivation: from the log, both values equal
                            // checkStatus. With intent status 2 and server checkStatus 1, status
                            // stays 2 and statusshow becomes 1. With intent status 0 and
                            // checkStatus 1, status becomes 3, so the approval progress is shown
                            // before the details.
                            if(isFromLog()){
                                statusshow = data.checkStatus;
                                status = data.checkStatus;
                            }else if(statusshow !=0){
                                status = statusshow;
                                statusshow = data.checkStatus;
                            }else {
                                if(data.checkStatus==1){
                                    status = 3;
                                    statusshow = 1;
                                }else{
                                    statusshow = data.checkStatus;
                                    status = data.checkStatus;
                                }
                            }

                            // Runs only after status is settled, because setData branches on it
                            // and reads data's fields.
                            setData();
                        } else {
                            Toast.makeText(mBaseContext, "数据缺失", Toast.LENGTH_SHORT).show();
                            hidePage();
                        }
                    } else{
                        // json.getString throws JSONException if errInfo is absent. That lands in
                        // the catch, which shows the generic failure toast instead.
                        Toast.makeText(mBaseContext, "请求失败" + json.getString("errInfo"), Toast.LENGTH_SHORT).show();
                        hidePage();
                    }
                } catch (JSONException e) {
                    Toast.makeText(mBaseContext, "请求失败", Toast.LENGTH_SHORT).show();
                    // hidePage hides both panels, so no half-filled views remain after a failed
                    // query.
                    hidePage();
                    e.printStackTrace();
                }

            }
        }).execute();
    }

    private void setData() {
        Log.i("point apply result ", "setData: "+status);
        // Each progress branch first calls resetStatus to gray every dot, line and label, then
        // colors only the reached steps yellow. Without the reset, colors from an earlier status
        // would survive a refresh. Status 1 goes straight to the detail panel.
        if(status == 1){
            showInfo();
        } else if(status == 3) {
            mScrollView.setVisibility(View.GONE);
            mbtnUnregister.setVisibility(View.GONE);
            mRlverify.setVisibility(View.VISIBLE);
            resetStatus();
            mVStatus1.setBackgroundResource(R.drawable.shape_round_yellow);
            mVStatus2.setBackgroundResource(R.drawable.shape_round_yellow);
            mVStatus3.setBackgroundResource(R.drawable.shape_round_yellow);
            mV1.setBackgroundColor(getResources().getColor(R.color.yellow_color));
            mV2.setBackgroundColor(getResources().getColor(R.color.yellow_color));
            mTvStatus1.setTextColor(getResources().getColor(R.color.light_gray));
            mTvStatus2.setTextColor(getResources().getColor(R.color.light_gray));
            mTvStatus3.setTextColor(getResources().getColor(R.color.light_gray));
            // For an approved point the third date repeats creationTime; only the second step adds
            // the five-minute offset.
            mTvStatusDate1.setText(getEstimateTime(data.creationTime,0,true));
            mTvStatusDate2.setText(getEstimateTime(data.creationTime,timeneed_wait,true));
            mTvStatusDate3.setText(getEstimateTime(data.creationTime,0,true));
            mTvStatusNow.setText("审核通过");
            mTvStatusNowInfo.setText("恭喜您，网点的申请通过了审核。");
            mBtn.setText("查看详情");
        }else if(status == 2) {
            mScrollView.setVisibility(View.GONE);
            mRlverify.setVisibility(View.VISIBLE);
            resetStatus();
            mVStatus1.setBackgroundResource(R.drawable.shape_round_yellow);
            mVStatus2.setBackgroundResource(R.drawable.shape_round_yellow);
            mVStatus3.setBackgroundResource(R.drawable.shape_round_yellow);
            mV1.setBackgroundColor(getResources().getColor(R.color.yellow_color));
            mV2.setBackgroundColor(getResources().getColor(R.color.yellow_color));
            mTvStatus1.setTextColor(getResources().getColor(R.color.light_gray));
            mTvStatus2.setTextColor(getResources().getColor(R.color.light_gray));
            mTvStatus3.setTextColor(getResources().getColor(R.color.light_gray));
            mTvStatusDate1.setText(getEstimateTime(data.creationTime,0,true));
            mTvStatusDate2.setText(getEstimateTime(data.creationTime,timeneed_wait,true));
            // This rejection branch is the only one that dates the third step from checkTime.
            mTvStatusDate3.setText(getEstimateTime(data.checkTime,0,true));
            mtvRight.setVisibility(View.VISIBLE);
            mTvStatusNow.setText("审核失败");
            mTvStatusNowInfo.setText("很抱歉，您的网点审核未通过审核。未通过原因："+data.checkFailedReason+"，请修改后，重新提交。");
            mIvStatusPic.setImageDrawable(getResources().getDrawable(R.drawable.icon_audit_failure));
            mBtn.setText("重新申请");
        }else if( status == 0) {
            mScrollView.setVisibility(View.GONE);
            mRlverify.setVisibility(View.VISIBLE);
            resetStatus();
            mVStatus1.setBackgroundResource(R.drawable.shape_round_yellow);
            mVStatus2.setBackgroundResource(R.drawable.shape_round_yellow);
            mTvStatusDate1.setText(getEstimateTime(data.creationTime,0,true));
            mTvStatusDate2.setText(getEstimateTime(data.creationTime,timeneed_wait,true));
            // While review is pending, the third date uses the short estimate pattern, so it reads
            // as an estimate three days after creation.
            mTvStatusDate3.setText(getEstimateTime(data.creationTime,timeneed_verify,false));
            mV1.setBackgroundColor(getResources().getColor(R.color.yellow_color));
            mTvStatus1.setTextColor(getResources().getColor(R.color.light_gray));
            mTvStatus2.setTextColor(getResources().getColor(R.color.light_gray));
            mTvStatusNow.setText("正在审核");
            mTvStatusNowInfo.setText("预计3个工作日内完成，请耐心等待。");
            mIvStatusPic.setImageDrawable(getResources().getDrawable(R.drawable.icon_under_review));
            mBtn.setText("刷新");
        }else if(status == -1) {
            mScrollView.setVisibility(View.GONE);
            mRlverify.setVisibility(View.VISIBLE);
            resetStatus();
            mVStatus1.setBackgroundResource(R.drawable.shape_round_yellow);
            mTvStatusDate1.setText(getEstimateTime(data.creationTime,0,true));
            // Only the first step is reached here, so both later dates are printed as estimates.
            mTvStatusDate2.setText(getEstimateTime(data.creationTime,timeneed_wait,false));
            mTvStatusDate3.setText(getEstimateTime(data.creationTime,timeneed_verify,false));
            mTvStatus1.setTextColor(getResources().getColor(R.color.light_gray));
            mTvStatusNow.setText("提交成功");
            mTvStatusNowInfo.setText("您提交的资料上传成功，请耐心等待。");
            mIvStatusPic.setImageDrawable(getResources().getDrawable(R.drawable.icon_submitted_successfully));
            mBtn.setText("刷新");
        }
        // This runs after whichever branch ran, so it overrides any button or right-hand text that
        // branch made visible.
        if(isFromLog()){
            mbtnUnregister.setVisibility(View.GONE);
            mBtn.setVisibility(View.INVISIBLE);
            mtvRight.setVisibility(View.GONE);
        }
    }

    /**
     * Also resets the title and hides the right-hand text, which only the rejection branch turns
     * back on.
     */
    private void resetStatus(){
        mTvTitle.setText("审核进度");
        mtvRight.setVisibility(View.GONE);
        mVStatus1.setBackgroundResource(R.drawable.shape_round_gray);
        mVStatus2.setBackgroundResource(R.drawable.shape_round_gray);
        mVStatus3.setBackgroundResource(R.drawable.shape_round_gray);
        mV1.setBackgroundColor(getResources().getColor(R.color.dialog_deliver_line_color));
        mV2.setBackgroundColor(getResources().getColor(R.color.dialog_deliver_line_color));
        mTvStatus1.setTextColor(getResources().getColor(R.color.text_hint_color));
        mTvStatus2.setTextColor(getResources().getColor(R.color.text_hint_color));
        mTvStatus3.setTextColor(getResources().getColor(R.color.text_hint_color));
    }

    /**
     * Reached from setData for status 1, or from the button for status 3; it needs data to be
     * loaded already. Person points show storage, photos, rent expiry and an optional regional
     * manager. Enterprise points show the parent enterprise and the trunk settings.
     */
    private void showInfo(){
        mScrollView.setVisibility(View.VISIBLE);
        mbtnUnregister.setVisibility(View.VISIBLE);
        mRlverify.setVisibility(View.GONE);
        mTvTitle.setText("网点详情");
        mtvRight.setVisibility(View.GONE);
        if(mIsPointPerson){
            mllOtherPersonInfo.setVisibility(View.VISIBLE);
            mrlPEnterprise.setVisibility(View.GONE);
            mllOtherEnterpriseInfo.setVisibility(View.GONE);
        }else {
            mrlPEnterprise.setVisibility(View.VISIBLE);
            mllOtherEnterpriseInfo.setVisibility(View.VISIBLE);
            mllOtherPersonInfo.setVisibility(View.GONE);
            mtvOtherLabel.setText("网点设置");
            // The radio buttons only mirror isTrunkNodalpoint, and the city row appears just for
            // trunk points.
            if(data.isTrunkNodalpoint==1){
                mrbIsTrunk.setChecked(true);
                mrlCityArrive.setVisibility(View.VISIBLE);
            }else {
                mrbNotTrunk.setChecked(true);
                mrlCityArrive.setVisibility(View.GONE);

            }
        }
        mTvNodalName.setText(data.postName);
        mTvAddress.setText(data.address);
        mTvDoorNumber.setText(data.addressUserInput);
        mTvName.setText(data.contactUserName);
        mTvPhone.setText(data.contactPhoneNumber);
        mtvTime.setText(data.getTime());
        if(mIsPointPerson){
            mtvSpace.setText(data.storageAreaDescription);
            mtvBoxCount.setText("" + data.storageAreaBoxCount);
            Utils.showImage(mivLogo,Utils.getAbsoluteURL(data.nearSceneImageURL),R.drawable.icon_default_image_with_bg);
            Utils.showImage(mivLogo2,Utils.getAbsoluteURL(data.farSceneImageURL),R.drawable.icon_default_image_with_bg);
            mtvShopTime.setText(data.rentShopExpiredTime);
            // A regionalUserId of 0 or less adds no manager row, so those views keep whatever
            // visibility they already had.
            if(data.regionalUserId>0){
                mrlManager.setVisibility(View.VISIBLE);
                mlineRManager.setVisibility(View.VISIBLE);
                setRegionManageer(data.regionalUserName,data.regionalUserPhoneNumber);
            }


            try {
                // A value longer than 10 characters is taken to have a time part and is cut to its
                // date. For example, input in "yyyy-MM-dd HH:mm:ss" form is printed as
                // "yyyy-MM-dd", and shorter values stay as set above. Any exception, including one
                // from a null value, is caught and leaves the text as it was.
                if(data.rentShopExpiredTime.length()>10) {
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
                    mtvShopTime.setText(sf2.format(sf.parse(data.rentShopExpiredTime)));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
            mTvPenterprise.setText(data.enterpriseName);
            if(data.isTrunkNodalpoint==1){
                // PostUtil builds the displayed names from the same targetTrunkCities list that
                // the trunk city popup uses.
                mtvCity.setText(PostUtil.getTrunkCityName(data.targetTrunkCities));
            }

        }
    }
    /**
     * With a name, the label reads the name, a "/" and the phone passed through
     * Utils.setPhoneSecret. With an empty or null name, only the raw phone is shown.
     */
    private void setRegionManageer(String name,String phone){
        String str="";
        if(!TextUtils.isEmpty(name)){
            str+= name+"/"+Utils.setPhoneSecret(phone);
        }else {
            str+=phone;
        }
        mtvRManager.setText(str);
    }
    /**
     * Used on every failure path of refresh. Only the title is left, so the user sees no stale or
     * partial data.
     */
    private void hidePage(){
        mTvTitle.setText("网点详情");
        mScrollView.setVisibility(View.GONE);
        mbtnUnregister.setVisibility(View.GONE);
        mRlverify.setVisibility(View.GONE);
    }

    /**
     * Parses t1 as "yyyy-MM-dd HH:mm:ss" and adds estimate milliseconds, so creationTime plus
     * timeneed_wait prints five minutes later. islong prints "yyyy-MM-dd HH:mm". Otherwise it
     * prints month, day and time after the literal 预计 prefix, because SimpleDateFormat copies
     * non-Latin characters unchanged.
     */
    private String getEstimateTime(String t1,long estimate,boolean islong){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long estime=0;
        try {
            estime =sf.parse(t1).getTime()+estimate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(islong) {
            SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sf1.format(estime);
        }else {
            SimpleDateFormat sf1 = new SimpleDateFormat("预计MM-dd HH:mm");
            return sf1.format(estime);
        }
    }

    public void onBack(View v) {
        finish();
    }
    /**
     * Asks for confirmation first. Only the right-hand choice sends the request; the left one just
     * closes the dialog.
     */
    public void OnClickUnRegister(View view){
        new DialogUtils(mBaseContext,2)
                .setDialogParams(true,true)
                .setHint("注销网点后，任何账号将无法进入该网点，确定注销？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        query_unregister();
                    }
                    @Override
                    public void onClickLeft() {
                    }
                })
                .show();
    }
    private void query_unregister(){
        // Success closes the page, and failures map known return codes to their own messages.
        mHttpLoader.logOffNodalpoint(nodalpointId , new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                MyToast.showToast(mBaseContext, "注销成功");
                finish();
            }

            @Override
            public void onFailed(BaseResponse response) {
                switch (response.returnCode){
                    case 104:
                        MyToast.showToast(mBaseContext, "有余额未提现");
                        break;
                    case 100:
                        // Code 100 goes through Utils.showTips rather than a toast, to carry the
                        // longer explanation.
                        Utils.showTips(mBaseContext,"网点中尚有未转移的快盆未处理的业务，无法注销！");
                        break;
                    case 1004:
                        MyToast.showToast(mBaseContext, "该网点不存在或已注销");
                        break;
                    default:
                        MyToast.showToast(mBaseContext, "注销失败");
                }

            }
        });
    }
    //展示二维码
    public void OnClickQrCode(View view){
        // The whole body sits inside a catch. A null data, a null zipCode, or a zipCode shorter
        // than 19 characters makes the click do nothing but log the error.
        try{
            // The poster popup is built once and reused; setCode updates its content on each
            // click.
            if(popupWindowPoster==null)
                popupWindowPoster = new PopupWindowPoster(mBaseContext);
            popupWindowPoster.setCode("https://qrcode.example/k/w/"+data.code,
                    String.format("%s - %s",data.enterpriseName,data.postName),
                    data.zipCode.substring(10,19));
            popupWindowPoster.showAtLocation(mtvBoxCount, Gravity.NO_GRAVITY,
                    0,10,
                    1.0f);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void OnClickAgree(View view){
        Utils.load_web_page(this,null,"cooperation_protocol_of_nodalpoint.html",null);
    }
    /**
     * Both picture handlers return early until a refresh has filled data.
     */
    public void onClickBigPic(View view){
        if (data == null) {
            return;
        }
        Utils.showBigImage(this,Utils.getAbsoluteURL(data.nearSceneImageURL));
    }
    public void OnClickPic2(View view){
        if (data == null) {
            return;
        }
        Utils.showBigImage(this,Utils.getAbsoluteURL(data.farSceneImageURL));
    }
    public void OnClickRight(View view){
        // Asks for confirmation, then query_undo cancels the pending registration.
        new DialogUtils(mBaseContext,2)
                .setDialogParams(true,false)
                .setHint("确定撤销申请?")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        query_undo();
                    }
                    @Override
                    public void onClickLeft() {
                    }
                }).show();
    }
    PopupWindowTrunkCity mPopTrunkCity;
    public void onClickLookTrunkCities(View view) {
        // Built on the first click from the trunk cities loaded at that moment. Later clicks reuse
        // it, so a later refresh does not change its list.
        if(mPopTrunkCity==null)
            mPopTrunkCity = new PopupWindowTrunkCity(this,data.targetTrunkCities);
        mPopTrunkCity.showAtLocation(view, Gravity.NO_GRAVITY,
                0,
                20,
                0.5f);
    }
    private void query_undo(){
        // Follows the same flow as deregistering. Success closes the page, 1004 reports a missing
        // or already cancelled point, and any other code shows a generic failure.
        mHttpLoader.cancelNodalpointRegistration(nodalpointId ,new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                MyToast.showToast(mBaseContext, "撤销成功");
                finish();
            }
            @Override
            public void onFailed(BaseResponse response) {
                switch (response.returnCode){
                    case 1004:
                        MyToast.showToast(mBaseContext, "该网点不存在或已注销");
                        break;
                    default:
                        MyToast.showToast(mBaseContext, "撤销失败");
                }

            }
        });
    }

}
