package com.cyroza.mediaPicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.mediaPicker.entity.PhotoDirectory;
import com.cyroza.mediaPicker.imageload.PhotoPickerImageLoader;
import com.cyroza.photopicker.R;

import java.util.List;

/**
 * The folder list of the picker: cover, name and count of each directory; the chosen one is marked.
 */
public class PopupDirectoryListAdapter extends BaseAdapter {

    private final List<PhotoDirectory> directories;
    private final LayoutInflater inflater;
    private int selectedPosition;

    public PopupDirectoryListAdapter(Context context, List<PhotoDirectory> directories) {
        this.directories = directories;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return directories == null ? 0 : directories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.picker_item_directory, parent, false);
        }
        PhotoDirectory dir = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_dir_cover);
        if (dir.getCoverPath() != null) {
            PhotoPickerImageLoader.getInstance().loadImage(dir.getCoverPath(), cover, 100, 100);
        }
        ((TextView) convertView.findViewById(R.id.tv_dir_name)).setText(dir.getName());
        ((TextView) convertView.findViewById(R.id.tv_dir_count)).setText(String.valueOf(dir.getPhotos().size()));
        convertView.findViewById(R.id.iv_dir_choose).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
