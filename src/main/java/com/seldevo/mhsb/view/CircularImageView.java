/*
 * Draws the image through a circular clip centered in the view, whose diameter is the shorter
 * side.
 */
package com.seldevo.mhsb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：按圆形裁剪后绘制
 */
public class CircularImageView extends ImageView {

    /**
     * One Path is reused across draws, so onDraw doesn't allocate. It is reset each time because
     * the view size may change.
     */
    private final Path clipPath = new Path();

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4.3 以下硬件加速不支持 clipPath
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // A software layer makes clipPath work on those versions, at the cost of hardware
            // acceleration for this view.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Save and restoreToCount limit the clip to this image, so later drawing on the same
        // canvas isn't clipped. For example, a 200x100 view gets radius 50 centered at (100, 50).
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
