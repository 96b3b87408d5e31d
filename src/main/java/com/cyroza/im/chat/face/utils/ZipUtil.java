/*
 * Extracts every entry of a zip file into destDir, copying file contents in 1 KB chunks. Both
 * streams are closed even when an exception is thrown, and the exception then passes to the
 * caller.
 */
package com.cyroza.im.chat.face.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    public static void unzip(String zipFilePath, String destDir) throws Exception {
        ZipEntry zipEntry = null;
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        // The trailing separator makes the prefix test exact, so a sibling such as "destX" does
        // not count as inside "dest"; entries that resolve elsewhere, for example through "../",
        // are skipped.
        String destPath = new File(destDir).getCanonicalPath() + File.separator;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            String fileName = zipEntry.getName();
            String dirName = "";
            //若解压的是文件夹
            if (zipEntry.isDirectory()) {
                // Directory entry names end with "/", which is dropped before the folder is
                // created.
                dirName = fileName.substring(0, fileName.length() - 1);
                File file = new File(destDir + File.separator + dirName);
                //跳过指向目标目录之外的条目
                if (file.getCanonicalPath().startsWith(destPath)) {
                    file.mkdirs();
                }
                continue;
            }
            //创建解压文件路径
            File file = new File(destDir + File.separator + fileName);
            //跳过指向目标目录之外的条目
            if (!file.getCanonicalPath().startsWith(destPath)) {
                continue;
            }
            // The parent folders are created here when no earlier directory entry made them.
            file.getParentFile().mkdirs();
            file.createNewFile();
            // An existing file at this path is truncated and overwritten.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
            byte[] bytes = new byte[1024];
            int length = -1;
            while ((length = zipInputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, length);
                fileOutputStream.flush();
            }
            } finally {
                fileOutputStream.close();
            }
        }
        } finally {
            zipInputStream.close();
        }
    }
}
