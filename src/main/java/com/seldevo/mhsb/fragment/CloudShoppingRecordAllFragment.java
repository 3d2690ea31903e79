/*
 * Shows the signed-in user's cloud-shopping records as a paged list with no filtering, each row
 * carrying a button that opens a follow-up screen for that record. Every load builds a parameter
 * map, attaches it to the GET_CLOUDSHOPPING_MYLIST action and posts it. onRequestSuccess then
 * reads the page number back from the response to decide whether to clear the list or append to
 * it. currentPageNum is the only paging state: reload and pull-to-refresh set it to 1, and
 * load-more raises it by one before sending. Because onResume calls initData, every return to this
 * fragment starts again at page 1.
 */
package com.seldevo.mhsb.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevo.mhsb.R;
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

import java.util.List;
import java.util.Map;

public class CloudShoppingRecordAllFragment extends BaseListFragment {

	
	/**
	 * Page number sent with the next request; each successful response overwrites it with the page
	 * number it carries.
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
		// If MallApplication.user is null this line throws NullPointerException, so loading needs
		// a signed-in user.
		params.put("userId", MallApplication.user.getUserId());
		params.put("pageNum", currentPageNum);
		// sendPostRequest receives only the action, so the map has to be attached to it first.
		// RequestAction is an enum, so every tab that uses this constant writes to the same
		// parameter object.
		RequestAction.GET_CLOUDSHOPPING_MYLIST.parameter.setParameters(params);
		sendPostRequest(RequestAction.GET_CLOUDSHOPPING_MYLIST);
	}
	
	@Override
	public void reLoad() {
		// Only reload calls emptyLoading; pull-to-refresh goes straight to requestData.
		emptyLoading();
		requestData();
	}
	
	public void loadMore(int itemsCount, int maxLastVisiblePosition){
		// The base class runs first, then the page advances; with page 1 shown, this call posts
		// pageNum 2.
		super.loadMore(itemsCount, maxLastVisiblePosition);
		currentPageNum ++ ;
		getCloudShopingRecordList();
	}

	/**
	 * 刷新数据
	 */
	private void requestData() {
		// Sending page 1 is what makes onRequestSuccess clear the old rows.
		currentPageNum = 1;
		getCloudShopingRecordList();
	}	

	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Calling initData here reloads page 1 on every resume, for instance after coming back
		// from a screen opened by a row button.
		initData();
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
			// This is an unchecked cast; an element of another type would fail only later, at the
			// cast in initItemData.
			List<CloudShopPartInVo> cloudshop = (List<CloudShopPartInVo>) success
					.getResultContent();
			// Every record on the page is appended; the Carry and End tabs filter on isWinner
			// instead.
			addAll(cloudshop);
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
		case GET_CLOUDSHOPPING_MYLIST:
			// A failure ends the loading state just as a success does, and shows the same
			// no-more-data message. currentPageNum is not rolled back: after a failed page 3 it
			// stays 3 until a reload or refresh sets it to 1.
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
		final CloudShopPartInVo cloudshop = (CloudShopPartInVo) data.get(position);
		itemView = holder.itemView;
		RecordViewHolder ViewHolder = (RecordViewHolder) holder;
		
		imageLoader.displayImage(cloudshop.getCactivityIcon(), ViewHolder.iv_cloud_shopping_record_icon, MallApplication.options);
		ViewHolder.tv_cloud_shopping_record_name.setText(cloudshop.getCactivityName());
		ViewHolder.tv_cloud_shopping_record_number.setText("参与期号：" + cloudshop.getCactivityNo());
		ViewHolder.tv_cloud_shopping_record_time.setText("揭晓时间：" + cloudshop.getMondify_time());
		ViewHolder.tv_cloud_shopping_record_total.setText("幸运号码：" + cloudshop.getLuckyCode());
		ViewHolder.tv_cloud_shopping_record_saled.setText((cloudshop.getInNum()) + "");
		
		// Both buttons are hidden first, so a recycled row does not keep the button of the record
		// it showed before. Any status other than 2 or 3 therefore shows neither button.
		ViewHolder.bt_cloudshop_record_detail.setVisibility(View.GONE);
		ViewHolder.bt_cloudshop_record.setVisibility(View.GONE);
		
		/**
		 * 根据Status的状态显示不同button
		 */
		if (cloudshop.getStatus() == 2) {
			// Status 2 shows only the submit button and status 3 only the detail button. Both
			// listeners are set on every bind, even on a hidden button, and they replace the
			// listeners from the row's previous record.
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
			
			// Each widget is looked up once per holder, by id in the layout from
			// getItemLayoutResId; initItemData then only fills in values.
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
		 * The record captured at bind time. Its fields are copied into the Bundle on click.
		 */
		CloudShopPartInVo part;
		int go_to;	//控制跳转页面
		/**
		 * 
		 * @param part  后面页面所需数据
		 */
		public myOnclick(CloudShopPartInVo part) {
			// go_to stays 0 here, so the submit button opens CloudShoppingSubReceiptMsgActivity.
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
			// Both target screens receive the same seven keys; the record's own id goes under
			// "accept.partInId".
			Bundle bundle = new Bundle();
			bundle.putInt("accept.partInId", part.getId());  // id
			bundle.putInt("cactivityId", part.getCactivityId()); //云购商品ID
			bundle.putString("cactivityIcon",part.getCactivityIcon());
			bundle.putString("cactivityName", part.getCactivityName());
			bundle.putString("cactivityNo",part.getCactivityNo());  //云购商品 期号
			bundle.putString("luckyCode",part.getLuckyCode());  // 幸运号码
			bundle.putInt("inNum",  part.getInNum()); //已参与人次
			// Only go_to 1, which comes from the detail button, opens the detail screen; any other
			// value opens the submit screen.
			if (go_to == 1) {
				startActivity(CloudShoppingReceiptMsgDetailActivity.class, bundle);
			}else{
				startActivity(CloudShoppingSubReceiptMsgActivity.class, bundle);
			}
		}
		

	
}
	
}
