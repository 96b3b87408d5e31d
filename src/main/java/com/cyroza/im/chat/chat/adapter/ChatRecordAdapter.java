/*
 * Shows a chat history in a RecyclerView, with one row layout per message kind. getItemViewType
 * maps each bean's type to a code from 1 to 8, and any type not listed gets 0. createItemView
 * inflates the layout for that code, and the injected factory wraps the view in a holder.
 * onBindViewHolder then fills the row according to the holder's class. Rows share the cached image
 * width and the avatar comparison in bindUserIcon, which looks at the previous row. In text rows,
 * detected links become LinkURLSpan, which either jumps in-app or opens an external view intent
 * after a confirmation dialog.
 */
package com.cyroza.im.chat.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cyroza.ecmall.business.bridge.promotions.PromotionJumpUtils;
import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.bean.ChatRecordBean;
import com.cyroza.im.chat.factory.ViewHolderFactory;
import com.cyroza.im.chat.listener.OnRecordItemClickListener;
import com.cyroza.im.chat.viewholder.ChatRecordCardHolder;
import com.cyroza.im.chat.viewholder.ChatRecordFileHolder;
import com.cyroza.im.chat.viewholder.ChatRecordHolder;
import com.cyroza.im.chat.viewholder.ChatRecordImgHolder;
import com.cyroza.im.chat.viewholder.ChatRecordLocationHolder;
import com.cyroza.im.chat.viewholder.ChatRecordTextHolder;
import com.cyroza.im.chat.viewholder.ChatRecordTimeAxisHolder;
import com.cyroza.im.chat.viewholder.ChatRecordVideoHolder;
import com.cyroza.im.common.utils.CheckUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.zalrefen.GCommonDialog;

import java.util.List;

public class ChatRecordAdapter extends RecyclerView.Adapter{

    /**
     * Rows being shown; null until setData gets a non-null list, and the list is kept by reference
     * rather than copied.
     */
    private List<ChatRecordBean> data;

    private OnRecordItemClickListener itemClickListener;

    /**
     * Builds holders for each view type; it must be set before the first onCreateViewHolder call,
     * which dereferences it.
     */
    private ViewHolderFactory viewHolderFactory;

    public void setViewHolderFactory(ViewHolderFactory factory){
        viewHolderFactory = factory;
    }

    public void setData(List<ChatRecordBean> list){
        // A null list keeps the previous data but still triggers a full refresh.
        if (list != null)
            data = list;

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null)
            return 0;

        // Any type not matched below stays 0, which createItemView renders with the empty layout.
        int itemType = 0;
        switch (data.get(position).getType()){
            case TEXT:
            case CUSTOM_EXPRESSION:  //自定义表情也按普通文本类型展示
                itemType = 1;
                break;
            case IMAGE:
                itemType = 2;
                break;
            case VIDEO:
                itemType = 3;
                break;
            case FILE:
                itemType = 4;
                break;
            case LOCATION:
                itemType = 5;
                break;
            case RECORD:
                itemType = 6;
                break;
            case SHARE_CARD:
                itemType = 7;
                break;
            case TIME_AXIS:
                itemType = 8;
                break;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createItemView(parent, viewType);
        // The same viewType goes to the factory so the holder matches the inflated layout; binding
        // later dispatches on the holder's class, not on viewType.
        return viewHolderFactory.createViewHolder(viewType, view);
    }

    private View createItemView(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1: //普通文本
                view = inflater.inflate(R.layout.im_item_chat_record_text, parent, false);
                break;
            case 2: // 图片
                // Computed when an image row view is created, which happens before that row binds,
                // so the image load callback below finds the width set.
                computeImageWidth(parent.getContext());
                view = inflater.inflate(R.layout.im_item_chat_record_img, parent, false);
                break;
            case 3: // 视频
                view = inflater.inflate(R.layout.im_item_chat_record_video, parent, false);
                break;
            case 4: // 文件
                view = inflater.inflate(R.layout.im_item_chat_record_file, parent, false);
                break;
            case 5: // 位置
                view = inflater.inflate(R.layout.im_item_chat_record_location, parent, false);
                break;
            case 6: // 聊天记录
                view = inflater.inflate(R.layout.im_item_chat_record, parent, false);
                break;
            case 7: // 分享卡片
                view = inflater.inflate(R.layout.im_item_chat_share_card, parent, false);
                break;
            case 8: // 时间轴
                view = inflater.inflate(R.layout.im_item_chat_record_time_axis, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.im_item_chat_record_null, parent, false); // 未知类型使用空布局
                break;
        }
        return view;
    }

    /**
     * Pixel width given to every image row; it is 0 until the first image row view is created.
     */
    private int imageWidth; // 图片消息的宽度

    private void computeImageWidth(Context context) {
        // Computed only once, so later calls keep the first value. For example, a 1080-wide screen
        // gives 1080 - 148 = 932.
        if (imageWidth <= 0) {
            // 屏幕宽度减去148
            imageWidth = ScreenUtils.getScreenWidth(context) - 148;
        }
    }

    public ChatRecordBean getItem(int position) {
        // Returns null for empty data or an index past the end, which onBindViewHolder treats as
        // nothing to bind.
        if (!ListUtils.isEmpty(data) && position < data.size()) {
            return data.get(position);
        } else {
            return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChatRecordBean bean = getItem(position);
        if (bean == null) return;

        // The first matching instanceof check decides how the row is filled.
        if (holder instanceof ChatRecordTimeAxisHolder){
            ((ChatRecordTimeAxisHolder) holder).title.setText(bean.getChildViewTitle());

        } else if(holder instanceof ChatRecordTextHolder){
            ChatRecordTextHolder textHolder = (ChatRecordTextHolder) holder;

            textHolder.msgTime.setText(bean.getMsgTime());
            textHolder.sendName.setText(bean.getSendName());
            bindUserIcon(holder.itemView.getContext(), textHolder.userIcon, position);

            // The text passes through the sensitive-word filter first. Emoticon codes then become
            // image spans at size 20, and Linkify afterwards marks web, email, phone and map
            // addresses.
            String temp = EMSensitiveFilterManager.getInstance().filter(bean.getTextContent());
            //兼容表情
            Spannable spannable = GomeSystemEmotionFilter.getEmotionSpannable(holder.itemView.getContext(),temp, 20);
            textHolder.content.setText(spannable, TextView.BufferType.SPANNABLE);
            Linkify.addLinks(textHolder.content, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);

            // Setting the text with BufferType.SPANNABLE is what lets this cast succeed.
            Spannable sp = (Spannable)textHolder.content.getText();
            URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
            if(spans.length != 0){
                // Each URLSpan that Linkify added is replaced over the same range by a
                // LinkURLSpan, so taps and link colouring go through this adapter's own handling.
                for(URLSpan span : spans){
                    LinkURLSpan click = new LinkURLSpan(holder.itemView.getContext(),span.getURL());
                    sp.setSpan(click, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.removeSpan(span);
                }
            }

        } else if(holder instanceof ChatRecordImgHolder){
            final ChatRecordImgHolder recordImgHolder = (ChatRecordImgHolder) holder;

            recordImgHolder.msgTime.setText(bean.getMsgTime());
            recordImgHolder.sendName.setText(bean.getSendName());
            bindUserIcon(holder.itemView.getContext(), recordImgHolder.userIcon, position);

            GImageLoader.loadImage(holder.itemView.getContext(), recordImgHolder.image, bean.getThumbnail(), new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    // Without size info the image view keeps its current layout size.
                    if (imageInfo == null) {
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = recordImgHolder.image.getLayoutParams();
                    int w = imageInfo.getWidth();
                    int h = imageInfo.getHeight();
                    layoutParams.width = imageWidth;
                    // Keeps the aspect ratio at the fixed width. For example, width 932 and a
                    // 400×300 image give 932 * 300 / 400 = 699.
                    layoutParams.height = (int)((float)(imageWidth * h )/ w); //按比例调整控件高度
                    recordImgHolder.image.setLayoutParams(layoutParams);
                }
            });

        } else if(holder instanceof ChatRecordVideoHolder){
            ChatRecordVideoHolder videoHolder = (ChatRecordVideoHolder) holder;

            videoHolder.msgTime.setText(bean.getMsgTime());
            videoHolder.sendName.setText(bean.getSendName());
            bindUserIcon(holder.itemView.getContext(), videoHolder.userIcon, position);
            videoHolder.title.setText(bean.getChildViewTitle());
            videoHolder.content.setText(bean.getChildViewContent());

            // Video rows load getChildViewIcon as an image source, while file rows below read the
            // same field as a file extension.
            GImageLoader.loadImage(holder.itemView.getContext(), videoHolder.icon, bean.getChildViewIcon());

        } else if(holder instanceof ChatRecordFileHolder){
            ChatRecordFileHolder fileHolder = (ChatRecordFileHolder) holder;

            fileHolder.msgTime.setText(bean.getMsgTime());
            fileHolder.sendName.setText(bean.getSendName());
            bindUserIcon(holder.itemView.getContext(), fileHolder.userIcon, position);
            fileHolder.title.setText(bean.getChildViewTitle());
            fileHolder.content.setText(bean.getChildViewContent());
            // Fallback for extensions not matched below; a null extension also lands here, because
            // equalsIgnoreCase with null returns false.
            int resId = R.drawable.im_unknow_icon;

            // 需要根据类型替换不同的图标
            String type = bean.getChildViewIcon();
            // Matching ignores case, so "PDF" and "pdf" both pick the PDF icon.
            if ("pdf".equalsIgnoreCase(type)) {
                resId = R.drawable.im_pdf_icon;
            } else if ("ppt".equalsIgnoreCase(type) || "pptx".equalsIgnoreCase(type)) {
                resId = R.drawable.im_ppt_icon;
            } else if ("doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type)) {
                resId = R.drawable.im_doc_icon;
            } else if ("txt".equalsIgnoreCase(type)) {
                resId = R.drawable.im_txt_icon;
            } else if ("zip".equalsIgnoreCase(type) || "rar".equalsIgnoreCase(type)) {
                resId = R.drawable.im_zip_icon;
            } else if ("xlsx".equalsIgnoreCase(type)) {
                resId = R.drawable.im_xlsx_icon;
            } else if ("mp4".equalsIgnoreCase(type)) {
                resId = R.drawable.im_video_icon;
            } else if ("gif".equalsIgnoreCase(type) || "jpg".equalsIgnoreCase(type) || "jpeg".equalsIgnoreCase(type) ||
                    "bmp".equalsIgnoreCase(type) || "png".equalsIgnoreCase(type)) {
                resId = R.drawable.im_image_icon;
            }

            GImageLoader.loadImage(holder.itemView.getContext(), fileHolder.icon, resId);

        } else if(holder instanceof ChatRecordLocationHolder){
            ChatRecordLocationHolder locationHolder = (ChatRecordLocationHolder) holder;

            locationHolder.msgTime.setText(bean.getMsgTime());
            locationHolder.sendName.setText(bean.getSendName());
            bindUserIcon(holder.itemView.getContext(), locationHolder.userIcon, position);
            locationHolder.title.setText(bean.getChildViewTitle());
            locationHolder.content.setText(bean.getChildViewContent());

        } else if(holder instanceof ChatRecordHolder){
            ChatRecordHolder recordHolder = (ChatRecordHolder) holder;
            recordHolder.msgTime.setText(bean.getMsgTime());
            recordHolder.sendName.setText(bean.getSendName());
            bindUserIcon(holder.itemView.getContext(), recordHolder.userIcon, position);
            recordHolder.title.setText(bean.getChildViewTitle());
            recordHolder.content.setText(bean.getChildViewContent());
        } else if(holder instanceof ChatRecordCardHolder){
            ChatRecordCardHolder cardHolder = (ChatRecordCardHolder) holder;

            cardHolder.msgTime.setText(bean.getMsgTime());
            cardHolder.sendName.setText(bean.getSendName());
            bindUserIcon(holder.itemView.getContext(), cardHolder.userIcon, position);
            cardHolder.title.setText(bean.getChildViewTitle());
            cardHolder.content.setText(bean.getChildViewContent());

            GImageLoader.loadImage(holder.itemView.getContext(), cardHolder.icon, bean.getChildViewIcon());
        }

        // With no listener registered, no click handlers are set here.
        if (itemClickListener != null){
            // Image rows react only to taps on the picture itself, not the whole row.
            if (holder instanceof ChatRecordImgHolder){
                ((ChatRecordImgHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onRecordItemClick(holder.itemView, position, bean);
                    }
                });
            } else if (holder instanceof ChatRecordTextHolder){

                // Reads back the LinkURLSpan objects installed during text binding above.
                Spannable sp = (Spannable)((ChatRecordTextHolder) holder).content.getText();
                LinkURLSpan[] spans = sp.getSpans(0, sp.length(), LinkURLSpan.class);
                if(spans.length != 0){
                    // A tap anywhere on a text row acts like a tap on its first link. With no
                    // links the handler is cleared, so a recycled row does not keep an earlier
                    // one.
                    final LinkURLSpan click = new LinkURLSpan(holder.itemView.getContext(),spans[0].mURL);
                    ((ChatRecordTextHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click.onClick(v);
                        }
                    });
                } else {
                    holder.itemView.setOnClickListener(null);
                }
            } else {
                 // Other row kinds report taps on the whole row, passing the bound position and
                 // bean.
                 holder.itemView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         itemClickListener.onRecordItemClick(holder.itemView, position, bean);
                     }
                 });
            }
        }
    }

    /**
     * Shows a sender avatar only when it differs from the previous row's, so consecutive messages
     * from one sender show one avatar.
     */
    private void bindUserIcon(Context context, SimpleDraweeView draweeView, int position) {
        // Row 0 leaves the avatar view untouched.
        if (position == 0)
            return; // 第一项不显示头像

        String url = getItem(position).getUserIcon();
        // An empty or null URL also leaves the avatar view as it was.
        if (TextUtils.isEmpty(url))
            return;

        // Row 1 is never compared with row 0, so it shows its icon whenever the URL is non-empty.
        if (position == 1) {
            draweeView.setVisibility(View.VISIBLE);
            GImageLoader.loadImage(context, draweeView, url);

        } else {
            String preUrl = getItem(position - 1).getUserIcon();
            // For example, if rows 2 and 3 share a URL, row 3 gets INVISIBLE rather than GONE, so
            // the avatar's space stays and the content lines up with row 2.
            if (url.equals(preUrl)) {
                draweeView.setVisibility(View.INVISIBLE); // 与上一条头像相同则隐藏
                return;
            }

            draweeView.setVisibility(View.VISIBLE);
            GImageLoader.loadImage(context, draweeView, url);
        }
    }

    @Override
    public int getItemCount() {
        return (data != null) ? data.size() : 0;
    }

    public void setOnRecordItemClickListener(OnRecordItemClickListener listener){
        itemClickListener = listener;
    }

    /**
     * Passes the link and the scheme that SchemeUtils.parseScheme gets from it to
     * CheckUtil.isTrustedUrl; the result picks which path LinkURLSpan.onClick takes.
     */
    private boolean isSchemeLink(Context context, String link){
        return CheckUtil.isTrustedUrl(link, SchemeUtils.parseScheme(context, link));
    }

    /**
     * A non-static inner class, so its click handler can call the adapter's isSchemeLink.
     */
    private class LinkURLSpan extends ClickableSpan {
        /**
         * Also read directly by onBindViewHolder to build the row-wide click handler for text
         * rows.
         */
        private String mURL;
        private Context mContext;

        LinkURLSpan(Context c, String url) {
            mContext = c;
            mURL = url;
        }

        @Override
        public void onClick(View widget) {
            // 可识别的链接直接跳转，否则弹窗确认后用外部应用打开
            if (isSchemeLink(mContext, mURL)){
                // Recognised links go straight to PromotionJumpUtils with no prompt.
                PromotionJumpUtils.jumpToPromotion(mContext, mURL, "", "", null);
            }
            else {
                //纯数字不能点，英文能点
                if (CheckUtil.isNumeric(mURL)){
                    return;
                }
                // Any other link opens only after the user confirms the dialog. The positive
                // callback sends an ACTION_VIEW intent with the parsed URI, and the system chooses
                // the app.
                new GCommonDialog.Builder(mContext).setContent(mContext.getString(R.string.im_extra_link))
                        .setNegativeName("取消").setNegativeCallBack(null).setPositiveName("确定")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(mURL);
                                intent.setData(content_url);
                                // mContext is the row view's context, as passed in from
                                // onBindViewHolder.
                                mContext.startActivity(intent);
                            }
                        }).build().show();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link styling first, and the lines below then override its
            // underline and colour.
            super.updateDrawState(ds);
            //纯数字不带颜色，英文带颜色
            if(!CheckUtil.isNumeric(mURL)){
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#51CEA0"));
            }
            else {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#333333"));
            }
        }
    }

}
