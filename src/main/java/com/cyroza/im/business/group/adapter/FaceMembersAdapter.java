/*
 * Shows face-to-face group members as avatar tiles in a RecyclerView. loadFaces rebuilds the
 * backing list from a map of members, placing the current user first and appending a placeholder
 * bean with id "-1". bindFaceHolder draws that placeholder as a plain rectangle with no name or
 * badge. Other tiles show the avatar, a badge when isStart is set, and the RemarkManager remark if
 * one exists, otherwise the nickname. loadFaces does not notify the adapter itself, so a refresh
 * call is needed after it.
 */
package com.cyroza.im.business.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.business.group.bean.GroupFaceBean;
import com.cyroza.mim.R;
import com.mx.pelrivio.remark.RemarkManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 面对面头像适配
 */
public class FaceMembersAdapter extends RecyclerView.Adapter {
    private Context          context;
    /**
     * Scratch reference used by loadFaces; after it returns, this points at the placeholder bean.
     */
    private GroupFaceBean    faceBean        = null;
    /**
     * Display order is the current user, then the other members, then the placeholder tile last.
     */
    private List<GroupFaceBean> faceList = new ArrayList<>();

    /**
     * Holds the badge, avatar and name views of one tile.
     */
    class faceHolder extends RecyclerView.ViewHolder {
        private ImageView        startView;
        private SimpleDraweeView imgView;
        private TextView         txtView;

        public faceHolder(View itemView) {
            super(itemView);
            startView = (ImageView) itemView
                    .findViewById(R.id.darenlogo_avatar);
            imgView = (SimpleDraweeView) itemView
                    .findViewById(R.id.avatar);
            txtView = (TextView) itemView.findViewById(R.id.nickname);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        faceHolder holder1 = (faceHolder) holder;
        bindFaceHolder(holder1, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFaceHolder(parent, viewType);
    }

    public faceHolder createFaceHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.im_facemember_item, null);
        faceHolder mfaceHolder = new faceHolder(view);

        return mfaceHolder;
    }

    public void bindFaceHolder(faceHolder holder, int position) {
        GroupFaceBean bean = faceList.get(position);
        if (bean != null) {
            // Matches the placeholder appended by loadFaces; badge and name are hidden so the tile
            // shows only the rectangle image.
            if (bean.id.equals("-1")) {
                holder.startView.setVisibility(View.GONE);
                holder.txtView.setVisibility(View.GONE);
                GImageLoader.loadImage(context, holder.imgView,
                        "res://com.cyroza.im/" + R.drawable.im_rectangle);
            } else {
                // Badge visibility is set both ways because holders are reused across positions.
                if (bean.isStart)
                    holder.startView.setVisibility(View.VISIBLE);
                else
                    holder.startView.setVisibility(View.GONE);
                holder.txtView.setVisibility(View.VISIBLE);
                GImageLoader.loadImage(context, holder.imgView,
                        bean.faceUrl);
                // Members with an empty id show their nickname directly; any other id must parse
                // as a long for the remark lookup.
                if(TextUtils.isEmpty(bean.id))
                {
                    holder.txtView.setText(bean.nickName);
                }else
                {
                    String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(bean.id));
                    // An empty remark falls back to the nickname.
                    if (TextUtils.isEmpty(remark)) {
                        holder.txtView.setText(bean.nickName);
                    } else {
                        holder.txtView.setText(remark);
                    }
                }
            }
        }
    }

    public FaceMembersAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills faceList in the map's iteration order. For example, entries yielding B,
     * the current user, then D give [current user, B, D, placeholder]. An empty map gives only the
     * placeholder, so the list always holds at least one tile. If several entries match the
     * current user id, the last one matched ends up first.
     */
    public void loadFaces(Map<String,GroupFaceBean> container) {
        faceList.clear();
        Iterator<Map.Entry<String,GroupFaceBean>>  iterator = container.entrySet().iterator();
        while (iterator.hasNext())
        {
            faceBean= iterator.next().getValue();
            if(faceBean.id.equals(CurrentUserApi.getUserId()))
            {
                faceList.add(0,faceBean);
            }else
                faceList.add(faceBean);
        }
        // A new placeholder object is created on each call.
        faceBean = new GroupFaceBean();
        faceBean.id = "-1";
        faceList.add(faceBean);

    }

    @Override
    public int getItemCount() {
        if (faceList != null)
            return faceList.size();
        else
            return 0;
    }
}
