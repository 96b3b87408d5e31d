package com.cyroza.pop.ui.activity.mobilecomplaint;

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
import com.cyroza.pop.ui.fragment.mobilecomplaint.AllMoComplaintFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoComplaintActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aComplaintShowsItsHistoryAndIsClosedWithAReply() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoComplaintActivity.class);
        MoComplaintActivity complaints = Robolectric.buildActivity(MoComplaintActivity.class, intent).setup().get();
        waitFor(() -> texts(complaints).contains("SO990001"));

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
}
