/*
 * Renders a card of up to four suggested questions and handles taps on them. bind sizes the right
 * panel and shows the logo and the change control only on the first row. It then fills exactly
 * four fixed card slots through bindQuestion, hiding any slot with no question or an empty title.
 * onClick maps the tapped card to its slot index and acts on that question's opertype: it opens
 * the question's url through the scheme callback or posts text, order, bot or skill-group events
 * on EventProxy. A tap on the change control instead posts a QuestionChangeEvent numbered by a
 * counter kept in this holder.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.customerservice.chat.bean.extra.message.ThinkItemQuestionMessage;
import com.cyroza.im.customerservice.chat.bean.extra.message.ThinkQuestionMessage;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.im.customerservice.chat.view.event.BotEvent;
import com.cyroza.im.customerservice.chat.view.event.OperTypeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.QuestionChangeEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.mim.R;
import com.mx.engine.event.EventProxy;

public class ThinkRecyclerHolder extends RecyclerBaseHolder<ThinkItemQuestionMessage> implements View.OnClickListener {

    private SimpleDraweeView image;
    /**
     * Panel whose width bind switches between two dimensions, depending on whether this is the
     * first row.
     */
    private View rightLayout;
    /**
     * Change control; it only reacts to taps on the first row, and only when the item sets
     * showChange.
     */
    private View changeLayout;

    /**
     * Title, divider and right-side view for each of the four cards, each found inside its own
     * card container.
     */
    private TextView cardOneText;
    private TextView cardTwoText;
    private TextView cardThreeText;
    private TextView cardFourText;

    private View cardOneLine;
    private View cardTwoLine;
    private View cardThreeLine;
    private View cardFourLine;

    /**
     * Card containers; these are the click targets that onClick compares against to find the slot
     * index.
     */
    private View cardOne;
    private View cardTwo;
    private View cardThree;
    private View cardFour;

    private View cardOneRight;
    private View cardTwoRight;
    private View cardThreeRight;
    private View cardFourRight;


    public ThinkRecyclerHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.im_activity_chat_think_item_img);
        changeLayout = itemView.findViewById(R.id.im_activity_chat_think_item_ll_change);
        rightLayout = itemView.findViewById(R.id.im_activity_chat_think_item_right_layout);

        // The four cards reuse one inner layout, so each child id is looked up inside its own card
        // container; a lookup from itemView would return only the first card's child.
        cardOneText = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_one).findViewById(R.id.im_activity_chat_think_item_text);
        cardTwoText = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_two).findViewById(R.id.im_activity_chat_think_item_text);
        cardThreeText = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_thress).findViewById(R.id.im_activity_chat_think_item_text);
        cardFourText = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_four).findViewById(R.id.im_activity_chat_think_item_text);

        cardOneLine = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_one).findViewById(R.id.im_activity_chat_think_item_line);
        cardTwoLine = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_two).findViewById(R.id.im_activity_chat_think_item_line);
        cardThreeLine = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_thress).findViewById(R.id.im_activity_chat_think_item_line);
        cardFourLine = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_four).findViewById(R.id.im_activity_chat_think_item_line);

        cardOneRight = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_one).findViewById(R.id.im_activity_chat_think_item_right);
        cardTwoRight = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_two).findViewById(R.id.im_activity_chat_think_item_right);
        cardThreeRight = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_thress).findViewById(R.id.im_activity_chat_think_item_right);
        cardFourRight = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_four).findViewById(R.id.im_activity_chat_think_item_right);

        cardOne = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_one);
        cardOne.setOnClickListener(this);
        cardTwo = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_two);
        cardTwo.setOnClickListener(this);
        cardThree = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_thress);
        cardThree.setOnClickListener(this);
        cardFour = itemView.findViewById(R.id.im_activity_chat_think_card_item_card_four);
        cardFour.setOnClickListener(this);
        // Row 0 rebinds this listener from showChange on every bind. Other rows clear it on
        // every bind.
        changeLayout.setOnClickListener(this);
    }

    @Override
    public void bind(final ThinkItemQuestionMessage data) {
        super.bind(data);

        // The cast requires rightLayout to sit in a RelativeLayout; the width is changed in place
        // and reapplied after the branch.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        if (getLayoutPosition() == 0) {
            image.setVisibility(View.VISIBLE);
            // An empty logo skips the load, but the image view stays visible.
            if (!TextUtils.isEmpty(data.logo)) {
                GImageLoader.displayImage(image.getContext(), image, data.logo);
            }
            if (data.showChange) {
                changeLayout.setOnClickListener(this);
            } else {
                changeLayout.setOnClickListener(null);
            }
            // getDimension returns pixels as a float and the cast truncates it, so 472.5 becomes
            // 472.
            params.width = (int) getRootView().getContext().getResources().getDimension(R.dimen.im_dimen_180dp);
        } else {
            image.setVisibility(View.GONE);
            changeLayout.setOnClickListener(null);
            params.width = (int) getRootView().getContext().getResources().getDimension(R.dimen.im_dimen_226dp);
        }
        rightLayout.setLayoutParams(params);

        // Exactly four slots are bound each time; with two questions, slots 2 and 3 get null and
        // are hidden. questions must not be null here, because size() is called on it.
        for (int i = 0; i < 4; i++) {
            if (i >= data.questions.size()) {
                bindQuestion(i, null);
            } else {
                bindQuestion(i, data.questions.get(i));
            }
        }
    }

    /**
     * A slot with no title keeps its space through INVISIBLE; the fourth card's divider is GONE in
     * both branches, so the last card never shows one.
     */
    private void bindQuestion(int position, ThinkQuestionMessage.ListItemQuestion data) {
        if (position == 0) {
            if (data == null || TextUtils.isEmpty(data.title)) {
                cardOneText.setVisibility(View.INVISIBLE);
                cardOneLine.setVisibility(View.INVISIBLE);
                cardOneRight.setVisibility(View.INVISIBLE);
            } else {
                cardOneText.setVisibility(View.VISIBLE);
                cardOneLine.setVisibility(View.VISIBLE);
                cardOneText.setText(data.title);
                cardOneRight.setVisibility(View.VISIBLE);
            }
        } else if (position == 1) {
            if (data == null || TextUtils.isEmpty(data.title)) {
                cardTwoText.setVisibility(View.INVISIBLE);
                cardTwoLine.setVisibility(View.INVISIBLE);
                cardTwoRight.setVisibility(View.INVISIBLE);
            } else {
                cardTwoText.setVisibility(View.VISIBLE);
                cardTwoLine.setVisibility(View.VISIBLE);
                cardTwoText.setText(data.title);
                cardTwoRight.setVisibility(View.VISIBLE);
            }
        } else if (position == 2) {
            if (data == null || TextUtils.isEmpty(data.title)) {
                cardThreeText.setVisibility(View.INVISIBLE);
                cardThreeLine.setVisibility(View.INVISIBLE);
                cardThreeRight.setVisibility(View.INVISIBLE);
            } else {
                cardThreeText.setVisibility(View.VISIBLE);
                cardThreeLine.setVisibility(View.VISIBLE);
                cardThreeText.setText(data.title);
                cardThreeRight.setVisibility(View.VISIBLE);
            }
        } else if (position == 3) {
            if (data == null || TextUtils.isEmpty(data.title)) {
                cardFourText.setVisibility(View.INVISIBLE);
                cardFourLine.setVisibility(View.GONE);
                cardFourRight.setVisibility(View.INVISIBLE);
            } else {
                cardFourText.setVisibility(View.VISIBLE);
                cardFourLine.setVisibility(View.GONE);
                cardFourText.setText(data.title);
                cardFourRight.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Counts change taps per holder, starting at 0; the post-increment means the first event
     * carries 0, the next 1, and so on. Because holders are recycled, the count follows this view
     * holder, not the bound message.
     */
    private int changeCount;

    @Override
    public void onClick(View v) {
        // Each card maps to its zero-based slot index, in the same order bindQuestion filled the
        // slots.
        int position = -1;
        if (v == cardOne) {
            position = 0;
        } else if (v == cardTwo) {
            position = 1;
        } else if (v == cardThree) {
            position = 2;
        } else if (v == cardFour) {
            position = 3;
        } else if (v == changeLayout) {
            // The return keeps a change tap from reaching the question dispatch below.
            EventProxy.getDefault().post(new QuestionChangeEvent(changeCount++));
            return;
        }

        // A tap on an empty slot does nothing: with two questions, tapping the third card gives
        // position 2, and 2 <= 2 returns.
        if (getData().questions.size() <= position) {
            return;
        }

        // Logged before the checks below, reading the tapped question's opertype.
        BDebug.d("holder", "======holder : " + getClass() + " prodtype : " + getData().questions.get(position).opertype);
        // The action needs a non-empty title, because types 2 to 4 send it as message text or
        // event content.
        if (getData() != null && getData().questions != null && getData().questions.size() > position
                && !TextUtils.isEmpty(getData().questions.get(position).title)) {
            // Opertype codes other than 1 to 4 do nothing.
            if (getData().questions.get(position).opertype == 1) {//打开连接
                IMCallbackManager.getInstance().getSchemeCallBack()
                        .jump(v.getContext(), getData().questions.get(position).url);
            } else if (getData().questions.get(position).opertype == 2) {//发送文字消息，并发送OrderEvent
                EventProxy.getDefault().post(new SendTextEvent(getData().questions.get(position).title));
                EventProxy.getDefault().post(new OrderEvent());
            } else if (getData().questions.get(position).opertype == 3) {//发送文字消息，并且转机器人
                // Type 3 posts the BotEvent with the question's bot before the SendTextEvent.
                BotEvent botEvent = new BotEvent();
                botEvent.bot = getData().questions.get(position).bot;
                EventProxy.getDefault().post(botEvent);
                EventProxy.getDefault().post(new SendTextEvent(getData().questions.get(position).title));
            } else if (getData().questions.get(position).opertype == 4) {//转到技能组
                BotEvent botEvent = new BotEvent();
                botEvent.bot = getData().questions.get(position).bot;
                EventProxy.getDefault().post(botEvent);

                // Type 4 follows its BotEvent with an OperTypeEvent carrying the title and
                // skillid; no text message is posted.
                OperTypeEvent operTypeEvent = new OperTypeEvent();
                operTypeEvent.content = getData().questions.get(position).title;
                operTypeEvent.skillid = getData().questions.get(position).skillid;
                EventProxy.getDefault().post(operTypeEvent);
            }
        }
    }
}
