/*
 * Builds chat messages of many kinds (text, mentions, location, video, voice, emoji, favorites,
 * forwards, system and appraisal notices) through per-type helper classes and hands each one to
 * the shared NewMessageNotifier for sending. History loading goes through IMManager: the returned
 * list is copied, transformed into view beans and delivered to the caller's SubscriberResult.
 * Instances come from a lazily created singleton; onOpen creates a call list that onClose cancels
 * entry by entry. For groupType 1 with no existing COMMON_SINGLE conversation, sendFavorite and
 * sendVideo first look up the friendship and set the member status. They send once that lookup
 * answers, and they still send when it errors or fails.
 */
package com.cyroza.im.sb;

import android.net.Uri;
import android.text.TextUtils;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.chat.chat.bean.AltUser;
import com.cyroza.im.chat.chat.helper.CollectionHelper;
import com.cyroza.im.chat.chat.helper.EmotionMsgHelper;
import com.cyroza.im.chat.chat.helper.LocationMsgHelper;
import com.cyroza.im.chat.chat.helper.MergeMsgHelper;
import com.cyroza.im.chat.chat.helper.PictureMsgHelper;
import com.cyroza.im.chat.chat.helper.RedEnvelopeMsgHelper;
import com.cyroza.im.chat.chat.helper.ShareMsgHelper;
import com.cyroza.im.chat.chat.helper.TextMsgHelper;
import com.cyroza.im.chat.chat.helper.VideoMsgHelper;
import com.cyroza.im.chat.chat.helper.VoiceMsgHelper;
import com.cyroza.im.chat.chat.utils.Transformer;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.customexpression.helper.CustomEmotionMsgHelper;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ICopyVideoInThreadCallback;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.im.util.ImUtil;
import com.cyroza.im.utils.im.DataBeanUtils;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.bean.FriendCircleFavorite;
import com.mx.engine.event.EventProxy;
import com.mx.framework.model.UseCase;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.FriendshipBean;
import com.tab.imlibrary.IMSDKHelper;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class IMUseCase extends UseCase {

    private final int pageSize = 20;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile IMUseCase instance;


    /**
     * Created in onOpen and null until then.
     */
    List<Call> calls;

    @Override
    protected void onOpen() {
        calls = new LinkedList<>();
    }

    @Override
    protected void onClose() {
        // The null guard covers onClose running before onOpen. Null entries are skipped rather
        // than cancelled.
        if (calls != null) {
            for (Call call : calls) {
                if (call != null) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * The unlocked check avoids synchronizing on every call once the instance exists. The locked
     * recheck stops two threads that both saw null from each creating an instance.
     */
    public static IMUseCase getInstance() {
        if (instance == null) {
            synchronized (IMUseCase.class) {
                if (instance == null) {
                    instance = new IMUseCase();
                }
            }
        }
        return instance;
    }

    /**
     * Converts one message through the shared Transformer, passing position through unchanged.
     */
    public BaseViewBean toViewBean(long position, XMessage xMessage) {
        return Transformer.getInstance().transformOne(position, xMessage);
    }

    public List<BaseViewBean> toViewBeans(long position, List<XMessage> xMessages) {
        return Transformer.getInstance().transformNew(position, xMessages);
    }

    /**
     * Loads messages around firstShowMsg, passing Integer.MAX_VALUE as the count where
     * loadMessagesFrom passes the caller's page size.
     */
    public void loadMessageHistory(String groupId, XMessage firstShowMsg, int groupType, final SubscriberResult<List<BaseViewBean>> subscriberResult) {
        // Without an anchor message the caller gets onSuccess(null) at once, and no load is
        // started.
        if (firstShowMsg == null) {
            subscriberResult.onSuccess(null);
            return;
        }
        IMManager.getInstance().loadMessages(groupId, firstShowMsg, Integer.MAX_VALUE, groupType, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> result, boolean hasNext) {
                // Copies the result so that the processing below works on its own list, not on the
                // one the manager handed back. A null result stays null and skips processing.
                List<XMessage> messages = result != null ? new ArrayList<>(result) : null;
                if (messages != null) {
                    // Preprocessing runs first, then postprocessing, both on the copy before it is
                    // transformed.
                    DataBeanUtils.preprocessMessages(messages);
                    DataBeanUtils.postprocessMessages(messages);
                }
                // Transformation starts at position 0; a null list is passed to transformNew as it
                // is.
                List<BaseViewBean> baseViewBeans = Transformer.getInstance().transformNew(0, messages);
                subscriberResult.onSuccess(baseViewBeans);
            }

            @Override
            public void onFail(int code, String msg) {
                // The error code and message are dropped, so the caller only sees onFailure(null).
                subscriberResult.onFailure(null);
            }
        });
    }

    /**
     * Unlike loadMessageHistory, this uses the caller's page size and passes the copied list
     * straight to the transformer, with no pre or post processing.
     */
    public void loadMessagesFrom(String groupId, int groupType, XMessage firstShowMsg, int pageSize, final SubscriberResult<List<BaseViewBean>> subscriberResult) {
        IMManager.getInstance().loadConversationMessages(groupId, groupType, firstShowMsg, pageSize, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> result, boolean hasNext) {
                List<XMessage> messages = result != null ? new ArrayList<>(result) : null;
                List<BaseViewBean> baseViewBeans = Transformer.getInstance().transformNew(0, messages);
                subscriberResult.onSuccess(baseViewBeans);
            }

            @Override
            public void onFail(int code, String msg) {
                subscriberResult.onFailure(null);
            }
        });
    }

    public void sendLocation(String groupId,
                             int groupType,
                             int markType,
                             String location,
                             String address,
                             String lat,
                             String lng,
                             String snapshotPath) {
        // Coordinates arrive as strings, and the map snapshot path travels with them. The message
        // is sent with no conversation or friendship check.
        XMessage message = LocationMsgHelper.createLocationMessage(groupId, groupType, markType, location, address, lat, lng, snapshotPath);
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    /**
     * 发送收藏消息
     *
     * @param groupType     {@link Constant.GroupChatType}
     * @param obj           ImShareBase || FriendCircleFavorite || ContentCollectionBean
     */

    public void sendFavorite(String groupId, int groupType, Object obj) {
        // Stays null for unknown object types, for favorite types other than 1, 3 and 4, and for
        // ContentCollectionBean, so the sending branches below send nothing in those cases.
        XMessage xMessage = null;
        if (obj instanceof ImShareBase)
            xMessage = ShareMsgHelper.createShareMessage(groupId, groupType, (ImShareBase) obj);
        if (obj instanceof FriendCircleFavorite) {
            FriendCircleFavorite favorite = (FriendCircleFavorite) obj;
            // Case 1 builds a text message and falls through to the conversation check. Cases 3
            // and 4 send and return at once, so they never run the friendship lookup.
            switch (favorite.getType()) {
                case 1:
                    xMessage = TextMsgHelper.createDefaultTextMessage(favorite.getContent(), groupId, groupType);
                    break;
                case 3:
                    xMessage = PictureMsgHelper.createPictureMessage(groupId, groupType, favorite.getPicUrl(), false);
                    NewMessageNotifier.getInstance().sendMessage2(xMessage);
                    return;
                case 4:
                    FriendCircleFavorite.Video video = favorite.getVideo();
                    // A type-4 favorite without video data is dropped without sending.
                    if (video == null) {
                        return;
                    }
                    xMessage = VideoMsgHelper.createVideoMessage(groupId, groupType, video.getFilePath(), video.getFileName(), video.getThumPath(), video.getTimeLength());
                    NewMessageNotifier.getInstance().sendMessage2(xMessage);
                    return;
            }
        }
        // 单聊会话不存在时，先按好友关系设置成员状态再发送
        if (groupType == 1 && IMSDKManager.getInstance().getConversation(groupId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()) == null) {
            // The current user id string must parse as a long; a non-numeric id throws
            // NumberFormatException here, before anything is sent.
            long uid = Long.parseLong(CurrentUserApi.getUserId());
            int sources = CurrentUserApi.getSource();
            // The current user's type is read from the local Realm user table. The result is
            // dereferenced directly, so a row with this userId must exist.
            UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(uid)).findFirst();
            int userSource = userRealm.getUsertType();
            // The peer's uid is derived from groupId by ImUtil and passed to the friendship
            // lookup.
            long targetUid = ImUtil.getInstance().getUidFromGroupId(groupId);
            // Captured in a final local so the anonymous callback can send it. It can still be
            // null, for example for a collection bean, hence the null check in each callback
            // branch.
            final XMessage finalMsg = xMessage;
            FriendsManager.getInstance().getFriendship(uid, targetUid, sources, userSource, new SubscriberResult<FriendshipBean.Friendship>() {
                @Override
                public void onSuccess(FriendshipBean.Friendship friendship) {
                    // A friend gets JoinIn and a non-friend or null result gets Quit. The status
                    // is set before the message is sent.
                    if (friendship != null && friendship.isFriend) {
                        IMSDKManager.getInstance().conversationGroupQuit(groupId, 1, IMSDKHelper.MemberStatus.JoinIn);
                    } else {
                        IMSDKManager.getInstance().conversationGroupQuit(groupId, 1, IMSDKHelper.MemberStatus.Quit);
                    }
                    if (finalMsg != null)
                        NewMessageNotifier.getInstance().sendMessage2(finalMsg);
                }

                // If the friendship lookup errors or fails, the message is sent without setting
                // the member status.
                @Override
                public void onError(int code, String message) {
                    if (finalMsg != null)
                        NewMessageNotifier.getInstance().sendMessage2(finalMsg);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (finalMsg != null)
                        NewMessageNotifier.getInstance().sendMessage2(finalMsg);
                }
            });
        } else {
            // Taken when groupType isn't 1 or the conversation already exists; the message goes
            // out directly.
            if (xMessage != null)
                NewMessageNotifier.getInstance().sendMessage2(xMessage);
        }


        // Collection beans are handled after the sending block above, where xMessage was null.
        // Only CollectionHelper sends for them, although the friendship lookup may still have set
        // the member status.
        if (obj instanceof ContentCollectionBean) {
            ContentCollectionBean bean = (ContentCollectionBean) obj;
            int itemType = bean.getItemType();
            int sType = bean.getSourceType();
            // The source type picks the helper call: 1 calls sendCollectionMessage, 2
            // notifyCollectionCard, 3 notifyCollectionMessage, and any other value
            // sendUnsupportedMessage.
            if (sType == 1) {
                CollectionHelper.sendCollectionMessage(groupId, groupType, itemType, bean);
            } else if (sType == 2) {
                CollectionHelper.notifyCollectionCard(groupId, groupType, itemType, bean);
            } else if (sType == 3) {
                CollectionHelper.notifyCollectionMessage(groupId, groupType, itemType, bean);
            } else {
                CollectionHelper.sendUnsupportedMessage(groupId, groupType);
            }
        }
    }

    public void sendMultiForward(MultiFwdMsgExtra forwardExtra, String groupId, int groupType) {
        // The body is the title followed directly by the content, with no separator, and each part
        // is skipped when empty. Title "A" and content "B" give "AB"; both empty gives "".
        String msgBody = "";
        if (!TextUtils.isEmpty(forwardExtra.getTitle())) {
            msgBody = forwardExtra.getTitle();
        }
        if (!TextUtils.isEmpty(forwardExtra.getContent())) {
            msgBody = msgBody + forwardExtra.getContent();
        }
        // Built as a plain type-1 send message, not through MergeMsgHelper as in
        // sendMergedMessage.
        XMessage forwardMsg = XMessage.createSendMessage(1);
        forwardMsg.setMsgBody(msgBody);
        forwardMsg.setGroupType(groupType);
        forwardMsg.setGroupId(groupId);
        forwardMsg.setSenderName(CurrentUserApi.getNickName());
        NewMessageNotifier.getInstance().sendMessage2(forwardMsg);
    }

    public void sendLocalVideo(String videoPath, final String groupId, final int groupType) {
        final String newVideoPath = videoPath;
        // Copies the video through the SDK first. On success, the copy's path, thumbnail and file
        // name are sent, the Uri is built from the original path, duration is 0 and needOssUpload
        // is false.
        IMSDKManager.getInstance().copyLocalVideo(newVideoPath, groupId, new ICopyVideoInThreadCallback() {
            @Override
            public void copy_success(String videoPath, String thumbPath, String fileName) {
                sendVideo(groupId, groupType, false, Uri.parse(newVideoPath), 0, fileName, videoPath, thumbPath);
            }

            @Override
            public void copy_failed() {
            }
        });

    }

    public void sendVideo(String groupId,
                          int groupType,
                          boolean needOssUpload,
                          Uri videoUri,
                          int duration,
                          String fileName,
                          String videoFilePath,
                          String thumbnailFilePath) {
        XMessage message = VideoMsgHelper.createVideoMessage(groupId,
                groupType,
                videoFilePath,
                fileName,
                thumbnailFilePath,
                duration);
        // Func tag 1 when needOssUpload is true, otherwise 0; sendTextWithMentions and sendVoice
        // use the same mapping.
        message.setMsgFuncTag(needOssUpload ? 1 : 0);
        // 单聊会话不存在时，先按好友关系设置成员状态再发送
        if (groupType == 1 && IMSDKManager.getInstance().getConversation(groupId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()) == null) {
            long uid = Long.parseLong(CurrentUserApi.getUserId());
            int sources = CurrentUserApi.getSource();
            UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(uid)).findFirst();
            int userSource = userRealm.getUsertType();
            long targetUid = ImUtil.getInstance().getUidFromGroupId(groupId);
            FriendsManager.getInstance().getFriendship(uid, targetUid, sources, userSource, new SubscriberResult<FriendshipBean.Friendship>() {
                @Override
                public void onSuccess(FriendshipBean.Friendship friendship) {
                    if (friendship != null && friendship.isFriend) {
                        IMSDKManager.getInstance().conversationGroupQuit(groupId, 1, IMSDKHelper.MemberStatus.JoinIn);
                    } else {
                        IMSDKManager.getInstance().conversationGroupQuit(groupId, 1, IMSDKHelper.MemberStatus.Quit);
                    }
                    NewMessageNotifier.getInstance().sendMessage2(message);
                }

                @Override
                public void onError(int code, String msg) {
                    NewMessageNotifier.getInstance().sendMessage2(message);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    NewMessageNotifier.getInstance().sendMessage2(message);
                }
            });
        } else {
            NewMessageNotifier.getInstance().sendMessage2(message);
        }

    }

    /**
     * 直接转发图片（原图、是否压缩）
     */
    public void forwardToGroups(String groupId, int groupType, List<String> imgLocalPaths, boolean isGif) {
        // Delegates with isOriginalPicture set to false.
        forwardToGroupsWithFlags(groupId, groupType, imgLocalPaths, false, isGif);
    }

    /**
     * 直接转发图片（原图和是否压缩）
     */
    public void forwardToGroupsWithFlags(String groupId, int groupType, List<String> imgLocalPaths, boolean isOriginalPicture, boolean isGif) {
        // A list that ListUtils.isEmpty reports as empty returns without sending.
        if (ListUtils.isEmpty(imgLocalPaths)) {
            return;
        }
        // All the images go to the notifier in one sendMorePictures call, with the
        // original-picture and GIF flags passed through unchanged.
        NewMessageNotifier.getInstance().sendMorePictures(groupId, imgLocalPaths, isOriginalPicture, isGif, groupType);
    }

    /***
     * 直接转发文件
     */
    public void sendToGroups(String groupId, int groupType, List<String> filePaths) {
        // Same empty-list guard as for pictures; all the files go out in one sendMoreFiles call.
        if (ListUtils.isEmpty(filePaths)) {
            return;
        }
        NewMessageNotifier.getInstance().sendMoreFiles(groupId, filePaths, groupType);
    }


    public void sendMergedMessage(String groupId, int groupType, MultiFwdMsgExtra mergedMessage) {//合并转发
        // The whole merged-forward payload is handed to MergeMsgHelper; no body is assembled here,
        // unlike sendMultiForward.
        XMessage message = MergeMsgHelper.createMergeMessage(groupId, groupType, mergedMessage);
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    public void sendSystemMessage(String groupId, int groupType, String msgBody) {
        // A type-88 send message that carries the caller's body verbatim; the sender name is set
        // explicitly from the current nickname.
        XMessage message = XMessage.createSendMessage(88);
        message.setSenderName(CurrentUserApi.getNickName());
        message.setGroupId(groupId);
        message.setGroupType(groupType);
        message.setMsgBody(msgBody);
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    /**
     * 邀请用户评价
     */
    public void sendAppraiseInvite(String groupId, int groupType, String consultId) {
        // Starts as a default text message whose body has the current nickname prefixed, then its
        // type is switched to 89 and a JSON extra is attached.
        XMessage message = TextMsgHelper.createDefaultTextMessage(String.format("%s邀请评价", CurrentUserApi.getNickName()), groupId, groupType);
        message.setMsgType(89);
        message.setSenderName(CurrentUserApi.getNickName());
        // The extra holds two display strings, the same title again under a second key, and
        // consultId. Gson writes the map as a flat JSON object of string pairs.
        Map<String, String> map = new HashMap<>(8);
        map.put("appraiseTitle", "请您对本次服务评价一下吧！");
        map.put("appraiseMessage", "有您我们会做的更好～");
        map.put("im_avguide_appraise", "请您对本次服务评价一下吧！");
        map.put("consultId", consultId);
        message.setExtra(new Gson().toJson(map));
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    public void sendTextWithMentions(String groupId, String content, int groupType, boolean needOssUpload, List<AltUser> mUserList) {
        // Null or empty content sends nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        XMessage message = TextMsgHelper.createDefaultTextMessage(content, groupId, groupType);
        // Mention ids are attached only when groupType is 2 and the list is non-empty. Each id is
        // followed by a comma, so users 5 and 7 give "5,7,".
        if (groupType == 2 && mUserList != null && mUserList.size() > 0) {
            String mAltUidStr = "";
            for (AltUser mAltUser : mUserList) {
                mAltUidStr += mAltUser.getUserId() + ",";
            }
            message.setAltUidStr(mAltUidStr);
        }

        message.setMsgFuncTag(needOssUpload ? 1 : 0);
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    public void sendTextToAll(String groupId, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Fixed to groupType 2 with func tag 0 and the mention-all flag set; no individual mention
        // ids are set.
        XMessage message = TextMsgHelper.createDefaultTextMessage(content, groupId, 2);
        message.setMsgFuncTag(0);
        message.setAltAll(true);
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    public void sendRedEnvelope(String groupId, int groupType, String greetings, String bizId) {
        // Both bizId and greetings are required; if either is empty, no message is built.
        if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(greetings)) {
            return;
        }
        // The helper takes bizId before greetings, the reverse of this method's parameter order.
        XMessage message = RedEnvelopeMsgHelper.createRedEnvelopeMessage(groupId, bizId, greetings, groupType);

        IMManager.getInstance().isMessageValid(message);
    }

    public void sendText(String dstAddress, String content, int groupType, int supplierId, String bType, int channelType) {
        // Addressed by dstAddress; the supplier, business type and channel all go to the helper,
        // and the func tag is fixed to 0.
        XMessage message = TextMsgHelper.createTextMessageWithChannel(content, dstAddress, groupType, supplierId, bType, channelType);
        message.setMsgFuncTag(0);
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    public void sendEmotion(String groupId, int groupType, String expressionUrl) {
        XMessage message = EmotionMsgHelper.createEmotionMessage(groupId, groupType, expressionUrl);
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    public void sendCustomEmotion(String groupId, int groupType, CustomExpressionEntity entity) {
        // A null entity shows a toast and sends nothing. Otherwise the URL, md5, width and height
        // all come from the entity.
        if (entity == null) {
            ToastUtils.showToast("无效的表情");
            return;
        }
        XMessage message = CustomEmotionMsgHelper.createCustomEmotionMessage(groupId, groupType, entity.getUrl(), entity.getMd5(), entity.getWidth(), entity.getHeight());
        NewMessageNotifier.getInstance().sendMessage2(message);
    }


    public void sendVoice(String groupId, int groupType, boolean needOssUpload, String filePath, String voicePath, int duration) {
        // The message is built from filePath and duration, with the func tag following
        // needOssUpload.
        XMessage message = VoiceMsgHelper.createVoiceMessage(groupId, groupType, filePath, duration);
        message.setMsgFuncTag(needOssUpload ? 1 : 0);
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    public void sendMessage3(XMessage message) {
        // Sends directly through IMSDKManager, without going through NewMessageNotifier.
        IMSDKManager.getInstance().sendMessage(message);
    }

    public void postEvent(Object event) {
        // Posts any object on the default EventProxy bus.
        EventProxy.getDefault().post(event);
    }

}
