/*
 * Holds the recommend result listener interface; the private constructor prevents instances.
 */
package cn.cyroza.staff.buss.base.shopcart;

/**
 * Description 一键推荐 统一管理类
 */
public class RecommendAllManager {
	
	public interface RecommendResultListener {
		void onSuccess();
		void onFail(String msg);
	}
	
	private RecommendAllManager() {}

}
