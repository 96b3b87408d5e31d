/*
 * Tracks progress views by key and builds file messages for collected items. Callers register each
 * progress bar and its text view under a key with addProgressViews. updateProgress then repaints
 * every registered view still tagged with that key, and removeProgressViews or release drop the
 * entries. Both maps are created lazily and shared through the single instance, and all four
 * instance methods are synchronized on it. buildFileMessage is static and needs no instance: it
 * returns the stored message for a collection, or builds a new one from the bean's file fields.
 */
package com.cyroza.im.business.collection.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.chat.widget.UploadProgressBar;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentCollectFileUtil {
    /**
     * Maps a key to every progress bar registered for it; a key can hold several bars, and the
     * same bar added twice is kept twice.
     */
    private Map<String, List<UploadProgressBar>> uploadProgressBars;
    private Map<String, List<TextView>> progressTextViews;
    private static ContentCollectFileUtil instance;

    private ContentCollectFileUtil() {

    }

    public static ContentCollectFileUtil getInstance() {
        if (instance == null) {
            synchronized (ContentCollectFileUtil.class) {
                if (instance == null) {
                    instance = new ContentCollectFileUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Empty keys and null bars are ignored, but a null text view is still stored. Existing lists
     * are reused and appended to, so views for one key build up until removeProgressViews or
     * release.
     */
    public synchronized void addProgressViews(String key, UploadProgressBar uploadProgressBar, TextView textView) {
        if (TextUtils.isEmpty(key) || uploadProgressBar == null) return;
        if (uploadProgressBars == null) uploadProgressBars = new HashMap<>();
        if (progressTextViews == null) progressTextViews = new HashMap<>();
        List<UploadProgressBar> progressBarList;
        List<TextView> textViewList;
        if (uploadProgressBars.containsKey(key)) {
            progressBarList = uploadProgressBars.get(key);
        } else {
            progressBarList = new ArrayList<>();
        }
        if (progressTextViews.containsKey(key)) {
            textViewList = progressTextViews.get(key);
        } else {
            textViewList = new ArrayList<>();
        }
        progressBarList.add(uploadProgressBar);
        textViewList.add(textView);
        uploadProgressBars.put(key, progressBarList);
        progressTextViews.put(key, textViewList);
    }


    public synchronized void updateProgress(String key, int percentage) {
        if (TextUtils.isEmpty(key)) return;
        if (uploadProgressBars != null && uploadProgressBars.containsKey(key)) {
            List<UploadProgressBar> progressBars = uploadProgressBars.get(key);
            for (UploadProgressBar progressBar : progressBars) {
                // Views get recycled, so only a view whose tag is a String equal to the key is
                // updated; a view rebound to another item stays in the list but is skipped.
                if (progressBar.getTag() != null && progressBar.getTag() instanceof String
                        && TextUtils.equals((String) progressBar.getTag(), key)) {
                    // The view is shown only strictly between 0 and 100: 42 shows the bar with
                    // clip 42, while 0 or 100 hides it; the clip is set in both cases.
                    if (percentage > 0 && percentage < 100) {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    progressBar.setClip(percentage);
                }
            }
        }
        if (progressTextViews != null && progressTextViews.containsKey(key)) {
            List<TextView> textViewList = progressTextViews.get(key);
            for (TextView textView : textViewList) {
                if (textView.getTag() != null && textView.getTag() instanceof String
                        && TextUtils.equals((String) textView.getTag(), key)) {
                    if (percentage > 0 && percentage < 100) {
                        if (textView.getVisibility() == View.GONE) {
                            textView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (textView.getVisibility() == View.VISIBLE) {
                            textView.setVisibility(View.GONE);
                        }
                    }
                    // The text is the bare number, for example "42", with no percent sign.
                    textView.setText(percentage + "");
                }
            }
        }
    }

    /**
     * Drops both lists for the key; the views themselves are left as they are.
     */
    public synchronized void removeProgressViews(String key) {
        if (TextUtils.isEmpty(key)) return;
        if (progressTextViews != null && progressTextViews.containsKey(key)) {
            progressTextViews.remove(key);
        }
        if (uploadProgressBars != null && uploadProgressBars.containsKey(key)) {
            uploadProgressBars.remove(key);
        }
    }

    /**
     * Clears and nulls both maps; a later addProgressViews creates them again.
     */
    public synchronized void release() {
        if (uploadProgressBars != null) {
            uploadProgressBars.clear();
            uploadProgressBars = null;
        }
        if (progressTextViews != null) {
            progressTextViews.clear();
            progressTextViews = null;
        }
    }

    /**
     * Returns null unless the item type is 5 and a file bean is present. The IMManager lookup uses
     * a fixed group id, the collect id as message id and chat type 1. A collection that is already
     * stored therefore comes back with its saved state instead of being rebuilt.
     */
    public static XMessage buildFileMessage(ContentCollectionBean bean) {
        XMessage xMessage = new XMessage();
        if (bean.getItemType() != 5) return null;
        ContentCollectionBean.FileBean fileBean = bean.getFileBean();
        if (fileBean == null) return null;
        xMessage.setGroupChatType(1);
        xMessage.setGroupId("content_collect_down_load_file");
        xMessage.setMsgId(bean.getCollectId());
        XMessage xMessage4DB = IMManager.getInstance().getMessage(xMessage.getGroupId(), xMessage.getMsgId(), xMessage.getGroupChatType());
        if (xMessage4DB != null) {
            return xMessage4DB;
        }
        xMessage.setGroupType(1);
        ContentCollectionBean.UserInfo userInfo = bean.getUserInfo();
        if (userInfo != null) {
            // The sender is the IM user id when the collection belongs to the current user or has
            // no user info, and the collector's id otherwise.
            if (CurrentUserApi.isCurrentUser(String.valueOf(userInfo.getId()))) {
                xMessage.setSenderId(IMManager.getInstance().getCurrentUserId());
            } else {
                xMessage.setSenderId(userInfo.getId());
            }
        } else {
            xMessage.setSenderId(IMManager.getInstance().getCurrentUserId());
        }
        xMessage.setAttachId(fileBean.getAttachId());
        xMessage.setAttachSize(fileBean.getFileSize());
        xMessage.setAttachName(fileBean.getName());
        // A new message starts in the INIT progress state, stored as its ordinal, with hide flag
        // 1.
        xMessage.setAttachStatus(ProgressState.INIT.ordinal());
        xMessage.setSendTime(bean.getCollectTime());
        xMessage.setWhetherHide(1);
        IMManager.getInstance().isMessageValid(xMessage);
        return xMessage;

    }

}
