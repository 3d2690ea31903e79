/*
 * Lists the user's cloud-shopping records whose isWinner is not 0. It uses the same paged
 * GET_CLOUDSHOPPING_MYLIST request as the other record tabs and keeps only those rows from each
 * page. currentPageNum is set to 1 by reload and refresh, raised by load-more, and replaced by the
 * page number each response carries; a page-1 response clears the list before appending. Each row
 * shows a submit or a detail button chosen by its status, and both buttons open their screen
 * through myOnclick. A tap on the row itself instead opens CloudShopNumberActivity for that
 * record's activity id.
 */
package com.seldevo.mhsb.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.CloudShopNumberActivity;
import com.seldevo.mhsb.activity.CloudShoppingReceiptMsgDetailActivity;
import com.seldevo.mhsb.activity.CloudShoppingSubReceiptMsgActivity;
import com.seldevo.mhsb.adapter.base.BaseViewHolder;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopPartInVo;
import com.seldevo.mhsb.fragment.base.BaseListFragment;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudShoppingRecordEndFragment extends BaseListFragment {

	
	/**
	 * Page number sent next; it starts at 1 and follows the page echoed by each successful
	 * response.
	 */
	private int currentPageNum = 1;
	private View itemView;
	

	@Override
	protected void initView(View parentView) {
		super.initView(parentView);
	}
	
	
	@Override
	protected void initData() {
		reLoad();
	}

	
	
	/**
	 * 我的云购列表
	 * 参数:1、接口所需的参数  2、用户的ID--userId  3、页码--pageNum
	 *     返回：RequestAction.GET_CLOUDSHOPPING_MYLIST
	 */
	private void getCloudShopingRecordList() {
		Map<String, Object> params = SignUtils.getParameters();
		// If MallApplication.user is null this throws NullPointerException, so the tab needs a
		// signed-in user.
		params.put("userId", MallApplication.user.getUserId());
		params.put("pageNum", currentPageNum);
		// The action carries the parameters to sendPostRequest, so they are set first. This enum
		// constant's parameter object is shared with the All and Carry tabs.
		RequestAction.GET_CLOUDSHOPPING_MYLIST.parameter.setParameters(params);
		sendPostRequest(RequestAction.GET_CLOUDSHOPPING_MYLIST);
	}


	
	@Override
	public void reLoad() {
		// Reload shows the loading state and then requests page 1; onRefresh skips the loading
		// state.
		emptyLoading();
		requestData();
	}
	
	public void loadMore(int itemsCount, int maxLastVisiblePosition){
		// With page 1 loaded, this call raises the page to 2 and posts it.
		super.loadMore(itemsCount, maxLastVisiblePosition);
		currentPageNum ++ ;
		getCloudShopingRecordList();
	}
	

	/**
	 * 刷新数据
	 */
	private void requestData() {
		// Sending page 1 makes the response clear the list before appending.
		currentPageNum = 1;
		getCloudShopingRecordList();
	}	

	
	
	// 请求成功 list 结果并清空数据
	@Override
	public void onRequestSuccess(ResponseSuccess success) {
		switch (success.getRequestAction()) {
		
		// 我的云购
		case GET_CLOUDSHOPPING_MYLIST:
			emptyLoadSuccess();
			// The answer's page becomes this tab's page: its own later page, or the first page of
			// any tab's reload. Only a page-1 response clears the old rows; later pages are appended.
			currentPageNum = (Integer) success.getParameters().get("pageNum");
			if (currentPageNum == 1) {
				clearAllData();
			}
			// Unchecked cast; if the content is null, the size() call below throws
			// NullPointerException.
			List<CloudShopPartInVo> cloudshop = (List<CloudShopPartInVo>) success.getResultContent();
			
			/**
			 * 只显示已中奖(isWinner != 0)的云购记录
			 */
			List<CloudShopPartInVo> newCloudshop = new ArrayList<CloudShopPartInVo>();
			// For example, a page of 10 records with 3 nonzero isWinner values appends 3 rows. An
			// empty result appends none, yet the page number still advances.
			for (int i = 0; i < cloudshop.size(); i++) {
				if (cloudshop.get(i).getIsWinner() != 0) {
					newCloudshop.add(cloudshop.get(i));
				}
			}
			addAll(newCloudshop);
			notifyDataChange();
			break;

		}
	}

	
	@Override
	public void onRefresh() {
		super.onRefresh();
		requestData();
	}
	
	// 请求失败
	@Override
	public void onRequestFailure(ResponseFailure failure) {
		switch (failure.getRequestAction()) {
		// currentPageNum keeps the failed page's number until requestData resets it.
		case GET_CLOUDSHOPPING_MYLIST:
			// As in the All fragment, load-more is turned off on failure, so scrolling does not
			// resend the failed page; the next first page turns it on again.
			emptyLoadSuccess();
			disableLoadMore("没有更多数据了");
			break;
		
		}
	}

	
	/**
	 * 初始化ViewHolder中的控件
	 */
	@Override
	protected BaseViewHolder getViewHolder(View itemView, int type) {
		return new RecordViewHolder(itemView);
	}
	
	
	/**
	 * 设置数据
	 */
	@Override
	protected void initItemData(BaseViewHolder holder, int position) {
		// Binding reads the base class's data list, which this tab fills only with records whose
		// isWinner is not 0.
		final CloudShopPartInVo cloudshop = (CloudShopPartInVo) data.get(position);
		itemView = holder.itemView;
		RecordViewHolder ViewHolder = (RecordViewHolder) holder;
		
		imageLoader.displayImage(cloudshop.getCactivityIcon(), ViewHolder.iv_cloud_shopping_record_icon, MallApplication.options);
		ViewHolder.tv_cloud_shopping_record_name.setText(cloudshop.getCactivityName());
		ViewHolder.tv_cloud_shopping_record_number.setText("参与期号：" + cloudshop.getCactivityNo());
		ViewHolder.tv_cloud_shopping_record_time.setText("揭晓时间：" + cloudshop.getMondify_time());
		ViewHolder.tv_cloud_shopping_record_total.setText("幸运号码：" + cloudshop.getLuckyCode());
		ViewHolder.tv_cloud_shopping_record_saled.setText((cloudshop.getInNum()) + "");
		
		/**
		 * 根据Status的状态显示不同button
		 */
		if (cloudshop.getStatus() == 2) {
			// Status 2 shows the submit button and status 3 the detail button.
			ViewHolder.bt_cloudshop_record.setVisibility(View.VISIBLE);
			ViewHolder.bt_cloudshop_record_detail.setVisibility(View.GONE);
		}else if (cloudshop.getStatus() == 3) {
			ViewHolder.bt_cloudshop_record_detail.setVisibility(View.VISIBLE);
			ViewHolder.bt_cloudshop_record.setVisibility(View.GONE);
		}
		
		
		/**
		 * 提交资料
		 */
		ViewHolder.bt_cloudshop_record.setOnClickListener(new myOnclick(cloudshop));
		
		/**
		 * 安全详情  用上面一个类 进行跳转  用go_to 来控制跳到哪一个页面
		 */
		ViewHolder.bt_cloudshop_record_detail.setOnClickListener(new myOnclick(cloudshop, 1));
		
	}



	/**
	 * 点击中奖记录：查看该期的云购号码
	 */
	@Override
	protected void onItemClick(RecyclerView parent, View itemView, int position) {
		// A row tap passes only cactivityId, while the buttons pass all seven keys.
		Bundle bundle = new Bundle();
		bundle.putInt("cactivityId", ((CloudShopPartInVo) data.get(position)).getCactivityId());
		startActivity(CloudShopNumberActivity.class, bundle);
	}

	/**
	 * 
	 * @return 页面布局
	 */
	@Override
	protected int getFragmentLayoutId() {
		return  R.layout.fragment_cloud_shopping_record;
	}

	/**
	 * 
	 * @return 列表项布局
	 */
	@Override
	protected int getItemLayoutResId(int type) {
		return R.layout.item_cloudshopping_record;
	}



	/**
	 * 布局组件初始化
	 */
	protected class RecordViewHolder extends BaseViewHolder {
		
		ImageView iv_cloud_shopping_record_icon; //云购图标
		TextView tv_cloud_shopping_record_name; //云购商品名称
		TextView tv_cloud_shopping_record_number; //云购商品期号
		TextView tv_cloud_shopping_record_total; //幸运号码
		TextView tv_cloud_shopping_record_saled; //已参与人次
		TextView tv_cloud_shopping_record_time; //揭晓时间
		Button bt_cloudshop_record;  // 提交资料
		Button bt_cloudshop_record_detail; //安全详情
		
		

		public RecordViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void initItemView(View itemView) {
			
			// Each widget is looked up once per holder, in item_cloudshopping_record; both buttons
			// are fetched because the status can show either one.
			iv_cloud_shopping_record_icon = (ImageView) itemView.findViewById(R.id.iv_cloud_shopping_record_icon);
			tv_cloud_shopping_record_name = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_record_name);
			tv_cloud_shopping_record_number = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_record_number);
			tv_cloud_shopping_record_total = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_record_total);
			tv_cloud_shopping_record_saled = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_record_saled);
			tv_cloud_shopping_record_time = (TextView) itemView.findViewById(R.id.tv_cloud_shopping_record_time);
			bt_cloudshop_record = (Button) itemView.findViewById(R.id.bt_cloudshop_record);
			bt_cloudshop_record_detail = (Button) itemView.findViewById(R.id.bt_cloudshop_record_detail);
				
		}

	}
	
	/**
	 * 需要跳转不同的页面  这里写二个控制一下
	 */
	
	class myOnclick implements View.OnClickListener{

		/**
		 * The record captured at bind time; its fields are read when the button is clicked.
		 */
		CloudShopPartInVo part;
		/**
		 * Left at 0 by the one-argument constructor that the submit button uses.
		 */
		int go_to;	//控制跳转页面
		/**
		 * 
		 * @param part  后面页面所需数据
		 */
		public myOnclick(CloudShopPartInVo part) {
			this.part = part;
		}
		
		/**
		 * 
		 * @param part 后面页面所需数据
		 * @param go_to 判断进入哪个页面
		 */
		public myOnclick(CloudShopPartInVo part,int go_to){
			this.part = part;
			this.go_to = go_to;
		}
		@Override
		public void onClick(View v) {
			// Both target screens get the same keys; the record id goes under "accept.partInId".
			Bundle bundle = new Bundle();
			bundle.putInt("accept.partInId", part.getId());  // id
			bundle.putInt("cactivityId", part.getCactivityId()); //云购商品ID
			bundle.putString("cactivityIcon",part.getCactivityIcon());
			bundle.putString("cactivityName", part.getCactivityName());
			bundle.putString("cactivityNo",part.getCactivityNo());  //云购商品 期号
			bundle.putString("luckyCode",part.getLuckyCode());  // 幸运号码
			bundle.putInt("inNum",  part.getInNum()); //已参与人次
			// go_to 1, set for the detail button, opens CloudShoppingReceiptMsgDetailActivity;
			// every other value opens CloudShoppingSubReceiptMsgActivity.
			if (go_to == 1) {
				startActivity(CloudShoppingReceiptMsgDetailActivity.class, bundle);
			}else{
				startActivity(CloudShoppingSubReceiptMsgActivity.class, bundle);
			}
		}
		 
	}
	
}
