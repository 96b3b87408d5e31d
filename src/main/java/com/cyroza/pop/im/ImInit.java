/*
 * Configures and starts the IM stack for the application. It wires the permission, map,
 * image-loader and callback hooks, then builds an IMConfigManager whose environment, app id and
 * push token all follow getEnvironment. It adds coupon and product keyboard entries, notifies the
 * social module if one is registered, and registers the video plugin. GIM.init runs only after all
 * of this.
 */
package com.cyroza.pop.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cyroza.core.GBuildConfig;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.gpermission.util.PermissionStatusUtil;
import com.cyroza.ecmall.router.business.SocialInterface;
import com.cyroza.im.GIM;
import com.cyroza.im.config.bean.AppInfo;
import com.cyroza.im.config.bean.IMIntentInfo;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.callback.IMKitIntentHandler;
import com.cyroza.im.config.callback.IMLoginCallBack;
import com.cyroza.im.config.callback.IMSchemeCallBack;
import com.cyroza.im.config.callback.IMUserCallBack;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.keyboardconfig.KeyBoardConfig;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.builder.KeyBoardBuilder;
import com.cyroza.im.config.keyboardconfig.builder.OnKeyBoardClickListener;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.config.theme.IMChatListTheme;
import com.cyroza.mediaPicker.imageload.ImageEngineConfig;
import com.cyroza.mediaPicker.imageload.PhotoPickerImageLoader;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.config.PopConfig;
import com.cyroza.pop.popcomlib.helper.RetrofitCreateHelper;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.pop.ui.activity.BaseWapActivity;
import com.cyroza.pop.ui.activity.HomeActivity;
import com.cyroza.pop.ui.activity.sendgoods.SendImGoodsActivity;
import com.cyroza.pop.utils.SchemeUtils;
import com.cyroza.im.chat.location.LocationMapPlugin;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.rtc.VideoChatPlugin;

/**
 *      初始化社交-IM
 *
 */

public class ImInit {

    /**
     * Expects the Application itself. The same instance is captured by the login callback, serves
     * as the builder's Context, and becomes the Context of the Intent returned for tapped
     * messages.
     */
    public void initIM(final Application application) {
        // The permission helper and the map plugin get the application Context first, ahead of the
        // builder and GIM.init.
        PermissionStatusUtil.getInstance().setContext(application);
        IMPluginManager.getInstance().setMapPlugin(new LocationMapPlugin(application));
        //1、初始化图片加载器
        initImageLoader();
        //2、初始化bridge
        IMCallbackManager.getInstance().setLoginCallBack(new IMLoginCallBack() {
            @Override
            public void jumpLogin(Context context, final int loginType) {
                // Local session data and the IM session are both cleared before login opens, so
                // the login screen starts signed out.
                SPUtils.getInstance(application).logout();
                GIM.getInstance().logout();
                LoginBridge.startLogin(context, loginType);
            }
        });
        IMCallbackManager.getInstance().setSchemeCallBack(new IMSchemeCallBack() {
            @Override
            public void jump(Context context, String scheme) {
                // A scheme the app can open natively is handled there. Anything else opens as a
                // web page in BaseWapActivity, passed in the wap_url extra.
                if (!SchemeUtils.openSchemeFromNative(context, scheme)) {
                    Intent intent = new Intent(context, BaseWapActivity.class);
                    intent.putExtra("wap_url", scheme);
                    // Starting an activity from a non-Activity Context, such as the Application,
                    // needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                    if (!(context instanceof Activity))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        // Both user-center jump requests are ignored.
        IMCallbackManager.getInstance().setUserCallBack(new IMUserCallBack() {
            @Override
            public void jumpGuideUserCenter(Context context, String s) {}

            @Override
            public void jumpUserCenter(Context context, String s) {}
        });
        // Keyboard entry with key 1. Its listener opens the coupon page for the chat's group id,
        // natively if possible and otherwise in BaseWapActivity, using the same fallback as the
        // scheme callback.
        KeyBoardItem keyBoardItem = new KeyBoardItem();//自定义优惠券
        keyBoardItem.key = 1;
        keyBoardItem.name = "优惠券";
        keyBoardItem.res = R.drawable.im_chat_keyboard_coupon_selector;
        keyBoardItem.mListener = new OnKeyBoardClickListener() {
            @Override
            public void onKeyClick(Context context, int i, KeyBoardItem keyBoardItem, ChatInfo chatInfo) {
                // The URL is chosen from getEnvironment, so the coupon page uses the same
                // environment as IM itself.
                String uat = "http://m.uat.shop.example/kefu/coupon.html?groupId=" + chatInfo.getGroupID();
                String pro = "https://m.shop.example/kefu/coupon.html?groupId=" + chatInfo.getGroupID();
                // Only the exact string "UAT" selects the first URL; every other value, "PRD"
                // included, uses the second.
                String url =  "UAT".equals(getEnvironment()) ? uat : pro;

                if (!SchemeUtils.openSchemeFromNative(context, url)) {
                    Intent intent = new Intent(context, BaseWapActivity.class);
                    intent.putExtra("wap_url", url);
                    if (!(context instanceof Activity))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        };
        // Keyboard entry with key 2. It opens SendImGoodsActivity with the chat's group id, chat
        // type and group chat type as extras.
        final KeyBoardItem product_item = new KeyBoardItem();//自定义商品
        product_item.key = 2;
        product_item.name = "商品";
        product_item.res = R.drawable.im_chat_keyboard_product_selector;
        product_item.mListener = new OnKeyBoardClickListener() {
            @Override
            public void onKeyClick(Context context, int i, KeyBoardItem keyBoardItem, ChatInfo chatInfo) {
                Intent intent = new Intent(context, SendImGoodsActivity.class);
                intent.putExtra("groupId",chatInfo.getGroupID());
                intent.putExtra("groupType",chatInfo.getChatType());
                intent.putExtra("groupChatType",chatInfo.getGroupChatType());
                context.startActivity(intent);
            }
        };


        // Every builder value is fixed except three groups: the environment, app id and push
        // token, which follow getEnvironment; the version name, read from the application; and the
        // keyboard, theme, business-config and intent hooks set below.
        new IMConfigManager.Builder(application)
                //设置debug模式
                .debug(false)
                //设置当前接入的app
                .currentApp(7)
                //设置目标app: string
                .appName("sampleshop")
                //设置title
                .conversationListTitle("消息列表")
                //设置网络请求客户端
                .okHttp(RetrofitCreateHelper.getOkHttpClient())
                //设置当前环境  PRD:正式环境 UAT: 测试环境
                .currentEnvironment(getEnvironment())
                //设置当前版本号
                .appVersion(AppUtils.getVersionName(application))
                //设置推送token值
                .setPushToken(getPushToken())
                .appId(getImAppId())
                .setGroupChatTypes(new int[]{3000})
                .appInfo(new AppInfo("示例商户端", R.drawable.pop_logo))
                .setIKeyBoardController(new KeyBoardConfig() {
                    // Gives the same layout for every GroupChatType: image, take photo, then the
                    // product entry and then the coupon entry, in that order.
                    @Override
                    public KeyBoardSettingInfo onGetKeyBardoConfig(GroupChatType groupChatType) {
                        // A new KeyBoardSettingInfo is built on each call, but the two item
                        // objects are shared between calls.
                        return new KeyBoardBuilder.CustomeBuilder()
                                .addImage()
                                .addTakePhoto()
                                .addFunctionView(product_item)
                                .addFunctionView(keyBoardItem)
                                .build();
                    }
                })
                .setIMChatTheme(new IMChatListTheme(R.drawable.main_im_customer_theme_bg,
                        0xff6da0fc,
                        0xff477ddf,
                        0xff477ddf
                ))
                .setBusinessConfig(new PopImConfigImp())
                .setMessageIntentHandler(new IMKitIntentHandler() {
                    @Override
                    public Intent onTransferMessage(IMIntentInfo intentInfo) {
                        // A null info yields no Intent.
                        if (intentInfo == null) {
                            return null;
                        }
                        // Only OTHER and IM_MESSAGE map to an Intent, which opens HomeActivity
                        // with from set to message; every other type returns null.
                        switch (intentInfo.type) {
                            case OTHER:
                            case IM_MESSAGE:
                                Intent intent = new Intent(application, HomeActivity.class);
                                intent.putExtra("from", "message");
                                return intent;
                        }
                        return null;
                    }
                })
                .build();
        //通知社交模块初始化完成
        SocialInterface socialInter = (SocialInterface) GRouter.getInstance().navigationService(application, "social/init");
        // The social module is looked up through the router under "social/init". If no service is
        // registered, the init call is skipped and setup goes on.
        if (socialInter != null)
            socialInter.init(application);
        // The video plugin is set before GIM.init runs.
        IMPluginManager.getInstance().setVideoChatPlugin(new VideoChatPlugin(application));
        //登录IM
        GIM.getInstance().init();
        BDebug.debug("ImInit","社交相关模块初始化完成");

    }

    //设置图片加载器
    private void initImageLoader() {
        // From here on, every photo-picker image load goes through GlideImageEngine, which
        // delegates to GImage.
        PhotoPickerImageLoader.getInstance().init(new ImageEngineConfig.Builder().setImageEngine(new GlideImageEngine()).build());
    }

    //获取当前接入的appId
    private String getImAppId() {
        // Only "UAT" selects the pre-release id; "PRD", "PRE" and any other value fall through to
        // the production id.
        String currEnvironment = getEnvironment();
        String appId;
        switch (currEnvironment) {
            case "UAT":
                appId = "YOUR_IM_APP_ID_PRE";
                break;
            case "PRD":
            case "PRE":
            default:
                appId = "YOUR_IM_APP_ID_PRO";
                break;
        }
        return appId;
    }

    //获取当前push的token值
    private String getPushToken() {
        // Uses the same environment switch as getImAppId, so the push token and the app id always
        // come from the same environment.
        String currEnvironment = getEnvironment();
        String pushToken;
        switch (currEnvironment) {
            case "UAT":
                pushToken = "YOUR_PUSH_TOKEN_PRE";
                break;
            case "PRD":
            case "PRE":
            default:
                pushToken = "YOUR_PUSH_TOKEN_PRO";
                break;
        }
        return pushToken;
    }

    //判断当前环境是正式还是测试
    private String getEnvironment() {
        String currEnvironment;
        // A release build always reports "PRD". A debug build reports "UAT" only while
        // PopConfig.isPopEnabled() is true. The value is worked out again on each call, so the
        // builder environment, app id, push token and coupon URL agree only if that flag does not
        // change between calls.
        if (GBuildConfig.getInstance().isDebug()) {
            if (PopConfig.isPopEnabled()) {
                currEnvironment = "UAT";
            } else {
                currEnvironment = "PRD";
            }
        } else {
            currEnvironment = "PRD";
        }
        return currEnvironment;
    }
}
