/*
 * Shows a two-choice popup for going to work or resting. Tapping either option calls the matching
 * PopCallback method, if a callback was given, and then dismisses the popup.
 */
package sjz.cn.bill.dman.bill_new;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

public class PopupWindowSetWork extends BasePopupWindow {

    TextView mtvWork;
    TextView mtvRest;
    PopCallback mCallback;

    /**
     * Width, height and focusable are forwarded unchanged to the base popup constructor.
     */
    public PopupWindowSetWork(Context context, int width, int height, boolean focusable, PopCallback callBack) {
        super(context, width, height, focusable);
        mCallback = callBack;
    }

    public interface PopCallback {
        void onChooseWork();
        void onChooseRest();
    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.popupwindow_set_work, null);
        mtvWork = mContentView.findViewById(R.id.tv_work);
        mtvRest = mContentView.findViewById(R.id.tv_rest);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

        mtvWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed; the popup still closes.
                if (mCallback != null) {
                    mCallback.onChooseWork();
                }
                mPopupwindow.dismiss();
            }
        });
        mtvRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onChooseRest();
                }
                mPopupwindow.dismiss();
            }
        });

    }
}
