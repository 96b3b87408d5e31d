package com.cyroza.pop.ui.activity;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
public class MailActivityTest {

    @Test
    public void aMailOpensItsDetailAndIsReadThen() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class);
        MailActivity mails = Robolectric.buildActivity(MailActivity.class, intent).setup().get();
        waitFor(() -> texts(mails).contains("请于本月底前上传最新的营业执照。"));

        RecyclerView list = mails.findViewById(R.id.recycler);
        PopTestSupport.clickItem(list, 0);
        Intent detail = shadowOf(mails).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        String id = detail.getStringExtra("MSG_ID");
        MsgDetailActivity screen = Robolectric.buildActivity(MsgDetailActivity.class, detail).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> !texts(root).isEmpty() && PopTestSupport.entry("messages", "mail", "id", "gmpop001", id)
                .get("read").getAsBoolean());
        String content = PopTestSupport.entry("messages", "mail", "id", "gmpop001", id).get("content").getAsString();
        waitFor(() -> texts(root).contains(content));
        assertTrue(texts(root).contains(content));
    }

    @Test
    public void mailsComeAPageAtEachScrollToTheEnd() {
        PopTestSupport.login("gmpop001");
        PopTestSupport.copies("messages", "mail", "id", "gmpop001", "m1001", 22);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class);
        MailActivity mails = Robolectric.buildActivity(MailActivity.class, intent).setup().get();
        RecyclerView list = mails.findViewById(R.id.recycler);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        PopTestSupport.pagesAtEachScrollToTheEnd(list, 25);
    }
}
