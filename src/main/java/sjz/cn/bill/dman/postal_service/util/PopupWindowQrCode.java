/*
 * Popup that shows a text as a QR image plus a title, description and label that callers fill in
 * after initView has found the views. A tap on the root or the cancel button dismisses it. Empty
 * click handlers on the title and content areas take those taps so they do not reach the root's
 * dismiss handler.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.scanzbar_library.zbar.utils.CodeUtils;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

public class PopupWindowQrCode extends BasePopupWindow {


    private View mrlTitle;
    private View mrlContent;
    private View mbtnCancel;
    private ImageView miv;
    TextView mtvTitle;
    TextView mtvDes;
    TextView mtvLabel;

    public PopupWindowQrCode(Context context) {
        super(context);
    }

    /**
     * The image is square, 200 dp on each side as converted by Utils.dip2px. The app logo bitmap
     * is decoded fresh on each call and passed to CodeUtils.createImage.
     */
    public void setCode(String code) {
        int width = sjz.cn.bill.dman.common.Utils.dip2px(200);
        Bitmap bitmap = CodeUtils.createImage(code, width, width, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_logo));
        miv.setImageBitmap(bitmap);
    }


    public void setTitleAndDes(String title, String des) {
        mtvTitle.setText(title);
        mtvDes.setText(des);
    }

    public void setLabel(String label) {
        mtvLabel.setText(label);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.layout_qr_code, null);
        mtvLabel = mContentView.findViewById(R.id.tv_label);
        mtvDes = mContentView.findViewById(R.id.tv_des);
        mtvTitle = mContentView.findViewById(R.id.tv_title);
        mrlContent = mContentView.findViewById(R.id.rl_content);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mbtnCancel = mContentView.findViewById(R.id.btn_cancel);
        miv = mContentView.findViewById(R.id.iv_grant_code);
    }

    @Override
    protected void initListener() {
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });

        // The title and content areas consume their clicks so that only taps outside them close
        // the popup.
        mrlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
    }


}
