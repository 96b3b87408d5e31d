package cn.cyroza.staff.buss.guide.buss.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.util.SettingUtils;
import cn.cyroza.staff.buss.guide.buss.base.http.HttpCalls;
import cn.cyroza.staff.buss.guide.buss.base.http.callback.HttpCallBack;
import cn.cyroza.staff.buss.guide.buss.ui.http.api.ToolHttpResponse;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.request.ToolRequest;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponse;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;

import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.mobile.frame.ghttp.GomePlusHeaderInfo;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.cyroza.pop.ui.activity.BaseWapActivity;
import com.cyroza.stub.StubHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** The guide's tools: fetched from the tools page, shown as a grid, a tap opens the tool's page (in the app or, asked, outside). */
@RunWith(RobolectricTestRunner.class)
public class ToolDialogHelperTest {

    @Test
    public void listsTheToolsFromTheServerAndOpensTheTappedOne() throws Exception {
        StubHttpServer.get().route("/staffmobile/profile/helpCustom/homePage", call -> StubHttpServer.Reply.json(200,
                ("{'status':'200','data':[{'displayName':'常用工具','templetId':'t1','shortcutList':["
                        + "{'menuName':'库存查询','entranceUrl':'https://m.shop.example/tool/stock','code':'p1'},"
                        + "{'menuName':'消息','entranceUrl':'https://partner.example/stock','code':'p2'}]}]}")
                        .replace('\'', '"')));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what the staff app's start (AppBuss) sets up: its Application, the server addresses, the HTTP client
        AppBuss.mApplication = activity.getApplication();
        SettingUtils.initUrls();
        OkHttpClientFactory.getInstance().init(HttpManagerConfig.newBuilder().build(),
                GomePlusHeaderInfo.newBuilder(activity).userAgent(SettingUtils.getUserAgent()).appKey("staff").build());
        try {
            HttpApi.getInstance().setBaseUrl(SettingUtils.apiBaseUrl);
        } catch (IllegalStateException setByAnEarlierTest) {
            // the base address is set once per process
        }

        AtomicReference<ToolResponse> page = new AtomicReference<>();
        HttpCallBack<ToolResponse> callBack = new HttpCallBack<ToolResponse>() {
            @Override public void onSuccess(ToolResponse data) { page.set(data); }
            @Override public void onNetError() { }
            @Override public void onError(String code, String errMsg, ToolResponse data) { }
            @Override public void onFailure(Throwable throwable) { }
        };
        new HttpCalls.Builder().addHttpResponse(new ToolRequest(), ToolHttpResponse.class, callBack).createCalls().enqueue();
        for (int i = 0; i < 50 && page.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BaseDialog<ToolDialogBuilder> dialog = new BaseDialog<>(activity);
        dialog.setHelper(new ToolDialogHelper(activity),
                new ToolDialogBuilder(activity).setToolItemResponse(page.get().data.get(0)));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("常用工具", ((TextView) dialog.findViewById(R.id.gu_orderlist_tool_tag)).getText().toString());
        RecyclerView grid = dialog.findViewById(R.id.gu_orderlist_tool_recycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getChildCount());
        TextView second = grid.getChildAt(1).findViewById(R.id.guide_orderlist_tool_dialog_item_text);
        assertEquals("消息", second.getText().toString());

        // a page of the app's hosts opens in the app's web screen (route "/wap/BaseWapActivity")
        grid.getChildAt(0).findViewById(R.id.guide_orderlist_tool_dialog_item_text).performClick();
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWapActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("https://m.shop.example/tool/stock", inApp.getStringExtra("wap_url"));

        // the tool's page is outside the app's hosts: asked first, then handed to the browser
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("即将离开本应用，打开外部页面",
                ((TextView) ask.findViewById(R.id.di_tv_common_message)).getText().toString());
        ask.findViewById(R.id.di_tv_common_positive).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://partner.example/stock", opened.getDataString());
    }
}
