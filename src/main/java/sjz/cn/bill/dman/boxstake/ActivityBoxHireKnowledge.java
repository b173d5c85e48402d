/*
 * Entry screen of the rent flow. After a camera permission check it opens the scanner and sends
 * the scanned stake code to the server as a syn_box request; on success it passes the full
 * response JSON to ActivityBoxHire. If permission is refused, Utils.openCameraDialog is shown
 * instead of the scanner. The request code ties the scanner result back to onActivityResult, and
 * ActivityBoxHire finishes this screen once a rent succeeds.
 */
package sjz.cn.bill.dman.boxstake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.scanzbar_library.zbar.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;

public class ActivityBoxHireKnowledge extends BaseActivity {

    /**
     * Identifies the scanner's result in onActivityResult.
     */
    private final int REQUEST_GET_STAKE_INFO=0x2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_hire_knowledge);
    }

    public void click_back(View view) {
        finish();
    }

    public void click_go_hire(View view) {
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                openScanActivity();
            }

            @Override
            public void onRefuse() {
                Utils.openCameraDialog(ActivityBoxHireKnowledge.this);
            }
        });
    }

    private void openScanActivity() {
        Intent intentScanCode = new Intent(this, CaptureActivity.class);
        intentScanCode.putExtra("page_type", 2);
        startActivityForResult(intentScanCode,REQUEST_GET_STAKE_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_GET_STAKE_INFO) {
            // A cancelled scan or a missing data intent shows a failure toast and sends nothing.
            if (resultCode!=Activity.RESULT_OK || data==null) {
                Toast.makeText(this, "信息获取失败!", Toast.LENGTH_SHORT).show();
                return;
            }
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result_string");

            result=Utils.getSjzScanCode(result);
            sync_box_stake(result);
        }
    }

    private void sync_box_stake(String qr_code) {
        // 扫码内容转义后再放入JSON
        String param = "{\n" +
                "\t\"interface\": \"syn_box\",\n" +
                "\t\"content\": %s\n" +
                "}";
        // JSONObject.quote adds the surrounding quotes and escapes characters such as quotes and
        // backslashes, so scanned text cannot break the request JSON.
        param = String.format(param, JSONObject.quote(qr_code));
        new TaskHttpPost(this, param, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Toast.makeText(ActivityBoxHireKnowledge.this, "网络错误，请检查您的网络配置", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int returnCode = json.getInt("returnCode");
                    if (returnCode == 0) {
                        Intent intent=new Intent(ActivityBoxHireKnowledge.this,ActivityBoxHire.class);
                        // The whole response is passed on, not just one field. ActivityBoxHire
                        // reads scanPoleId, totalCount, specsType and deviceId from it.
                        intent.putExtra(ActivityBoxHire.KEY_SCAN_STAKE_RESULT,json.toString());
                        startActivity(intent);
                    } else {
                        Toast.makeText(ActivityBoxHireKnowledge.this,"同步快盆信息失败！",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }
}
