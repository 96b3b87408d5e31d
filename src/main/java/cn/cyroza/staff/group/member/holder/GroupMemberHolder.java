/*
 * Binds one Member into a list row and runs single selection across the list. The selected user id
 * lives on the shared adapter, so each row compares itself against that id when bound. A click
 * toggles the id and redraws every row. Because selection is tracked by user id rather than by row
 * position, recycled rows show the right state after rebinding.
 */
package cn.cyroza.staff.group.member.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.im.bean.Member;
import cn.cyroza.staff.group.member.adapter.GroupMemberAdapter;

import com.cyroza.mim.R;
import com.cyroza.mobile.frame.image.GImage;

public class GroupMemberHolder extends RecyclerView.ViewHolder {


    private final RelativeLayout rootLayout;
    public RadioButton selectBox;
    public ImageView icon;
    public TextView nameText;
    private GroupMemberAdapter adapter;

    public GroupMemberHolder(View itemView,GroupMemberAdapter groupMemberAdapter) {
        super(itemView);
        this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_member_list_item);
        this.selectBox = (RadioButton) itemView.findViewById(R.id.rb_member_select);
        this.icon = (ImageView) itemView.findViewById(R.id.tv_member_icon);
        this.nameText = (TextView) itemView.findViewById(R.id.tv_member_name);
        this.adapter = groupMemberAdapter;
    }

    public void bindData(final Member member, int position) {
        // A row counts as selected only when the adapter holds a non-empty id equal to this
        // member's id. An empty id means no row is selected.
        boolean isSelected=!TextUtils.isEmpty(adapter.selectedUserId) && adapter.selectedUserId.equals(member.userId);
        if(isSelected){
            // Reporting the member again on each bind keeps the adapter's selected Member object
            // in step with its id whenever the matching row is drawn.
            adapter.setSelectedMember(member);
        }
        selectBox.setSelected(isSelected);
        nameText.setText(member.nickName);
        GImage.getInstance().with(icon.getContext()).load(member.userIcon).placeholder(R.drawable.im_default_grey_circle).asGif().into(icon);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is repeated at click time because a click on another row may have
                // changed the adapter's id since this row was bound.
                boolean selected=!TextUtils.isEmpty(adapter.selectedUserId) && adapter.selectedUserId.equals(member.userId);
                if(selected){
                    adapter.selectedUserId = "";
                    adapter.setSelectedMember(null);
                }else{
                    adapter.selectedUserId = member.userId;
                    adapter.setSelectedMember(member);
                }
                // Every row is refreshed so the row that was selected before loses its mark.
                // Refreshing only this row would leave two rows marked.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
