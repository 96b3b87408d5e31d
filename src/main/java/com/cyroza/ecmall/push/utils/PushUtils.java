/*
 * Reports push state to a server and turns launch intents into PushMessage objects.
 * registerPushAndGetHeartTime decides from three stored PushSp values whether to call
 * AsynRegisterPushMessage, and that method's success callback writes the same values back. The two
 * must therefore agree on the keys "push_is_register_success", "push_is_register_version" and
 * "push_register_token". The other Asyn methods and updateUserToken each POST a JSON body built by
 * Push to a fixed path through HttpUtils and only log the outcome. getPushMessage reads message
 * fields from an intent, falls back to a vendor deep-link Uri, and reports the message as viewed.
 */
package com.cyroza.ecmall.push.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.bean.PushMessage;
import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.bean.ThirdScheme;
import com.cyroza.ecmall.push.http.HttpUtils;
import com.cyroza.ecmall.push.http.ParseUtils;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.gutils.NetUtils;

import org.json.JSONObject;

@Keep
public class PushUtils {

    /**
     * These are status codes sent to UpdateMessageHistory.ashx as strings:
     * AsynFeedbackArrivedMessage sends ARRIVED ("2") and AsynFeedbackWatchMessage sends WATCH
     * ("3"). Both calls use the same path and body builder and differ only in this value.
     */
    private static final int ARRIVED = 2;
    private static final String TAG = "PushUtils";
    private static final int WATCH = 3;

    /**
     *  注册推送，并检查是否需要重新注册
     */
    public static void  registerPushAndGetHeartTime(Context context)
    {
        String isSapRegister= PushSp.init(context).getString("push_is_register_success", "");
        int  sapregisterVersion= PushSp.init(context).getInt("push_is_register_version",0);
        PushSp.init(context).getString("push_is_register_userId","");
        String  sapGpushToken=PushSp.init(context).getString("push_register_token","");

        Logger.e(TAG,"是否注册过"+isSapRegister+"------"+sapregisterVersion);
        // Re-registers without checking versions unless an earlier registration succeeded and the
        // stored token still equals the current client id, so a changed client id forces a new
        // registration even on the same version.
        if("Y".equals(isSapRegister)  && sapGpushToken.equals(Push.getClientId(context)))
        {
            String  version=AppUtils.getVersion(context);

            // A version string that is not a plain integer leaves the code at 0, which the next
            // branch treats as unknown.
            int currrentVersionCode=0;
            try {
                currrentVersionCode= Integer.parseInt(version);
            } catch (NumberFormatException e) {
            }


            // For example, stored 10 and current 12 re-registers, and stored 12 and current 12
            // does nothing. A stored 0 (never saved, or saved from a non-numeric version)
            // re-registers on every call.
            if (sapregisterVersion==0 || currrentVersionCode==0 )
            {
                AsynRegisterPushMessage(context);
                Logger.e(TAG,"注册过但是版本不清楚"+sapregisterVersion+"--"+currrentVersionCode);
            }else if (currrentVersionCode>sapregisterVersion){

                AsynRegisterPushMessage(context);
                Logger.e(TAG,"注册过但是版本不是最新的"+currrentVersionCode+"--"+sapregisterVersion);
            }else{
                Logger.e(TAG,"当前已是最新版本不需要再注册"+currrentVersionCode+"--"+sapregisterVersion+"---222");
            }

        }else{
            //未注册进行注册
            AsynRegisterPushMessage(context);
        }

    }


    /**
     *  消息到达
     */
    public static void AsynFeedbackArrivedMessage(Context context,String messageId) {
        // When NetUtils.isNetworkAvailable(context) is false nothing is sent and nothing is queued, so this arrival
        // is never reported.
        if (!NetUtils.isNetworkAvailable(context)) {
            return;
        }
        Logger.d(TAG,"消息到达了" +messageId);

        // Both callbacks only log, so a failed arrival report is not retried.
        HttpUtils.doHttpReqeust("POST","/MessagePush/UpdateMessageHistory.ashx", Push.createFeedbackrJson(context,ARRIVED+"",messageId), new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String result) {

                Logger.d(TAG, "发送到达请求"+ParseUtils.pars(result));

            }

            @Override
            public void onFaileure(int code, Exception e) {
                Logger.d(TAG, "发送到达请求失败了"+e.getMessage());


            }
        });
    }

    public  static  void     AsynFeedbackWatchMessage(Context context,String messageId)
    {

        if (!NetUtils.isNetworkAvailable(context)) {
            return;
        }
        Logger.d(TAG,"查看了" +messageId);

        HttpUtils.doHttpReqeust("POST","/MessagePush/UpdateMessageHistory.ashx", Push.createFeedbackrJson(context,WATCH+"",messageId), new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.d(TAG, "查看请求执行完了"+ParseUtils.pars(result));
            }

            @Override
            public void onFaileure(int code, Exception e) {
                Logger.d(TAG, "查看请求执行完了失败了"+e.getMessage());
            }
        });
    }


    /**
     * 发送注册给服务器了.
     *
     * @param context 上下文
     */
    public static void AsynRegisterPushMessage(Context context) {
        // Returning here leaves the PushSp flags untouched, so registration is tried again on the
        // next registerPushAndGetHeartTime call.
        if (!NetUtils.isNetworkAvailable(context)) {
            return;
        }
        Logger.d(TAG,"发送注册请求了" );
        // Catches exceptions thrown while building the body or issuing the call; failures reported
        // later by the request arrive in onFaileure instead.
        try {
            HttpUtils.doHttpReqeust("POST","/MessagePush/UpdateDevice.ashx", Push.createRegisterJson(context), new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.e(TAG, "onSuccess: "+result );
                    // Only a response that ParseUtils.pars accepts marks the device registered. A
                    // rejected or failed request writes nothing, so the next check registers
                    // again.
                    if(ParseUtils.pars(result)){
                        Logger.d(TAG, "注册成功了");
                        PushSp.init(context).putString("push_is_register_success", "Y");
                        String  version=AppUtils.getVersion(context);

                        int currrentVersionCode=0;
                        try {
                            currrentVersionCode= Integer.parseInt(version);
                        } catch (NumberFormatException e) {
                        }

                        // Stores 0 when the version is non-numeric, which makes every later
                        // registerPushAndGetHeartTime call re-register.
                        PushSp.init(context).putInt("push_is_register_version",currrentVersionCode);
                        // The token saved here is the one registerPushAndGetHeartTime compares
                        // with Push.getClientId on later calls.
                        PushSp.init(context).putString("push_register_token", Push.getClientId(context));

                    }else{
                        Logger.d(TAG, "注册失败了"+result);

                    }
                }

                @Override
                public void onFaileure(int code, Exception e) {
                    Logger.d(TAG, "注册失败了"+e.getMessage());

                }
            });
        }catch (Exception e)
        {
            Logger.d(TAG, "注册发生异常了"+e.getLocalizedMessage());

        }

    }


    public static void AsynDeviceNetworkStatus(Context context) {
        if (!NetUtils.isNetworkAvailable(context)) {
            return;
        }
        Logger.d(TAG,"发送通知检测" );
        try {
            HttpUtils.doHttpReqeust("POST","/MessagePush/DeviceNetworkStatus.ashx", Push.createDeviceNetworkStatusJson(context), new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.d(TAG, "发送通知检测成功了"+ParseUtils.pars(result));
                }
                @Override
                public void onFaileure(int code, Exception e) {
                    Logger.d(TAG, "发送通知检测失败了"+e.getMessage());
                }
            });
        }catch (Exception e)
        {
            Logger.d(TAG, "注册发生异常了"+e.getLocalizedMessage());

        }

    }

    /**
     * Sends the channel id given as miId to updateRegid.ashx; this method does not write it to
     * PushSp.
     */
    public static void  AsynSubmitThirdToken(Context context,String miId)
    {
        if (!NetUtils.isNetworkAvailable(context)) {
            return;
        }

        Logger.d(TAG,"提交推送Id了"+miId);

        HttpUtils.doHttpReqeust("POST","/MessagePush/updateRegid.ashx", Push.createSubmitMiIdJson(context,miId), new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.d(TAG, "提交推送的id"+ParseUtils.pars(result));
            }
            @Override
            public void onFaileure(int code, Exception e) {
                Logger.d(TAG, "提交失败了"+e.getMessage());
            }
        });
    }

    /**
     * 更新用户id
     */
    public static void   updateUserToken(Context context, String userName) {
        if (!NetUtils.isNetworkAvailable(context)) {
            return;
        }
        // An empty or null userName sends no request.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        Logger.d(TAG, "updateUserToken userId = " + userName);
        HttpUtils.doHttpReqeust("POST", "/MessagePush/updateUser.ashx", Push.createPushUpdateUser(context, userName), new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.d( TAG , "updateUserToken 更新用户id " + ParseUtils.pars(result));
            }
            @Override
            public void onFaileure(int code, Exception e) {
                Logger.d( TAG , "updateUserToken 更新用户id 失败" + e.getMessage());
            }
        });
    }

    //获取运营商
    public static String getOperator(Context context){
        String simopreator="";
        try {
            if (TextUtils.isEmpty(simopreator)) {
                simopreator = "";
            }else if (simopreator.startsWith("46000") || simopreator.startsWith("46002")
                    || simopreator.startsWith("46007")) {
                simopreator="中国移动";
            } else if (simopreator.startsWith("46001") || simopreator.startsWith("46006")) {
                simopreator="中国联通";
            } else if (simopreator.startsWith("46003") || simopreator.startsWith("46005")) {
                simopreator="中国电信";
            } else if (simopreator.startsWith("46020")) {
                simopreator="中国铁通";
            }else{
                simopreator="";
            }
        } catch (Exception ex) {
            if (Logger.isDebug()) {
                ex.printStackTrace();
            }
        }
        return simopreator;
    }


    /**
     * Returns "" if Push.getClientId throws, and otherwise whatever it returns.
     */
    public static  String getCurrentPushToken(Context context) {
        String  userid="";
        try {
            userid=Push.getClientId(context);
        } catch (Exception e) {
        }
        Logger.d(TAG,"gome推送获取信息列表的token是"+userid);
        return userid;
    }

    /**
     * @return  获取三方列表的token
     */
    public static  String getCurrentThirdPushToken(Context context) {
        String  userid="";
        try {
            String clientId=Push.getClientId(context);
            userid=clientId;
            // Prefers the stored "gpushThirdtoken" value and falls back to the client id when that
            // value is empty, so with nothing stored the client id is returned. An exception from
            // getClientId leaves "".
            userid=PushSp.init(context).getString("gpushThirdtoken","");
            if (TextUtils.isEmpty(userid))
            {
                userid=clientId;
            }
        } catch (Exception e) {
        }
        Logger.d(TAG,"三方列表的token是"+userid);

        return userid;
    }


    /**
     * Passes no ThirdScheme, so only the intent extras are read and the Uri fallback never runs.
     */
    public static PushMessage getPushMessage(Context context, Intent intent) {
        return getPushMessage(context, intent, null);
    }

    public static PushMessage getPushMessage(Context context, Intent intent, ThirdScheme thirdScheme) {
        PushMessage pushMessage = new PushMessage();
        // A null intent yields an empty PushMessage and sends no feedback.
        if (null != intent) {
            // 消息id，跳转链接，cmpid，推送平台
            String messageId = intent.getStringExtra("MESSAGE_ID");
            String surl = intent.getStringExtra("PUSH_SCHEME_URL");
            String cmpid = intent.getStringExtra("cmpid");
            // A missing extra gives null, which is stored on the message as is.
            PushPlatform pushPlatform = (PushPlatform) intent.getSerializableExtra("ransparent_platform");
            // The deep-link Uri is consulted only when both the message id and the scheme URL
            // extras are missing; if either extra is present, the extras are used as they are.
            if (TextUtils.isEmpty(messageId) && TextUtils.isEmpty(surl)) {
                Uri uri = intent.getData();
                if (uri != null && null != thirdScheme) {
                    String scheme = uri.getScheme();
                    String huaWeiScheme = thirdScheme.getHuaWeiScheme();
                    String huaWeiHost = thirdScheme.getHuaWeiHost();
                    String huaWePath = thirdScheme.getHuaWeiPath();
                    String oppoScheme = thirdScheme.getOppoScheme();
                    String oppoHost = thirdScheme.getOppoHost();
                    String oppoPath = thirdScheme.getOppoPath();
                    // At least one vendor's scheme, host and path must all be configured, yet only
                    // the Uri scheme is compared below; host and path are never matched against
                    // the Uri.
                    if ((!TextUtils.isEmpty(huaWeiScheme) && !TextUtils.isEmpty(huaWeiHost) && !TextUtils.isEmpty(huaWePath)) || (!TextUtils.isEmpty(oppoScheme) && !TextUtils.isEmpty(oppoHost) && !TextUtils.isEmpty(oppoPath))) {
                        if (scheme != null && (scheme.equals(huaWeiScheme) || scheme.equals(oppoScheme))) {
                            try {
                                // Expects a "message" query parameter holding JSON with the keys
                                // mId, surl and cmpid. JSONObject.getString throws on a missing
                                // key, so fields read before it keep their new values and later
                                // ones keep the extras values. For example, JSON with only mId
                                // sets messageId while surl stays empty and cmpid keeps its extra.
                                // A missing or unparsable parameter is caught and only logged.
                                String mString = uri.getQueryParameter("message");
                                JSONObject jsonObject = new JSONObject(mString);
                                messageId = jsonObject.getString("mId");
                                surl = jsonObject.getString("surl");
                                cmpid = jsonObject.getString("cmpid");
                                Logger.d(TAG, "获取推送数据=" + messageId + "-----" + surl + "--" + cmpid);
                            } catch (Exception e) {
                                Logger.d(TAG, "获取推送数据出错");
                            }
                        }
                    }
                }

            }
            pushMessage.setMessageId(messageId);
            pushMessage.setSelfDefineContent(surl);
            pushMessage.setCmpid(cmpid);
            pushMessage.setPushPlatform(pushPlatform);
            // Reading a message that has an id counts as viewing it: each call sends a WATCH
            // report, so parsing the same intent twice reports it twice.
            if (!TextUtils.isEmpty(messageId)) {
                PushUtils.AsynFeedbackWatchMessage(context, messageId);
            }
        }
        return pushMessage;
    }


}
