/*
 * Prepares an outgoing image message before it is sent. fillImageMsg gives it an attach id and
 * attach type, then fillCompressedImage writes a thumbnail and an attachment file into the group's
 * hidden directory and records width, height, size and attachment path on the message.
 * fillCompressedImage picks one of four routes: a type 5 (share) message or one flagged as
 * original image is copied unchanged. A GIF is copied and uses its own copy as thumbnail, and any
 * other image gets a scaled thumbnail plus a compressed attachment. File names come from
 * buildFullPath, so the attach id must be set before any file is written.
 */
package com.cyroza.im.manager.mutils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyroza.im.common.utils.image.ImageUtils;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.utils.Utils;

import java.io.File;
import java.io.IOException;

public class FillImageMsgUtils {
    /**
     * @Description 填充图片消息的参数  在发送前调用此方法，填充消息Bean
     */
    public static boolean fillImageMsg(XMessage msgBean) {
        if (msgBean == null) {
            return false;
        }

        String attachId;
        if (msgBean.getMsgType() == 5) {
            // The id is the file name with ".jpg" removed, so "/a/b/IMG_1.jpg" gives "IMG_1" while
            // "/a/b/IMG_1.png" keeps "IMG_1.png". Sending the same share again reuses the same id
            // and file names.
            String imageName = msgBean.getOriginalPath().substring(msgBean.getOriginalPath().lastIndexOf("/") + 1).replace(".jpg", "");
            attachId = imageName;
        } else {
            attachId = Utils.generateFileName();
        }

        msgBean.setAttachId(attachId);

        // Types other than 3 and 5 get no attach type or attach name here.
        switch (msgBean.getMsgType()) {
            case 3:
                msgBean.setAttachType(3);
                msgBean.setAttachName(attachId);
                break;
            case 5:
                msgBean.setAttachType(5);
                break;
        }

        //创建缩略图 和 压缩图
        boolean result = fillCompressedImage(msgBean);
        String attachUrl = msgBean.getAttachUrl();
        // attachUrl is only set by setAttachFile, so this also fails when no attachment file was
        // recorded.
        if (result && FileUtils.fileExists(attachUrl)) {
            int size = msgBean.getAttachSize();
            if (size > 0) {
                msgBean.setAttachUploadTime(System.currentTimeMillis());
            } else {
                //填充图片消息的参数不对 返回false
                Logger.logError("图片文件压缩填充赋值异常 msgId=" + msgBean.getMsgId());
                return false;
            }
        } else {
            Logger.logError("图片文件压缩填充赋值异常 msgId=" + msgBean.getMsgId());
            return false;
        }
        return true;
    }

    /**
     * 填充图片消息的压缩参数信息 ：缩略图
     * 1. 传入图片路径
     * 2. 保存图片压缩参数到消息实体
     * 2.1 压缩后图片的路径 /imUid/.groupId/**_Small.jpg
     * 2.2 压缩后宽度（pixel）
     * 2.3 压缩后高度（pixel）
     * 2.4 压缩后大小
     * 3. 返回是否成功
     */
    public static boolean fillCompressedImage(XMessage msgBean) {
        if (msgBean == null) {
            return false;
        }
        //图片原始路径
        String originalPath = msgBean.getOriginalPath();

        // A missing path and an unsupported extension both stop here, before any file is written.
        if (TextUtils.isEmpty(msgBean.getOriginalPath())) {
            Logger.logError("the original path of image file to send is empty please check your code");
            return false;
        }

        if (!isSupportedImageType(originalPath)) {
            Logger.logError("the type of image file to send is not support by IM-SDK,support type include jpg、jpeg、gif、png、bmp、tif、webp ");
            return false;
        }

        //1.创建 压缩文件 2.设置压缩文件的大小、宽度、高度 3.设置msgBean保存路径
        File smallFile;
        boolean attachFileResult, thumbnailResult;

        //分享：不压缩 直接拷贝原图 创建缩略图
        if (5 == msgBean.getMsgType()) {
            // Sets the id again the same way fillImageMsg does, so a direct call to this method
            // still has an id before createThumbnail, which returns null without one.
            String imageName = originalPath.substring(originalPath.lastIndexOf("/") + 1).replace(".jpg", "");
            msgBean.setAttachId(imageName);
            smallFile = createThumbnail(msgBean);
            // copyToAttachFile returns null only if copyFile throws IOException; setAttachFile
            // checks that the copy exists and is not empty.
            File copyFile = copyToAttachFile(msgBean);
            attachFileResult = setAttachFile(msgBean, copyFile);
            thumbnailResult = smallFile != null;
        } else {
            //普通图片 ： 原图  创建缩略图 拷贝原图
            if (msgBean.getAttachOrigiImg()) {
                // On this route and the plain-image route, the thumbnail step records the
                // thumbnail bitmap's width and height, not the original's.
                File attachFile = copyToAttachFile(msgBean);
                thumbnailResult = createThumbnail(msgBean) != null;
                attachFileResult = setAttachFile(msgBean, attachFile);
            } else {

                //普通图片：不是原图设置 判断是否gif图   是： 拷贝原图 设置宽、高、大小 不是： 是否长图
                boolean isGif = FileUtils.isGif(msgBean.getOriginalPath())
                        || FileUtils.isGifByHeader(msgBean.getOriginalPath());
                //是gif： 不压缩、 原样发送
                if (isGif) {
                    File attachFile = copyToAttachFile(msgBean);
                    // The GIF's thumbnail is the unscaled file copied to the "_Small" path, and
                    // the width and height come from the original's decoded bounds.
                    thumbnailResult = copyAndSetSize(msgBean);
                    attachFileResult = setAttachFile(msgBean, attachFile);
                } else {
                    //不是gif 普通静态图片： 创建缩略图  压缩原图
                    thumbnailResult = createThumbnail(msgBean) != null;
                    //长图按像素密度压缩，否则压缩原图
                    smallFile = ImageUtils.isLongImage(originalPath)
                            ? scaleByPixels(msgBean) : scaleToSmall(msgBean);
                    attachFileResult = setAttachFile(msgBean, smallFile);
                }
            }
        }
        // The message counts as filled only if both the attachment and the thumbnail succeeded;
        // fields set by whichever step did succeed stay on the message.
        return attachFileResult && thumbnailResult;
    }

    /**
     * 拷贝原图作为缩略图 并设置宽高
     */
    private static boolean copyAndSetSize(XMessage msgBean) {
        String path = buildPathWithSuffix(msgBean, msgBean.getAttachId(), "_Small");
        try {
            //拷贝文件
            FileUtils.copyFile(msgBean.getOriginalPath(), path, true);
            BitmapFactory.Options o = ImageUtils.getImageOptions(msgBean.getOriginalPath());
            // When the bounds cannot be read, width and height are left as they were and the
            // method still returns true.
            if (o != null) {
                //设置宽高
                msgBean.setAttachWidth(o.outWidth);
                msgBean.setAttachHeight(o.outHeight);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logError("拷贝文件 io异常:" + e.getMessage());
            return false;
        }
    }

    /**
     * 设置附件大小 和 文件路径
     */
    private static boolean setAttachFile(XMessage msgBean, File attachFile) {
        // An empty file counts as failure, so a copy or compression that wrote nothing leaves
        // attachUrl and attachSize unset.
        if (attachFile != null && attachFile.exists() && attachFile.length() > 0) {
            //压缩文件大小/路径
            msgBean.setAttachUrl(attachFile.getAbsolutePath());
            msgBean.setAttachSize((int) attachFile.length());
            return true;
        }
        return false;
    }

    /**
     * 拷贝文件
     */
    private static File copyToAttachFile(XMessage msgBean) {
        String path = buildPathWithSuffix(msgBean, msgBean.getAttachId(), "");
        try {
            // copyFile only deletes a target that is already there, as a type 5 message sent again
            // (same attach id) finds it, so it is deleted first and the original copied again.
            new File(path).delete();
            //原始路径 为 附件路径
            FileUtils.copyFile(msgBean.getOriginalPath(), path, true);
            return new File(path);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logError("拷贝文件 io异常:" + e.getMessage());
            return null;
        }
    }

    /**
     * 压缩原图
     */
    private static File scaleToSmall(XMessage msgBean) {
        if (msgBean == null) {
            return null;
        }
        // Decodes with decodeScaledBitmap at 1080 and passes 600 as the third argument to
        // saveCompressedBitmap.
        Bitmap bitmap = loadLargeBitmap(msgBean.getOriginalPath());
        String path = buildPath(msgBean, msgBean.getAttachId());
        return ImageUtils.saveCompressedBitmap(bitmap, path, 600);
    }

    /**
     * 按像素密度压缩
     */
    private static File scaleByPixels(XMessage msgBean) {
        if (msgBean == null) {
            return null;
        }
        String originalPath = msgBean.getOriginalPath();

        Bitmap bitmap = loadScaledBitmap(originalPath);
        String path = buildPath(msgBean, msgBean.getAttachId());
        int scale = 600;
        // The factor is 600 × (2/3)², about 266.7, so a density of 3 gives about 800 and anything
        // above 6.75 reaches the 1800 cap.
        float density = ImageUtils.getDensity(originalPath) * scale * (float) Math.pow(2.0 / 3.0, 2);
        int quality = (int) density;
        if (quality >= 1800) {
            quality = 1800;
        }

        return ImageUtils.saveCompressedBitmap(bitmap, path, quality);
    }

    /**
     * 创建缩略图
     * 原始路径 后缀_Small
     */
    private static File createThumbnail(XMessage msgBean) {
        // The attach id is required because it forms the thumbnail's file name.
        if (msgBean == null || TextUtils.isEmpty(msgBean.getAttachId())) {
            return null;
        }
        Bitmap bitmap = loadBitmapForSend(msgBean.getOriginalPath());
        if (bitmap == null) {
            return null;
        }
        String path = buildSmallPath(msgBean, msgBean.getAttachId());
        //设置宽高
        msgBean.setAttachWidth(bitmap.getWidth());
        msgBean.setAttachHeight(bitmap.getHeight());
        return ImageUtils.saveCompressedBitmap(bitmap, path, 80);
    }

    private static String buildPath(XMessage msgBean, String attachId) {
        return buildFullPath(msgBean.getGroupId(), attachId, msgBean.getOriginalPath(), "");
    }

    private static String buildSmallPath(XMessage msgBean, String attachId) {
        return buildPathWithSuffix(msgBean, attachId, "_Small");
    }

    private static String buildPathWithSuffix(XMessage msgBean, String attachId, String suffix) {
        return buildFullPath(msgBean.getGroupId(), attachId, msgBean.getOriginalPath(), suffix);
    }

    /**
     * 保存路径 /imUid/.groupId/**_Small.jpg
     */
    private static String buildFullPath(String dirName, String attachId, String path, String suffix) {
        String saveDir = ImFilePathUtils.getHiddenDirPath(dirName);
        // The extension follows the original file and falls back to "jpeg" when it has none. For
        // group "g1", id "abc", path "x.png" and suffix "_Small", the name is "abc_Small.png" in
        // the ".g1" directory.
        String ext = FileUtils.getExtensionOrDefault(path, "jpeg");
        return saveDir + File.separator + attachId + suffix + "." + ext;
    }

    /**
     * 长边720的缩略图
     */
    public static Bitmap loadScaledBitmap(String thumbPath) {
        if (TextUtils.isEmpty(thumbPath)) {
            return null;
        }
        // Same decode as loadLargeBitmap, but with 720 instead of 1080.
        return ImageUtils.decodeScaledBitmap(thumbPath, 720);
    }

    /**
     * 原图 长边1080
     */
    public static Bitmap loadLargeBitmap(String thumbPath) {
        if (TextUtils.isEmpty(thumbPath)) {
            return null;
        }
        return ImageUtils.decodeScaledBitmap(thumbPath, 1080);
    }

    /**
     * 缩略图   短边 480 长边720
     */
    public static Bitmap loadBitmapForSend(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        //短边480像素
        Bitmap smallBm = ImageUtils.decodeScaledBitmap(path, 480);
        if (smallBm == null) {
            Logger.logError("error:bitmap get from file is null,please check the code before");
            return null;
        }
        //短边 480 长边720
        return ImageUtils.scaleBitmap(smallBm, 480, 720);
    }

    /**
     * @param originalPath 原始图片的路径
     * @Description 判断输入参数的图片类型在IM接口所支持的范围之内
     * @return true 参数图片类型可以支持
     * false 参数图片类型不被sdk支持
     */
    public static boolean isSupportedImageType(String originalPath) {
        if (TextUtils.isEmpty(originalPath)) {
            return false;
        }
        String ext = FileUtils.getFileExtension(originalPath);
        // The extension is already lowercased, so "A.PNG" passes; a path with no dot, or ending in
        // "tiff" or "heic", does not.
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "tif":
            case "webp":
                break;
            default:
                return false;
        }

        return true;
    }
}
