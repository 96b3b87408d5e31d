package com.cyroza.pop.ui.activity;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void aNoticeShowsItsDetailAndIsMarkedRead() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class);
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        waitFor(() -> texts(notices).contains("618大促报名开启"));

        PopTestSupport.clickItem(notices.findViewById(R.id.recycler), 0);
        Intent detailIntent = shadowOf(notices).getNextStartedActivity();
        String id = detailIntent.getStringExtra("MSG_ID");
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, detailIntent).setup().get();
        View read = detail.findViewById(R.id.tv_read);
        String title = PopTestSupport.entry("messages", "notice", "id", "gmpop001", id).get("title").getAsString();
        waitFor(() -> texts(detail).contains(title) && read.getVisibility() == View.VISIBLE);

        read.performClick();
        waitFor(() -> PopTestSupport.entry("messages", "notice", "id", "gmpop001", id).get("read").getAsBoolean());
        waitFor(detail::isFinishing);
    }

    @Test
    public void noticesComeAPageAtEachScrollToTheEnd() {
        PopTestSupport.login("gmpop001");
        PopTestSupport.copies("messages", "notice", "id", "gmpop001", "n2001", 23);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class);
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycler);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        PopTestSupport.pagesAtEachScrollToTheEnd(list, 25);
    }
}
