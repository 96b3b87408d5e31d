/*
 * Builds one Glide load and starts it through a chain of calls. with resets the loader for a
 * context, and load or loadFile creates the request. placeholder, size, the crops and asBitmap or
 * asGif then adjust it, and into hands it to an ImageView. All state lives in instance fields, so
 * one loader carries one chain at a time, and each with call discards the previous chain.
 */
package com.cyroza.mobile.frame.image.glide;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyroza.mobile.frame.image.factory.ImageLoader;
import com.cyroza.mobile.frame.image.utils.GSize;

import java.io.File;

/**
 * Package：com.cyroza.mobile.frame.image.glide
 * ClassName: GlideLoader
 * Description：to create image loader and fix some api mistakes.
 */

public class GlideLoader implements ImageLoader {

    private static final String TAG = GlideLoader.class.getName();
    private String url;
    private GlideRequests requests;
    private GlideRequest request;
    private int placeholderId;
    private int errorId;

    /**
     * This must run before any other call, because setUrl and setFile dereference requests. The
     * value -1 marks "no placeholder" for asBitmap and asGif.
     */
    public GlideLoader reset(Context context) {
        requests = GlideApp.with(context);
        request = null;
        url = "";
        placeholderId = -1;
        errorId = -1;
        return this;
    }

    //设置url
    public GlideLoader setUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            url = "http:" + url;
        }

        if (request == null) {
            request = requests.load(url);
        } else {
            request = request.load(url);
        }
        // asBitmap and asGif reload this stored url; setFile never updates it.
        this.url = url;
        return this;
    }

    //设置文件
    public GlideLoader setFile(File file) {

        if (request == null) {
            request = requests.load(file);
        } else {
            request = request.load(file);
        }
        return this;
    }

    //设置站位图
    public GlideLoader setPlaceholderRes(int placeholderRes) {
        // The id is kept even when no request exists yet, but only asBitmap and asGif reapply it
        // to a request created later.
        this.placeholderId = placeholderRes;
        if (request != null) {
            request = request.withPlaceholderRes(placeholderRes);
        }
        return this;
    }

    //压缩尺寸
    public GlideLoader applySize(GSize size) {
        if (size == null) {
            return this;
        }
        if (request == null) {
            return this;
        }
        // When both sides are positive, the decode size is forced to exactly that size. Otherwise
        // a positive ratio such as 0.25 adds a thumbnail at a quarter of the target size. Any
        // other size changes nothing.
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            request = request.withOverrideSize(size.getWidth(), size.getHeight());
        } else if (size.getRatio() > 0) {
            request = request.withThumbnail(size.getRatio());
        }
        return this;
    }

    /**
     * 居中裁剪
     *
     * @return this
     */
    public GlideLoader centerCrop() {
        if (request != null) {
            request = request.withOptionalCenterCrop();
        }
        return this;
    }

    //变成圆形的
    public GlideLoader circleCrop() {
        if (request != null) {
            request = request.withOptionalCircleCrop();
        }
        return this;
    }

    @Override
    public View into(View view) {
        if (request == null) {
            return view;
        }
        // Only an ImageView starts a load; any other view is returned with no request made.
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            request.into(imageView);
        }
        return view;
    }

    @Override
    public void init(Context applicationContext) {
    }

    @Override
    public void setPlaceholder(Context context, int placeholderRes) {

    }

    @Override
    public void clearCache(Context context) {

    }

    @Override
    public ImageLoader with(Context context) {
        return reset(context);
    }

    @Override
    public ImageLoader load(String url) {
        return setUrl(url);
    }

    @Override
    public ImageLoader loadFile(File file) {
        return setFile(file);
    }

    @Override
    public ImageLoader placeholder(int drawable) {
        return setPlaceholderRes(drawable);
    }

    @Override
    public ImageLoader size(GSize measure) {
        return applySize(measure);
    }

    /** Loads the URL set so far as a bitmap, keeping the placeholder. */
    @Override
    public ImageLoader asBitmap() {
        // The request is replaced by a new bitmap-typed one from requests, so size and crop set
        // earlier are dropped and only the placeholder is carried over. With no url from setUrl,
        // the current request is left as it is.
        if (requests != null && !TextUtils.isEmpty(url)) {
            request = requests.asBitmap().load(url);
            if (placeholderId != -1) {
                request = request.withPlaceholderRes(placeholderId);
            }
        }
        return this;
    }

    /** Loads the URL set so far as an animated gif, keeping the placeholder. */
    @Override
    public ImageLoader asGif() {
        // This is the same rebuild as asBitmap, typed for animated gifs.
        if (requests != null && !TextUtils.isEmpty(url)) {
            request = requests.asGif().load(url);
            if (placeholderId != -1) {
                request = request.withPlaceholderRes(placeholderId);
            }
        }
        return this;
    }
}
