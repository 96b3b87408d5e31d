package com.cyroza.im.chat.searchconversation.activtiy;

import static com.cyroza.pop.PopTestSupport.clickItem;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.chat.chat.helper.TextMsgHelper;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Searching one conversation from its chat settings. */
@RunWith(RobolectricTestRunner.class)
public class SearchConversationMainActivityTest {

    private static final String CHAT = "20001_20005";
    private ImTestSession im;

    @Test
    public void aTextIsFoundAndOpensTheChatAtItAnEmptyTextShowsTheMenu() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        // a chat no other test uses (the stand-in server keeps each chat's messages for the whole run)
        XMessage parcel = TextMsgHelper.createDefaultTextMessage("the parcel left Hangzhou", CHAT, 1);
        IMManager.getInstance().sendOwnMessage(parcel);
        IMManager.getInstance().sendOwnMessage(TextMsgHelper.createDefaultTextMessage("see you", CHAT, 1));
        waitFor(() -> DataBaseDao.get().listMessageByKeyWord(CHAT, (byte) 1, "see you").size() == 1);

        // as the chat settings' "search chat history" opens it
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SearchConversationMainActivity.start(settings, CHAT, 1);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SearchConversationMainActivity activity =
                Robolectric.buildActivity(SearchConversationMainActivity.class, intent).setup().get();
        waitFor(() -> true);
        EditText input = activity.findViewById(R.id.et_search);

        input.setText("parcel");
        waitFor(() -> shows(activity, "the parcel left Hangzhou"));
        // the row's sender is looked up on the server: its answer (stored, then bound) lands in this test
        waitFor(() -> UserInfoHelper.getInstance().queryUserRealm(20001) != null);
        assertTrue(!shows(activity, "see you"));
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        clickItem(results, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(CHAT, chat.getStringExtra("groupId"));
        assertEquals(parcel.getMsgId(), chat.getStringExtra("msgId"));

        // an emptied text leaves the results for the image/file menu
        input.setText("");
        waitFor(() -> true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_function_menu).getVisibility());
        assertTrue(!shows(activity, "the parcel left Hangzhou"));
        activity.findViewById(R.id.tv_file).performClick();
        assertEquals(SearchFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A file sent from this phone and since gone from it: the chat's file search downloads it after its question, then opens it. */
    @Test
    public void aSentFileGoneFromThePhoneDownloadsFromTheFileSearchAndOpens() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tea-prices.pdf");
        Files.write(file.toPath(), new byte[2048]);
        // as the chat's file picker sends it
        IMSDKManager.getInstance().sendMoreFileMsg(CHAT, null, Collections.singletonList(file.getAbsolutePath()), "", 1);
        waitFor(() -> {
            List<XMessage> files = IMManager.getInstance().getMessagesByGroupIdAndTypes(CHAT, 0, 6);
            return !files.isEmpty() && files.get(0).getAttachStatus() == ProgressState.SUCCESS.ordinal();
        });
        file.delete();

        // as the chat search's 文件 entry opens it for the 1:1 chat
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        SearchFileActivity.start(search, CHAT, 0);
        SearchFileActivity activity = Robolectric.buildActivity(SearchFileActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        waitFor(() -> shows(activity, "tea-prices.pdf"));
        clickItem(results, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive).performClick();
        File downloaded = new File(ImageUtil.getDownloadDirPath(), "tea-prices.pdf");
        waitFor(() -> downloaded.length() == 2048);
        clickItem(results, 0);
        assertEquals(FilePreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void close() {
        if (im != null) {
            im.close();
        }
    }
}
