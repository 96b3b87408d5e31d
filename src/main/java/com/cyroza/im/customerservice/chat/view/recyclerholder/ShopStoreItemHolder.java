/*
 * Renders one store card in a store-list message. bind writes name, address, hours, phone and
 * distance into their views, styles the phone and the name, turns the numeric stock code into an
 * in-stock or out-of-stock badge, and wires the click targets. Taps on the distance row or the
 * whole card reach onClick, which reads the currently bound item through getData and passes its
 * locationurl or storeurl to the scheme callback from IMCallbackManager. bind never touches the
 * phone divider; the caller sets it through setPhoneLineVisibility.
 */
package com.cyroza.im.customerservice.chat.view.recyclerholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.customerservice.chat.bean.extra.ShopStoreExtra;
import com.cyroza.im.customerservice.chat.view.adapter.baseadapter.holder.RecyclerBaseHolder;
import com.cyroza.mim.R;

public class ShopStoreItemHolder extends RecyclerBaseHolder<ShopStoreExtra.ShopStoreItemExtra> implements View.OnClickListener {
    private TextView addressName;//门店名字
    private TextView addressDesc;//门店描述
    private TextView storeTime;//门店时间
    private TextView storePhone;//门店电话
    private TextView goodsFlag;//门店有无货标识，1--有货  2--无货
    private TextView distance;//距离
    private View distanceLayout;//距离这一栏
    private View storeLayout;//整个门店卡片
    private View phoneLine;//电话栏底下的那一条线

    public ShopStoreItemHolder(View itemView) {
        super(itemView);
        addressName = (TextView) itemView.findViewById(R.id.im_chat_shop_store_address_name);
        addressDesc = (TextView) itemView.findViewById(R.id.im_chat_shop_store_address_des);
        storeTime = (TextView) itemView.findViewById(R.id.im_chat_shop_store_time);
        storePhone = (TextView) itemView.findViewById(R.id.im_chat_shop_store_phone);
        goodsFlag = (TextView) itemView.findViewById(R.id.im_chat_shop_store_goods_flg);
        distance = (TextView) itemView.findViewById(R.id.im_chat_shop_store_distance);
        phoneLine = itemView.findViewById(R.id.im_chat_shop_store_phone_line);
        distanceLayout = itemView.findViewById(R.id.im_chat_shop_store_distance_layout);
        storeLayout = itemView.findViewById(R.id.im_chat_shop_store_layout);
    }

    public void setPhoneLineVisibility(int visibility) {
        phoneLine.setVisibility(visibility);
    }

    @Override
    public void bind(ShopStoreExtra.ShopStoreItemExtra data) {
        super.bind(data);
        // A null item returns before any view is touched, so the views keep what they showed for
        // the previous item.
        if (data == null) {
            return;
        }
        setTextOrHide(data.name, addressName);
        setTextOrHide(data.address, addressDesc);
        setTextOrHide(data.hours, storeTime);
        setTextOrHide(data.phone, storePhone);

        // The span is only added when the TextView holds its text as a Spannable; with a plain
        // buffer the number is shown without it. When added, it covers the whole text from 0 to
        // its length.
        if (storePhone.getText() instanceof Spannable) {
            Spannable spannable = (Spannable) storePhone.getText();
            spannable.setSpan(underlineSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        storePhone.setTextColor(Color.parseColor("#2F89ED"));

        addressName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addressName.getPaint().setFakeBoldText(true);

        // Any stock code other than 1 or 2 passes an empty string, which hides the badge while
        // keeping its space.
        if (data.stock == 1) {
            setTextOrHide("有货", goodsFlag);
            goodsFlag.setTextColor(Color.parseColor("#B20FD3"));
            goodsFlag.setBackgroundResource(R.drawable.im_shop_store_youhuo_card_bg);
        } else if (data.stock == 2) {
            setTextOrHide("无货", goodsFlag);
            goodsFlag.setTextColor(Color.parseColor("#919599"));
            goodsFlag.setBackgroundResource(R.drawable.im_shop_store_wuhuo_card_bg);
        } else {
            setTextOrHide("", goodsFlag);
        }

        setTextOrHide(data.distance, distance);

        // The distance row only responds to taps when there is a distance to show; passing null
        // clears a listener left by an earlier bind of this recycled holder.
        if (!TextUtils.isEmpty(data.distance)) {
            distanceLayout.setOnClickListener(this);
        } else {
            distanceLayout.setOnClickListener(null);
        }
        storeLayout.setOnClickListener(this);
    }

    /**
     * Uses INVISIBLE rather than GONE so the card keeps its layout; on empty text the old text is
     * only hidden, not cleared.
     */
    private void setTextOrHide(String text, TextView view) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * One span instance belongs to each holder and is reattached on every bind.
     */
    private UnderlineSpan underlineSpan = new UnderlineSpan() {// 电话号码的样式：链接颜色，不显示下划线
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ds.linkColor);       // 文字使用链接颜色
            ds.setUnderlineText(false);  // 不显示下划线
        }
    };

    @Override
    public void onClick(View v) {
        if (v == distanceLayout) {//地址跳转
            IMCallbackManager.getInstance().getSchemeCallBack()
                    .jump(v.getContext(), ((ShopStoreExtra.ShopStoreItemExtra) getData()).locationurl);
        } else if (v == storeLayout) {//门店信息跳转
            IMCallbackManager.getInstance().getSchemeCallBack()
                    .jump(v.getContext(), ((ShopStoreExtra.ShopStoreItemExtra) getData()).storeurl);
        }
    }
}
