/*
 * Callbacks for a compression run: start, compressing, success with the output path, error, and
 * finish.
 */
package com.cyroza.mediaPicker.compress;

public interface CompressListener {
    public void finish();
    public void error();
    public void success(String filePath);
    public void start();
    public void compressing();

}
