/*
 * Builds each server endpoint address as a public static final String by appending a fixed path to
 * ROOT_URL, which is itself IP plus the site folder. No code here sends requests: the class only
 * supplies text, and the only state its members share is that one base address. Each constant is
 * built from string literals alone, so Java evaluates it at compile time and copies the finished
 * text into any class that reads it. A change to IP or to a path therefore reaches callers only
 * once they are recompiled as well. The private ipType method is the one member whose value is
 * produced at run time.
 */
package com.seldevo.mhsb.http.request;

/**
 * Each address is the plain concatenation of IP, "MingHuiShopSite/" and a path, with no separator
 * added, so every piece must keep its slashes exactly. IP and the folder end in "/", and each path
 * starts without one. Several constants resolve to identical text: the general and search
 * commodity list addresses, the two available-coupon list addresses, and the pay-password update
 * and first-time pay-password set addresses. Editing one member of such a pair leaves the other
 * pointing at the old endpoint, so pairs have to be changed together. All fields are static, so
 * callers read them through the class name and never need an instance.
 */
public class RequestUrls {
    // 服务器地址
    public static final String IP = "http://203.0.113.10:8080/";

    /**
     * Joins the server base with the site folder, and every endpoint below is built from this
     * value. For example, the path "seldevoShop/site/user/userLogin.action" becomes the base
     * followed by "MingHuiShopSite/seldevoShop/site/user/userLogin.action", with exactly one slash
     * at each joint. Dropping either trailing slash would glue segments together into text such as
     * "MingHuiShopSiteseldevoShop", and a leading slash on a path would double the slash.
     * Declaration order matters too: a static initializer may not name a field declared further
     * down, so this line must stay below IP and above every endpoint. A different site folder then
     * needs only this line changed.
     */
    public static final String ROOT_URL = IP + "MingHuiShopSite/";

    // 获取加载图片接口
    public static final String GET_LOADING_IMAGE_URL = ROOT_URL + "seldevoShop/site/start/selectStartInfo.action";
    // 获取版本号接口
    public static final String GET_VERSION_INFO_URL = ROOT_URL + "seldevoShop/site/version/selectVersionInfo.action";
    // 获取首页内容接口
    public static final String GET_INDEX_CONTENT_URL = ROOT_URL + "seldevoShop/site/index/selectIndexContent.action";
    // 获取搜索页热词接口
    public static final String GET_SEARCH_HOT_WORDS_URL = ROOT_URL + "seldevoShop/site/hot/selectHotWordList.action";
    // 获取商品分类接口
    public static final String GET_COMMODITY_CLASSIFY_URL = ROOT_URL + "seldevoShop/site/shop/shoptype/selectShopTypeList.action";
    // 获取商品信息列表接口
    public static final String GET_COMMODITY_LIST_URL = ROOT_URL + "seldevoShop/site/shop/shopinfo/selectShopInfoList.action";
    // 获取限时特卖商品列表接口
    public static final String GET_FLASH_SALES_LIST_URL = ROOT_URL + "seldevoShop/site/shop/timeout/selectShopTimeOutList.action";
    // 获取商品详情接口
    public static final String GET_COMMODITY_DETAILS_URL = ROOT_URL + "seldevoShop/site/shop/shopinfo/selectShopInfo.action";
    // 获取商品详情中的图文详情接口
    public static final String GET_COMMODITY_IMG_AND_TEXT_URL = ROOT_URL + "seldevoShop/site/shop/shopinfo/selectShopDesc.action";
    // 获取搜索页商品列表接口
    public static final String GET_SEARCH_COMMODITY_LIST_URL = ROOT_URL + "seldevoShop/site/shop/shopinfo/selectShopInfoList.action";
    // 获取订单详情接口
    public static final String GET_ORDER_DETAIL_URL = ROOT_URL + "seldevoShop/site/order/selectOrderInfo.action";
    // 获取订单列表(已完成)接口
    public static final String GET_ORDER_LIST_COMPLETED_URL = ROOT_URL + "seldevoShop/site/order/selectOrderInfoOver.action";
    // 获取订单列表(待发货)接口
    public static final String GET_ORDER_LIST_WAIT_DELIVERY_URL = ROOT_URL + "seldevoShop/site/order/selectOrderInfoWaitSend.action";
    // 获取订单列表(待收货)接口
    public static final String GET_ORDER_LIST_WAIT_RECEIVE_URL = ROOT_URL + "seldevoShop/site/order/selectOrderInfoWaitTake.action";
    // 获取订单列表(待付款)接口
    public static final String GET_ORDER_LIST_WAIT_PAY_URL = ROOT_URL + "seldevoShop/site/order/selectOrderInfoWaitPay.action";
    // 获取订单列表(待评价)接口
    public static final String GET_ORDER_LIST_WAIT_COMMENT_URL = ROOT_URL + "seldevoShop/site/order/selectOrderInfoWaitComment.action";
    // 获取订单列表(退款/退货)接口
    public static final String GET_AFTER_SERVICE_ORDER_LIST_URL = ROOT_URL + "seldevoShop/site/order/selectOrderInfoListService.action";
    // 获取确认订单信息接口
    public static final String GET_ORDER_CONFIRM_INFO_URL = ROOT_URL + "seldevoShop/site/order/confirmOrderInfo.action";
    // 获取优惠券列表接口
    public static final String GET_COUPONS_SQUARE_URL = ROOT_URL + "seldevoShop/site/coupons/selectCouponsInfoList.action";
    // 获取可用优惠券列表接口
    public static final String GET_COUPONS_AVAILABLE_LIST_URL = ROOT_URL + "seldevoShop/site/coupons/selectUserUsdCouponsList.action";
    // 获取可用优惠券数量接口
    public static final String GET_COUPONS_AVAILABLE_COUNT_URL = ROOT_URL + "seldevoShop/site/coupons/selectUserUsdCouponsCount.action";
    // 获取优惠券列表(可用)接口
    public static final String GET_KEYONG_COUPONS_LIST_URL = ROOT_URL + "seldevoShop/site/coupons/selectUserUsdCouponsList.action";
    // 获取我的优惠券列表接口
    public static final String GET_MY_COUPONS_LIST_URL = ROOT_URL + "seldevoShop/site/coupons/selectCouponsRecordInfoList.action";
    // 获取消息通知列表接口
    public static final String GET_NOTICE_LIST_URL = ROOT_URL + "seldevoShop/site/index/selectInformationList.action";
    // 获取消息通知详情接口
    public static final String GET_NOTICE_DETAIL_URL = ROOT_URL + "seldevoShop/site/index/selectInformationInfo.action";
    // 获取用户积分记录接口
    public static final String GET_USER_INTEGRAL_RECORD_URL = ROOT_URL + "seldevoShop/site/integral/selectUserIntegralRecord.action";
    // 获取用户余额记录接口
    public static final String GET_USER_BALANCE_RECORD_URL = ROOT_URL + "seldevoShop/site/integral/selectUserMoneyRecord.action";
    // 获取服务热线接口
    public static final String GET_SERVICE_PHONE_URL = ROOT_URL + "seldevoShop/site/about/selectKefuConfigInfo.action";
    // 获取登录注册时需要的验证码接口
    public static final String GET_REGISTER_ID_CODE_URL = ROOT_URL + "seldevoShop/site/user/sendYzmForReg.action";
    // 获取省列表接口
    public static final String GET_PROVINCE_LIST = ROOT_URL + "seldevoShop/system/selectProvinceList.action";
    // 获取市列表接口
    public static final String GET_CITY_LIST = ROOT_URL + "seldevoShop/system/selectCityList.action";
    // 获取区县列列表接口
    public static final String GET_AREA_LIST = ROOT_URL + "seldevoShop/system/selectAreaList.action";
    // 获取关于我们接口
    public static final String REQUEST_ABOUT_US_URL = ROOT_URL + "seldevoShop/site/about/selectAboutConfigInfo.action";

	// 获取服务器当前时间接口
    public static final String GET_SERVER_CURRENT_TIME_URL = ROOT_URL + "seldevoShop/site/order/getSystemCurrent.action";

    // 获取选择地址列表接口
    public static final String SELECT_USER_AREA_LIST_URL = ROOT_URL + "seldevoShop/system/selectaddressList.action";
    // 获取选择支付账户接口
    public static final String SELECT_USER_PAY_MONEY_URL = ROOT_URL + "seldevoShop/site/useraccount/selectUserAccountList.action";
    // 修改选择支付账户接口
    public static final String UPDATE_USER_PAY_MONEY_URL = ROOT_URL + "seldevoShop/site/useraccount/updateUserAccount.action";
    // 删除选择支付账户接口
    public static final String DELETE_USER_PAY_MONEY_URL = ROOT_URL + "seldevoShop/site/useraccount/delUserAccount.action";
    // 添加选择支付账户接口
    public static final String INSERT_USER_PAY_MONEY_URL = ROOT_URL + "seldevoShop/site/useraccount/insertUserAccount.action";
    // 添加用户充值记录接口
    public static final String INSERT_USER_MONEY_URL = ROOT_URL + "seldevoShop/site/user/insertUserMoneyInInfo.action";
    // 用户提现接口
    public static final String GET_WITHDRAW_DEPOSIT_URL = ROOT_URL + "seldevoShop/site/user/insertUserMoneyOut.action";
    // 查询用户是否设置过支付密码接口
    public static final String SELECT_USER_PAY_PASSWORD_URL = ROOT_URL + "seldevoShop/site/user/selectUserPayPwdIsExist.action";
    // 修改用户支付密码接口
    public static final String UPDATE_USER_PAY_PASSWORD_URL = ROOT_URL + "seldevoShop/site/user/updateUserInfoForpayPwd.action";
    // 修改用户是否默认地址接口
    public static final String UPDATE_USERDSPT_DEFAULT = ROOT_URL + "seldevoShop/site/userdspt/updateUserDsptDefault.action";
	// 用户修改支付密码-发送验证码
    public static final String REQUEST_USER_PAY_UPDATE_PWD_SMS = ROOT_URL + "seldevoShop/site/user/sendYzmForUpdatePayPwd.action";

	// 用户修改支付密码
    public static final String REQUEST_USER_PAY_UPDATE_PWD = ROOT_URL + "seldevoShop/site/user/updateUserPayPwd.action";

	// 用户第一次设置支付密码发送验证码
    public static final String REQUEST_USER_PAY_INSERT_PWD_SMS = ROOT_URL + "seldevoShop/site/user/sendYzmForSetPayPwd.action";

	// 用户第一次设置支付密码
    public static final String REQUEST_USER_PAY_INSERT_PWD = ROOT_URL + "seldevoShop/site/user/updateUserInfoForpayPwd.action";

	// 用户收货地址管理,增加地址
    public static final String REQUEST_INSERT_USER_DSPT = ROOT_URL + "seldevoShop/site/userdspt/insertUserDspt.action";

	// 获取用户地址列表的接口
    public static final String GET_USER_DSPT_LIST = ROOT_URL + "seldevoShop/site/userdspt/selectUserDsptList.action";

	// 用户删除地址的接口
    public static final String REQUEST_DELETE_USER_DSPT = ROOT_URL + "seldevoShop/site/userdspt/deleteUserDspt.action";

	// 用户修改地址的接口
    public static final String REQUEST_UPDATE_USER_DSPT = ROOT_URL + "seldevoShop/site/userdspt/updateUserDspt.action";

	// 用户登录的接口
    public static final String REQUEST_USER_LOGIN_URL = ROOT_URL + "seldevoShop/site/user/userLogin.action";

	// 用户注册的接口
    public static final String REQUEST_USER_REGISTER_URL = ROOT_URL + "seldevoShop/site/user/userRegist.action";

	// 用户提交反馈意见接口
    public static final String SUBMIT_USER_FEEDBACK_URL = ROOT_URL + "seldevoShop/site/feedback/insertFeedBackInfo.action";


    //用户发送找回密码验证码接口
    public static final String REQUEST_USER_SENDYZM_FOR_FIND_PWD=ROOT_URL + "seldevoShop/site/user/sendYzmForFindPwd.action";

    //用户发找回密码接口
    public static final String REQUEST_USER_FIND_USER_PWD=ROOT_URL + "seldevoShop/site/user/findUserPwd.action";

    //用户发修改密码验证码接口
    public static final String REQUEST_USER_SENDYZM_FOR_UPDATE_PWD=ROOT_URL + "seldevoShop/site/user/sendYzmForUpdatePwd.action";

    //用户修改密码接口
    public static final String REQUEST_USER_UPDATE_USER_PWD=ROOT_URL + "seldevoShop/site/user/updateUserPwd.action";

    //用户修改头像接口请求
    public static final String REQUEST_MODIFY_USER_HEAD_IMG_URL=ROOT_URL + "seldevoShop/site/user/updateUserAvatar.action";
   //获取支付方式链表的接口

    public static final String SELECT_PAY_TYPE_URL=ROOT_URL + "seldevoShop/site/order/selectorderPayTypeInfoList.action";

    //获取微信支付参数的接口

    public static final String GET_WEIXIN_PAY_URL=ROOT_URL + "seldevoShop/site/order/WXPayOrderInfo.action";

    //修改支付类型的接口

    public static final String GET_UPDATE_PAY_TYPE_URL=ROOT_URL + "seldevoShop/site/order/updateOrderInfoPayType.action";

    // 创建订单接口

    public static final String REQUEST_CONFIRM_ORDER_URL = ROOT_URL + "seldevoShop/site/order/insertShopOrderInfo.action";

    // 订单取消接口

    public static final String REQUEST_ORDER_CANCEL_URL = ROOT_URL + "seldevoShop/site/order/turnOrderInfo.action";


    // 确认收货接口

    public static final String REQUEST_CONFIRM_RECEIVE_URL = ROOT_URL + "seldevoShop/site/order/takeOrderInfo.action";

    // 获取钱包余额支付订单接口

    public static final String GET_BALANCE_ACCOUNT_URL = ROOT_URL + "seldevoShop/site/order/insertOrderPayInfoForMoney.action";

    // 增加优惠券接口

    public static final String REQUEST_ADD_COUPONS_URL = ROOT_URL + "seldevoShop/site/coupons/insertCouponsRecordInfo.action";

    // 支付宝支付成功异步回调接口

    public static final String ALIPAY_ASYNC_CALLBACK_URL = ROOT_URL + "seldevoShop/site/order/notifyUrl.action";

    // 获取商品评论接口

    public static final String GET_COMMODITY_COMMENT_URL = ROOT_URL + "seldevoShop/site/shopcomment/selectShopCommentList.action";

    // 发表评论接口

    public static final String SUBMIT_COMMODITY_COMMENT_URL = ROOT_URL + "seldevoShop/site/shopcomment/insertShopComment.action";

    // 获取用户订单数量接口

    public static final String GET_USER_ORDER_COUNT_URL = ROOT_URL + "seldevoShop/site/order/selectOrderMarketNum.action";

    // 查询商品收藏状态接口

    public static final String GET_COMMODITY_COLLECT_URL = ROOT_URL + "seldevoShop/site/shopcollection/selectShopCollection.action";

    // 添加商品收藏接口

    public static final String ADD_COMMODITY_COLLECT_URL = ROOT_URL + "seldevoShop/site/shopcollection/insertShopCollection.action";

    // 取消商品收藏接口

    public static final String DEL_COMMODITY_COLLECT_URL = ROOT_URL + "seldevoShop/site/shopcollection/deleteShopCollection.action";

    // 商品分享接口

    public static final String COMMODITY_SHARE_URL = ROOT_URL + "seldevoShop/site/shop/shopinfo/shopShare.action";

    // 获取售后服务详情接口

    public static final String GET_AFTER_SERVICE_DETAILS_URL = ROOT_URL + "seldevoShop/site/orderservice/selectOrderServiceInfoForDetail.action";

    // 提交申请退款接口

    public static final String GET_USER_EXIT_MONEY_URL = ROOT_URL + "seldevoShop/site/orderservice/applyOrderServiceTuikuan.action";

    // 提交申请退货接口

    public static final String GET_EXIT_GOODS_URL = ROOT_URL + "seldevoShop/site/orderservice/applyOrderServiceTuihuo.action";
    // 提交申请换货接口

    public static final String GET_EXCHANG_GOODS_URL = ROOT_URL + "seldevoShop/site/orderservice/applyOrderServiceHuanhuo.action";

    // 提交退货成功接口

    public static final String GET_ORDER_SERVICE_FAHUO_URL = ROOT_URL + "seldevoShop/site/orderservice/sendOrderServiceTuihuoByUser.action";

    // 提交换货成功接口

    public static final String GET_ORDER_SERVICE_HUANHUO_URL = ROOT_URL + "seldevoShop/site/orderservice/sendOrderServiceHuanhuoByUser.action";

    // 换货确认收货接口

    public static final String GET_ORDER_SERVICE_HUANHUO_QUEREN_SHOUHUO_URL = ROOT_URL + "seldevoShop/site/orderservice/updateOrderServiceInfoForHuanhuoTake.action";

    // 获取退款列表接口

    public static final String GET_USER_EXIT_MONEY_LIST_URL = ROOT_URL + "seldevoShop/site/orderservice/selectUserTuikuanList.action";

    // 获取退货列表接口

    public static final String GET_USER_EXIT_GOODS_LIST_URL = ROOT_URL + "seldevoShop/site/orderservice/selectUserTuihuoList.action";

    // 获取换货列表接口

    public static final String GET_USER_EXCHANG_GOODS_LIST_URL = ROOT_URL + "seldevoShop/site/orderservice/selectUserHuanhuoList.action";

	// 云购——云购列表接口

	public static final String GET_CLOUDSHOPPING_LIST_URL = ROOT_URL + "seldevoShop/site/cactivity/queryCactivityBeans.action";
	// 云购——最新揭晓接口

	public static final String GET_CLOUDSHOPPING_PAST_URL = ROOT_URL + "seldevoShop/site/cactivity/queryCactivityWinners.action";

	// 我的云购接口

    public static final String GET_CLOUDSHOPPING_MYLIST_URL = ROOT_URL + "seldevoShop/site/cactivity/queryAllPartInOfMe.action";

    // 获取计算结果详情

    public static final String GET_CLOUDSHOPPING_CALDETAIL_URL = ROOT_URL + "seldevoShop/site/cactivity/selectCactivityCalculRecord.action";

    // 获取活动详情列表接口

    public static final String GET_CLOUDSHOPPING_CURRENT_RECORD_URL = ROOT_URL + "seldevoShop/site/cactivity/queryCactivityPartIns.action";

	// 获取图文详情接口

    public static final String GET_CLOUDSHOPPING_GRAPHICDETAIL_URL = ROOT_URL + "seldevoShop/site/cactivity/selectCaShopInfoDesc.action";

	// 获取逢惠商品详情信息接口

    public static final String GET_CLOUDSHOPPING_DETAILS_URL = ROOT_URL + "seldevoShop/site/cactivity/selectCactivityInfo.action";

    // 获取我的号码接口

    public static final String GET_CLOUDSHOPPING_MY_NUMBER_URL = ROOT_URL + "seldevoShop/site/cactivity/selectMyPartInListByCactivityId.action";

    // 查询用户是否已登出接口

    public static final String GET_CLOUDSHOPPING_ISLOGOUT_URL = ROOT_URL + "seldevoShop/site/user/isLogout.action";

    // 提交晒单信息接口

    public static final String GET_CLOUDSHOPPING_SUBRECEIPTMSGL_URL = ROOT_URL + "seldevoShop/site/cactivity/subReceiptMsg.action";

    // 晒单分享--查看晒单详情

    public static final String GET_CLOUDSHOPPING_RECEIPTDETAIL_URL = ROOT_URL + "seldevoShop/site/cactivity/checkMyReceipt.action";
    // 生成云购订单接口

    public static final String GET_CLOUDSHOPPING_CREATECAORDER_URL = ROOT_URL + "seldevoShop/site/cactivity/createCaOrder.action";

    // 云购订单余额支付接口

    public static final String GET_CLOUDSHOPPING_PAY_BALANCE_URL = ROOT_URL + "seldevoShop/site/cactivity/insertCaOrderPayInfoForMoney.action";

    // 清除用户登入标记接口

    public static final String GET_CLOUDSHOPPING_CLEAR_USERLOGIN_MARK_URL = ROOT_URL + "seldevoShop/site/user/clearUserLoginMark.action";


	// 充话费相关接口
    public static final String GET_CLOUDSHOPPING_BILLRECHARGES_URL = ROOT_URL + "seldevoShop/site/billRecharge/selectBillRecharges.action";
    // 下充话费订单接口
    public static final String GET_CLOUDSHOPPING_BILLRECHARGE_ORDER_URL = ROOT_URL + "seldevoShop/site/billRecharge/createBillOrder.action";

	// 验证验证码接口
    public static final String GET_CLOUDSHOPPING_CHECKINTERNAL_PWD_URL = ROOT_URL + "seldevoShop/site/about/checkInternalPwd.action";

	// 获取分享默认
    public static final String GET_CLOUDSHOPPING_INTERNALINFO_URL = ROOT_URL + "seldevoShop/site/about/selectInternalInfo.action";

	// 获取帮助信息
    public static final String GET_CLOUDSHOPPING_HELP = ROOT_URL + "seldevoShop/site/about/selectHelpMsgInfo.action";

    // 备用服务器地址
    private static String ipType() {
        // Returns a second base address in the same shape as IP: scheme, host, port and a closing
        // slash, so a folder such as "MingHuiShopSite/" could be appended the same way. Unlike the
        // constants, this value comes from a method call. It is produced when the method runs
        // rather than copied into callers at compile time, and being private it can be reached
        // only from inside this class.
        return "http://203.0.113.20:9999/";
    }
}
