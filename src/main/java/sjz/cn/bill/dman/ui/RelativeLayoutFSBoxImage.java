/*
 * Shows a picture with an orange logo frame image stacked over it on a rounded orange background,
 * with the height kept at a fixed ratio to the width. The ratio is copied from
 * CameraLogoActivity.mwhRatio when the view is built. init adds the picture and then the frame, so
 * the frame draws on top. onMeasure derives the height from the width, and onDraw sizes both
 * children to the inner width. Callers load the picture through getImageView.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ccamera.CameraLogoActivity;

/**
 * 带Logo遮罩框的图片控件
 */

public class RelativeLayoutFSBoxImage extends RelativeLayout {

    private final static String TAG = "RelativeLayoutFSBoxImag";

    /**
     * This is a float copied at construction, so later changes to the static field do not reach an
     * existing view.
     */
    private float mImageRatio = CameraLogoActivity.mwhRatio;
    private ImageView mivImage, mivLogoMask;//图片展示框ImageView

    public RelativeLayoutFSBoxImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RelativeLayoutFSBoxImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //图片遮罩框
        mivLogoMask = new ImageView(context);
        mivLogoMask.setImageResource(R.drawable.logo_orange_frame);
        //图片内容框
        mivImage = new ImageView(context);
        //添加图片视图
        addView(mivImage);
        //添加蒙版视图
        addView(mivLogoMask);
        //设置布局内边距
        int padding = getPaddingLeft();
        // Vertical padding is the left padding scaled by the ratio, and right padding is set equal
        // to left. For example, 20px left at ratio 0.75 gives 15px top and bottom.
        setPadding(padding, (int) (padding * mImageRatio), padding, (int) (padding * mImageRatio));
        //设置背景颜色和圆角弧度
        setBackgroundResource(R.drawable.shape_orange_r8);
    }

    //自定义测量控件大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is the width spec's size times the ratio, forced EXACTLY. For example, 400px
        // wide at ratio 0.75 gives 300px.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (mImageRatio *
                MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY));
    }

    //自定义视图绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //重新定义蒙版和图片的绘制大小
        RelativeLayout.LayoutParams params = (LayoutParams) mivImage.getLayoutParams();
        // Both children share one params object: inner width, and height derived from it by the
        // ratio. The FIT_XY frame is stretched over exactly the area of the CENTER_CROP picture.
        params.width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        params.height = (int) (params.width * mImageRatio);
        mivImage.setLayoutParams(params);
        mivLogoMask.setLayoutParams(params);
        //修改蒙版ImageView的缩放方式
        mivLogoMask.setScaleType(ImageView.ScaleType.FIT_XY);
        //修改图片ImageView的缩放方式
        mivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Log.i(TAG, "onDraw: " + params.width);
        Log.i(TAG, "onDraw: " + params.height);
    }

    /**
     * Callers set the displayed picture on this view; the frame image is fixed by init.
     */
    public ImageView getImageView() {
        return mivImage;
    }

    public ImageView getMaskView() {
        return mivLogoMask;
    }
}
