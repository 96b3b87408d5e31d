package com.cyroza.mediaPicker.imageload;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * The picker's single entry for loading pictures: hands on to the engine set by init; without one,
 * decodes the file itself at the requested size.
 */
public class PhotoPickerImageLoader {

    private static final PhotoPickerImageLoader INSTANCE = new PhotoPickerImageLoader();
    private ImageEngineConfig config;

    private PhotoPickerImageLoader() {
    }

    public static PhotoPickerImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(ImageEngineConfig config) {
        this.config = config;
    }

    private BaseImageEngine<ImageView> engine() {
        return config == null ? null : config.getImageEngine();
    }

    public void loadImage(String path, ImageView imageView, int width, int height) {
        BaseImageEngine<ImageView> engine = engine();
        if (engine != null) {
            engine.loadResizedImage(path, imageView, width, height);
        } else {
            decodeInto(path, imageView, width, height);
        }
    }

    public void loadImage(String path, ImageView imageView) {
        BaseImageEngine<ImageView> engine = engine();
        if (engine != null) {
            engine.loadImage(path, imageView);
        } else {
            decodeInto(path, imageView, 0, 0);
        }
    }

    public void loadImageFile(File file, ImageView imageView) {
        BaseImageEngine<ImageView> engine = engine();
        if (engine != null) {
            engine.loadImageFile(file, imageView);
        } else {
            decodeInto(file.getAbsolutePath(), imageView, 0, 0);
        }
    }

    private static void decodeInto(String path, ImageView imageView, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
