package cn.cyroza.staff.im.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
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
}
