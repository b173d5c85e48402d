/*
 * Screen where the operator starts a box scan. ButterKnife.bind in onCreate wires its views and
 * click methods. Tapping the scan view checks camera permission and opens the capture screen; the
 * back view closes the screen.
 */
package sjz.cn.bill.dman.operator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

public class ActivityOperatorLookBox extends BaseActivity {

    final int RESULT_SCAN_CODE = 100;

    View mProgress;
    View mllNoBuyer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_look_box);
        // bind must follow setContentView, because its lookups run against the layout just set.
        ButterKnife.bind(this);
    }

    public void onScanBox(View view) {
        //确保 camera 权限
        checkCameraPermission(new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(ActivityOperatorLookBox.this, ToolsCaptureActivity.class);
                intent.putExtra("scan_from_page", 107);
                startActivityForResult(intent, RESULT_SCAN_CODE);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    public void onClickBack(View view) {
        finish();
    }
}
