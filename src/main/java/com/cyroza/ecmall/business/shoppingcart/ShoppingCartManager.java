/*
 * Adds goods to the shopping cart, either one item through AddToShopCartTask or a batch through a
 * Retrofit call. A single add builds the request from an AddShopCartParamsBean and copies its
 * fields onto the task. On success it updates the cart badge, the shared static count, the
 * registered listeners and analytics. On failure it shows a toast. The batch add reports through
 * an AddToShopCartListener, or falls back to a toast when none is given.
 */
package com.cyroza.ecmall.business.shoppingcart;

import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.app.GlobalConfig;

import com.cyroza.analysis.shopcart.ShopCartAnalysisManager;
import com.cyroza.core.GBuildConfig;
import com.cyroza.ecmall.business.shoppingcart.bean.AddAllShopCartRequest;
import com.cyroza.ecmall.business.shoppingcart.bean.AddAllShopCartResponse;
import com.cyroza.ecmall.business.shoppingcart.bean.AddShopCartParamsBean;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartAddedResult;
import com.cyroza.ecmall.business.shoppingcart.task.AddAllShopCartService;
import com.cyroza.ecmall.business.shoppingcart.task.AddToShopCartTask;
import com.cyroza.ecmall.business.shoppingcart.widget.ShoppingButtonView;
import com.cyroza.ecmall.core.app.AppConstants;
import com.cyroza.ecmall.core.util.common.StringUtil;
import com.cyroza.ecmall.mallservice.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.network.MApiEmall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCartManager {
    private OnAddToCartSuccessListener onAddToCartSuccessListener;
    /**
     * Per-instance callback, set through its setter, that receives the new cart total after a
     * successful single add.
     */
    private AddToCartSuccessForCountListener addToCartSuccessForCountListener;

    /**
     * Static, so it is shared by every manager instance; only a successful single add updates it,
     * and the batch add never does.
     */
    public static int cartTotalCount;

    /**
     * Each call returns a new instance, so listeners set on one manager never fire for another.
     */
    public static ShoppingCartManager create() {
        return new ShoppingCartManager();
    }

    private ShoppingCartManager() {
    }

    /**
     * 加入购物车
     */
    @Deprecated
    public void addToCart(Context context, String goodsNo, String skuId, String shopNo, String skuNo) {
        // Fixed defaults: one unit, goods type "0" and business type 1.
        AddShopCartParamsBean bean = new AddShopCartParamsBean();
        bean.number = 1;
        bean.goodsType = "0";
        bean.businessType = 1;
        bean.goodsNo = goodsNo;
        bean.skuId = skuId;
        bean.shopNo = shopNo;
        bean.skuNo = skuNo;

        if (GBuildConfig.getInstance().isStaff) {
            bean.staffId = GlobalConfig.getInstance().staffUser.gomeUserId;
        }

        addToCartWithParams(context, bean);
    }

    /**
     * 按参数加入购物车
     */
    public void addToCartWithParams(final Context context, final AddShopCartParamsBean bean) {
        // In staff builds the staff user's id replaces any staffId on the bean; that id then
        // serves as sapId whenever bean.sapId is empty.
        if (GBuildConfig.getInstance().isStaff&& bean != null) {
            bean.staffId = GlobalConfig.getInstance().staffUser.gomeUserId;
        }
        final AddToShopCartTask task = new AddToShopCartTask(context, true, bean.skuId,
                bean.goodsNo, bean.number, bean.goodsType, bean.districtCode) {

            @Override
            public void onPost(boolean isSuccess, ShopCartAddedResult mResultData,
                               String failReason) {
                // The parent's onPost runs first, before the result is handled here.
                super.onPost(isSuccess, mResultData, failReason);
                // A null result gets a generic load-failure message.
                if (mResultData == null) {
                    ToastUtils.showToast(context, context.getString(R.string.data_load_fail_exception));
                } else {
                    // Success needs both isSuccess() and a true isSubmit; otherwise the server's
                    // failure reason is shown.
                    if (mResultData.isSuccess() && StringUtil.isTrue(mResultData.isSubmit)) {
                        ShoppingButtonView.setTotalNumber(mResultData.totalCount);
                        cartTotalCount = mResultData.totalCount;
                        if (onAddToCartSuccessListener != null) {
                            onAddToCartSuccessListener.onAddToCartSuccess(bean.fromType);
                        }
                        if (addToCartSuccessForCountListener != null) {
                            addToCartSuccessForCountListener.addToSuccessForCount(mResultData.totalCount);
                        }
                        // Analytics records the sku and the requested quantity, not the new total.
                        ShopCartAnalysisManager.addToShopCart(context, bean.skuId, bean.number);
                    } else {
                         //加入购物车失败时，弹出错误信息
                        ToastUtils.showToast(mResultData.getFailReason());
                    }
                }
            }
        };
        // Every optional field is copied onto the task before exec, so it is in place when the
        // request is sent.
        task.currrentRequestType = bean.requestType;
        task.warrantyProId = bean.warrantyProId;
        task.warrantyQuantity = bean.warrantyQuantity;
        task.warrantySkuId = bean.warrantySkuId;
        task.activityId = bean.activityId;
        task.activityType = bean.activityType;
        task.matchbuyprdAndSkus = bean.matchbuyprdAndSkus;
        task.matchbuypId = bean.matchbuypId;
        task.businessType = bean.businessType;
        task.addServicesList = bean.addServicesList;
        task.fanliKeyId = bean.fanliKeyId;
        // TextUtils.isEmpty treats null and "" alike; for example, with sapId "" and staffId "S1",
        // sapId becomes "S1".
        task.sapId = TextUtils.isEmpty(bean.sapId) ? bean.staffId : bean.sapId;
        task.storeId = bean.storeId;
        task.meidianId = bean.meidianId;
        task.guideNum = bean.guideNum;
        task.threeActivityId = bean.threeActivityId;
        task.threeProductId = bean.threeProductId;
        task.salePromotionId = bean.salePromotionId;
        task.addAfterServiceList = bean.addAfterServiceList;
        task.skuNo = bean.skuNo;
        task.shopNo = bean.shopNo;
        task.commodityiDentification = bean.commodityiDentification;
        task.mCuid = bean.cuid;
        task.mPeriodId = bean.periodId;
        task.exec(true);
    }

    /**
     * Receives the cart's total count after a successful single add.
     */
    public interface AddToCartSuccessForCountListener {
        void addToSuccessForCount(int count);
    }

    public void setAddToCartSuccessForCountListener(AddToCartSuccessForCountListener addToCartSuccessListener) {
        this.addToCartSuccessForCountListener = addToCartSuccessListener;
    }

    /**
     * Receives the bean's fromType, so the caller can tell which entry point triggered the add.
     */
    public interface OnAddToCartSuccessListener {
        void onAddToCartSuccess(int fromType);
    }


    /**
     * Used only by addAllToCart to report the batch outcome.
     */
    public interface AddToShopCartListener {
        void addSuccess(int totalCount);

        void addFail(String failReason);
    }


    /**
     * Sends the batch asynchronously with enqueue, so the result arrives later in the callback and
     * the method returns at once.
     */
    public void addAllToCart(AddAllShopCartRequest request, AddToShopCartListener listener) {
        MApiEmall.instance().getService(AddAllShopCartService.class,AppConstants.serverHost + "/").batchAddCart(request).enqueue(new Callback<AddAllShopCartResponse>() {
            @Override
            public void onResponse(Call<AddAllShopCartResponse> call, Response<AddAllShopCartResponse> response) {
                AddAllShopCartResponse result = null;
                // A non-2xx status or a missing body leaves result null, which is treated as
                // failure.
                if (response !=null && response.isSuccessful()){
                    result = response.body();
                }
                // The success flag is compared case-insensitively, so "Y" and "y" both count as
                // success.
                if (result == null || !"Y".equalsIgnoreCase(result.isSuccess)) {
                    String failReason = "网络异常，加入购物车失败!";
                    // The server's reason replaces the fixed network message only when it is
                    // non-empty.
                    if (result != null && !TextUtils.isEmpty(result.failReason)) {
                        failReason = result.failReason;
                    }
                    // Without a listener, the failure is shown as a toast instead.
                    if (listener != null) {
                        listener.addFail(failReason);
                    } else {
                        ToastUtils.showToast(failReason);
                    }
                } else {
                    if (listener != null) {
                        // The listener gets the server's total, but cartTotalCount and the badge
                        // are not updated here.
                        listener.addSuccess(result.totalCount);
                    } else {
                        ToastUtils.showToast("一键加购成功");
                    }
                }
            }

            @Override
            public void onFailure(Call<AddAllShopCartResponse> call, Throwable t) {
                // A transport error or an exception while handling the response gets the same
                // fixed message as an unparseable reply.
                if (listener != null) {
                    listener.addFail("网络异常，加入购物车失败!");
                } else {
                    ToastUtils.showToast("网络异常，加入购物车失败!");
                }
            }
        });
    }



}
