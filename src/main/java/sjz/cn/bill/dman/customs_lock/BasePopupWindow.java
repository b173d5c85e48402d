/*
 * Wraps a PopupWindow whose content view a subclass inflates in initView and wires in initData and
 * initListener, all called through init from the constructor before the window is built around
 * that view. The show methods place the popup at a fixed location, below an anchor with the right
 * edges aligned, or at a tap point, and each dims the host Activity window by lowering its alpha.
 * The dismiss listener set in init puts the alpha back to 1.
 */
package sjz.cn.bill.dman.customs_lock;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import sjz.cn.bill.dman.MApplication;
import sjz.cn.bill.dman.R;

public abstract class BasePopupWindow {
    private static final String TAG = "BasePopupWindow";

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mContentView;// 内容视图
    protected PopupWindow mPopupwindow;
    protected int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    protected int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * Defaults to true, so the first two constructors always set an animation style; only the
     * four-argument constructor can turn it off.
     */
    boolean mIsSetAnimation = true;
    /**
     * Zero means no style was supplied, in which case init falls back to R.style.bottom_animstyle.
     */
    protected int mAnimationResId;

    public BasePopupWindow(Context context) {
        mContext = context;
        init();
    }

    public BasePopupWindow(Context context, int animationResId) {
        mContext = context;
        mIsSetAnimation = true;
        this.mAnimationResId = animationResId;
        init();
    }

    public BasePopupWindow(Context context, int popupWidth, int popupHeight, boolean isSetAnimation) {        //设置宽高
        mContext = context;
        this.mWidth = popupWidth;
        this.mHeight = popupHeight;
        mIsSetAnimation = isSetAnimation;
        init();
    }

    /**
     * Runs inside the base constructor, so subclass field initializers have not run yet while
     * initView, initData and initListener execute. initView must assign mContentView, because the
     * PopupWindow is created from it right after these three calls.
     */
    protected void init() {
        mInflater = LayoutInflater.from(mContext);
        initView();
        initData();
        initListener();
        mPopupwindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupwindow.setFocusable(true); // 触摸获取焦点
        mPopupwindow.setTouchable(true); // 可接收触摸事件
        mPopupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        if (mIsSetAnimation) {
            mPopupwindow.setAnimationStyle(mAnimationResId == 0 ? R.style.bottom_animstyle : mAnimationResId);
        }

        mPopupwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));  //要为popWindow设置一个背景才有效
        mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowBackgroundAlpha(1f);
            }
        });

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    public void show(View mvShowParent) {
        showAtLocation(mvShowParent, Gravity.NO_GRAVITY, 0, 10);
    }

    public void showAtLocation(View mvShowParent, int gravity, int x, int y) {
        showAtLocation(mvShowParent, gravity, x, y, 0.5f);
    }

    /**
     * Anchor recorded by the five-argument showAtLocation for subclasses; the drop-down and
     * tap-point variants leave it unchanged.
     */
    protected View mvShowParent;

    public void showAtLocation(View mvShowParent, int gravity, int x, int y, float backgroundAlpha) {
        this.mvShowParent = mvShowParent;
        mPopupwindow.showAtLocation(mvShowParent, gravity, x, y);
        setWindowBackgroundAlpha(backgroundAlpha);
    }

    /**
     * 显示PopupWindow
     *
     * @param mvShowParent 和PopupWindow的Content右对齐
     */
    public void showAsDropDown(View mvShowParent) {
        // 获取内容视图
        View pView = mPopupwindow.getContentView();
        // 计算 宽度
        pView.measure(makeDropDownMeasureSpec(mPopupwindow.getWidth()),
                makeDropDownMeasureSpec(mPopupwindow.getHeight()));

        Log.i(TAG, "showAsDropDown: view = " + mvShowParent.getMeasuredWidth() + ", pView = " + pView.getMeasuredWidth());

        // 计算xoff，使其右边对齐
        int xoff = mvShowParent.getMeasuredWidth() - pView.getMeasuredWidth();
        // Example: an anchor measured at 200 px and a popup at 150 px give xoff 50, so the popup
        // starts 50 px right of the anchor's left edge and both right edges line up; a 250 px
        // popup gives -50. The anchor must already have been measured, otherwise its width reads
        // as 0.
        mPopupwindow.showAsDropDown(mvShowParent, xoff, 0);
        setWindowBackgroundAlpha(0.5f);
    }

    /**
     * Same right-edge alignment as the one-argument version, with xOff added on top and yOff
     * passed through as the vertical offset.
     */
    public void showAsDropDown(View mvShowPopParent, int xOff, int yOff) {
        // 获取内容视图
        View pView = mPopupwindow.getContentView();
        // 计算 宽度
        pView.measure(makeDropDownMeasureSpec(mPopupwindow.getWidth()),
                makeDropDownMeasureSpec(mPopupwindow.getHeight()));

        Log.i(TAG, "showAsDropDown: view = " + mvShowPopParent.getMeasuredWidth() + ", pView = " + pView.getMeasuredWidth());

        // 计算xoff，使其右边对齐
        int xoff = mvShowPopParent.getMeasuredWidth() - pView.getMeasuredWidth();
        mPopupwindow.showAsDropDown(mvShowPopParent, xoff + xOff, yOff);
        setWindowBackgroundAlpha(0.5f);
    }

    /**
     * 显示PopupWindow
     *
     * @param mvShowParent
     * @param clickX       gridView中按点击view来显示popupwindow,点击点的 x 坐标
     * @param clickY
     */
    public void showAtClick(View mvShowParent, float clickX, float clickY) {
        View pView = mPopupwindow.getContentView();
        // 计算 宽度
        pView.measure(makeDropDownMeasureSpec(mPopupwindow.getWidth()),
                makeDropDownMeasureSpec(mPopupwindow.getHeight()));

        // The anchor's screen position and the full display height from getRealMetrics decide
        // below whether the popup fits under the tap.
        int[] loc_int = new int[2];
        mvShowParent.getLocationOnScreen(loc_int);

        // 获取屏幕高度
        WindowManager windowManager = (WindowManager) MApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int realHeightPixels = dm.heightPixels;

        //点击点左边的宽度不够pView的宽度时从点击点开始显示，否则右边对齐点击点
        int xoff = clickX - pView.getMeasuredWidth() < 0 ?
                (int) (clickX - mvShowParent.getX()) :
                        (int) (clickX - mvShowParent.getX() - pView.getMeasuredWidth());
        // xoff opens the popup to the right of the tap when the tap is nearer the left edge than
        // the popup is wide, and otherwise ends it at the tap. The base yoff cancels the anchor's
        // bottom edge: with the anchor top at screen y 300, height 100 and clickY 350, yoff = 350
        // - 100 - 300 = -50, so showAsDropDown's origin at y 400 moves up to 350. If the popup
        // would run past the display bottom, its height is also subtracted so it opens above the
        // tap.
        if (pView.getMeasuredHeight() + clickY > realHeightPixels) {
            int yoff = (int) (clickY - mvShowParent.getHeight() - loc_int[1] - pView.getMeasuredHeight());
            mPopupwindow.showAsDropDown(mvShowParent, xoff, yoff);
        } else {
            int yoff = (int) (clickY - mvShowParent.getHeight() - loc_int[1]);

            mPopupwindow.showAsDropDown(mvShowParent, xoff, yoff);
        }

        setWindowBackgroundAlpha(0.5f);
    }


    /**
     * Turns a PopupWindow width or height into a MeasureSpec: WRAP_CONTENT becomes UNSPECIFIED,
     * and any other value, MATCH_PARENT included, becomes EXACTLY with that value's size bits. A
     * width of 300 px yields EXACTLY 300.
     */
    private int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec),
                mode);
    }

    /**
     * Only an Activity context has a window to dim, so for a null or non-Activity context the call
     * does nothing.
     */
    public void setWindowBackgroundAlpha(float alpha) {
        if (null == mContext) {
            return;
        }

        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha;
            window.setAttributes(layoutParams);
        }
    }

    public boolean isShowing() {
        return null != mPopupwindow && mPopupwindow.isShowing();
    }

    public void dismiss() {
        if (null != mPopupwindow) {
            mPopupwindow.dismiss();
        }
    }

}
