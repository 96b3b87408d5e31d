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
import java.util.List;

/**
 * Queries the videos of the media store into one directory, with their durations.
 */
public class VedioDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    public interface VedioReResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }

    private final Context context;
    private final VedioReResultCallback resultCallback;

    public VedioDirLoaderCallbacks(Context context, VedioReResultCallback resultCallback) {
        this.context = context;
        this.resultCallback = resultCallback;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        List<PhotoDirectory> directories = new ArrayList<>();
        PhotoDirectory videos = new PhotoDirectory();
        videos.setId("VIDEO");
        videos.setName(context.getString(R.string.picker_all_vedio));
        if (data != null && !data.isClosed() && data.moveToFirst()) {
            do {
                Photo photo = new Photo(data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media._ID)),
                        data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                photo.setVedio(true);
                photo.setVedioDuration(data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                videos.getPhotos().add(photo);
            } while (data.moveToNext());
        }
        if (!videos.getPhotos().isEmpty()) {
            videos.setCoverPath(videos.getPhotos().get(0).getPath());
            directories.add(videos);
        }
        if (resultCallback != null) {
            resultCallback.onResultCallback(directories);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
}
