/*
 * An ImageView that applies a dark color filter while pressed and removes it when released.
 */
package com.seldevo.mhsb.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时变暗的图片
 */
public class TintableImageView extends ImageView {

    private static final int PRESSED_TINT = 0x44000000;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        // The framework calls this when the view's state, such as pressed, changes. super runs
        // first so the drawable state is current.
        super.drawableStateChanged();
        if (isPressed()) {
            // SRC_ATOP draws the tint only over the image's non-transparent pixels, so transparent
            // corners stay clear.
            setColorFilter(PRESSED_TINT, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
