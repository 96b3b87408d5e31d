/*
 * Shows a question card from the other side as two horizontal carousels: pages of suggested
 * "think" questions and a row of task chips. initView builds both RecyclerViews once, each with a
 * horizontal LinearLayoutManager, a spacing decoration and its adapter. bindView hands off to
 * bindQuestions, which empties the think pages and then refills both lists from the CardQuestions'
 * QuestionsExtra. Because rows are recycled, each bind replaces adapter data rather than adding to
 * it.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.QuestionsExtra;
import com.cyroza.im.customerservice.chat.bean.extra.message.TaskQuestionMessage;
import com.cyroza.im.customerservice.chat.bean.extra.message.ThinkItemQuestionMessage;
import com.cyroza.im.customerservice.chat.bean.extra.message.ThinkQuestionMessage;
import com.cyroza.im.customerservice.chat.bean.msg.CardQuestions;
import com.cyroza.im.customerservice.chat.decoration.ThinkItemDecoration;
import com.cyroza.im.customerservice.chat.view.adapter.ImTaskCardAdapter;
import com.cyroza.im.customerservice.chat.view.adapter.ImThinkCardAdapter;
import com.cyroza.im.customerservice.chat.view.decoration.SkillItemDecoration;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public class ProductQuestionHolder extends BaseMessageHolder {
    private RecyclerView thinksRecycler;
    private RecyclerView tasksRecycler;
    private ImThinkCardAdapter thinkAdapter;
    private ImTaskCardAdapter taskAdapter;

    public ProductQuestionHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View root) {
        // Set before super.initView so the base class lays this row out as an incoming message.
        isLeft = true;
        super.initView(root);
        this.thinksRecycler = (RecyclerView) root.findViewById(R.id.im_question_card_thinkscard_recycler_view);
        // Item spacing comes from a dimension resource, truncated to whole pixels by the int cast.
        ThinkItemDecoration tItemDecoration1 = new ThinkItemDecoration((int) root.getResources().getDimension(R.dimen.im_dimen_3dp));
        thinksRecycler.addItemDecoration(tItemDecoration1);
        this.tasksRecycler = (RecyclerView) root.findViewById(R.id.im_question_card_taskcard_recycler_view);
        LinearLayoutManager thinksManager = new LinearLayoutManager(getHostContext());
        thinksManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thinksRecycler.setLayoutManager(thinksManager);
        LinearLayoutManager tasksManager = new LinearLayoutManager(getHostContext());
        tasksManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        SkillItemDecoration tItemDecoration = new SkillItemDecoration((int) root.getResources().getDimension(R.dimen.im_dimen_3dp));
        tasksRecycler.addItemDecoration(tItemDecoration);
        tasksRecycler.setLayoutManager(tasksManager);

        LinearLayoutManager tasksManager1 = new LinearLayoutManager(getHostContext());
        tasksManager1.setOrientation(LinearLayoutManager.HORIZONTAL);


        // The adapters are created once per holder and reused across binds; only their data
        // changes.
        thinkAdapter = new ImThinkCardAdapter();
        thinksRecycler.setAdapter(thinkAdapter);

        taskAdapter = new ImTaskCardAdapter();
        tasksRecycler.setAdapter(taskAdapter);
    }

    @Override
    public void bindView(BaseViewBean viewBean, int position) {
        // The cast assumes only CardQuestions beans reach this holder.
        bindQuestions((CardQuestions) viewBean, position);
    }

    public void bindQuestions(CardQuestions model, int position) {
        super.bindView(model, position);
        QuestionsExtra questionExtra = model.mQuestionExtra;
        // Emptied before the null check, so a recycled row that showed another card's pages is
        // cleared even when this card has no extra.
        clearThinkCards();
        if (questionExtra == null) {
            return;
        }

        bindThinkCards(questionExtra.thinkscard);
        bindTaskCards(questionExtra.taskcard);
    }

    // splits the questions into pages of four
    private void bindThinkCards(ThinkQuestionMessage thinkQuestion) {
        // A missing think section or a pagesize of zero or less leaves the think list as cleared
        // above; pagesize only gates the paging, and the page size used is a fixed four.
        if (thinkQuestion != null && thinkQuestion.pagesize > 0) {
            List<ThinkItemQuestionMessage> thinkItemQuestions = new ArrayList<>();
            // Ceiling division by four. With 10 questions, 10 % 4 = 2, so pagecount is 10 / 4 + 1
            // = 3 pages holding 4, 4 and 2. With 8 questions, the count is exactly 2.
            long pagecount = thinkQuestion.list.size() % 4 != 0 ? thinkQuestion.list.size() / 4 + 1 : thinkQuestion.list.size() / 4;
            for (int page = 0; page < pagecount; page++) {
                int startIndex = page * 4;
                ThinkItemQuestionMessage newThinkItemQuestion = new ThinkItemQuestionMessage();
                newThinkItemQuestion.questions = new ArrayList<>();

                // Only the first page carries the logo and the showChange flag; the flag is true
                // from three pages up, e.g. true for 10 questions, false for 8.
                if (page == 0) {
                    newThinkItemQuestion.logo = thinkQuestion.logo;
                    newThinkItemQuestion.showChange = pagecount > 2;
                }
                // Bounded by both the page end and the list end, so the last page may hold fewer
                // than four questions.
                for (int index = startIndex; index < startIndex + 4 && index < thinkQuestion.list.size(); index++) {
                    newThinkItemQuestion.questions.add(thinkQuestion.list.get(index));
                }

                // Only pages that received at least one question are handed to the adapter.
                if (newThinkItemQuestion.questions.size() > 0)
                    thinkItemQuestions.add(newThinkItemQuestion);
            }
            thinkAdapter.setData(thinkItemQuestions);
        }
    }

    private void bindTaskCards(List<TaskQuestionMessage> list) {
        // A null or empty list clears any chips left over from a recycled row.
        if (list != null && list.size() > 0)
            taskAdapter.setData(list);
        else
            taskAdapter.setData(new ArrayList<TaskQuestionMessage>());
    }

    private void clearThinkCards() {
        if (thinkAdapter != null) {
            // Null is how this holder empties the think pages; what the adapter does with null is
            // decided inside the adapter.
            thinkAdapter.setData(null);
        }
    }
}
