/*
 * Lets the user switch a company setting between the values 0 and 1, shown as two mutually
 * exclusive rows with a selected icon. The starting value comes from the current company's
 * receiveAuthType in LocalConfig and is kept in lastType, while type follows the taps. On confirm
 * nothing is sent if type still equals lastType; otherwise the AuthHttpLoader request runs, and on
 * success the screen sets RESULT_OK and closes.
 */
package sjz.cn.bill.dman.postal_service;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.authorization.util.AuthHttpLoader;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;

/**
 * 快盒收派单权限设置
 */
public class ActivityPointBoxAuth extends BaseActivity {
    @BindView(R.id.v_pg)
    View mvPg;
    @BindView(R.id.iv_no_need)
    ImageView mivNoNeed;
    @BindView(R.id.iv_need)
    ImageView mivNeed;
    Button mBtnConfirm;

    AuthHttpLoader mLoader;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_box_auth);
        unbinder = ButterKnife.bind(this);

        init();
    }

    private void init() {
        mLoader = new AuthHttpLoader(mBaseContext,mvPg);

        // Both fields start equal, so confirming without a tap finishes at once.
        type = lastType = LocalConfig.getUserInfo().getCurRole().getCurCompany().receiveAuthType;
        setSelected();
    }

    int type = 0;       //选中的收货权限，0不需要，1需要
    int lastType = 0;   //上次的收货权限

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife field bindings after the activity's own teardown.
        unbinder.unbind();
    }

    private void setSelected(){
        // Both icons are reset first so that only one row appears selected; a type other than 0 or
        // 1 leaves both unselected.
        mivNeed.setImageResource(R.drawable.box_type_not_select);
        mivNoNeed.setImageResource(R.drawable.box_type_not_select);
        switch (type){
            case 0:
                mivNoNeed.setImageResource(R.drawable.icon8_selected_orange);
                break;
            case 1:
                mivNeed.setImageResource(R.drawable.icon8_selected_orange);
                break;
        }
    }

    @OnClick(R.id.rl_wrap_no_need)
    public void onClickNoNeed(View view){
        type = 0;
        setSelected();
    }
    @OnClick(R.id.rl_wrap_need)
    public void onClickNeed(View view){
        type = 1;
        setSelected();
    }
    @OnClick(R.id.btn_comfirm)
    public void onConfirm(View view){

        // An unchanged choice still reports RESULT_OK, without contacting the server.
        if (type == lastType) {   //没有更改直接finish
            setResult(RESULT_OK);
            finish();
            return;
        }

        mLoader.querySetAuthAdmin(new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse t) {
                MyToast.showToast(mBaseContext,"设置成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(BaseResponse t) {
                // Code 9200 closes the screen without setting a result, while other failures keep
                // it open so the user can try again.
                if (t.returnCode == 9200) {
                    MyToast.showToast(mBaseContext,"非管理员无权操作");
                    finish();
                } else {
                    MyToast.showToast(mBaseContext,"设置失败");
                }
            }
        });

    }

    public void onBack(View view) {
        finish();
    }

}
