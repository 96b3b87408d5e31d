/*
 * Draws the parts every chat message row shares: the timestamp, the revoked notice, the send
 * status with a resend prompt, and the sender's avatar, name and label. initView looks up the
 * shared views, taking the name views when isLeft is true and the sending-status views otherwise.
 * bind then fills them from a BaseViewBean before a subclass draws its own card, and every bind
 * overload ends in bind. Avatars of other users load asynchronously, and boundBean lets the
 * callback drop results for a row that has since been rebound. Helpers turn phone numbers and web
 * links in text into tappable spans, and OnViewLongClickListener shows a list dialog on long
 * press.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.common.utils.UIHelper;
import com.cyroza.ecmall.business.base.holder.BaseViewHolder;
import com.cyroza.ecmall.business.login.util.CallPhoneDialogUtil;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.chat.chat.event.ReeditEvent;
import com.cyroza.im.chat.chat.utils.reedit.RevokeReeditMsgManagerEnum;
import com.cyroza.im.chat.chat.utils.reedit.RevokeReeditTimerTask;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.widget.ReeditTextViewSpan;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.model.UserInfoModel;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.engine.event.EventProxy;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyroza.widget.CheckableImageView;

public abstract class BaseMessageHolder<T extends BaseViewBean> extends BaseViewHolder<T> {

    private TextView timeView;
    private RelativeLayout messageContainer;
    private TextView revokeView;
    private SimpleDraweeView avatarView;
    private TextView userNameView;
    private TextView userNameLabelView;
    private RelativeLayout loadingLayout;
    private ImageView statusView;
    private ProgressBar sendingBar;
    private CheckableImageView checkView;

    /**
     * Read when initView runs: true selects the name and label views, and false selects the
     * progress bar, status icon and loading layout. The set not chosen stays null.
     */
    protected boolean isLeft;
    private int position;
    /**
     * The bean most recently passed to bind; async user-info callbacks compare against it to tell
     * whether the row still shows the message they were started for.
     */
    private T boundBean;

    public void bindObject(Object data, int position) {
        // Unchecked cast: a wrong bean type only fails later, where a method uses it as T.
        bindView((T) data, position);
    }

    /**
     * Entry point of the message list: holders override whichever of bindData, bindObject,
     * bindView or bindBean they show their card in; each one falls through to bind.
     */
    public void bindData(Object object, int position) {
        bindObject(object, position);
    }

    public void bindView(T baseViewBean, int position) {
        bind(baseViewBean, position);
    }

    public void bindBean(T baseViewBean, int position) {
        bind(baseViewBean, position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BaseMessageHolder(Context context, View convertView) {
        super(context, convertView);
    }

    /**
     * Subclasses and the long-press dialog use this to reach the context held by the base view
     * holder.
     */
    protected Context getHostContext() {
        return context;
    }

    @Override
    protected void initView(View convertView) {
        timeView = (TextView) convertView.findViewById(R.id.tv_timestamp);
        revokeView = (TextView) convertView.findViewById(R.id.tv_revoke);
        checkView = (CheckableImageView) convertView.findViewById(R.id.check_img_view);

        avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);

        if (isLeft) {
            userNameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            userNameLabelView = (TextView) convertView.findViewById(R.id.tv_user_name_label);
        } else {
            sendingBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
            statusView = (ImageView) convertView.findViewById(R.id.iv_msg_status);
            loadingLayout = (RelativeLayout) convertView.findViewById(R.id.rl_loading);
        }

        // The container is hidden in favour of the revoke notice when a message is revoked.
        messageContainer = (RelativeLayout) convertView.findViewById(R.id.rl_message_container);
    }

    public void onBindData(T chatBean, int position) {
        bindObject(chatBean, position);
    }

    public void bind(final T baseViewBean, int position) {
        // Set first so that any user-info request started below can later check that it is still
        // current.
        boundBean = baseViewBean;
        showTimestamp(timeView, baseViewBean);
        showRevokeState(revokeView, messageContainer, baseViewBean);
        // Only sent messages get the status views and the resend tap.
        if (baseViewBean.isSender()) {
            // 自己发送的消息状态
            showSendStatus(sendingBar, statusView, baseViewBean);
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new GCommonDialog.Builder(context).setContent("确定重新发送").setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View view) {
                            // Looks the message up again by group and message id as a client chat
                            // message and hands that stored message to the SDK to send again.
                            XMessage xMessage = ImUtil.getInstance().getMessage(baseViewBean.getGroupId(), baseViewBean.getMessageId(),
                                    Constant.GroupChatType.CLIENT.getGroupChatType());
                            IMSDKManager.getInstance().sendMessage(xMessage);
                        }
                    }).build().show();
                }
            });
        }
        // Our own avatar is drawn straight from the current-user data only when the message is
        // ours, the sender id matches the signed-in user and an avatar URL is set. In every other
        // case, including our own message with no avatar, the profile is fetched.
        if (baseViewBean.isSender() && CurrentUserApi.isCurrentUser(baseViewBean.getSenderId() + "") && !TextUtils.isEmpty(CurrentUserApi.getAvatar())) {
            ImageLoadUtils.loadImage(getHostContext(), avatarView, CurrentUserApi.getAvatar(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While cards are enabled, the avatar tap does nothing.
                    if (OutConfigManager.getInstance().isCardEnabled()) {
                        return;
                    }
                    IMCallbackManager.getInstance().getUserCallBack().jumpUserCenter(context, baseViewBean.getSenderId() + "");
                }
            });
        } else {
            UserInfoModel.getInstance().loadUserInfo(baseViewBean.getGroupId(), baseViewBean.getSenderId(), baseViewBean.getGroupChatType(), new SubscriberResult<UserInfoModel.UserInfo>() {

                @Override
                public void onSuccess(UserInfoModel.UserInfo user) {
                    // The holder may have been rebound to another message while the request ran;
                    // without this check a late reply would put the wrong user's avatar and name
                    // on the row.
                    if (boundBean != baseViewBean) return;
                    applyUserInfo(user);
                }

                // On error or failure nothing is changed, so the avatar and name views keep
                // whatever they showed before.
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Accepts a null view, for layouts that have no timestamp.
     */
    protected void showTimestamp(TextView timestampView, BaseViewBean baseViewBean) {
        if (timestampView != null) {
            if (baseViewBean.isShowTime()) {
                timestampView.setVisibility(View.VISIBLE);
                timestampView.setText(baseViewBean.getSendTime());
            } else {
                timestampView.setVisibility(View.GONE);
            }
        }
    }

    protected void showRevokeState(TextView revokeView, RelativeLayout msgContainer, BaseViewBean baseViewBean) {
        // Both views must exist for any change; if either is absent, visibility is left as the
        // layout set it.
        if (baseViewBean.getMessageStatus() == BaseViewBean.MessageStatus.revoke
                && msgContainer != null
                && revokeView != null) {
            revokeView.setVisibility(View.VISIBLE);
            msgContainer.setVisibility(View.GONE);
            showRevokeText(baseViewBean, msgContainer, revokeView);
        } else {
            if (msgContainer != null
                    && revokeView != null) {
                revokeView.setVisibility(View.GONE);
                msgContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the revoke notice text. Our own revoked text messages get a tappable re-edit link
     * while the window lasts. Other people's messages say who revoked them, using the best name
     * known.
     */
    private void showRevokeText(BaseViewBean baseViewBean, View msgContainer, TextView revokeView) {
        if (msgContainer == null || revokeView == null) {
            return;
        }

        if (baseViewBean.isSender()) {
            final XMessage xMessage = baseViewBean.getXMessage();
            long sendTime = xMessage.getSendTime();
            // re-editing is offered for 5 minutes after sending
            long remainTime = 300000L - (System.currentTimeMillis() - sendTime);
            if (remainTime > 0 && isReeditAllowed(baseViewBean)) {
                // The span runs from index 8 to the end, so only the words after the first eight
                // characters are tappable. A tap posts a ReeditEvent with the message id and body.
                SpannableString placeHolder = new SpannableString("你撤回了一条消息 再编辑");
                placeHolder.setSpan(new ReeditTextViewSpan(revokeView.getContext(), new ReeditTextViewSpan.ClickListener() {
                    @Override
                    public void onClick() {
                        EventProxy.getDefault().post(new ReeditEvent(xMessage.getMsgId(), xMessage.getMsgBody()));
                    }
                }), 8, placeHolder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                revokeView.setText(placeHolder);
                // LinkMovementMethod is what lets the TextView pass taps on to the clickable span.
                revokeView.setMovementMethod(LinkMovementMethod.getInstance());

                String msgId = xMessage.getMsgId();
                // One timer per message id: rebinding the row reuses the existing task rather than
                // starting a second one with a shorter remaining time.
                if (!RevokeReeditMsgManagerEnum.INSTANCE.isContainsTask(msgId)) {
                    RevokeReeditMsgManagerEnum.INSTANCE.addTask(msgId, new RevokeReeditTimerTask(msgId, remainTime));
                }
                // Returning here keeps the plain notice below from overwriting the span text.
                return;
            }
            revokeView.setText("你撤回了一条消息");
        } else {
            long senderId = baseViewBean.getSenderId();
            // Name priority is the contact remark, then the group nickname, then the sender name
            // carried by the bean.
            String remarkAsync = RemarkManager.getInstance().getRemarkAsync(senderId);
            revokeView.setText("\"" + (TextUtils.isEmpty(remarkAsync) ? baseViewBean.getSenderName() : remarkAsync) + "\"撤回了一条消息");

            if (TextUtils.isEmpty(remarkAsync)) {
                // Group members are stored under a key that joins group id and user id with '#';
                // group 12 and sender 34 give "12#34".
                GroupMemberRealm groupMemberRealm = IMDBHelper.getIMRealmInstance().where(GroupMemberRealm.class).equalTo("groupIdWithUserId", baseViewBean.getGroupId() + "#" + senderId).findFirst();
                if (groupMemberRealm != null && !TextUtils.isEmpty(groupMemberRealm.getGroupNickname())) {
                    remarkAsync = groupMemberRealm.getGroupNickname();
                    revokeView.setText("\"" + remarkAsync + "\"撤回了一条消息");
                } else {
                    revokeView.setText("\"" + baseViewBean.getSenderName() + "\"撤回了一条消息");
                }
            } else {
                revokeView.setText("\"" + remarkAsync + "\"撤回了一条消息");
            }
        }
    }

    private boolean isReeditAllowed(BaseViewBean bean) {
        // Re-edit is offered only when the stored message type is 1 and the bean is a
        // TextViewBean; both must hold.
        return bean.getXMessage().getMsgType() == 1 && bean instanceof TextViewBean;
    }

    /**
     * Fills the avatar, name and label from a loaded profile. Each view is skipped when it was not
     * found, which covers the views initView leaves null for the other side.
     */
    private void applyUserInfo(final UserInfoModel.UserInfo user) {
        if (avatarView != null) {
            ImageLoadUtils.loadImage(context, avatarView, user.userPic, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            // The avatar tap goes to the user center for the signed-in user and to the profile
            // link for anyone else. With no link the listener is cleared, so a recycled row cannot
            // open another user's page.
            if (!TextUtils.isEmpty(user.guideDetailUrl)) {
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CurrentUserApi.isCurrentUser(user.userId)) {
                            IMCallbackManager.getInstance().getUserCallBack().jumpUserCenter(context, user.userId);
                        } else {
                            IMCallbackManager.getInstance().getSchemeCallBack().jump(context, user.guideDetailUrl);
                        }
                    }
                });
            } else {
                avatarView.setOnClickListener(null);
            }
        }
        boolean hasName = false;
        if (userNameView != null) {
            // A friend remark takes precedence over the profile name; with neither, the name view
            // is hidden.
            String remark = FriendInfoHelper.getInstance().getRemark(user.userId);
            if (!TextUtils.isEmpty(remark)) {
                userNameView.setText(remark);
                hasName = true;
            } else if (!TextUtils.isEmpty(user.userName)) {
                userNameView.setText(user.userName);
                hasName = true;
            }
            userNameView.setVisibility(hasName ? View.VISIBLE : View.GONE);
        }
        if (userNameLabelView != null) {
            boolean isHuman = !CustomerServiceChatUtil.getInstance().isRobotMode();
            // The label needs a visible name and human rather than robot mode; even then it shows
            // only if the profile has a VIP label.
            if (!hasName || !isHuman) {
                userNameLabelView.setVisibility(View.GONE);
                return;
            }
            if (!TextUtils.isEmpty(user.viplabel)) {
                userNameLabelView.setText(user.viplabel);
                userNameLabelView.setVisibility(View.VISIBLE);
            } else {
                userNameLabelView.setVisibility(View.GONE);
            }
        }
    }

    private void showSendStatus(ProgressBar sendingBar, ImageView statusView, BaseViewBean baseViewBean) {
        // The loading layout shows whenever either the failed icon or the progress bar does, and
        // hides when both are off.
        ViewUtils.setShown(statusView, baseViewBean.isShowFailed());
        ViewUtils.setShown(sendingBar, baseViewBean.isShowSending());
        ViewUtils.setShown(loadingLayout, baseViewBean.isShowFailed() || baseViewBean.isShowSending());
    }

    protected void callPhone(final String phone) {
        new CallPhoneDialogUtil().showCallDialog(context, phone);
    }

    /**
     * Makes phone numbers and links in plain text clickable and sets the result on the TextView.
     * Empty text, or text with no matches, leaves the view untouched.
     */
    protected void linkifyText(final TextView tv, final String text) {
        if (TextUtils.isEmpty(text)) return;
        final List<String> links = extractTextLinks(text);
        if (links == null || links.size() == 0) return;

        final SpannableString string = new SpannableString(text);
        // Holds, for each link string, where the next search for that same string should begin, so
        // a repeated number gets a span on each occurrence. In "a 12345678 b 12345678" the first
        // search starts at 0 and finds 2; the next starts at 10 and finds 13.
        final Map<String, Integer> searchFrom = new HashMap<String, Integer>();
        for (final String link : links) {
            Integer from = searchFrom.get(link);
            int start = text.indexOf(link, from == null ? 0 : from);
            // If nothing remains after the saved offset, the first occurrence is used again.
            if (start < 0) start = text.indexOf(link);
            searchFrom.put(link, start + link.length());
            string.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link colour depends on the side: blue in left bubbles, white in right
                    // ones.
                    ds.setColor(Color.parseColor(isLeft? "#1B84F5" : "#FFFFFF"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View v) {
                    // The loop leaves flag true exactly when the link's first character is a
                    // digit. Digit-led links such as "010-12345678" open the call dialog, and a
                    // link starting with a letter goes to the scheme callback.
                    Pattern pattern = Pattern.compile("[0-9]{1,}");
                    boolean flag = false;
                    Matcher matcher = pattern.matcher("" + link.charAt(0));
                    while (matcher.find()) {
                        flag = true;
                    }
                    if (flag) {
                        callPhone(link);
                    } else {
                        IMCallbackManager.getInstance().getSchemeCallBack().jump(v.getContext(), link);
                    }
                    Log.e("url == ", link);
                }
            }, start, start + link.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(string);
    }

    /**
     * Same matching and click handling as linkifyText, but the spans are added to the given styled
     * text, so the spans it already carries stay in place.
     */
    protected void linkifySpannable(TextView tv, final Spannable spannable) {
        String text = spannable.toString();
        if (TextUtils.isEmpty(spannable)) return;
        final List<String> links = extractSpannableLinks(spannable);
        if (links == null || links.size() == 0) return;

        // The argument must be a SpannableString or this cast throws; the caller's object is
        // changed in place.
        final SpannableString string = (SpannableString) spannable;
        final Map<String, Integer> searchFrom = new HashMap<String, Integer>();
        for (final String link : links) {
            Integer from = searchFrom.get(link);
            int start = text.indexOf(link, from == null ? 0 : from);
            if (start < 0) start = text.indexOf(link);
            searchFrom.put(link, start + link.length());
            string.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(isLeft? "#1B84F5" : "#FFFFFF"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View v) {

                    Pattern pattern = Pattern.compile("[0-9]{1,}");
                    boolean flag = false;
                    Matcher matcher = pattern.matcher("" + link.charAt(0));
                    while (matcher.find()) {
                        flag = true;
                    }
                    if (flag) {
                        callPhone(link);
                    } else {
                        IMCallbackManager.getInstance().getSchemeCallBack().jump(v.getContext(), link);
                    }
                    Log.e("url == ", link);
                }
            }, start, start + link.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(string);
    }

    private static List<String> extractSpannableLinks(Spannable spannable) {
        List<String> links = new ArrayList<String>();
        // Phone patterns, tried left to right at each position: eight or more digits; a 3–4 digit
        // area code plus 7–8 digits; or 3-3-4 groups with or without a 1–4 digit extension.
        // "010-12345678" fails the first alternative, since only three digits come before the
        // dash, and matches the second in full.
        String regex = "\\d{8,}|\\d{3,4}[- ]\\d{7,8}|\\d{3}[- ]\\d{3}[- ]\\d{4}.\\d{1,4}|\\d{3}[- ]\\d{3}[- ]\\d{4}";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(spannable);
        while (matcher.find()) {
            links.add(matcher.group());
        }
        // Web links: an optional http or https scheme, a host part ending in a dot or starting
        // with "www", then optional path segments that stop at whitespace, commas, semicolons and
        // CJK ideographs.
        String regex1 = "(((https|http)?://)?([a-zA-Z0-9]+[.])|(www.))\\w+[.|\\/]([a-zA-Z0-9]{0,})?[[.]([a-zA-Z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-zA-Z0-9]{0,}+|/?)";
        //从内容中过滤出所有url
        Pattern p1 = Pattern.compile(regex1);
        Matcher matcher1 = p1.matcher(spannable);
        while (matcher1.find()) {
            links.add(matcher1.group());
        }
        // Phone matches come first in the list and links after them, so list order is not text
        // order; the offset map in the linkify methods is keyed per string and does not depend on
        // that order.
        return links;
    }

    /**
     * Same two patterns as extractSpannableLinks, run over a plain String.
     */
    private static List<String> extractTextLinks(String text) {
        List<String> links = new ArrayList<String>();
        String regex = "\\d{8,}|\\d{3,4}[- ]\\d{7,8}|\\d{3}[- ]\\d{3}[- ]\\d{4}.\\d{1,4}|\\d{3}[- ]\\d{3}[- ]\\d{4}";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(text);
        while (matcher.find()) {
            links.add(matcher.group());
        }
        String regex1 = "(((https|http)?://)?([a-zA-Z0-9]+[.])|(www.))\\w+[.|\\/]([a-zA-Z0-9]{0,})?[[.]([a-zA-Z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-zA-Z0-9]{0,}+|/?)";
        //从内容中过滤出所有url
        Pattern p1 = Pattern.compile(regex1);
        Matcher matcher1 = p1.matcher(text);
        while (matcher1.find()) {
            links.add(matcher1.group());
        }
        return links;
    }

    /**
     * Long-press handler that shows the given options in a list dialog titled with the chat
     * context-menu string and passes the chosen index to the listener.
     */
    public class OnViewLongClickListener implements View.OnLongClickListener {

        String[] options;
        DialogInterface.OnClickListener listener;

        public OnViewLongClickListener(String[] options, DialogInterface.OnClickListener listener) {
            this.options = options;
            this.listener = listener;
        }

        @Override
        public boolean onLongClick(View v) {
            UIHelper.showListDialog(getHostContext(), getHostContext().getString(R.string.title_chat_context_menu), options, -1, listener);
            // Returning false tells Android the long press was not consumed.
            return false;
        }
    }
}
