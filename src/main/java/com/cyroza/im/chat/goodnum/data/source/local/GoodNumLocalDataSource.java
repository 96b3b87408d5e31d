/*
 * Local data source for the 美号 list. It reads conversations of category 4 from ImSDKManager, and
 * it reads, saves and removes GomeNumber records through IMGomeNumberRealmHelper. One lazily
 * created static instance is shared until destroyInstance clears it. The next getInstance then
 * builds a fresh one.
 */
package com.cyroza.im.chat.goodnum.data.source.local;

import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.dao.IMGomeNumberRealmHelper;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.sdk.ImSDKManager;

import java.util.List;

/**
 * 美号本地数据源
 *
 */
public class GoodNumLocalDataSource {
    private static GoodNumLocalDataSource INSTANCE;

    public static GoodNumLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GoodNumLocalDataSource();
        }
        return INSTANCE;
    }

    /**
     * 加载美号会话列表
     */
    public List<Conversation> getConversions() {
        // 美号会话分类
        final List<Conversation> conversations = ImSDKManager.getInstance().getConversations(
                new byte[]{4});
        return conversations;
    }


    /**
     * 根据Id获取美号信息
     */
    public GomeNumber getGoodNumInfo(long groupId) {
        return IMGomeNumberRealmHelper.getInstance().queryGomeNumber(groupId);
    }


    /**
     * 存储美号信息的DB
     */
    public void saveToDB(GomeNumber gomeNumber) {
        IMGomeNumberRealmHelper.getInstance().saveGomeNumber(gomeNumber);
    }

    /**
     * Looks the record up first and removes it only when it exists and its subStatus is 1. A
     * missing record, or any other subStatus, leaves storage unchanged.
     */
    public void deleteGoodNum(long meihaoId) {
        GomeNumber gomeNumber = getGoodNumInfo(meihaoId);
        if (gomeNumber != null) {
            if (gomeNumber.subStatus == 1) {
                IMGomeNumberRealmHelper.getInstance().removeGomeNumber(meihaoId);
            }
        }
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }
}
