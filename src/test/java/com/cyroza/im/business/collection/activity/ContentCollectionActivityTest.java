package com.cyroza.im.business.collection.activity;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.fragment.ContentCollectionFragment;
import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.stub.im.FavoriteArea;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The user's collection, opened by its route from a chat's keyboard or as "my collection". */
@RunWith(RobolectricTestRunner.class)
public class ContentCollectionActivityTest {

    private FavoriteArea favorites;

    @Before
    public void twoCollectedTexts() {
        ImSignIn.as("gmpop001");
        favorites = FavoriteArea.start().reset();
        collect(1, "明天下午三点到店取货");
        collect(1, "the parcel left Hangzhou");
    }

    @Test
    public void fromAChatATappedItemGoesBackToBeSent() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // what the chat keyboard's "collection" key builds (ChatKeyBoardViewModel, request 10)
        Intent intent = JumpUtils.buildDeprecatedUrlIntent(chat, R.string.host_mine_collect).putExtra("source_type", "from_im");
        ContentCollectionActivity activity = Robolectric.buildActivity(ContentCollectionActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.collectFriendlv);
        waitFor(() -> list.getCount() == 2);

        tap(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ContentCollectionBean sent = (ContentCollectionBean) shadowOf(activity).getResultIntent().getSerializableExtra("address_info");
        assertEquals("the parcel left Hangzhou", sent.getTextBean().getContent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedItemIsDeleted() {
        ContentCollectionActivity activity = Robolectric.buildActivity(ContentCollectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.collectFriendlv);
        waitFor(() -> list.getCount() == 2);
        android.widget.TextView edit = ((GCommonTitleBar) activity.findViewById(R.id.ctb_collection_title)).getRightTextView();

        edit.performClick();
        tap(list, 1);
        edit.performClick();
        waitFor(() -> favorites.of(20001).size() == 1);
        waitFor(() -> list.getCount() == 1);
        layout(list);
        assertTrue(shows(activity, "the parcel left Hangzhou"));
    }

    /** Recreated (a rotation), the screen keeps one collection list and it still loads. */
    @Test
    public void theCollectionStillListsAfterTheScreenIsRecreated() {
        ActivityController<ContentCollectionActivity> controller = Robolectric.buildActivity(ContentCollectionActivity.class).setup();
        waitFor(() -> ((ListView) controller.get().findViewById(R.id.collectFriendlv)).getCount() == 2);

        controller.recreate();
        ContentCollectionActivity activity = controller.get();
        int lists = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            lists += fragment instanceof ContentCollectionFragment ? 1 : 0;
        }
        assertEquals(1, lists);
        ListView list = activity.findViewById(R.id.collectFriendlv);
        waitFor(() -> list.getCount() == 2);
    }

    /** Opened by the customer-service keyboard's collection key, a collected picture's row shows the
     *  picture at a size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aCollectedPictureShowsInItsRow() {
        collect(2, "https://img.mall.example/img/collect/tea.jpg");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = JumpUtils.buildUrlIntent(chat, R.string.host_mine_collect);
        ContentCollectionActivity activity = Robolectric.buildActivity(ContentCollectionActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.collectFriendlv);
        waitFor(() -> list.getCount() == 3);

        layout(activity.getWindow().getDecorView());
        View picture = list.getChildAt(0).findViewById(R.id.iv_image);
        waitFor(() -> Color.alpha(middle(picture)) == 255);
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
    }

    /** A collected chat record's first line shows its emoticon as a picture, as its second line does. */
    @Test
    public void aCollectedRecordsFirstLineShowsItsEmoticon() {
        AddCollectionRequest.DetailBean.MergerBean record = new AddCollectionRequest.DetailBean.MergerBean();
        record.setMergerConentList(new java.util.ArrayList<>());
        for (String said : new String[]{"好的[微笑]", "谢谢[赞]"}) {
            AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean line = new AddCollectionRequest.DetailBean.MergerBean.MergerConentListBean();
            line.setNickName("Blue Sky Store");
            line.setContent(said);
            record.mergerConentList.add(line);
        }
        collect(7, null, record);
        ContentCollectionActivity activity = Robolectric.buildActivity(ContentCollectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.collectFriendlv);
        waitFor(() -> list.getCount() == 3);
        layout(list);
        for (int id : new int[]{R.id.tv_first_content, R.id.tv_second_content}) {
            CharSequence shown = ((android.widget.TextView) list.getChildAt(0).findViewById(id)).getText();
            assertTrue(shown instanceof android.text.Spanned && ((android.text.Spanned) shown).getSpans(0, shown.length(), android.text.style.ImageSpan.class).length == 1);
        }
    }

    /** A collected file downloaded on an earlier tap opens in an app that shows it, handed over by the app's file provider. */
    @Test
    public void aDownloadedCollectedFileOpensThroughTheFileProvider() throws Exception {
        AddCollectionRequest.DetailBean detail = new AddCollectionRequest.DetailBean();
        detail.setContentType(5);
        detail.name = "price-list.pdf";
        detail.attachId = "c-price-list";
        detail.size = 3072;
        collect(detail);
        // as IMFileSender leaves a finished download: the message's local name and state, the file in the download folder
        XMessage downloaded = new XMessage();
        downloaded.setGroupId("content_collect_down_load_file");
        downloaded.setGroupChatType(1);
        downloaded.setMsgId(favorites.of(20001).get(0).get("id").getAsString());
        downloaded.setAttachUrl("price-list.pdf");
        downloaded.setAttachStatus(ProgressState.SUCCESS.ordinal());
        DataBaseDao.get().insertMessageIfNotExist(downloaded);
        File file = new File(ImageUtil.getDownloadDirPath(), "price-list.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[3072]);
        // FileProvider keeps its roots in a static cache; each test has its own app directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        ContentCollectionActivity activity = Robolectric.buildActivity(ContentCollectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.collectFriendlv);
        waitFor(() -> list.getCount() == 3);
        tap(list, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getPackageName() + ".im.fileprovider", view.getData().getAuthority());
    }

    private static void tap(ListView list, int row) {
        layout(list);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** The colour a view draws at its middle. */
    private static int middle(View view) {
        Bitmap drawn = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    /** Collected as the chat's long-press "collect" sends it: a text (1) or a picture's URL (2). */
    private static void collect(int type, String content) {
        collect(type, content, null);
    }

    /** ... or a merged chat record (7). */
    private static void collect(int type, String content, AddCollectionRequest.DetailBean.MergerBean record) {
        AddCollectionRequest.DetailBean detail = new AddCollectionRequest.DetailBean();
        detail.setContentType(type);
        detail.setMergerBean(record);
        if (type == 1) {
            detail.content = content;
        } else {
            detail.url = content;
        }
        collect(detail);
    }

    /** ... or as its detail gives it (a file: 5). */
    private static void collect(AddCollectionRequest.DetailBean detail) {
        AddCollectionRequest request = new AddCollectionRequest();
        request.setDetail(detail);
        request.setSourceType(1);
        AtomicInteger done = new AtomicInteger();
        ContentCollectModel.addCollection(request, new ContentCollectModel.ContentCollectionCallback<AddCollectionResponse>() {
            @Override
            public void onSuccess(AddCollectionResponse object) {
                done.set(1);
            }

            @Override
            public void onError(int errorCode, String errorDescr) {
                done.set(2);
            }
        });
        waitFor(() -> done.get() == 1);
    }
}
