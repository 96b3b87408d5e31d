/*
 * Turns a layout resource id plus an inflated root view into a binding object, and turns a view
 * tag string back into a layout id. getDataBinder picks a case by layout id, reads the view's tag,
 * and only builds the binding when the tag equals the exact string tied to that id, throwing
 * otherwise. getLayoutId goes the other way, so a tag read from a view can be turned into the id
 * that getDataBinder expects. The class keeps no state between calls: an unlisted id gives null,
 * and a null or unlisted tag gives 0. The overload taking an array of views returns null for every
 * input.
 */
package androidx.databinding;

import android.view.View;

import com.cyroza.im.plugin.location.databinding.ImLocationItemOnMapBinding;
import com.cyroza.im.plugin.location.databinding.ImLocationOnMapBinding;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchBinding;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchTitleRightBinding;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchWithMapNewBinding;
import com.cyroza.mim.databinding.ImActivityChatGroupDetailBinding;
import com.cyroza.mim.databinding.ImActivityChatMsgForwardBinding;
import com.cyroza.mim.databinding.ImActivityGroupChatListBinding;
import com.cyroza.mim.databinding.ImActivityGroupInfoBinding;
import com.cyroza.mim.databinding.ImActivityGroupInvitationDetailBinding;
import com.cyroza.mim.databinding.ImActivityGroupQrBinding;
import com.cyroza.mim.databinding.ImActivityModifyGroupNicknameBinding;
import com.cyroza.mim.databinding.ImActivitySettingChatBackgroudBinding;
import com.cyroza.mim.databinding.ImChatCommRemindLayoutBinding;
import com.cyroza.mim.databinding.ImChatEmployeHeaderLayoutBinding;
import com.cyroza.mim.databinding.ImChatFileItemSelectorBinding;
import com.cyroza.mim.databinding.ImChatFilePreviewBinding;
import com.cyroza.mim.databinding.ImChatFileSelectorBinding;
import com.cyroza.mim.databinding.ImChatKeyboardInputIncludeBinding;
import com.cyroza.mim.databinding.ImChatLocalFileItemSelectorBinding;
import com.cyroza.mim.databinding.ImChatLocalFileSelectorBinding;
import com.cyroza.mim.databinding.ImChatMessageItemAvatorEnlargeFontBinding;
import com.cyroza.mim.databinding.ImChatMessageItemRevokeEnlargeFontBinding;
import com.cyroza.mim.databinding.ImChatMessageItemTimeEnlargeFontBinding;
import com.cyroza.mim.databinding.ImChatMsgBurnAfterReadImageReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgCustomExpressionReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgCustomExpressionSendBinding;
import com.cyroza.mim.databinding.ImChatMsgEmotionReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgEmotionSendBinding;
import com.cyroza.mim.databinding.ImChatMsgFileReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgFileSendBinding;
import com.cyroza.mim.databinding.ImChatMsgGroupChatNotifyReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgGroupNotifyReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgImageReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgImageSendBinding;
import com.cyroza.mim.databinding.ImChatMsgItemAvatorBinding;
import com.cyroza.mim.databinding.ImChatMsgItemNameBinding;
import com.cyroza.mim.databinding.ImChatMsgItemRevokeBinding;
import com.cyroza.mim.databinding.ImChatMsgItemStatusBinding;
import com.cyroza.mim.databinding.ImChatMsgItemTimeBinding;
import com.cyroza.mim.databinding.ImChatMsgKeyboardTagLayoutIncludeBinding;
import com.cyroza.mim.databinding.ImChatMsgLocalBinding;
import com.cyroza.mim.databinding.ImChatMsgLocationReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgLocationSendBinding;
import com.cyroza.mim.databinding.ImChatMsgRedEnvelopeNotifyReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgRedEnvelopeReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgRedEnvelopeSendBinding;
import com.cyroza.mim.databinding.ImChatMsgTextReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgTextSendBinding;
import com.cyroza.mim.databinding.ImChatMsgVideoCardReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgVideoCardSendBinding;
import com.cyroza.mim.databinding.ImChatMsgVideoReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgVideoSendBinding;
import com.cyroza.mim.databinding.ImChatMsgVoiceReceiveBinding;
import com.cyroza.mim.databinding.ImChatMsgVoiceSendBinding;
import com.cyroza.mim.databinding.ImChatNewFrameBinding;
import com.cyroza.mim.databinding.ImChatPreviewMessageLayoutBinding;
import com.cyroza.mim.databinding.ImChatPreviewMessageVoiceToTextLayoutBinding;
import com.cyroza.mim.databinding.ImChatPtrRecycleBinding;
import com.cyroza.mim.databinding.ImChatVoiceRecordingBinding;
import com.cyroza.mim.databinding.ImCommomListviewFooterTipBinding;
import com.cyroza.mim.databinding.ImCommonSearchTvLayoutBinding;
import com.cyroza.mim.databinding.ImCustomImMessageTextReceiveEnlargeFontBinding;
import com.cyroza.mim.databinding.ImCustomImMessageTextSendEnlargeFontBinding;
import com.cyroza.mim.databinding.ImCustomMessageGroupChatNotifyReceiveEnlargeFontBinding;
import com.cyroza.mim.databinding.ImFragmentUserListBinding;
import com.cyroza.mim.databinding.ImFriendFwdSearchBinding;
import com.cyroza.mim.databinding.ImFriendMultiFwdSearchBinding;
import com.cyroza.mim.databinding.ImGroupMemberAddBinding;
import com.cyroza.mim.databinding.ImGroupMemberDelBinding;
import com.cyroza.mim.databinding.ImGroupMemberItemBinding;
import com.cyroza.mim.databinding.ImGroupSelectNewGroupOwnerBinding;
import com.cyroza.mim.databinding.ImHeaderAttentionListViewBinding;
import com.cyroza.mim.databinding.ImIncludeGroupChatFooterBinding;
import com.cyroza.mim.databinding.ImItemSelectNewGroupOwnerBinding;
import com.cyroza.mim.databinding.ImItemVideoChatReceiveBinding;
import com.cyroza.mim.databinding.ImItemVideoChatSendBinding;
import com.cyroza.mim.databinding.ImMessageAppraiseCardViewBinding;
import com.cyroza.mim.databinding.ImMessageGoodnumReceiveBinding;
import com.cyroza.mim.databinding.ImMessageLocalProductLinkBinding;
import com.cyroza.mim.databinding.ImMessageMultiFwdReceiveBinding;
import com.cyroza.mim.databinding.ImMessageMultiFwdSendBinding;
import com.cyroza.mim.databinding.ImMessageMultiImageTextReceiveBinding;
import com.cyroza.mim.databinding.ImMessageSendAppraiseCardViewBinding;
import com.cyroza.mim.databinding.ImMessageShareReceiveBinding;
import com.cyroza.mim.databinding.ImMessageShareSendBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeAvatorBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeCheckboxBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeNicknameBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeProductCardBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeProductCardLeftBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeProductListCardLeftBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeProductListItemBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeRevokeBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeStatusBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeTicketCardBinding;
import com.cyroza.mim.databinding.ImMsgItemIncludeTimestampBinding;
import com.cyroza.mim.databinding.ImMsgItemOrderCardLeftBinding;
import com.cyroza.mim.databinding.ImMsgItemOrderCardRightBinding;
import com.cyroza.mim.databinding.ImMsgItemProductCardLeftBinding;
import com.cyroza.mim.databinding.ImMsgItemProductCardRightBinding;
import com.cyroza.mim.databinding.ImMsgItemProductListCardLeftBinding;
import com.cyroza.mim.databinding.ImMsgItemProductListCardRightBinding;
import com.cyroza.mim.databinding.ImMultiActionLayoutBinding;
import com.cyroza.mim.databinding.ImSingleChatSettingBinding;
import com.cyroza.mim.databinding.ImUserAndGroupSearchBinding;
import com.cyroza.mim.databinding.ImUserAndGroupSearchChatsDetailBinding;
import com.cyroza.mim.databinding.ImUserAndGroupSearchDetailBinding;
import com.cyroza.mim.databinding.ImUserCardListBinding;
import com.cyroza.mim.databinding.ImViewFuncEmoticonBinding;
import com.cyroza.mim.databinding.ImViewKeyboardXhsBinding;
import com.cyroza.mim.databinding.ItemGroupChatListBinding;
import com.cyroza.mim.databinding.LayoutChatActivityTitleCustomCenterBinding;
import com.cyroza.mim.databinding.LayoutChatActivityTitleCustomRightBinding;

import org.cyroza.common.databinding.ActivityImaddCommonSearchBinding;
import org.cyroza.common.databinding.CommonTbarXlistviewBinding;
import org.cyroza.common.databinding.ImFooterSelectFriendsBinding;
import org.cyroza.common.databinding.ImFriendSelectFriendsBinding;
import org.cyroza.common.databinding.ImItemSelectFriendsBinding;
import org.cyroza.common.databinding.ImItemSelectFriendsFooterBinding;
import org.cyroza.common.databinding.ImSelectFriendsHeaderBinding;
import org.cyroza.common.databinding.IncludeCommonImgtvHintBinding;
import org.cyroza.common.databinding.IncludeCommonNoLocationServiceBinding;
import org.cyroza.common.databinding.IncludeCommonNoNetworkBinding;
import org.cyroza.common.databinding.IncludeSearchEditLayoutBinding;
import org.cyroza.common.databinding.LayoutGroupDetailKeyboardMvvmBinding;
import org.cyroza.common.databinding.LayoutNewsGuideWindowBinding;
import org.cyroza.common.databinding.PopupwinTopicDetailBinding;
import org.cyroza.common.databinding.PsearchMainTitleRightBinding;

/**
 * Subclass of the androidx DataBindingMapper that holds two tables which must agree: layout id to
 * binding constructor in getDataBinder, and tag string to layout id in getLayoutId. Ids are read
 * from two R classes, com.cyroza.pop.R and com.cyroza.mim.R, and binding classes come from three
 * packages. The R class used for a layout does not follow its binding's package; for example,
 * ImFriendSelectFriendsBinding comes from org.cyroza.common but its id is read from
 * com.cyroza.mim.R. A new layout therefore needs a case in both switches, spelled the same in the
 * id, the tag literal and the error message.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The class has no fields, so a new instance is ready at once and each call depends only on its
   * arguments; one instance can serve any number of lookups.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for a layout with a single root view. The switch picks the branch by
   * layoutId alone; the view's tag then has to match the literal for that id, so a view inflated
   * from another layout, or one whose tag was replaced, is rejected before any binding constructor
   * sees it. An id that no case lists skips every check and reaches the final return null, which
   * callers must treat as "not mapped here".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The case labels are compile-time constants from the two R classes, and Java rejects
    // duplicate case labels, so within this switch no two layouts can share an id even though they
    // come from different R classes. The order of the cases has no effect on which one runs; for
    // example, com.cyroza.pop.R.layout.im_chat_msg_local reaches exactly one case wherever it
    // sits.
    switch(layoutId) {
      // This first case shows the steps every case here repeats: read the tag, reject null, reject
      // any other value, then construct. Trace: a view tagged
      // "layout/im_activity_chat_group_detail_0" yields ImActivityChatGroupDetailBinding. A view
      // tagged "layout/im_activity_group_qr_0" throws IllegalArgumentException here, even though
      // that tag is valid for another case.
      case com.cyroza.pop.R.layout.im_activity_chat_group_detail: {
        // Each case body sits in its own braces, which limits this final tag variable to the case,
        // so every case can declare a variable named tag without a duplicate-declaration error.
        // The tag is read once per call, so both checks below see the same value.
        final Object tag = view.getTag();
        // This null check has to come before the equality test. The literal's equals returns false
        // for null, so without this check an untagged view would end in IllegalArgumentException
        // with "Received: null". Checking first gives a missing tag its own RuntimeException with
        // a fixed message, so callers can tell an untagged view from a wrongly tagged one by the
        // exception type.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Calling equals on the literal rather than on tag keeps the comparison in String.equals,
        // so it is exact and case-sensitive, and a tag that is not a String, such as an Integer,
        // never matches. Example: "layout/im_activity_chat_group_detail_0 " with a trailing space
        // is rejected.
        if (!"layout/im_activity_chat_group_detail_0".equals(tag)) {
          // String concatenation turns the tag into text through its toString, so a non-String tag
          // is still reported. With a view tagged "layout/im_activity_group_qr_0" the message
          // reads "The tag for im_activity_chat_group_detail is invalid. Received:
          // layout/im_activity_group_qr_0".
          throw new IllegalArgumentException("The tag for im_activity_chat_group_detail is invalid. Received: " + tag);
        }
        // The binding is constructed only after both checks pass, so no binding is ever created
        // for a view whose tag failed. bindingComponent and view are handed to the constructor as
        // received. The return ends the case, so control cannot fall through into the next
        // layout's checks.
        return new ImActivityChatGroupDetailBinding(bindingComponent, view);
      }
      // Same steps, keyed on a com.cyroza.pop.R constant. Round trip:
      // getLayoutId("layout/im_activity_chat_msg_forward_0") returns this same pop.R constant, so
      // a tag read from the view and turned back into an id lands in this case and passes its
      // equality test.
      case com.cyroza.pop.R.layout.im_activity_chat_msg_forward: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_activity_chat_msg_forward_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_activity_chat_msg_forward is invalid. Received: " + tag);
        }
        return new ImActivityChatMsgForwardBinding(bindingComponent, view);
      }
      // From case to case only the id, the tag literal, the message text and the binding class
      // change. A layout added later has to repeat all three steps and use the same tag literal
      // that getLayoutId switches on, or the two methods stop agreeing.
      case com.cyroza.pop.R.layout.im_activity_group_chat_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_activity_group_chat_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_activity_group_chat_list is invalid. Received: " + tag);
        }
        return new ImActivityGroupChatListBinding(bindingComponent, view);
      }
      // Wrong pairing example: passing com.cyroza.pop.R.layout.im_activity_group_info with a view
      // tagged "layout/im_activity_group_invitation_detail_0" does not redirect to the invitation
      // case. The id alone chose this branch, so the mismatch throws IllegalArgumentException and
      // no binding is built.
      case com.cyroza.pop.R.layout.im_activity_group_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_activity_group_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_activity_group_info is invalid. Received: " + tag);
        }
        return new ImActivityGroupInfoBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_activity_group_invitation_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_activity_group_invitation_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_activity_group_invitation_detail is invalid. Received: " + tag);
        }
        return new ImActivityGroupInvitationDetailBinding(bindingComponent, view);
      }
      // Like every label in this switch, the constant has to be a compile-time constant whose
      // value differs from all other labels, including those read from com.cyroza.mim.R; otherwise
      // the class would not compile.
      case com.cyroza.pop.R.layout.im_activity_group_qr: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_activity_group_qr_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_activity_group_qr is invalid. Received: " + tag);
        }
        return new ImActivityGroupQrBinding(bindingComponent, view);
      }
      // First case whose id comes from com.cyroza.mim.R rather than com.cyroza.pop.R. The matching
      // entry in getLayoutId reads the same mim.R constant. Changing the R reference on only one
      // side would make a tag-to-id-to-binding round trip reach a different case or none.
      case com.cyroza.mim.R.layout.im_chat_employe_header_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_employe_header_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_employe_header_layout is invalid. Received: " + tag);
        }
        // Here both the binding class and the id come from the mim side, but the class keeps no
        // such rule. The file selector cases below pair com.cyroza.mim.databinding classes with
        // com.cyroza.pop.R ids.
        return new ImChatEmployeHeaderLayoutBinding(bindingComponent, view);
      }
      // The id comes from com.cyroza.pop.R, while ImChatFileItemSelectorBinding is imported from
      // com.cyroza.mim.databinding. The binding's package therefore says nothing about which R
      // class supplies the id. If a layout moves, the R reference here and in getLayoutId must
      // change together.
      case com.cyroza.pop.R.layout.im_chat_file_item_selector: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_file_item_selector_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_file_item_selector is invalid. Received: " + tag);
        }
        return new ImChatFileItemSelectorBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_file_preview: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_file_preview_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_file_preview is invalid. Received: " + tag);
        }
        return new ImChatFilePreviewBinding(bindingComponent, view);
      }
      // im_chat_file_selector and im_chat_file_item_selector are separate cases with separate
      // tags. A view inflated from one and passed with the other's id fails the equality test,
      // because the whole tag string must match, not a shared prefix.
      case com.cyroza.pop.R.layout.im_chat_file_selector: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_file_selector_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_file_selector is invalid. Received: " + tag);
        }
        return new ImChatFileSelectorBinding(bindingComponent, view);
      }
      // The local file pair repeats that split. Example: a view tagged
      // "layout/im_chat_local_file_selector_0" passed with the item-selector id throws, and its
      // message names im_chat_local_file_item_selector as the expected layout.
      case com.cyroza.pop.R.layout.im_chat_local_file_item_selector: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_local_file_item_selector_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_local_file_item_selector is invalid. Received: " + tag);
        }
        return new ImChatLocalFileItemSelectorBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_local_file_selector: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_local_file_selector_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_local_file_selector is invalid. Received: " + tag);
        }
        return new ImChatLocalFileSelectorBinding(bindingComponent, view);
      }
      // First of the enlarge_font cases. Each enlarged variant has its own id and tag, separate
      // from plain layouts such as im_chat_msg_item_avator further down. A view inflated from the
      // plain layout carries "layout/im_chat_msg_item_avator_0", which differs from this literal
      // and throws.
      case com.cyroza.mim.R.layout.im_chat_message_item_avator_enlarge_font: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_message_item_avator_enlarge_font_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_message_item_avator_enlarge_font is invalid. Received: " + tag);
        }
        return new ImChatMessageItemAvatorEnlargeFontBinding(bindingComponent, view);
      }
      // There are three separate revoke layouts in this switch: this enlarge_font one,
      // im_chat_msg_item_revoke and im_msg_item_include_revoke. Each checks only its own tag, so
      // none of them accepts a view inflated from the others.
      case com.cyroza.mim.R.layout.im_chat_message_item_revoke_enlarge_font: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_message_item_revoke_enlarge_font_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_message_item_revoke_enlarge_font is invalid. Received: " + tag);
        }
        return new ImChatMessageItemRevokeEnlargeFontBinding(bindingComponent, view);
      }
      // Round trip: getLayoutId("layout/im_chat_message_item_time_enlarge_font_0") returns the
      // mim.R constant used in this label, so the tag from such a view leads back to this case and
      // builds ImChatMessageItemTimeEnlargeFontBinding.
      case com.cyroza.mim.R.layout.im_chat_message_item_time_enlarge_font: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_message_item_time_enlarge_font_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_message_item_time_enlarge_font is invalid. Received: " + tag);
        }
        return new ImChatMessageItemTimeEnlargeFontBinding(bindingComponent, view);
      }
      // Receive and send variants are separate layouts. Passing a view tagged
      // "layout/im_chat_msg_custom_expression_send_0" with this receive id throws with the message
      // "The tag for im_chat_msg_custom_expression_receive is invalid. Received:
      // layout/im_chat_msg_custom_expression_send_0".
      case com.cyroza.pop.R.layout.im_chat_msg_custom_expression_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_custom_expression_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_custom_expression_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgCustomExpressionReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_custom_expression_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_custom_expression_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_custom_expression_send is invalid. Received: " + tag);
        }
        return new ImChatMsgCustomExpressionSendBinding(bindingComponent, view);
      }
      // The emotion pair follows the receive/send split. Each layout's binding is built only from
      // a view carrying that layout's own tag, so swapping the two ids in a caller shows up at
      // once as an IllegalArgumentException.
      case com.cyroza.pop.R.layout.im_chat_msg_emotion_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_emotion_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_emotion_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgEmotionReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_emotion_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_emotion_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_emotion_send is invalid. Received: " + tag);
        }
        return new ImChatMsgEmotionSendBinding(bindingComponent, view);
      }
      // Example of the null path: a view whose tag was never set passed with this file-receive id
      // throws RuntimeException("view must have a tag"). That message names no layout, so the
      // layout id passed in is the only clue to which case failed.
      case com.cyroza.pop.R.layout.im_chat_msg_file_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_file_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_file_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgFileReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_file_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_file_send_0".equals(tag)) {
          // The layout name in the message is fixed text per case, not derived from layoutId at
          // run time. When a case is copied for a new layout, this text has to be edited along
          // with the literal above it, or errors will name the wrong layout.
          throw new IllegalArgumentException("The tag for im_chat_msg_file_send is invalid. Received: " + tag);
        }
        return new ImChatMsgFileSendBinding(bindingComponent, view);
      }
      // The names im_chat_msg_group_chat_notify_receive and im_chat_msg_group_notify_receive
      // differ only by "chat_". Because the comparison is on the whole string,
      // "layout/im_chat_msg_group_notify_receive_0" fails here and passes only in the next case.
      case com.cyroza.pop.R.layout.im_chat_msg_group_chat_notify_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_group_chat_notify_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_group_chat_notify_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgGroupChatNotifyReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_group_notify_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_group_notify_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_group_notify_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgGroupNotifyReceiveBinding(bindingComponent, view);
      }
      // Id from com.cyroza.mim.R. getLayoutId maps
      // "layout/im_chat_msg_keyboard_tag_layout_include_0" to the same mim.R field, which keeps
      // the two tables consistent for this layout.
      case com.cyroza.mim.R.layout.im_chat_msg_keyboard_tag_layout_include: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_keyboard_tag_layout_include_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_keyboard_tag_layout_include is invalid. Received: " + tag);
        }
        return new ImChatMsgKeyboardTagLayoutIncludeBinding(bindingComponent, view);
      }
      // Round trip example: getLayoutId("layout/im_chat_msg_local_0") returns
      // com.cyroza.pop.R.layout.im_chat_msg_local. That value passed here with the same view
      // reaches this case and builds ImChatMsgLocalBinding.
      case com.cyroza.pop.R.layout.im_chat_msg_local: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_local_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_local is invalid. Received: " + tag);
        }
        return new ImChatMsgLocalBinding(bindingComponent, view);
      }
      // Location receive and send use bindings from com.cyroza.mim.databinding, unlike the
      // im_location_* cases further down, whose bindings come from
      // com.cyroza.im.plugin.location.databinding. Both groups read their ids from
      // com.cyroza.pop.R.
      case com.cyroza.pop.R.layout.im_chat_msg_location_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_location_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_location_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgLocationReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_location_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_location_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_location_send is invalid. Received: " + tag);
        }
        return new ImChatMsgLocationSendBinding(bindingComponent, view);
      }
      // The notify variant is its own layout, separate from the plain receive and send cases that
      // follow. A view tagged "layout/im_chat_msg_red_envelope_receive_0" fails this check.
      case com.cyroza.pop.R.layout.im_chat_msg_red_envelope_notify_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_red_envelope_notify_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_red_envelope_notify_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgRedEnvelopeNotifyReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_red_envelope_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_red_envelope_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_red_envelope_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgRedEnvelopeReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_red_envelope_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_red_envelope_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_red_envelope_send is invalid. Received: " + tag);
        }
        return new ImChatMsgRedEnvelopeSendBinding(bindingComponent, view);
      }
      // The video_card layouts and the plain video layouts below are four separate cases. A card
      // view passed with a plain video id fails the tag test rather than being bound with the
      // wrong class.
      case com.cyroza.pop.R.layout.im_chat_msg_video_card_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_video_card_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_video_card_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgVideoCardReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_video_card_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_video_card_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_video_card_send is invalid. Received: " + tag);
        }
        return new ImChatMsgVideoCardSendBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_video_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_video_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_video_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgVideoReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_video_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_video_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_video_send is invalid. Received: " + tag);
        }
        return new ImChatMsgVideoSendBinding(bindingComponent, view);
      }
      // Same steps for the voice receive layout. The tag is compared only after the id has chosen
      // the case, so a voice view passed with a text id is caught in the text case's check, not
      // here.
      case com.cyroza.pop.R.layout.im_chat_msg_voice_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_voice_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_voice_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgVoiceReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_voice_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_voice_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_voice_send is invalid. Received: " + tag);
        }
        return new ImChatMsgVoiceSendBinding(bindingComponent, view);
      }
      // The binding receives the view unchanged. Whatever this binding's constructor does with the
      // view and bindingComponent happens only after this case's tag check has passed.
      case com.cyroza.pop.R.layout.im_chat_new_frame: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_new_frame_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_new_frame is invalid. Received: " + tag);
        }
        return new ImChatNewFrameBinding(bindingComponent, view);
      }
      // The preview message layout and its voice_to_text sibling in the next case each need their
      // own tag. A view from one cannot be bound through the other's id.
      case com.cyroza.pop.R.layout.im_chat_preview_message_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_preview_message_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_preview_message_layout is invalid. Received: " + tag);
        }
        return new ImChatPreviewMessageLayoutBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_preview_message_voice_to_text_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_preview_message_voice_to_text_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_preview_message_voice_to_text_layout is invalid. Received: " + tag);
        }
        return new ImChatPreviewMessageVoiceToTextLayoutBinding(bindingComponent, view);
      }
      // The name keeps the spelling "commom". The id field, the tag literal, the message text and
      // the getLayoutId case all use that same spelling, and any one spelled differently would
      // break the match for this layout.
      case com.cyroza.pop.R.layout.im_commom_listview_footer_tip: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_commom_listview_footer_tip_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_commom_listview_footer_tip is invalid. Received: " + tag);
        }
        return new ImCommomListviewFooterTipBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_common_search_tv_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_common_search_tv_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_common_search_tv_layout is invalid. Received: " + tag);
        }
        return new ImCommonSearchTvLayoutBinding(bindingComponent, view);
      }
      // The two custom_im_message enlarge_font cases read their ids from com.cyroza.mim.R and use
      // bindings from com.cyroza.mim.databinding.
      case com.cyroza.mim.R.layout.im_custom_im_message_text_receive_enlarge_font: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_custom_im_message_text_receive_enlarge_font_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_custom_im_message_text_receive_enlarge_font is invalid. Received: " + tag);
        }
        return new ImCustomImMessageTextReceiveEnlargeFontBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_custom_im_message_text_send_enlarge_font: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_custom_im_message_text_send_enlarge_font_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_custom_im_message_text_send_enlarge_font is invalid. Received: " + tag);
        }
        return new ImCustomImMessageTextSendEnlargeFontBinding(bindingComponent, view);
      }
      // Unlike the other enlarge_font cases, which read com.cyroza.mim.R, this one reads
      // com.cyroza.pop.R. getLayoutId uses pop.R for this tag as well, so the two tables agree.
      case com.cyroza.pop.R.layout.im_custom_message_group_chat_notify_receive_enlarge_font: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_custom_message_group_chat_notify_receive_enlarge_font_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_custom_message_group_chat_notify_receive_enlarge_font is invalid. Received: " + tag);
        }
        return new ImCustomMessageGroupChatNotifyReceiveEnlargeFontBinding(bindingComponent, view);
      }
      // im_friend_fwd_search and im_friend_multi_fwd_search are separate cases. Example: a view
      // tagged "layout/im_friend_multi_fwd_search_0" passed with this id throws
      // IllegalArgumentException.
      case com.cyroza.pop.R.layout.im_friend_fwd_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_friend_fwd_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_friend_fwd_search is invalid. Received: " + tag);
        }
        return new ImFriendFwdSearchBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_friend_multi_fwd_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_friend_multi_fwd_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_friend_multi_fwd_search is invalid. Received: " + tag);
        }
        return new ImFriendMultiFwdSearchBinding(bindingComponent, view);
      }
      // ImFriendSelectFriendsBinding is imported from org.cyroza.common.databinding, yet its id is
      // read from com.cyroza.mim.R. A layout's R class and its binding's package vary
      // independently in this class.
      case com.cyroza.mim.R.layout.im_friend_select_friends: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_friend_select_friends_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_friend_select_friends is invalid. Received: " + tag);
        }
        // As in every case, the constructor call is the last step and runs only once the tag
        // equals "layout/im_friend_select_friends_0".
        return new ImFriendSelectFriendsBinding(bindingComponent, view);
      }
      // The add and del member layouts are adjacent but unrelated cases. Each validates only its
      // own literal, so a view tagged "layout/im_group_member_del_0" passed with the add id
      // throws.
      case com.cyroza.pop.R.layout.im_group_member_add: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_group_member_add_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_group_member_add is invalid. Received: " + tag);
        }
        return new ImGroupMemberAddBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_group_member_del: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_group_member_del_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_group_member_del is invalid. Received: " + tag);
        }
        return new ImGroupMemberDelBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_group_member_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_group_member_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_group_member_item is invalid. Received: " + tag);
        }
        return new ImGroupMemberItemBinding(bindingComponent, view);
      }
      // The group_select_new_group_owner layout here and im_item_select_new_group_owner below are
      // separate cases with distinct tags; the names share words but not the full string.
      case com.cyroza.pop.R.layout.im_group_select_new_group_owner: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_group_select_new_group_owner_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_group_select_new_group_owner is invalid. Received: " + tag);
        }
        return new ImGroupSelectNewGroupOwnerBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_header_attention_list_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_header_attention_list_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_header_attention_list_view is invalid. Received: " + tag);
        }
        return new ImHeaderAttentionListViewBinding(bindingComponent, view);
      }
      // Select-friends item and footer read com.cyroza.mim.R for their ids, while
      // im_footer_select_friends and im_select_friends_header further down read com.cyroza.pop.R.
      // All four bindings come from org.cyroza.common.databinding.
      case com.cyroza.mim.R.layout.im_item_select_friends: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_item_select_friends_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_item_select_friends is invalid. Received: " + tag);
        }
        return new ImItemSelectFriendsBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_item_select_friends_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_item_select_friends_footer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_item_select_friends_footer is invalid. Received: " + tag);
        }
        return new ImItemSelectFriendsFooterBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_item_select_new_group_owner: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_item_select_new_group_owner_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_item_select_new_group_owner is invalid. Received: " + tag);
        }
        return new ImItemSelectNewGroupOwnerBinding(bindingComponent, view);
      }
      // Video chat receive and send are a separate pair from the im_chat_msg_video_* cases above,
      // each with its own tag literal.
      case com.cyroza.pop.R.layout.im_item_video_chat_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_item_video_chat_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_item_video_chat_receive is invalid. Received: " + tag);
        }
        return new ImItemVideoChatReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_item_video_chat_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_item_video_chat_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_item_video_chat_send is invalid. Received: " + tag);
        }
        return new ImItemVideoChatSendBinding(bindingComponent, view);
      }
      // First binding imported from com.cyroza.im.plugin.location.databinding. Its id still comes
      // from com.cyroza.pop.R, so this switch serves bindings from three packages through ids from
      // two R classes.
      case com.cyroza.pop.R.layout.im_location_item_on_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_location_item_on_map_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_location_item_on_map is invalid. Received: " + tag);
        }
        // Once the check passes, the plugin's binding class receives the same bindingComponent as
        // every other case.
        return new ImLocationItemOnMapBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_location_on_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_location_on_map_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_location_on_map is invalid. Received: " + tag);
        }
        return new ImLocationOnMapBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_location_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_location_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_location_search is invalid. Received: " + tag);
        }
        return new ImLocationSearchBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_location_search_title_right: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_location_search_title_right_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_location_search_title_right is invalid. Received: " + tag);
        }
        return new ImLocationSearchTitleRightBinding(bindingComponent, view);
      }
      // The with_map_new layout is checked against "layout/im_location_search_with_map_new_0". A
      // view from im_location_search or im_location_search_title_right fails here, because the
      // whole string must match.
      case com.cyroza.pop.R.layout.im_location_search_with_map_new: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_location_search_with_map_new_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_location_search_with_map_new is invalid. Received: " + tag);
        }
        return new ImLocationSearchWithMapNewBinding(bindingComponent, view);
      }
      // This appraise card layout reads com.cyroza.pop.R, while im_message_send_appraise_card_view
      // further down reads com.cyroza.mim.R. They are distinct layouts with distinct tags.
      case com.cyroza.pop.R.layout.im_message_appraise_card_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_message_appraise_card_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_message_appraise_card_view is invalid. Received: " + tag);
        }
        return new ImMessageAppraiseCardViewBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_message_goodnum_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_message_goodnum_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_message_goodnum_receive is invalid. Received: " + tag);
        }
        return new ImMessageGoodnumReceiveBinding(bindingComponent, view);
      }
      // Example of the mismatch path: a view tagged "layout/im_message_local_product_link_0"
      // passed with any other layout's id throws in that other case, and its message echoes this
      // tag as the received value.
      case com.cyroza.pop.R.layout.im_message_local_product_link: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_message_local_product_link_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_message_local_product_link is invalid. Received: " + tag);
        }
        return new ImMessageLocalProductLinkBinding(bindingComponent, view);
      }
      // The multi_fwd receive and send layouts form a pair of separate cases. Both ids come from
      // com.cyroza.pop.R, and getLayoutId maps each tag back to its own constant.
      case com.cyroza.pop.R.layout.im_message_multi_fwd_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_message_multi_fwd_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_message_multi_fwd_receive is invalid. Received: " + tag);
        }
        return new ImMessageMultiFwdReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_message_multi_fwd_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_message_multi_fwd_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_message_multi_fwd_send is invalid. Received: " + tag);
        }
        return new ImMessageMultiFwdSendBinding(bindingComponent, view);
      }
      // Id from com.cyroza.mim.R, binding from com.cyroza.mim.databinding. getLayoutId reads the
      // same mim.R field for "layout/im_message_multi_image_text_receive_0".
      case com.cyroza.mim.R.layout.im_message_multi_image_text_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_message_multi_image_text_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_message_multi_image_text_receive is invalid. Received: " + tag);
        }
        return new ImMessageMultiImageTextReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_message_send_appraise_card_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_message_send_appraise_card_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_message_send_appraise_card_view is invalid. Received: " + tag);
        }
        return new ImMessageSendAppraiseCardViewBinding(bindingComponent, view);
      }
      // The share receive and send layouts are checked independently. Passing the send view with
      // this id gives the message "The tag for im_message_share_receive is invalid. Received:
      // layout/im_message_share_send_0".
      case com.cyroza.pop.R.layout.im_message_share_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_message_share_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_message_share_receive is invalid. Received: " + tag);
        }
        return new ImMessageShareReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_message_share_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_message_share_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_message_share_send is invalid. Received: " + tag);
        }
        return new ImMessageShareSendBinding(bindingComponent, view);
      }
      // Start of the im_msg_item_include_* run. Their ids come from com.cyroza.mim.R, except
      // im_msg_item_include_product_list_item, which reads com.cyroza.pop.R.
      case com.cyroza.mim.R.layout.im_msg_item_include_avator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_avator_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_avator is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeAvatorBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_msg_item_include_checkbox: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_checkbox_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_checkbox is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeCheckboxBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_msg_item_include_nickname: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_nickname_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_nickname is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeNicknameBinding(bindingComponent, view);
      }
      // im_msg_item_include_product_card and im_msg_item_include_product_card_left are separate
      // layouts. The literal below ends in "product_card_0", so a view tagged with the "_left"
      // variant fails here.
      case com.cyroza.mim.R.layout.im_msg_item_include_product_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_product_card_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_product_card is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeProductCardBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_msg_item_include_product_card_left: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_product_card_left_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_product_card_left is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeProductCardLeftBinding(bindingComponent, view);
      }
      // Compare with im_msg_item_product_list_card_left further down: the names differ by
      // "include_", the ids come from different R classes (mim here, pop there), and each has its
      // own binding class.
      case com.cyroza.mim.R.layout.im_msg_item_include_product_list_card_left: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_product_list_card_left_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_product_list_card_left is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeProductListCardLeftBinding(bindingComponent, view);
      }
      // The only im_msg_item_include_* case whose id comes from com.cyroza.pop.R. getLayoutId
      // reads pop.R for this tag as well, so the round trip still agrees.
      case com.cyroza.pop.R.layout.im_msg_item_include_product_list_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_product_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_product_list_item is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeProductListItemBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_msg_item_include_revoke: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_revoke_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_revoke is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeRevokeBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_msg_item_include_status: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_status_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_status is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeStatusBinding(bindingComponent, view);
      }
      // Ticket card id from com.cyroza.mim.R. Example:
      // getLayoutId("layout/im_msg_item_include_ticket_card_0") gives this mim.R value, and
      // passing it back here with the same view builds ImMsgItemIncludeTicketCardBinding.
      case com.cyroza.mim.R.layout.im_msg_item_include_ticket_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_ticket_card_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_ticket_card is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeTicketCardBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_msg_item_include_timestamp: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_include_timestamp_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_include_timestamp is invalid. Received: " + tag);
        }
        return new ImMsgItemIncludeTimestampBinding(bindingComponent, view);
      }
      // Start of the left/right card cases (order, product, product list), all with ids from
      // com.cyroza.pop.R. Left and right are separate layouts, so a "right" view passed with a
      // "left" id throws.
      case com.cyroza.pop.R.layout.im_msg_item_order_card_left: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_order_card_left_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_order_card_left is invalid. Received: " + tag);
        }
        return new ImMsgItemOrderCardLeftBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_msg_item_order_card_right: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_order_card_right_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_order_card_right is invalid. Received: " + tag);
        }
        return new ImMsgItemOrderCardRightBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_msg_item_product_card_left: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_product_card_left_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_product_card_left is invalid. Received: " + tag);
        }
        return new ImMsgItemProductCardLeftBinding(bindingComponent, view);
      }
      // Right-hand product card. Its tag differs from the left one only in "right" versus "left",
      // so the exact comparison keeps the two apart.
      case com.cyroza.pop.R.layout.im_msg_item_product_card_right: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_product_card_right_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_product_card_right is invalid. Received: " + tag);
        }
        return new ImMsgItemProductCardRightBinding(bindingComponent, view);
      }
      // Not the same layout as im_msg_item_include_product_list_card_left; this one has no
      // "include_" in its name and its id comes from com.cyroza.pop.R.
      case com.cyroza.pop.R.layout.im_msg_item_product_list_card_left: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_product_list_card_left_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_product_list_card_left is invalid. Received: " + tag);
        }
        return new ImMsgItemProductListCardLeftBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_msg_item_product_list_card_right: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_msg_item_product_list_card_right_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_msg_item_product_list_card_right is invalid. Received: " + tag);
        }
        return new ImMsgItemProductListCardRightBinding(bindingComponent, view);
      }
      // Id from com.cyroza.mim.R. If the tag check fails, nothing has been built, so a caller that
      // catches the exception holds no half-set binding.
      case com.cyroza.mim.R.layout.im_multi_action_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_multi_action_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_multi_action_layout is invalid. Received: " + tag);
        }
        return new ImMultiActionLayoutBinding(bindingComponent, view);
      }
      // The three user_and_group_search layouts are separate cases. Each literal is checked in
      // full, so "layout/im_user_and_group_search_detail_0" fails here even though it starts with
      // this layout's name.
      case com.cyroza.pop.R.layout.im_user_and_group_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_user_and_group_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_user_and_group_search is invalid. Received: " + tag);
        }
        return new ImUserAndGroupSearchBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_user_and_group_search_chats_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_user_and_group_search_chats_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_user_and_group_search_chats_detail is invalid. Received: " + tag);
        }
        return new ImUserAndGroupSearchChatsDetailBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_user_and_group_search_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_user_and_group_search_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_user_and_group_search_detail is invalid. Received: " + tag);
        }
        return new ImUserAndGroupSearchDetailBinding(bindingComponent, view);
      }
      // Same steps for the user card list. Its id comes from com.cyroza.pop.R, matching the
      // getLayoutId entry for "layout/im_user_card_list_0".
      case com.cyroza.pop.R.layout.im_user_card_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_user_card_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_user_card_list is invalid. Received: " + tag);
        }
        return new ImUserCardListBinding(bindingComponent, view);
      }
      // The include_common_* and include_search_edit_layout cases pair
      // org.cyroza.common.databinding bindings with com.cyroza.mim.R ids. getLayoutId reads the
      // same mim.R fields for their tags.
      case com.cyroza.mim.R.layout.include_common_imgtv_hint: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/include_common_imgtv_hint_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_common_imgtv_hint is invalid. Received: " + tag);
        }
        return new IncludeCommonImgtvHintBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.include_common_no_location_service: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/include_common_no_location_service_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_common_no_location_service is invalid. Received: " + tag);
        }
        return new IncludeCommonNoLocationServiceBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.include_common_no_network: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/include_common_no_network_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_common_no_network is invalid. Received: " + tag);
        }
        return new IncludeCommonNoNetworkBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.include_search_edit_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/include_search_edit_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_search_edit_layout is invalid. Received: " + tag);
        }
        return new IncludeSearchEditLayoutBinding(bindingComponent, view);
      }
      // The two title_custom layouts (center and right) read com.cyroza.mim.R and use bindings
      // from com.cyroza.mim.databinding. Each accepts only its own "_center_0" or "_right_0" tag.
      case com.cyroza.mim.R.layout.layout_chat_activity_title_custom_center: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_chat_activity_title_custom_center_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_chat_activity_title_custom_center is invalid. Received: " + tag);
        }
        return new LayoutChatActivityTitleCustomCenterBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.layout_chat_activity_title_custom_right: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_chat_activity_title_custom_right_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_chat_activity_title_custom_right is invalid. Received: " + tag);
        }
        return new LayoutChatActivityTitleCustomRightBinding(bindingComponent, view);
      }
      // Binding from org.cyroza.common.databinding, id from com.cyroza.mim.R. As with every case,
      // the tag has to be exactly "layout/activity_imadd_common_search_0".
      case com.cyroza.mim.R.layout.activity_imadd_common_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_imadd_common_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_imadd_common_search is invalid. Received: " + tag);
        }
        return new ActivityImaddCommonSearchBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.common_tbar_xlistview: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/common_tbar_xlistview_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for common_tbar_xlistview is invalid. Received: " + tag);
        }
        return new CommonTbarXlistviewBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_activity_modify_group_nickname: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_activity_modify_group_nickname_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_activity_modify_group_nickname is invalid. Received: " + tag);
        }
        return new ImActivityModifyGroupNicknameBinding(bindingComponent, view);
      }
      // The name keeps the spelling "backgroud". The field, the tag literal and the getLayoutId
      // case all use that spelling, so a renamed resource needs all three edited together.
      case com.cyroza.pop.R.layout.im_activity_setting_chat_backgroud: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_activity_setting_chat_backgroud_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_activity_setting_chat_backgroud is invalid. Received: " + tag);
        }
        return new ImActivitySettingChatBackgroudBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_chat_comm_remind_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_comm_remind_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_comm_remind_layout is invalid. Received: " + tag);
        }
        return new ImChatCommRemindLayoutBinding(bindingComponent, view);
      }
      // Keyboard input include, id from com.cyroza.mim.R.
      // getLayoutId("layout/im_chat_keyboard_input_include_0") returns this same field, so the two
      // methods agree for this layout.
      case com.cyroza.mim.R.layout.im_chat_keyboard_input_include: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_keyboard_input_include_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_keyboard_input_include is invalid. Received: " + tag);
        }
        return new ImChatKeyboardInputIncludeBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_burn_after_read_image_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_burn_after_read_image_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_burn_after_read_image_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgBurnAfterReadImageReceiveBinding(bindingComponent, view);
      }
      // The image receive and send layouts are separate from the burn_after_read image case just
      // above, and each checks only its own literal.
      case com.cyroza.pop.R.layout.im_chat_msg_image_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_image_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_image_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgImageReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_image_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_image_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_image_send is invalid. Received: " + tag);
        }
        return new ImChatMsgImageSendBinding(bindingComponent, view);
      }
      // Start of the im_chat_msg_item_* cases, all with ids from com.cyroza.mim.R. They are
      // separate from the im_msg_item_include_* layouts above; for example,
      // "layout/im_msg_item_include_avator_0" fails this case's check.
      case com.cyroza.mim.R.layout.im_chat_msg_item_avator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_item_avator_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_item_avator is invalid. Received: " + tag);
        }
        return new ImChatMsgItemAvatorBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_chat_msg_item_name: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_item_name_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_item_name is invalid. Received: " + tag);
        }
        return new ImChatMsgItemNameBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_chat_msg_item_revoke: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_item_revoke_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_item_revoke is invalid. Received: " + tag);
        }
        return new ImChatMsgItemRevokeBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_chat_msg_item_status: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_item_status_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_item_status is invalid. Received: " + tag);
        }
        return new ImChatMsgItemStatusBinding(bindingComponent, view);
      }
      // The plain time item here and im_chat_message_item_time_enlarge_font above are different
      // layouts, so a view from one cannot be bound through the other's id.
      case com.cyroza.mim.R.layout.im_chat_msg_item_time: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_item_time_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_item_time is invalid. Received: " + tag);
        }
        return new ImChatMsgItemTimeBinding(bindingComponent, view);
      }
      // Text receive/send pair with ids from com.cyroza.pop.R. They are separate from the
      // enlarge_font text layouts, whose ids come from com.cyroza.mim.R.
      case com.cyroza.pop.R.layout.im_chat_msg_text_receive: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_text_receive_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_text_receive is invalid. Received: " + tag);
        }
        return new ImChatMsgTextReceiveBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_chat_msg_text_send: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_msg_text_send_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_msg_text_send is invalid. Received: " + tag);
        }
        return new ImChatMsgTextSendBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.im_chat_ptr_recycle: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_ptr_recycle_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_ptr_recycle is invalid. Received: " + tag);
        }
        return new ImChatPtrRecycleBinding(bindingComponent, view);
      }
      // Voice recording id from com.cyroza.mim.R, distinct from the pop.R voice message cases
      // above. A view tagged "layout/im_chat_msg_voice_send_0" fails here.
      case com.cyroza.mim.R.layout.im_chat_voice_recording: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_chat_voice_recording_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_chat_voice_recording is invalid. Received: " + tag);
        }
        return new ImChatVoiceRecordingBinding(bindingComponent, view);
      }
      // ImFooterSelectFriendsBinding comes from org.cyroza.common.databinding while its id comes
      // from com.cyroza.pop.R, unlike the select-friends item and footer cases above, which read
      // com.cyroza.mim.R.
      case com.cyroza.pop.R.layout.im_footer_select_friends: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_footer_select_friends_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_footer_select_friends is invalid. Received: " + tag);
        }
        return new ImFooterSelectFriendsBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_fragment_user_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_fragment_user_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_fragment_user_list is invalid. Received: " + tag);
        }
        return new ImFragmentUserListBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_include_group_chat_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_include_group_chat_footer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_include_group_chat_footer is invalid. Received: " + tag);
        }
        return new ImIncludeGroupChatFooterBinding(bindingComponent, view);
      }
      // Same mix as the footer above: a common binding with a com.cyroza.pop.R id. getLayoutId
      // maps "layout/im_select_friends_header_0" to that pop.R field.
      case com.cyroza.pop.R.layout.im_select_friends_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_select_friends_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_select_friends_header is invalid. Received: " + tag);
        }
        return new ImSelectFriendsHeaderBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_single_chat_setting: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_single_chat_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_single_chat_setting is invalid. Received: " + tag);
        }
        return new ImSingleChatSettingBinding(bindingComponent, view);
      }
      case com.cyroza.pop.R.layout.im_view_func_emoticon: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_view_func_emoticon_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_view_func_emoticon is invalid. Received: " + tag);
        }
        return new ImViewFuncEmoticonBinding(bindingComponent, view);
      }
      // The odd name "xhs" is used as it stands in the field, the tag and the getLayoutId case;
      // all three must keep the same spelling for the lookup to match.
      case com.cyroza.pop.R.layout.im_view_keyboard_xhs: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/im_view_keyboard_xhs_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for im_view_keyboard_xhs is invalid. Received: " + tag);
        }
        return new ImViewKeyboardXhsBinding(bindingComponent, view);
      }
      // The name starts with "item_" rather than "im_". Only the literal matters to the check, so
      // naming style has no effect on matching.
      case com.cyroza.pop.R.layout.item_group_chat_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_group_chat_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_group_chat_list is invalid. Received: " + tag);
        }
        return new ItemGroupChatListBinding(bindingComponent, view);
      }
      // The remaining cases pair org.cyroza.common.databinding bindings with com.cyroza.mim.R ids.
      // A failure in any of them throws before construction, as everywhere else in this switch.
      case com.cyroza.mim.R.layout.layout_group_detail_keyboard_mvvm: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_group_detail_keyboard_mvvm_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_group_detail_keyboard_mvvm is invalid. Received: " + tag);
        }
        return new LayoutGroupDetailKeyboardMvvmBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.layout_news_guide_window: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_news_guide_window_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_news_guide_window is invalid. Received: " + tag);
        }
        return new LayoutNewsGuideWindowBinding(bindingComponent, view);
      }
      case com.cyroza.mim.R.layout.popupwin_topic_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/popupwin_topic_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for popupwin_topic_detail is invalid. Received: " + tag);
        }
        return new PopupwinTopicDetailBinding(bindingComponent, view);
      }
      // Last listed layout. Example: a view tagged "layout/psearch_main_title_right_0" with this
      // id builds PsearchMainTitleRightBinding, while the same view with an unlisted id skips
      // every case and gets null below.
      case com.cyroza.mim.R.layout.psearch_main_title_right: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/psearch_main_title_right_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for psearch_main_title_right is invalid. Received: " + tag);
        }
        return new PsearchMainTitleRightBinding(bindingComponent, view);
      }
    }
    // Reached only when layoutId matches no case label. The view's tag is not read on this path,
    // so even an untagged view gets null rather than an exception.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout id. Its results are the ids that getDataBinder
   * switches on. Example: a view's tag "layout/im_chat_msg_text_send_0" maps to
   * com.cyroza.pop.R.layout.im_chat_msg_text_send, which then selects the case that builds
   * ImChatMsgTextSendBinding. Both a null tag and an unlisted tag return 0, so callers cannot tell
   * those two apart from the result.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException in Java, so this early return is what
    // turns a null tag into 0 instead of an exception.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hashCode and then equals, so matching is exact and
    // case-sensitive. Java rejects duplicate string labels, so no tag can map to two ids. The
    // cases are not in the same order as getDataBinder's, and order has no effect on the result.
    switch(tag) {
      // Each case returns the same R field that getDataBinder uses for that layout's label. Here
      // the tag maps to com.cyroza.mim.R, matching the mim.R label in the
      // include_common_no_location_service case of getDataBinder.
      case  "layout/include_common_no_location_service_0": {
        return com.cyroza.mim.R.layout.include_common_no_location_service;
      }
      // Round trip with getDataBinder: this pop.R value, passed there with a view tagged
      // "layout/im_chat_msg_local_0", passes that case's check and builds ImChatMsgLocalBinding.
      case  "layout/im_chat_msg_local_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_local;
      }
      case  "layout/im_friend_multi_fwd_search_0": {
        return com.cyroza.pop.R.layout.im_friend_multi_fwd_search;
      }
      case  "layout/im_activity_group_chat_list_0": {
        return com.cyroza.pop.R.layout.im_activity_group_chat_list;
      }
      case  "layout/im_chat_voice_recording_0": {
        return com.cyroza.mim.R.layout.im_chat_voice_recording;
      }
      case  "layout/im_message_multi_fwd_receive_0": {
        return com.cyroza.pop.R.layout.im_message_multi_fwd_receive;
      }
      // Returns the com.cyroza.mim.R field, the same one used as the ticket card label in
      // getDataBinder. Reading pop.R here instead would send the round trip to a different case or
      // none.
      case  "layout/im_msg_item_include_ticket_card_0": {
        return com.cyroza.mim.R.layout.im_msg_item_include_ticket_card;
      }
      // A tag with extra whitespace or different case, such as
      // "layout/IM_custom_im_message_text_send_enlarge_font_0", matches no label and gets 0.
      case  "layout/im_custom_im_message_text_send_enlarge_font_0": {
        return com.cyroza.mim.R.layout.im_custom_im_message_text_send_enlarge_font;
      }
      case  "layout/im_view_keyboard_xhs_0": {
        return com.cyroza.pop.R.layout.im_view_keyboard_xhs;
      }
      case  "layout/common_tbar_xlistview_0": {
        return com.cyroza.mim.R.layout.common_tbar_xlistview;
      }
      case  "layout/im_message_goodnum_receive_0": {
        return com.cyroza.pop.R.layout.im_message_goodnum_receive;
      }
      case  "layout/im_message_local_product_link_0": {
        return com.cyroza.pop.R.layout.im_message_local_product_link;
      }
      case  "layout/im_msg_item_include_product_list_card_left_0": {
        return com.cyroza.mim.R.layout.im_msg_item_include_product_list_card_left;
      }
      case  "layout/im_user_card_list_0": {
        return com.cyroza.pop.R.layout.im_user_card_list;
      }
      case  "layout/psearch_main_title_right_0": {
        return com.cyroza.mim.R.layout.psearch_main_title_right;
      }
      // Maps to com.cyroza.pop.R, in line with the burn_after_read case in getDataBinder, which
      // reads the same field.
      case  "layout/im_chat_msg_burn_after_read_image_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_burn_after_read_image_receive;
      }
      case  "layout/im_chat_msg_red_envelope_send_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_red_envelope_send;
      }
      case  "layout/activity_imadd_common_search_0": {
        return com.cyroza.mim.R.layout.activity_imadd_common_search;
      }
      case  "layout/im_chat_message_item_revoke_enlarge_font_0": {
        return com.cyroza.mim.R.layout.im_chat_message_item_revoke_enlarge_font;
      }
      case  "layout/im_msg_item_product_card_right_0": {
        return com.cyroza.pop.R.layout.im_msg_item_product_card_right;
      }
      case  "layout/im_item_select_new_group_owner_0": {
        return com.cyroza.pop.R.layout.im_item_select_new_group_owner;
      }
      case  "layout/im_activity_group_qr_0": {
        return com.cyroza.pop.R.layout.im_activity_group_qr;
      }
      // The multi_image_text layout reads com.cyroza.mim.R here and in getDataBinder, while the
      // multi_fwd layouts nearby read com.cyroza.pop.R.
      case  "layout/im_message_multi_image_text_receive_0": {
        return com.cyroza.mim.R.layout.im_message_multi_image_text_receive;
      }
      case  "layout/im_location_item_on_map_0": {
        return com.cyroza.pop.R.layout.im_location_item_on_map;
      }
      case  "layout/im_msg_item_include_revoke_0": {
        return com.cyroza.mim.R.layout.im_msg_item_include_revoke;
      }
      case  "layout/im_activity_group_invitation_detail_0": {
        return com.cyroza.pop.R.layout.im_activity_group_invitation_detail;
      }
      case  "layout/im_location_on_map_0": {
        return com.cyroza.pop.R.layout.im_location_on_map;
      }
      case  "layout/im_user_and_group_search_detail_0": {
        return com.cyroza.pop.R.layout.im_user_and_group_search_detail;
      }
      case  "layout/im_chat_msg_red_envelope_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_red_envelope_receive;
      }
      // Each enlarge_font tag maps to its own id, separate from the plain layouts' ids, so
      // getDataBinder never sees a plain layout's id for an enlarged view's tag.
      case  "layout/im_custom_im_message_text_receive_enlarge_font_0": {
        return com.cyroza.mim.R.layout.im_custom_im_message_text_receive_enlarge_font;
      }
      case  "layout/im_chat_msg_text_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_text_receive;
      }
      case  "layout/im_msg_item_order_card_right_0": {
        return com.cyroza.pop.R.layout.im_msg_item_order_card_right;
      }
      case  "layout/im_msg_item_product_card_left_0": {
        return com.cyroza.pop.R.layout.im_msg_item_product_card_left;
      }
      case  "layout/im_chat_msg_emotion_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_emotion_receive;
      }
      case  "layout/im_chat_msg_item_revoke_0": {
        return com.cyroza.mim.R.layout.im_chat_msg_item_revoke;
      }
      case  "layout/im_msg_item_order_card_left_0": {
        return com.cyroza.pop.R.layout.im_msg_item_order_card_left;
      }
      case  "layout/im_chat_msg_location_send_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_location_send;
      }
      case  "layout/im_chat_new_frame_0": {
        return com.cyroza.pop.R.layout.im_chat_new_frame;
      }
      case  "layout/im_group_select_new_group_owner_0": {
        return com.cyroza.pop.R.layout.im_group_select_new_group_owner;
      }
      case  "layout/im_chat_msg_image_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_image_receive;
      }
      case  "layout/im_message_send_appraise_card_view_0": {
        return com.cyroza.mim.R.layout.im_message_send_appraise_card_view;
      }
      case  "layout/im_chat_file_selector_0": {
        return com.cyroza.pop.R.layout.im_chat_file_selector;
      }
      case  "layout/im_chat_message_item_avator_enlarge_font_0": {
        return com.cyroza.mim.R.layout.im_chat_message_item_avator_enlarge_font;
      }
      case  "layout/im_footer_select_friends_0": {
        return com.cyroza.pop.R.layout.im_footer_select_friends;
      }
      case  "layout/im_view_func_emoticon_0": {
        return com.cyroza.pop.R.layout.im_view_func_emoticon;
      }
      case  "layout/im_chat_msg_file_send_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_file_send;
      }
      case  "layout/im_chat_msg_video_send_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_video_send;
      }
      // Compare with the tag "layout/im_msg_item_include_product_list_card_left_0" earlier in this
      // switch: it maps to com.cyroza.mim.R, while this one maps to com.cyroza.pop.R.
      case  "layout/im_msg_item_product_list_card_left_0": {
        return com.cyroza.pop.R.layout.im_msg_item_product_list_card_left;
      }
      case  "layout/im_user_and_group_search_0": {
        return com.cyroza.pop.R.layout.im_user_and_group_search;
      }
      case  "layout/im_msg_item_include_nickname_0": {
        return com.cyroza.mim.R.layout.im_msg_item_include_nickname;
      }
      case  "layout/im_multi_action_layout_0": {
        return com.cyroza.mim.R.layout.im_multi_action_layout;
      }
      case  "layout/im_activity_group_info_0": {
        return com.cyroza.pop.R.layout.im_activity_group_info;
      }
      case  "layout/im_include_group_chat_footer_0": {
        return com.cyroza.pop.R.layout.im_include_group_chat_footer;
      }
      case  "layout/im_chat_msg_voice_send_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_voice_send;
      }
      // The include_common_* tags map to com.cyroza.mim.R fields, matching the labels
      // getDataBinder uses for their org.cyroza.common bindings.
      case  "layout/include_common_no_network_0": {
        return com.cyroza.mim.R.layout.include_common_no_network;
      }
      case  "layout/im_chat_msg_video_card_send_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_video_card_send;
      }
      case  "layout/im_header_attention_list_view_0": {
        return com.cyroza.pop.R.layout.im_header_attention_list_view;
      }
      case  "layout/im_chat_local_file_selector_0": {
        return com.cyroza.pop.R.layout.im_chat_local_file_selector;
      }
      case  "layout/layout_chat_activity_title_custom_right_0": {
        return com.cyroza.mim.R.layout.layout_chat_activity_title_custom_right;
      }
      case  "layout/im_msg_item_include_checkbox_0": {
        return com.cyroza.mim.R.layout.im_msg_item_include_checkbox;
      }
      case  "layout/im_chat_ptr_recycle_0": {
        return com.cyroza.mim.R.layout.im_chat_ptr_recycle;
      }
      case  "layout/im_chat_preview_message_voice_to_text_layout_0": {
        return com.cyroza.pop.R.layout.im_chat_preview_message_voice_to_text_layout;
      }
      case  "layout/im_chat_msg_custom_expression_send_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_custom_expression_send;
      }
      case  "layout/im_chat_msg_file_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_file_receive;
      }
      case  "layout/im_msg_item_include_status_0": {
        return com.cyroza.mim.R.layout.im_msg_item_include_status;
      }
      case  "layout/im_location_search_title_right_0": {
        return com.cyroza.pop.R.layout.im_location_search_title_right;
      }
      case  "layout/im_chat_msg_video_card_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_video_card_receive;
      }
      case  "layout/include_search_edit_layout_0": {
        return com.cyroza.mim.R.layout.include_search_edit_layout;
      }
      // The tag maps to com.cyroza.mim.R even though the binding built for this layout comes from
      // org.cyroza.common.databinding; the ids here follow the R references in getDataBinder, not
      // the binding packages.
      case  "layout/im_friend_select_friends_0": {
        return com.cyroza.mim.R.layout.im_friend_select_friends;
      }
      case  "layout/im_chat_msg_image_send_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_image_send;
      }
      case  "layout/im_item_select_friends_footer_0": {
        return com.cyroza.mim.R.layout.im_item_select_friends_footer;
      }
      case  "layout/im_chat_file_preview_0": {
        return com.cyroza.pop.R.layout.im_chat_file_preview;
      }
      case  "layout/im_item_select_friends_0": {
        return com.cyroza.mim.R.layout.im_item_select_friends;
      }
      case  "layout/im_chat_comm_remind_layout_0": {
        return com.cyroza.mim.R.layout.im_chat_comm_remind_layout;
      }
      case  "layout/im_chat_message_item_time_enlarge_font_0": {
        return com.cyroza.mim.R.layout.im_chat_message_item_time_enlarge_font;
      }
      case  "layout/im_chat_msg_item_status_0": {
        return com.cyroza.mim.R.layout.im_chat_msg_item_status;
      }
      case  "layout/layout_news_guide_window_0": {
        return com.cyroza.mim.R.layout.layout_news_guide_window;
      }
      case  "layout/im_friend_fwd_search_0": {
        return com.cyroza.pop.R.layout.im_friend_fwd_search;
      }
      case  "layout/im_msg_item_include_avator_0": {
        return com.cyroza.mim.R.layout.im_msg_item_include_avator;
      }
      case  "layout/im_activity_chat_msg_forward_0": {
        return com.cyroza.pop.R.layout.im_activity_chat_msg_forward;
      }
      case  "layout/im_chat_file_item_selector_0": {
        return com.cyroza.pop.R.layout.im_chat_file_item_selector;
      }
      case  "layout/im_chat_msg_group_notify_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_group_notify_receive;
      }
      // Maps to com.cyroza.pop.R, the same field getDataBinder uses for
      // ImSelectFriendsHeaderBinding, so the header's round trip agrees.
      case  "layout/im_select_friends_header_0": {
        return com.cyroza.pop.R.layout.im_select_friends_header;
      }
      case  "layout/im_msg_item_product_list_card_right_0": {
        return com.cyroza.pop.R.layout.im_msg_item_product_list_card_right;
      }
      case  "layout/include_common_imgtv_hint_0": {
        return com.cyroza.mim.R.layout.include_common_imgtv_hint;
      }
      case  "layout/im_fragment_user_list_0": {
        return com.cyroza.pop.R.layout.im_fragment_user_list;
      }
      case  "layout/layout_chat_activity_title_custom_center_0": {
        return com.cyroza.mim.R.layout.layout_chat_activity_title_custom_center;
      }
      case  "layout/im_chat_msg_item_avator_0": {
        return com.cyroza.mim.R.layout.im_chat_msg_item_avator;
      }
      case  "layout/im_message_appraise_card_view_0": {
        return com.cyroza.pop.R.layout.im_message_appraise_card_view;
      }
      // The only enlarge_font tag here that maps to com.cyroza.pop.R, matching the pop.R label
      // getDataBinder uses for this layout.
      case  "layout/im_custom_message_group_chat_notify_receive_enlarge_font_0": {
        return com.cyroza.pop.R.layout.im_custom_message_group_chat_notify_receive_enlarge_font;
      }
      case  "layout/im_activity_chat_group_detail_0": {
        return com.cyroza.pop.R.layout.im_activity_chat_group_detail;
      }
      case  "layout/im_chat_msg_text_send_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_text_send;
      }
      case  "layout/im_chat_preview_message_layout_0": {
        return com.cyroza.pop.R.layout.im_chat_preview_message_layout;
      }
      case  "layout/im_chat_msg_group_chat_notify_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_group_chat_notify_receive;
      }
      case  "layout/im_chat_keyboard_input_include_0": {
        return com.cyroza.mim.R.layout.im_chat_keyboard_input_include;
      }
      case  "layout/im_chat_msg_item_name_0": {
        return com.cyroza.mim.R.layout.im_chat_msg_item_name;
      }
      // Maps to com.cyroza.pop.R, like getDataBinder's label for this layout, although the other
      // im_msg_item_include_* tags map to com.cyroza.mim.R.
      case  "layout/im_msg_item_include_product_list_item_0": {
        return com.cyroza.pop.R.layout.im_msg_item_include_product_list_item;
      }
      case  "layout/im_message_multi_fwd_send_0": {
        return com.cyroza.pop.R.layout.im_message_multi_fwd_send;
      }
      case  "layout/im_group_member_add_0": {
        return com.cyroza.pop.R.layout.im_group_member_add;
      }
      case  "layout/im_group_member_del_0": {
        return com.cyroza.pop.R.layout.im_group_member_del;
      }
      case  "layout/im_msg_item_include_product_card_0": {
        return com.cyroza.mim.R.layout.im_msg_item_include_product_card;
      }
      case  "layout/im_chat_local_file_item_selector_0": {
        return com.cyroza.pop.R.layout.im_chat_local_file_item_selector;
      }
      // This tag starts with "layout/item_" rather than "layout/im_"; matching still needs the
      // full string, so a partial string such as "layout/item_group_chat_list" with no suffix gets
      // 0.
      case  "layout/item_group_chat_list_0": {
        return com.cyroza.pop.R.layout.item_group_chat_list;
      }
      case  "layout/im_single_chat_setting_0": {
        return com.cyroza.pop.R.layout.im_single_chat_setting;
      }
      case  "layout/im_chat_msg_item_time_0": {
        return com.cyroza.mim.R.layout.im_chat_msg_item_time;
      }
      case  "layout/im_location_search_with_map_new_0": {
        return com.cyroza.pop.R.layout.im_location_search_with_map_new;
      }
      case  "layout/im_item_video_chat_receive_0": {
        return com.cyroza.pop.R.layout.im_item_video_chat_receive;
      }
      case  "layout/im_message_share_receive_0": {
        return com.cyroza.pop.R.layout.im_message_share_receive;
      }
      case  "layout/im_chat_employe_header_layout_0": {
        return com.cyroza.mim.R.layout.im_chat_employe_header_layout;
      }
      case  "layout/im_msg_item_include_product_card_left_0": {
        return com.cyroza.mim.R.layout.im_msg_item_include_product_card_left;
      }
      case  "layout/layout_group_detail_keyboard_mvvm_0": {
        return com.cyroza.mim.R.layout.layout_group_detail_keyboard_mvvm;
      }
      case  "layout/im_group_member_item_0": {
        return com.cyroza.pop.R.layout.im_group_member_item;
      }
      case  "layout/im_chat_msg_red_envelope_notify_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_red_envelope_notify_receive;
      }
      case  "layout/im_chat_msg_emotion_send_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_emotion_send;
      }
      case  "layout/im_chat_msg_keyboard_tag_layout_include_0": {
        return com.cyroza.mim.R.layout.im_chat_msg_keyboard_tag_layout_include;
      }
      // The "commom" spelling must match the resource field exactly; a tag written
      // "im_common_listview_footer_tip" would match no label and return 0.
      case  "layout/im_commom_listview_footer_tip_0": {
        return com.cyroza.pop.R.layout.im_commom_listview_footer_tip;
      }
      case  "layout/im_chat_msg_video_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_video_receive;
      }
      case  "layout/im_chat_msg_location_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_location_receive;
      }
      case  "layout/im_msg_item_include_timestamp_0": {
        return com.cyroza.mim.R.layout.im_msg_item_include_timestamp;
      }
      case  "layout/popupwin_topic_detail_0": {
        return com.cyroza.mim.R.layout.popupwin_topic_detail;
      }
      // Maps to com.cyroza.pop.R, the same field getDataBinder uses for
      // ImActivityModifyGroupNicknameBinding.
      case  "layout/im_activity_modify_group_nickname_0": {
        return com.cyroza.pop.R.layout.im_activity_modify_group_nickname;
      }
      case  "layout/im_user_and_group_search_chats_detail_0": {
        return com.cyroza.pop.R.layout.im_user_and_group_search_chats_detail;
      }
      case  "layout/im_common_search_tv_layout_0": {
        return com.cyroza.pop.R.layout.im_common_search_tv_layout;
      }
      case  "layout/im_activity_setting_chat_backgroud_0": {
        return com.cyroza.pop.R.layout.im_activity_setting_chat_backgroud;
      }
      case  "layout/im_chat_msg_voice_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_voice_receive;
      }
      case  "layout/im_location_search_0": {
        return com.cyroza.pop.R.layout.im_location_search;
      }
      case  "layout/im_chat_msg_custom_expression_receive_0": {
        return com.cyroza.pop.R.layout.im_chat_msg_custom_expression_receive;
      }
      case  "layout/im_item_video_chat_send_0": {
        return com.cyroza.pop.R.layout.im_item_video_chat_send;
      }
      // Last listed tag. Example: "layout/im_message_share_send_0" returns
      // com.cyroza.pop.R.layout.im_message_share_send, which getDataBinder turns into
      // ImMessageShareSendBinding when the view carries that same tag.
      case  "layout/im_message_share_send_0": {
        return com.cyroza.pop.R.layout.im_message_share_send;
      }
    }
    // Reached for any non-null tag that matches no label, including the empty string. Callers get
    // the same 0 here as for a null tag.
    return 0;
  }

  /**
   * Overload for layouts given as several root views. For every array and every layoutId it
   * returns null without reading any view or tag, so this mapper builds no binding through this
   * path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
}
