package com.cyroza.ecmall.core.util.location.bean;

/**
 * 购物车结算地址Bean
 */
public class CartAddressBean {
	/**
	 * Public fields with no checks; any of them may be null.
	 */
	public String id;// 地址id
	public String address;// 详细地址
	public String provinceId;// 省份id
	public String provinceName;// 省份名称
	public String cityId;// 市id
	public String cityName;// 市名称
	public String districtId;// 区id
	public String districtName;// 区名称
	public String townId;// 镇id
	public String townName;// 镇名称
}
