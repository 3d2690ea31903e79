/*
 * Combines a minus button, a number field and a plus button inflated from a layout. The buttons
 * read the current count, step it by one and write the clamped result into the field. An internal
 * watcher pulls typed values above the maximum back to it. An optional external watcher can be
 * set; setCommodityCount detaches it while writing, so programmatic updates don't reach it. The
 * maximum is Integer.MAX_VALUE until setCommodityMaxCount is called.
 */
package com.seldevo.mhsb.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seldevo.mhsb.R;

/**
 * 商品数量加减框：- 输入框 +，数量限制在 1 到最大值之间
 */
public class CommodityCountEditText extends LinearLayout {

    private Button btn_commodity_count_minus;
    private EditText et_commodity_count;
    private Button btn_commodity_count_plus;
    private int maxCount = Integer.MAX_VALUE;
    private TextWatcher textWatcher;

    public CommodityCountEditText(Context context) {
        this(context, null);
    }

    public CommodityCountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityCountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.layout_commodity_count_edit_text, this);
        btn_commodity_count_minus = (Button) findViewById(R.id.btn_commodity_count_minus);
        et_commodity_count = (EditText) findViewById(R.id.et_commodity_count);
        btn_commodity_count_plus = (Button) findViewById(R.id.btn_commodity_count_plus);
        btn_commodity_count_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus at 1 stays at 1, because showCount clamps and then finds the text
                // unchanged.
                showCount(getCommodityCount() - 1);
            }
        });
        btn_commodity_count_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus at the maximum likewise leaves the field as it is.
                showCount(getCommodityCount() + 1);
            }
        });
        // 输入超过最大值时改回最大值
        et_commodity_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric input parses as 0, so only values above the maximum are
                // corrected here. Values below 1 stay in the field and are clamped only when read
                // through getCommodityCount.
                if (parse(s.toString()) > maxCount) {
                    // Writing from inside afterTextChanged fires this watcher again. The new text
                    // equals the maximum, so that second pass changes nothing.
                    showCount(maxCount);
                }
            }
        });
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int clamp(int count) {
        // With max 5: 0 gives 1, 3 gives 3 and 9 gives 5. If max is below 1 the result is always
        // 1.
        return Math.max(1, Math.min(count, maxCount));
    }

    /**
     * 加减按钮改数量：限制范围后写入输入框，监听器会收到变化
     */
    private void showCount(int count) {
        String text = String.valueOf(clamp(count));
        // An unchanged value is skipped, so the watchers don't fire and the cursor doesn't move.
        if (!text.equals(et_commodity_count.getText().toString())) {
            et_commodity_count.setText(text);
            // The cursor goes to the end so further typing appends.
            et_commodity_count.setSelection(text.length());
        }
    }

    /**
     * The field text isn't rewritten here, but getCommodityCount clamps to the new limit from now
     * on.
     */
    public void setCommodityMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 设置显示的数量；不通知 setTextChangedListener 设置的监听器
     */
    public void setCommodityCount(int count) {
        if (textWatcher != null) {
            et_commodity_count.removeTextChangedListener(textWatcher);
        }
        // No clamping here: the value is shown as given. The internal watcher stays attached, so a
        // value above the maximum is still rewritten, and that happens while the external watcher
        // is detached.
        et_commodity_count.setText(String.valueOf(count));
        et_commodity_count.setSelection(et_commodity_count.length());
        if (textWatcher != null) {
            et_commodity_count.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 当前数量，限制在 1 到最大值之间
     */
    public int getCommodityCount() {
        // The field is read and clamped on each call, so blank or zero text counts as 1.
        return clamp(parse(et_commodity_count.getText().toString()));
    }

    public void setInputBoxEnable(boolean enable) {
        // Turning this off stops keyboard entry, but the plus and minus buttons keep working,
        // unlike with setEnabled.
        et_commodity_count.setFocusable(enable);
        et_commodity_count.setFocusableInTouchMode(enable);
        et_commodity_count.setCursorVisible(enable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btn_commodity_count_minus.setEnabled(enabled);
        btn_commodity_count_plus.setEnabled(enabled);
        et_commodity_count.setEnabled(enabled);
    }

    /**
     * 设置数量输入框的监听器（替换之前设置的那个）
     */
    public void setTextChangedListener(TextWatcher watcher) {
        // The old watcher is removed first, so at most one external watcher is attached. Passing
        // null just removes it.
        if (textWatcher != null) {
            et_commodity_count.removeTextChangedListener(textWatcher);
        }
        textWatcher = watcher;
        if (watcher != null) {
            et_commodity_count.addTextChangedListener(watcher);
        }
    }
}
