/*
 * A FrameLayout that paints its own white fill and a shadow strip along its bottom edge. init
 * turns on drawing and adds the strip height to the bottom padding so children are laid out above
 * it. onSizeChanged rebuilds the gradient for the new height, and onDraw paints both parts before
 * the children are drawn over them.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 底部带阴影的布局（标题栏用）：内容区画白底，下方留出 4dp 画由灰到透明的阴影
 */
public class ShadowLayout extends FrameLayout {
    private static final int SHADOW_COLOR = 0x33000000;

    private int mShadowSize;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLayout(Context context) {
        super(context);
        init(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Without this a ViewGroup skips onDraw and neither the fill nor the shadow would appear.
        setWillNotDraw(false);
        // 4 dp rounded to pixels; at density 3 this gives 12.
        mShadowSize = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
        mBgPaint.setColor(Color.WHITE);
        // The shadow strip lies below the children, in extra bottom padding.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + mShadowSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Shader coordinates are in view pixels, so the gradient must be rebuilt whenever the
        // height changes; CLAMP keeps the end colours beyond the strip.
        mShadowPaint.setShader(new LinearGradient(0, h - mShadowSize, 0, h,
                SHADOW_COLOR, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        // A background set in the layout replaces the white fill.
        if (getBackground() == null) {
            canvas.drawRect(0, 0, getWidth(), h - mShadowSize, mBgPaint);
        }
        canvas.drawRect(0, h - mShadowSize, getWidth(), h, mShadowPaint);
        // Children are drawn after onDraw returns, so they sit on top of the white fill.
        super.onDraw(canvas);
    }
}
