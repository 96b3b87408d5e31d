package com.cyroza.mediaPicker.imageload;

import java.io.File;

/**
 * Loads pictures into the picker's views; the app hands in its own engine.
 */
public interface BaseImageEngine<T> {

    void loadResizedImage(String path, T imageView, int width, int height);

    void loadImage(String path, T imageView);

    void loadImageFile(File file, T imageView);
}
