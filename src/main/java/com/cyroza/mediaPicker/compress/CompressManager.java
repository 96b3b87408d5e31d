/*
 * Starts an image compression by building a CompressTask from the given settings and listener and
 * executing it once.
 */
package com.cyroza.mediaPicker.compress;

public class CompressManager {

    /**
     * 开始对图片进行压缩
     */
    public static void startCompress(CompressBuilder compressBuilder, CompressListener compressListener) {
        CompressTask compressTask=new CompressTask(compressBuilder,compressListener);
        compressTask.execute();
    }
}
