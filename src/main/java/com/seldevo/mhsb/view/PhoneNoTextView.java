/*
 * A TextView whose String setText masks the text through HidePhoneUtil when it is exactly eleven
 * digits and shows any other text unchanged.
 */
package com.seldevo.mhsb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seldevo.mhsb.utils.HidePhoneUtil;

/**
 * 手机号显示：11 位手机号显示为 138****0001
 */
public class PhoneNoTextView extends TextView {

    public PhoneNoTextView(Context context) {
        super(context);
    }

    public PhoneNoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneNoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads setText(CharSequence) rather than overriding it, so only calls with a
     * String-typed argument are masked. Text set from XML or as another CharSequence shows as it
     * is.
     */
    public void setText(String text) {
        // Spaces, dashes or a leading + make the match fail, and the text is then shown unmasked.
        if (text != null && text.matches("\\d{11}")) {
            text = HidePhoneUtil.hidePhoneUtil(text);
        }
        super.setText(text);
    }
}
