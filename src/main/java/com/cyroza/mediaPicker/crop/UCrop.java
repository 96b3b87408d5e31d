package com.cyroza.mediaPicker.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Builds the intent of a crop screen (BaseCropActivity or a subclass) from a source picture and
 * the folder the result goes to, and starts it.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    private static final String EXTRA_PREFIX = "com.cyroza.photopicker";

    private final Intent intent = new Intent();
    private Class<? extends Activity> cropActivity;

    private UCrop(Uri source, String outputPath) {
        intent.putExtra(EXTRA_PREFIX + ".InputUri", source);
        intent.putExtra(EXTRA_PREFIX + ".OutputUri", outputPath);
    }

    public static UCrop of(Uri source, String outputPath) {
        return new UCrop(source, outputPath);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra("AspectRatioSet", true);
        intent.putExtra(EXTRA_PREFIX + ".AspectRatioX", x);
        intent.putExtra(EXTRA_PREFIX + ".AspectRatioY", y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra("MaxSizeSet", true);
        intent.putExtra(EXTRA_PREFIX + ".MaxSizeX", width);
        intent.putExtra(EXTRA_PREFIX + ".MaxSizeY", height);
        return this;
    }

    public UCrop withToolbarColor(int color) {
        intent.putExtra(EXTRA_PREFIX + ".ToolbarColor", color);
        return this;
    }

    public UCrop withStatusBarColor(int color) {
        intent.putExtra(EXTRA_PREFIX + ".StatusBarColor", color);
        return this;
    }

    public UCrop withActiveWidgetColor(int color) {
        intent.putExtra(EXTRA_PREFIX + ".UcropColorWidgetActive", color);
        return this;
    }

    public UCrop withToolbarTitle(String title) {
        intent.putExtra(EXTRA_PREFIX + ".UcropToolbarTitleText", title);
        return this;
    }

    public UCrop withCompressFormat(Bitmap.CompressFormat format) {
        intent.putExtra("CompressFormat", format);
        return this;
    }

    public UCrop withCropActivity(Class<? extends Activity> cropActivity) {
        this.cropActivity = cropActivity;
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, cropActivity);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
