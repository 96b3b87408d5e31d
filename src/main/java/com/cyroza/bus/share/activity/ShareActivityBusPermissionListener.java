/*
 * Permission callback that resumes a pending share. When the first requested permission is granted
 * it calls startShare with the stored channel and mode; otherwise it shows the storage-permission
 * message as a toast.
 */
package com.cyroza.bus.share.activity;

import android.content.pm.PackageManager;

import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.mcp.share.channel.ShareChannel;

class ShareActivityBusPermissionListener implements GomePermissionListener {
    final ShareActivityBaseBus bus;
    final ShareChannel share;
    final String mode;

    ShareActivityBusPermissionListener(ShareActivityBaseBus bus, ShareChannel share, String mode) {
        this.bus = bus;
        this.share = share;
        this.mode = mode;
    }

    @Override
    public void onGomePermission(String[] permissions, int[] grantResults) {
        // A null or empty result array is ignored, and only the first entry decides, whatever
        // other permissions were requested.
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 允许权限，有权限
                bus.startShare(share, mode);
            } else {// 拒绝权限
                String message = GomePermissionUtil.getPermissionMessage(bus, android.Manifest.permission
                        .WRITE_EXTERNAL_STORAGE);
                bus.showToast(message);
            }
        }
    }
}
