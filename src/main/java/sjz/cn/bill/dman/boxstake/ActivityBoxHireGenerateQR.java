/*
 * Shows the rent QR code saved by ActivityBoxHire and counts down its ten-minute validity.
 * onCreate reads the saved generation time first; initData then builds the caption from the saved
 * type and count, starts mRunnable and draws the code. mRunnable ticks once a second through
 * mHandler and updates the mm:ss countdown. When the lifetime passes, it clears the saved info and
 * replaces the image with an expired notice. Back, by key or button, asks for confirmation while
 * the code is valid, and only the finish choice clears the saved info.
 */
package sjz.cn.bill.dman.boxstake;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.scanzbar_library.zbar.utils.CodeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.Utils;

public class ActivityBoxHireGenerateQR extends BaseActivity {

    TextView mtvApplyRecord;
    ImageView mivQRCode;
    TextView mtvValidTimeHint;
    TextView mtvValidTime;

    long mTimeQRCodeGenerate=0;
    String code_info;
    private Dialog mDlgHintUser;

    /**
     * Message codes for mHandler; their values only need to differ from each other.
     */
    private static final int MSG_CODE_INVAILD = 0b100000000;
    private static final int MSG_CODE_COUNTDOWN = MSG_CODE_INVAILD + 1;

    /**
     * Created on the main thread, so both messages update views there. mRunnable is posted to this
     * same handler.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_INVAILD:
                    ActivityBoxHire.deleteInfoRentQrcode();
                    // The image is redrawn to encode the expired text, so the old code is no
                    // longer displayed.
                    generateQrcode("二维码信息已过期" , false);
                    mtvValidTimeHint.setText("二维码已过期");
                    mtvValidTime.setVisibility(View.GONE);
                    break;
                case MSG_CODE_COUNTDOWN:
                    mtvValidTime.setText(getCountTime());
                    break;
            }
        }
    };
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the elapsed time reaches 600000 ms it stops rescheduling itself. Before that it
            // posts a countdown update and runs again one second later.
            if (System.currentTimeMillis() - mTimeQRCodeGenerate >= ActivityBoxHire.VAILD_QRCODE_TIME )
                mHandler.sendEmptyMessage(MSG_CODE_INVAILD);
            else {
                mHandler.sendEmptyMessage(MSG_CODE_COUNTDOWN);
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_hire_generate_qrcode);
        // Read before initData because mRunnable and getCountTime measure from it. A missing time
        // reads as 0, so the first tick already reports expiry.
        mTimeQRCodeGenerate=PrefUtils.getLong(ActivityBoxHire.getKeyRentQrcodeTime(),0);
        initView();
        initData();
    }
    private void initView(){
        mtvApplyRecord= (TextView) findViewById(R.id.tv_apply_record);
        mivQRCode= (ImageView) findViewById(R.id.iv_qr_code);
        mtvValidTimeHint= (TextView) findViewById(R.id.tv_valid_time_hint);
        mtvValidTime= (TextView) findViewById(R.id.tv_valid_time);
    }
    private void initData(){
        code_info=PrefUtils.getString(ActivityBoxHire.getKeyRentQrcodeContent(),"");
        String gloss= "";
        // Caption example: type A快盆 and count 2 give 您已申请A快盆2个; with no saved type it reads
        // 您已申请2个.
        String boxType = PrefUtils.getString(ActivityBoxHire.getKeyRentQrcodeBoxType(), "");
        if (!TextUtils.isEmpty(boxType))
            gloss+="您已申请"+boxType;
        else
            gloss+="您已申请";
        gloss+=PrefUtils.getInt(ActivityBoxHire.getKeyRentQrcodeBoxNumber(), 0)+"个";
        mtvApplyRecord.setText(gloss);

        // The first tick is posted right away, so the countdown shows without waiting a second.
        mHandler.post(mRunnable);
        generateQrcode(code_info, false);
    }

    private void generateQrcode(String content, boolean hasLogo) {
        // Square image 132 dp wide, converted to pixels. Both callers here pass hasLogo as false.
        int widthPx = Utils.dip2px(132);
        Bitmap logo = null;
        if (hasLogo)
            logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        Bitmap qr_code = CodeUtils.createImage(content, widthPx, widthPx, logo);
        mivQRCode.setImageBitmap(qr_code);
    }

    /**
     * The formatter and the Date are reused on every tick rather than created each second. Only
     * mHandler's countdown uses them.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("mm:ss");

    Date date=new Date();

    private String getCountTime() {
        // Remaining time is 600000 minus the elapsed time. For example, 125000 ms left formats as
        // 02:05.
        long countTime=ActivityBoxHire.VAILD_QRCODE_TIME - (System.currentTimeMillis() - mTimeQRCodeGenerate);
        date.setTime(countTime);
        String time = sdf.format(date);
        return time;
    }

    public void click_back(View v){
        showHintDlg();
    }

    /**
     * Once the code has expired, back simply closes the screen without the dialog.
     */
    private void showHintDlg() {
        //小于10分钟  返回此界面就弹出Dialog
        if (System.currentTimeMillis()-mTimeQRCodeGenerate>= ActivityBoxHire.VAILD_QRCODE_TIME ) {
            finish();
            return;
        }

        // Built once and reused. Touching outside does not dismiss it, so the user must choose
        // finish or continue.
        if (mDlgHintUser==null) {
            mDlgHintUser = new Dialog(this, R.style.transparentFrameWindowStyle);
            View fastReturnView = LayoutInflater.from(this).inflate(R.layout.dialog_quit_rent, null);
            mDlgHintUser.setContentView(fastReturnView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            WindowManager.LayoutParams params = mDlgHintUser.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDlgHintUser.onWindowAttributesChanged(params);
            mDlgHintUser.setCanceledOnTouchOutside(false);
        }
        mDlgHintUser.show();
    }

    /**
     * 结束租赁
     * @param v
     */
    public void click_finish_rent(View v){
        mDlgHintUser.dismiss();
        // Clearing the saved info here means isDlgUnfinishBoxOrder will not offer this code again.
        ActivityBoxHire.deleteInfoRentQrcode();
        finish();
    }
    /**
     * 继续租赁
     * @param v
     */
    public void click_continue_rent(View v){
        mDlgHintUser.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it goes through the same confirmation as the back button.
        if (keyCode== KeyEvent.KEYCODE_BACK) {
            showHintDlg();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending mRunnable and messages, so the ticks stop once the screen is gone.
        if (mHandler!=null)
            mHandler.removeCallbacksAndMessages(null);
    }

}
