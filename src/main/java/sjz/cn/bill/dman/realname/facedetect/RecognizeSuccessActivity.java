/*
 * Shows a result screen whose message changes in member mode and which closes on a button click.
 * On the first window focus change it sizes two divider views from the measured size of an icon
 * inside its box.
 */
package sjz.cn.bill.dman.realname.facedetect;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;

public class RecognizeSuccessActivity extends BaseActivity {

    private TextView mtvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recognize_success);
        mtvContent = findViewById(R.id.tv_content);
        // In member mode the layout's default text is replaced with a member-registration message;
        // otherwise it is left as is.
        if (LocalConfig.isMemberMode) {
            mtvContent.setText("恭喜您成功注册快盆会员，获得一个快盆额度，感谢您对快盆的支持。");
        }
    }

    public void click_finish(View view) {
        finish();
    }

    /**
     * Makes the divider adjustment run only once, on the first focus change, after views have been
     * measured.
     */
    boolean isFirstMeasure = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isFirstMeasure) {
            isFirstMeasure = false;

            View rl_realname_first = findViewById(R.id.rl_realname_first);
            View tv_realname_first = findViewById(R.id.tv_realname_first);
            View vw_divider_12 = findViewById(R.id.vw_divider_12);
            View vw_divider_23 = findViewById(R.id.vw_divider_23);

            // Measured sizes are read here rather than in onCreate because views have no measured
            // size before layout.
            int parBoxWidth = rl_realname_first.getMeasuredWidth();
            int childLogoWidth = tv_realname_first.getMeasuredWidth();
            int childLogoHeight = tv_realname_first.getMeasuredHeight();

            // A negative margin of half the box-icon gap lets each divider extend past its edges,
            // e.g. box 200 and icon 80 give -60.
            int divider_x_margin = -(parBoxWidth - childLogoWidth)/2;

            RelativeLayout.LayoutParams params12 =
                    (RelativeLayout.LayoutParams) vw_divider_12.getLayoutParams();
            params12.leftMargin = divider_x_margin;
            params12.rightMargin = divider_x_margin;
            //分隔线上边距取图标高度的一半
            params12.topMargin = childLogoHeight/2;
            // setLayoutParams is needed so the changed margins request a new layout.
            vw_divider_12.setLayoutParams(params12);

            RelativeLayout.LayoutParams params23 =
                    (RelativeLayout.LayoutParams) vw_divider_23.getLayoutParams();
            params23.leftMargin = divider_x_margin;
            params23.rightMargin = divider_x_margin;
            //分隔线上边距取图标高度的一半
            params23.topMargin = childLogoHeight/2;
            vw_divider_23.setLayoutParams(params23);
        }
    }
}
