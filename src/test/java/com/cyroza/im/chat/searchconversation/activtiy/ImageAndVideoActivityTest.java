package com.cyroza.im.chat.searchconversation.activtiy;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.cyroza.stub.StubHttpServer;
import com.google.gson.JsonParser;
import com.tab.imlibrary.IMSDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import me.kareluo.intensify.image.IntensifyImageView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The pictures and videos of one conversation, from its in-chat search. */
@RunWith(RobolectricTestRunner.class)
public class ImageAndVideoActivityTest {

    private ImTestSession im;

    @After
    public void close() {
        if (im != null) {
            im.close();
        }
    }

    /** The peer's phone uploads a picture to the IM file server, as the app's upload does; its stored name. */
    private static String upload() throws Exception {
        // a real PNG file (Bitmap.compress writes none under the legacy graphics)
        BufferedImage picture = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "tea.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        String url = "http://127.0.0.1:" + StubHttpServer.get().port() + "/im-upload/ImageUploadServlet.do";
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("imgSmallName").getAsString();
        }
    }

    private void peerSendsPicture(String msgId, String name, int msgFuncTag) throws Exception {
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId(msgId).setMsgType(3).setMsgBody("[图片]").setMsgFuncTag(msgFuncTag)
                .setAttach(ProtoIM.Attach.newBuilder().setAttachId(msgId + "-a").setAttachType(3).setAttachUrl(name)
                        .setAttachName(msgId + ".png").setAttachWidth(120).setAttachHeight(120)));
    }

    @Test
    public void theChatsPicturesAreListedByMonthButNotABurnAfterReadingOneAndATapShowsIt() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        String name = upload();
        peerSendsPicture("pic-1", name, 0);
        peerSendsPicture("pic-burn", name, 1);
        waitFor(() -> IMSDKManager.getInstance().getMessageFromConversation(im.chat, "pic-burn") != null);

        // the chat settings open the in-chat search (a single chat: group chat type 0); its 图片及视频 entry
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SearchConversationMainActivity.start(settings, im.chat, 0);
        SearchConversationMainActivity search = Robolectric.buildActivity(SearchConversationMainActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        search.findViewById(R.id.tv_image_and_video).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        ImageAndVideoActivity pictures = Robolectric.buildActivity(ImageAndVideoActivity.class, intent).setup().get();

        RecyclerView months = pictures.findViewById(R.id.recycler_view);
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 1);
        layout(months);
        View month = months.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("本月", ((TextView) month.findViewById(R.id.tv_image_video_month)).getText().toString());
        RecyclerView grid = month.findViewById(R.id.rv_image_video_items);
        assertEquals(1, grid.getAdapter().getItemCount());

        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog viewer = ShadowDialog.getLatestDialog();
        ViewPager pager = viewer.findViewById(R.id.my_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // the picture fetched and shown before the viewer closes (a fetch the next test's start cancels fails late)
        waitFor(() -> {
            layout(viewer.getWindow().getDecorView());
            return pager.getChildCount() == 1;
        });
        IntensifyImageView big = pager.getChildAt(0).findViewById(R.id.image);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return big.getDrawable() != null;
        });
        viewer.dismiss();
    }
}
