/*
 * Lets a logged-in user withdraw money. It shows the balance passed as "userBalance", opens the
 * pay-account list to pick an account, and posts the user id, account id and amount through
 * WITHDRAW_DEPOSIT. The chosen account comes back in onActivityResult as a parcelable inside a
 * bundle extra and is kept in userPayAccountVo, which withdraw() requires. The confirm button
 * stays disabled while the request runs and is re-enabled only on failure. Success returns
 * RESULT_OK and closes.
 */
package com.seldevo.mhsb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserPayAccountVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.Map;

/**
 * 提现：显示 String "userBalance"，从提现账户列表选账户（返回码13），输入金额后提交
 */
public class UserWithdrawDepositActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 选择提现账户的请求码
     */
    private static final int CODE_SELECT_ACCOUNT = 12;
    /**
     * 提现账户列表的返回码
     */
    private static final int RESULT_ACCOUNT = 13;

    private TextView tvWithdrawBalance;
    private RelativeLayout rlWithdrawAccount;
    private TextView tvWithdrawAccount;
    private EditText etWithdrawMoney;
    private Button btnWithdrawConfirm;
    /**
     * Null until an account is picked; withdraw() sends nothing while it is null.
     */
    private UserPayAccountVo userPayAccountVo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_withdraw_deposit);
    }

    @Override
    protected void initView() {
        setTitleText("提现");
        tvWithdrawBalance = (TextView) findViewById(R.id.tv_withdraw_balance);
        rlWithdrawAccount = (RelativeLayout) findViewById(R.id.rl_withdraw_account);
        tvWithdrawAccount = (TextView) findViewById(R.id.tv_withdraw_account);
        etWithdrawMoney = (EditText) findViewById(R.id.et_withdraw_money);
        btnWithdrawConfirm = (Button) findViewById(R.id.btn_withdraw_confirm);
    }

    @Override
    protected void initData() {
        // Shows "0.00" when the caller passed no balance extra.
        tvWithdrawBalance.setText(getString("userBalance", "0.00"));
        rlWithdrawAccount.setOnClickListener(this);
        btnWithdrawConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_withdraw_account:
                startActivityForResult(UserPayAccountListActivity.class, CODE_SELECT_ACCOUNT);
                break;
            case R.id.btn_withdraw_confirm:
                hideSoftInputFromWindow(v);
                withdraw();
                break;
        }
    }

    private void withdraw() {
        // Text that is empty or not a number becomes 0, which the check below rejects. For
        // example, "abc" gives 0 and the money-error toast, while "12.5" sends 12.5.
        double money = 0;
        try {
            money = Double.parseDouble(etWithdrawMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            money = 0;
        }
        // The account is checked before the amount, so with both missing only the account prompt
        // appears.
        if (userPayAccountVo == null) {
            showShortToast("请选择提现账户");
        } else if (money <= 0) {
            showShortToast(getResourceString(R.string.lab_money_error));
        } else {
            btnWithdrawConfirm.setEnabled(false);
            Map<String, Object> params = SignUtils.getParameters();
            // MallApplication.user is read without a null check, so the screen expects a logged-in
            // user.
            params.put("userMoneyOut.userId", MallApplication.user.getUserId());
            params.put("userMoneyOut.accountId", userPayAccountVo.getAccountId());
            params.put("userMoneyOut.money", money);
            RequestAction.WITHDRAW_DEPOSIT.parameter.setParameters(params);
            sendPostRequest(RequestAction.WITHDRAW_DEPOSIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 13 from the list screen counts. Any other result, such as backing out,
        // leaves the earlier choice in place.
        if (requestCode == CODE_SELECT_ACCOUNT && resultCode == RESULT_ACCOUNT && data != null) {
            Bundle bundle = data.getBundleExtra("bundleAccount");
            if (bundle != null) {
                // The bundle needs the app's class loader to rebuild UserPayAccountVo; without it,
                // unparcelling a custom Parcelable can fail.
                bundle.setClassLoader(UserPayAccountVo.class.getClassLoader());
                userPayAccountVo = bundle.getParcelable("UserPayAccountVo");
            }
            if (userPayAccountVo != null) {
                // The label shows the organization and the card number, separated by a space.
                tvWithdrawAccount.setText(userPayAccountVo.getAccountOrg() + " " + userPayAccountVo.getAccountCard());
            }
        }
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case WITHDRAW_DEPOSIT:
                // The result content is cast to String, and an empty or null text falls back to
                // the response message.
                String msg = (String) success.getResultContent();
                showShortToast(TextUtils.isEmpty(msg) ? success.getMessage() : msg);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case WITHDRAW_DEPOSIT:
                // The button is re-enabled only here, so the user can retry after a failure; on
                // success the screen closes instead.
                btnWithdrawConfirm.setEnabled(true);
                showShortToast(failure.getMessage());
                break;
        }
    }
}
