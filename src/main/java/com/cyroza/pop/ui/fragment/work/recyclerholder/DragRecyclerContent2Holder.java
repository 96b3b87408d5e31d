/*
 * Binds a content item as a text label plus a logo image loaded by Glide, with no delete control.
 * The row click follows the same rule as the other content holders. It is set only for a clickable
 * item with a clickTo target, shows a toast instead when isRole() is false, and otherwise calls
 * tryOpenUrl.
 */
package com.cyroza.pop.ui.fragment.work.recyclerholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cyroza.pop.R;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.ui.fragment.work.model.DragModel;
import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

public class DragRecyclerContent2Holder extends BaseRecyclerHolder<DragModel.DragContentItem>{
    private TextView nowText;
    private ImageView logoImage;

    public DragRecyclerContent2Holder(View view) {
        super(view);
        nowText = (TextView) view.findViewById(R.id.tv_pr_now);
        logoImage = (ImageView) view.findViewById(R.id.tv_pr_now_imgview);
    }

    @Override
    public void setData(final DragModel.DragContentItem data) {
        super.setData(data);
        if(!TextUtils.isEmpty(data.text)){
            nowText.setVisibility(View.VISIBLE);
            nowText.setText(data.text);
        }else {
            nowText.setVisibility(View.INVISIBLE);
        }


        //设置Transition：交叉淡入(DrawableCrossFadeFactory)
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory
                .Builder()
                .setCrossFadeEnabled(true)
                .build();

        // getData() is the item just stored by super.setData. The placeholder shows while loading
        // and a cross-fade replaces it. Glide's into also replaces any load still pending on this
        // recycled ImageView.
        Glide.with(getContext())
                .load(Utils.getImageUrl(getData().logo))
                .apply(new RequestOptions().placeholder(R.drawable.ic_default))
                .transition(DrawableTransitionOptions.with(factory))
                .into(logoImage);


        if(data.isClick() && !TextUtils.isEmpty(data.clickTo)){
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!data.isRole()){
                        showToast("请开通权限后使用");
                        return;
                    }
                    tryOpenUrl(getContext(),data.clickTo);
                }
            });
        }else{
            // Reset so a recycled holder does not keep the previous item's click.
            getView().setOnClickListener(null);
        }
    }


}
