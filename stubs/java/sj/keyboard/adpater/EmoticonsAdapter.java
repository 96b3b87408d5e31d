/*
 * Stand-in for the emoticon keyboard library (sj.keyboard, not served here): written from the
 * app's calls only. The cells of one emoticon page (its emoticons and, if the page shows one, the delete cell).
 */
package sj.keyboard.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.utils.imageloader.ImageLoader;

public class EmoticonsAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected final List<T> mData = new ArrayList<>();
    protected EmoticonDisplayListener mOnDisPlayListener;
    protected int mItemHeightMax;
    protected int mItemHeightMin;
    protected double mItemHeightMaxRatio;
    protected int mDelBtnPosition = -1;

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        this.mContext = context;
        this.mEmoticonPageEntity = emoticonPageEntity;
        this.mOnEmoticonClickListener = onEmoticonClickListener;
        if (emoticonPageEntity.getEmoticonList() != null) {
            mData.addAll(emoticonPageEntity.getEmoticonList());
        }
        if (emoticonPageEntity.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.FOLLOW) {
            mDelBtnPosition = mData.size();
            mData.add(null);
        } else if (emoticonPageEntity.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.LAST) {
            int cells = emoticonPageEntity.getLine() * emoticonPageEntity.getRow();
            while (mData.size() < cells - 1) {
                mData.add(null);
            }
            mDelBtnPosition = mData.size();
            mData.add(null);
        }
    }

    public void setItemHeightMax(int itemHeightMax) {
        this.mItemHeightMax = itemHeightMax;
    }

    public void setItemHeightMin(int itemHeightMin) {
        this.mItemHeightMin = itemHeightMin;
    }

    public void setItemHeightMaxRatio(double itemHeightMaxRatio) {
        this.mItemHeightMaxRatio = itemHeightMaxRatio;
    }

    public void setOnDisPlayListener(EmoticonDisplayListener listener) {
        this.mOnDisPlayListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isDelBtn(int position) {
        return position == mDelBtnPosition;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(mContext);
            convertView = viewHolder.rootView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int height = mItemHeightMax > 0 ? mItemHeightMax : Math.max(mItemHeightMin, AbsListView.LayoutParams.WRAP_CONTENT);
        viewHolder.rootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        final boolean isDelBtn = isDelBtn(position);
        final Object item = mData.get(position);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, viewHolder, item, isDelBtn);
        } else {
            bindView(viewHolder, item, isDelBtn);
        }
        return convertView;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(ViewHolder viewHolder, final Object item, final boolean isDelBtn) {
        if (item instanceof EmoticonEntity) {
            try {
                ImageLoader.getInstance(mContext).displayImage(((EmoticonEntity) item).getIconUri(), viewHolder.iv_emoticon);
            } catch (IOException ignored) {
                viewHolder.iv_emoticon.setImageDrawable(null);
            }
        }
        if (item == null && !isDelBtn) {
            viewHolder.rootView.setOnClickListener(null);
            return;
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null) {
                    mOnEmoticonClickListener.onEmoticonClick(item, 0, isDelBtn);
                }
            }
        });
    }

    /** One cell: a container (rootView, ly_root) around the emoticon picture. */
    public static class ViewHolder {
        public final View rootView;
        public final LinearLayout ly_root;
        public final ImageView iv_emoticon;

        public ViewHolder(Context context) {
            ly_root = new LinearLayout(context);
            ly_root.setGravity(Gravity.CENTER);
            iv_emoticon = new ImageView(context);
            ly_root.addView(iv_emoticon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView = ly_root;
        }
    }
}
