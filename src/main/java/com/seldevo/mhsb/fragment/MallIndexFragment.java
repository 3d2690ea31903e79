/*
 * Shows the home page: a title bar, buttons to the cloud-shopping list and the cart, and a module
 * list filled from a signed request. initView wires the RecyclerView to an adapter over
 * indexMoudles, and initData attaches the click listener and calls reLoad. The success handler
 * refills that same list before notifying the adapter.
 */
package com.seldevo.mhsb.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.CloudShoppingListActivity;
import com.seldevo.mhsb.activity.ShoppingCartActivity;
import com.seldevo.mhsb.adapter.MallIndexAdapter;
import com.seldevo.mhsb.bean.index.bean.vo.IndexMoudleVo;
import com.seldevo.mhsb.fragment.base.BaseFragment;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.MyTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：一元云购、购物车入口和首页模块列表
 */
public class MallIndexFragment extends BaseFragment implements View.OnClickListener {

    private Button btnMallIndexCloudShopping;
    private Button btnMallIndexShoppingCart;
    private RecyclerView rvMallIndex;
    private MallIndexAdapter mallIndexAdapter;
    /**
     * The one list instance handed to MallIndexAdapter; it is cleared and refilled in place, never
     * replaced.
     */
    private List<IndexMoudleVo> indexMoudles = new ArrayList<>();

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_mall_index;
    }

    @Override
    protected void initView(View rootView) {
        setTitleMode(MyTitleView.TitleMode.NO_BACK_NORMAL);
        setTitleText("首页");
        btnMallIndexCloudShopping = (Button) rootView.findViewById(R.id.btn_mall_index_cloud_shopping);
        btnMallIndexShoppingCart = (Button) rootView.findViewById(R.id.btn_mall_index_shopping_cart);
        rvMallIndex = (RecyclerView) rootView.findViewById(R.id.rv_mall_index);
        rvMallIndex.setLayoutManager(new LinearLayoutManager(parentActivity));
        mallIndexAdapter = new MallIndexAdapter(indexMoudles, getResources().getDisplayMetrics(), parentActivity);
        rvMallIndex.setAdapter(mallIndexAdapter);
    }

    @Override
    protected void initData() {
        btnMallIndexCloudShopping.setOnClickListener(this);
        btnMallIndexShoppingCart.setOnClickListener(this);
        reLoad();
    }

    @Override
    public void reLoad() {
        // Shows the loading view first. The parameters come only from SignUtils.getParameters()
        // and are set on the shared enum constant right before it is sent.
        emptyLoading();
        RequestAction.GET_INDEX_CONTENT.parameter.setParameters(SignUtils.getParameters());
        sendPostRequest(RequestAction.GET_INDEX_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mall_index_cloud_shopping:
                // 云购详情按当前用户查询“我的号码”，先登录
                if (isLogin()) {
                    startActivity(CloudShoppingListActivity.class);
                }
                break;
            // The cart opens without a login check.
            case R.id.btn_mall_index_shopping_cart:
                startActivity(ShoppingCartActivity.class);
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(ResponseSuccess success) {
        // Every registered fragment receives every response, so only GET_INDEX_CONTENT is handled
        // here and other actions fall through.
        switch (success.getRequestAction()) {
            case GET_INDEX_CONTENT:
                emptyLoadSuccess();
                indexMoudles.clear();
                // A null result leaves the list empty after the clear above, rather than keeping
                // the old modules.
                List<? extends IndexMoudleVo> moudles = (List<? extends IndexMoudleVo>) success.getResultContent();
                if (moudles != null) {
                    indexMoudles.addAll(moudles);
                }
                mallIndexAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case GET_INDEX_CONTENT:
                // Registers reLoad on this fragment as the target of the failure view's "重新加载"
                // button.
                clickReloadButton(this, "reLoad");
                emptyLoadFailure(failure.getMessage(), "重新加载");
                break;
        }
    }
}
