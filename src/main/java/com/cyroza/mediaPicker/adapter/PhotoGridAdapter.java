/*
 * Backs a RecyclerView grid of the photos and videos in one PhotoDirectory, chosen by currentPage,
 * with an optional camera tile at position 0 on page 0. Selection state lives in the PickerHelper
 * singleton, which this adapter registers itself with in the constructor and which it queries for
 * selected photos and their order. Binding maps adapter positions to photos, loads thumbnails
 * sized to one column, formats video durations and wires tile and checkbox clicks to the listeners
 * set from outside. setCurrentPage switches the directory and pushes its photo list to
 * PickerHelper; the list is not refreshed here, so callers must do that themselves.
 */
package com.cyroza.mediaPicker.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.entity.PhotoDirectory;
import com.cyroza.mediaPicker.imageload.PhotoPickerImageLoader;
import com.cyroza.mediaPicker.listener.OnPhotoClickListener;
import com.cyroza.mediaPicker.listener.OnSelectedPhotoCountChangeListener;
import com.cyroza.mediaPicker.utils.ListUtils;
import com.cyroza.mediaPicker.utils.PickerHelper;
import com.cyroza.photopicker.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    private final String tag = "PhotoGridAdapter";
    protected List<PhotoDirectory> directories;
    private Context context;
    private LayoutInflater layoutInflater;
    private PickerBuilder pickerBuilder;
    public PickerHelper pickerHelper;
    private OnSelectedPhotoCountChangeListener selectedCountListener;

    private SimpleDateFormat durationFormat;
    /**
     * Screen width in pixels divided by the column count, used as both thumbnail dimensions; for
     * example 1080 px over 4 columns gives 270.
     */
    private int columnWidth;
    private OnPhotoClickListener photoClickListener = null;
    private View.OnClickListener cameraClickListener = null;


    //当前目录
    private PhotoDirectory currentDirectory;
    /**
     * Index into directories; it must be a valid index whenever the list is non-empty, because
     * getCurrentPhotos reads directories.get(currentPage) without a bounds check.
     */
    public int currentPage = 0;


    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        bindPhotoViewHolder(holder, position);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        releaseViewHolder(holder);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private ImageView vSelected;
        private ImageView ivVideoCover;
        private TextView ivVideoDuration;
        private TextView tvNumber;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = (ImageView) itemView.findViewById(R.id.v_selected);
            ivVideoCover = (ImageView) itemView.findViewById(R.id.iv_vedio_cover);
            ivVideoDuration = (TextView) itemView.findViewById(R.id.tv_vedio_duration);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_photo_number);
        }

    }


    public PhotoGridAdapter(Context context, List<PhotoDirectory> photoDirectories, PickerBuilder pickerBuilder, OnSelectedPhotoCountChangeListener listener) {
        this.context = context;
        this.directories = photoDirectories;
        this.pickerBuilder = pickerBuilder;
        this.selectedCountListener = listener;
        pickerHelper = PickerHelper.getPickerHelper();
        // PickerHelper is a shared instance, so the most recently constructed adapter is the one
        // it holds.
        pickerHelper.setmPhotoGridAdapter(this);
        pickerHelper.setIsSupportCamaer(pickerBuilder.isShowCamera());
        layoutInflater = LayoutInflater.from(context);
        setupColumnWidth(context);
        durationFormat = new SimpleDateFormat("mm:ss");
        // UTC keeps the mm:ss formatting of a millisecond count free of any local time-zone
        // offset, so 65000 ms formats as 01:05.
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private void setupColumnWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        columnWidth = dm.widthPixels / pickerBuilder.getColumnCount();
    }

    @Override
    public int getItemViewType(int position) {
        // 100：拍照入口，101：照片或视频
        if (isCameraShown() && position == 0) {
            return 100;
        } else {
            return 101;
        }
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.picker_item_photo, viewGroup, false);
        return new PhotoViewHolder(itemView);
    }

    public void bindPhotoViewHolder(final PhotoViewHolder holder, int position) {
        Log.d(tag, "onBindViewHolder called");

        if (getItemViewType(position) == 101) {
            List<Photo> photos = getCurrentPhotos();
            final Photo photo;

            if (isCameraShown()) {
                // The camera tile takes position 0, so photos shift by one; with the camera shown,
                // position 3 binds photos[2].
                photo = photos.get(position - 1);
            } else {
                photo = photos.get(position);
            }

            // The path is stored as the view tag so a recycled holder showing the same path skips
            // reloading; the camera tile clears the tag so the next photo bound there always
            // loads.
            if (holder.ivPhoto.getTag() == null || !photo.getPath().equals(holder.ivPhoto.getTag())) {

                //不同的图片才进行加载
                holder.ivPhoto.setTag(photo.getPath());
                Log.d(tag, "onBindViewHolder photo path is " + photo.getPath());
                PhotoPickerImageLoader.getInstance().loadImage(photo.getPath(), holder.ivPhoto, columnWidth, columnWidth);
            }

            boolean isChecked = photo.isSelected();
            holder.vSelected.setSelected(isChecked);
            if (pickerBuilder.isShowNumber()) {
                holder.vSelected.setImageResource(R.drawable.picker_checkbox_bg);
                if (isChecked) {
                    // The number shown is the photo's order in the shared selection list; the
                    // third selected photo shows "3".
                    holder.tvNumber.setText("" + (PickerHelper.getPickerHelper().getSelectedListPhotos().indexOf(photo) + 1));
                    holder.tvNumber.setVisibility(View.VISIBLE);
                } else {
                    holder.tvNumber.setVisibility(View.GONE);
                }
            } else {
                holder.vSelected.setImageResource(R.drawable.picker_checkbox__right_bg);
                holder.tvNumber.setVisibility(View.GONE);
            }


            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Videos can only be opened while nothing is selected;
                    // blockVideoIfPhotosSelected returns true for any non-empty selection.
                    if (photo.isVedio() && blockVideoIfPhotosSelected()) {
                        return;
                    }

                    if (photoClickListener != null) {

                        //Adapter是动态改变的，position及holder.getAdapterPosition()可能会因为拍照或其他原因发生改变
                        int position = holder.getAdapterPosition();

                        if (position < 0) {
                            // 由于 getAdapterPosition() 可能为 -1，此时使用他更新列表项的任何操作都将导致异常。
                            return;
                        }

                        /** 最多只能选一张时，点击即选中 */
                        if (1 == pickerBuilder.getMaxCount()) {
                            pickerHelper.checkedOnClick(photo, position, 1);
                        }
                        // isCameraShown is passed so the listener can undo the one-position offset
                        // of the camera tile.
                        photoClickListener.onClick(v, position, isCameraShown(), photo.isVedio(), currentPage);
                    }
                }
            });


            if (photo.isVedio()) {
                // Durations under one second are raised to 1000 ms so they show 00:01, not 00:00.
                long duration = photo.getVedioDuration() >= 1000 ? photo.getVedioDuration() : 1000;
                // Hours are prefixed separately because mm:ss wraps at 60 minutes; 3725000 ms
                // gives "1:" plus "02:05", which is 1:02:05.
                String durationString = (duration >= 3600000 ? (duration / 3600000) + ":" : "") + durationFormat.format(duration);
                holder.ivVideoDuration.setText(durationString);
                holder.ivVideoDuration.setVisibility(View.VISIBLE);
                holder.ivVideoCover.setVisibility(View.VISIBLE);
                holder.vSelected.setVisibility(View.GONE);
            } else {
                // The checkbox is shown only for photos, when the builder does not hide it and
                // more than one item may be chosen.
                if (!pickerBuilder.isCheckBoxHidden() && 1 != pickerBuilder.getMaxCount()) {
                    holder.vSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.vSelected.setVisibility(View.GONE);
                }

                holder.ivVideoDuration.setVisibility(View.GONE);
                holder.ivVideoCover.setVisibility(View.GONE);
            }


            holder.vSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final int position = holder.getAdapterPosition();
                    // PickerHelper toggles the selection and applies the maximum count; the new
                    // selection size is reported afterwards along with the position.
                    pickerHelper.checkedOnClick(context, pickerBuilder.getMaxCount(), photo, position, pickerBuilder.isShowNumber(), true, false);
                    if (selectedCountListener != null) {
                        selectedCountListener.selectedCount(pickerHelper.getSelectedListPhotosSize(), position);
                    }
                }
            });


        } else {
            holder.ivVideoDuration.setVisibility(View.GONE);
            holder.ivVideoCover.setVisibility(View.GONE);
            holder.vSelected.setVisibility(View.GONE);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks the camera once the selection is full, because a new shot would
                    // exceed the maximum count.
                    if (PickerHelper.getPickerHelper().getSelectedListPhotos().size() >= pickerBuilder.getMaxCount()) {
                        Toast.makeText(context, String.format("您最多只能添加%s张图片哦", pickerBuilder.getMaxCount()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (cameraClickListener != null) {
                        cameraClickListener.onClick(v);
                    }
                }
            });


            holder.ivPhoto.setTag(null);
            // The holder is reused for photos too, so the video overlays and checkbox are hidden
            // above and the placeholder image is set here.
            holder.ivPhoto.setImageResource(R.drawable.pickerphoto_camera_bg);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // getCurrentPhotos is called twice; each call also re-marks the current directory as
        // selected.
        if (0 != directories.size() && null != getCurrentPhotos())
            count = getCurrentPhotos().size();

        if (isCameraShown()) {
            // Adds the camera tile, so an empty first page with the camera enabled still has one
            // item.
            count++;
        }
        return count;
    }

    /**
     * Has a side effect: the previously current directory is unmarked and the one at currentPage
     * is marked selected. Returns null when directories is empty.
     */
    private List<Photo> getCurrentPhotos() {
        if (currentDirectory != null) {
            currentDirectory.setSelected(false);
        }

        if (ListUtils.isEmpty(directories)) {
            return null;
        }
        currentDirectory = directories.get(currentPage);
        currentDirectory.setSelected(true);
        return currentDirectory.getPhotos();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        // Re-reads the directory for the new page and hands its photo list to PickerHelper,
        // keeping the helper's view of the page in step with the grid.
        pickerHelper.setmCurrentPagePhotos(getCurrentPhotos());
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the stable id, so ids move with positions when the camera tile
        // appears or disappears.
        return position;
    }

    public void setPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setCameraClickListener(View.OnClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }


    public boolean isCameraShown() {
        return (pickerBuilder.isShowCamera() && currentPage == 0);
    }

    /**
     * Only delegates to the base implementation; no image loads are cancelled here.
     */
    public void releaseViewHolder(PhotoViewHolder holder) {
        super.onViewRecycled(holder);
    }


    // 已有选中项时屏蔽视频选择，选中的有照片时给出提示
    private boolean blockVideoIfPhotosSelected() {

        // Returns true whenever anything is selected, whether photos or videos, so a video can
        // only be tapped with an empty selection. The toast appears only if a selected item is a
        // photo; an all-video selection blocks silently.
        List<Photo> selectphotos = PickerHelper.getPickerHelper().getSelectedListPhotos();
        if (selectphotos != null && selectphotos.size() > 0) {

            for (int i = 0; i < selectphotos.size(); i++) {
                Photo photo = selectphotos.get(i);
                if (!photo.isVedio()) {
                    Toast.makeText(context, "您已经选择了照片不能选择视频", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }

            return true;
        }
        return false;

    }
}
