/*
 * Routes taps on collected items to the screen for each kind of content: file preview, detail
 * page, card link, map location, merged chat record, or an outside app for a downloaded file.
 * Every method is static and returns without navigating when its required input is null or empty.
 */
package com.cyroza.im.business.collection.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.cyroza.ecmall.core.common.view.GCommonToast;

import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.business.bridge.promotions.PromotionJumpUtils;
import com.cyroza.im.business.collection.activity.ContentCollectDetailActivity;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.chat.chat.ui.ChatRecordActivity;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.google.gson.Gson;

import java.io.File;

public class ContentCollectJumpUtils {

    public static void jumpToFilePreview(Activity mActivity, String attactId) {
        if (TextUtils.isEmpty(attactId)) return;
        FilePreviewActivity.start(mActivity , attactId);
    }
    public static void jumpToCollectionDetail(Activity mActivity , ContentCollectionBean collectionBean) {
        if (collectionBean == null) return;
        ContentCollectDetailActivity.start(mActivity , collectionBean);
    }

    public static void jumpToCardPage(Activity mActivity , ContentCollectionBean collectionBean) {
        if (collectionBean == null) return;
        ContentCollectionBean.CardBean cardBean = collectionBean.getCardBean();
        if (cardBean == null) return;
        // The card URL goes to the promotion jumper with an empty second argument and a fixed
        // source label.
        PromotionJumpUtils.jumpToPromotion(mActivity , cardBean.getCardUrl() , "" , "朋友圈收藏" , null);
    }

    public static void jumpToLocation(Activity mActivity , ContentCollectionBean collectionBean) {
        if (collectionBean == null) return;
        ContentCollectionBean.LocationBean locationBean = collectionBean.getLocationBean();
        if (locationBean == null) return;
        // Nothing happens when IMPluginManager has no map plugin.
        if (IMPluginManager.getInstance().getMapPlugin() != null) {
            IMPluginManager.getInstance().getMapPlugin().jumpLocationOnMapPage(mActivity , locationBean.getLatitude() , locationBean.getLongitude() , locationBean.getLocationTitle() , locationBean.getLocationDescribe());
        }
    }

    public static void jumpToMergedRecords(Activity mActivity , ContentCollectionBean collectionBean) {
        if (collectionBean == null) return;
        Intent intent = new Intent(mActivity, ChatRecordActivity.class);
        Bundle bundle = new Bundle();
        ContentCollectionBean.MergerForwardBean mergerForwardBean = collectionBean.getMergerForwardBean();
        // The stored extra is JSON, which Gson turns into a MultiFwdMsgExtra; the record screen
        // reads it as a Parcelable under "msg_merge". The jump type marks the source as a
        // collection, and the current message and group ids are passed empty.
        bundle.putParcelable("msg_merge", new Gson().fromJson(mergerForwardBean.getExtra() , MultiFwdMsgExtra.class));
        bundle.putString("jump_type", "type_collection");
        bundle.putString("current_msg_id", "");
        bundle.putString("current_group_id", "");
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /** Opens a downloaded file in an app that shows its type; a toast when the file is gone or nothing opens it. */
    public static void openFile(Activity mActivity, String filePath) {
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.exists()) {
            GCommonToast.show(mActivity, "文件不存在");
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A content URI from FileProvider is used instead of a file URI. Its authority is the
        // package name plus ".im.fileprovider", so a provider with that authority has to be
        // declared. The read grant lets the chosen app open the URI.
        intent.setDataAndType(FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".im.fileprovider", file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            GCommonToast.show(mActivity, "没有可以打开该文件的应用");
        }
    }
}
