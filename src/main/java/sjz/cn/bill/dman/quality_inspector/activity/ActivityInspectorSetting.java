/*
 * Handles clicks in the inspector settings layout. Back closes the screen, and the transfer-center
 * row opens ActivityChooseRole.
 */
package sjz.cn.bill.dman.quality_inspector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.settings.ActivityChooseRole;

public class ActivityInspectorSetting extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_inspector);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_become_transfer_center:
                Intent intent = new Intent(this, ActivityChooseRole.class);
                // The extra "type" is set to 1 for ActivityChooseRole. Any other view id falls
                // through the switch with no action.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }
}
