/*
 * Binds each cell of the collected-expression grid from a CustomExpressionEntity. A "plus" entry
 * shows only the add icon. A real expression shows its image and, in manage state, a checkbox plus
 * a cover that follows the checked flag. Images are loaded through ChatLoadImageUtils with the
 * md5, local path and a normalised URL.
 */
package com.cyroza.im.chat.customexpression.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cyroza.im.base.view.rvadapter.SingleTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.mim.R;

public class CustomExpressionAdapter extends SingleTypeRvBaseAdapter<CustomExpressionEntity> {


    public CustomExpressionAdapter(Context context) {
        // No initial items are passed to the base adapter.
        super(context, null);
    }

    @Override
    public int getItemViewLayoutId() {
        return  R.layout.im_custom_expression_collection_item;
    }

    @Override
    public void convert(ViewHolder holder, CustomExpressionEntity item, int position) {
        bindItem(holder,item,position);
    }

    /**
     * Cells are recycled, so each branch sets the visibility of every view it touches; otherwise a
     * reused cell could keep the add icon or checkbox of a previous item.
     */
    public void bindItem(ViewHolder holder,CustomExpressionEntity data,int position){
        ImageView ivImage = holder.getView(R.id.iv_image);
        ImageView iv_add_image = holder.getView(R.id.iv_add_image);
        View v_cover = holder.getView(R.id.v_cover);
        CheckBox checkBox = holder.getView(R.id.checkbox);
        if(data.isPlus()){
            v_cover.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            ivImage.setVisibility(View.GONE);
            iv_add_image.setVisibility(View.VISIBLE);
        }else{
            iv_add_image.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            if(data.isManageState()){
                checkBox.setVisibility(View.VISIBLE);
                // The cover shows only on checked items, so in manage state unchecked items stay
                // uncovered.
                v_cover.setVisibility(data.isChecked()?View.VISIBLE:View.GONE);
                checkBox.setChecked(data.isChecked());
            }else{
                v_cover.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
            }

            String url =  data.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if(url.startsWith("//")){
                    url = "http:"+url;
                }
            }
            ChatLoadImageUtils.loadImageWithMd5Cache(ivImage,data.getMd5(),data.getLocalPath(),url,true);

        }
    }

}
