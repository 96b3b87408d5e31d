package com.cyroza.im.business.collection.activity;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.mim.R;
import com.cyroza.stub.im.FavoriteArea;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** Issue #10 job 4: the user's collection, opened by its route from a chat's keyboard or as "my collection". */
@RunWith(RobolectricTestRunner.class)
public class ContentCollectionActivityTest {

    private FavoriteArea favorites;

    @Before
    public void twoCollectedTexts() {
        ImSignIn.as("gmpop001");
        favorites = FavoriteArea.start().reset();
        collect("明天下午三点到店取货");
        collect("the parcel left Hangzhou");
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

    private static void tap(ListView list, int row) {
        layout(list);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** Collected as the chat's long-press "collect" sends it. */
    private static void collect(String text) {
        AddCollectionRequest request = new AddCollectionRequest();
        AddCollectionRequest.DetailBean detail = new AddCollectionRequest.DetailBean();
        detail.setContentType(1);
        detail.content = text;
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
