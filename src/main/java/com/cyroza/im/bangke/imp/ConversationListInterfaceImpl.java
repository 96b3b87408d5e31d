/*
 * Adds a group entry icon to a conversation list's title area: addFunView appends a wrap-content
 * ImageView to the given LinearLayout, and tapping the icon opens the group list through
 * GroupBridge with the clicked view's context.
 */
package com.cyroza.im.bangke.imp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.bridge.im.group.GroupBridge;
import com.cyroza.ecmall.core.widget.utils.ScreenUtils;
import com.cyroza.im.bangke.inter.ConversationListInterface;
import com.cyroza.imintegration.IMBaseLifecycleTask;
import com.cyroza.mim.R;

@Keep
public class ConversationListInterfaceImpl extends IMBaseLifecycleTask implements ConversationListInterface {
    @Override
    public void addFunView(LinearLayout parentView) {
        ImageView image=new ImageView(parentView.getContext());
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(params);
        image.setImageResource(R.drawable.conversation_list_title_group_entrance);
        int padding=ScreenUtils.dpToPx(parentView.getContext(),6.0F);
        // Top, left and bottom get 6dp and the right side double that; e.g. if dpToPx returns
        // 12px, the right padding is 24px.
        image.setPadding(padding,padding,padding*2,padding);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupBridge.openGroupList(v.getContext());
            }
        });
        // addView without an index places the icon after any children parentView already has.
        parentView.addView(image);
    }
}
