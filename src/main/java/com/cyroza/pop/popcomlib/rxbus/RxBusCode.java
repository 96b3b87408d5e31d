/*
 * Event codes for the RxBus, one int per kind of event: selections, login, order, goods, message,
 * return and complaint tabs, counts, searches and coupons. Every value is distinct and lies
 * between 10001 and 10069, with 10002 unused. As compile-time constants they are copied into the
 * classes that use them, so changing a value needs those classes rebuilt.
 */
package com.cyroza.pop.popcomlib.rxbus;

/**
 * File Description: RxBus事件码
 */

public class RxBusCode {
    /**
     * 代表选择了什么
     */
    public static final int RX_BUS_SELECT = 10001;
    /**
     * dialog 选择事件
     */
    public static final int RX_GOOD_SELECT = 10005;

    /**
     * 主要的登录
     */
    public static final int RX_MAIN_LOGIN = 10003;

    /**
     * 登录返回
     */
    public static final int RX_LOGIN_BACK = 10004;

    /**
     * 订单--全部
     */
    public static final int RX_ORDER_ALL = 10006;
    /**
     * 未支付
     */
    public static final int RX_ORDER_UNPAY = 10007;
    /**
     * 待出库/待配送
     */
    public static final int RX_ORDER_PR_PP = 10008;
    /**
     * 已出库或已签收
     */
    public static final int RX_ORDER_CWS_CWC = 10009;
    /**
     * 交易成功
     */
    public static final int RX_ORDER_EX = 10010;
    /**
     * 交易失败
     */
    public static final int RX_ORDER_DL = 10011;
    /**
     * 取消交易
     */
    public static final int RX_ORDER_CANCEL = 10012;

    /**
     * 未报价的订单
     */
    public static final int RX_GOOD_UNPAY = 10014;

    /**
     * 报价后的订单
     */
    public static final int RX_GOOD_PAY = 10013;

    /**
     * 查询商品
     */
    public static final int RX_GOOD_SEARCHPAY = 10015;

    /**
     * 查询商品不属于上下架
     */
    public static final int RX_GOOD_SEARCHUNPAY = 10016;

    /**
     * 消息-邮件消息
     */
    public static final int RX_MESSAGE_MAIL = 10017;

    /**
     * 消息-公告消息
     */
    public static final int RX_MESSAGE_NOTICE = 10018;

    /**
     * 退货商品-退货管理tab--全部
     */
    public static final int RX_REGOODS_ALL = 10019;

    /**
     * 退货商品-退货管理tab--等待平台操作
     */
    public static final int RX_REGOODS_RSC = 10020;

    /**
     * 退货商品-退货管理tab--拒签审核中
     */
    public static final int RX_REGOODS_RM = 10021;

    /**
     * 退货商品-退货管理tab--拒签审核中
     */
    public static final int RX_REGOODS_RWA = 10022;

    /**
     * 手机投诉-全部tab--全部
     */
    public static final int RX_MOBILE_ALL = 10023;

    /**
     * 手机投诉-全部tab--待伸诉
     */
    public static final int RX_MOBILE_PEN = 10024;

    /**
     * 手机投诉-全部tab--处理中
     */
    public static final int RX_MOBILE_PRO = 10025;

    /**
     * 手机投诉-全部tab--已终结
     */
    public static final int RX_MOBILE_FIN = 10026;

    /**
     * 页面投诉-全部tab--全部
     */
    public static final int RX_PAGE_ALL = 10027;

    /**
     * 页面投诉-全部tab--编辑中
     */
    public static final int RX_PAGE_EDI = 10028;

    /**
     * 页面投诉-全部tab--未审核
     */
    public static final int RX_PAGE_AUD = 10029;

    /**
     * 页面投诉-全部tab--审核失败
     */
    public static final int RX_PAGE_FAI = 10030;

    /**
     * 页面投诉-全部tab--审核不通过
     */
    public static final int RX_PAGE_FIN = 10031;

    /**
     * 商品-商品tab--全部(在售、仓库失败，审核中)
     */
    public static final int RX_GOODS_ALL = 10032;

    /**
     * 商品-商品tab--上架
     */
    public static final int RX_GOODS_EDI = 10033;

    /**
     * 商品-商品tab--下架
     */
    public static final int RX_GOODS_AUD = 10034;
    /**
     * 商品-商品tab--审核失败
     */
    public static final int RX_GOODS_FAI = 10035;
    /**
     * 商品-商品tab--审核不通过
     */
    public static final int RX_GOODS_FIN = 10036;


    /**
     * From here the codes rise by one from 10037 in declaration order; the earlier block does not,
     * e.g. RX_GOOD_PAY 10013 is declared after RX_GOOD_UNPAY 10014.
     */
    public static final int RX_GOOD_SEARCHALLPAY = 10037;//查询所有已付款

    public static final int RX_GOOD_SEARCHPROPAY = 10038;//查询部分已付款

    public static final int RX_GOOD_ALLPAY = 10039;//全部已付款

    public static final int RX_GOOD_PROPAY = 10040;//部分已付款

    /**
     * RX_GOOD_APPRAISE 10041 and RX_QUERY_APPRAISE 10042 pair a reviewed state with its query
     * code.
     */
    public static final int RX_GOOD_APPRAISE = 10041;//已评价

    public static final int RX_QUERY_APPRAISE = 10042;//查询已评价

    /**
     * Review tab codes 10043 to 10046 follow the same order as TabGoodsAppraiseIndex 0 to 3: all,
     * unreplied, replied, appealed.
     */
    public static final int RX_GOOD_ALL = 10043;//全部商品评价

    public static final int RX_GOOD_UNREPLY = 10044; //待回复

    public static final int RX_GOOD_REPLY = 10045;//已回复

    public static final int RX_GOOD_SH = 10046; //已申诉

    public static final int RX_GOOD_STATUS = 10047; //商品状态变化

    /**
     * Query codes 10048 to 10050 match the review codes 10043 to 10045 one for one; no query code
     * is declared for the appealed tab.
     */
    public static final int RX_QUERY_ALL = 10048;//查询全部

    public static final int RX_QUERY_UNREPLY = 10049;//查询待回复

    public static final int RX_QUERY_REPLY = 10050;//查询已回复

    /**
     * Count codes take the block 10051 to 10057: orders, questions, returns, page and mobile
     * complaints, reviews and queries.
     */
    public static final int RX_ORDER_NUM = 10051;//首页订单数量

    public static final int RX_GOODSQUESTION_NUM = 10052;//商品提问数量

    public static final int RX_REGOODS_NUM = 10053;//退货商品数量

    public static final int RX_PAGE_NUM = 10054;//页面投诉数量

    public static final int RX_MOBILE_NUM = 10055;//手机投诉数量

    public static final int RX_GOODSAPP_NUM = 10056;//商品评价

    public static final int RX_QUERYAPP_NUM =10057;//查询事件

    /**
     * Search codes occupy 10058 to 10064, one per list area, from goods and orders through
     * complaints, questions and reviews.
     */
    public static final int RX_GOODS_SEARCH =10058;//商品搜索事件


    public static final int RX_ORDER_SEARCH =10059;//订单搜索事件

    public static final int RX_REGOODS_SEARCH = 10060;//退货商品搜索

    public static final int RX_PAGE_SEARCH = 10061;//页面投诉搜索

    public static final int RX_MOBILE_SEARCH = 10062;//手机投诉搜索

    public static final int RX_GOODSQUE_SEARCH = 10063;//提问事件

    public static final int RX_APPRAISE_SEARCH = 10064;//评价事件

    /**
     * RX_WORK_NUM 10065 is a count code declared apart from the 10051 to 10057 count block.
     */
    public static final int RX_WORK_NUM = 10065;//工作台数据

    /**
     * Coupon search codes 10066 to 10069 are declared for all, executed, expired and deprecated,
     * while the matching TabCouponsIndex values are 0, 7, 4 and 5.
     */
    public static final int RX_COUPON_ALL_SEARCH = 10066;//优惠券搜索全部事件

    public static final int RX_COUPON_EXECUTEED_SEARCH = 10067;//优惠券搜索已生效事件

    public static final int RX_COUPON_EXPIRED_SEARCH = 10068;//优惠券搜索未过期事件

    /**
     * 10069 is the highest code in use, so 10070 is the first value past the end of the range.
     */
    public static final int RX_COUPON_DEPRECATED_SEARCH = 10069;//优惠券已失效事件
}
