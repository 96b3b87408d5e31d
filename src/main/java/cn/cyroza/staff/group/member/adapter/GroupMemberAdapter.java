/*
 * Backs the member list with a growing list of Member items, each drawn by a GroupMemberHolder
 * that gets a reference to this adapter. It keeps the preselected user id passed in by the caller
 * and the member recorded through setSelectedMember.
 */
package cn.cyroza.staff.group.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.im.bean.Member;
import cn.cyroza.staff.group.member.holder.GroupMemberHolder;

import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter {

	public List<Member> members = new ArrayList<>();

	private final Context context;
	private Member selectedMember;//当前选择的客户
	public String selectedUserId;

	public GroupMemberAdapter(Context context,String selectedUserId) {
		this.context = context;
		this.selectedUserId = selectedUserId;
	}

	/**
	 * Appends without removing duplicates and refreshes every row, so each loaded page simply
	 * extends the list.
	 */
	public void addMembers(List<Member> members){
		this.members.addAll(members);
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createHolder is the only source of holders and it only makes
		// GroupMemberHolder.
		bindHolder((GroupMemberHolder) holder,position);
	}


	public GroupMemberHolder createHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_group_chat_cutomer_member_list_item, parent, false);
		// The holder gets the adapter itself so it can reach its state, such as the selection.
		return new GroupMemberHolder(view,this);
	}

	public void bindHolder(@NonNull GroupMemberHolder holder, int position) {
		holder.bindData(members.get(position),position);
	}


	@Override
	public int getItemCount() {
		return members.size();
	}

	public void setSelectedMember(Member member) {
		this.selectedMember = member;
	}

	public Member getSelectedMember() {
		return this.selectedMember;
	}
}
