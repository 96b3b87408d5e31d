/*
 * Order card payload that CardOrder fills by Gson from the message's extPara. Absent keys leave
 * fields null, or zero for ordersrc.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

public class OrderExtra extends CardExtra {

	public String goodsPrice;
	public String goodsDodt;
	public String orderId;
	public int ordersrc;
	public String shippinggroupId;
	public String orderStatus;
	public String title;
	public String content;
	public String cardType;
	public String schemeUrl;
	public String imageUrl;
	public String tag;
}
