/*
 * Renders shared-goods chat messages as list rows. Each XMessage's extra string is parsed as JSON
 * into an ImShareBase, whose image, title, share content and optional image tag fill the row. The
 * message's send time and sender fill the date and attribution lines. Rows are recycled through a
 * Holder stored as the view tag. The list comes from the constructor or from setMessages, which
 * also refreshes the view.
 */
package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.chat.goodnum.view.AdaptableTextView;
import com.cyroza.im.common.utils.DataUtil;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChatGoodsAdapter extends BaseAdapter {
    private Context          context;
    private List<XMessage>   messages;
    private Gson             gson = new Gson();
    /**
     * Both formats use the device's default locale and time zone. The month-day form is for
     * messages from the current year, and the full form is for every other year.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat monthDayFormat;

    /**
     * Leaves messages null until setMessages is called; getCount checks the list before reading
     * its size.
     */
    public ChatGoodsAdapter(Context context) {
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        monthDayFormat = new SimpleDateFormat("MM月dd日");
        this.context = context;
    }

    public ChatGoodsAdapter(Context context, List<XMessage> messages) {
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        monthDayFormat = new SimpleDateFormat("MM月dd日");
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(messages) ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        XMessage message = messages.get(position);
        // This new Holder is used only when a row is inflated; for a recycled convertView it is
        // replaced by the one saved in the tag.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_item_chat_goods, null);
            holder.ivAvatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            holder.tvTitle = (AdaptableTextView) convertView.findViewById(R.id.tv_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();
        String content = message.getExtra();
        // Parsed again on every bind; the JSON in extra supplies all the goods fields shown below.
        ImShareBase data = gson.fromJson(content, ImShareBase.class);
        GImageLoader.loadSizedImage(context, holder.ivAvatar, data.getShareImg(), ImageWidth.IMAGE_WIDTH_1_8,
                AspectRatio.RATIO_1_1);
        holder.ivAvatar.setTag(position);
        holder.tvTitle.setText(data.getTitle());
        // The price line shows the share content text.
        holder.tvPrice.setText(data.getShareContent());
        // A failure while formatting is printed and skipped, and tvTime keeps whatever text the
        // recycled row already had.
        try {
            String timeStr;
            // Messages from the current year drop the year and use MM月dd日; all others show
            // yyyy年MM月dd日.
            if (isSameYear(message.getSendTime())) {
                timeStr = monthDayFormat.format(new Date(message.getSendTime()));
            } else {
                timeStr = dateFormat.format(new Date(message.getSendTime()));
            }
            holder.tvTime.setText(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String name = DataUtil.getDisplayName(context, message.getGroupId(), message.getSenderId());
        // The attribution reads 来自<name>的分享, where name comes from DataUtil.getDisplayName for
        // this group and sender.
        holder.tvName.setText("来自" + name + "的分享");
        // Visibility is set in both branches because a recycled row may still be showing the
        // previous item's tag.
        if (!TextUtils.isEmpty(data.getImgTag())) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(data.getImgTag());
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Compares the timestamp's calendar year with the current year, both in the default time zone,
     * so the year boundary is the device's local one.
     */
    private static boolean isSameYear(long timestamp) {
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        return calendar.get(Calendar.YEAR) == nowYear;
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    private class Holder {
        public SimpleDraweeView ivAvatar;
        public AdaptableTextView tvTitle;
        public TextView         tvPrice;
        public TextView         tvTime;
        public TextView         tvName;
        public TextView         tvTag;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it appear on the next
     * refresh.
     */
    public void setMessages(List<XMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }
}
