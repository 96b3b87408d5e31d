/*
 * Prepares local images for upload as custom expressions and manages their files in a per-user
 * directory. generateImageFile classifies an image with getImageType and then either returns a
 * bean that holds only the failing type, or copies the image into the expression directory under
 * its file MD5 through createTypedImageBean and copyImageToCustomExpressionDir. A large image is
 * first compressed into a temp file, and that temp file is what gets copied. The directory depends
 * on the current user id read at each call, so paths follow the signed-in user.
 * deleteExpressionFile rebuilds the same md5-based name to remove a stored file.
 */
package com.cyroza.im.chat.customexpression.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.chat.customexpression.interfaze.ICustomExpressionImageManager;
import com.cyroza.im.chat.customexpression.model.CompressedImageBean;
import com.cyroza.im.common.http.utils.MD5Utils;
import com.cyroza.im.common.utils.FileUtils;
import com.cyroza.im.common.utils.image.ImageUtils;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.manager.mutils.Logger;

import java.io.File;

/**
 * 自定义表情图片操作（压缩，生成，复制）
 */
public enum  CustomExpressionImageManager implements ICustomExpressionImageManager {
    INSTANCE;


    /**
     * 文件路径
     */
    private static final String appRootDir = IMConfigManager.getInstance().getApplication().getFilesDir().getParentFile().getAbsolutePath()+ File.separator;


    /**
     * 获取自定义表情目录
     */
    public String getCustomExpressionDir() {
        //以用户id为key，存放所有的自定义表情图片
        String customExpressionDirKey = CurrentUserApi.getUserId();
        // With a user id of u1 the result is appRootDir + "u1/custom_expression/", where
        // appRootDir is the parent of the app's files directory, so each user gets a separate
        // folder.
        String dir = appRootDir +customExpressionDirKey+File.separator;
        dir = dir +"custom_expression"+File.separator;
        return dir;
    }

    /**
     * 获取自定义表情临时文件夹
     */
    public String getCustomExpressionTempDir() {
        // The temp folder sits inside the expression folder; only the NEED_COMPRESS branch of
        // generateImageFile writes to it.
        return getCustomExpressionDir()+"temp"+File.separator;
    }

    /**
     * 获取当前上传表情的路径
     */
    public String getCustomExpressionLocalPath(String md5,String localFilePath){
        // The extension is taken from the given path, not from the stored file, so
        // deleteExpressionFile finds a file only when that extension matches the suffix used at
        // copy time; with no extension the bare md5 is used as the name.
        String fileExtension = getFileExtension(localFilePath);
        if (TextUtils.isEmpty(fileExtension)){
            return getCustomExpressionDir()+md5;
        }
        return  getCustomExpressionDir()+md5+"."+fileExtension;
    }


    /**
     * 生成要上传的自定义表情图片
     * @param originalImagePath  原始图片路径
     */
    public CompressedImageBean generateImageFile(String originalImagePath) {
        //1、判断原始图片类型
        Type type = getImageType(originalImagePath);
        // Stays null when the copy step fails (empty path, missing file or failed copy), and that null is
        // returned to the caller.
        CompressedImageBean bean ;
        // Every failing type yields a bean with only its type set, while the copy branches return
        // null when the copy fails. For example, an existing 200x250 PNG of 250 KB becomes ORG and
        // is copied unchanged.
        switch (type){
            case INVALID://1.1 图片错误
                bean  = new CompressedImageBean(Type.INVALID);
                break;
            case NOT_EXIST://1.2 图片不存在
                bean  = new CompressedImageBean(Type.NOT_EXIST);
                break;
            case GIF://1.3 gif图片
                bean =createTypedImageBean(Type.GIF,originalImagePath);
                break;
            case OVER_LENGTH://1.4 图片长度超出
                bean  = new CompressedImageBean(Type.OVER_LENGTH);
                break;
            case NEED_COMPRESS://1.5 图片需要压缩
                // 1.5.1 压缩到图片缓存目录
                String compressedFilePath  = getCustomExpressionTempDir()+ MD5Utils.getStringMd5(originalImagePath);
                // The compressed file is what gets copied next, so the stored name and md5 are
                // those of the compressed bytes, not of the original image.
                compressImage(originalImagePath,compressedFilePath);
                // The temp file is deleted right after this call whether or not the copy
                // succeeded, so only the md5-named copy in the expression directory remains.
                bean = createTypedImageBean(Type.NEED_COMPRESS,compressedFilePath);
                //1.5.2 删除压缩图片
                FileUtils.deleteFile(compressedFilePath);
                break;
            case ORG://1.6 使用原始图片
                bean  = createTypedImageBean(Type.ORG,originalImagePath);
                break;
            default:
                bean  = new CompressedImageBean(Type.NOT_EXIST);
                break;
        }
        return bean;
    }


    /**
     * 复制文件到表情目录
     */
    public CompressedImageBean copyImageToCustomExpressionDir(String originalImagePath){

        // A null result here is what makes createTypedImageBean, generateImageFile and the service
        // callers report "copy image failed".
        if (TextUtils.isEmpty(originalImagePath) || !new File(originalImagePath).exists()){
            return  null;
        }

        //1、文件md5
        String md5 = MD5Utils.getFileMd5(originalImagePath);
        //2.获取要复制的文件路径
        String copyToFilePath = getCustomExpressionDir()+md5+"."+ ImageUtils.getImageSuffix(originalImagePath);
        //3、复制文件
        if (copyFile(originalImagePath, copyToFilePath) == null) {
            return null;
        }
        //4、获取文件大小
        long fileSize = new File(copyToFilePath).length();
        // The size is read from the copy, and the type is set to ORG until createTypedImageBean
        // overrides it.
        return  new CompressedImageBean(Type.ORG,copyToFilePath,md5,fileSize);
    }


    /**
     * 根据分辨率判断图片类型
     */
    public Type getImageType(String localPath) {
        // Checks run in order: an empty or missing path gives NOT_EXIST, then a gif suffix gives
        // GIF before any decoding, so GIFs skip the size and dimension rules.
        if (TextUtils.isEmpty(localPath)) {
            return Type.NOT_EXIST;
        }
        File file = new File(localPath);
        if (!file.exists()) {
            return Type.NOT_EXIST;
        }

        if (isGif(localPath)){
            return Type.GIF;
        }

        BitmapFactory.Options imageOption = ImageUtils.getImageOptions(localPath);

        // A failed bounds decode is reported as INVALID rather than NOT_EXIST, because the file
        // exists at this point.
        if (imageOption == null) {
            Logger.logError("get picture options,found null, please check the logic before");
            return Type.INVALID;
        }

        int height = imageOption.outHeight;
        int width = imageOption.outWidth;

        // For example, 200x250 at 250 KB (at most 307200 bytes) gives ORG, and the same size at
        // 400 KB gives NEED_COMPRESS. 5000x1000 gives OVER_LENGTH, while 300x300 is not suitable,
        // because the height must be under 300, and is not over-length, so it gives NEED_COMPRESS.
        if (isSuitableDpi(width,height)){
            long fileSize  = file.length();
            //如果小于300k不压缩，否则压缩
            if (fileSize<=300*1024){
                return Type.ORG;
            }else {
                return Type.NEED_COMPRESS;
            }
        }else if (isOverLengthImage(width,height)){
            return Type.OVER_LENGTH;
        }else {
            return Type.NEED_COMPRESS;
        }
    }

    /**
     * 获取文件后缀
     */
    public static String getFileExtension(String filename) {
        // Null or empty input is returned as is, so callers must test with TextUtils.isEmpty
        // rather than equals("").
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }
        int index = filename.lastIndexOf(".");
        int lastSeparator = filename.lastIndexOf(File.separator);
        String ext = "";
        // The dot must lie in the last path segment: "/a/b.png" gives "png", "/a.b/c" gives "",
        // and "name." gives "".
        if (index != -1 && lastSeparator < index) {
            ext = filename.substring(index + 1);
        }
        return ext;
    }

    /**
     * 是否是gif图片
     */
    public boolean isGif(final String filePath) {
        // Detection relies only on ImageUtils.getImageSuffix matching exactly "gif", not on the
        // file content.
        return "gif".equals(ImageUtils.getImageSuffix(filePath));
    }


    /**
     * 压缩图片
     *
     * @param imagePath  压缩的图片路径
     * @param outImagePath  压缩后的图片路径
     * @return 压缩后的图片文件
     */
    public File compressImage(String imagePath,String outImagePath) {

        File scaledFile = new File(outImagePath);
        File fileDir = scaledFile.getParentFile();
        // The parent folder is created on first use, because the temp directory may not exist yet.
        if (!scaledFile.exists() && !fileDir.exists()) {
            fileDir.mkdirs();
        }

        Bitmap source = ImageUtils.decodeScaledBitmap(imagePath,300);
        ImageUtils.saveCompressedBitmap(source,outImagePath,300);
        return new File(outImagePath);
    }

    /**
     * 判断尺寸是否在表情尺寸范围内
     */
    public boolean isSuitableDpi(int width, int height) {
        // Width may equal 300 but height must stay below 300, and a zero or negative dimension is
        // never suitable.
        return  width > 0 && (width <= 300) && height > 0 && (height < 300);

    }

    /**
     * 判断是否是超长图片
     */
    public boolean isOverLengthImage(int width, int height){
        // Non-positive dimensions fall through to return true, so they count as over-length.
        // Otherwise both conditions must hold: for 5000x1000 the longer side exceeds 4320 and the
        // ratio is 5, so the result is true. For 4000x500 it is false because 4000 is not above
        // 4320, and for 5000x1300 the ratio is about 3.85, so it is false.
        if (width>0 && height>0) {
            float maxSize  = 0;

            if (width>height){
                maxSize  = width;
            }else {
                maxSize  = height;
            }

            float minSize  = 0;
            if (width<height){
                minSize  = width;
            }else {
                minSize  = height;
            }

            if (maxSize>4320.0F){
                if (maxSize/minSize> 4.0F)
                return  true;
            }

            return false;
        }
        return true;

    }

    /**
     * 删除原表情文件
     */
    public void deleteExpressionFile(String md5,String localPath){
        String expressionLocalPath = getCustomExpressionLocalPath(md5, localPath);
        File expressionFile = new File(expressionLocalPath);
        // A missing file is a no-op, and the result of delete is ignored.
        if (expressionFile.exists()){
            expressionFile.delete();
        }
    }


    /**
     * 创建带有类型的原始图片bean
     */
    private CompressedImageBean createTypedImageBean(Type type,String imagePath){
        //1、复制到表情目录
        CompressedImageBean compressedImageBean = copyImageToCustomExpressionDir(imagePath);
        // A failed copy propagates null through generateImageFile to the service, which reports it
        // through onError.
        if (compressedImageBean ==null){
            return null;
        }

        compressedImageBean.setType(type);
        return compressedImageBean;
    }



    /**
     * 复制文件
     * @param originalFile  原始图片路径
     * @param copyFilePath  复制文件路径
     */
    private String copyFile(String originalFile, String copyFilePath) {

        File scaledFile = new File(copyFilePath);
        File fileDir = scaledFile.getParentFile();
        // The destination folder is created before copying, since the per-user expression
        // directory may not exist yet.
        if (!scaledFile.exists() && !fileDir.exists()) {
            fileDir.mkdirs();
        }
        try {
            com.cyroza.im.manager.mutils.image.FileUtils.copyFile(originalFile, copyFilePath, false);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            // Returning null on IOException is how copyImageToCustomExpressionDir learns that the
            // copy failed.
            return null;
        }
        return copyFilePath;
    }


}
