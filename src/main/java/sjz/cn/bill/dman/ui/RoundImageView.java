/*
 * Clips the ImageView's normal drawing to a rounded rectangle the size of the view. One corner
 * radius in pixels is kept and reused for every draw.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，圆角半径默认 4dp，可由 setRadius 改（单位 px）
 */
public class RoundImageView extends ImageView {
    private float mRadius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 4 dp in pixels; for example, density 3 gives 12 px.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Takes pixels, not dp; invalidate redraws at once with the new corners.
     */
    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle covers the whole view, padding included, so the corners round the view's
        // bounds rather than the image.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        // Equal x and y radii give circular corners; a radius of half the shorter side makes the
        // ends fully round.
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
