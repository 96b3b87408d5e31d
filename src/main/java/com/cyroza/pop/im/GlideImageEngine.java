/*
 * Adapts the GImage loader to the media picker's BaseImageEngine for ImageViews. Each method takes
 * its Context from the target view and loads either a path or a File into it. loadResizedImage
 * also requests a width-by-height size through GSize.
 */
package com.cyroza.pop.im;

import android.widget.ImageView;

import com.cyroza.mediaPicker.imageload.BaseImageEngine;
import com.cyroza.mobile.frame.image.GImage;
import com.cyroza.mobile.frame.image.utils.GSize;

import java.io.File;

/**
 * 图片加载实现类
 *
 */
public class GlideImageEngine implements BaseImageEngine<ImageView> {

    @Override
    public void loadResizedImage(String path, ImageView imageView, int width, int height) {
        GImage.getInstance().with(imageView.getContext()).load(path).size(new GSize(width, height)).into(imageView);
    }

    @Override
    public void loadImage(String path, ImageView imageView) {
        GImage.getInstance().with(imageView.getContext()).load(path).into(imageView);
    }

    @Override
    public void loadImageFile(File file, ImageView imageView) {
        GImage.getInstance().with(imageView.getContext()).loadFile(file).into(imageView);
    }

}
