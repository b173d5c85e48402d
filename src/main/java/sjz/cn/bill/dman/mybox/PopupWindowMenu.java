/*
 * Shows a drop-down menu whose entries pass a page code to one listener and then close the popup.
 * The constructor inflates the layout and builds the PopupWindow, so the menu is ready to show
 * once construction ends. showAsDropDown dims the host Activity's window, and the dismiss listener
 * sets it back to full opacity. A listener has to be set before any entry is clicked, because
 * onClick calls it directly.
 */
package sjz.cn.bill.dman.mybox;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import sjz.cn.bill.dman.R;

public class PopupWindowMenu implements View.OnClickListener {

    /**
     * Page codes handed to OnSelected; the host switches on them to pick the screen to open.
     */
    public static final int PAGE_RENT_POINT = 1;
    public static final int PAGE_CUSTOM_LOCK = 2;
    public static final int PAGE_SIGN_LOCK = 3;
    public static final int PAGE_BIKE_SHELF = 4;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected PopupWindow mPopupwindow;
    protected View mContentView;
    private OnSelectedListener onSelectedListener;

    public PopupWindowMenu(Context context) {
        this.mContext = context;
        init();
    }

    protected void init() {
        mInflater = LayoutInflater.from(mContext);
        initView();
        // WRAP_CONTENT in both directions sizes the popup to the inflated menu layout.
        mPopupwindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // When focusable, the popup takes key and touch focus from the window behind it while it
        // is open.
        mPopupwindow.setFocusable(true);
        mPopupwindow.setTouchable(true);
        // 设置点击窗口外边窗口消失
        mPopupwindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Resets the dimming from showAsDropDown. This runs however the popup closes:
                // after an item click or after a touch outside.
                setWindowBackgroundAlpha(1f);
            }
        });

    }

    private void initView() {
        mContentView = mInflater.inflate(R.layout.layout_popupwindow_menu, null);

        // Four views get this listener, but only three have a case in onClick, so clicking
        // tv_wait_to_confirm only closes the menu.
        mContentView.findViewById(R.id.tv_rent_point).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_custom_lock).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_sign_lock).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_wait_to_confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rent_point:
                onSelectedListener.OnSelected(PAGE_RENT_POINT);
                break;
            case R.id.tv_custom_lock:
                onSelectedListener.OnSelected(PAGE_CUSTOM_LOCK);
                break;
            case R.id.tv_sign_lock:
                onSelectedListener.OnSelected(PAGE_SIGN_LOCK);
                break;

        }
        // Every click closes the menu, matched or not, and the dismiss listener then restores the
        // window alpha.
        mPopupwindow.dismiss();
    }

    /**
     * Shows the popup as a drop-down under parent, moved by xOffset and yOffset.
     */
    public void showAsDropDown(View parent, int xOffset, int yOffset) {
        mPopupwindow.showAsDropDown(parent, xOffset, yOffset);

        // Runs after the popup is shown and dims the host window to 62% opacity behind it.
        setWindowBackgroundAlpha(0.62f);
    }

    public void setWindowBackgroundAlpha(float alpha) {
        // A context that is null, or that is not an Activity, is ignored, so there is no dimming
        // but nothing fails.
        if (mContext == null) return;

        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            // The changed attributes must be set back on the window to take effect; editing lp
            // alone does nothing.
            window.setAttributes(lp);
        }
    }

    public interface OnSelectedListener {
        /**
         * page is one of the PAGE_ constants above.
         */
        void OnSelected(int page);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
