/*
 * Picks the item view model that renders each chat message row in a RecyclerView. The base adapter
 * calls getViewModelType with a position. That method reads the BaseViewBean at the position and
 * splits on whether the current user sent it. It then walks an instanceof chain over the bean's
 * class and asks the owning ViewModel for the matching item view model by class. Some received
 * types are split further by a burn-after-read tag, a stored large-font setting or a remote card
 * switch. Anything unmatched falls back to a plain text view model for its side.
 */
package com.cyroza.im.chat.chat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.im.chat.chat.itemviewmodel.AppraiseCardViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.AppraiseCardViewSendModel;
import com.cyroza.im.chat.chat.itemviewmodel.CustomExpressionReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.CustomExpressionSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.EmotionReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.EmotionSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.FileReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.FileSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GoodNumReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupChatNotifyEnlargeFontViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupChatNotifyViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.GroupNotifyReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImShareReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImShareSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageReceiveBurnAfterReadViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ImageSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocalChatViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocalProductLinkViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocationReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.LocationSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.OrderReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.OrderSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductListReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductListSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.ProductSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeNotifyReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.RedEnvelopeSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.StringViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextReceiveBurnAfterReadViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.TextSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoCardReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoCardSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoChatReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoChatSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoReceiveBurnAfterReadViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VideoSendViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VoiceReceiveBurnAfterReadViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VoiceReceiveViewModel;
import com.cyroza.im.chat.chat.itemviewmodel.VoiceSendViewModel;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.CustomExpressionViewBean;
import com.cyroza.im.chat.chat.viewbean.EmotionViewBean;
import com.cyroza.im.chat.chat.viewbean.GroupChatNotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.IMShareViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewbean.JoinGroupViewBean;
import com.cyroza.im.chat.chat.viewbean.LocationViewBean;
import com.cyroza.im.chat.chat.viewbean.NotifyViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeNoticeViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeViewBean;
import com.cyroza.im.chat.chat.viewbean.StringViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoCardViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoChatViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.chat.forward.bean.MultiFwdMsgViewBean;
import com.cyroza.im.chat.goodnum.data.GoodNumViewBean;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgReceiveViewModel;
import com.cyroza.im.chat.viewmodel.MultiFwdMsgSendViewModel;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.customerservice.chat.bean.msg.CardOrder;
import com.cyroza.im.customerservice.chat.bean.msg.CardProduct;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.im.customerservice.chat.bean.msg.CardVideoGuideAppraise;
import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

import java.util.List;

/**
 * Adapter over BaseViewBean items in which every item view model is looked up through the one
 * ViewModel passed to the constructor.
 */
public class ChatMessageAdapter
        extends ViewModelRecyclerViewAdapter<BaseViewBean>
        {
    /**
     * The given ViewModel goes to the base adapter and is read back with getViewModel() as the
     * lookup for every item view model class.
     */
    public ChatMessageAdapter(ViewModel viewModelAll) {
        super(viewModelAll);
    }

    /**
     * Called per position, and the returned view model decides how that row renders. Within each
     * side the first matching test wins, so a bean that passes two checks gets the earlier one. A
     * new bean type needs a branch on each side, placed before any type it extends.
     */
    @Override
    protected RecyclerItemViewModel<?, BaseViewBean> getViewModelType(int i) {
        // The bean at this position must not be null, because isSender() is called on it with no
        // check.
        BaseViewBean viewBean = getItem(i);
        ViewModel viewModelAll = getViewModel();
        // Read from AppShare on every call, defaulting to false. Only the received
        // GroupChatNotifyViewBean branch uses it, so a changed setting applies to rows whose type
        // is asked for afterwards.
        boolean enlargeFontOpen = AppShare.getValue("EnlargeFontSet", Boolean.valueOf(false)).booleanValue();


        if (viewBean.isSender()) {
            // The local text and local product link flags are checked before any type test. A bean
            // with either flag therefore uses the local view model whatever its class is.
            if (viewBean.isLocalTextMsg()) {
                return viewModelAll.getViewModel(LocalChatViewModel.class);
            } else if (viewBean.isLocalProductLinkMsg()) {
                return viewModelAll.getViewModel(LocalProductLinkViewModel.class);
            } else if (viewBean instanceof EmotionViewBean) {
                return viewModelAll.getViewModel(EmotionSendViewModel.class);
            } else if (viewBean instanceof CustomExpressionViewBean) {
                return viewModelAll.getViewModel(CustomExpressionSendViewModel.class);
            } else if (viewBean instanceof ImageViewBean) {
                return viewModelAll.getViewModel(ImageSendViewModel.class);
            } else if (viewBean instanceof JoinGroupViewBean) {
                // Join-group notices use the same GroupNotifyReceiveViewModel on both sides.
                return viewModelAll.getViewModel(GroupNotifyReceiveViewModel.class);
            } else if (viewBean instanceof LocationViewBean) {
                return viewModelAll.getViewModel(LocationSendViewModel.class);
            } else if (viewBean instanceof TextViewBean) {
                return viewModelAll.getViewModel(TextSendViewModel.class);
            } else if (viewBean instanceof StringViewBean) {
                // StringViewBean and NotifyViewBean both map to StringViewModel, on both sides.
                return viewModelAll.getViewModel(StringViewModel.class);
            } else if (viewBean instanceof VideoCardViewBean) {
               // VideoCardViewBean is tested before VideoViewBean. If a video card bean also
               // passes the VideoViewBean check, moving this branch below it would render the card
               // as a plain video.
               return viewModelAll.getViewModel(VideoCardSendViewModel.class);
            }else if (viewBean instanceof VideoViewBean) {
                return viewModelAll.getViewModel(VideoSendViewModel.class);
            } else if (viewBean instanceof VoiceViewBean) {
                return viewModelAll.getViewModel(VoiceSendViewModel.class);
            } else if (viewBean instanceof AttachViewBean) {
                return viewModelAll.getViewModel(FileSendViewModel.class);
            } else if (viewBean instanceof NotifyViewBean) {
                return viewModelAll.getViewModel(StringViewModel.class);
            } else if (viewBean instanceof VideoChatViewBean) {
                return viewModelAll.getViewModel(VideoChatSendViewModel.class);
            } else if (viewBean instanceof RedEnvelopeViewBean) {
                return viewModelAll.getViewModel(RedEnvelopeSendViewModel.class);
            } else if (viewBean instanceof RedEnvelopeNoticeViewBean) {
                // Red envelope notices use the receive-side notice model even when the current
                // user sent them.
                return viewModelAll.getViewModel(RedEnvelopeNotifyReceiveViewModel.class);
            } else if (viewBean instanceof IMShareViewBean) {
                return viewModelAll.getViewModel(ImShareSendViewModel.class);
            } else if (viewBean instanceof MultiFwdMsgViewBean) {
                return viewModelAll.getViewModel(MultiFwdMsgSendViewModel.class);
            } else if (viewBean instanceof CardOrder) {
                return viewModelAll.getViewModel(OrderSendViewModel.class);
            } else if (viewBean instanceof CardProduct) {
                return viewModelAll.getViewModel(ProductSendViewModel.class);
            } else if (viewBean instanceof CardProductList) {
                return viewModelAll.getViewModel(ProductListSendViewModel.class);
            } else if (viewBean instanceof CardVideoGuideAppraise) {
                return viewModelAll.getViewModel(AppraiseCardViewSendModel.class);
            } else {
                // Fallback for sent beans with no branch here. It covers GroupChatNotifyViewBean
                // and GoodNumViewBean, which have receive-side branches only, so these render as
                // sent text.
                return viewModelAll.getViewModel(TextSendViewModel.class);
            }
        } else {
            // The receive side has no local text or local product link checks, so a received bean
            // carrying those flags is routed by its class alone.
            if (viewBean instanceof EmotionViewBean) {
                return viewModelAll.getViewModel(EmotionReceiveViewModel.class);
            } else if (viewBean instanceof CustomExpressionViewBean) {
                return viewModelAll.getViewModel(CustomExpressionReceiveViewModel.class);
            } else if (viewBean instanceof ImageViewBean) {
               // Image, text, video and voice beans each pick a separate burn-after-read view
               // model when MsgFuncTag equals burnAfterRead. Sent beans of these types always use
               // the normal send model, because the send branch never checks the tag.
               if (viewBean.getMsgFuncTag() == com.cyroza.im.chat.chat.viewbean.BaseViewBean.MsgFuncTag.burnAfterRead) {
                   return viewModelAll.getViewModel(ImageReceiveBurnAfterReadViewModel.class);
               } else {
                   return viewModelAll.getViewModel(ImageReceiveViewModel.class);
               }
            } else if (viewBean instanceof JoinGroupViewBean) {
                return viewModelAll.getViewModel(GroupNotifyReceiveViewModel.class);
            } else if (viewBean instanceof LocationViewBean) {
                return viewModelAll.getViewModel(LocationReceiveViewModel.class);
            } else if (viewBean instanceof TextViewBean) {
                if (viewBean.getMsgFuncTag() == com.cyroza.im.chat.chat.viewbean.BaseViewBean.MsgFuncTag.burnAfterRead) {
                    return viewModelAll.getViewModel(TextReceiveBurnAfterReadViewModel.class);
                } else {
                    return viewModelAll.getViewModel(TextReceiveViewModel.class);
                }
            } else if (viewBean instanceof VideoCardViewBean) {
                return viewModelAll.getViewModel(VideoCardReceiveViewModel.class);
            } else if (viewBean instanceof VideoViewBean) {
               if (viewBean.getMsgFuncTag() == com.cyroza.im.chat.chat.viewbean.BaseViewBean.MsgFuncTag.burnAfterRead) {
                   return viewModelAll.getViewModel(VideoReceiveBurnAfterReadViewModel.class);
               } else {
                   return viewModelAll.getViewModel(VideoReceiveViewModel.class);
               }
            } else if (viewBean instanceof VoiceViewBean) {
                if (viewBean.getMsgFuncTag() == com.cyroza.im.chat.chat.viewbean.BaseViewBean.MsgFuncTag.burnAfterRead) {
                    return viewModelAll.getViewModel(VoiceReceiveBurnAfterReadViewModel.class);
                } else {
                    return viewModelAll.getViewModel(VoiceReceiveViewModel.class);
                }
            } else if (viewBean instanceof StringViewBean) {
                return viewModelAll.getViewModel(StringViewModel.class);
            } else if (viewBean instanceof AttachViewBean) {
                return viewModelAll.getViewModel(FileReceiveViewModel.class);
            }else if (viewBean instanceof NotifyViewBean) {
                return viewModelAll.getViewModel(StringViewModel.class);
            } else if (viewBean instanceof GroupChatNotifyViewBean) {
                // Group chat notices take the enlarged-font layout when the EnlargeFontSet value
                // read above is true.
                if (enlargeFontOpen) {
                    return viewModelAll.getViewModel(GroupChatNotifyEnlargeFontViewModel.class);
                } else {
                    return viewModelAll.getViewModel(GroupChatNotifyViewModel.class);
                }
            } else if (viewBean instanceof VideoChatViewBean) {
                return viewModelAll.getViewModel(VideoChatReceiveViewModel.class);
            } else if (viewBean instanceof RedEnvelopeViewBean) {
                return viewModelAll.getViewModel(RedEnvelopeReceiveViewModel.class);
            } else if (viewBean instanceof RedEnvelopeNoticeViewBean) {
                    return viewModelAll.getViewModel(RedEnvelopeNotifyReceiveViewModel.class);
            } else if (viewBean instanceof IMShareViewBean) {
                return viewModelAll.getViewModel(ImShareReceiveViewModel.class);
            } else if (viewBean instanceof MultiFwdMsgViewBean) {
                return viewModelAll.getViewModel(MultiFwdMsgReceiveViewModel.class);
            } else if (viewBean instanceof GoodNumViewBean) {
                return viewModelAll.getViewModel(GoodNumReceiveViewModel.class);
            } else if (viewBean instanceof CardVideoGuideAppraise) {
                // When OutConfigManager reports cards as enabled, received appraise cards use
                // AppraiseCardViewSendModel, the same model as sent appraise cards. Otherwise they
                // use AppraiseCardViewModel.
                if (OutConfigManager.getInstance().isCardEnabled()){
                    return viewModelAll.getViewModel(AppraiseCardViewSendModel.class);
                }else{
                    return viewModelAll.getViewModel(AppraiseCardViewModel.class);
                }
            } else if (viewBean instanceof CardProduct){
                // CardProduct, CardOrder and CardProductList are tested in a different order here
                // than on the send side. The order only matters if one of these classes extends
                // another.
                return viewModelAll.getViewModel(ProductReceiveViewModel.class);
            } else if (viewBean instanceof CardOrder) {
                return viewModelAll.getViewModel(OrderReceiveViewModel.class);
            } else if (viewBean instanceof CardProductList) {
                return viewModelAll.getViewModel(ProductListReceiveViewModel.class);
            }  else {
                // Fallback for received beans of any unlisted type, which then render as received
                // text.
                return viewModelAll.getViewModel(TextReceiveViewModel.class);
            }
        }

    }
    /**
     * Passes the call, payload list included, straight to the base adapter. Any partial rebind
     * driven by payloads is therefore whatever the base class does.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }




}
