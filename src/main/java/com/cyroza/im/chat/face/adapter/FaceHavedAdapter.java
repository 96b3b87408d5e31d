package com.cyroza.im.chat.face.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * List of installed face groups with a remove button on each row.
 */
public class FaceHavedAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FaceGroup> faceGroups = new ArrayList<FaceGroup>();

	public FaceHavedAdapter(Context con, List<FaceGroup> faceGroups) {
		// Copies the list, so later changes to the caller's list are not seen here.
		if (faceGroups != null) {
			this.faceGroups.addAll(faceGroups);
		}
		context = con;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return ListUtils.isEmpty(faceGroups) ? 0 : faceGroups.size();
	}

	@Override
	public Object getItem(int i) {
		return faceGroups.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup group) {
		FaceHavedAdapter.ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new FaceHavedAdapter.ViewHolder();
			// Inflated without a parent, so the layout root's own layout params are not applied.
			view = inflater.inflate(R.layout.row_face_manage_list_item, null);
			viewHolder.iv_icon = (SimpleDraweeView) view
					.findViewById(R.id.iv_item_face_manage_icon);
			viewHolder.tv_title = (TextView) view
					.findViewById(R.id.tv_item_face_manage_facename);
			viewHolder.tv_content = (TextView) view
					.findViewById(R.id.tv_item_face_manage_content);
			viewHolder.bt_remove = (Button) view
					.findViewById(R.id.bt_item_face_manage_download);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final FaceGroup fs = faceGroups.get(i);
		String temp = fs.getIcon();
		GImageLoader.displayImage(context, viewHolder.iv_icon, temp);
		viewHolder.tv_title.setText(fs.getName());
		viewHolder.tv_content.setText(fs.getDescription());
		// The listener is replaced on every bind, so a recycled row acts on the group it currently
		// shows.
		viewHolder.bt_remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(fs != null){
					// Deletes the face set and the stored group in one Realm transaction. It then
					// drops the row and broadcasts the change.
					Realm realm = IMDBHelper.getIMRealmInstance();
					FaceGroup faceGroup = realm.where(FaceGroup.class)
							.equalTo("id", fs.getId()).findFirst();
					realm.beginTransaction();
					FaceManager.getInstance().deleteFaceSet(fs.getId());
					faceGroup.removeFromRealm();
					realm.commitTransaction();
					// Uses the position captured at bind time. notifyDataSetChanged rebinds the
					// rows so that later positions shift down.
					FaceHavedAdapter.this.faceGroups.remove(i);
					FaceHavedAdapter.this.notifyDataSetChanged();
					// The load_face broadcast tells receivers that the installed faces changed.
					context.sendBroadcast(new Intent("load_face"));
				}

			}
		});
		return view;
	}

	static class ViewHolder {
		SimpleDraweeView iv_icon;
		TextView tv_title;
		TextView tv_content;
		Button bt_remove;
	}
}
