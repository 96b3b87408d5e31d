package com.cyroza.im.chat.video.chat;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.GIM;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.pop.popcomlib.utils.SPUtils;
import com.cyroza.stub.im.ImServer;
import com.meixin.sessionsdk.SessionAVMgr;
import com.meixin.sessionsdk.SessionAVMgrHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;

/** An incoming 1:1 video call is answered, talks, and its hang-up leaves the duration in the chat. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatActivityTest {

    @Test
    public void anAnsweredVideoCallTalksAndHangingUpRecordsItsDuration() {
        // what the application does at start (GImageLoader.init brings Fresco up), then the login's IM login
        GImageLoader.init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        ImServer.start();
        PopTestSupport.login("gmpop001");
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        GIM.getInstance().login(new IMUserInfo(sp.getImToken(), sp.getImId(), sp.getUserId(), sp.getToken()));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        String channel = "20002_20001";
        // the caller's device is in the session channel already, as it joins when it rings
        SessionAVMgr caller = new SessionAVMgr();
        caller.init(new Peer(), app, "", "", false);
        caller.joinChannel("", true, channel, 20002);

        // the intent MessageHandler builds for an incoming video call (avstatus 1)
        Intent intent = new Intent(app, VideoChatActivity.class).putExtra("action", 4).putExtra("channelId", channel);
        VideoChatActivity activity = Robolectric.buildActivity(VideoChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity, "邀请你视频聊天"));

        activity.findViewById(R.id.receiveAnswerPhoneTv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, VideoChatActivity.STATUS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hangUpTv).getVisibility());
        assertEquals("00:03", ((android.widget.TextView) activity.findViewById(R.id.videoChatTimer)).getText().toString());

        activity.findViewById(R.id.hangUpTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(-1, VideoChatActivity.STATUS);
        List<XMessage> record = DataBaseDao.get().listMessageByKeyWord(channel, (byte) 1, "通话时长");
        assertEquals(1, record.size());
        assertTrue(record.get(0).getMsgBody(), record.get(0).getMsgBody().contains("通话时长 00:03"));
    }

    private static class Peer implements SessionAVMgrHandler {
        @Override
        public void onJoinChannelSuccess(String channelId, long uid) {
        }

        @Override
        public void onPeerJoined(long uid) {
        }

        @Override
        public void onPeerLeft(long uid) {
        }

        @Override
        public void onLeaveChannel(SessionStat stat) {
        }
    }
}
