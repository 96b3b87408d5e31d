/*
 * Keeps the shared picker state in a lazily created singleton: the selected photos, the list a
 * preview pager shows with its start position, the page photo lists, the picker activities and
 * option flags. Grid clicks go through checkedOnClick, which caps the selection at maxCount,
 * updates the list and refreshes the adapter set by setmPhotoGridAdapter. finishPick turns the
 * selection into paths for the listener held by OnPhotoPickListenerHelper, then calls
 * onBackPressed on every registered activity. destroy clears the lists and drops the singleton.
 */
package com.cyroza.mediaPicker.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cyroza.mediaPicker.adapter.PhotoGridAdapter;
import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.listener.OnSelectedPhotoCountChangeListener;
import com.cyroza.mediaPicker.listener.OnSelectedStateChangeListener;
import com.cyroza.photopicker.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Selected Photo List Helper
 */
public class PickerHelper implements Serializable {
    private List<Photo> mSelectedList;      //用于外部显示选择的图片
    private List<Photo> mCurrentPagePhotos; //当前页面的所有图片信息,用于预览页面 适配器
    /**
     * Set and read by callers; nothing in this class fills these two lists.
     */
    private List<Photo> mVedioPagePhotos;
    private List<Photo> mAllPhotoPagePhotos;

    private List<Photo> mPagerSelectedList; //所有页面选择的图片,用于预览页面 ViewPager
    private int mCurrentPos;                //当前显示图片的位置
    private List<Activity> mActivities;     //启动相册的Activity
    private OnSelectedPhotoCountChangeListener mOnSelectedPhotoCountChangeListener;     //选中图片改变数量的回调
    private OnSelectedStateChangeListener mOnSelectedStateChangeListener;
    private static PickerHelper instance;
    private PhotoGridAdapter mPhotoGridAdapter;                                        //相册Adapter
    /**
     * When true, checkedOnClick shifts grid positions by one on pages other than the all-photos
     * page before notifying the adapter.
     */
    private boolean mIsSupportCamaer;
    /**
     * When true, confirming with nothing selected still calls the listener, passing a null list.
     */
    private boolean mIsAllowEmpty;
    /**
     * Passed unchanged as the last argument of onPhotoPick.
     */
    private boolean mIsOrigin;
    /**
     * Shared key names and an index constant; this class itself reads none of them.
     */
    public static final String ISORRGIN = "isorigin";
    public static final String ISVEDIO_BUILDER = "is_vedio";
    public static final String CROPPATH = "crop_path";
    public static final String ISPREVIEW = "isPreView";
    public static final String CURRENTDIRECTORYINDEX = "directoryindex";
    public static final String PICKER_BUILDER = "picker_builder";
    public static final int INDEX_ALL_PHOTOS = 0;

    private boolean mIsBack = true;//键盘返回

    /**
     * single instance
     */
    public static PickerHelper getPickerHelper() {
        // After destroy sets instance to null, the next call builds a fresh helper with empty
        // state.
        if (instance == null) {
            instance = new PickerHelper();
            return instance;
        }
        return instance;
    }


    public void setmPhotoGridAdapter(PhotoGridAdapter mPhotoGridAdapter) {
        this.mPhotoGridAdapter = mPhotoGridAdapter;
    }

    public List<Photo> getmPagerSelectedList() {
        // Never returns null: an empty list is created when none is set, including after null was
        // set.
        if (mPagerSelectedList == null) {
            mPagerSelectedList = new ArrayList<>();
        }
        return mPagerSelectedList;
    }

    public void setmPagerSelectedList(List<Photo> mPagerSelectedList) {
        this.mPagerSelectedList = mPagerSelectedList;
    }

    /**
     * add Activity that start PhotoPicker
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        if (mActivities == null) {
            mActivities = new ArrayList<>();
        }
        // Skips duplicates so finishPick calls onBackPressed once per activity.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public List<Activity> getmActivities() {
        if (mActivities == null) {
            mActivities = new ArrayList<>();
        }
        return mActivities;
    }

    public void removeActivity(Activity content) {
        // Creates the list if absent so remove never runs on null.
        if (mActivities == null) {
            mActivities = new ArrayList<>();
        }
        mActivities.remove(content);
    }

    /**
     * on selected photo status switch
     *
     * @param context         context
     * @param maxCount        max count
     * @param photo           photo entity
     * @param position        postion
     * @param isSendOrRemove  is send or remove notify
     * @param isAllPhotoPage  is all photo page
     * @param isCanBePickFull is can be picked photo full, then notify all current page data
     */
    public void checkedOnClick(Context context, int maxCount, Photo photo, int position, boolean isSendOrRemove, boolean isAllPhotoPage, boolean isCanBePickFull) {
        // The list is made on the first click. A photo not yet selected is refused with a toast
        // once maxCount photos are chosen; with maxCount 9 and 9 chosen, a tenth click only shows
        // the tip.
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        if (!photo.isSelected()) {
            //if the selected over the max pick
            if (mSelectedList.size() >= maxCount) {
                Toast.makeText(context, context.getString(R.string.picker_over_max_count_tips, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //add or remove list
        if (mSelectedList.contains(photo)) {
            // Membership in the list, not the photo's isSelected flag, picks removal here; the
            // whole grid is redrawn when isSendOrRemove or isCanBePickFull is true, otherwise only
            // the clicked cell.
            removeUnselected(photo, position);

            if (isSendOrRemove || isCanBePickFull) {
                mPhotoGridAdapter.notifyDataSetChanged();
            } else {
                if (isAllPhotoPage) {
                    mPhotoGridAdapter.notifyItemChanged(position);
                } else {
                    // Outside the all-photos page with camera support on, the cell is one past the
                    // photo index: photo 3 refreshes cell 4.
                    mPhotoGridAdapter.notifyItemChanged(mIsSupportCamaer ? position + 1 : position);
                }
            }
        } else {
            // The number is the photo's 1-based place in the selection: with 2 already chosen it
            // gets 3.
            photo.setNumber(mSelectedList.size() + 1);
            addSelected(photo, position);
            if (isAllPhotoPage) {
                mPhotoGridAdapter.notifyItemChanged(position);
            } else {
                mPhotoGridAdapter.notifyItemChanged(mIsSupportCamaer ? position + 1 : position);
            }
        }
    }

    /**
     * on selected photo status switch
     *
     * @param photo    photo entity
     * @param position postion
     */
    public void checkedOnClick(Photo photo, int position, int maxCount) {
        // Same cap and toggle as the other overload, but silent: no toast, no number set and no
        // adapter refresh, so the caller must redraw its own views.
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        if (!photo.isSelected()) {
            //if the selected over the max pick
            if (mSelectedList.size() >= maxCount) {
                return;
            }
        }
        //add or remove list
        if (mSelectedList.contains(photo)) {
            removeUnselected(photo, position);
        } else {
            addSelected(photo, position);
        }
    }

    /**
     * add selected Photo
     *
     * @param photo
     */
    public void addSelected(Photo photo, int imagePos) {
        // Adds only if absent, so repeated calls never duplicate a photo; contains relies on
        // Photo's equals.
        if (!mSelectedList.contains(photo)) {
            mSelectedList.add(photo);
        }
    }

    /**
     * remove selected Photo
     *
     * @param photo
     */
    public void removeUnselected(Photo photo, int imagePos) {
        // Removes the first equal photo; a photo not in the list leaves it unchanged.
        mSelectedList.remove(photo);
    }

    /**
     * get selected photos count
     */
    public int getSelectedListPhotosSize() {
        // Counts without creating the list, so a fresh state reports 0.
        if (mSelectedList == null) {
            return 0;
        }
        return mSelectedList.size();
    }

    public List<Photo> getSelectedListPhotos() {
        // Creates and keeps an empty list if none exists, so callers get the live list and may add
        // to it.
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
            return mSelectedList;
        }
        return mSelectedList;
    }

    public List<Photo> getmCurrentPagePhotos() {
        if (mCurrentPagePhotos == null) {
            mCurrentPagePhotos = new ArrayList<>();
        }
        return mCurrentPagePhotos;
    }

    public void setmCurrentPagePhotos(List<Photo> mCurrentPagePhotos) {
        this.mCurrentPagePhotos = mCurrentPagePhotos;
    }

    /**
     * This is from preview
     */
    public void setPreViewPhotos() {
        // The pager opens at the first selected photo and gets a copy of the selection, so
        // selecting or unselecting during preview leaves the pager's items in place.
        setmCurrentPos(0);
        List<Photo> current = getSelectedListPhotos();
        List<Photo> phos = new ArrayList<>();
        for (int i = 0; i < current.size(); i++) {
            phos.add(current.get(i));
        }
        setmPagerSelectedList(phos);
    }

    /**
     * This is from photo, don't change selected status
     */
    public void setPhotoPhotos(int current) {
        setmCurrentPos(current);
        //所有数据都在这个里面， mSelectedList 才是表面上的选中数据
        setmPagerSelectedList(getmCurrentPagePhotos());
    }

    /**
     * this is from camera, send, don't change selected status
     */
    public void setCameraPhotos(String path) {
        // Wraps the path as a new Photo in a one-item list, so the pager shows only that image
        // from position 0.
        Photo photo = new Photo(0, path);
        List<Photo> list = new ArrayList<>();
        list.add(photo);
        setmCurrentPos(0);
        setmPagerSelectedList(list);
    }

    public void setmVedioPagePhotos(List<Photo> mVedioPagePhotos) {
        this.mVedioPagePhotos = mVedioPagePhotos;
    }

    public void setmAllPhotoPagePhotos(List<Photo> photos) {
        this.mAllPhotoPagePhotos = photos;
    }

    public List<Photo> getmAllPhotoPagePhotos() {
        return mAllPhotoPagePhotos;
    }

    public List<Photo> getmVedioPagePhotos() {
        return mVedioPagePhotos;
    }

    public int getmCurrentPos() {
        return mCurrentPos;
    }

    public void setmCurrentPos(int mCurrentPos) {
        this.mCurrentPos = mCurrentPos;
    }

    /**
     * selected results and call back
     *
     * @param isCancel If Picker cancel is true
     */
    public void finishPick(Context ac, boolean isCancel) {
        // Cancel reports an empty path list. A confirm with a selection reports each selected path
        // in selection order. A confirm with nothing selected reports null and closes only when
        // mIsAllowEmpty is set; otherwise nothing happens and the picker stays open. The listener
        // call is skipped when none is registered, but the activities still close in every
        // reporting case.
        List<String> photos = new ArrayList<>();
        if (isCancel) {
            if (OnPhotoPickListenerHelper.getInstance().getPhotoPickListener() != null) {
                OnPhotoPickListenerHelper.getInstance().getPhotoPickListener().onPhotoPick(isCancel, photos, mIsOrigin);
            }
            finishPick();
        } else {
            if (mSelectedList != null && mSelectedList.size() > 0) {
                for (Photo photo : mSelectedList) {
                    photos.add(photo.getPath());
                }
                if (OnPhotoPickListenerHelper.getInstance().getPhotoPickListener() != null) {
                    OnPhotoPickListenerHelper.getInstance().getPhotoPickListener().onPhotoPick(isCancel, photos, mIsOrigin);
                }
                finishPick();
            } else {
                if (mIsAllowEmpty) {
                    if (OnPhotoPickListenerHelper.getInstance().getPhotoPickListener() != null) {
                        OnPhotoPickListenerHelper.getInstance().getPhotoPickListener().onPhotoPick(isCancel, null, mIsOrigin);
                    }
                    finishPick();
                }
            }
        }
    }

    public void pickVedio(String path, long duration) {
        // Reports the chosen video's path and duration, then closes the picker activities the same
        // way a photo pick does.
        if (OnPhotoPickListenerHelper.getInstance().getPhotoPickListener() != null) {
            OnPhotoPickListenerHelper.getInstance().getPhotoPickListener().onPhotoVedio(path, duration);
        }
        finishPick();
    }

    /**
     * finish all PhotoPicker Activity
     */
    public void finishPick() {
        if (mActivities == null) {
            mActivities = new ArrayList<>();
        }
        // Each registered activity gets onBackPressed; the list is then emptied so a later finish
        // does not repeat the calls.
        for (Activity activity : mActivities) {
            activity.onBackPressed();
        }
        mActivities.clear();
    }

    public void destroy() {
        // The lists are cleared before being dropped, so anyone holding a returned list sees it
        // empty. The pager list, activities and flags stay on this object, but the next
        // getPickerHelper builds a new instance.
        if (mSelectedList != null) {
            mSelectedList.clear();
            mSelectedList = null;
        }
        if (mCurrentPagePhotos != null) {
            mCurrentPagePhotos.clear();
            mCurrentPagePhotos = null;
        }
        if (mOnSelectedPhotoCountChangeListener != null) {
            mOnSelectedPhotoCountChangeListener = null;
        }
        if (mOnSelectedStateChangeListener != null) {
            mOnSelectedStateChangeListener = null;
        }
        instance = null;
    }

    public void setmIsOrigin(boolean mIsOrigin) {
        this.mIsOrigin = mIsOrigin;
    }

    public void setmIsAllowEmpty(boolean mIsAllowEmpty) {
        this.mIsAllowEmpty = mIsAllowEmpty;
    }

    public void setIsSupportCamaer(boolean mIsSupportCamaer) {
        this.mIsSupportCamaer = mIsSupportCamaer;
    }

    public boolean ismIsBack() {
        return mIsBack;
    }

    public void setmIsBack(boolean mIsBack) {
        this.mIsBack = mIsBack;
    }
}
