/*
 * Builds the account page: it shows a logged-in or logged-out layout depending on whether
 * MallApplication.user is set, and sends taps on its rows to other screens. initView sets the
 * title bar and binds every view through assignViews, and initData then registers this fragment as
 * the click listener and picks the layout. Each onResume posts an order-count request, and its
 * success callback fills the four status badges. onActivityResult updates the layout when the
 * edit, settings or order-list screens return OK. The internal-data row asks for a password in a
 * dialog and posts it; a success response opens the data screen and a failure shows a toast.
 */
package com.seldevo.mhsb.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.AfterServiceListActivity;
import com.seldevo.mhsb.activity.CloudShoppingRecordActivity;
import com.seldevo.mhsb.activity.DeliveryAddressListActivity;
import com.seldevo.mhsb.activity.InternalDataActivity;
import com.seldevo.mhsb.activity.OrderListActivity;
import com.seldevo.mhsb.activity.RechargeActivity;
import com.seldevo.mhsb.activity.UserBalanceActivity;
import com.seldevo.mhsb.activity.UserCommodityCollectActivity;
import com.seldevo.mhsb.activity.UserCouponsActivity;
import com.seldevo.mhsb.activity.UserInfoEditActivity;
import com.seldevo.mhsb.activity.UserIntegralActivity;
import com.seldevo.mhsb.activity.UserLoginActivity;
import com.seldevo.mhsb.activity.UserRegisterActivity;
import com.seldevo.mhsb.activity.UserSettingsActivity;
import com.seldevo.mhsb.activity.base.BaseViewPagerActivity;
import com.seldevo.mhsb.application.MallApplication;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShoppingCommodityVo;
import com.seldevo.mhsb.bean.order.bean.vo.OrderCountVo;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.easemob.activity.LoginEaseActivity;
import com.seldevo.mhsb.fragment.base.BaseFragment;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;
import com.seldevo.mhsb.view.CircularImageView;
import com.seldevo.mhsb.view.MyTitleView;
import com.seldevo.mhsb.view.PhoneNoTextView;
import com.seldevo.mhsb.view.zcw.togglebutton.ShowRootPwdDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * “我的”相关页面
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout ll_hidi_layout;
	/**
	 * 修改用户信息界面的返回码
	 */
	public static final int CODE_MODIFY_USER_INFO = 0;

	/**
	 * 到订单列表的返回码
	 */
	public static final int CODE_TO_ORDER_LIST = 1;

	/**
	 * Request code for the settings screen. The four codes must stay distinct because
	 * onActivityResult switches on them.
	 */
	public static final int CODE_TO_USER_SETTING = 2;
	/**
	 * 注册
	 */
	public static final int USER_REGISTER = 3;

	/**
	 * 整个布局
	 */
	private ScrollView svUserCenterParent;

	/**
	 * 登录布局
	 */
	private LinearLayout llUserLogged;

	/**
	 * 用户头像图片视图
	 */
	private CircularImageView civUserHeadImg;

	/**
	 * 用户名
	 */
	private PhoneNoTextView tvUserName;
	/**
	 * 未登录布局
	 */
	private LinearLayout llUserNotLogged;

	/**
	 * 去登录页面的按钮
	 */
	private Button btnUserCenterToLogin;

	/**
	 * 去注册页面的按钮
	 */
	private Button btnUserCenterToRegister;

	/**
	 * 待付款订单数量标记
	 */
	private TextView tvOrderWaitPayCount;

	/**
	 * 待发货订单数量标记
	 */
	private TextView tvOrderWaitDeliveryCount;

	/**
	 * 待收货订单数量标记
	 */
	private TextView tvOrderWaitReceiveCount;

	/**
	 * 待评价订单数量标记
	 */
	private TextView tvOrderWaitCommentCount;

	/**
	 * 待付款
	 */
	private FrameLayout flUserCenterOrderWaitPay;

	/**
	 * 待发货
	 */
	private FrameLayout flUserCenterOrderWaitDelivery;

	/**
	 * 待收货
	 */
	private FrameLayout flUserCenterOrderWaitReceive;

	/**
	 * 待评价
	 */
	private FrameLayout flUserCenterOrderWaitComment;

	/**
	 * 已完成
	 */
	private FrameLayout flUserCenterOrderCompleted;

	/**
	 * 我的积分
	 */
	private RelativeLayout rlUserCenterMyPoints;

	/**
	 * 我的余额
	 */
	private RelativeLayout rlUserCenterMyBalance;
	/**
	 * 开通中的订单
	 */
	private RelativeLayout rlUserCenterMyCloudshopping;
	/**
	 * 设置
	 */
	private RelativeLayout rl_user_center_settings;
	/**
	 * Row of per-status order entries. assignViews shows it while hiding the single "my order"
	 * row.
	 */
	private LinearLayout user_order_type;
	/**
	 * 我的优惠券
	 */
	private RelativeLayout rlUserCenterMyCoupons;

	/**
	 * 收货地址
	 */
	private RelativeLayout rlUserCenterDeliveryAddress;

	/**
	 * 我的收藏
	 */
	private RelativeLayout rlUserCenterMyCollection;

	/**
	 * 我的订单
	 */
	private RelativeLayout rl_user_center_my_order;
	/**
	 * 在线客服
	 */
	private RelativeLayout rl_user_center_my_online_service;
	/**
	 * 内部资料
	 */
	private RelativeLayout rl_user_center_my_internal_data;
	/**
	 * After-sale row. It is made visible in assignViews and again in initView, and it opens the
	 * after-sale list only for logged-in users.
	 */
	private RelativeLayout rl_user_after_service;
	/**
	 * 充值
	 */
	private RelativeLayout rl_user_center_my_recharge;
	List<CloudShoppingCommodityVo> ll = new ArrayList<CloudShoppingCommodityVo>();

	/**
	 * 设置各实例的id值
	 *
	 * @param rootView 根视图
	 */
	private void assignViews(View rootView) {
		// Each cast must match the view type declared in fragment_user_center, or a
		// ClassCastException is thrown on the first bind. initData dereferences these fields, so
		// it depends on this method having run first.
		svUserCenterParent = (ScrollView) rootView.findViewById(R.id.sv_user_center_parent);

		llUserLogged = (LinearLayout) rootView.findViewById(R.id.ll_user_logged);
		civUserHeadImg = (CircularImageView) rootView.findViewById(R.id.civ_user_head_img);
		tvUserName = (PhoneNoTextView) rootView.findViewById(R.id.tv_user_name);
		llUserNotLogged = (LinearLayout) rootView.findViewById(R.id.ll_user_not_logged);
		btnUserCenterToLogin = (Button) rootView.findViewById(R.id.btn_user_center_toLogin);
		btnUserCenterToRegister = (Button) rootView.findViewById(R.id.btn_user_center_toRegister);

		flUserCenterOrderWaitPay = (FrameLayout) rootView.findViewById(R.id.fl_user_center_order_wait_pay);
		tvOrderWaitPayCount = (TextView) rootView.findViewById(R.id.tv_order_wait_pay_count);
		flUserCenterOrderWaitDelivery = (FrameLayout) rootView.findViewById(R.id.fl_user_center_order_wait_delivery);
		tvOrderWaitDeliveryCount = (TextView) rootView.findViewById(R.id.tv_order_wait_delivery_count);
		flUserCenterOrderWaitReceive = (FrameLayout) rootView.findViewById(R.id.fl_user_center_order_wait_receive);
		tvOrderWaitReceiveCount = (TextView) rootView.findViewById(R.id.tv_order_wait_receive_count);
		flUserCenterOrderWaitComment = (FrameLayout) rootView.findViewById(R.id.fl_user_center_order_wait_comment);
		tvOrderWaitCommentCount = (TextView) rootView.findViewById(R.id.tv_order_wait_comment_count);
		flUserCenterOrderCompleted = (FrameLayout) rootView.findViewById(R.id.fl_user_center_order_completed);

		rlUserCenterMyPoints = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_my_points);
		rlUserCenterMyBalance = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_my_balance);
		rlUserCenterMyCloudshopping = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_my_cloudshopping);
		rl_user_center_settings = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_settings);
		rlUserCenterMyCoupons = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_my_coupons);
		rlUserCenterDeliveryAddress = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_delivery_address);
		rlUserCenterMyCollection = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_my_collection);
		rl_user_after_service = (RelativeLayout) rootView.findViewById(R.id.rl_user_after_service);

		rl_user_center_my_order = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_my_order);
		rl_user_center_my_recharge = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_my_recharge);

		rl_user_center_my_online_service = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_my_online_service);

		rl_user_center_my_internal_data = (RelativeLayout) rootView.findViewById(R.id.rl_user_center_my_internal_data);

		user_order_type = (LinearLayout) rootView.findViewById(R.id.user_order_type);
		ll_hidi_layout = (LinearLayout) rootView.findViewById(R.id.ll_hidi_layout);
		// 隐藏订单
		rl_user_center_my_order.setVisibility(View.GONE);
		// The status row takes the place of the hidden order entry, but both stay registered as
		// click targets in initData.
		user_order_type.setVisibility(View.VISIBLE);
		rl_user_after_service.setVisibility(View.VISIBLE);
	}

	/**
	 * 判断给定时间是否晚于当前时间
	 */
	public boolean compare_date(String DATE) {
		// A new formatter is built on every call, so no SimpleDateFormat instance is shared. For
		// example, a future time such as "2099-01-01 08:00:00" returns true and a past time
		// returns false.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean flag = false;
		try {
			Date dt1 = new Date();
			// A string that does not match the pattern makes parse throw. The exception is caught
			// and printed, so the method returns false instead of failing.
			Date dt2 = df.parse(DATE);
			// Together the two tests hold only when the parsed time is strictly after now. The
			// parsed value has zero milliseconds, so a time in the current second gives false once
			// that second has started.
			if (dt1.getTime() <= dt2.getTime() && dt1.getTime() < dt2.getTime()) {
				flag = true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return flag;
	}

	@Override
	protected int getFragmentLayoutId() {
		// Layout inflated by the base fragment, whose views assignViews looks up by id.
		return R.layout.fragment_user_center;
	}

	/**
	 * 初始化页面视图
	 */
	@Override
	protected void initView(View rootView) {
		// The title bar has no back button, and its option icon opens profile editing only when
		// isLogin() is true.
		setTitleMode(MyTitleView.TitleMode.NO_BACK_OPTIONS);
		setTitleText(R.string.title_user_center);
		setOptionsImageResource(R.drawable.ic_user_center_edit);
		setOptionsClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLogin()) {
					// The edit screen's result comes back to onActivityResult under
					// CODE_MODIFY_USER_INFO.
					startActivityForResult(UserInfoEditActivity.class, CODE_MODIFY_USER_INFO);
				}
			}
		});
		assignViews(rootView);
		rl_user_after_service.setVisibility(View.VISIBLE);
	}

	private void fs(int g) {
		for (int j = 0; j < ll.size(); j++) {
		}
	}

	/**
	 * 初始化Fragment数据
	 */
	@Override
	protected void initData() {
		// onClick dispatches by view id, so a view that is not registered here never reaches it,
		// even when its id has a case there.
		btnUserCenterToLogin.setOnClickListener(this);
		btnUserCenterToRegister.setOnClickListener(this);
		flUserCenterOrderWaitPay.setOnClickListener(this);
		flUserCenterOrderWaitDelivery.setOnClickListener(this);
		flUserCenterOrderWaitReceive.setOnClickListener(this);
		flUserCenterOrderWaitComment.setOnClickListener(this);
		flUserCenterOrderCompleted.setOnClickListener(this);
		rlUserCenterDeliveryAddress.setOnClickListener(this);
		rlUserCenterMyCollection.setOnClickListener(this);
		rlUserCenterMyCoupons.setOnClickListener(this);
		rlUserCenterMyPoints.setOnClickListener(this);
		rl_user_center_settings.setOnClickListener(this);
		rlUserCenterMyBalance.setOnClickListener(this);
		rlUserCenterMyCloudshopping.setOnClickListener(this);
		rl_user_after_service.setOnClickListener(this);

		rl_user_center_my_order.setOnClickListener(this);
		rl_user_center_my_recharge.setOnClickListener(this);
		rl_user_center_my_online_service.setOnClickListener(this);
		rl_user_center_my_internal_data.setOnClickListener(this);

		// MallApplication.user is the shared login state, and null means logged out. The layout is
		// chosen once here; later changes arrive through onEventMainThread or onActivityResult.
		if (MallApplication.user != null) {
			enableUserInfo(MallApplication.user);
		} else {
			disableUserInfo();
		}
	}

	/**
	 * 显示已登录用户的信息
	 */
	private void enableUserInfo(UserInfoVo userInfo) {
		// A null argument leaves the current layout unchanged instead of switching to the
		// logged-out one.
		if (userInfo != null) {
			llUserLogged.setVisibility(View.VISIBLE);
			llUserNotLogged.setVisibility(View.GONE);
			tvUserName.setText(userInfo.getUserName());

			// Loads the avatar URL into the circular view using the application-wide head-image
			// display options.
			imageLoader.displayImage(userInfo.getUserAvatar(), civUserHeadImg, MallApplication.options_user_headimg);
		}
	}

	/**
	 * 显示未登录布局
	 */
	private void disableUserInfo() {
		// Only the two layouts are toggled. The name and avatar keep their old values but stay
		// hidden.
		llUserLogged.setVisibility(View.GONE);
		llUserNotLogged.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取用户相关订单数量
	 *
	 */
	@SuppressWarnings({"unchecked"})
	private void getUserOrderCount() {
		// When logged out, no request is sent, so the badges keep whatever visibility they last
		// had.
		if (MallApplication.user != null) {

			// SignUtils supplies the base request parameters, and the user id is added so the
			// server counts that user's orders.
			Map<String, Object> params = SignUtils.getParameters();
			params.put("orderInfo.userId", MallApplication.user.getUserId());

			// The parameters are stored on the shared RequestAction constant just before sending,
			// so the request carries whatever was last set there.
			RequestAction.GET_USER_ORDER_COUNT.parameter.setParameters(params);
			sendPostRequest(RequestAction.GET_USER_ORDER_COUNT);
		}
	}

	/**
	 * 生命周期：某个Fragment显示到最上层时，会回调该函数
	 * 发送请求，刷新页面数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Counts are refreshed on every resume, for example when returning from the order list
		// after paying.
		getUserOrderCount();
	}

	/**
	 * 更新用户信息的事件
	 *
	 * @param event 事件内容
	 */
	@SuppressWarnings({"unused"})
	public void onEventMainThread(UserInfoVo event) {
		// The name follows EventBus's main-thread handler convention: posting a UserInfoVo
		// refreshes the logged-in name and avatar.
		enableUserInfo(event);
	}

	@Override
	public void onRequestSuccess(ResponseSuccess success) {
		switch (success.getRequestAction()) {
			case GET_USER_ORDER_COUNT://获取用户相关订单数量
                // The cast relies on this action's result content being an OrderCountVo.
                OrderCountVo orderCount = (OrderCountVo) success.getResultContent();
				initOrderCount(orderCount);
				break;
			case GET_CLOUDSHOPPING_CHECKINTERNAL_PWD://内部资料
				// The password check counts as passed just because the request succeeded; the
				// response content is not read.
				startActivity(InternalDataActivity.class);
				break;
		}
	}

	@Override
	public void onRequestFailure(ResponseFailure failure) {
		switch (failure.getRequestAction()) {
			case GET_CLOUDSHOPPING_CHECKINTERNAL_PWD:
				// Only a failed password check gives feedback. A failed order-count request is
				// ignored, and the badges stay as they were.
				showShortToast("密码不正确，请重试！");
				break;
		}
	}

	/**
	 * 初始化订单数量显示
	 */
	private void initOrderCount(OrderCountVo orderCount) {
		// Each badge is hidden at zero and otherwise shows its number: waitPayNum 3 shows "3" on
		// the pay badge. A null argument hides all four. The completed entry has no badge.
		if (orderCount != null) {
			int waitPayNum = orderCount.getWaitPayNum();
			int waitSendNum = orderCount.getWaitSendNum();
			int waitTakeNum = orderCount.getWaitTakeNum();
			int waitCommentNum = orderCount.getWaitCommentNum();

			if (waitPayNum == 0) {
				tvOrderWaitPayCount.setVisibility(View.GONE);
			} else {
				tvOrderWaitPayCount.setVisibility(View.VISIBLE);
				tvOrderWaitPayCount.setText("" + waitPayNum);
			}

			if (waitSendNum == 0) {
				tvOrderWaitDeliveryCount.setVisibility(View.GONE);
			} else {
				tvOrderWaitDeliveryCount.setVisibility(View.VISIBLE);
				tvOrderWaitDeliveryCount.setText("" + waitSendNum);
			}

			if (waitTakeNum == 0) {
				tvOrderWaitReceiveCount.setVisibility(View.GONE);
			} else {
				tvOrderWaitReceiveCount.setVisibility(View.VISIBLE);
				tvOrderWaitReceiveCount.setText("" + waitTakeNum);
			}

			if (waitCommentNum == 0) {
				tvOrderWaitCommentCount.setVisibility(View.GONE);
			} else {
				tvOrderWaitCommentCount.setVisibility(View.VISIBLE);
				tvOrderWaitCommentCount.setText("" + waitCommentNum);
			}
		} else {
			tvOrderWaitPayCount.setVisibility(View.GONE);
			tvOrderWaitDeliveryCount.setVisibility(View.GONE);
			tvOrderWaitReceiveCount.setVisibility(View.GONE);
			tvOrderWaitCommentCount.setVisibility(View.GONE);
		}
	}

	/**
	 * startActivityForResult()方法返回数据处理
	 *
	 * @param requestCode 请求码
	 * @param resultCode  返回码
	 * @param data        返回数据内容
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as the user backing out, change nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case CODE_MODIFY_USER_INFO:
					// Non-null data from the edit screen is treated as a logout, which shows the
					// logged-out layout and clears the badges. A null intent reloads only the
					// avatar.
					if (data != null) {
						disableUserInfo();
						initOrderCount(null);
					} else {
						// This reads MallApplication.user directly, so it expects the user to
						// still be set when the edit screen returns without data.
						imageLoader.displayImage(MallApplication.user.getUserAvatar(), civUserHeadImg, MallApplication.options_user_headimg);
					}
					break;
				case CODE_TO_ORDER_LIST:
                    ((BaseViewPagerActivity) parentActivity).viewPager
							.setCurrentItem(0);
					break;
				// Any OK result from settings switches to the logged-out layout without checking
				// what changed; the order badges of the user who left are hidden.
				case CODE_TO_USER_SETTING:
					disableUserInfo();
					initOrderCount(null);
					break;
			}
		}
	}

	/**
	 * 点击事件
	 *
	 * @param v 点击的视图
	 */
	@SuppressWarnings({"unchecked"})
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onClick(View v) {
		// A new bundle is built for each click, but only the order-list cases fill it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.btn_user_center_toLogin: // 去登录页面
				startActivity(UserLoginActivity.class);
				break;
			case R.id.btn_user_center_toRegister: // 去注册页面
				startActivity(UserRegisterActivity.class);
				break;
			case R.id.fl_user_center_order_wait_pay: // 待付款
			case R.id.fl_user_center_order_wait_delivery: // 待发货
			case R.id.fl_user_center_order_wait_receive: // 待收货
			case R.id.fl_user_center_order_wait_comment: // 待评价
			case R.id.fl_user_center_order_completed: // 已完成
				// Each status maps to a page index sent as "currentItem": pay 0, delivery 1,
				// receive 2, comment 3, completed 4. For example, tapping wait-receive opens the
				// order list with currentItem 2.
				if (isLogin()) {
					int currentItem = 0;
					switch (v.getId()) {
						case R.id.fl_user_center_order_wait_pay:
							currentItem = 0;
							break;
						case R.id.fl_user_center_order_wait_delivery:
							currentItem = 1;
							break;
						case R.id.fl_user_center_order_wait_receive:
							currentItem = 2;
							break;
						case R.id.fl_user_center_order_wait_comment:
							currentItem = 3;
							break;
						case R.id.fl_user_center_order_completed:
							currentItem = 4;
							break;
					}

					bundle.putInt("currentItem", currentItem);
					startActivityForResult(OrderListActivity.class, bundle, CODE_TO_ORDER_LIST);//订单
				}
				break;
			case R.id.rl_user_center_my_points: // 我的积分
				if (isLogin()) {
					startActivity(UserIntegralActivity.class);
				}
				break;
			case R.id.rl_user_center_my_balance: // 我的余额
				if (isLogin()) {
					startActivity(UserBalanceActivity.class);
				}
				break;
			case R.id.rl_user_center_my_coupons: // 我的优惠券
				if (isLogin()) {
					startActivity(UserCouponsActivity.class);//优惠券
				}
				break;
			case R.id.rl_user_center_delivery_address: // 收货地址
				if (isLogin()) {
					startActivity(DeliveryAddressListActivity.class);
				}
				break;
			case R.id.rl_user_center_my_collection: // 我的收藏
				if (isLogin()) {
					startActivity(UserCommodityCollectActivity.class);
				}
				break;
			case R.id.rl_user_center_settings: // 设置
				// Settings opens without a login check, and its OK result is handled under
				// CODE_TO_USER_SETTING.
				startActivityForResult(UserSettingsActivity.class, CODE_TO_USER_SETTING);
				break;
			case R.id.rl_user_center_my_order: // 我的订单
				bundle.putInt("currentItem", 0);
				// Unlike the status entries, this row opens the order list at page 0 without a
				// login check.
				startActivityForResult(OrderListActivity.class, bundle, CODE_TO_ORDER_LIST);
				break;
			case R.id.rl_user_center_my_cloudshopping: // 我的开通中的云购买
				if (isLogin()) {
					startActivity(CloudShoppingRecordActivity.class);
				}
				break;
			case R.id.rl_user_center_my_recharge:
				// Recharge opens without a login check.
				startActivity(RechargeActivity.class);
				break;
			case R.id.rl_user_center_my_internal_data:
				// The dialog collects a password, and OK posts it as rootPwd. The outcome arrives
				// in onRequestSuccess or onRequestFailure, and closing the dialog sends nothing.
				ShowRootPwdDialog show = new ShowRootPwdDialog(getActivity());
				show.showDialog(new ShowRootPwdDialog.OkDialog() {
					@Override
					public void onClickOk(String psd) {
						Map<String, Object> params = SignUtils.getParameters();
						params.put("rootPwd", psd);

						RequestAction.GET_CLOUDSHOPPING_CHECKINTERNAL_PWD.parameter.setParameters(params);
						sendPostRequest(RequestAction.GET_CLOUDSHOPPING_CHECKINTERNAL_PWD);
					}

					@Override
					public void onClickClose() {

					}
				});

				break;
			case R.id.rl_user_center_my_online_service:
				if (isLogin()) {
					// Online customer service opens LoginEaseActivity, and only for logged-in
					// users.
					startActivity(LoginEaseActivity.class);
				}
				break;
			case R.id.rl_user_after_service://我的售后
				if (isLogin()) {
					startActivity(AfterServiceListActivity.class);
				}
				break;
		}
	}
}
