/*
 * Opens customer-service chats and video shopping-guide sessions. Each entry point checks login
 * and, for video, checks whether a call is already running. The helper then either opens a chat
 * screen directly or first asks the server for a session or staff member. The static fields cache
 * the last conversation reply from requestConversation. startChatActivity adds that reply's label
 * and skill to the intent only when the chat's group id equals the cached session. A chat opened
 * before any matching reply therefore goes without them.
 */
package com.cyroza.ecmall.business.customerservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.sganalytics.AnalysisManager;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.business.customerservice.bean.param.CustomerParam;
import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.business.customerservice.bean.request.CustomerServiceConversationRequest;
import com.cyroza.ecmall.business.customerservice.bean.request.VideoGuideServiceRequest;
import com.cyroza.ecmall.business.customerservice.bean.response.CustomerServiceConversationResponse;
import com.cyroza.ecmall.business.customerservice.bean.response.VideoGuideServiceResponse;
import com.cyroza.ecmall.business.customerservice.constant.UrlManager;
import com.cyroza.ecmall.business.customerservice.service.CustomerServiceEntryApi;
import com.cyroza.ecmall.business.customerservice.service.ImChatService;
import com.cyroza.ecmall.business.product.util.VideoStateManager;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.socialservice.R;
import com.cyroza.mobile.core.http.BaseCallBackV2;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.network.MApiEmall;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 客服初始化帮助类
 */
public class CustomerServiceHelper {
    /**
     * Written only by requestConversation and compared against groupId in startChatActivity. The
     * fields are shared across all callers and keep only the latest reply.
     */
    private static String lastImSession;
    private static int lastShowLabel;
    private static String lastSkill;

    /**
     * 获取商家客服会话
     */
    public static void openCustomerService(
            final Context context,
            final CustomerServiceConversationRequest request,
            final SubscriberResult<CustomerServiceConversationResponse.CustomerServiceConversation> result
    ) {
        // The request runs only for a logged-in user. Otherwise the user is sent to login and
        // nothing else happens.
        if (!CurrentUserApi.isLogin()) {
            LoginBridge.jumpToLogin(context);
            return;
        }

        // 视频导购服务群聊
        if ("1".equals(request.isVideoShoppingGuideGroupChat)) {
            VideoGuideServiceResponse.VideoGuideParam param = new VideoGuideServiceResponse.VideoGuideParam();
            param.staffHead = request.staffHead;
            param.staffNick = request.staffNick;
            param.staffRank = request.staffRank;
            param.gomeUid = request.gomeUid;
            param.staffUid = request.staffUid;
            param.storeId = request.storeId;
            param.workType = request.workType;
            startVideoGuideChat(param);
        } else {
            requestConversation(request, result);
        }
    }

    private static void startVideoGuideChat(VideoGuideServiceResponse.VideoGuideParam param) {
        ImChatService.getInstance().openVideoGuideChat(param);
    }

    private static void requestConversation(
            CustomerServiceConversationRequest request,
            final SubscriberResult<CustomerServiceConversationResponse.CustomerServiceConversation> result
    ) {
        MApiEmall.instance().getService(CustomerServiceEntryApi.class, UrlManager.baseUrl)
                .getImSessionId(request)
                .enqueue(new BaseCallBackV2<CustomerServiceConversationResponse>() {
                    @Override
                    protected void onSuccess(Response<CustomerServiceConversationResponse> response, Call<CustomerServiceConversationResponse> call) {
                        // The cache fields are updated before result.onSuccess, so a chat opened
                        // inside that callback sees this reply's values.
                        if (response.body() != null && response.body().data != null) {
                            lastImSession = response.body().data.imsession;
                            lastShowLabel = response.body().data.showlabel;
                            lastSkill = response.body().data.skill;

                            result.onSuccess(response.body().data);
                        } else {
                            // A reply with no body or no data is reported as an error with code 0
                            // and an empty message.
                            result.onError(0, "");
                        }
                    }

                    @Override
                    protected void onError(int code, String errorMsg, Call<CustomerServiceConversationResponse> call) {
                        result.onError(code, errorMsg);
                    }

                    @Override
                    public void onFailure(Call<CustomerServiceConversationResponse> call, Throwable throwable) {
                        result.onFailure(throwable);
                    }
                });
    }

    public static void requestVideoGuide(
            final Context context,
            final VideoGuideServiceRequest request
    ) {
        // The call check comes before the login check, so a user who is in a call sees the toast
        // even when logged out.
        if (VideoStateManager.getInstance().isInCall()) {
            ToastUtils.showToast("视频语音通话中，暂不支持此功能");
            return;
        }

        if (!CurrentUserApi.isLogin()) {
            LoginBridge.jumpToLogin(context);
            return;
        }

        // The copy is what gets sent. The original request is still read in the callback for
        // productParam.
        VideoGuideServiceRequest requestTemp = new VideoGuideServiceRequest(request);
        MApiEmall.instance().getService(CustomerServiceEntryApi.class, UrlManager.baseUrl)
                .getStaffByVideo(requestTemp)
                .enqueue(new BaseCallBackV2<VideoGuideServiceResponse>() {
                    @Override
                    protected void onSuccess(Response<VideoGuideServiceResponse> response, Call<VideoGuideServiceResponse> call) {
                        if (response.body() != null && response.body().data != null) {
                            VideoGuideServiceResponse.VideoGuideParam param = response.body().data;
                            // videoswitch "0" opens a normal chat with the server's session, orgi
                            // and entry. Values "2" to "5" start a video guide chat. Any other
                            // value, including null, shows the busy toast.
                            if ("0".equals(param.videoswitch)) {
                                // param.imsession matches lastImSession only if an earlier
                                // requestConversation returned the same session, so showLabel and
                                // skill are normally absent here.
                                startChatActivity(context, param.imsession, param.orgi, request.productParam, null, null, param.entry);
                            } else if ("2".equals(param.videoswitch) || "3".equals(param.videoswitch) || "4".equals(param.videoswitch) || "5".equals(param.videoswitch)) {
                                param.productParam = request.productParam;
                                // Copies the server's staff fields into the fields that
                                // openCustomerService fills from its request, so
                                // startVideoGuideChat gets the same shape from both paths.
                                param.staffHead = param.stafflogo;
                                param.staffNick = param.staffname;
                                param.staffRank = param.staffrole;
                                param.gomeUid = param.staffuserid;
                                param.staffUid = param.staffid;
                                param.storeId = param.staffstoreid;
                                startVideoGuideChat(param);
                            } else {
                                ToastUtils.showToast("全程导购忙线中，请稍等待[videoswitch]");
                            }
                        } else {
                            ToastUtils.showToast("数据异常!请稍后重试!");
                        }
                    }

                    @Override
                    protected void onError(int code, String errorMsg, Call<VideoGuideServiceResponse> call) {
                        ToastUtils.showToast(TextUtils.isEmpty(errorMsg) ? "数据异常!请稍后重试![error]" : errorMsg);
                    }

                    @Override
                    public void onFailure(Call<VideoGuideServiceResponse> call, Throwable throwable) {
                        ToastUtils.showToast("数据异常!请稍后重试![fail]");
                    }
                });
    }

    /**
     * 打开商品客服会话
     */
    public static void openProductChat(
            Context context,
            String groupId,
            String orgi,
            ProductParam product
    ) {
        startChatActivity(context, groupId, orgi, product, null, null, "product");
        // product must be non-null because its fields are read here. The chat is started before
        // this, so an exception here comes after the chat has launched.
        trackConsultEvent(context, "1", product.shopId, product.skuId, "", "", product.categoryid, groupId);
    }

    /**
     * 打开综合客服会话
     */
    public static void openCompositeChat(
            Context context,
            String groupId,
            String orgi
    ) {
        startChatActivity(context, groupId, orgi, null, null, null, "composite");
    }

    private static void startChatActivity(
            Context context,
            String groupId,
            String orgi,
            ProductParam product,
            OrderParam order,
            CustomerParam customer,
            String entryType
    ) {
        Intent intent = JumpUtils.buildUrlIntent(context, R.string.im_customer_service_chat);
        intent.putExtra("groupId", groupId);
        intent.putExtra("product", product);
        intent.putExtra("order", order);
        intent.putExtra("customer", customer);
        intent.putExtra("orgi", orgi);
        // setFlags below replaces, rather than adds to, any flags buildUrlIntent may have set.
        intent.putExtra("groupChatType", 3000);
        intent.putExtra("entryType", entryType);
        if (!TextUtils.isEmpty(groupId) && groupId.equals(lastImSession)) {
            intent.putExtra("showLabel", lastShowLabel);
            intent.putExtra("skill", lastSkill);
        }
        // CLEAR_TOP removes any activities above an existing chat screen in the task, so a repeat
        // open does not pile up chat screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void trackConsultEvent(Context context, String consultType, String shopId, String skuId, String orderId,
                                         String employeeId, String categoryId, String imId) {
        Map<String, String> eventData = new HashMap<>(8);
        eventData.put("consult_action", "1");
        eventData.put("consult_type", consultType);
        eventData.put("shop_id", shopId);
        eventData.put("sku_id", skuId);
        eventData.put("order_id", orderId);
        eventData.put("employee_id", employeeId);
        eventData.put("category_id", categoryId);
        eventData.put("im_id", imId);
        // The context is cast to Activity, so callers must pass an Activity.
        AnalysisManager.getInstance().trackActionEvent((Activity) context, "Consult", eventData);
    }

}
