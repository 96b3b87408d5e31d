package cn.cyroza.staff.buss.base.shopcart.bean.request;

import retrofit2.BaseRequest;

/**
 * Description: 一键推荐
 */
public class RecommendAllRequest extends BaseRequest {
	
	//组别ID
	public String groupId;
	//销售顾问ID
	public String sellerId ;
	//销售顾问姓名
	public String sellerName;
	//销售顾问职位
	public String sellerJob;
	
	//被推荐人ID
	public String recommendedId;
	//被推荐用户姓名
	public String recommendedName;
	//推荐的门店ID
	public String shopNo;
	
	public String provinceId;//省份ID
	
	public String recommendedRecordId;
	//推荐的城市id
	public String cityId;
	//推荐的区域id
	public String districtId;
	//推荐的城镇id
	public String townId;
}
