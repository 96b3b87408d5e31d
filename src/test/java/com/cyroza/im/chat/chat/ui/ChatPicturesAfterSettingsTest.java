package com.cyroza.im.chat.chat.ui;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.utils.ChatWatchImageUtilsTest;
import com.cyroza.mim.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The chat's pictures still show when the user comes back from the chat's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatPicturesAfterSettingsTest {

    private ImTestSession im;
    private ActivityController<ChatActivity> chat;

    @After
    public void logOut() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void theShownPicturesStillShowBackFromTheSettings() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBridge.startGroupChat(from, 1, im.chat);
        chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // the peer's picture, uploaded by the peer's phone, and the user's own
        im.peerSends(ChatWatchImageUtilsTest.picture("s-1", Color.GREEN));
        File file = new File(chat.get().getFilesDir(), "s-own.png");
        Files.write(file.toPath(), ChatActivityTest.png(40));
        chat.get().sendPics(false, Collections.singletonList(file.getAbsolutePath()), false);
        im.peerReceives();
        View window = chat.get().getWindow().getDecorView();
        waitFor(() -> {
            layout(window);
            List<ImageView> shown = pictures(window);
            return shown.size() == 2 && shown.get(0).getDrawable() != null && shown.get(1).getDrawable() != null;
        });

        // the settings open over the chat, and the back key returns to it
        chat.get().findViewById(R.id.ib_chat_setting).performClick();
        chat.pause();
        ActivityController<UserChatSettingActivity> settings = Robolectric.buildActivity(UserChatSettingActivity.class,
                shadowOf(chat.get()).getNextStartedActivity()).setup();
        chat.stop();
        settings.get().onBackPressed();
        settings.pause();
        chat.restart().start().resume();
        settings.stop().destroy();

        // the chat's first frame back shows both pictures
        layout(window);
        List<ImageView> shown = pictures(window);
        assertEquals(2, shown.size());
        assertNotNull(shown.get(0).getDrawable());
        assertNotNull(shown.get(1).getDrawable());
    }

    private static List<ImageView> pictures(View view) {
        List<ImageView> out = new ArrayList<>();
        if (view.getId() == R.id.iv_picture) {
            out.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(pictures(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
