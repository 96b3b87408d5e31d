package com.cyroza.im.chat.chat.ui;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.cyroza.pop.TestPopComApp;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Kinds the app's own keyboard does not send but a peer on another app does (short video, file,
 * share card, red envelope): each shows in the open chat and a tap does what the row's code does.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReceivedKindsTest {

    /** A 1:1 chat of the two users no other test uses (the stand-in server keeps each chat for the whole run). */
    private static final String CHAT = "20002_20001";

    private ImTestSession im;

    /** FileProvider keeps its roots in a static cache; each test has its own app directories. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    /** Logs in, and opens the chat as a conversation row does (ChatActivityTest's way). */
    private ChatActivity open() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ChatActivity chat = im.openChat(1, CHAT);
        waitFor(() -> true);
        return chat;
    }

    private static ProtoIM.ImMsg.Builder message(String id, int type, String body) {
        return ProtoIM.ImMsg.newBuilder().setGroupId(CHAT).setMsgId(id).setMsgType(type).setMsgBody(body);
    }

    /** Waits until the chat shows a view of the given id, and returns it. */
    /** Netty's event loop threads (the IM connection's and each open file connection's). */
    private static long eventLoops() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("nioEventLoopGroup")).count();
    }

    private static <T extends View> T row(ChatActivity chat, int id) {
        waitFor(() -> {
            layout(chat.getWindow().getDecorView());
            View v = chat.findViewById(id);
            return v != null && v.isShown();
        });
        return chat.findViewById(id);
    }

    @Test
    public void aShortVideoShowsItsLengthDownloadsOnATapAndOpensInThePlayer() throws Exception {
        ChatActivity chat = open();
        // the peer's phone uploads the video to the IM file server, then sends the message it names
        byte[] video = "mp4 frames of the tea garden".getBytes("UTF-8");
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("cyroza.server") + "/im-upload/VedioUploadServlet.do")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "garden.mp4",
                        RequestBody.create(MediaType.parse("video/mp4"), video)).build()).build()).execute().body().string();
        String name = com.google.gson.JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("data").get("vedioName").getAsString();
        im.peerSends(message("k-video", 4, "[小视频]").setAttach(ProtoIM.Attach.newBuilder().setAttachId("k-video")
                .setAttachType(4).setAttachName("k-video.mp4").setAttachUrl(name.replace("_img.jpg", "_vedio.mp4"))
                .setAttachSize(video.length).setAttachPlayTime(7)));

        assertEquals("00:07", ((TextView) row(chat, R.id.tv_duration)).getText().toString());
        // a tap fetches the video; a tap on the downloaded one hands it to the player through the app's file provider
        chat.findViewById(R.id.video_layout).performClick();
        waitFor(() -> chat.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.video_layout).performClick();
        Intent player = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/mp4", player.getType());
        assertEquals(chat.getPackageName() + ".im.fileprovider", player.getData().getAuthority());
        assertTrue((player.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream played = chat.getContentResolver().openInputStream(player.getData())) {
            assertArrayEquals(video, played.readAllBytes());
        }
    }

    @Test
    public void aFileShowsNameAndSizeDownloadsOverTheLargeFileChannelAndOpensItsPreview() throws Exception {
        ChatActivity chat = open();
        // the peer's phone puts the file on the large-file server under its MD5, then sends the message naming it
        // (as IMFileSender.prepareMessage builds it: no attachUrl)
        byte[] file = new byte[3072];
        java.util.Arrays.fill(file, (byte) 'x');
        String md5 = new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(file)).toString(16);
        im.peerUploadsFile(md5, "price-list.pdf", file);
        im.peerSends(message("k-file", 6, "[文件]").setAttach(ProtoIM.Attach.newBuilder().setAttachId(md5)
                .setAttachType(6).setAttachName("price-list.pdf").setAttachSize(file.length)));

        TextView name = row(chat, R.id.tv_file_name);
        assertEquals("price-list.pdf", name.getText().toString());
        assertEquals("未下载", ((TextView) chat.findViewById(R.id.tv_file_status)).getText().toString());
        assertTrue(shows(chat, "3K"));

        // a tap downloads it, and the file connection's receive loop and event loop end when it closes;
        // a tap on the downloaded one opens its preview, which has it
        int receivers = TestPopComApp.fileReceivers();
        long eventLoops = eventLoops();
        chat.findViewById(R.id.file_container).performClick();
        waitFor(() -> "已下载".equals(((TextView) chat.findViewById(R.id.tv_file_status)).getText().toString()));
        waitFor(() -> TestPopComApp.fileReceivers() <= receivers && eventLoops() <= eventLoops);
        chat.findViewById(R.id.file_container).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        FilePreviewActivity page = Robolectric.buildActivity(FilePreviewActivity.class, preview).setup().get();
        assertEquals("price-list.pdf", ((TextView) page.findViewById(R.id.tv_file_name)).getText().toString());
        assertTrue(page.findViewById(R.id.btn_open_file).isEnabled());
    }

    @Test
    public void aShareCardShowsAndOpensItsLink() throws Exception {
        ChatActivity chat = open();
        im.peerSends(message("k-share", 96, "[分享]").setExtra("{\"title\":\"Spring tea fair\",\"shareContent\":"
                + "\"Ten shops, one garden\",\"originShareUrl\":\"https://m.shop.example/fair.html\"}"));

        assertEquals("Spring tea fair", ((TextView) row(chat, R.id.tv_title)).getText().toString());
        assertTrue(shows(chat, "Ten shops, one garden"));
        chat.findViewById(R.id.share_card).performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("https://m.shop.example/fair.html"));
    }

    @Test
    public void aRedEnvelopeAndItsClaimNoticeShow() throws Exception {
        ChatActivity chat = open();
        // the envelope and the notice travel in their own message fields (RedEnvelopeMsgHelper, Transformer)
        im.peerSends(message("k-envelope", 7, "[红包]")
                .setRedEnvelopesMsg("{\"redEnvelopesId\":\"rp-1\",\"redEnvelopeType\":1,\"title\":\"Happy tea year\"}"));
        assertEquals("Happy tea year", ((TextView) row(chat, R.id.tv_envelope_message)).getText().toString());

        im.peerSends(message("k-claimed", 8, "[红包]").setRedEnvelNoticeMsg("{\"redEnvelopesId\":\"rp-0\","
                + "\"extra\":\"{\\\"consumUserId\\\":20002,\\\"provideUserId\\\":20001,\\\"consumNickName\\\":\\\"Mei\\\"}\"}"));
        // the peer claimed the user's envelope
        assertEquals("Green Tea Staff领取了你的红包", ((TextView) row(chat, R.id.tv_notify)).getText().toString());
    }
}
