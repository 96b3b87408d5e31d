package com.cyroza.im.chat.chat.ui;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;

import com.cyroza.im.ImTestSession;
import com.cyroza.mediaPicker.ui.PhotoPickerActivity;
import com.cyroza.mim.R;
import com.tab.imlibrary.IMSDKManager;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture from the picker as the first message of a chat that has no conversation yet. */
@RunWith(RobolectricTestRunner.class)
public class FreshChatPictureTest {

    private ImTestSession im;

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void aPictureAsTheFirstMessageReachesThePeer() throws Exception {
        // the chat with the friend 20003, new on the phone and the server (ImTestSession resets the server's chats)
        im = ImTestSession.start(20003, "imtk-20003-c3");
        assertNull(IMSDKManager.getInstance().getConversation(im.chat));
        ChatActivity chat = im.openChat(1, im.chat);
        View window = chat.getWindow().getDecorView();
        waitFor(() -> shows(chat, "Blue Sky Store"));

        File file = new File(chat.getFilesDir(), "first.png");
        java.nio.file.Files.write(file.toPath(), ChatActivityTest.png(64));
        ChatActivityTest.MediaProvider.picture = file.getAbsolutePath();
        Robolectric.setupContentProvider(ChatActivityTest.MediaProvider.class, MediaStore.AUTHORITY);

        // "+", 图片: the phone's pictures; one is picked and sent
        chat.findViewById(R.id.btn_multimedia).performClick();
        layout(window);
        ((View) ChatActivityTest.textView(window, "图片").getParent()).performClick();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView photos = picker.findViewById(R.id.rv_photos);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 0);
        layout(photos);
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.v_selected).performClick();
        picker.findViewById(R.id.tv_right).performClick();

        assertEquals(3, im.peerReceives().getMsgType());
    }
}
