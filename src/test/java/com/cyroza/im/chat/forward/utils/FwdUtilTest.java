package com.cyroza.im.chat.forward.utils;

import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.cyroza.im.GIM;
import com.cyroza.im.IMService;
import com.cyroza.im.IMServiceProxy;
import com.cyroza.im.binder.IMBinder;
import com.cyroza.im.binder.IMBinderProxy;
import com.cyroza.im.chat.chat.helper.TextMsgHelper;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.stub.im.ImServer;
import com.tab.imlibrary.IMSDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Forwarding chosen messages (what the forward screen runs for the chat's
 * multi-select): a text goes to the other chat as it is and reaches the server; a
 * burn-after-read message goes as the "[阅后即焚]" tip, never with its content.
 */
@RunWith(RobolectricTestRunner.class)
public class FwdUtilTest {

    // chats no other test uses: the stand-in server numbers each chat's messages for the whole run
    private static final String FROM = "20001_20008";
    private static final String TO = "20001_20009";
    private static IMBinder imService;

    @Test
    public void aTextIsForwardedAsItIsAndABurnAfterReadMessageOnlyAsItsTip() {
        ImServer.start();
        bindImService();
        PopTestSupport.login("gmpop001");
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // the login SplashActivity runs for a stored session
        GIM.getInstance().login(new IMUserInfo(sp.getImToken(), sp.getImId(), sp.getUserId(), sp.getToken()));
        waitFor(() -> IMManager.getInstance().isServiceConnected());

        XMessage text = send(TextMsgHelper.createDefaultTextMessage("see you at 5", FROM, 1));
        XMessage burn = TextMsgHelper.createDefaultTextMessage("the code is 4711", FROM, 1);
        burn.setMsgFuncTag(1);
        send(burn);
        send(TextMsgHelper.createDefaultTextMessage("hi", TO, 1));

        FwdUtil.forwardMessage(text.getMsgId(), FROM, TO, 1);
        FwdUtil.forwardMessage(burn.getMsgId(), FROM, TO, 1);

        waitFor(() -> sent(TO, "see you at 5") && sent(TO, "[阅后即焚]"));
        assertEquals(0, DataBaseDao.get().listMessageByKeyWord(TO, (byte) 1, "4711").size());
    }

    @After
    public void logout() {
        IMSDKManager.getInstance().logout();
        waitFor(() -> !IMManager.getInstance().isServiceConnected());
    }

    /** The app's IM service bound as the system binds it (Robolectric binds none). */
    private static void bindImService() {
        Application app = RuntimeEnvironment.getApplication();
        if (imService == null) {
            Robolectric.setupService(IMService.class);
            imService = new IMBinder() {
                @Override
                public void killIMServiceProcess() {
                }
            };
            IMBinderProxy.getInstance().setBinder(imService);
        }
        ComponentName name = new ComponentName(app, IMService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, imService);
        IMServiceProxy.getInstance().onServiceConnected(name, imService);
    }

    private static XMessage send(XMessage message) {
        IMManager.getInstance().sendOwnMessage(message);
        waitFor(() -> sent(message.getGroupId(), message.getMsgBody()));
        return message;
    }

    /** One message with this text in the chat, acknowledged by the server (status 0). */
    private static boolean sent(String groupId, String body) {
        List<XMessage> found = DataBaseDao.get().listMessageByKeyWord(groupId, (byte) 1, body);
        return found.size() == 1 && found.get(0).getStatus() == 0;
    }
}
