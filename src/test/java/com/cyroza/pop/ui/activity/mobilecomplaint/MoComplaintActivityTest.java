package com.cyroza.pop.ui.activity.mobilecomplaint;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.mobilecomplaint.ComplaintsBean;
import com.cyroza.pop.ui.fragment.mobilecomplaint.AllMoComplaintFragment;
import com.cyroza.pop.ui.fragment.mobilecomplaint.FinMoComplaintFragment;
import com.cyroza.pop.ui.fragment.mobilecomplaint.PenMoComplaintFragment;
import com.cyroza.pop.ui.fragment.mobilecomplaint.ProMoComplaintFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MoComplaintActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aComplaintShowsItsHistoryAndIsClosedWithAReply() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoComplaintActivity.class);
        MoComplaintActivity complaints = Robolectric.buildActivity(MoComplaintActivity.class, intent).setup().get();
        waitFor(() -> texts(complaints).contains("SO990001"));
        // a status tab's label shows whole: as tall as its text, and not cut by its tab
        TabLayout tabs = complaints.findViewById(R.id.tl_tabs);
        TextView label = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_title);
        assertEquals("待处理", label.getText().toString());
        Rect shown = new Rect();
        assertTrue(label.getGlobalVisibleRect(shown) && shown.height() == label.getHeight());
        assertTrue(label.getHeight() - label.getCompoundPaddingTop() - label.getCompoundPaddingBottom()
                >= label.getLayout().getHeight());

        RecyclerView list = null;
        for (Fragment f : complaints.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllMoComplaintFragment) {
                list = f.getView().findViewById(R.id.recycler);
            }
        }
        List<ComplaintsBean> rows = ((BaseQuickAdapter<ComplaintsBean, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!"MC8101".equals(rows.get(position).getComplaintId())) {
            position++;
        }
        PopTestSupport.clickItem(list, position);
        Intent detailIntent = shadowOf(complaints).getNextStartedActivity();
        MoComplaintDetailActivity detail = Robolectric.buildActivity(MoComplaintDetailActivity.class, detailIntent)
                .setup().get();
        RecyclerView history = detail.findViewById(R.id.recycler);
        waitFor(() -> {
            PopTestSupport.layout(history);
            return texts(history).contains("会员投诉已转商家处理");
        });

        detail.findViewById(R.id.tv_finish).performClick();
        Intent finishIntent = shadowOf(detail).getNextStartedActivity();
        MoFinishActivity close = Robolectric.buildActivity(MoFinishActivity.class, finishIntent).setup().get();
        close.findViewById(R.id.tv_eay).performClick();
        ((EditText) close.findViewById(R.id.et_reply)).setText("已补发，单号SF1001");
        close.findViewById(R.id.tv_finish).performClick();
        waitFor(close::isFinishing);
        JsonObject stored = PopTestSupport.entry("complaints", "member", "complaintId", "gmpop001", "MC8101");
        assertEquals("FINISH", stored.get("type").getAsString());
        assertEquals("已补发，单号SF1001", stored.get("reply").getAsString());
    }

    @Test
    public void eachStatusTabComesAPageAtEachScrollToTheEnd() {
        PopTestSupport.login("gmpop001");
        PopTestSupport.copies("complaints", "member", "complaintId", "gmpop001", "MC8101", 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoComplaintActivity.class);
        MoComplaintActivity complaints = Robolectric.buildActivity(MoComplaintActivity.class, intent).setup().get();
        TabLayout tabs = complaints.findViewById(R.id.tl_tabs);
        Class<?>[] tab = {AllMoComplaintFragment.class, PenMoComplaintFragment.class, ProMoComplaintFragment.class,
                FinMoComplaintFragment.class};
        String[] seed = {null, null, "MC8102", "MC8103"};
        int[] total = {24, 22, 21, 21};
        for (int i = 0; i < tab.length; i++) {
            if (seed[i] != null) {
                PopTestSupport.copies("complaints", "member", "complaintId", "gmpop001", seed[i], 20);
            }
            tabs.getTabAt(i).select();
            Class<?> shown = tab[i];
            waitFor(() -> recycler(complaints, shown) != null && rows(recycler(complaints, shown)).size() == 10);
            PopTestSupport.pagesAtEachScrollToTheEnd(recycler(complaints, shown), total[i]);
        }
    }

    private static RecyclerView recycler(MoComplaintActivity activity, Class<?> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        return null;
    }

    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
