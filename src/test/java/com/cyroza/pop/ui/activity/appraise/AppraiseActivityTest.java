package com.cyroza.pop.ui.activity.appraise;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.appraise.GoodsAppraiseBean;
import com.cyroza.pop.ui.fragment.appraise.AllGoodsAppraiseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppraiseActivityTest {

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAppraisalIsOpenedAndAnswered() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppraiseActivity.class);
        AppraiseActivity appraisals = Robolectric.buildActivity(AppraiseActivity.class, intent).setup().get();
        waitFor(() -> texts(appraisals).contains("茶叶很新鲜，包装精美。"));

        RecyclerView list = find(appraisals.getSupportFragmentManager(), AllGoodsAppraiseFragment.class)
                .getView().findViewById(R.id.recycler);
        List<GoodsAppraiseBean> rows = ((BaseQuickAdapter<GoodsAppraiseBean, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!"A5001".equals(rows.get(position).getAppraiseId())) {
            position++;
        }
        PopTestSupport.clickItem(list, position);
        Intent detailIntent = shadowOf(appraisals).getNextStartedActivity();
        GoodsAppraiseDetailActivity detail = Robolectric.buildActivity(GoodsAppraiseDetailActivity.class, detailIntent)
                .setup().get();
        waitFor(() -> texts(detail).contains("李**"));

        detail.findViewById(R.id.tv_finish).performClick();
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        GoodsAppraiseFinishActivity reply = Robolectric.buildActivity(GoodsAppraiseFinishActivity.class, replyIntent)
                .setup().get();
        ((EditText) reply.findViewById(R.id.et_reply)).setText("感谢支持，欢迎再次光临！");
        reply.findViewById(R.id.tv_finish).performClick();
        waitFor(reply::isFinishing);
        assertEquals("感谢支持，欢迎再次光临！", PopTestSupport.entry("appraise", "goodsAppraises", "appraiseId", "gmpop001",
                "A5001").get("replyContent").getAsString());
    }
}
