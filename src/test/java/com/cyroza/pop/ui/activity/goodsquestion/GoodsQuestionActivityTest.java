package com.cyroza.pop.ui.activity.goodsquestion;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.goodsquestion.GoodsQuestionsBean;
import com.cyroza.pop.ui.fragment.goodsquestion.AllGoodsQuestionFragment;
import com.cyroza.pop.ui.fragment.goodsquestion.AuoGoodsQuestionFragment;
import com.cyroza.pop.ui.fragment.goodsquestion.EdiGoodsQuestionFragment;
import com.cyroza.pop.ui.fragment.goodsquestion.FaiGoodsQuestionFragment;
import com.cyroza.pop.ui.fragment.goodsquestion.FinGoodsQuestionFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsQuestionActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aQuestionIsOpenedAndAnsweredButAnEmptyReplyIsRefused() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsQuestionActivity.class);
        GoodsQuestionActivity questions = Robolectric.buildActivity(GoodsQuestionActivity.class, intent).setup().get();
        waitFor(() -> texts(questions).contains("有没有满减活动？"));

        RecyclerView list = null;
        for (Fragment f : questions.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllGoodsQuestionFragment) {
                list = f.getView().findViewById(R.id.recycler);
            }
        }
        List<GoodsQuestionsBean> rows = ((BaseQuickAdapter<GoodsQuestionsBean, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!"Q7002".equals(rows.get(position).getQuesId())) {
            position++;
        }
        PopTestSupport.clickItem(list, position);
        Intent detailIntent = shadowOf(questions).getNextStartedActivity();
        GoodsQuestionDetailActivity detail = Robolectric.buildActivity(GoodsQuestionDetailActivity.class, detailIntent)
                .setup().get();
        waitFor(() -> texts(detail).contains("西湖龙井 礼盒装"));

        detail.findViewById(R.id.tv_finish).performClick();
        Intent finishIntent = shadowOf(detail).getNextStartedActivity();
        GoodsFinishActivity reply = Robolectric.buildActivity(GoodsFinishActivity.class, finishIntent).setup().get();
        reply.findViewById(R.id.tv_finish).performClick();
        assertEquals("请输入回复内容", PopTestSupport.lastToast());

        ((EditText) reply.findViewById(R.id.et_reply)).setText("  满199减20，可叠加店铺券。 ");
        reply.findViewById(R.id.tv_finish).performClick();
        waitFor(reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        JsonObject stored = PopTestSupport.entry("goodsquestion", "questions", "quesId", "gmpop001", "Q7002");
        assertEquals("满199减20，可叠加店铺券。", stored.get("feedback").getAsString());
        assertEquals("等待审核", stored.get("statusDisplay").getAsString());
    }

    @Test
    public void questionsOfEveryTabComeAPageAtEachScrollToTheEnd() {
        PopTestSupport.login("gmpop001");
        Class<?>[] tabs = {AllGoodsQuestionFragment.class, EdiGoodsQuestionFragment.class, AuoGoodsQuestionFragment.class,
                FaiGoodsQuestionFragment.class, FinGoodsQuestionFragment.class};
        String[] seeds = {"Q7002", "Q7001", "Q7003", "Q7004", "Q7005"};
        int[] added = {20, 3, 24, 24, 24};
        for (int i = 0; i < tabs.length; i++) {
            Class<?> tab = tabs[i];
            PopTestSupport.copies("goodsquestion", "questions", "quesId", "gmpop001", seeds[i], added[i]);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsQuestionActivity.class);
            GoodsQuestionActivity questions = Robolectric.buildActivity(GoodsQuestionActivity.class, intent).setup().get();
            ((TabLayout) questions.findViewById(R.id.tl_tabs)).getTabAt(i).select();
            RecyclerView[] list = new RecyclerView[1];
            waitFor(() -> {
                for (Fragment f : questions.getSupportFragmentManager().getFragments()) {
                    if (tab.isInstance(f) && f.getView() != null) {
                        list[0] = f.getView().findViewById(R.id.recycler);
                    }
                }
                return list[0] != null && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == 10;
            });
            PopTestSupport.pagesAtEachScrollToTheEnd(list[0], 25);
        }
    }
}
