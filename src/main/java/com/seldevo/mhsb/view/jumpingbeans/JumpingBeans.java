/*
 * A builder that adds a three-dot suffix to the TextView's current text at build time, if
 * appendJumpingDots was called first. It then wraps the view in an instance that holds only that
 * reference.
 */
package com.seldevo.mhsb.view.jumpingbeans;

import android.widget.TextView;

/**
 * 给 TextView 的文字加上 "..." 后缀（加载提示用）
 */
public final class JumpingBeans {

    private final TextView textView;

    private JumpingBeans(TextView textView) {
        this.textView = textView;
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public static final class Builder {

        private final TextView textView;
        private boolean appendDots;

        private Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder appendJumpingDots() {
            appendDots = true;
            return this;
        }

        public JumpingBeans build() {
            // Each build call appends again, so building twice from one builder leaves six dots. A
            // null view is skipped and still wrapped.
            if (appendDots && textView != null) {
                textView.setText(textView.getText() + "...");
            }
            return new JumpingBeans(textView);
        }
    }
}
