/*
 * Routes an image message into the image editor. Inside a chat screen the edit is handed to the
 * chat list's view model. From any other Activity, this class picks a source file, downloading it
 * first when only a network address is known, and then launches IMGEditActivity. The launch passes
 * the source path and a newly built save path, and the editor's result comes back to the hosting
 * Activity's onActivityResult under request code 88.
 */
package com.cyroza.im.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.chat.viewmodel.ChatRecycleViewModel;
import com.cyroza.im.common.rxjava.CommonSubscriber;
import com.cyroza.im.common.utils.image.GetImageCacheAsyncTask;
import com.cyroza.imageedit.IMGEditActivity;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.File;

public class ImageEditManager {

    /**
     * Host context; it is cast to ChatActivity or to Activity depending on where editing starts.
     */
    private final Context mContext;

    public ImageEditManager(Context context) {
        mContext = context;
    }

    /**
     * 编辑图片
     *
     * @param bean
     */
    public void editImage(ImageViewBean bean) {
        // Chat screens edit through their own view model rather than through this class's
        // download-and-launch path.
        if (mContext instanceof ChatActivity) {
            ((ChatActivity) mContext).getViewModelManager().getViewModel(ChatRecycleViewModel.class).editImageMessage(bean);
        } else {
            // startActivityForResult needs an Activity, so a plain Context such as an Application
            // returns without doing anything.
            if (!(mContext instanceof Activity)) {
                return;
            }
            prepareEdit(bean);
        }
    }

    /**
     * 编辑图片逻辑
     *
     * @param bean
     */
    public void prepareEdit(ImageViewBean bean) {
        final String remoteUrl = bean.getRemoteUrl();
        final String localUrl = bean.getLocalUrl();
        if (TextUtils.isEmpty(remoteUrl) && !TextUtils.isEmpty(localUrl)) {
            final String path = localUrl.replace("file://", "");
            if (path.startsWith("http")) {
                downloadAndEdit(path, bean);
            } else {
                startEditActivity(path, bean);
            }
        } else {
            // Every _Small marker is removed before download, so .../x_Small.jpg is fetched as
            // .../x.jpg.
            String url = remoteUrl.replace("_Small", "");
            downloadAndEdit(url, bean);
        }
    }

    /**
     * 下载图片
     *
     * @param url
     * @param imageViewBean
     */
    private void downloadAndEdit(String url, final ImageViewBean imageViewBean) {
        // The download runs asynchronously. The editor launches only from onNext with an existing,
        // non-empty file, and an error or empty result shows a toast instead.
        new GetImageCacheAsyncTask(mContext, new CommonSubscriber<File>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25");
            }

            @Override
            public void onNext(File file) {
                if (file == null || !file.exists() || 0 == file.length()) {
                    ToastUtils.showToast("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25");
                } else {
                    startEditActivity(file.getAbsolutePath(), imageViewBean);
                }
            }
        }).execute(url);
    }

    /**
     * 启动IMGEditActivity
     *
     * @param imagePath
     * @param bean
     */
    private void startEditActivity(String imagePath, ImageViewBean bean) {
        // The save path is the source path without its extension, plus _myedit_ and the current
        // millis, plus a known image extension or .jpg as the fallback. Example: /a/b.PNG becomes
        // /a/b_myedit_<millis>.png, and /a/b.heic ends in .jpg.
        StringBuffer path = new StringBuffer();
        path.append(imagePath.substring(0, imagePath.lastIndexOf(".")));
        path.append("_myedit_" + System.currentTimeMillis());
        String suffix = imagePath.substring(imagePath.lastIndexOf(".")).toLowerCase();
        if (suffix.equals(".jpg") || suffix.equals(".jpeg") || suffix.equals(".png") || suffix.equals(".gif") || suffix.equals(".bmp") ||
                suffix.equals(".tif") || suffix.equals(".webp")) {
            path.append(suffix);
        } else {
            path.append(".jpg");
        }
        Intent intent = new Intent(mContext, IMGEditActivity.class);
        intent.putExtra("IMAGE_URI", imagePath);
        intent.putExtra("IMAGE_SAVE_PATH", path.toString());
        ((Activity) mContext).startActivityForResult(intent, 88);
    }
}
