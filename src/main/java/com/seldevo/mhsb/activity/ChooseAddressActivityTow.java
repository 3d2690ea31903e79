/*
 * Shows the user's saved addresses as one list fetched with SELECT_USER_AREA_LIST and returns the
 * tapped one's name with result code 1000 under "userDspt.dsptArea", the same key
 * ChooseAddressActivity uses. The three onEventMainThread methods are told apart by their
 * parameter type. Success fills `data`, completion redraws the list, and failure shows a toast and
 * the failed empty state.
 */
package com.seldevo.mhsb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseListActivity;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.bean.user.bean.vo.UserCityVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseComplete;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;

import java.util.ArrayList;

public class ChooseAddressActivityTow extends BaseListActivity {

    @Override
    protected BaseViewHolder getViewHolder(View itemView, int type) {
        // Every row uses ChooseViewHolder whatever the type.
        return new ChooseViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutResId(int type) {
        return R.layout.item_user_city;
    }

    @Override
    protected void initItemData(BaseViewHolder holder, int position) {
        ChooseViewHolder chooseViewHolder = (ChooseViewHolder) holder;
        // `data` holds the UserCityVo objects added by the success handler.
        UserCityVo userCityVo = (UserCityVo) data.get(position);
        chooseViewHolder.user_city_view.setText(userCityVo.getAddressname());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_choose_address_tow);
    }

    @Override
    protected void initData() {
        // The empty view shows loading until the request succeeds or fails.
        emptyLoading();
        loadUserAreaDataFromServer();
    }

    private void loadUserAreaDataFromServer() {
        sendPostRequest(RequestAction.SELECT_USER_AREA_LIST);

    }

    @Override
    protected void initView() {
        super.initView();
        setEnableSwipeRefresh(false);
        setTitleText(getResourceString(R.string.title_choose_address));
        bindEmptyView(recyclerView);
    }

    public void onEventMainThread(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case SELECT_USER_AREA_LIST:
                // Clearing first makes a reload replace the rows rather than duplicate them.
                data.clear();
                ArrayList<UserCityVo> usercityList = (ArrayList) success.getResultContent();
                data.addAll(usercityList);
                emptyLoadSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Runs for a failure of any request action.
     */
    public void onEventMainThread(ResponseFailure failure) {
        showShortToast(failure.getMessage());
        emptyLoadFailure();
    }

    public void onEventMainThread(ResponseComplete complete) {
        switch (complete.getRequestAction()) {
            case SELECT_USER_AREA_LIST:
                // The list is redrawn only on completion, after the success handler has filled
                // `data`.
                notifyDataChange();
                recyclerView.hideEmptyView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onItemClick(RecyclerView parent, View itemView, int position) {
        try {
            UserCityVo userCityVo = (UserCityVo) data.get(position);
            Intent intent = new Intent();
            intent.putExtra("userDspt.dsptArea", userCityVo.getAddressname());
            ChooseAddressActivityTow.this.setResult(1000, intent);
            ChooseAddressActivityTow.this.finish();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the loading sequence of initData.
        super.onRefresh();
        emptyLoading();
        loadUserAreaDataFromServer();
    }

    @Override
    protected boolean isEnableLoadMore() {
        // The whole list comes back in one response, so no further pages are asked for.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class ChooseViewHolder extends BaseViewHolder {
        private TextView user_city_view;

        public ChooseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            // The text view is looked up once per holder and reused by initItemData.
            user_city_view = (TextView) itemView.findViewById(R.id.user_city_view);
        }
    }

}
