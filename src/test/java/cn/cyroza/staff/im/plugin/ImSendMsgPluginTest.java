package cn.cyroza.staff.im.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.StubHttpServer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The page's "send to IM" command: a message missing what a card needs is refused; unknown commands are not taken. */
@RunWith(RobolectricTestRunner.class)
public class ImSendMsgPluginTest {

    @Test
    public void refusesAnIncompleteMessageAndLeavesUnknownCommands() throws Exception {
        List<String> results = new ArrayList<>();
        CordovaWebView page = new CordovaWebView() {
            @Override public View getView() { return null; }
            @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
            @Override public void sendPluginResult(String callbackId, boolean ok, String message) {
                results.add(callbackId + ":" + ok + ":" + message);
            }
        };
        ImSendMsgPlugin plugin = new ImSendMsgPlugin();
        plugin.initialize(null, page);

        String noGroup = new JSONObject().put("msgType", "324").put("extra", "{}").toString();
        assertTrue(plugin.execute("sendMessage", new JSONArray().put(noGroup), new CallbackContext("c1", page)));
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("c1:true:"));
        assertEquals("N", new JSONObject(results.get(0).substring("c1:true:".length())).getString("success"));

        assertFalse(plugin.execute("shareToFriends", new JSONArray(), new CallbackContext("c2", page)));
        assertEquals(1, results.size());
    }

    @Test
    public void refusesAProductCardWithoutChatTypeInsteadOfCrashing() throws Exception {
        List<String> results = new ArrayList<>();
        CordovaWebView page = new CordovaWebView() {
            @Override public View getView() { return null; }
            @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
            @Override public void sendPluginResult(String callbackId, boolean ok, String message) {
                results.add(message);
            }
        };
        ImSendMsgPlugin plugin = new ImSendMsgPlugin();
        plugin.initialize(null, page);

        String noChatType = new JSONObject().put("msgType", "95").put("extra", "{}").put("groupId", "g1").toString();
        assertTrue(plugin.execute("sendMessage", new JSONArray().put(noChatType), new CallbackContext("c1", page)));
        assertEquals(1, results.size());
        assertEquals("N", new JSONObject(results.get(0)).getString("success"));
    }

    @Test
    public void consultingOpensTheServiceChatWithTheAnswersSkill() throws Exception {
        ImSignIn.as("gmpop001");
        StubHttpServer.get().route("/open/getimsessionid", call -> StubHttpServer.Reply.json(200, "{\"isSuccess\":\"Y\","
                + "\"data\":{\"imsession\":\"20011_20001_cs\",\"orgi\":\"shop-1\",\"showlabel\":1,\"skill\":\"tea\"}}"));
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        CordovaWebView page = new CordovaWebView() {
            @Override public View getView() { return null; }
            @Override public Context getContext() { return shop; }
            @Override public void sendPluginResult(String callbackId, boolean ok, String message) { }
        };
        ImSendMsgPlugin plugin = new ImSendMsgPlugin();
        plugin.initialize(null, page);

        String consult = new JSONObject().put("orgi", "shop-1").put("entry", "home").toString();
        assertTrue(plugin.execute("consultCustomerService", new JSONArray().put(consult), new CallbackContext("c1", page)));
        Intent[] chat = new Intent[1];
        PopTestSupport.waitFor(() -> (chat[0] = shadowOf(shop).getNextStartedActivity()) != null);
        assertEquals("20011_20001_cs", chat[0].getStringExtra("groupId"));
        assertEquals("tea", chat[0].getStringExtra("skill"));
    }
}
