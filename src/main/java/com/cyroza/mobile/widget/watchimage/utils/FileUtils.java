/*
 * Holds fixed external-storage directory paths and copies an input stream into a named file under
 * the temp directory. saveStream always closes both streams and then reports the result to the
 * given FileSaveListener.
 */
package com.cyroza.mobile.widget.watchimage.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * 缓存目录
     */
    public static String tempPath = Environment.getExternalStorageDirectory() + File.separator + "GomeShare" + File.separator
            + "Temp/";
    public static String filePath = Environment.getExternalStorageDirectory() + File.separator + "GomeShare" + File.separator
            + "File/";
    public static String videoPath = Environment.getExternalStorageDirectory() + File.separator + "GomeShare" + File.separator
            + "File/video/";
    public static String cameraPath = Environment.getExternalStorageDirectory() + File.separator + "/DCIM/camera/";

    /**
     * 将输入流保存到缓存目录下的指定文件，结果通过监听回调。
     */
    public static void saveStream(InputStream inputStream, String fileName, FileSaveListener fileSaveListener) {
        //判断是否存在缓存文件的地址
        File tempFile = new File(tempPath);
        //打开一个流
        FileOutputStream fos = null;
        //是否保存成功
        boolean saveState = false;
        //当前的错误信息
        String errorMsg = null;
        //如果缓存文件不存在，直接创建
        if (!tempFile.exists()) {
            // mkdirs also creates missing parent directories; its result is not checked, so a
            // failure shows up later as an IOException when the output stream is opened.
            tempFile.mkdirs();
        }
        File file = new File(tempPath, fileName);
        // An existing file with the same name is removed so the copy replaces it.
        if (file.exists()) {
            file.delete();
        }
        try {
            int BUFSIZ = 1024;
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                //没有权限
                errorMsg = "请先允许获得您的存储空间使用权";
                // Returning here still runs the finally blocks, so the input stream is closed and
                // the listener gets onSaveFailure with this message.
                return;
            } else {
                //流复制
                fos = new FileOutputStream(file);
                byte[] buf = new byte[BUFSIZ];
                int size = 0;
                // read returns -1 at end of stream; e.g. a 2500-byte stream is written in chunks
                // of 1024, 1024 and 452 bytes.
                while ((size = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, size);
                }
            }
            // Reached only when the whole copy finished without an exception.
            saveState = true;
        } catch (IOException e) {
            // errorMsg is still null here, so onSaveFailure receives null for an IOException
            // during the copy.
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The inner finally reports the result even if closing a stream throws. A null
                // listener gets no result at all.
                if (fileSaveListener != null) {
                    if (saveState) {
                        fileSaveListener.onSaveSuccess(file.getAbsolutePath());
                    } else {
                        fileSaveListener.onSaveFailure(errorMsg);
                    }
                }
            }
        }
    }
}
