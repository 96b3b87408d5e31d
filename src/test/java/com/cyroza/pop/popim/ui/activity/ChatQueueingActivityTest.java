package com.cyroza.pop.popim.ui.activity;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;

import android.content.Intent;
import android.net.Uri;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.pop.PopTestSupport;
import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ChatQueueingActivityTest {

    @Test
    public void theQueueListsTheWaitingBuyersWithTheirCount() {
        PopTestSupport.login("gmpop001");
        // Fresco as the app brings it up at start (requests/start.md: PopComApp's GImageLoader.init line).
        SoLoader.setInTestMode();
        GImageLoader.init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatQueueingActivity.class)
                .setData(Uri.parse("popim://queueing?msgType=1"));
        ChatQueueingActivity queue = Robolectric.buildActivity(ChatQueueingActivity.class, intent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(queue.getWindow().getDecorView());
            return texts(queue).contains("排队中(2)") && texts(queue).contains("买家小林") && texts(queue).contains("买家阿杰");
        });
    }

    @Test
    public void aLinkWithoutTheListTypeOpensTheMessageList() {
        PopTestSupport.login("gmpop001");
        SoLoader.setInTestMode();
        GImageLoader.init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatQueueingActivity.class)
                .setData(Uri.parse("popim://queueing"));
        ChatQueueingActivity page = Robolectric.buildActivity(ChatQueueingActivity.class, intent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(page.getWindow().getDecorView());
            return texts(page).contains("买家大壮");
        });
    }
}
