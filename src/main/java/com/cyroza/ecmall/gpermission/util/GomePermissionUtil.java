/*
 * Turns a list of Android permission names into one sentence for the permission dialog. Each name
 * is looked up in GomePermissionName and its "group|usage" text is split, with groups collected
 * without repeats. The result is formatted into gpermission_dialog_msg_single together with the
 * configured app name.
 */
package com.cyroza.ecmall.gpermission.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.gpermission.R;
import com.cyroza.ecmall.gpermission.config.GomePermissionConfigManager;

import java.util.Arrays;
import java.util.List;

public class GomePermissionUtil {

    /**
     * 获取权限描述
     * @param permissions 即将申请的权限
     */
    public static String getPermissionMessage(Context context, String... permissions) {
        // A null or empty array yields "" without reading any resources.
        if (permissions == null || permissions.length <= 0) {
            return "";
        }

        // Builds the description map before lookup.
        GomePermissionName.initPermissionMap();
        return buildPermissionMessage(context, false, Arrays.asList(permissions));
    }

    /**
     * 获取组装好的权限提示信息
     * @param permissions 即将申请的权限
     */
    public static String buildPermissionMessage(Context context, boolean rejected, List<String> permissions) {
        // 汇总权限名称与描述，各自以“、”分隔，同一名称只取一次
        StringBuilder nameBuilder = new StringBuilder();
        StringBuilder descBuilder = new StringBuilder();
        for (String pName : permissions) {
            String pDesc = GomePermissionName.getPermissionDesc(pName);
            if (TextUtils.isEmpty(pDesc)) {
                continue;
            }
            String[] descItems = pDesc.split("\\|");
            if (descItems == null || descItems.length <= 1) {
                continue;
            }

            // The repeat check is a substring search on the names collected so far, so a group
            // name contained in one already appended is also skipped. Example: CAMERA,
            // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE gives two groups, and the third
            // permission adds nothing.
            if (nameBuilder.indexOf(descItems[0]) < 0) {
                nameBuilder.append(descItems[0]);
                nameBuilder.append("、");
                descBuilder.append(descItems[1]);
                descBuilder.append("、");
            }
        }

        String rulesMessage = "";
        String message = context.getResources().getString(R.string.gpermission_dialog_msg_single);
        String appName = GomePermissionConfigManager.getInstance().getToastStr();
        // If no permission had a known description, "" is returned instead of the formatted text.
        // Otherwise the single trailing "、" is removed from each builder before formatting.
        if (nameBuilder.length() > 0 && descBuilder.length() > 0) {
            nameBuilder.deleteCharAt(nameBuilder.length()-1);
            descBuilder.deleteCharAt(descBuilder.length()-1);
            rulesMessage = String.format(message,appName,nameBuilder,descBuilder);
        }

        return rulesMessage;
    }
}
