package com.cyroza.mediaPicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.entity.PhotoDirectory;
import com.cyroza.photopicker.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Queries the pictures of the media store, newest first, and groups them by folder. The first
 * directory holds every picture. Paths in photoPaths (the caller's checked photos and new camera
 * shots) start as picked.
 */
public class PhotoDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }

    private final Context context;
    private final PhotosResultCallback resultCallback;
    private final boolean isOnlyPhoto;
    private List<String> photoPaths = new ArrayList<>();

    public PhotoDirLoaderCallbacks(Context context, PhotosResultCallback resultCallback, boolean isOnlyPhoto) {
        this.context = context;
        this.resultCallback = resultCallback;
        this.isOnlyPhoto = isOnlyPhoto;
    }

    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths == null ? new ArrayList<String>() : photoPaths;
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = isOnlyPhoto ? MediaStore.Images.Media.MIME_TYPE + " in (?, ?, ?)" : null;
        String[] selectionArgs = isOnlyPhoto ? new String[]{"image/jpeg", "image/png", "image/jpg"} : null;
        return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        List<PhotoDirectory> directories = new ArrayList<>();
        PhotoDirectory all = new PhotoDirectory();
        all.setId("ALL");
        all.setName(context.getString(R.string.picker_all_image));
        directories.add(all);
        Map<String, PhotoDirectory> buckets = new LinkedHashMap<>();
        List<Photo> picked = PickerHelper.getPickerHelper().getSelectedListPhotos();
        if (data != null && !data.isClosed() && data.moveToFirst()) {
            do {
                int imageId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                String bucketName = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                Photo photo = new Photo(imageId, path);
                PhotoDirectory dir = buckets.get(bucketId);
                if (dir == null) {
                    dir = new PhotoDirectory();
                    dir.setId(bucketId);
                    dir.setName(bucketName);
                    dir.setCoverPath(path);
                    buckets.put(bucketId, dir);
                }
                dir.getPhotos().add(photo);
                all.getPhotos().add(photo);
                if (photoPaths.contains(path) && !picked.contains(photo)) {
                    picked.add(photo);
                }
            } while (data.moveToNext());
        }
        if (!all.getPhotos().isEmpty()) {
            all.setCoverPath(all.getPhotos().get(0).getPath());
        }
        directories.addAll(buckets.values());
        if (resultCallback != null) {
            resultCallback.onResultCallback(directories);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
}
