/*
 * A popup offering two bill filters, shop bills and send bills. Each option notifies the optional
 * callback and then dismisses the popup. Built with the constructor that takes no callback, the
 * options only dismiss.
 */
package sjz.cn.bill.dman;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

public class PopWinFilterGrabBillList extends BasePopupWindow{

    public interface PopCallback{
        void onChooseShopbill();
        void onChooseSendbill();
    }

    PopCallback   mCallback;
    TextView      mtvShopBill;
    TextView      mtvSendBill;

    public PopWinFilterGrabBillList(Context context, int maxW, int maxH, boolean isAnim) {
        super(context, maxW, maxH, isAnim);
    }

    public PopWinFilterGrabBillList(Context context, int maxW, int maxH, boolean isAnim,PopCallback callback) {
        super(context, maxW, maxH, isAnim);
        // The callback is read when an option is clicked, so assigning it after super() still
        // takes effect for clicks.
        mCallback = callback;
    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.popwindow_filter_bill, null);
        mtvShopBill  = (TextView)mContentView.findViewById(R.id.tv_shop_bill);
        mtvSendBill  = (TextView)mContentView.findViewById(R.id.tv_send_bill);
    }

    @Override
    protected void initListener() {
        mtvShopBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null){
                    mCallback.onChooseShopbill();
                }
                // The popup is dismissed whether or not a callback is set.
                mPopupwindow.dismiss();
            }
        });
        mtvSendBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null){
                    mCallback.onChooseSendbill();
                }
                mPopupwindow.dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
