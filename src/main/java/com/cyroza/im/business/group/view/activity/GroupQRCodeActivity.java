/*
 * Shows a group QR code screen and lets the user either save the QR image to storage or forward it
 * into a chat. onCreate binds the layout to a GroupQRCodeViewModel. The title bar's non-back
 * button opens a bottom sheet whose buttons call saveBitmap with 1 (save) or 0 (forward).
 * saveBitmap asks for write-storage permission, copies the image view's drawing cache, writes it
 * as a JPEG on an io thread and handles the result on the main thread. The saved path goes into
 * picUrl, which onNext fills before onCompleted reads it to forward the picture.
 */
package com.cyroza.im.business.group.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.meixin.utils.FileUtils;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.im.business.group.viewmodel.GroupQRCodeViewModel;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityGroupQrBinding;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.tmp.common.view.ui.GBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupQRCodeActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private ImActivityGroupQrBinding qrBinding;
    /**
     * Path of the most recently saved QR image, or null after a failed save; it is written in
     * onNext and read in onCompleted of the same save.
     */
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrBinding = DataBindingUtil.setContentView(this, R.layout.im_activity_group_qr);
        GroupQRCodeViewModel vm = new GroupQRCodeViewModel(this);
        qrBinding.setViewModel(vm);
        // vm.onCreate() runs after setViewModel, so the layout already holds the view model when
        // it starts.
        vm.onCreate();
        qrBinding.titleBar.setListener(this);
    }


    @Override
    public void onClicked(View v, int buttonType, String title) {
        // Only the left button goes back; any other title-bar button type opens the action sheet.
        if (buttonType == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            onBackPressed();
        } else {
            more();
        }
    }


    private void more() {
        // Builds a bottom-anchored, full-width sheet with three buttons; each button dismisses the
        // sheet after acting.
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.im_dialog_group_qr);
        Button savePicBtn = (Button) dialog.findViewById(R.id.savePicBtn);
        Button repeatGroupQRBtn = (Button) dialog.findViewById(R.id.repeatGroupQRBtn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);

        repeatGroupQRBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 saves the image and then forwards it; no toast is shown for this type.
                saveBitmap(0);
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        savePicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 saves to storage and reports success or failure with a toast.
                saveBitmap(1);
                dialog.dismiss();
            }
        });
        // The sheet is shown only when the dialog has a window to place at the bottom; with no
        // window nothing appears.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }


    /**
     * type selects what follows a save: 0 forwards the saved file to a chat, and 1 shows success
     * or failure toasts. The work starts only after the permission callback reports a grant.
     */
    private void saveBitmap(final int type) {
        PermissionItem item = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        checkPermission(new PermissionItem[]{item}, new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                // A grantResults[0] of 0 matches PackageManager.PERMISSION_GRANTED; any other
                // value shows a permission toast and stops.
                if (grantResults[0] != 0) {
                    ToastUtils.showToast(R.string.im_get_your_storage_permission);
                } else {
                    try {
                        // The cache is enabled just long enough to copy it. Bitmap.createBitmap
                        // makes a separate bitmap so the image does not depend on the cache once
                        // it is turned off below.
                        qrBinding.qrImage.setDrawingCacheEnabled(true);
                        final Bitmap bitmap = Bitmap.createBitmap(qrBinding.qrImage.getDrawingCache());
                        qrBinding.qrImage.setDrawingCacheEnabled(false);
                        // Writing happens on Schedulers.io(), while the subscriber runs on the
                        // main thread, where the toasts and the activity start are made.
                        Observable.just(bitmap)
                                .map(new Func1<Bitmap, String>() {
                                    @Override
                                    public String call(Bitmap bitmap) {
                                        // The target directory is created when absent, because
                                        // FileOutputStream cannot create a file inside a missing
                                        // folder.
                                        File bearChatFile = new File(ChatWatchImageUtils.tempDir);
                                        if (!bearChatFile.exists()) {
                                            bearChatFile.mkdirs();
                                        }
                                        // Naming the file by the current millisecond timestamp
                                        // keeps repeated saves from overwriting each other.
                                        String bitmapFileName = System.currentTimeMillis() + ".jpg";
                                        File file = new File(bearChatFile, bitmapFileName);
                                        FileOutputStream fos = null;
                                        try {
                                            fos = new FileOutputStream(file);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                            fos.flush();
                                            return file.getAbsolutePath();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (fos != null) {
                                                try {
                                                    fos.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // Returning null on an IOException does not raise onError.
                                        // The null reaches onNext as an empty path, which clears
                                        // picUrl and reports failure for type 1.
                                        return null;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        // onCompleted follows onNext, so picUrl already holds this
                                        // save's path. After a failed save it is null and nothing
                                        // is forwarded.
                                        if (type == 0 && !TextUtils.isEmpty(picUrl)) {
                                            List<String> pathList = new ArrayList<>();
                                            pathList.add(picUrl);
                                            ChatMsgForwardActivity.forwardPic(GroupQRCodeActivity.this, pathList);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Errors thrown from the map step arrive here; only the
                                        // save action reports them.
                                        if (type == 1) {
                                            GCommonToast.show(GroupQRCodeActivity.this, "保存失败");
                                        }
                                    }

                                    @Override
                                    public void onNext(String savePath) {
                                        if (!TextUtils.isEmpty(savePath)) {
                                            // The media scan registers the new file so gallery
                                            // apps can list it; the path is then resolved through
                                            // FileUtils before it is kept.
                                            MediaScannerConnection.scanFile(mContext, new String[]{savePath}, null, null);
                                            //笔记： uri为文件对应的Uri路径地址 ， 以查找文件的绝对路径
                                            String absoluteFilePath = FileUtils.getRealFilePath(GroupQRCodeActivity.this, Uri.parse(savePath));
                                            picUrl = absoluteFilePath;
                                            if (type == 1) {
                                                GCommonToast.show(GroupQRCodeActivity.this, "保存成功");
                                            }
                                        } else {
                                            picUrl = null;
                                            if (type == 1) {
                                                GCommonToast.show(GroupQRCodeActivity.this, "保存失败");
                                            }
                                        }
                                    }
                                });
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        if (type == 1) {
                            GCommonToast.show(GroupQRCodeActivity.this, "保存失败");
                        }

                    }
                }
            }
        });
    }

    /**
     * Requests the given permissions through GomePermissionManager against this activity and hands
     * the results to listener.
     */
    private void checkPermission(final PermissionItem[] permissionItems, final GomePermissionListener listener) {
        new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(listener)
                .setDialogCancel(true)
                .builder()
                .request(this);
    }
}
