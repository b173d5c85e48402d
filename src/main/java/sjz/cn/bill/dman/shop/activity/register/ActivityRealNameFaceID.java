/*
 * Starts face verification during real-name registration, passing on the ID card data received
 * from the previous screen. onCreate reads the card info and expiry date from the launching
 * intent. The button handler asks for camera permission, then forwards both values plus the
 * from_page extra to OfflineFaceLivenessActivity. If permission is refused, a cancelable dialog
 * tells the user to allow the camera in system settings.
 */
package sjz.cn.bill.dman.shop.activity.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.UserInfo;

public class ActivityRealNameFaceID extends BaseActivity {

    UserInfo mUserInfo=null;
    String   mIdValidDate=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_face);
        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        // Either extra may be absent, leaving its field null, and the value is forwarded
        // unchanged.
        mUserInfo = (UserInfo) intent.getSerializableExtra("id_card_data_info");
        mIdValidDate = intent.getStringExtra("id_card_expirydate");
    }

    public void OnClickStartFaceId(View view) {
        super.checkPermission(mCameraPermission,new CallbackPermissionCheck(){
            @Override
            public void onGrant() {
                Intent intent = new Intent(mBaseContext, OfflineFaceLivenessActivity.class);
                intent.putExtra("id_card_data_info",mUserInfo);
                intent.putExtra("id_card_expirydate",mIdValidDate);
                // Read again from this screen's intent, so the liveness screen gets the same
                // from_page value this screen was launched with.
                intent.putExtra("from_page",getIntent().getStringExtra("from_page"));
                startActivity(intent);
            }

            @Override
            public void onRefuse() {
                showDialog();
            }
        });
    }

    void showDialog(){
        AlertDialog.Builder formDialogBuilder = new AlertDialog.Builder(this);
        formDialogBuilder.setCancelable(true)
                .setTitle("拍照权限被拒绝")
                .setMessage("您需要在系统权限设置中允许拍照")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    // Empty handler: the button only dismisses the dialog and the user stays on
                    // this screen.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog formDialog = formDialogBuilder.create();
        formDialog.show();
    }

    public void onBack(View view) {
        finish();
    }
}
