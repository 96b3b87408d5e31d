/*
 * Runs one image compression as an AsyncTask and reports each stage through the optional listener.
 * start fires before the work begins. The background step picks the input, using the file path if
 * it is non-empty and otherwise a bitmap saved to a file first. It then compresses that file with
 * Compressor, using the builder's size, format, config, quality and destination settings. On the
 * main thread the result triggers either error (for null) or success (with the file's path), and
 * finish always follows.
 */
package com.cyroza.mediaPicker.compress;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

/**
 * Description：压缩的异步任务
 */

public class CompressTask extends AsyncTask<Void, Object, File>{

    private CompressBuilder compressBuilder;
    private CompressListener compressListener;

    public CompressTask(CompressBuilder compressBuilder, CompressListener compressListener) {
        this.compressBuilder = compressBuilder;
        this.compressListener = compressListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (compressListener!=null){
            compressListener.start();
        }
    }

    @Override
    protected File doInBackground(Void... params) {
        if (compressListener!=null){
            // Called on the background thread, so listener code here must not touch views
            // directly.
            compressListener.compressing();
        }
        File compressedImageFile=null;
        Compressor compressor=new Compressor();
        // A non-empty path takes precedence over the bitmap. If neither is set, the result stays
        // null, which reports error and then finish.
        if (!TextUtils.isEmpty(compressBuilder.getPreCompressFilePath())){//如果有图片路径
            compressedImageFile=compressByFilePath(compressor,compressBuilder.getPreCompressFilePath());
        }else if (compressBuilder.getPreCompressBitmap()!=null){
            // The bitmap is first written to a file using the application context. An empty
            // returned path skips compression, leaving the result null.
            String filePath = CompressFileUtil.saveBitmap(compressBuilder.getContext().getApplicationContext(), compressBuilder.getPreCompressBitmap());
            if (!TextUtils.isEmpty(filePath)){
                compressedImageFile=compressByFilePath(compressor,filePath);
            }
        }


        return compressedImageFile;
    }

    /**
     * 根据文件进行压缩
     */
    private File compressByFilePath(Compressor compressor,String filePath){
        File compressFile=compressor.compressImage(compressBuilder.getContext(), Uri.parse("file://" + filePath),
                compressBuilder.getWidth(),
                compressBuilder.getHeight(),
                compressBuilder.getCompressFormat(),
                compressBuilder.getBitmapConfig(),
                compressBuilder.getBitmapQuality(),
                compressBuilder.getDestinationDirectoryPath(),
                compressBuilder.getFileNamePrefix(),
                compressBuilder.getFileName());

        return compressFile;
    }
    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // A null file covers both a missing input and a failed compression, and both are reported
        // as error.
        if (file==null){
            if (compressListener!=null){
                compressListener.error();
            }
        }else {
            if (compressListener!=null){
                compressListener.success(file.getAbsolutePath());
            }
        }
        if (compressListener!=null){
            compressListener.finish();
        }

    }

}
