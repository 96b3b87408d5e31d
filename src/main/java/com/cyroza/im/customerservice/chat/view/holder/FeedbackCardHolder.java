/*
 * Binds a feedback card made of a timestamp, a title, a flow of checkbox tags, a hidden text box
 * and a commit button. bindView clears the card when its extra is missing; otherwise it hands off
 * to bindTags. bindTags builds a fresh adapter over the extra's comment items and keeps the items'
 * isSelect flags single-choice. The text box appears only while a writable item is checked. On
 * commit, the handler checks the selection and posts one feedback event followed by one event
 * asking to delete this message.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.bean.msg.CardFeedback;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.FeedbackMsgEvent;
import com.cyroza.im.customerservice.chat.view.holder.view.CheckBoxFlowAdapter;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.adapter.BaseFlowHolder;
import com.cyroza.mobile.widget.flow.FlowView;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.engine.event.EventProxy;

import java.util.List;

public class FeedbackCardHolder extends BaseMessageHolder {

    private TextView timestampView;
    private TextView titleView;
    private FlowView tagFlow;
    private EditText contentEdit;
    private Button commitButton;

    @Override
    public void bindData(Object object, int position) {
        bindView((BaseViewBean) object, position);
    }

    public FeedbackCardHolder(Context ctx, View rootView) {
        super(ctx, rootView);
    }

    @Override
    protected void initView(View parentView) {
        timestampView = (TextView) parentView.findViewById(R.id.tv_timestamp);
        titleView = (TextView) parentView.findViewById(R.id.tv_title);
        tagFlow = (FlowView) parentView.findViewById(R.id.tv_commont_tag);
        contentEdit = (EditText) parentView.findViewById(R.id.et_feedback_content);
        commitButton = (Button) parentView.findViewById(R.id.tv_commit);
    }

    @Override
    public void bindView(BaseViewBean data, int position) {
        // The timestamp is set even when the extra is null; the other views are cleared in that case.
        showTimestamp(timestampView, data);
        CardFeedback bean = (CardFeedback) data;
        CardFeedback.CardFeedbackExtra extra = bean.feedbackExtra;
        if (extra == null) {
            titleView.setText("");
            tagFlow.setVisibility(View.GONE);
            contentEdit.setVisibility(View.GONE);
            commitButton.setOnClickListener(null);
            return;
        }
        // The text box starts hidden on each bind. It appears only after a writable tag is
        // checked.
        contentEdit.setVisibility(View.GONE);
        ViewUtils.bindText(titleView, extra.title);
        bindTags(tagFlow, extra, contentEdit, data, position);
    }

    private void bindTags(FlowView tagFlow, CardFeedback.CardFeedbackExtra extra, EditText etFeedbackContent, BaseViewBean baseViewBean, int msgPosition) {
        // With no tags, the flow is hidden and the commit button's listener is cleared.
        if (extra.commentitem == null || extra.commentitem.size() == 0) {
            tagFlow.setVisibility(View.GONE);
            commitButton.setOnClickListener(null);
            return;
        }
        ViewUtils.bindText(titleView, extra.title);
        tagFlow.setVisibility(View.VISIBLE);
        final List<CardFeedback.Commont> tagItems = extra.commentitem;
        // A new adapter is built on every bind. Its selected comment starts empty and is set only
        // by the check listener below.
        final CheckBoxFlowAdapter<CardFeedback.Commont, BaseFlowHolder> mAdapter = new CheckBoxFlowAdapter<>(tagItems);
        mAdapter.setLoadDataListener(new CheckBoxFlowAdapter.LoadData<CardFeedback.Commont>() {
            @Override
            public void onLoadData(final int position, final CardFeedback.Commont data, CheckBox cb) {
                cb.setText(data.name);
                cb.setText(data.name);
                cb.setChecked(data.isSelect);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The selection is recomputed from scratch. It is reset first, then set to
                        // the last item found with isSelect true during the loop.
                        mAdapter.setSelectedComment(null);
                        // Checking a box makes it the only selected item; unchecking clears only
                        // that item. For example, with 3 tags, checking position 1 gives flags
                        // false, true, false and selects item 1. Unchecking position 1 afterwards
                        // gives all false and no selection.
                        for (int i = 0; i < tagItems.size(); i++) {
                            if (isChecked) {
                                tagItems.get(i).isSelect = (i == position);
                            } else if (i == position) {
                                tagItems.get(i).isSelect = false;
                            }

                            if (tagItems.get(i).isSelect) {
                                mAdapter.setSelectedComment(tagItems.get(i));
                            }
                        }
                        // The text box follows only writable items. Unchecking a writable item
                        // also empties the box, so text meant for it is not sent with another
                        // choice.
                        if (data.iswrite) {
                            if (isChecked) {
                                etFeedbackContent.setVisibility(View.VISIBLE);
                            } else {
                                etFeedbackContent.setText("");
                                etFeedbackContent.setVisibility(View.GONE);
                            }
                        }
                        // Lets the adapter know the isSelect flags have changed, since other boxes
                        // may have been unchecked by the loop.
                        mAdapter.notifyDataChanged();
                    }

                });
            }
        });

        tagFlow.setAdapter(mAdapter);
        // Starts each bind with an empty text box, so text typed for a card bound earlier is not
        // carried over.
        etFeedbackContent.setText("");
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardFeedback.Commont commont = mAdapter.getSelectedComment();
                String content = etFeedbackContent.getText().toString();
                // A commit is refused, with a prompt toast, when no tag is selected or when the
                // selected tag is writable and the box is empty.
                if (commont == null || (commont != null && commont.iswrite && TextUtils.isEmpty(content))) {
                    ToastUtils.showToast("请填一下乐乐需要改善的内容吧!");
                    return;
                }
                FeedbackMsgEvent event = new FeedbackMsgEvent();
                event.commentitemid = commont.id;
                event.opertype = 10;
                // Without typed text the content is just the tag name. With text it is the name, a
                // colon and the text; for example, name "A" and text "x" give "A:x".
                event.content = TextUtils.isEmpty(content)?commont.name:commont.name + ":" + content;
                EventProxy.getDefault().post(event);
                // Posted right after the feedback event, with this message and its list position,
                // so that the card can be removed once it is submitted.
                EventProxy.getDefault().post(new DelMsgEvent(baseViewBean, msgPosition));
            }
        });
    }
}
