/*
 * Shows the signed-in user's saved payout accounts in a list and lets the user pick, add or delete
 * one. Loading and deleting are sent as POST requests built from SignUtils parameters. Their
 * results come back through the three onEventMainThread handlers, which fill the list, show toasts
 * and refresh the adapter. Picking a row hands the account back to the caller and closes the
 * screen. Adding an account opens InsertAccountActivity and reloads the list when it returns, and
 * deleting asks for confirmation first.
 */
package com.seldevo.mhsb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseListActivity;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.user.bean.vo.UserPayAccountVo;
import com.seldevo.mhsb.http.StatusCode;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.DialogUtil;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.List;
import java.util.Map;

public class UserPayAccountListActivity extends BaseListActivity implements View.OnClickListener{
    private Button insertAccountBtn;

    private Bundle bundle;
    /**
     * Scratch slot shared by initItemData and onItemClick; it holds whichever account was bound or
     * clicked last, so nothing should rely on it outside those two calls.
     */
    private UserPayAccountVo userPayAccountVo;
    //当前页码
    private int currentPageNum = 1;

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.lab_select_account));
        insertAccountBtn = (Button) findViewById(R.id.insertAccountBtn);
        insertAccountBtn.setOnClickListener(this);
        // Lets the list widget show its empty view while there are no rows; reLoad and the
        // SELECT_ACCOUNT handlers move it between its loading and loaded states.
        bindEmptyView(recyclerView);
    }

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_withdraw_deposit;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        // Each bind reads the row's account from data by position before filling the two texts.
        userPayAccountVo = (UserPayAccountVo) data.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.user_acount_text.setText(userPayAccountVo.getAccountOrg());
        viewHolder.user_card_text.setText(userPayAccountVo.getAccountCard());
        // A new listener is made on every bind, so a recycled row's delete button always targets
        // the account it currently shows.
        viewHolder.delete_card_btn.setOnClickListener(new deleteAccountHolder(position));
    }

    @Override
    protected void onItemClick(RecyclerView parent, View view, int position) {
        userPayAccountVo= (UserPayAccountVo) data.get(position);
        // The chosen account goes back as a Parcelable inside a Bundle stored under
        // "bundleAccount", with result code 13, and the screen closes.
        bundle=new Bundle();
        bundle.putParcelable("UserPayAccountVo",userPayAccountVo);
        Intent intent=new Intent();
        intent.putExtra("bundleAccount",bundle);
        setResult(13,intent);
        finish();
    }

    @Override
    protected boolean isEnableLoadMore() {
        // Paging is off, so one SELECT_ACCOUNT response carries the whole list.
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_pay_account_list);
    }

    @Override
    protected void initData() {
        loadPayMoney();
    }

    @Override
    public void onRefresh() {
        currentPageNum = 1;
        reLoad();
    }

    public void onEventMainThread(ResponseSuccess event) {
        switch (event.getRequestAction()) {
            case SELECT_ACCOUNT:
                emptyLoadSuccess();

                // currentPageNum is only ever set to 1 in this class, so every list response
                // clears the old rows before adding the new ones, and a reload never duplicates
                // entries.
                if (currentPageNum == 1) {
                    clearAllData();
                }
                // Unchecked cast: the SELECT_ACCOUNT content is taken to be a list of
                // UserPayAccountVo.
                List<UserPayAccountVo> userPayAccountList = (List<UserPayAccountVo>) event.getResultContent();

                addAll(userPayAccountList);
                break;
            case DELETE_ACCOUNT:
                // Only a success counts as a deletion and reloads the list; any other code just
                // shows the server message.
                if (event.getStatusCode()==StatusCode.REQUEST_SUCCESS){
                    showShortToast(event.getMessage());
                    reLoad();
                }else {
                    showShortToast(event.getMessage());
                }
        }
    }

    public void onEventMainThread(ResponseFailure event) {
        switch (event.getRequestAction()) {
            // Both request kinds only report the server's failure message and leave the list as it
            // was.
            case SELECT_ACCOUNT:
            case DELETE_ACCOUNT:
                showShortToast(event.getMessage());
                break;
        }
    }

    public void onEventMainThread(ResponseComplete event) {
        switch (event.getRequestAction()) {
            // On the completion event for SELECT_ACCOUNT the adapter is told its data changed and
            // the empty view is hidden.
            case SELECT_ACCOUNT:
                notifyDataChange();
                recyclerView.hideEmptyView();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == insertAccountBtn.getId()) {
            // Request code 12 links the add-account screen to the reload in onActivityResult.
            startActivityForResult(InsertAccountActivity.class,12);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, triggers a reload when the add-account screen
        // returns.
        if (requestCode==12){
            reLoad();
        }
    }

    private void loadPayMoney() {
        Map<String, Object> mainParameter = SignUtils.getParameters();
        // The fields go into the map before createEncryptionParam is called, and deletePayMoney
        // keeps the same order.
        mainParameter.put("userAccount.userId", MallApplication.user.getUserId());
        SignUtils.createEncryptionParam(mainParameter);
        RequestAction.SELECT_ACCOUNT.parameter.setParameters(mainParameter);
        sendPostRequest(RequestAction.SELECT_ACCOUNT);
    }

    private void deletePayMoney(int id) {
        Map<String, Object> mainParameter = SignUtils.getParameters();
        mainParameter.put("userAccount.userId", MallApplication.user.getUserId());
        // id is the accountId of the row whose deletion was confirmed, sent along with the user
        // id.
        mainParameter.put("userAccount.accountId",id);
        SignUtils.createEncryptionParam(mainParameter);
        RequestAction.DELETE_ACCOUNT.parameter.setParameters(mainParameter);
        sendPostRequest(RequestAction.DELETE_ACCOUNT);
    }

    @Override
    public void reLoad() {
        // The empty view enters its loading state before the fetch, and the SELECT_ACCOUNT success
        // handler ends it.
        emptyLoading();
        loadPayMoney();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delete listener for one row. It keeps the account read at bind time rather than the
     * position, so the confirmation deletes the account that was shown when the row was bound.
     */
    class deleteAccountHolder implements View.OnClickListener {

        private UserPayAccountVo userPayAccountVo;

        private deleteAccountHolder(int position) {
            this.userPayAccountVo = (UserPayAccountVo) data.get(position);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete_card_btn:
                    // Nothing is sent unless the user confirms; the cancel choice is given a null
                    // listener.
                    DialogUtil.showDialog(UserPayAccountListActivity.this, null, getString(R.string.lab_delete_user), "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletePayMoney(userPayAccountVo.getAccountId());
                        }
                    }, "取消", null);
                    break;
            }
        }
    }

    /**
     * Holds each row's two texts and delete button, looked up in initItemView.
     */
    class ViewHolder extends BaseViewHolder {

        private TextView user_acount_text;
        private TextView user_card_text;
        private Button delete_card_btn;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View view) {
            user_acount_text = (TextView) view.findViewById(R.id.user_acount_text);
            user_card_text = (TextView) view.findViewById(R.id.user_card_text);
            delete_card_btn = (Button) view.findViewById(R.id.delete_card_btn);
        }
    }
}
