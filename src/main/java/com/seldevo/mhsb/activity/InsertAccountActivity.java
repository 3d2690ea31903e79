/*
 * Collects an account's organization, card number and holder name. It posts them with the
 * logged-in user's id through the INSERT_ACCOUNT action, and on success returns RESULT_OK and
 * closes. The confirm click does the checks and sends the request. The answer arrives later
 * through onRequestSuccess or onRequestFailure, which BaseActivity forwards from the event bus;
 * only INSERT_ACCOUNT responses are acted on.
 */
package com.seldevo.mhsb.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.Map;

/**
 * 添加提现账户：机构、卡号、户名。添加成功返回 RESULT_OK
 */
public class InsertAccountActivity extends BaseActivity implements View.OnClickListener {

    private EditText etInsertAccountOrg;
    private EditText etInsertAccountCard;
    private EditText etInsertAccountUser;
    private Button btnInsertAccountConfirm;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_insert_account);
    }

    @Override
    protected void initView() {
        setTitleText("添加账户");
        etInsertAccountOrg = (EditText) findViewById(R.id.et_insert_account_org);
        etInsertAccountCard = (EditText) findViewById(R.id.et_insert_account_card);
        etInsertAccountUser = (EditText) findViewById(R.id.et_insert_account_user);
        btnInsertAccountConfirm = (Button) findViewById(R.id.btn_insert_account_confirm);
    }

    @Override
    protected void initData() {
        btnInsertAccountConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        hideSoftInputFromWindow(v);
        // Each field is trimmed, so a field of only spaces counts as empty and stops the request
        // at the check below.
        String org = etInsertAccountOrg.getText().toString().trim();
        String card = etInsertAccountCard.getText().toString().trim();
        String user = etInsertAccountUser.getText().toString().trim();
        if (TextUtils.isEmpty(org) || TextUtils.isEmpty(card) || TextUtils.isEmpty(user)) {
            showShortToast("请输入完整信息");
            return;
        }
        // The fields are added to the map from SignUtils and stored on the shared INSERT_ACCOUNT
        // constant; sendPostRequest sends whatever parameters that constant holds at that moment.
        // MallApplication.user is read without a null check, so this screen expects a logged-in
        // user.
        Map<String, Object> params = SignUtils.getParameters();
        params.put("userAccount.userId", MallApplication.user.getUserId());
        params.put("userAccount.accountOrg", org);
        params.put("userAccount.accountCard", card);
        params.put("userAccount.accountUser", user);
        RequestAction.INSERT_ACCOUNT.parameter.setParameters(params);
        sendPostRequest(RequestAction.INSERT_ACCOUNT);
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case INSERT_ACCOUNT:
                // The result content is cast to String. A null or empty text falls back to the
                // response message, for example content "" shows getMessage().
                String msg = (String) success.getResultContent();
                showShortToast(TextUtils.isEmpty(msg) ? success.getMessage() : msg);
                // RESULT_OK tells the screen that started this one that an account was added.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case INSERT_ACCOUNT:
                // On failure the screen stays open with its inputs kept, so the user can correct
                // them and press confirm again.
                showShortToast(failure.getMessage());
                break;
        }
    }
}
