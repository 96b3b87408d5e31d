/*
 * Inspects and copies files by path. It reads a lowercase extension from the path text, checks
 * whether a file exists, tells GIFs apart by extension or by their first and last bytes, and
 * copies one file to another. Every method is static and keeps no state, so calls can come in any
 * order. isGif and getExtensionOrDefault both go through getFileExtension.
 */
package com.cyroza.im.manager.mutils.image;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 根据文件路径判断是否是动态图
     */
    public static boolean isGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Only the extension counts, so "a.GIF" is true and a GIF saved as "a.png" is false;
        // isGifByHeader covers that second case.
        return "gif".equals(getFileExtension(path));
    }

    /**
     * 通过读文件头判断是gif，文件扩展名可能被伪装
     */
    public static boolean isGifByHeader(String path) {
        boolean isGif = false;
        FileInputStream fis = null;
        // Entries stay 0 for any byte not read, so an open or read failure leaves the header check
        // below false.
        int[] b = new int[5];
        try {
            fis = new FileInputStream(new File(path));
            b[0] = fis.read(); // 读一个byte
            b[1] = fis.read();
            b[2] = fis.read();
            b[3] = fis.read();
            // After four reads, available() is what remains, so skipping one less lands on the
            // last byte: for a 100-byte file that is 96, the skip is 95, and the next read returns
            // byte 99.
            fis.skip(fis.available() - 1);
            b[4] = fis.read();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //文件头
        if (b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8' && b[4] == ';') {
            isGif = true;
        }
        return isGif;
    }

    /**
     * 判断文件是否存在
     *
     * @param path 文件路径
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 获取文件扩展名
     *
     * @param path     文件路径
     * @param defValue 默认值
     */
    public static String getExtensionOrDefault(String path, String defValue) {
        String extension = getFileExtension(path);
        return TextUtils.isEmpty(extension) ? defValue : extension;
    }

    /**
     * 文件扩展名
     *
     * @param path 文件路径
     */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (!path.contains(".")) {
            return "";
        }
        // Takes everything after the last dot and lowers its case, so "/sdcard/IMG_1.JPG" gives
        // "jpg".
        String ext = path.substring(path.lastIndexOf(".") + 1);
        return ext.toLowerCase();
    }

    /**
     * 拷贝文件
     *
     * @param sourcePath 源文件路径
     * @param targetPath 目标文件路径
     * @param override   目标文件已存在时是否删除
     * @return int 0:已拷贝或拷贝失败, 1:目标已存在并已删除（未拷贝）, 2:目标已存在
     * @throws IOException
     */
    public static int copyFile(String sourcePath, String targetPath, boolean override)
            throws IOException {
        File sourcefile = new File(sourcePath);
        File targetfile = new File(targetPath);
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            // These checks throw RuntimeException, which the catch below turns into the return
            // value 0.
            if ((!sourcefile.exists()) || (!sourcefile.isFile())) {
                throw new RuntimeException("源文件不存在！");
            }
            if (!sourcefile.canRead()) {
                throw new RuntimeException("源文件不能读！");
            }
            // 目标文件存在
            if (targetfile.exists()) {
                if (!targetfile.isFile()) {
                    throw new RuntimeException("目标是目录不是文件！");
                }
                // With override set, the existing target is only removed and 1 returned; no bytes
                // are copied in this call.
                if (override) {
                    targetfile.delete();
                    return 1;
                } else {
                    return 2;
                }

            }
            File parent = new File(targetfile.getParent());
            if (!parent.exists()) {

                throw new RuntimeException("目标路径不存在！");
            }
            if (!parent.canWrite()) {
                throw new RuntimeException("目标路径不可写！");
            }

            input = new FileInputStream(sourcefile);
            output = new FileOutputStream(targetfile);

            // Copies in 1024-byte chunks and writes just len bytes each time, so a short last read
            // writes no stale bytes.
            byte[] b = new byte[1024];
            while (true) {
                int len = input.read(b);
                if (len == -1) {
                    break;
                }
                output.write(b, 0, len);
            }
        } catch (Throwable e) {
            return 0;
        } finally {

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {

                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
}
