package com.cyroza.pop.ui.activity.pagecomplaint;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import com.cyroza.pop.ui.fragment.pagecomplaint.AllPageComplaintFragment;
import com.cyroza.pop.ui.fragment.pagecomplaint.AuoPageComplaintFragment;
import com.cyroza.pop.ui.fragment.pagecomplaint.EdiPageComplaintFragment;
import com.cyroza.pop.ui.fragment.pagecomplaint.FaiPageComplaintFragment;
import com.cyroza.pop.ui.fragment.pagecomplaint.FinPageComplaintFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageComplaintActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aPageComplaintIsOpenedAndAnswered() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageComplaintActivity.class);
        PageComplaintActivity complaints = Robolectric.buildActivity(PageComplaintActivity.class, intent).setup().get();
        waitFor(() -> texts(complaints).contains("SO990101"));

        RecyclerView list = null;
        for (Fragment f : complaints.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllPageComplaintFragment) {
                list = f.getView().findViewById(R.id.recycler);
            }
        }
        List<ComplaintsBean> rows = ((BaseQuickAdapter<ComplaintsBean, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!"PC9101".equals(rows.get(position).getComplaintId())) {
            position++;
        }
        PopTestSupport.clickItem(list, position);
        Intent detailIntent = shadowOf(complaints).getNextStartedActivity();
        PageComDetailActivity detail = Robolectric.buildActivity(PageComDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> texts(detail).contains("商品详情页图片与实物不符。"));

        detail.findViewById(R.id.tv_finish).performClick();
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        PageFinishActivity reply = Robolectric.buildActivity(PageFinishActivity.class, replyIntent).setup().get();
        ((EditText) reply.findViewById(R.id.et_reply)).setText("已更换详情页实拍图。");
        reply.findViewById(R.id.tv_finish).performClick();
        waitFor(reply::isFinishing);
        assertEquals("已更换详情页实拍图。",
                PopTestSupport.entry("complaints", "page", "complaintId", "gmpop001", "PC9101").get("reply").getAsString());
    }

    @Test
    public void theFailedAndFinishedTabsListTheirComplaints() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageComplaintActivity.class);
        PageComplaintActivity complaints = Robolectric.buildActivity(PageComplaintActivity.class, intent).setup().get();
        TabLayout tabs = complaints.findViewById(R.id.tl_tabs);
        waitFor(() -> texts(complaints).contains("SO990101"));
        tabs.getTabAt(3).select();
        waitFor(() -> texts(complaints).contains("SO990103"));
        tabs.getTabAt(4).select();
        waitFor(() -> texts(complaints).contains("SO990104"));
    }

    @Test
    public void eachStatusTabsComplaintsComeAPageAtEachScrollToTheEnd() {
        PopTestSupport.login("gmpop001");
        PopTestSupport.copies("complaints", "page", "complaintId", "gmpop001", "PC9101", 21);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageComplaintActivity.class);
        PageComplaintActivity complaints = Robolectric.buildActivity(PageComplaintActivity.class, intent).setup().get();
        TabLayout tabs = complaints.findViewById(R.id.tl_tabs);
        Class<?>[] tab = {AllPageComplaintFragment.class, EdiPageComplaintFragment.class, AuoPageComplaintFragment.class,
                FaiPageComplaintFragment.class, FinPageComplaintFragment.class};
        String[] seed = {null, null, "PC9102", "PC9103", "PC9104"};
        int[] total = {25, 22, 21, 21, 21};
        for (int i = 0; i < tab.length; i++) {
            if (seed[i] != null) {
                PopTestSupport.copies("complaints", "page", "complaintId", "gmpop001", seed[i], 20);
            }
            tabs.getTabAt(i).select();
            RecyclerView[] list = new RecyclerView[1];
            Class<?> shown = tab[i];
            waitFor(() -> {
                for (Fragment f : complaints.getSupportFragmentManager().getFragments()) {
                    if (shown.isInstance(f) && f.getView() != null) {
                        list[0] = f.getView().findViewById(R.id.recycler);
                    }
                }
                return list[0] != null && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 10;
            });
            PopTestSupport.pagesAtEachScrollToTheEnd(list[0], total[i]);
        }
    }
}
