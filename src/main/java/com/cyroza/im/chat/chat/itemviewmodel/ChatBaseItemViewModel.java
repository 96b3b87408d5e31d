/*
 * Base class for the chat list's item view models: it binds the parts every message row shares
 * (timestamp, send status, sender avatar and name, recall notice, multi-select checkbox) and
 * builds the long-press menus for each message kind. Binding goes through updateView, which first
 * refreshes the large-font setting and then either shows a recall notice or loads sender details
 * through group-member, subscription or user lookups. Selection state lives in two maps owned by
 * the hosting ChatActivity (selected messages and unsent messages), so the host activity must be a
 * ChatActivity. Menu choices are handed to ChatRecycleViewModel, ChatKeyBoardViewModel and the
 * event bus rather than acted on here.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.common.utils.UIHelper;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.chat.chat.bean.AltUser;
import com.cyroza.im.chat.chat.event.ReeditEvent;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.utils.CardJumpUtil;
import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.chat.utils.reedit.RevokeReeditMsgManagerEnum;
import com.cyroza.im.chat.chat.utils.reedit.RevokeReeditTimerTask;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatCommRemindViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatKeyBoardViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.chat.chat.viewmodel.ChatTitleBarViewModel;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.event.ChatMultiEvent;
import com.cyroza.im.chat.event.ChatVoiceReceivedEvent;
import com.cyroza.im.chat.function.listener.VoicePlayClickListener;
import com.cyroza.im.chat.goodnum.callback.GoodNumInfoCallback;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.chat.goodnum.data.source.GoodNumDataRepository;
import com.cyroza.im.chat.goodnum.data.source.local.GoodNumLocalDataSource;
import com.cyroza.im.chat.goodnum.data.source.remote.GoodNumRemoteDataSource;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgReceiveViewModel;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgSendViewModel;
import com.cyroza.im.chat.widget.ReeditTextViewSpan;
import com.cyroza.im.common.http.utils.MD5Utils;
import com.cyroza.im.common.rxjava.CommonSubscriber;
import com.cyroza.im.common.utils.IMMsgBurnAfterReadTimerManager;
import com.cyroza.im.common.utils.image.GetImageCacheAsyncTask;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.ScreenUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.engine.event.EventProxy;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.CheckableImageView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses render a concrete message kind; mGMemberTask and mGroupChatType must be set through
 * their setters before binding, because initUserType and setData read them when deciding how to
 * load the sender.
 */
public abstract class ChatBaseItemViewModel extends RecyclerItemViewModel<ViewDataBinding, BaseViewBean> {
    /**
     * Refreshed from the stored font preference on each isLargeSize() call, so its value is only
     * current after updateView has run for the row.
     */
    protected boolean isLargeSize;
    /**
     * Avatar edge in pixels for large-font mode, computed from screen density in initParam.
     */
    private int headHeightLarge;
    private int headHeightNormal;
    /**
     * Text sizes are passed to the one-argument TextView.setTextSize, so they are scaled pixels
     * (16 and 12), not raw pixels.
     */
    private float timeSizeLarge;
    private float timeSizeNormal;
    /**
     * Group member loader; when null, group rows skip member lookup and the group-nickname
     * fallback in setData(UserRealm) yields an empty string.
     */
    private GMemberTask mGMemberTask;
    /**
     * Compared with the subscription group type in initUserType; a matching value sends the avatar
     * through the subscription-number path.
     */
    protected int mGroupChatType;
    /**
     * Created lazily on the first overflow and reused for later ones, so only one dialog instance
     * exists per item view model.
     */
    private GCommonDialog mOutOfMemberDialog;

    /**
     * Reads the "EnlargeFontSet" flag (default false) and recomputes all size fields on every
     * call, so a font change takes effect on the next bind without rebuilding the view model.
     */
    public boolean isLargeSize() {
        isLargeSize = AppShare.getValue("EnlargeFontSet", Boolean.valueOf(false));
        initParam();
        return isLargeSize;
    }

    /**
     * Converts dp sizes to pixels with a truncating cast: at density 2.0 the heads are 104 and 84
     * px, at density 1.5 they are 78 and 63 px.
     */
    private void initParam() {
        float density = ScreenUtils.getDensity(getContext());
        headHeightLarge = (int) (52.0F * density);
        headHeightNormal = (int) (42.0F * density);
        timeSizeLarge = 16.0F;
        timeSizeNormal = 12.0F;
    }


    /**
     * A null text view is a no-op; otherwise visibility follows isShowTime and the size follows
     * isLargeSize, which must already be refreshed by the caller.
     */
    private void displayTimestamp(TextView tvTimestamp, BaseViewBean baseViewBean) {
        if (tvTimestamp != null) {
            if (baseViewBean.isShowTime()) {
                if (isLargeSize) {
                    tvTimestamp.setTextSize(timeSizeLarge);
                } else {
                    tvTimestamp.setTextSize(timeSizeNormal);
                }
                tvTimestamp.setVisibility(View.VISIBLE);
                tvTimestamp.setText(baseViewBean.getSendTime());
            } else {
                tvTimestamp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared group member loader injected by the list; it is also used to look up group nicknames
     * by the key "groupId#userId".
     */
    public void setGMemberTask(GMemberTask mGMemberTask) {
        this.mGMemberTask = mGMemberTask;
    }

    /**
     * Either view may be null and is then skipped. The cast assumes the host is ChatActivity,
     * which is reached only when imageView is present and the message is not failed.
     */
    public void setStatus(ProgressBar progressBar, ImageView imageView, BaseViewBean baseViewBean) {
        if (imageView != null) {
            if (baseViewBean.isShowFailed()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
                //成功后清除失败Map中的数据
                Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                if (mUnSuccessMsgMap.containsKey(baseViewBean.getMessageId())) {
                    mUnSuccessMsgMap.remove(baseViewBean.getMessageId());
                }
            }
        }
        if (progressBar != null) {
            if (baseViewBean.isShowSending()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the spinner's space, so the bubble does not
                // shift when sending finishes.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shortest overload for rows without recall text or a checkbox; with content and tvRevoke
     * null, a recalled message is drawn through the normal branch.
     */
    protected void updateView(final BaseViewBean baseViewBean, SimpleDraweeView head, ProgressBar progressBar,
                              final ImageView imageView, TextView tvTimestamp, TextView tvUserName, TextView tvUserPosition) {
        updateView(baseViewBean, head, progressBar, imageView, tvTimestamp, tvUserName, tvUserPosition, null, null, null);
    }

    /**
     * Overload for rows that can show a recall notice but have no multi-select checkbox.
     */
    protected void updateView(final BaseViewBean baseViewBean, SimpleDraweeView head, ProgressBar progressBar,
                              final ImageView imageView, TextView tvTimestamp, TextView tvUserName, TextView tvUserPosition, View content, TextView tvRevoke) {
        updateView(baseViewBean, head, progressBar, imageView, tvTimestamp, tvUserName, tvUserPosition, content, tvRevoke, null);
    }


    /**
     * Full binding for a row. The revoke branch replaces the content with a notice and returns
     * without touching status, avatar or checkbox; the other branch restores content, sets status,
     * name visibility, resend click, sender details and selection state.
     */
    protected void updateView(final BaseViewBean baseViewBean, SimpleDraweeView head, ProgressBar progressBar,
                              final ImageView imageView, TextView tvTimestamp, TextView tvUserName, TextView positionName,
                              View content, TextView tvRevoke, final CheckableImageView checkableImageView) {
        // Must come first: displayTimestamp, the revoke text size and initUserType all read the
        // size fields it refreshes.
        isLargeSize();
        displayTimestamp(tvTimestamp, baseViewBean);
        // Needs both content and tvRevoke; if either is missing a recalled message falls through
        // to normal rendering.
        if (baseViewBean.getMessageStatus() == BaseViewBean.MessageStatus.revoke && content != null && tvRevoke != null) {
            tvRevoke.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            initRevokeMessage(baseViewBean, content, tvRevoke);
            if (isLargeSize) {
                tvRevoke.setTextSize(timeSizeLarge);
            } else {
                tvRevoke.setTextSize(timeSizeNormal);
            }
        } else {
            // Undoes a previous recall layout when a recycled row is rebound to a normal message.
            if (content != null && tvRevoke != null) {
                tvRevoke.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            }
            setStatus(progressBar, imageView, baseViewBean);

            if (tvUserName != null) {
                //单行显示处理
                tvUserName.setSingleLine(true);
                int mChatType = baseViewBean.getChatType();
                // Chat type 2 is the same value that routes initUserType to group member lookup
                // and enables mentions, so names appear only in that chat type.
                if (mChatType == 2) {
                    tvUserName.setVisibility(View.VISIBLE);
                } else {
                    tvUserName.setVisibility(View.GONE);
                }
            }
            if (imageView != null) {
                // The failure icon doubles as a retry button: tapping it asks ChatRecycleViewModel
                // to resend this bean, captured at bind time.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                        chatRecycleViewModel.reSendMessage(baseViewBean);
                    }
                });
                // Disabled while checkboxes are shown so a tap in multi-select mode cannot trigger
                // a resend.
                imageView.setEnabled(!baseViewBean.isShowCheckBox());
            }

            // Runs after the name view's visibility is set, because setData(GroupMemberRealm)
            // shows the position only when the name is visible.
            initUserType(baseViewBean, head, tvUserName, positionName);

            if (checkableImageView != null) {
                // Visibility and checked state both come from the bean, so recycled rows pick up
                // the current multi-select state on rebind.
                checkableImageView.setVisibility(baseViewBean.isShowCheckBox() ? View.VISIBLE : View.GONE);
                checkableImageView.setChecked(baseViewBean.isSelected());
            }

            if (content != null) {
                if (baseViewBean.isShowCheckBox()) {
                    // Tapping the bubble in multi-select mode toggles the checkbox; the inner
                    // check re-reads isShowCheckBox at click time, so a listener left from an
                    // earlier bind does nothing once the mode is off.
                    content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkableImageView != null && baseViewBean.isShowCheckBox()) {
                                toggleCheckBox(checkableImageView, baseViewBean);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Flips selection for one message against the host's shared maps. The unsent map is updated
     * first from the message status, then the select limit is checked; the view, bean and keyboard
     * multi-action state change only when the toggle goes through.
     */
    public void toggleCheckBox(CheckableImageView checkableImageView, BaseViewBean baseViewBean) {
        if (checkableImageView == null || baseViewBean == null){
            return;
        }
        Map mSelectedMap = ((ChatActivity) getActivity()).mSelectedMap;
        Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
        //添加逻辑 设置这条数据的状态为失败
        if (baseViewBean.getXMessage().getStatus() == -1 || baseViewBean.getXMessage().getStatus() == -2) {
            mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
        } else {
            //从失败的集合中删除这条数据
            if (mUnSuccessMsgMap.containsKey(baseViewBean.getMessageId())) {
                mUnSuccessMsgMap.remove(baseViewBean.getMessageId());
            }
        }
        boolean isSelected = !baseViewBean.isSelected();
        // isSelected is the new state, the opposite of the bean's current flag.
        if (isSelected) {
            // With 40 entries already selected, selecting another shows the limit dialog and
            // returns before the checkbox or bean change; 39 entries still allow one more, giving
            // 40.
            if (mSelectedMap.size() >= 40) {
                showOutOfCountDialog();
                return;
            } else {
                mSelectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                BDebug.d("msgId", "--|put" + baseViewBean.getMessageId() + "--|" + mSelectedMap.size() + "--|" + isSelected);
            }
        } else {
            // Deselecting removes the message from both maps, whatever its status.
            mSelectedMap.remove(baseViewBean.getMessageId());
            if (mUnSuccessMsgMap.containsKey(baseViewBean.getMessageId())) {
                mUnSuccessMsgMap.remove(baseViewBean.getMessageId());
            }
            BDebug.d("msgId", "--|remove" + baseViewBean.getMessageId() + "--|" + mSelectedMap.size() + "--|" + isSelected);
        }
        checkableImageView.setChecked(isSelected);
        baseViewBean.setSelected(isSelected);
        ChatKeyBoardViewModel multiViewModel = getViewModel(ChatKeyBoardViewModel.class);
        // Multi-select actions stay enabled while at least one message is selected.
        multiViewModel.setMultiViewEnable(!mSelectedMap.isEmpty());
    }

    /**
     * Builds the limit dialog once with a button that dismisses it, then shows the cached instance
     * on each overflow.
     */
    private void showOutOfCountDialog() {
        if (mOutOfMemberDialog == null) {
            mOutOfMemberDialog = new GCommonDialog.Builder(getContext())
                    .setContent("最多只能选择40条消息")
                    .setPositiveName("我知道了")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View view) {
                            mOutOfMemberDialog.dismiss();
                        }
                    })
                    .build();
        }
        mOutOfMemberDialog.show();
    }

    /**
     * Fills in the sender avatar by one of three paths: subscription groups load a number profile,
     * chat type 2 loads the group member, other chats load the user record. Returns early with no
     * avatar view, after which nothing else here runs.
     */
    private void initUserType(final BaseViewBean baseViewBean, final SimpleDraweeView ivAvatar, final TextView tvUserName,
                              final TextView tvUserPosition) {
        final long imId = baseViewBean.getSenderId();
        if (ivAvatar == null) {
            return;
        }
        // New layout params each bind, so the avatar size follows the current font setting.
        if (isLargeSize) {
            ivAvatar.setLayoutParams(new RelativeLayout.LayoutParams(headHeightLarge, headHeightLarge));
        } else {
            ivAvatar.setLayoutParams(new RelativeLayout.LayoutParams(headHeightNormal, headHeightNormal));
        }
        // Stores the sender id on the avatar view so the view itself carries which sender it
        // shows.
        ivAvatar.setTag(imId);

        final XMessage xMessage = baseViewBean.getXMessage();

        // Subscription groups show the number's image and open its scheme URL instead of a user
        // profile; no long-press mention is set on this path.
        if (mGroupChatType == Constant.GroupChatType.SUBSCRIPTION.getGroupChatType()) {
            long goodNumId = ImUtil.getInstance().getGoodNumId(xMessage.getGroupId());

            GomeNumber number = GoodNumLocalDataSource.getInstance().getGoodNumInfo(goodNumId);
            // One-element array so the anonymous callback can fill the URL later; until a remote
            // lookup answers, it holds null and a tap passes null to the scheme jump.
            final String[] schemeUrl = new String[1];
            // Local cache first; a miss falls back to the repository's remote provider, keyed by
            // the group id rather than the number id.
            if (number == null) {
                GoodNumDataRepository.getInstance(GoodNumLocalDataSource.getInstance(),
                        GoodNumRemoteDataSource.getInstance()).getRemoteProvider(xMessage.getGroupId(), new GoodNumInfoCallback() {
                    @Override
                    public void getGoodNumInfo(GomeNumber number) {
                        if (number != null) {
                            schemeUrl[0] = number.scheme;
                            ImageLoadUtils.loadImage(getContext(), ivAvatar, number.imageUrl, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                        }
                    }
                });
            } else {
                schemeUrl[0] = number.scheme;
                ImageLoadUtils.loadImage(getContext(), ivAvatar, number.imageUrl, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            }

            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMCallbackManager.getInstance().getSchemeCallBack().jump(getContext(), schemeUrl[0]);
                }
            });
            // Stops here so the group-member and user paths below do not overwrite the
            // subscription avatar or its click handler.
            return;
        }

        if (baseViewBean.getChatType() == 2) {
            // With no member task, a group row gets no avatar or name update from here and keeps
            // whatever the recycled view showed.
            if (mGMemberTask != null) {
                mGMemberTask.loadGroupMemberInfo(baseViewBean.getGroupId(), imId, new SubscriberResult<GroupMemberRealm>() {
                    @Override
                    public void onSuccess(GroupMemberRealm groupMemberRealm) {
                        setData(baseViewBean, groupMemberRealm, ivAvatar, tvUserName, tvUserPosition);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                    @Override
                    public void onError(int error, String errorMessage) {
                        // A lookup error hides the position label so a stale position from a
                        // recycled row is not shown; failures leave the row as is.
                        if (tvUserPosition != null) {
                            tvUserPosition.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            // Non-group chats read the user record; its callbacks for failure and error do
            // nothing, leaving the previous avatar and name.
            UserInfoHelper.getInstance().loadUserRealm(imId, new SubscriberResult<UserRealm>() {
                @Override
                public void onSuccess(UserRealm userRealm) {
                    setData(baseViewBean, userRealm, ivAvatar, tvUserName);

                }

                @Override
                public void onFailure(Throwable throwable) {

                }

                @Override
                public void onError(int error, String errorMessage) {

                }
            });

            // Opens the sender's user center with the id as a decimal string and false as the flag
            // that setData(GroupMemberRealm) derives from workType.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardJumpUtil.openUserCenter(getContext(), false, imId + "");
                }
            });
            // Clicks are turned off in multi-select mode so tapping an avatar does not leave the
            // selection screen.
            ivAvatar.setClickable(!baseViewBean.isShowCheckBox());
        }
    }

    /**
     * Binds avatar and name from a user record. Name priority is friend remark, then group
     * nickname by "groupId#userId", then the record's nickname, then the sender name in the
     * message; for example, empty remark, group nickname and nickname give the message's sender
     * name.
     */
    private void setData(BaseViewBean baseViewBean, UserRealm userRealm, SimpleDraweeView ivAvatar, TextView tvUserName) {
        // Own messages use the signed-in user's picture, so a changed profile photo shows at once
        // without waiting for the record.
        ImageLoadUtils.loadImage(getContext(), ivAvatar, baseViewBean.isSender() ? CurrentUserApi.getUserPic() : userRealm.getUserPic(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        //获取备注
        if (tvUserName != null) {
            String remark = FriendInfoHelper.getInstance().getRemark(userRealm.getUserId());
            if (!TextUtils.isEmpty(remark)) {
                tvUserName.setText(remark);
            } else {
                String nickName = "";
                if (mGMemberTask != null) {
                    nickName = mGMemberTask.getGroupNickName(baseViewBean.getGroupId() + "#" + userRealm.getUserId());
                }
                if (TextUtils.isEmpty(nickName)) {
                    nickName = TextUtils.isEmpty(userRealm.getNickname()) ? baseViewBean.getSenderName() : userRealm.getNickname();
                }
                tvUserName.setText(nickName);
            }
        }
        // Reached only after userRealm has already been read above; a null record here ends the
        // bind before the long-press mention is attached.
        if (userRealm == null) {
            return;
        }

        // Long-press on another sender's avatar in chat type 2 adds them as a mention; returning
        // true consumes the event so the click handler does not also fire.
        ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (baseViewBean.getChatType() == 2) {
                    //不是自己
                    if (!baseViewBean.isSender()) {
                        // Group nickname for the mention; empty when no member task is set.
                        String nickName = mGMemberTask != null ? mGMemberTask.getGroupNickName(baseViewBean.getGroupId() + "#" + userRealm.getUserId()) : "";
                        ChatKeyBoardViewModel keyBoardViewModel = getViewModel(ChatKeyBoardViewModel.class);
                        keyBoardViewModel.addAltUser(userRealm, nickName);
                    }
                }
                return true;  //这里返回 true 点击事件就不起作用了
            }
        });
        // Long-press is turned off in multi-select mode, mirroring the click setting in
        // initUserType.
        ivAvatar.setLongClickable(!baseViewBean.isShowCheckBox());
    }

    /**
     * Binds avatar, name, position and click handlers from a group member record; a null record
     * leaves the row untouched. User type 0 gets friend remarks and an optional store prefix,
     * other types show only group nickname or nickname.
     */
    private void setData(BaseViewBean baseViewBean, GroupMemberRealm groupMemberRealm, SimpleDraweeView ivAvatar, TextView tvUserName,
                         TextView tvUserPosition) {
        if (groupMemberRealm == null) {
            return;
        }
        if (groupMemberRealm.getUserType() == 0) {
            ImageLoadUtils.loadImage(getContext(), ivAvatar, baseViewBean.isSender() ? CurrentUserApi.getUserPic() : groupMemberRealm.getUserPic(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            String remark = FriendInfoHelper.getInstance().getRemark(groupMemberRealm.getUserId());
            if(TextUtils.isEmpty(remark)){
                // Without a friend remark, the group nickname wins over the account nickname when
                // it is set.
                remark = TextUtils.isEmpty(groupMemberRealm.getGroupNickname()) ? groupMemberRealm.getNickname() : groupMemberRealm.getGroupNickname();
            }
            // With cards enabled and a message extra present, the extra is parsed as JSON; a
            // non-empty customerStoreId is prefixed, so "S1" and "Amy" give "S1 Amy". A parse
            // error is printed and leaves the name unprefixed.
            if (OutConfigManager.getInstance().isCardEnabled() && !TextUtils.isEmpty(baseViewBean.getXMessage().getExtra())) {
                try {
                    //解析消息扩展字段
                    JSONObject jsonObject = new JSONObject(baseViewBean.getXMessage().getExtra());
                    String customerStoreId = jsonObject.optString("customerStoreId");
                    if (!TextUtils.isEmpty(customerStoreId)) {
                        remark = customerStoreId + " " + remark;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(tvUserName != null){
                tvUserName.setText(remark);
            }
        } else {
            // Other user types skip friend remarks and the store prefix, showing group nickname or
            // nickname only.
            ImageLoadUtils.loadImage(getContext(), ivAvatar, baseViewBean.isSender() ? CurrentUserApi.getUserPic() : groupMemberRealm.getUserPic(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            String nicikName = TextUtils.isEmpty(groupMemberRealm.getGroupNickname()) ? groupMemberRealm.getNickname() : groupMemberRealm.getGroupNickname();

            if(tvUserName != null){
                if(!TextUtils.isEmpty(nicikName)){
                    tvUserName.setText(nicikName);
                }else{
                    tvUserName.setText(groupMemberRealm.getNickname());
                }
            }
        }

        //职位显示处理
        if (tvUserName != null && tvUserPosition != null) {
            // Position appears only when the name is visible and staffRank is non-empty; in every
            // other case it is hidden so a recycled row cannot keep a previous sender's rank.
            if (tvUserName.getVisibility() == View.VISIBLE) {
                if(!TextUtils.isEmpty(groupMemberRealm.getStaffRank())){
                    tvUserPosition.setText(groupMemberRealm.getStaffRank());
                    tvUserPosition.setVisibility(View.VISIBLE);
                }else{
                    tvUserPosition.setVisibility(View.GONE);
                }
            } else {
                tvUserPosition.setVisibility(View.GONE);
            }
        }
        ivAvatar.setLongClickable(!baseViewBean.isShowCheckBox());

        // Captured as finals at bind time so the listeners below use this member's values even if
        // the record changes later.
        final String workType = groupMemberRealm.getWorkType();
        final String userId = groupMemberRealm.getUserId();
        // Mention target built from the member's group nickname, nickname and id.
        final NewGroupMember altMember = new NewGroupMember();
        altMember.setGroupNickName(groupMemberRealm.getGroupNickname());
        altMember.setUserName(groupMemberRealm.getNickname());
        altMember.setId(userId);
        ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on another member's avatar adds a mention, by group nickname.
                if (!baseViewBean.isSender()) {
                    getViewModel(ChatKeyBoardViewModel.class).addAltUser(new AltUser(altMember));
                }
                return true;
            }
        });
        // With cards enabled, tapping one's own avatar does nothing; otherwise the user center
        // opens with a flag that is true when the member has a workType.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开店用户 非本人
                if (OutConfigManager.getInstance().isCardEnabled() && CurrentUserApi.isCurrentUser(userId)) {
                    return;
                }
                CardJumpUtil.openUserCenter(getContext(), !TextUtils.isEmpty(workType), userId);
            }
        });
        // Click and long-press are both tied to multi-select mode, so avatars are inert while
        // messages are being picked.
        ivAvatar.setClickable(!baseViewBean.isShowCheckBox());
    }

    /**
     * Null messages are ignored; any other message goes straight to IMManager with the caller's
     * callback.
     */
    public void sendReadReportMsg(XMessage xMessage, IMCallBack callBack) {
        if (xMessage == null) {
            return;
        }
        IMManager.getInstance().sendMessage(xMessage, callBack);
    }

    /**
     * Writes the recall notice. Own recalls of text messages within five minutes of sending get a
     * clickable re-edit link and a timer for the remaining time; other recalls name the sender by
     * remark, group nickname or sender name, in that order.
     */
    private void initRevokeMessage(BaseViewBean baseViewBean, View content, TextView tvRevoke) {
        if (content == null || tvRevoke == null) {
            return;
        }

        if (baseViewBean.isSender()) {
            final XMessage xMessage = baseViewBean.getXMessage();
            // The window is measured from the message's send time. Sent 2 minutes ago: gap 120000
            // ms is below 300000 ms, so the link shows and the timer gets 180000 ms.
            long revokeTime = xMessage.getSendTime();
            long currentTime = System.currentTimeMillis();
            long gapTime = currentTime - revokeTime;
            long reEditMaxTime = 5 * 60 * 1000L;//5分钟
            //5分钟内显示再编辑
            if (gapTime < reEditMaxTime && isTextMsg(baseViewBean)) {
                SpannableString spannableString = new SpannableString("你撤回了一条消息 再编辑");
                ReeditTextViewSpan reEditViewSpan = new ReeditTextViewSpan(tvRevoke.getContext(), new ReeditTextViewSpan.ClickListener() {
                    @Override
                    public void onClick() {
                        // Posts the message id and original body on the event bus so the input box
                        // can be refilled.
                        EventProxy.getDefault().post(new ReeditEvent(xMessage.getMsgId(), xMessage.getMsgBody()));
                    }
                });
                // The span runs from index 8 to the end, so only the trailing part after the first
                // eight characters is clickable.
                spannableString.setSpan(reEditViewSpan, 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRevoke.setText(spannableString);
                // Without LinkMovementMethod the TextView would not pass touches to the clickable
                // span.
                tvRevoke.setMovementMethod(LinkMovementMethod.getInstance());

                //加入再编辑消息map

                final String messageId = xMessage.getMsgId();
                // Rebinding the same row must not start a second timer, so a task is added only
                // when none exists for this message id.
                if (!RevokeReeditMsgManagerEnum.INSTANCE.isContainsTask(messageId)) {
                    RevokeReeditMsgManagerEnum.INSTANCE.addTask(messageId, new RevokeReeditTimerTask(messageId, reEditMaxTime - gapTime));
                }
            } else {
                tvRevoke.setText("你撤回了一条消息");
            }
        } else {

            //有无备注名
            long senderId = baseViewBean.getSenderId();
            // Remark lookup for the sender; an empty result triggers the database query for a
            // group nickname below.
            String remark = RemarkManager.getInstance().getRemarkAsync(senderId);
            // Provisional text set first; every branch below overwrites it with the same or a more
            // specific name.
            tvRevoke.setText("\"" + (TextUtils.isEmpty(remark) ? baseViewBean.getSenderName() : remark) + "\"撤回了一条消息");

            // Queries Realm directly on the calling thread by the composite key
            // "groupId#senderId".
            if (TextUtils.isEmpty(remark)) {
                //没有备注名，读取群成员的昵称
                GroupMemberRealm groupMemberRealm = IMDBHelper.getIMRealmInstance()
                        .where(GroupMemberRealm.class)
                        .equalTo("groupIdWithUserId", baseViewBean.getGroupId() + "#" + senderId)
                        .findFirst();

                if (groupMemberRealm != null && !TextUtils.isEmpty(groupMemberRealm.getGroupNickname())) {
                    tvRevoke.setText("\"" + groupMemberRealm.getGroupNickname() + "\"撤回了一条消息");
                } else {
                    //都没有，显示消息中的senderName
                    tvRevoke.setText("\"" + baseViewBean.getSenderName() + "\"撤回了一条消息");
                }
            } else {
                tvRevoke.setText("\"" + remark + "\"撤回了一条消息");
            }
        }
    }

    /**
     * Message type 1 is shared with emotion beans (see the add-expression branch), so the
     * instanceof check limits re-edit to plain text.
     */
    private boolean isTextMsg(BaseViewBean baseViewBean) {
        return baseViewBean.getXMessage().getMsgType() == 1 && baseViewBean instanceof TextViewBean;
    }

    /**
     * Set by the owner before binding; initUserType compares it with the subscription group type.
     */
    public void setGroupChatType(int groupChatType) {
        this.mGroupChatType = groupChatType;
    }


    /**
     * Shows a menu from a string-array resource; choices are then dispatched by label in
     * showListDialog.
     */
    private void showPopByArrayId(BaseViewBean baseViewBean, int arrayId) {
        showListDialog(getStringArray(arrayId), baseViewBean);
    }

    private String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    private Resources getResources() {
        return getContext().getResources();
    }


    /**
     * Shows a single-choice menu with nothing preselected (-1). Choices are matched by comparing
     * the chosen label with string resources, so item order does not matter but every array label
     * must equal one of these strings exactly; an unmatched label is dismissed and ignored.
     */
    private void showListDialog(String[] viewArray, BaseViewBean baseViewBean) {
        final String[] checkedItems = reCheckItems(viewArray, baseViewBean);
        UIHelper.showSingleChoiceDialog(getContext(),
                getContext().getString(R.string.title_chat_context_menu), checkedItems, -1, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Indexes the filtered array, so positions match what the dialog actually
                        // displayed after reCheckItems.
                        final String checked = checkedItems[which];
                        if (checked.equals(getContext().getString(R.string.im_copy_message))) {
                            ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                            chatRecycleViewModel.copyMessage(baseViewBean);
                        } else if (checked.equals(getContext().getString(R.string.im_revoke_message))) {
                            ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                            chatRecycleViewModel.revokeMessage(baseViewBean);
                        } else if (checked.equals(getContext().getString(R.string.im_forward_message))) {
                            ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                            chatRecycleViewModel.forwardMessage(baseViewBean);
                        } else if (checked.equals(getContext().getString(R.string.im_delete_message))) {
                            ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                            chatRecycleViewModel.deletteMessage(baseViewBean);
                        } else if (checked.equals(getContext().getString(R.string.loudspeaker_mode))) {
                            // Voice output mode is stored per user under "voice_mode_headset_"
                            // plus the user id; false means loudspeaker, and the remind tip and
                            // title bar icon are refreshed to match.
                            AppShare.putValue("voice_mode_headset_" + CurrentUserApi.getUserId(),false);
                            //修改tips提示语
                            getViewModel(ChatCommRemindViewModel.class).showLoudSpeakerMode();
                            //修改acm按钮的图片
                            getViewModel(ChatTitleBarViewModel.class).onVoiceModeChange();
                        } else if (checked.equals(getContext().getString(R.string.headset_mode))) {
                            //切换成听筒模式
                            AppShare.putValue("voice_mode_headset_" + CurrentUserApi.getUserId(),true);
                            //修改tips提示语
                            getViewModel(ChatCommRemindViewModel.class).showHeadsetMode();
                            //修改acm按钮的图片
                            getViewModel(ChatTitleBarViewModel.class).onVoiceModeChange();
                        } else if (checked.equals(getContext().getString(R.string.im_text_transfer))) {
                            // Requests transcription, marks the message as transferred for its
                            // group, then posts an event with the message id so the voice row can
                            // refresh.
                            ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                            chatRecycleViewModel.textTransferMessage(baseViewBean);
                            ImUtil.getInstance().setTextTransferred(baseViewBean.getGroupId(), baseViewBean.getMessageId(), true);
                            ChatVoiceReceivedEvent event = new ChatVoiceReceivedEvent();
                            event.setMessageId(baseViewBean.getMessageId());
                            postEvent(event);
                        } else if (checked.equals(getContext().getString(R.string.im_add_expression))) {
                            // Dispatches on message type; each cast assumes the bean matches the
                            // type: 1 is an emotion, 10 a custom expression, 3 an image.
                            if (baseViewBean.getXMessage().getMsgType() == 1) {
                                EmotionViewBean faceViewBean = (EmotionViewBean) baseViewBean;
                                ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                                chatRecycleViewModel.addImageToCustomExpression(faceViewBean.getLocalUrl(), faceViewBean.getRemoteUrl());
                            } else if (baseViewBean.getXMessage().getMsgType() == 10) {
                                CustomExpressionViewBean customExpressionViewBean = (CustomExpressionViewBean) baseViewBean;
                                ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                                chatRecycleViewModel.collectCustomExpression(customExpressionViewBean);
                            } else if (3 == baseViewBean.getXMessage().getMsgType()) {
                                ImageViewBean imageViewBean = (ImageViewBean) baseViewBean;
                                //动图才可以添加为自定义表情
                                boolean gif = ChatLoadImageUtils.isAnyGif(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl());
                                if (!gif) {
                                    ToastUtils.showToast("非动图不可添加为自定义表情");
                                    return;
                                }
                                String localPath = imageViewBean.getLocalUrl().replace("file://", "");
                                ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                                chatRecycleViewModel.addImageToCustomExpression(localPath, imageViewBean.getRemoteUrl());
                            }
                        } else if (checked.equals(getContext().getString(R.string.im_more_action))) {
                            // Enters multi-select mode with action flag 1 and the bean's class
                            // name, then preselects this message and enables the multi-action bar.
                            ChatMultiEvent multiEvent = new ChatMultiEvent();
                            multiEvent.setActionFlag(1);
                            multiEvent.setClassName(baseViewBean.getClass().getName());
                            postEvent(multiEvent);
                            Map mSelectedMap = ((ChatActivity) getActivity()).mSelectedMap;
                            mSelectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                            baseViewBean.setSelected(true);
                            ChatKeyBoardViewModel multiViewModel = getViewModel(ChatKeyBoardViewModel.class);
                            multiViewModel.setMultiViewEnable(!mSelectedMap.isEmpty());

                            Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                            //添加逻辑 设置这条数据的状态为失败
                            if (baseViewBean.getXMessage().getStatus() == -1 || baseViewBean.getXMessage().getStatus() == -2) {
                                mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
                            }
                        } else if (checked.equals(getContext().getString(R.string.im_edit))) {
                            // Burn-after-read images are removed from the list before opening the
                            // viewer at this bean's index, so such images cannot be paged to.
                            List<ImageViewBean> imageViewBeanList = getViewModel(ChatRecycleViewModel.class).getImageViewBean();
                            Iterator<ImageViewBean> iterator = imageViewBeanList.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                                    iterator.remove();
                                }
                            }
                            // If a viewer dialog is already showing, the choice ends here and
                            // editImageMessage is not called.
                            if (ChatWatchImageUtils.getInstance(getContext()).isDialogShowing()) {
                                return;
                            } else {
                                new ChatWatchImageUtils(getContext()).show(imageViewBeanList, imageViewBeanList.indexOf(baseViewBean));
                            }
                            ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                            chatRecycleViewModel.editImageMessage(baseViewBean);
                        }
                    }
                });
    }

    /**
     * Voice messages lose the text-transfer item when no voice-to-text plugin is registered; every
     * other array is returned unchanged.
     */
    private String[] reCheckItems(String[] viewArray, BaseViewBean baseViewBean) {
        if (baseViewBean instanceof VoiceViewBean) { //语音消息
            if (IMPluginManager.getInstance().getVoiceToTextPlugin() == null) {
                return removeItems(viewArray, getContext().getString(R.string.im_text_transfer));
            }
        }
        return viewArray;
    }

    /**
     * Returns a copy without the item if present: removing "Transfer" from
     * ["Copy","Transfer","Delete"] gives ["Copy","Delete"]. A one-element array is returned as is
     * even when it matches, so a menu is never emptied. item must not be null.
     */
    private String[] removeItems(String[] array, String item) {
        boolean isContains = false;
        for (String s : array) { // 遍历 先判断在不在
            if (item.equals(s)) {
                isContains = true;
                break;
            }
        }
        if (isContains && array.length > 1) {
            String[] newArray = new String[array.length - 1];
            int i = 0;
            for (String s : array) {
                if (!item.equals(s)) {
                    newArray[i++] = s;
                }
            }
            array = newArray;
        }
        return array;
    }

    /**
     * Requests the given permissions against the current context with a cancelable dialog; the
     * outcome arrives through the listener.
     */
    protected void checkPermission(PermissionItem[] permissionItems, GomePermissionListener gomePermissionListener) {
        new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(gomePermissionListener)
                .setDialogCancel(true)
                .builder()
                .request(getContext());
    }

    /**
     * Long-press handler that picks a menu from the item view model class it was created with.
     * Classes are compared by identity, so a subclass not listed here falls through to false; most
     * branches show a resource array through showListDialog, a few build their own index-based
     * dialog.
     */
    public class OnViewLongClickListener implements android.view.View.OnLongClickListener {
        Class cls;
        BaseViewBean baseViewBean;

        public OnViewLongClickListener(Class cls, BaseViewBean baseViewBean) {
            this.cls = cls;
            this.baseViewBean = baseViewBean;
        }

        @Override
        public boolean onLongClick(View v) {
            // In multi-select mode the press is not consumed, so no menu opens while messages are
            // being picked.
            if (baseViewBean.isShowCheckBox()) {
                return false;
            }
            // Sent text: burn-after-read uses its own menu; a failed or still-sending message gets
            // the failed menu, otherwise the send menu.
            if (cls == TextSendViewModel.class) {
                if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                    String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_burn_message_send);
                    ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                    return true;
                }
                String[] viewArray = baseViewBean.isShowFailed() || baseViewBean.isShowSending() ?
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_txt_failed) :
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_txt_send);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == TextReceiveViewModel.class) {
                // Received text offers the full menu only when the bean is recognized; otherwise
                // the menu holds just delete.
                String[] viewArray = ((TextViewBean) baseViewBean).isRecognized() ? ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_txt) :
                        new String[]{ChatBaseItemViewModel.this.getContext().getString(R.string.im_delete_message)};
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == TextReceiveBurnAfterReadViewModel.class) {
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_burn_after_read_message_txt);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == CustomExpressionReceiveViewModel.class) {
                CustomExpressionViewBean customExpressionViewBean = (CustomExpressionViewBean) baseViewBean;
                // Received custom expression: if its md5 is not yet among the user's expressions,
                // op_message_face_has_add_expression is used, otherwise
                // op_message_face_no_add_expression.
                String[] viewArray = !CustomExpressionService.INSTANCE.isCustomExpressionByMd5(customExpressionViewBean.getMd5()) ?
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_face_has_add_expression) :
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_face_no_add_expression);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == CustomExpressionSendViewModel.class) {
                CustomExpressionViewBean customExpressionViewBean = (CustomExpressionViewBean) baseViewBean;
                // Sent custom expression picks one of four arrays from two tests: whether the md5
                // is already stored, and whether the message failed or is still sending.
                String[] viewArray = !CustomExpressionService.INSTANCE.isCustomExpressionByMd5(customExpressionViewBean.getMd5()) ?
                        baseViewBean.isShowFailed() || baseViewBean.isShowSending() ?
                                ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_expression_failed_has_expression) :
                                ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_face_send_has_expression)
                        : baseViewBean.isShowFailed() || baseViewBean.isShowSending() ?
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_expression_failed) :
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_face_send);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == EmotionReceiveViewModel.class) {
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_face_has_add_expression);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == EmotionSendViewModel.class) {
                // Sent emotions use the failed or sent variant of the expression menu depending on
                // send state.
                String[] viewArray = baseViewBean.isShowFailed() || baseViewBean.isShowSending() ?
                                ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_expression_failed_has_expression) :
                                ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_face_send_has_expression);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == ImageSendViewModel.class) {
                // The bean is read from the long-pressed view's tag rather than the field, so
                // image rows must tag that view with their bean or the cast fails.
                final BaseViewBean baseViewBean = (BaseViewBean) v.getTag();
                if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                    String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_burn_message_send);
                    ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                    return true;
                }
                final ImageViewBean imageViewBean = (ImageViewBean) baseViewBean;
                //失败
                boolean failed = baseViewBean.isShowFailed() || baseViewBean.isShowSending();
                //是否可以添加
                boolean isCustomExpression = ChatLoadImageUtils.isAnyGif(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl());
                if (failed) {
                    ChatBaseItemViewModel.this.showPopByArrayId(baseViewBean, R.array.op_message_fail);
                } else if (isCustomExpression) {
                    getExpressionAddState(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl(), new CommonSubscriber<Boolean>() {
                        @Override
                        public void onError(Throwable e) {
                            ChatBaseItemViewModel.this.showPopByArrayId(baseViewBean, R.array.op_message_img_send_gif);
                        }

                        @Override
                        public void onNext(Boolean exist) {
                            // An image already saved as an expression gets the plain menu;
                            // otherwise the gif menu with the add option. A lookup error also
                            // falls back to the gif menu.
                            int items = exist ? R.array.op_message_img_send : R.array.op_message_img_send_gif;
                            ChatBaseItemViewModel.this.showPopByArrayId(baseViewBean, items);
                        }
                    });
                } else {
                    ChatBaseItemViewModel.this.showPopByArrayId(baseViewBean, R.array.op_message_img_send);
                }
                return true;
            } else if (cls == ImageReceiveViewModel.class) {
                // Same flow as sent images, without the burn check, using the received-image
                // arrays.
                final BaseViewBean baseViewBean = (BaseViewBean) v.getTag();
                final ImageViewBean imageViewBean = (ImageViewBean) baseViewBean;
                //失败
                boolean failed = baseViewBean.isShowFailed() || baseViewBean.isShowSending();
                //是否可以添加
                boolean isCustomExpression = ChatLoadImageUtils.isAnyGif(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl());
                if (failed) {
                    ChatBaseItemViewModel.this.showPopByArrayId(baseViewBean, R.array.op_message_fail);
                } else if (isCustomExpression) {
                    getExpressionAddState(imageViewBean.getLocalUrl(), imageViewBean.getRemoteUrl(),
                            new CommonSubscriber<Boolean>() {
                                @Override
                                public void onError(Throwable e) {
                                    ChatBaseItemViewModel.this.showPopByArrayId(baseViewBean, R.array.op_message_img_gif);
                                }

                                @Override
                                public void onNext(Boolean exist) {
                                    int items = exist ? R.array.op_message_img : R.array.op_message_img_gif;
                                    ChatBaseItemViewModel.this.showPopByArrayId(baseViewBean, items);
                                }
                            });
                } else {
                    ChatBaseItemViewModel.this.showPopByArrayId(baseViewBean, R.array.op_message_img);
                }
                return true;
            } else if (cls == ImageReceiveBurnAfterReadViewModel.class) {
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_burn_message_img);
                // Burn-after-read images use a positional dialog: 0 cancels the burn timer and
                // deletes, 1 enters multi-select with this message preselected. The array order
                // must match these indices.
                UIHelper.showSingleChoiceDialog(getContext(),
                        ChatBaseItemViewModel.this.getContext().getString(R.string.title_chat_context_menu), viewArray, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == 0) {
                                    IMMsgBurnAfterReadTimerManager.getInstance().cancelTimer(baseViewBean.getMessageId());
                                    ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                                    chatRecycleViewModel.deletteMessage(baseViewBean);
                                } else if (which == 1) {
                                    ChatMultiEvent multiEvent = new ChatMultiEvent();
                                    multiEvent.setActionFlag(1);
                                    multiEvent.setClassName(baseViewBean.getClass().getName());
                                    postEvent(multiEvent);
                                    // Same multi-select entry as the menu's more-action item,
                                    // including the unsent map for status -1 or -2.
                                    Map<String, BaseViewBean> mSelectedMap = ((ChatActivity) getActivity()).mSelectedMap;
                                    mSelectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                                    baseViewBean.setSelected(true);
                                    ChatKeyBoardViewModel multiViewModel = getViewModel(ChatKeyBoardViewModel.class);
                                    multiViewModel.setMultiViewEnable(!mSelectedMap.isEmpty());

                                    Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                                    //添加逻辑 设置这条数据的状态为失败
                                    if (baseViewBean.getXMessage().getStatus() == -1 || baseViewBean.getXMessage().getStatus() == -2) {
                                        mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
                                    }
                                }
                            }
                        });
                return true;
            } else if (cls == LocationReceiveViewModel.class) {
                // Received locations use a fixed menu; sent ones choose by send state.
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_location);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == LocationSendViewModel.class) {
                String[] viewArray = baseViewBean.isShowFailed() || baseViewBean.isShowSending() ?
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_location_failed) :
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_location_send);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == VideoReceiveViewModel.class) {
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_video);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == VideoReceiveBurnAfterReadViewModel.class) {
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_burn_message_video);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == VideoSendViewModel.class) {
                // Sent video with burn-after-read uses the burn menu; otherwise send state picks
                // the failed or video-send array.
                if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                    String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_burn_message_send);
                    ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                    return true;
                }
                String[] viewArray = baseViewBean.isShowFailed() || baseViewBean.isShowSending() ?
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_location_failed) :
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_video_send);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == VoiceReceiveViewModel.class) {
                //关闭语音
                VoicePlayClickListener.stop();
                // Playback is stopped first. In headset mode the menu offers loudspeaker;
                // otherwise a play time above 60 also gets that menu, so 75 gives the loudspeaker
                // array and 30 gives op_message_voice.
                VoiceViewBean voiceViewBean = (VoiceViewBean) baseViewBean;
                String[] viewArray;
                //切换到扬声器
                if (AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserId(), Boolean.valueOf(false))) {
                    viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker);
                } else {
                    if (voiceViewBean.getPlayTime() > 60) {
                        viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker);
                    } else {
                        viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_voice);
                    }
                }
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == VideoChatSendViewModel.class) {
                // Video call rows build a two-item menu inline from string resources instead of an
                // array resource.
                String[] viewArray = {ChatBaseItemViewModel.this.getContext().getResources().getString(R.string.delete_message), ChatBaseItemViewModel.this.getContext().getString(R.string.im_more_action)};
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == VideoChatReceiveViewModel.class) {
                String[] viewArray = {ChatBaseItemViewModel.this.getContext().getResources().getString(R.string.delete_message), ChatBaseItemViewModel.this.getContext().getString(R.string.im_more_action)};
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == VoiceReceiveBurnAfterReadViewModel.class) {
                //关闭语音
                VoicePlayClickListener.stop();
                // Burn-after-read voice stops playback and picks the burn menu by the stored
                // headset flag only, with no play-time test.
                String[] viewArray;
                //切换到扬声器
                if (AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserId(), Boolean.valueOf(false))) {
                    viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker_burn);
                } else {
                    viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_voice_burn);
                }
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == VoiceSendViewModel.class) {
                //关闭语音
                VoicePlayClickListener.stop();
                String[] viewArray;
                // Sent burn-after-read voice returns early with the burn menus; plain sent voice
                // follows the headset flag and the 60 play-time test like received voice.
                if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                    if (AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserId(), Boolean.valueOf(false))) {
                        viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker_burn);
                    } else {
                        viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_voice_burn);
                    }
                    ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                    return true;
                }
                //切换到扬声器
                if (AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserId(), Boolean.valueOf(false))) {
                    viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker_send);
                } else {
                    VoiceViewBean voiceViewBean = (VoiceViewBean) baseViewBean;
                    if (voiceViewBean.getPlayTime() > 60) {
                        viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker_send);
                    } else {
                        viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_voice_send);
                    }
                }
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == FileSendViewModel.class) {
                // Sent files while loading show a positional menu: 0 pauses sending and deletes, 1
                // enters multi-select. Otherwise: 0 forwards, 1 revokes, 2 pauses sending and
                // deletes, 3 enters multi-select.
                final AttachViewBean attachViewBean = (AttachViewBean) baseViewBean;
                String selectTitle = ChatBaseItemViewModel.this.getContext().getResources().getString(R.string.title_chat_context_menu);
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.loading) {
                    String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.message_attach);
                    UIHelper.showSingleChoiceDialog(getContext(), selectTitle, viewArray, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == 0) {
                                // Sending is paused before the delete so the transfer stops along
                                // with the row.
                                final XMessage msg = attachViewBean.getXMessage();
                                IMManager.getInstance().pauseFileSend(msg);
                                ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                                chatRecycleViewModel.deletteMessage(baseViewBean);
                            } else if (which == 1) {
                                ChatMultiEvent multiEvent = new ChatMultiEvent();
                                multiEvent.setActionFlag(1);
                                multiEvent.setClassName(baseViewBean.getClass().getName());
                                postEvent(multiEvent);
                                Map<String, BaseViewBean> mSelectedMap = ((ChatActivity) getActivity()).mSelectedMap;
                                mSelectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                                baseViewBean.setSelected(true);
                                ChatKeyBoardViewModel multiViewModel = getViewModel(ChatKeyBoardViewModel.class);
                                multiViewModel.setMultiViewEnable(!mSelectedMap.isEmpty());

                                Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                                //添加逻辑 设置这条数据的状态为失败
                                if (baseViewBean.getXMessage().getStatus() == -1 || baseViewBean.getXMessage().getStatus() == -2) {
                                    mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
                                }
                            }
                        }
                    });
                } else {
                    String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_send);
                    UIHelper.showSingleChoiceDialog(ChatBaseItemViewModel.this.getContext(), selectTitle, viewArray, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == 0) {
                                ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                                chatRecycleViewModel.forwardMessage(baseViewBean);
                            } else if (which == 1) {
                                ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                                chatRecycleViewModel.revokeMessage(baseViewBean);
                            } else if (which == 2) {
                                final XMessage msg = attachViewBean.getXMessage();
                                IMManager.getInstance().pauseFileSend(msg);
                                ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                                chatRecycleViewModel.deletteMessage(baseViewBean);
                            } else if (which == 3) {
                                ChatMultiEvent multiEvent = new ChatMultiEvent();
                                multiEvent.setActionFlag(1);
                                multiEvent.setClassName(baseViewBean.getClass().getName());
                                postEvent(multiEvent);
                                Map<String, BaseViewBean> mSelectedMap = ((ChatActivity) getActivity()).mSelectedMap;
                                mSelectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                                baseViewBean.setSelected(true);
                                ChatKeyBoardViewModel multiViewModel = getViewModel(ChatKeyBoardViewModel.class);
                                multiViewModel.setMultiViewEnable(!mSelectedMap.isEmpty());

                                Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                                //添加逻辑 设置这条数据的状态为失败
                                if (baseViewBean.getXMessage().getStatus() == -1 || baseViewBean.getXMessage().getStatus() == -2) {
                                    mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
                                }
                            }
                        }
                    });
                }
                return true;
            } else if (cls == RedEnvelopeSendViewModel.class) {
                // Red envelope rows reuse the burn-image array but go through showListDialog, so
                // choices are matched by label, not position.
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_burn_message_img);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == RedEnvelopeReceiveViewModel.class) {
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_burn_message_img);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == FileReceiveViewModel.class) {
                // Received files: 0 forwards, 1 cancels the transfer and deletes, 2 enters
                // multi-select with this message preselected.
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_attach);
                String selectTitle = ChatBaseItemViewModel.this.getContext().getResources().getString(R.string.title_chat_context_menu);
                UIHelper.showSingleChoiceDialog(getContext(), selectTitle, viewArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                            chatRecycleViewModel.forwardMessage(baseViewBean);
                        } else if (which == 1) {
                            final XMessage msg = baseViewBean.getXMessage();
                            IMManager.getInstance().cancelFileSend(msg);
                            ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
                            chatRecycleViewModel.deletteMessage(baseViewBean);
                        } else if (which == 2) {
                            ChatMultiEvent multiEvent = new ChatMultiEvent();
                            multiEvent.setActionFlag(1);
                            multiEvent.setClassName(baseViewBean.getClass().getName());
                            postEvent(multiEvent);
                            Map<String, BaseViewBean> mSelectedMap = ((ChatActivity) getActivity()).mSelectedMap;
                            mSelectedMap.put(baseViewBean.getMessageId(), baseViewBean);
                            baseViewBean.setSelected(true);
                            ChatKeyBoardViewModel multiViewModel = getViewModel(ChatKeyBoardViewModel.class);
                            multiViewModel.setMultiViewEnable(!mSelectedMap.isEmpty());

                            Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity) getActivity()).mUnSuccessMsgMap;
                            //添加逻辑 设置这条数据的状态为失败
                            if (baseViewBean.getXMessage().getStatus() == -1 || baseViewBean.getXMessage().getStatus() == -2) {
                                mUnSuccessMsgMap.put(baseViewBean.getMessageId(), baseViewBean);
                            }
                        }
                    }
                });
                return true;
            } else if (cls == ImShareSendViewModel.class) {
                // Shared-content and multi-forward rows pick the failed or send menu by send
                // state; received ones use the generic message menu.
                String[] viewArray = baseViewBean.isShowFailed() || baseViewBean.isShowSending() ?
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_expression_failed) :
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_send);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == ImShareReceiveViewModel.class) {
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == MultiFwdMsgSendViewModel.class) {
                String[] viewArray = baseViewBean.isShowFailed() || baseViewBean.isShowSending() ?
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_expression_failed) :
                        ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message_send);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            } else if (cls == MultiFwdMsgReceiveViewModel.class) {
                String[] viewArray = ChatBaseItemViewModel.this.getContext().getResources().getStringArray(R.array.op_message);
                ChatBaseItemViewModel.this.showListDialog(viewArray, baseViewBean);
                return true;
            }
            // Any class not listed leaves the long-press unconsumed.
            return false;
        }

        /**
         * Reports through subscriber.onNext whether an image is already a saved expression. A
         * non-empty local file is hashed at once; otherwise a URL is chosen and the cached file is
         * fetched in the background and hashed. Errors report false.
         */
        private void getExpressionAddState(String localUrl, String remoteUrl, final CommonSubscriber<Boolean> subscriber) {
            if (!TextUtils.isEmpty(localUrl)) {
                if (localUrl.startsWith("file://")) {
                    localUrl = localUrl.replace("file://", "");
                }
                final File file = new File(localUrl);
                // An empty or missing file falls through to the URL path instead of hashing
                // nothing.
                if (file.exists() && file.length() != 0) {
                    String string = MD5Utils.getFileMd5(file.getAbsolutePath());
                    subscriber.onNext(CustomExpressionService.INSTANCE.isCustomExpressionByMd5(string));
                    return;
                }
            }
            String url = TextUtils.isEmpty(remoteUrl) ? TextUtils.isEmpty(localUrl) ? remoteUrl : localUrl.startsWith("http://") ? localUrl : remoteUrl : remoteUrl;
            if (TextUtils.isEmpty(url)) {
                // With no usable URL the answer is false, delivered synchronously.
                subscriber.onNext(false);
                return;
            }
            // The background task resolves the URL to a cached file; a null, missing or empty file
            // answers false, otherwise its md5 decides.
            GetImageCacheAsyncTask task = new GetImageCacheAsyncTask(getContext(), new CommonSubscriber<File>() {
                @Override
                public void onError(Throwable e) {
                    if (subscriber == null) {
                        return;
                    }
                    subscriber.onNext(false);
                }

                @Override
                public void onNext(File file) {
                    if (subscriber == null) {
                        return;
                    }
                    if (file != null && file.exists() && file.length() != 0) {
                        String string = MD5Utils.getFileMd5(file.getAbsolutePath());
                        boolean exist = CustomExpressionService.INSTANCE.isCustomExpressionByMd5(string);
                        subscriber.onNext(exist);
                    } else {
                        subscriber.onNext(false);
                    }
                }
            });
            // Starts the fetch; the menu appears only once one of the callbacks above delivers
            // onNext.
            task.execute(url);
        }
    }
}
