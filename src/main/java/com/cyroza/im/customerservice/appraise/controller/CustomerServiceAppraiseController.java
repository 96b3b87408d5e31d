/*
 * Drives a customer-service appraisal screen inside its activity: it looks up views and attaches a
 * tag adapter to each of two flow views. bindData then fills the service, store and problem
 * sections from a response, in view mode when appraiseStatus is "1" and in edit mode otherwise. In
 * edit mode the rating, radio-group and checkbox listeners record choices into the score, flag and
 * problem-type fields and into the adapters' selected-tag lists. The commit click reads that
 * shared state into a save request for the presenter. The constructor must run after the activity
 * layout is in place, and the rating listeners only exist once bindData has run.
 */
package com.cyroza.im.customerservice.appraise.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyroza.ecmall.business.widget.RatingBar;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.widget.utils.ScreenUtils;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.appraise.adapter.IMGroupVideoAppraiseTagAdapter;
import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseRequest;
import com.cyroza.im.customerservice.appraise.bean.TypesBean;
import com.cyroza.im.customerservice.appraise.presenter.CustomerServiceAppraisePresenter;
import com.cyroza.im.customerservice.appraise.view.CustomerServiceAppraiseActivity;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.flow.FlowView;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceAppraiseController implements View.OnClickListener{

    private CustomerServiceAppraisePresenter presenter;

    private CustomerServiceAppraiseActivity activity;
    private Context context;

    private TextView appraiseTitleView;
    private View appraiseView;

    private View serviceAppraiseLayout;
    private TextView serviceTitleView;
    private RatingBar serviceRatingBar;
    private TextView serviceCommentView;
    private FlowView serviceTagFlow;

    private View storeLayout;
    private TextView storeTitleView;
    private RadioGroup storeRadioGroup;
    private RadioButton storeYesButton;
    private RadioButton storeNoButton;
    private RatingBar storeRatingBar;
    private TextView storeCommentView;
    private FlowView storeTagFlow;

    private View problemLayout;
    private TextView problemTitleView;
    private RadioGroup problemRadioGroup;
    private View problemEditLayout;
    private EditText problemEditText;
    private TextView wordCountView;

    private TextView serviceContentView;
    private TextView commitButton;

    private IMGroupVideoAppraiseTagAdapter serviceTagAdapter;
    private IMGroupVideoAppraiseTagAdapter storeTagAdapter;

    /**
     * Empty until a listener records a value; onClick copies only non-empty fields, so an
     * untouched rating is left out of the request.
     */
    private String serviceScore = "";
    private String storeScore = "";
    /**
     * Set to "1" or "0" by the store radio group; storeScore is sent only while this is "1".
     */
    private String storeFlag = "";
    /**
     * Code of the chosen problem tag; a code of "1" or an empty value makes onClick send no free
     * text.
     */
    private String problemType = "";
    /**
     * Overwritten by every setupAppraiseSection call, so it holds whichever section, service or
     * store, was set up last.
     */
    private ImGroupChatAppraiseResponse.AppraisesListBean currentAppraise;

    private ImGroupChatAppraiseResponse.TagListBean selectedProblemTag;

    /**
     * Star drawables cached per score from 0 to 5, each loaded on first use by getStarDrawable.
     */
    private Drawable scoreDrawable0;
    private Drawable scoreDrawable1;
    private Drawable scoreDrawable2;
    private Drawable scoreDrawable3;
    private Drawable scoreDrawable4;
    private Drawable scoreDrawable5;

    public CustomerServiceAppraiseController(CustomerServiceAppraiseActivity activity, CustomerServiceAppraisePresenter presenter) {
        this.activity = activity;
        this.context = activity;
        this.presenter = presenter;

        // initViews looks views up by id, so the activity's layout must already be set when the
        // controller is built.
        initViews();
    }

    private void initViews() {
        appraiseTitleView = (TextView) activity.findViewById(R.id.tv_appraise_title_content);
        appraiseView = activity.findViewById(R.id.ll_appraice_view);

        serviceAppraiseLayout = activity.findViewById(R.id.ll_the_service_appraise);
        serviceTitleView = (TextView) activity.findViewById(R.id.tv_title_service_appraise);
        serviceRatingBar = (RatingBar) activity.findViewById(R.id.ratingbar_service_service_appraise);
        serviceCommentView = (TextView) activity.findViewById(R.id.tv_commont_service_appraise);
        serviceTagFlow = (FlowView) activity.findViewById(R.id.fv_commont_tag_service_appraise);

        storeLayout = activity.findViewById(R.id.ll_whether_to_store);
        storeTitleView = (TextView) activity.findViewById(R.id.tv_title_whether_to_store);
        storeRadioGroup = (RadioGroup) activity.findViewById(R.id.rg_whether_to_store);
        storeYesButton = (RadioButton) activity.findViewById(R.id.rbt_to_store);
        storeNoButton = (RadioButton) activity.findViewById(R.id.rbt_not_to_store);
        storeRatingBar = (RatingBar) activity.findViewById(R.id.ratingbar_service_whether_to_store);
        storeCommentView = (TextView) activity.findViewById(R.id.tv_commont_whether_to_store);
        storeTagFlow = (FlowView) activity.findViewById(R.id.fv_commont_tag_whether_to_store);

        problemLayout = activity.findViewById(R.id.ll_the_problem_is_solved);
        problemTitleView = (TextView) activity.findViewById(R.id.tv_title_problem_is_solved);
        problemRadioGroup = (RadioGroup) activity.findViewById(R.id.rgroup_commont_tag_problem_is_solved);
        problemEditLayout = activity.findViewById(R.id.rl_edit_commont_problem_view);
        problemEditText = (EditText) activity.findViewById(R.id.et_commont_problem_is_solved);
        wordCountView = (TextView) activity.findViewById(R.id.tv_edit_commont_content);

        serviceContentView = (TextView) activity.findViewById(R.id.tv_the_service_appraise);
        commitButton = (TextView) activity.findViewById(R.id.bt_commit_appraise);

        // Separate adapters keep the service and store tag selections in separate selected lists.
        serviceTagAdapter = new IMGroupVideoAppraiseTagAdapter(context);
        storeTagAdapter = new IMGroupVideoAppraiseTagAdapter(context);

        setupFlowView(serviceTagFlow, serviceTagAdapter);
        setupFlowView(storeTagFlow, storeTagAdapter);

        bindListeners();
    }

    /**
     * Sets 10dp spacing on the flow view and binds each tag's CheckBox through the adapter's
     * LoadData callback. The callback is attached before setAdapter, so the first layout already
     * uses it.
     */
    private void setupFlowView(FlowView flowView, final IMGroupVideoAppraiseTagAdapter adapter) {
        /*设置间隔*/
        flowView.setVerticalSpace(ScreenUtils.dp2px(context, 10));
        flowView.setHorizontalSpace(ScreenUtils.dp2px(context, 10));
        /*设置对齐方式*/
        flowView.setHorizontalAlign(1);
        adapter.setLoadDataListener(new IMGroupVideoAppraiseTagAdapter.LoadData<ImGroupChatAppraiseResponse.TagListBean>() {

            @Override
            public void onLoadData(int position, final ImGroupChatAppraiseResponse.TagListBean tagListBean, CheckBox checkBox, boolean disabled) {

                // Disabled is true in view mode, so tags shown there cannot be toggled.
                checkBox.setClickable(!disabled);
                checkBox.setChecked("Y".equals(tagListBean.selected));
                checkBox.setText(tagListBean.label);
                // The bean rides on the view, so the change listener can recover it without the
                // position.
                checkBox.setTag(tagListBean);
                // Attached after setChecked, so this listener does not count the initial state set
                // just above as a toggle.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        ImGroupChatAppraiseResponse.TagListBean bean = (ImGroupChatAppraiseResponse.TagListBean) compoundButton.getTag();
                        // Membership in the selected list, not the checked flag b, decides the
                        // toggle, and contains relies on the bean's equals. A first change adds
                        // the bean and marks it "Y"; the next change removes it and marks it "N".
                        if (adapter.getSelectedTagList().contains(bean)) {

                            adapter.getSelectedTagList().remove(bean);

                            bean.selected = "N";
                            compoundButton.setTag(bean);
                        } else {

                            bean.selected = "Y";
                            compoundButton.setTag(bean);

                            adapter.getSelectedTagList().add(bean);
                        }
                    }
                });

            }
        });
        flowView.setAdapter(adapter);
    }

    private void bindListeners() {

        // Choosing yes sets storeFlag to "1" and shows the store rating and comment, plus the tag
        // flow only when the store adapter holds tags. Any other choice sets "0" and hides all
        // three; storeScore is kept, but onClick then does not send it.
        storeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                if (id == storeYesButton.getId()) {

                    storeFlag = "1";
                    storeRatingBar.setVisibility(View.VISIBLE);
                    storeCommentView.setVisibility(View.VISIBLE);

                    boolean isTagEmpty = ListUtils.isEmpty(storeTagAdapter.getData());
                    storeTagFlow.setVisibility(isTagEmpty ? View.GONE : View.VISIBLE);
                } else {

                    storeFlag = "0";
                    storeRatingBar.setVisibility(View.GONE);
                    storeCommentView.setVisibility(View.GONE);
                    storeTagFlow.setVisibility(View.GONE);
                }
            }
        });

        // Only the counter is updated, e.g. 37 characters shows "37/100"; no length limit is
        // applied here.
        problemEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                wordCountView.setText(String.format("%s/100", editable.length()));
            }
        });

        problemRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // getChildAt works with the checked id because setupProblemTags gives each button
                // its index as its id. This holds while the group's children are exactly those
                // buttons, in order.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(checkedId);
                selectedProblemTag = (ImGroupChatAppraiseResponse.TagListBean) radioButton.getTag();
                problemType = selectedProblemTag.code;
                // The choice counts as resolved when the button label equals the literal 已解决
                // (resolved). That choice hides the text box, its container and the counter; any
                // other choice shows them.
                boolean solved = "已解决".equals(String.valueOf(radioButton.getText()));

                problemEditLayout.setVisibility(solved ? View.GONE : View.VISIBLE);
                problemEditText.setVisibility(solved ? View.GONE : View.VISIBLE);
                wordCountView.setVisibility(solved ? View.GONE : View.VISIBLE);

                BDebug.d("---RadioGroup---", "mSelectProblemTagBean.toString() = " + selectedProblemTag.label + " - " + selectedProblemTag.code);
            }
        });

        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_commit_appraise) {

            ImSaveGroupChatAppraiseRequest request = new ImSaveGroupChatAppraiseRequest();

            // Each field is copied only when non-empty, leaving the request's own default for
            // anything the user did not set.
            if (!TextUtils.isEmpty(serviceScore)) {
                request.serviceScore = serviceScore;
            }
            if (!TextUtils.isEmpty(storeFlag)) {
                request.storeFlag = storeFlag;
            }
            // A rating given before choosing no is dropped: rate 4 and then pick no, and storeFlag
            // becomes "0", so storeScore "4" is not sent.
            if ("1".equals(storeFlag) && !TextUtils.isEmpty(storeScore)) {
                request.storeScore = storeScore;
            }
            if (!TextUtils.isEmpty(problemType)) {
                request.problemType = problemType;
            }
            // Typed text is sent only when the chosen problem code is something other than "1".
            // With code "1" or no choice at all, content stays empty and is skipped.
            String content = ("1".equals(problemType) || TextUtils.isEmpty(problemType)) ?
                    "" : problemEditText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                request.content = content;
            }

            // Selected tags come from the adapters' lists, which the checkbox listeners and
            // setData keep current.
            if (!ListUtils.isEmpty(serviceTagAdapter.getSelectedTagList())) {
                request.serviceTypes = convertTags(serviceTagAdapter.getSelectedTagList());
            }
            if (!ListUtils.isEmpty(storeTagAdapter.getSelectedTagList())) {
                request.storeTypes = convertTags(storeTagAdapter.getSelectedTagList());
            }
            // The presenter receives the request as built; nothing here checks any field for being
            // required.
            presenter.saveGroupChatAppraise(request);

        }
    }

    /**
     * Copies each tag's code and label into a TypesBean's code and name; a null or empty list
     * yields an empty list.
     */
    private List<TypesBean> convertTags(List<ImGroupChatAppraiseResponse.TagListBean> tagList) {
        List<TypesBean> typesBeans;
        typesBeans = new ArrayList<>();
        if (!ListUtils.isEmpty(tagList)) {
            for (ImGroupChatAppraiseResponse.TagListBean tagListBean : tagList) {
                TypesBean typesBean = new TypesBean();
                typesBean.code = tagListBean.code;
                typesBean.name = tagListBean.label;
                typesBeans.add(typesBean);
            }
        }
        return typesBeans;
    }

    /**
     * With a null dataInfo nothing is changed. Otherwise appraiseStatus "1" selects view mode,
     * which shows the appraiser name and hides the commit button.
     */
    public void bindData(ImGroupChatAppraiseResponse response) {
        ImGroupChatAppraiseResponse.DataInfoBean dataInfo = response.dataInfo;
        if (null != dataInfo) {
            appraiseView.setVisibility(View.VISIBLE);
            boolean isViewMode = "1".equals(dataInfo.appraiseStatus);
            // 标题
            appraiseTitleView.setVisibility(isViewMode ? View.VISIBLE : View.GONE);
            appraiseTitleView.setText(dataInfo.appraiseUserName);
            // 提交按钮
            commitButton.setVisibility(isViewMode ? View.GONE : View.VISIBLE);
            // 服务评价
            List<ImGroupChatAppraiseResponse.AppraisesListBean> serviceAppraises = dataInfo.serviceAppraises;
            if (ListUtils.isEmpty(serviceAppraises)) {
                serviceAppraiseLayout.setVisibility(View.GONE);
            } else {
                serviceAppraiseLayout.setVisibility(View.VISIBLE);
                serviceTitleView.setText(isViewMode ? "在线咨询服务" : "请对本次服务进行评价");
                serviceTitleView.setGravity(isViewMode?Gravity.CENTER_HORIZONTAL:Gravity.LEFT);
                // The service rating accepts touches only in edit mode.
                serviceRatingBar.setmClickable(!isViewMode);
                // View mode also reveals the store rating, comment and tag flow here. The score is
                // the first entry's code parsed as an integer, e.g. "4" gives four stars with the
                // score-4 drawable; a non-numeric code throws NumberFormatException.
                if (isViewMode) {
                    storeRatingBar.setVisibility(View.VISIBLE);
                    storeCommentView.setVisibility(View.VISIBLE);
                    storeTagFlow.setVisibility(View.VISIBLE);
                    int score = Integer.parseInt(serviceAppraises.get(0).code);
                    Drawable drawable = getStarDrawable(score).mutate();
                    if (drawable != null) {
                        serviceRatingBar.setStarFillDrawable(drawable);
                    }
                    serviceRatingBar.setStar(score);
                    setupAppraiseSection(score, serviceTagFlow, serviceTagAdapter, serviceCommentView, serviceAppraises, isViewMode);

                }
                // Attached in both modes. Each rating change records serviceScore, swaps in that
                // score's star drawable and rebuilds the section's comment and tags for the new
                // rating.
                serviceRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(int ratingCount) {

                        serviceScore = String.valueOf(ratingCount);
                        Drawable drawable = getStarDrawable(ratingCount).mutate();
                        if (drawable != null) {
                            serviceRatingBar.setStarFillDrawable(drawable);
                        }
                        serviceRatingBar.setStar(ratingCount);
                        setupAppraiseSection(ratingCount, serviceTagFlow, serviceTagAdapter, serviceCommentView, serviceAppraises, isViewMode);
                    }
                });
            }
            // 是否到店
            List<ImGroupChatAppraiseResponse.AppraisesListBean> storeAppraises = dataInfo.storeAppraises;
            if (ListUtils.isEmpty(storeAppraises)) {
                storeLayout.setVisibility(View.GONE);
            } else {
                // View mode hides the yes/no radio group and fixes the rating to the first store
                // entry's parsed code, as in the service block.
                storeLayout.setVisibility(View.VISIBLE);
                storeTitleView.setText(isViewMode ? "到店礼仪服务" : "是否到店？");
                storeTitleView.setGravity(isViewMode?Gravity.CENTER_HORIZONTAL:Gravity.LEFT);
                storeRatingBar.setmClickable(!isViewMode);
                storeRadioGroup.setVisibility(isViewMode ? View.GONE : View.VISIBLE);
                if (isViewMode) {
                    int score = Integer.parseInt(storeAppraises.get(0).code);
                    Drawable drawable = getStarDrawable(score).mutate();
                    if (drawable != null) {
                        storeRatingBar.setStarFillDrawable(drawable);
                    }
                    storeRatingBar.setStar(score);
                    setupAppraiseSection(score, storeTagFlow, storeTagAdapter, storeCommentView, storeAppraises, isViewMode);
                }
                // Same flow as the service listener, but writing storeScore instead.
                storeRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(int ratingCount) {

                        storeScore = String.valueOf(ratingCount);
                        Drawable drawable = getStarDrawable(ratingCount).mutate();
                        if (drawable != null) {
                            storeRatingBar.setStarFillDrawable(drawable);
                        }
                        storeRatingBar.setStar(ratingCount);
                        setupAppraiseSection(ratingCount, storeTagFlow, storeTagAdapter, storeCommentView, storeAppraises, isViewMode);
                    }
                });
            }
            // 问题是否解决
            List<ImGroupChatAppraiseResponse.TagListBean> problemTypes = dataInfo.problemTypes;
            if (ListUtils.isEmpty(problemTypes)) {
                problemLayout.setVisibility(View.GONE);
            } else {
                // In view mode the title shows the first problem type's label and the saved
                // content text appears below. In edit mode the prompt is shown and the saved
                // content is hidden.
                problemLayout.setVisibility(View.VISIBLE);
                String problem = problemTypes.get(0).label;
                problemTitleView.setText(isViewMode ? problem : "本次问题是否解决？");
                problemTitleView.setGravity(isViewMode?Gravity.CENTER_HORIZONTAL:Gravity.LEFT);
                problemRadioGroup.setVisibility(isViewMode ? View.GONE : View.VISIBLE);
                // The edit box container starts hidden in both modes; in edit mode it appears only
                // after a non-resolved choice in problemRadioGroup.
                problemEditLayout.setVisibility(View.GONE);
                problemEditText.setVisibility(isViewMode ? View.GONE : View.VISIBLE);
                wordCountView.setVisibility(isViewMode ? View.GONE : View.VISIBLE);

                serviceContentView.setVisibility(isViewMode ? View.VISIBLE : View.GONE);
                serviceContentView.setText(isViewMode ?dataInfo.content : "");

                setupProblemTags(problemRadioGroup, problemTypes, isViewMode);
            }
        }
    }

    /**
     * Lazily loads and caches one drawable per score; a score outside 0 to 5 returns null.
     */
    private Drawable getStarDrawable(int score) {

        switch (score) {
            case 0:
                if (scoreDrawable0 == null) {
                    scoreDrawable0 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score);
                }
                return scoreDrawable0;
            case 1:
                if (scoreDrawable1 == null) {
                    scoreDrawable1 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select1);
                }
                return scoreDrawable1;
            case 2:
                if (scoreDrawable2 == null) {
                    scoreDrawable2 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select2);
                }
                return scoreDrawable2;
            case 3:
                if (scoreDrawable3 == null) {
                    scoreDrawable3 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select3);
                }
                return scoreDrawable3;
            case 4:
                if (scoreDrawable4 == null) {
                    scoreDrawable4 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select4);
                }
                return scoreDrawable4;
            case 5:
                if (scoreDrawable5 == null) {
                    scoreDrawable5 = context.getResources().getDrawable(R.drawable.im_chat_service_appraise_score_select5);
                }
                return scoreDrawable5;
            default:
                break;
        }
        return null;
    }

    /**
     * Chooses the appraise entry for a rating: the first entry in view mode, or entry rating-1 in
     * edit mode, e.g. rating 3 picks index 2. The entry's code must equal the rating as text, or
     * the comment is hidden. View mode blanks the comment text, while edit mode shows the entry's
     * label.
     */
    private void setupAppraiseSection(int rating, FlowView tagFlowView, IMGroupVideoAppraiseTagAdapter adapter,
                                      TextView commentView, List<ImGroupChatAppraiseResponse.AppraisesListBean> appraisesList,
                                      boolean isViewMode) {

        // With no entries the tag flow is hidden and the comment view is left untouched.
        if (appraisesList == null || appraisesList.size() == 0) {

            tagFlowView.setVisibility(View.GONE);
        } else {
            // Edit mode returns early when the rating has no entry in the list, e.g. 3 entries and
            // rating 4, or a rating of zero.
            if ((rating < 1 || appraisesList.size() < rating) && !isViewMode) {

                tagFlowView.setVisibility(View.GONE);
                return;
            }

            currentAppraise = isViewMode?appraisesList.get(0): appraisesList.get(rating - 1);
            // In view mode the rating came from the first entry, so its code matches. A mismatch
            // hides only the comment and leaves the tag flow as it was.
            if (currentAppraise == null || !(rating + "").equals(currentAppraise.code)) {

                commentView.setVisibility(View.GONE);
            } else {
                ViewUtils.bindText(commentView, isViewMode?"":currentAppraise.label);
                if (currentAppraise.tagList == null || currentAppraise.tagList.size() == 0) {

                    tagFlowView.setVisibility(View.GONE);
                } else {
                    tagFlowView.setVisibility(View.VISIBLE);
                    List<ImGroupChatAppraiseResponse.TagListBean> tagList = currentAppraise.tagList;

                    // Old tag views are removed before the refill, so tags from the previous
                    // rating do not linger.
                    tagFlowView.removeAllViews();
                    // In edit mode every tag is reset to "N" and setData clears the selected list,
                    // so moving from 2 stars to 5 discards the tags picked under 2.
                    if (!isViewMode) {
                        for (ImGroupChatAppraiseResponse.TagListBean tag : tagList) {
                            tag.selected = "N";
                        }
                    }
                    adapter.setData(tagList, isViewMode);
                }
            }
        }
    }

    /**
     * An empty or null list hides the group. View mode returns without adding buttons, leaving the
     * group hidden as bindData set it. Edit mode adds one RadioButton per problem type, each
     * carrying its bean in the tag.
     */
    private void setupProblemTags(RadioGroup radioGroup, List<ImGroupChatAppraiseResponse.TagListBean> problemTypes, boolean isViewMode) {
        if (problemTypes == null || problemTypes.size() == 0) {

            radioGroup.setVisibility(View.GONE);
        } else {

            if (isViewMode) {
                return;
            }

            radioGroup.setVisibility(View.VISIBLE);
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.im_chat_bg_tag_color_selector);
            int hSpace = ScreenUtils.dp2px(context,5);
            for (int i = 0; i < problemTypes.size(); i++) {

                ImGroupChatAppraiseResponse.TagListBean tagListBean = problemTypes.get(i);
                RadioButton tagView = new RadioButton(context);
                tagView.setText(tagListBean.label);
                tagView.setTextColor(colorStateList);
                // TextView.setTextSize(float) takes scaled pixels, so this is 13sp.
                tagView.setTextSize(13);
                // Removing the button drawable leaves only the background selector to show which
                // choice is checked.
                tagView.setButtonDrawable(null);
                tagView.setBackgroundResource(R.drawable.im_chat_group_ideo_bg_tag_selector);
                tagView.setSingleLine(true);
                tagView.setTag(tagListBean);
                // the index doubles as the id, so the checked id is the child position
                tagView.setId(i);

                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 5dp margin on each horizontal side and none vertically.
                layoutParams.setMargins(hSpace, 0, hSpace, 0);
                tagView.setLayoutParams(layoutParams);
                radioGroup.addView(tagView);
            }
        }
    }

}
