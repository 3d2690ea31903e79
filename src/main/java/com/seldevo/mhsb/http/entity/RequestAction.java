/*
 * Maps each named server call to a RequestParameter that pairs an absolute endpoint URL with the
 * class the reply is expected to map to. The constants are built once, when RequestAction is first
 * initialized. Code elsewhere reads a constant's public parameter field to learn where to send a
 * request and how its result is typed. Every URL repeats the same scheme, host, port and context
 * prefix in full, so moving the server means editing each literal. Several constants carry the
 * same URL and response class, so only the constant's identity separates them.
 */
package com.seldevo.mhsb.http.entity;

import com.seldevo.mhsb.bean.address.bean.vo.AddressInfoVo;
import com.seldevo.mhsb.bean.address.bean.vo.AreaInfoVo;
import com.seldevo.mhsb.bean.address.bean.vo.CityInfoVo;
import com.seldevo.mhsb.bean.address.bean.vo.ProviceInfoVo;
import com.seldevo.mhsb.bean.after.service.bean.vo.AfterServiceDeatilsVo;
import com.seldevo.mhsb.bean.after.service.bean.vo.ExitMoneyVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopCalDetailVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopCurrentRecordVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopOrderVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopPartInVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopPastVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShopReceiptDetailVo;
import com.seldevo.mhsb.bean.cloud.shop.vo.CloudShoppingCommodityVo;
import com.seldevo.mhsb.bean.coupons.bean.vo.CouponsInfoVo;
import com.seldevo.mhsb.bean.hot.bean.vo.HotWordVo;
import com.seldevo.mhsb.bean.index.bean.vo.FlashShopTimeOutVo;
import com.seldevo.mhsb.bean.index.bean.vo.IndexContentInfo;
import com.seldevo.mhsb.bean.index.bean.vo.InformationVo;
import com.seldevo.mhsb.bean.integral.bean.vo.BalanceUpdateRecord;
import com.seldevo.mhsb.bean.integral.bean.vo.IntegralUpdateRecord;
import com.seldevo.mhsb.bean.order.bean.vo.ConfirmOrderInfo;
import com.seldevo.mhsb.bean.order.bean.vo.OrderCountVo;
import com.seldevo.mhsb.bean.order.bean.vo.OrderInfoVo;
import com.seldevo.mhsb.bean.order.bean.vo.PayTypeBeanVo;
import com.seldevo.mhsb.bean.recharge.bean.vo.BillRecharge;
import com.seldevo.mhsb.bean.recharge.bean.vo.BillRechargeOrder;
import com.seldevo.mhsb.bean.shop.bean.vo.ShopCommentVo;
import com.seldevo.mhsb.bean.shop.bean.vo.ShopInfoVo;
import com.seldevo.mhsb.bean.shop.bean.vo.ShopTypeVo;
import com.seldevo.mhsb.bean.start.bean.vo.StartInfoVo;
import com.seldevo.mhsb.bean.user.bean.vo.UserCityVo;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.bean.user.bean.vo.UserPayAccountVo;
import com.seldevo.mhsb.bean.user.bean.vo.UserRechargeVo;
import com.seldevo.mhsb.bean.version.bean.vo.VersionInfoVo;
import com.seldevo.mhsb.service.weixinpay.WeixinBean;

/**
 * Declaration order fixes each constant's ordinal() and the order of values(), so inserting or
 * moving a constant shifts the ordinals of every constant after it.
 */
public enum RequestAction {

	/**
	 * Each constant passes one RequestParameter to the constructor below: first the full endpoint
	 * URL ending in .action, then the Class the reply should map to, here IndexContentInfo.
	 */
	GET_INDEX_CONTENT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/index/selectIndexContent.action", IndexContentInfo.class)),
	/**
	 * Name prefixes do not track what the path does: this GET_ constant targets an update action
	 * and, like many write-style endpoints in this list, expects only a String back.
	 */
	GET_UPDATE_PAY_TYPE
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/updateOrderInfoPayType.action", String.class)),
	GET_COMMODITY_CLASSIFY
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shop/shoptype/selectShopTypeList.action", ShopTypeVo.class)),
	GET_COMMODITY_DETAILS
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shop/shopinfo/selectShopInfo.action", ShopInfoVo.class)),
	GET_REGISTER_ID_CODE
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/sendYzmForReg.action", String.class)),
	/**
	 * Same URL and ShopInfoVo class as GET_SEARCH_COMMODITY_LIST; the two constants build separate
	 * RequestParameter objects from identical arguments.
	 */
	GET_COMMODITY_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shop/shopinfo/selectShopInfoList.action", ShopInfoVo.class)),
	/**
	 * Only this constant expects UserInfoVo; every other site/user/ path in the list except
	 * insertUserMoneyInInfo expects String.
	 */
	REQUEST_USER_LOGIN
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/userLogin.action", UserInfoVo.class)),
	GET_REGISTER_FINDPWD_ID_CODE
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/sendYzmForFindPwd.action", String.class)),
	REQUEST_USER_FINDPWD_REGISTER
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/findUserPwd.action", String.class)),
	REQUEST_USER_UPDATE_REGISTER
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/updateUserPwd.action", String.class)),
	GET_REGISTER_UPDATE_ID_CODE
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/sendYzmForUpdatePwd.action", String.class)),
	REQUEST_USER_REGISTER
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/userRegist.action", String.class)),
	INSERT_USER_DSPT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/userdspt/insertUserDspt.action", String.class)),
	UPDATE_USER_DSPT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/userdspt/updateUserDspt.action", String.class)),
	DELETE_USER_DSPT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/userdspt/deleteUserDspt.action", String.class)),
	/**
	 * Of the userdspt/ constants, only this list query expects a data class, AddressInfoVo;
	 * insert, update, delete and set-default all expect String.
	 */
	SELECT_USER_DSPT_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/userdspt/selectUserDsptList.action", AddressInfoVo.class)),
	/**
	 * The province, city and area lookups, and SELECT_USER_AREA_LIST further down, sit under
	 * system/ in the path rather than site/ like all the others.
	 */
	SELECT_PROVINCE_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/system/selectProvinceList.action", ProviceInfoVo.class)),
	SELECT_CITY_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/system/selectCityList.action", CityInfoVo.class)),
	SELECT_AREA_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/system/selectAreaList.action", AreaInfoVo.class)),
	GET_ORDER_CONFIRM_INFO
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/confirmOrderInfo.action", ConfirmOrderInfo.class)),
	SET_USERDSPT_DEFAULT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/userdspt/updateUserDsptDefault.action", String.class)),
	ADD_COMMODITY_COLLECT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shopcollection/insertShopCollection.action", String.class)),
	DEL_COMMODITY_COLLECT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shopcollection/deleteShopCollection.action", String.class)),
	GET_COMMODITY_COLLECT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shopcollection/selectShopCollection.action", ShopInfoVo.class)),
	/**
	 * The five order-list constants differ only in the path suffix (WaitPay, WaitSend, WaitTake,
	 * WaitComment, Over) and all expect OrderInfoVo.
	 */
	GET_ORDER_LIST_WAIT_PAY
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/selectOrderInfoWaitPay.action", OrderInfoVo.class)),
	GET_ORDER_LIST_WAIT_DELIVERY
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/selectOrderInfoWaitSend.action", OrderInfoVo.class)),
	GET_ORDER_LIST_WAIT_RECEIVE
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/selectOrderInfoWaitTake.action", OrderInfoVo.class)),
	GET_ORDER_LIST_WAIT_COMMENT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/selectOrderInfoWaitComment.action", OrderInfoVo.class)),
	GET_ORDER_LIST_COMPLETED
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/selectOrderInfoOver.action", OrderInfoVo.class)),
	GET_LOADING_IMAGE
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/start/selectStartInfo.action", StartInfoVo.class)),
	GET_MY_COUPONS_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/coupons/selectCouponsRecordInfoList.action", CouponsInfoVo.class)),
	GET_KEYONG_COUPONS_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/coupons/selectUserUsdCouponsList.action", CouponsInfoVo.class)),
	/**
	 * REQUEST_ORDER_CANCEL_LIST and REQUEST_ORDER_CANCEL_DETAIL share one URL and the String
	 * result type, so their RequestParameter arguments are identical and only the constant itself
	 * tells them apart.
	 */
	REQUEST_ORDER_CANCEL_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/turnOrderInfo.action", String.class)),
	REQUEST_ORDER_CANCEL_DETAIL
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/turnOrderInfo.action", String.class)),
	GET_USER_ORDER_COUNT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/selectOrderMarketNum.action", OrderCountVo.class)),
	/**
	 * Uses Long.class rather than a bean, so the reply is expected to be a single number;
	 * GET_COUPONS_AVAILABLE_COUNT likewise uses Integer.class.
	 */
	GET_SERVER_CURRENT_TIME
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/getSystemCurrent.action", Long.class)),
	REQUEST_MODIFY_USER_HEAD_IMG
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/updateUserAvatar.action", String.class)),
	/**
	 * Unlike most insert actions here, order creation expects an OrderInfoVo back, the same class
	 * the order list and detail constants use.
	 */
	REQUEST_CONFIRM_ORDER
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/insertShopOrderInfo.action", OrderInfoVo.class)),
	GET_ORDER_DETAIL
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/selectOrderInfo.action", OrderInfoVo.class)),
	GET_VERSION_INFO
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/version/selectVersionInfo.action", VersionInfoVo.class)),
	REQUEST_CONFIRM_RECEIVE
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/takeOrderInfo.action", String.class)),
	GET_COUPONS_SQUARE
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/coupons/selectCouponsInfoList.action", CouponsInfoVo.class)),
	REQUEST_ADD_COUPONS
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/coupons/insertCouponsRecordInfo.action", String.class)),
	GET_COUPONS_AVAILABLE_COUNT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/coupons/selectUserUsdCouponsCount.action", Integer.class)),
	/**
	 * The integral and balance record queries share the integral/ path group but map to different
	 * record classes, IntegralUpdateRecord and BalanceUpdateRecord.
	 */
	GET_USER_INTEGRAL_RECORD
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/integral/selectUserIntegralRecord.action", IntegralUpdateRecord.class)),
	GET_USER_BALANCE_RECORD
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/integral/selectUserMoneyRecord.action", BalanceUpdateRecord.class)),
	/**
	 * GOOD, MEDIUM and BAD all use the same comment-list URL and ShopCommentVo, so whatever
	 * separates the three result sets is not in these constructor arguments.
	 */
	GET_COMMODITY_COMMENT_GOOD
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shopcomment/selectShopCommentList.action", ShopCommentVo.class)),
	GET_COMMODITY_COMMENT_MEDIUM
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shopcomment/selectShopCommentList.action", ShopCommentVo.class)),
	GET_COMMODITY_COMMENT_BAD
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shopcomment/selectShopCommentList.action", ShopCommentVo.class)),
	SUBMIT_COMMODITY_COMMENT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shopcomment/insertShopComment.action", String.class)),
	GET_NOTICE_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/index/selectInformationList.action", InformationVo.class)),
	GET_SEARCH_HOT_WORDS
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/hot/selectHotWordList.action", HotWordVo.class)),
	GET_SEARCH_COMMODITY_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shop/shopinfo/selectShopInfoList.action", ShopInfoVo.class)),
	SUBMIT_USER_FEEDBACK
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/feedback/insertFeedBackInfo.action", String.class)),
	/**
	 * Despite the GET_ prefix, this targets the insertOrderPayInfoForMoney action and expects a
	 * String; a similarly named action under cactivity/ appears as GET_CLOUDSHOPPING_PAY_BALANCE.
	 */
	GET_BALANCE_ACCOUNT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/insertOrderPayInfoForMoney.action", String.class)),
	/**
	 * The four pay-password constants pair two sendYzm paths with two pay-password update paths,
	 * and all four are typed String.
	 */
	GET_PAY_UPDATE_ID_CODE_SMS
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/sendYzmForUpdatePayPwd.action", String.class)),
	GET_PAY_INSERT_ID_CODE_SMS
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/sendYzmForSetPayPwd.action", String.class)),
	GET_PAY_INSERT_ID_CODE
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/updateUserInfoForpayPwd.action", String.class)),
	GET_PAY_UPDATE_ID_CODE
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/updateUserPayPwd.action", String.class)),
	/**
	 * Expects UserRechargeVo rather than String, one of the few insert actions here that return a
	 * data class.
	 */
	REQUEST_CONFIRM_MONEY
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/insertUserMoneyInInfo.action", UserRechargeVo.class)),
	IS_PAY_PASSWORD
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/selectUserPayPwdIsExist.action", String.class)),
	WITHDRAW_DEPOSIT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/insertUserMoneyOut.action", String.class)),
	SELECT_ACCOUNT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/useraccount/selectUserAccountList.action", UserPayAccountVo.class)),
	INSERT_ACCOUNT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/useraccount/insertUserAccount.action", String.class)),
	DELETE_ACCOUNT
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/useraccount/delUserAccount.action", String.class)),
	GET_SERVICE_PHONE_DIAL
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/about/selectKefuConfigInfo.action", String.class)),
	/**
	 * Same URL and ShopInfoVo class as GET_COMMODITY_DETAILS, so the two constants differ only by
	 * identity.
	 */
	GET_CARD_SHOW
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shop/shopinfo/selectShopInfo.action", ShopInfoVo.class)),
	GET_USER_BACK_MONEY
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/orderservice/applyOrderServiceTuikuan.action", String.class)),
	/**
	 * The three after-service list constants all expect ExitMoneyVo although their paths differ,
	 * while the matching apply constants below and GET_USER_BACK_MONEY above expect String.
	 */
	GET_USER_EXIT_MONEY_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/orderservice/selectUserTuikuanList.action", ExitMoneyVo.class)),
	GET_USER_EXIT_GOODS_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/orderservice/selectUserTuihuoList.action", ExitMoneyVo.class)),
	GET_USER_EXCHANG_GOODS_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/orderservice/selectUserHuanhuoList.action", ExitMoneyVo.class)),
	GET_EXIT_GOODS
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/orderservice/applyOrderServiceTuihuo.action", String.class)),
	GET_EXCHANG_GOODS
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/orderservice/applyOrderServiceHuanhuo.action", String.class)),
	/**
	 * The only constant built with the one-argument RequestParameter constructor, so no response
	 * class is supplied here.
	 */
	GET_AFTER_SERVICE_ORDER_LIST
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/selectOrderInfoListService.action")),
	GET_AFTER_SERVICE_DETAILS
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/orderservice/selectOrderServiceInfoForDetail.action",AfterServiceDeatilsVo.class)),
	GET_ORDER_SERVICE_HUANHUO
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/orderservice/sendOrderServiceHuanhuoByUser.action",String.class)),
	GET_ORDER_SERVICE_HUANHUO_QUEREN_SHOUHUO(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/orderservice/updateOrderServiceInfoForHuanhuoTake.action"
			, String.class)
			),
	GET_ORDER_SERVICE_FAHUO(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/orderservice/sendOrderServiceTuihuoByUser.action",String.class)
			),
	GET_FLASH_SALES_LIST(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/shop/timeout/selectShopTimeOutList.action",FlashShopTimeOutVo.class)
			),
	/**
	 * WeixinBean comes from the service.weixinpay package, making it the only response class here
	 * not imported from the bean packages.
	 */
	GET_WEIXIN_PAY(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/WXPayOrderInfo.action",WeixinBean.class)),
	SELECT_USER_AREA_LIST(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/system/selectaddressList.action", UserCityVo.class)),
	SELECT_PAY_TYPE(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/order/selectorderPayTypeInfoList.action",PayTypeBeanVo.class)),
	/**
	 * From here down, the GET_CLOUDSHOPPING_ constants mostly hit cactivity/ paths. ISLOGOUT and
	 * CLEAR_USERLOGIN_MARK go to user/, the BILLRECHARGE entries go to billRecharge/, and
	 * CHECKINTERNAL_PWD goes to about/, so the prefix does not mark the server path group.
	 */
	GET_CLOUDSHOPPING_LIST(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/queryCactivityBeans.action",
			CloudShoppingCommodityVo.class)),
	GET_CLOUDSHOPPING_DETAILS(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/selectCactivityInfo.action",
			CloudShoppingCommodityVo.class)),
	GET_CLOUDSHOPPING_MYLIST(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/queryAllPartInOfMe.action",
			CloudShopPartInVo.class)),
	/**
	 * Order creation under cactivity/ expects CloudShopOrderVo, while the
	 * insertCaOrderPayInfoForMoney constant below expects String.
	 */
	GET_CLOUDSHOPPING_CREATECAORDER(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/createCaOrder.action",
			CloudShopOrderVo.class)),
	GET_CLOUDSHOPPING_PAST(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/queryCactivityWinners.action",
			CloudShopPastVo.class)),
	GET_CLOUDSHOPPING_CURRENT_RECORD(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/queryCactivityPartIns.action",
			CloudShopCurrentRecordVo.class)),
	GET_CLOUDSHOPPING_PAY_BALANCE(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/insertCaOrderPayInfoForMoney.action",
			String.class)),
	GET_CLOUDSHOPPING_CALDETAIL(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/selectCactivityCalculRecord.action",
			CloudShopCalDetailVo.class)),
	GET_CLOUDSHOPPING_SUBRECEIPTMSG(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/subReceiptMsg.action",
			String.class)),
	GET_CLOUDSHOPPING_RECEIPTDETAI(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/checkMyReceipt.action",
			CloudShopReceiptDetailVo.class)),
	GET_CLOUDSHOPPING_ISLOGOUT(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/isLogout.action",
			String.class)),
	GET_CLOUDSHOPPING_CLEAR_USERLOGIN_MARK(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/user/clearUserLoginMark.action",
			String.class)),
	/**
	 * The response class is String even though the path names a list query by activity id.
	 */
	GET_CLOUDSHOPPING_MY_NUMBER(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/cactivity/selectMyPartInListByCactivityId.action",
			String.class)),
	GET_CLOUDSHOPPING_BILLRECHARGES
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/billRecharge/selectBillRecharges.action", BillRecharge.class)),
	/**
	 * Both billRecharge/ constants map to their own classes: BillRecharge for the list query and
	 * BillRechargeOrder for createBillOrder.
	 */
	GET_CLOUDSHOPPING_BILLRECHARGE_ORDER
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/billRecharge/createBillOrder.action",
			BillRechargeOrder.class)),
	/**
	 * Last constant. The semicolon after it ends the constant list, which Java requires because
	 * the enum goes on to declare a field and a constructor.
	 */
	GET_CLOUDSHOPPING_CHECKINTERNAL_PWD
	(new RequestParameter("http://203.0.113.10:8080/ExampleShopSite/exampleShop/site/about/checkInternalPwd.action",
			String.class))
	;
	
	/**
	 * Public, so it is read directly as RequestAction.X.parameter. Each constant holds the one
	 * RequestParameter created for it at class initialization, and every use of that constant
	 * shares it.
	 */
	public RequestParameter parameter;
	
	/**
	 * Enum constructors can only be private. This one runs once per constant, in declaration
	 * order, while RequestAction is initialized.
	 */
	private RequestAction(RequestParameter requestParameter) {
		// Stores the argument as given, with no copy and no null check, so a constant's parameter
		// is that exact object.
		parameter = requestParameter;
	}

}
