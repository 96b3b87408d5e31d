/*
 * A Cordova plugin through which web pages send IM cards and open chat entry points. execute
 * dispatches on the action name. sendMessage parses and checks a JSON message, then routes it by
 * msgType to the product, coupon or order sender, each of which posts through the shared message
 * notifier. The other two actions start video shopping guidance or a customer-service
 * conversation. Every handled action answers the page with a JSON success flag before any
 * asynchronous work completes.
 */
package cn.cyroza.staff.im.plugin;

import android.text.TextUtils;

import cn.cyroza.staff.im.helper.ImMsgHelper;

import com.alibaba.fastjson.JSON;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.customerservice.CustomerServiceHelper;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.business.customerservice.bean.request.CustomerServiceConversationRequest;
import com.cyroza.ecmall.business.customerservice.bean.request.VideoGuideServiceRequest;
import com.cyroza.ecmall.business.customerservice.bean.response.CustomerServiceConversationResponse;
import com.cyroza.im.chat.chat.helper.OrderCardMsgHelper;
import com.cyroza.im.chat.chat.product.ProductInfoHelper;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.mcp.wap.util.GWapJsonUtils;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;

/**
 * 发消息给IM
 */
public class ImSendMsgPlugin extends CordovaPlugin {

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        if("sendMessage".equals(action)){
            IMMsg msg = null;
            try{
                // fastjson maps the first argument's JSON fields by name onto IMMsg.
                // args.getString can throw org.json's JSONException, and the catch covers that as
                // well.
                msg = JSON.parseObject(args.getString(0), IMMsg.class);
            }catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
                callbackContext.successJsonString(GWapJsonUtils.stringToJson("success", "N"));
                return false;
            }

            // msgType, extra and groupId are required. groupChatType is checked here only for product
            // and order cards, but the product, order and coupon paths all parse it as an int.
            if(TextUtils.isEmpty(msg.msgType) || TextUtils.isEmpty(msg.extra) || TextUtils.isEmpty(msg.groupId)
                    || (("95".equals(msg.msgType) || "94".equals(msg.msgType)) && TextUtils.isEmpty(msg.groupChatType))){
                // Missing fields answer N but still return true, so the call counts as handled.
                callbackContext.successJsonString(GWapJsonUtils.stringToJson("success", "N"));
                return true;
            }
            // msgType is compared as a string. A type other than 95, 324 or 94 passes the checks,
            // sends nothing and still answers Y.
            if("95".equals(msg.msgType)){
                sendProductMsg(msg);
            }else if("324".equals(msg.msgType)){
                sendCouponMsg(msg);
            }else if("94".equals(msg.msgType)){
                sendOrderMsg(msg);
            }
            // Y means only that the send was dispatched. A coupon message that cannot be built is
            // dropped without changing this answer.
            callbackContext.successJsonString(GWapJsonUtils.stringToJson("success", "Y"));
            return true;
        }else if("startVideoShoppingGuide".equals(action)){
            // Only stid is read from the message. It becomes the store id of a video-guide request
            // whose entry is shoppingguide.
            IMMsg msg = JSON.parseObject(args.getString(0), IMMsg.class);
            VideoGuideServiceRequest videoRequest=new VideoGuideServiceRequest();
            videoRequest.storeid = msg.stid;
            videoRequest.entry = "shoppingguide";
            CustomerServiceHelper.requestVideoGuide(this.webView.getContext(), videoRequest);
            callbackContext.successJsonString(GWapJsonUtils.stringToJson("success", "Y"));
            return true;
        }else if("consultCustomerService".equals(action)){
            // These values are final so the anonymous callback can read them when the conversation
            // response arrives.
            final CustomerServiceConsult consultParams = JSON.parseObject(args.getString(0), CustomerServiceConsult.class);
            final CustomerServiceConversationRequest request=new CustomerServiceConversationRequest();
            request.orgi=consultParams.orgi;
            request.entry=consultParams.entry;
            // The user id comes from the logged-in account, not from the page arguments.
            request.userid=CurrentUserApi.getAccountId();
            request.invokefrom="gshare";
            CustomerServiceHelper.openCustomerService(this.webView.getContext(), request, new SubscriberResult<CustomerServiceConversationResponse.CustomerServiceConversation>() {

                @Override
                public void onSuccess(CustomerServiceConversationResponse.CustomerServiceConversation data) {
                    // Only the product entry carries a product card into the chat, built from the
                    // page's fields. Any other entry, including a missing one, opens the composite
                    // chat.
                    if("product".equals(request.entry)){
                        //商品页
                        ProductParam productParam=new ProductParam();
                        productParam.imageUrl=consultParams.imageUrl;
                        productParam.schemeUrl=consultParams.schemeUrl;
                        productParam.title=consultParams.title;
                        productParam.content=consultParams.content;
                        productParam.skuno=consultParams.skuNo;
                        productParam.skuId=consultParams.skuId;
                        productParam.storeId=consultParams.storeId;

                        CustomerServiceHelper.openProductChat(ImSendMsgPlugin.this.webView.getContext(), data.imsession, data.orgi, productParam);
                    }else{
                        //首页 订单页
                        CustomerServiceHelper.openCompositeChat(ImSendMsgPlugin.this.webView.getContext(), data.imsession, data.orgi);
                    }

                }

                @Override
                public void onError(int errorNo, String errorMsg) {
                    // Failures appear only as toasts, because the page has already been answered
                    // Y.
                    ToastUtils.show( errorMsg);
                }

                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.show("咨询失败，请稍后重试");
                }
            });

            // This answer is sent before the conversation request completes, so Y means the
            // request was started, not that a chat opened.
            callbackContext.successJsonString(GWapJsonUtils.stringToJson("success", "Y"));
            return true;
        }
        // Unhandled actions go to CordovaPlugin, whose default execute returns false.
        return super.execute(action, args, callbackContext);
    }


    /**
     * 订单卡片
     */
    private void sendOrderMsg(IMMsg msg) {
        // The shared order helper builds the card with groupType fixed at 2. Its extra is then
        // replaced by a map holding only the order payload under extPara. Unlike product and
        // coupon cards, no user or app context is attached.
        Gson gson = new Gson();
        OrderExtra orderExtra = gson.fromJson(msg.extra,OrderExtra.class);
        XMessage message=OrderCardMsgHelper.createOrderCardMessage(msg.groupId,2,Integer.parseInt(msg.groupChatType));
        Map extraMap=new HashMap(8);
        extraMap.put("extPara",orderExtra);
        String extraJson=gson.toJson(extraMap);
        message.setExtra(extraJson);
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    /**
     * 商品卡片
     */
    private void sendProductMsg(final IMMsg msg) {
        // The IM card is sent first with the payload exactly as the page gave it. Product details
        // are then fetched to enrich a copy for the video-chat plugin. If the fetch fails, that
        // copy is still sent without the details.
        Gson gson = new Gson();
        final ProductExtra productExtra = gson.fromJson(msg.extra,ProductExtra.class);
        NewMessageNotifier.getInstance().sendMessage2(ImMsgHelper.getInstance().createProductMessage(productExtra,msg.groupId,2,
                Integer.parseInt(msg.groupChatType)));
        //获取商品信息
        ProductInfoHelper infoHelper=new ProductInfoHelper(productExtra.skuNo,productExtra.storeId, CurrentUserApi.getValue(String.class,"gomeUserId"));
        infoHelper.fetchProductInfo(new ProductInfoHelper.Callback() {
            @Override
            public void onSuccess(ProductInfoResponse.ProductInfo pi) {
                // Changing productExtra here does not alter the IM message already sent, because
                // its extra was written to JSON when the message was created.
                productExtra.appraiseNum=pi.appraiseNum;
                productExtra.rankLabel=pi.rankLabel;
                productExtra.rankText=pi.rankText;
                productExtra.rankUrl=pi.rankUrl;
                productExtra.promotionLabels=pi.promotionLabels;
                sendSdkProduct(msg.groupId,productExtra);
            }

            @Override
            public void onFail(String errorMsg) {
                sendSdkProduct(msg.groupId,productExtra);
            }
        });
    }

    /**
     * 优惠券卡片
     */
    private void sendCouponMsg(IMMsg msg){
        // The helper returns null on any build failure, and in that case nothing is sent.
        XMessage xMessage = ImMsgHelper.getInstance().createCouponMessage(msg.extra,msg.groupId,msg.groupChatType);
        if(xMessage != null)
            NewMessageNotifier.getInstance().sendMessage2(xMessage);
    }

    /**
     * 商品卡片同步给视频聊天插件
     */
    private void sendSdkProduct(String groupId, ProductExtra productExtra){
        // Without a registered video-chat plugin the card is skipped and nothing else happens.
        if(IMPluginManager.getInstance().getVideoChatPlugin() == null){
            return;
        }
        ImModel.ProductExtra sdkExtra=new ImModel.ProductExtra();
        sdkExtra.content=productExtra.content;
        sdkExtra.title=productExtra.title;
        sdkExtra.imageUrl=productExtra.imageUrl;
        sdkExtra.skuNo=productExtra.skuNo;
        sdkExtra.schemeUrl=productExtra.schemeUrl;
        sdkExtra.appraiseNum=productExtra.appraiseNum;
        sdkExtra.rankLabel=productExtra.rankLabel;
        sdkExtra.rankText=productExtra.rankText;
        sdkExtra.rankUrl=productExtra.rankUrl;
        // Labels are copied one at a time into the SDK's own label type. With a null or empty
        // list, promotionLabels stays unset on the SDK object.
        if(productExtra.promotionLabels != null && productExtra.promotionLabels.size() > 0){
            List<ImModel.Lable> labels=new ArrayList<>();
            for(ProductExtra.Lable label : productExtra.promotionLabels){
                ImModel.Lable sdkLabel=new ImModel.Lable();
                sdkLabel.labelCode=label.labelCode;
                sdkLabel.labelName=label.labelName;
                sdkLabel.labelColor=label.labelColor;
                labels.add(sdkLabel);
            }
            sdkExtra.promotionLabels=labels;
        }
        // The whole payload is also attached as JSON, so fields with no SDK counterpart, such as
        // storeId, still reach the plugin.
        sdkExtra.extra=new Gson().toJson(productExtra);
        IMPluginManager.getInstance().getVideoChatPlugin().sendGoodsCard(groupId,sdkExtra);
    }

    /**
     * Argument shape for sendMessage and startVideoShoppingGuide. Every field is a string, so
     * groupChatType becomes an int only when a card is built.
     */
    public static class IMMsg  implements Serializable {
        /**
         * 消息类型
         */
        public String msgType;
        /**
         * 消息展示内容
         */
        public String msgBody;
        /**
         * 消息扩展字段
         */
        public String extra;
        /**
         * 群聊类型
         */
        public String groupChatType;
        /**
         * 群id
         */
        public String groupId;

        /**
         * 门店id
         */
        public String stid;
    }

    /**
     * 参数链接中的参数部分
     */
    public static class CustomerServiceConsult implements Serializable{
        /**
         * 接入的组织机构编码
         */
        public String orgi;
        /**
         * 入口，product为商品页
         */
        public String entry;
        /**
         * 图片链接
         */
        public String imageUrl;
        /**
         * 跳转链接
         */
        public String schemeUrl;
        /**
         * 商品标题
         */
        public String title;
        /**
         * 商品摘要
         */
        public String content;
        /**
         * 商品编号
         */
        public String skuNo;
        /**
         * 商品ID
         */
        public String skuId;
        /**
         * 门店id
         */
        public String storeId;

    }

}
