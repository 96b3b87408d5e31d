package com.cyroza.mediaPicker.compress;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * What to compress (a file path or a bitmap) and how: target size, format, quality and where the
 * result goes.
 */
public class CompressBuilder {
    private final Context context;
    private String preCompressFilePath;
    private Bitmap preCompressBitmap;
    private int width = 720;
    private int height = 1280;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private int bitmapQuality = 80;
    private String destinationDirectoryPath;
    private String fileNamePrefix = "compress_";
    private String fileName;

    public CompressBuilder(Context context, String preCompressFilePath, Bitmap preCompressBitmap) {
        this.context = context;
        this.preCompressFilePath = preCompressFilePath;
        this.preCompressBitmap = preCompressBitmap;
        this.destinationDirectoryPath = context.getCacheDir().getAbsolutePath() + "/compress";
    }

    public Context getContext() {
        return context;
    }

    public String getPreCompressFilePath() {
        return preCompressFilePath;
    }

    public Bitmap getPreCompressBitmap() {
        return preCompressBitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public int getBitmapQuality() {
        return bitmapQuality;
    }

    public String getDestinationDirectoryPath() {
        return destinationDirectoryPath;
    }

    public String getFileNamePrefix() {
        return fileNamePrefix;
    }

    public String getFileName() {
        return fileName;
    }
}
