package com.cyroza.im.chat.chat.ui;

import static com.cyroza.pop.PopTestSupport.field;
import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.im.business.collection.activity.ContentCollectionActivity;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.chat.utils.MVoiceRecorder;
import com.cyroza.im.chat.chat.viewmodel.ChatKeyBoardViewModel;
import com.cyroza.im.chat.function.listener.VoicePlayClickListener;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.chat.function.viewmodel.FileSelectorViewModel;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.im.utils.ContextUtils;
import com.cyroza.mediaPicker.ui.PhotoPickerActivity;
import com.cyroza.mim.R;
import com.cyroza.pop.ui.activity.BaseWapActivity;
import com.cyroza.pop.ui.activity.sendgoods.SendImGoodsActivity;
import com.cyroza.stub.im.FavoriteArea;
import com.tab.imlibrary.IMSDKManager;
import com.widget.ptr.view.PtrRecyclerView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The 1:1 chat, opened as a conversation row opens it (ChatBridge's scheme intent). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private ImTestSession im;
    private ActivityController<ChatActivity> screen;

    /** FileProvider keeps its roots in a static cache; each test has its own app directories. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Leaves the chat and logs out, as the user does. */
    @After
    public void logOut() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (im != null) {
            im.close();
        }
    }

    /** Logs in, and opens the chat with the peer as a conversation row's tap (ConversationListPresenter) does. */
    private ChatActivity open() throws Exception {
        // peer 20002 (ConversationListActivityTest counts on the 20001_20003 chat's last message)
        im = ImTestSession.start(20002, "imtk-20002-b2");
        return reopen();
    }

    private ChatActivity reopen() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBridge.startGroupChat(list, 1, im.chat);
        Intent intent = shadowOf(list).getNextStartedActivity();
        screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        waitFor(() -> true);
        return screen.get();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /** The shown text view whose text is exactly the given one. */
    static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds a view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** True when a progress bar under the view is shown (a sent message's row while the server has not answered). */
    private static boolean spinning(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (spinning(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Long-presses a message and picks an entry of its menu. */
    private static void menu(ChatActivity chat, String message, String entry) {
        textView(chat.getWindow().getDecorView(), message).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (entry.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items, i, i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no " + entry + " in the menu of " + message);
    }

    /** The phone's pictures as the media store lists them: the one the test wrote (the picker tests' too). */
    public static class MediaProvider extends android.content.ContentProvider {
        public static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            if (uri.toString().contains("images")) {
                cursor.addRow(new Object[]{1, picture, "10", "Camera"});
            }
            return cursor;
        }
    }

    @Test
    public void aPictureFromThePickerIsUploadedAndReachesThePeer() throws Exception {
        ChatActivity chat = open();
        // the chat has its conversation (as when opened from the conversation list)
        im.peerSends("p-1", "a photo please");
        waitFor(() -> shows(chat, "a photo please"));
        File file = new File(chat.getFilesDir(), "tea.png");
        java.nio.file.Files.write(file.toPath(), png(120));
        MediaProvider.picture = file.getAbsolutePath();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        // "+", then 图片: the phone's pictures; one is picked and sent
        chat.findViewById(R.id.btn_multimedia).performClick();
        layout(chat.getWindow().getDecorView());
        ((View) textView(chat.getWindow().getDecorView(), "图片").getParent()).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        RecyclerView photos = picker.findViewById(R.id.rv_photos);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 0);
        layout(photos);
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.v_selected).performClick();
        picker.findViewById(R.id.tv_right).performClick();

        // the peer gets a picture message whose file the file server serves
        ProtoIM.ImMsg got = im.peerReceives();
        assertEquals(3, got.getMsgType());
        XMessage sent = IMSDKManager.getInstance().getMessageFromConversation(im.chat, got.getMsgId());
        String url = IMSDKManager.getInstance().getServerImagePath(sent, 1);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] picture = r.body().bytes();
            assertEquals(120, android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
        }
        waitFor(() -> {
            layout(chat.getWindow().getDecorView());
            View row = chat.findViewById(R.id.iv_picture);
            return row != null && row.isShown();
        });

        // a tap on it opens the picture browser
        chat.findViewById(R.id.rl_picture).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.my_pager))
                .getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** A file sent from this phone and since gone from it: after the row's question it downloads, and a tap opens it. */
    @Test
    public void aSentFileGoneFromThePhoneDownloadsAndOpensItsPreview() throws Exception {
        ChatActivity chat = open();
        im.peerSends("f-1", "the price list please");
        waitFor(() -> shows(chat, "the price list please"));
        File file = new File(chat.getFilesDir(), "price-list.pdf");
        java.nio.file.Files.write(file.toPath(), new byte[3072]);
        // picked in the file picker, which hands it to the open chat
        FileSelectorViewModel.sendFiles(chat, new java.util.ArrayList<>(java.util.Collections.singletonList(file.getAbsolutePath())));
        assertEquals(6, im.peerReceives().getMsgType());
        waitFor(() -> shows(chat, "已发送"));
        file.delete();

        chat.findViewById(R.id.file_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive).performClick();
        assertFalse(shows(chat, "已发送"));
        waitFor(() -> shows(chat, "已发送"));
        chat.findViewById(R.id.file_container).performClick();
        assertEquals(FilePreviewActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsUploadedAndReachesThePeer() throws Exception {
        ChatActivity chat = open();
        im.peerSends("k-1", "show me the shelf");
        waitFor(() -> shows(chat, "show me the shelf"));
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

        // "+", then 拍照: the camera is started, told where to write its picture; it writes there and returns
        View window = chat.getWindow().getDecorView();
        chat.findViewById(R.id.btn_multimedia).performClick();
        layout(window);
        ((View) textView(window, "拍照").getParent()).performClick();
        waitFor(() -> true);
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = chat.getContentResolver().openOutputStream(output)) {
            out.write(png(90));
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

        // the peer gets a picture message whose file the file server serves; the row shows it
        ProtoIM.ImMsg got = im.peerReceives();
        assertEquals(3, got.getMsgType());
        String url = IMSDKManager.getInstance().getServerImagePath(
                IMSDKManager.getInstance().getMessageFromConversation(im.chat, got.getMsgId()), 1);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] picture = r.body().bytes();
            assertEquals(90, android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
        }
        ((PtrRecyclerView) chat.findViewById(R.id.ptr_recycler_view)).getRecyclerView()
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor(() -> {
            layout(window);
            View row = chat.findViewById(R.id.iv_picture);
            return row != null && row.isShown();
        });
    }

    /** The camera left with back took no photo, so no picture is sent. */
    @Test
    public void aCameraLeftWithoutAPhotoSendsNoPicture() throws Exception {
        ChatActivity chat = open();
        im.peerSends("k-2", "show me the shelf");
        waitFor(() -> shows(chat, "show me the shelf"));
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

        View window = chat.getWindow().getDecorView();
        chat.findViewById(R.id.btn_multimedia).performClick();
        layout(window);
        ((View) textView(window, "拍照").getParent()).performClick();
        waitFor(() -> true);
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(chat).receiveResult(camera, Activity.RESULT_CANCELED, null);

        // the next message the peer gets is the text sent after it, and the chat shows no picture
        send(chat, "never mind");
        ProtoIM.ImMsg got = im.peerReceives();
        assertEquals("never mind", got.getMsgBody());
        waitFor(() -> {
            layout(window);
            return shows(chat, "never mind");
        });
        View picture = chat.findViewById(R.id.iv_picture);
        assertTrue(picture == null || !picture.isShown());
    }

    @Test
    public void aPictureEditedFromItsBigViewIsForwardedToThePeer() throws Exception {
        ChatActivity chat = open();
        im.peerSends("e-1", "mark the price on it");
        waitFor(() -> shows(chat, "mark the price on it"));
        // the user's picture in the chat (as the picker hands it to the chat)
        File file = new File(chat.getFilesDir(), "label.png");
        java.nio.file.Files.write(file.toPath(), png(60));
        chat.sendPics(false, java.util.Collections.singletonList(file.getAbsolutePath()), false);
        im.peerReceives();
        View window = chat.getWindow().getDecorView();
        waitFor(() -> {
            layout(window);
            View row = chat.findViewById(R.id.iv_picture);
            return row != null && row.isShown();
        });

        // its big view, held: 编辑图片 opens the editor on it; the editor's done hands the edited file back
        chat.findViewById(R.id.rl_picture).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        long down = android.os.SystemClock.uptimeMillis();
        ShadowDialog.getLatestDialog().findViewById(R.id.image)
                .dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_editimage).performClick();
        Intent edit = shadowOf(chat).getNextStartedActivity();
        com.cyroza.imageedit.IMGEditActivity editor =
                Robolectric.buildActivity(com.cyroza.imageedit.IMGEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.tv_img_edit_done).performClick();
        shadowOf(chat).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // 转发, to this chat among the recent ones: the peer gets the edited picture
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("转发", choices.getAdapter().getItem(0).toString());
        choices.performItemClick(choices, 0, 0);
        com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity forward = Robolectric.buildActivity(
                com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ListView recent = forward.findViewById(R.id.xlv_frag_user);
        layout(recent);
        for (int i = 1; i < recent.getCount(); i++) {
            if (im.chat.equals(((com.cyroza.im.chat.forward.bean.LatelyContactBean) recent.getItemAtPosition(i)).getGroupId())) {
                recent.performItemClick(recent.getChildAt(i), i, i);
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive).performClick();
        ProtoIM.ImMsg got = im.peerReceives();
        assertEquals(3, got.getMsgType());
        String url = IMSDKManager.getInstance().getServerImagePath(
                IMSDKManager.getInstance().getMessageFromConversation(im.chat, got.getMsgId()), 1);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] picture = r.body().bytes();
            assertEquals(60, android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
        }
        assertTrue(IMSDKManager.getInstance().getMessageFromConversation(im.chat, got.getMsgId())
                .getOriginalPath().contains("_myedit_"));
    }

    @Test
    public void aVoiceHeldAndReleasedIsUploadedAndReachesThePeer() throws Exception {
        ChatActivity chat = open();
        im.peerSends("v-1", "call me?");
        waitFor(() -> shows(chat, "call me?"));

        // voice mode; the hold-to-talk button is pressed, the microphone fills the recording, released after a second
        chat.findViewById(R.id.btn_voice_or_text).performClick();
        View talk = chat.findViewById(R.id.btn_voice);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MVoiceRecorder recorder = field(chat.getViewModelManager().getViewModel(ChatKeyBoardViewModel.class), "oVoiceRecorder");
        byte[] amr = "#!AMR\n voice frames".getBytes("UTF-8");
        java.nio.file.Files.write(new File(recorder.getFilePath()).toPath(), amr);
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));

        // the peer gets a voice message whose recording the file server serves; the row shows its length
        ProtoIM.ImMsg got = im.peerReceives();
        assertEquals(2, got.getMsgType());
        XMessage sent = IMSDKManager.getInstance().getMessageFromConversation(im.chat, got.getMsgId());
        String url = IMSDKManager.getInstance().getServerImagePath(sent, 3);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(new String(amr, "UTF-8"), r.body().string());
        }
        waitFor(() -> shows(chat, "1\""));
    }

    /** A finger on the voice that is playing stops it, and does not start it again. */
    @Test
    public void aTapOnThePlayingVoiceStopsIt() throws Exception {
        ChatActivity chat = open();
        chat.findViewById(R.id.btn_voice_or_text).performClick();
        View talk = chat.findViewById(R.id.btn_voice);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MVoiceRecorder recorder = field(chat.getViewModelManager().getViewModel(ChatKeyBoardViewModel.class), "oVoiceRecorder");
        java.nio.file.Files.write(new File(recorder.getFilePath()).toPath(), "#!AMR\n voice frames".getBytes("UTF-8"));
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        XMessage sent = IMSDKManager.getInstance().getMessageFromConversation(im.chat, im.peerReceives().getMsgId());
        // the phone's player takes the recording as a minute of sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(IMSDKManager.getInstance().getLocalVoicePath(sent)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        waitFor(() -> shows(chat, "1\""));

        View bubble = row(textView(chat.getWindow().getDecorView(), "1\"")).findViewById(R.id.voice_bubble);
        bubble.performClick();
        assertTrue(VoicePlayClickListener.isPlaying);
        bubble.performClick();
        assertFalse(VoicePlayClickListener.isPlaying);
    }

    @Test
    public void aMergedRecordOpensItsMessagesAndItsPictureBig() throws Exception {
        ChatActivity chat = open();
        // the peer's picture, uploaded by the peer's phone
        okhttp3.RequestBody file = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png(80));
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("cyroza.server") + "/im-upload/ImageUploadServlet.do")
                .post(new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                        .addFormDataPart("file", "shelf.png", file).build()).build()).execute().body().string();
        String name = com.google.gson.JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("data").get("imgSmallName").getAsString();
        im.peerSends("r-1", "the new shelf");
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId("r-2").setMsgType(3).setMsgBody("[图片]")
                .setAttach(ProtoIM.Attach.newBuilder().setAttachId("r-2").setAttachUrl(name).setAttachWidth(80).setAttachHeight(80)));
        // the two forwarded as one record
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId("r-3").setMsgType(9).setMsgBody("[聊天记录]")
                .setExtra("{\"title\":\"Shelf chat\",\"content\":\"the new shelf\",\"fromGroupId\":\"" + im.chat
                        + "\",\"msgIds\":[\"r-1\",\"r-2\"],\"showNameList\":{\"20002\":\"Green Tea Staff\"}}"));
        waitFor(() -> shows(chat, "Shelf chat"));

        // a tap on the record opens its messages
        pick(chat, "Shelf chat");
        ChatRecordActivity record = Robolectric.buildActivity(ChatRecordActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(record, "the new shelf") && shows(record, "Green Tea Staff"));

        // its picture opens big, from the file server
        RecyclerView list = record.findViewById(R.id.chatRecordRecycleView);
        layout(list);
        list.findViewById(R.id.iv_record_image).performClick();
        Intent big = shadowOf(record).getNextStartedActivity();
        assertEquals(BigImageViewActivity.class.getName(), big.getComponent().getClassName());
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(big.getStringExtra(BigImageViewActivity.EXTRA_IMAGE)).build()).execute()) {
            assertEquals(png(80).length, r.body().bytes().length);
        }
        Robolectric.buildActivity(BigImageViewActivity.class, big).setup().pause().stop().destroy();
    }

    /** A video in a merged record, fetched on a tap, plays in the phone's player through the app's file provider. */
    @Test
    public void aVideoInAMergedRecordOpensInThePlayer() throws Exception {
        ChatActivity chat = open();
        byte[] video = "mp4 frames of the shelf".getBytes("UTF-8");
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("cyroza.server") + "/im-upload/VedioUploadServlet.do")
                .post(new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("file", "shelf.mp4",
                        okhttp3.RequestBody.create(okhttp3.MediaType.parse("video/mp4"), video)).build()).build()).execute().body().string();
        String name = com.google.gson.JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("data").get("vedioName").getAsString();
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId("rv-1").setMsgType(4).setMsgBody("[小视频]")
                .setAttach(ProtoIM.Attach.newBuilder().setAttachId("rv-1").setAttachType(4).setAttachName("rv-1.mp4")
                        .setAttachUrl(name.replace("_img.jpg", "_vedio.mp4")).setAttachSize(video.length).setAttachPlayTime(7)));
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId("rv-2").setMsgType(9).setMsgBody("[聊天记录]")
                .setExtra("{\"title\":\"Shelf video\",\"content\":\"[小视频]\",\"fromGroupId\":\"" + im.chat
                        + "\",\"msgIds\":[\"rv-1\"],\"showNameList\":{\"20002\":\"Green Tea Staff\"}}"));
        waitFor(() -> shows(chat, "Shelf video"));
        pick(chat, "Shelf video");
        ChatRecordActivity record = Robolectric.buildActivity(ChatRecordActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView list = record.findViewById(R.id.chatRecordRecycleView);
        waitFor(() -> {
            layout(list);
            return list.findViewById(R.id.progress_text) != null;
        });

        // a tap fetches the video and hands it to the player
        list.findContainingItemView(list.findViewById(R.id.progress_text)).performClick();
        waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);
        Intent player = shadowOf(record).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(record.getPackageName() + ".im.fileprovider", player.getData().getAuthority());
        assertTrue((player.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (java.io.InputStream played = record.getContentResolver().openInputStream(player.getData())) {
            org.junit.Assert.assertArrayEquals(video, played.readAllBytes());
        }
    }

    static byte[] png(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void aPullAtTheTopLoadsTheOlderPage() throws Exception {
        // 25 texts read in the open chat
        ChatActivity first = open();
        for (int i = 1; i <= 25; i++) {
            im.peerSends("h-" + i, String.format("stock line %02d", i));
        }
        waitFor(() -> {
            layout(first.getWindow().getDecorView());
            return shows(first, "stock line 25");
        });
        screen.pause().stop().destroy();

        // opened again, the chat shows the newest page (20)
        ChatActivity chat = reopen();
        View top = chat.getWindow().getDecorView();
        waitFor(() -> {
            layout(top);
            return shows(chat, "stock line 25");
        });
        assertFalse(shows(chat, "stock line 01"));

        // pulled down at the top: the older page comes in above
        ((PtrRecyclerView) chat.findViewById(R.id.ptr_recycler_view)).autoRefresh(true);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            layout(top);
            return shows(chat, "stock line 01");
        });
    }

    @Test
    public void theImRouteOpensTheChatWithAUserOfTheSameType() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // the rule IMModule registers when IM starts; a user of the user's own type is chatted with directly
        assertTrue(com.mx.router.Router.getDefault().newRoute().from(from).uri("chat/imChatActivityOpen")
                .appendParameter("userId", 20002L).appendParameter("userType",
                        com.cyroza.common.user.CurrentUserApi.getUserType()).buildAndRoute());
        Intent routed = shadowOf(from).getNextStartedActivity();
        ChatBridge.startGroupChat(from, 1, im.chat);
        assertEquals(shadowOf(from).getNextStartedActivity().toUri(0), routed.toUri(0));
    }

    @Test
    public void aTextGoesToThePeerABlankOneIsRefusedAndTheAnswerShows() throws Exception {
        ChatActivity chat = open();
        EditText input = chat.findViewById(R.id.et_chat);

        // blank text: the toast, and nothing sent (the next message the peer gets is the text below)
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("不能发送空白消息"));
        input.setText("hello B");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("hello B", im.peerReceives().getMsgBody());
        assertEquals("", input.getText().toString());
        waitFor(() -> shows(chat, "hello B"));

        // the peer's answer shows in the open chat
        im.peerSends("b-1", "hello A");
        waitFor(() -> shows(chat, "hello A"));
    }

    @Test
    public void aSentTextIsRevokedAndReEditedAReceivedOneDeleted() throws Exception {
        ChatActivity chat = open();
        send(chat, "see you at 5");
        im.peerReceives();
        // the peer can have it before the app has the server's answer: its row's spinner goes with that answer
        waitFor(() -> {
            layout(chat.getWindow().getDecorView());
            TextView sent = textView(chat.getWindow().getDecorView(), "see you at 5");
            return sent != null && !spinning(row(sent));
        });

        // 撤回: the row becomes the notice, whose 再编辑 puts the text back into the input
        menu(chat, "see you at 5", "撤回");
        waitFor(() -> textView(chat.getWindow().getDecorView(), "你撤回了一条消息 再编辑") != null);
        assertFalse(shows(chat, "see you at 5"));
        TextView notice = textView(chat.getWindow().getDecorView(), "你撤回了一条消息 再编辑");
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
        waitFor(() -> "see you at 5".equals(((EditText) chat.findViewById(R.id.et_chat)).getText().toString()));

        // 删除 of a received text: the row goes, and the message with it
        im.peerSends("c-del", "wrong number");
        waitFor(() -> shows(chat, "wrong number"));
        menu(chat, "wrong number", "删除");
        waitFor(() -> !shows(chat, "wrong number"));
        assertTrue(IMSDKManager.getInstance().getMessageFromConversation(im.chat, "c-del").isDelete());
    }

    @Test
    public void aTextLeftInTheInputComesBackAsTheDraft() throws Exception {
        ChatActivity chat = open();
        ((EditText) chat.findViewById(R.id.et_chat)).setText("two boxes?");
        screen.pause().stop().destroy();
        ChatActivity again = reopen();
        assertEquals("two boxes?", ((EditText) again.findViewById(R.id.et_chat)).getText().toString());
        // sent, the draft is gone: the next visit starts empty
        again.findViewById(R.id.btn_send).performClick();
        im.peerReceives();
        screen.pause().stop().destroy();
        assertEquals("", ((EditText) reopen().findViewById(R.id.et_chat)).getText().toString());
    }

    @Test
    public void theChatSettingsMuteTheChatAndClearItsHistory() throws Exception {
        ChatActivity chat = open();
        send(chat, "old news");
        im.peerReceives();
        waitFor(() -> shows(chat, "old news"));

        // the title bar's settings button opens the chat's settings, which name the peer; the button answers once the
        // peer's profile has loaded (it is fetched when not stored yet), as its name in the title shows
        waitFor(() -> ((TextView) chat.findViewById(R.id.tv_chatter_name)).getText().toString().equals("Green Tea Staff"));
        chat.findViewById(R.id.ib_chat_setting).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        UserChatSettingActivity settings = Robolectric.buildActivity(UserChatSettingActivity.class, intent).setup().get();
        waitFor(() -> shows(settings, "Green Tea Staff"));

        // 消息免打扰: the conversation is muted
        settings.findViewById(R.id.btn_toggle_msg_set).performClick();
        waitFor(() -> IMSDKManager.getInstance().getConversation(im.chat).getIsShield() == 1);

        // 清空聊天记录, confirmed: the open chat drops its messages
        settings.findViewById(R.id.rl_clear_history).performClick();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("清空消息成功"));
        waitFor(() -> !shows(chat, "old news"));

        // 聊天背景 opens the background choice for this chat; a background chosen there closes the settings
        settings.findViewById(R.id.rl_setting_current_background).performClick();
        Intent background = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(im.chat, background.getStringExtra("groupId"));
        assertEquals(com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity.SETTING_CURRENT_BACKGROUND,
                background.getIntExtra("im_business_group_modify_type", 0));
        shadowOf(settings).receiveResult(background, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
    }

    /** Taps the bubble of a message (its row's content); in the multi-select mode that picks it. */
    private static void pick(ChatActivity chat, String message) {
        View v = textView(chat.getWindow().getDecorView(), message);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        waitFor(() -> true);
    }

    @Test
    public void messagesPickedInTheMultiSelectModeAreCollectedAndDeleted() throws Exception {
        ChatActivity chat = open();
        send(chat, "first");
        im.peerReceives();
        send(chat, "second");
        im.peerReceives();
        im.peerSends("c-3", "third");
        waitFor(() -> shows(chat, "third") && shows(chat, "second"));

        // 更多 starts the mode with the message picked; a tap on another bubble adds it
        menu(chat, "first", "更多");
        pick(chat, "third");
        chat.findViewById(R.id.ll_multi_collect).performClick();
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        menu(chat, "first", "更多");
        pick(chat, "third");
        chat.findViewById(R.id.ll_multi_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.msgDelete).performClick();
        waitFor(() -> !shows(chat, "first") && !shows(chat, "third"));
        assertTrue(shows(chat, "second"));
        assertTrue(IMSDKManager.getInstance().getMessageFromConversation(im.chat, "c-3").isDelete());
    }

    @Test
    public void aRecordCollectedWithMoreOpensItsMessagesFromMyCollection() throws Exception {
        ChatActivity chat = open();
        FavoriteArea.start().reset();
        im.peerSends("k-1", "ten boxes of oolong");
        im.peerSends("k-2", "ship on friday");
        waitFor(() -> shows(chat, "ship on friday"));
        menu(chat, "ten boxes of oolong", "更多");
        pick(chat, "ship on friday");
        chat.findViewById(R.id.ll_multi_collect).performClick();
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

        // my collection (its route) lists the record; a tap opens its messages
        Intent mine = JumpUtils.buildDeprecatedUrlIntent(chat, R.string.host_mine_collect);
        ActivityController<ContentCollectionActivity> collection = Robolectric.buildActivity(ContentCollectionActivity.class, mine).setup();
        ListView items = collection.get().findViewById(R.id.collectFriendlv);
        waitFor(() -> items.getCount() == 1);
        layout(items);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent open = shadowOf(collection.get()).getNextStartedActivity();
        assertEquals(ChatRecordActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ChatRecordActivity> record = Robolectric.buildActivity(ChatRecordActivity.class, open).setup();
        waitFor(() -> shows(record.get(), "ten boxes of oolong") && shows(record.get(), "ship on friday"));
        record.pause().stop().destroy();
        collection.pause().stop().destroy();
    }

    @Test
    public void aBurnAfterReadingTextShowsOnATapAndBurnsAfterItsCountdown() throws Exception {
        ChatActivity chat = open();
        im.peerSends("c-burn", "meet at gate 3", 1);
        waitFor(() -> shows(chat, "点击查看"));
        assertFalse(shows(chat, "meet at gate 3"));

        textView(chat.getWindow().getDecorView(), "点击查看  ").performClick();
        waitFor(() -> shows(chat, "meet at gate 3"));
        // the read one is kept (chat and id) in the IM's preferences
        assertTrue(ContextUtils.getContext().getSharedPreferences("burn_after_read", 0).getString("message_id", "")
                .contains(im.chat + "-c-burn"));
        // the countdown (11 s and 1 s a character past 10) runs out: the message goes from the chat and the phone
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        waitFor(() -> {
            layout(chat.getWindow().getDecorView());
            return !shows(chat, "meet at gate 3");
        });
        assertTrue(IMSDKManager.getInstance().getMessageFromConversation(im.chat, "c-burn").isDelete());
    }

    @Test
    public void aGoodsPickedFromThePanelReachesThePeerAsACardAndTheCouponKeyOpensItsPage() throws Exception {
        ChatActivity chat = open();
        im.peerSends("g-1", "which tea?");
        waitFor(() -> shows(chat, "which tea?"));
        View window = chat.getWindow().getDecorView();

        // "+", then 优惠券: the shop's coupon page for this chat (the coupon card is sent from that page)
        chat.findViewById(R.id.btn_multimedia).performClick();
        layout(window);
        ((View) textView(window, "优惠券").getParent()).performClick();
        Intent coupon = shadowOf(chat).getNextStartedActivity();
        assertEquals(BaseWapActivity.class.getName(), coupon.getComponent().getClassName());
        assertTrue(coupon.getStringExtra("wap_url").endsWith("/kefu/coupon.html?groupId=" + im.chat));

        // 商品: the shop's goods on sale (SendImGoodsActivity); one is picked and confirmed
        ((View) textView(window, "商品").getParent()).performClick();
        SendImGoodsActivity goods = Robolectric.buildActivity(SendImGoodsActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        waitFor(() -> {
            layout(goods.getWindow().getDecorView());
            return shows(goods, "有机绿茶 250g");
        });
        ((RecyclerView) goods.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.good).performClick();
        goods.findViewById(R.id.btn_sure).performClick();
        assertTrue(goods.isFinishing());

        // the peer gets a product card with the goods' data; with the panel closed (a touch on the list) the chat shows it
        ProtoIM.ImMsg card = im.peerReceives();
        assertEquals(im.chat, card.getGroupId());
        assertEquals(95, card.getMsgType());
        assertTrue(card.getExtra(), card.getExtra().contains("\"skuNo\":\"100100001\"")
                && card.getExtra().contains("\"title\":\"有机绿茶 250g\""));
        ((PtrRecyclerView) chat.findViewById(R.id.ptr_recycler_view)).getRecyclerView()
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitFor(() -> {
            layout(window);
            return shows(chat, "有机绿茶 250g") && shows(chat, "68.00");
        });
    }
}
