/*
 * Shows a fixed layout under the title "内部资料"; it loads no data and sends no requests.
 */
package com.seldevo.mhsb.activity;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;

/**
 * 内部资料（内部资料密码验证通过后打开）
 */
public class InternalDataActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_internal_data);
    }

    @Override
    protected void initView() {
        setTitleText("内部资料");
    }

    @Override
    protected void initData() {
    }
}
