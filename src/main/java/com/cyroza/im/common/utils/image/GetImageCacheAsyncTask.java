package com.cyroza.im.common.utils.image;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.io.File;

import rx.Subscriber;

/**
 * Fetches an image URL into the image loader's disk cache and hands the cached file to the subscriber
 * (on the main thread); onError when it could not be fetched.
 */
public class GetImageCacheAsyncTask extends AsyncTask<String, Void, File> {
    private final Context context;
    private final Subscriber<File> subscriber;
    private Exception error;

    public GetImageCacheAsyncTask(Context context, Subscriber<File> subscriber) {
        this.context = context.getApplicationContext();
        this.subscriber = subscriber;
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            return Glide.with(context).downloadOnly().load(urls[0]).submit().get();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (error != null) {
            subscriber.onError(error);
        } else {
            subscriber.onNext(file);
        }
    }
}
