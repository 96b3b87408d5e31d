package cn.cyroza.staff.share.show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.helper.ConfigHelper;
import cn.cyroza.staff.share.model.ShareTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * A way of offering the platforms of ShareData (a bottom dialog, ...). Subclasses show and dismiss
 * it; the grid of platform cells is built here.
 */
public abstract class BaseSharePlatformSelector {

    public interface OnShareSelectorDismissListener {
        void onDismiss();
    }

    protected final ShareData shareData;
    protected final AdapterView.OnItemClickListener itemClickListener;
    private final FragmentActivity activity;
    private final OnShareSelectorDismissListener dismissListener;

    public BaseSharePlatformSelector(ShareData shareData, FragmentActivity activity,
                                     OnShareSelectorDismissListener dismissListener,
                                     AdapterView.OnItemClickListener itemClickListener) {
        this.shareData = shareData;
        this.activity = activity;
        this.dismissListener = dismissListener;
        this.itemClickListener = itemClickListener;
    }

    public abstract void show();

    public abstract void dismiss();

    public FragmentActivity getActivity() {
        return activity;
    }

    public OnShareSelectorDismissListener getDismissListener() {
        return dismissListener;
    }

    /** A grid with one cell per platform of shareData that is known, in the given order. */
    protected GridView createShareGridView(Context context, AdapterView.OnItemClickListener listener) {
        final List<ShareTarget> targets = new ArrayList<>();
        for (ShareTarget target : ConfigHelper.buildShareTargets(shareData)) {
            if (target != null) {
                targets.add(target);
            }
        }
        GridView grid = new GridView(context);
        grid.setId(R.id.share_platform_grid);
        grid.setNumColumns(4);
        grid.setSelector(android.R.color.transparent);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return targets.size();
            }

            @Override
            public ShareTarget getItem(int position) {
                return targets.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_platform, parent, false);
                }
                ShareTarget target = targets.get(position);
                ((ImageView) convertView.findViewById(R.id.share_platform_icon)).setImageResource(target.iconId);
                ((TextView) convertView.findViewById(R.id.share_platform_name)).setText(target.titleId);
                return convertView;
            }
        });
        grid.setOnItemClickListener(listener);
        return grid;
    }
}
