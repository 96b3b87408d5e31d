package com.cyroza.ecmall.business.utils;

import com.cyroza.ecmall.core.app.AppConstants;

/**
 *cms工具类
 */
public class CMSBaseUrl {

	/**
	 * app 促销文件夹路径
	 */
	public static final String promotionCmsUrl = AppConstants.promUrl +"/promotion/promscms/promscms.jsp";

}
