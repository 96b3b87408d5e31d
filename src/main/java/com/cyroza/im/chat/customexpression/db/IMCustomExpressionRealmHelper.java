/*
 * Enum singleton that stores, reads and removes the current user's collected expressions in the IM
 * Realm. insertOrUpdate(List) splits incoming entities by status: status 1 entries are deleted,
 * status 0 entries are upserted, and a new row without a local path takes the path already stored
 * for the same md5. Reads filter by the current user and status 0 and wrap each row in a new
 * CustomExpressionEntity. Every database access opens and commits its own transaction on
 * IMDBHelper's Realm instance.
 */
package com.cyroza.im.chat.customexpression.db;

import android.text.TextUtils;

import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.manager.IMManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum IMCustomExpressionRealmHelper {

    INSTANCE;

    /**
     * 更新或者插入列表
     */
    public void insertOrUpdate(List<CustomExpressionEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        RealmList<CustomExpressionRealm> realms = new RealmList<>();

        List<CustomExpressionEntity> removeEntities = new ArrayList<>();

        for (CustomExpressionEntity entity : list) {
            // Entries without an md5 are skipped because the md5 is part of the primary key.
            if (entity == null || TextUtils.isEmpty(entity.getMd5())) {
                continue;
            }

            // Statuses other than 0 and 1 are ignored.
            if (entity.getStatus() == 0) {
                CustomExpressionRealm realm = new CustomExpressionRealm(entity);
                if (!TextUtils.isEmpty(realm.getPrimaryKey())) {
                    realms.add(realm);
                }
            } else if (1 == entity.getStatus()) {
                removeEntities.add(entity);

            }
        }
        // Deletions run first, in their own transaction, before any upsert.
        if (!removeEntities.isEmpty()) {

            delete(removeEntities);
        }

        // When nothing is left to save, the method returns after the deletions.
        if (realms.isEmpty()) {
            return;
        }

        List<CustomExpressionEntity> allEntity = getAllExpression();
        if (allEntity != null && !allEntity.isEmpty()) {
            // The map is keyed by md5; if two stored rows share an md5, the one read last wins.
            Map<String, CustomExpressionEntity> entityMap = new HashMap<>();

            for (CustomExpressionEntity entity : allEntity) {
                if (entity != null) {
                    entityMap.put(entity.getMd5(), entity);
                }
            }

            for (CustomExpressionRealm realm : realms) {

                // Only a missing path is filled in. For example, if the server sends md5 "abc"
                // with no local path and the stored row has "/sdcard/a.gif", the saved row keeps
                // "/sdcard/a.gif".
                if (TextUtils.isEmpty(realm.getLocalPath())) {

                    CustomExpressionEntity oldEntity = entityMap.get(realm.getMd5());
                    if (oldEntity != null) {
                        if (!TextUtils.isEmpty(oldEntity.getLocalPath())) {

                            realm.setLocalPath(oldEntity.getLocalPath());
                        }
                    }
                }

            }
        }
        // copyToRealmOrUpdate replaces rows with the same realPrKey, so every column is
        // overwritten by the incoming values.
        saveRealms(realms);

    }

    /**
     * 更新或者插入数据
     */
    public void insertOrUpdate(CustomExpressionEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getMd5())) {
            return;
        }
        // The same path preservation as the list version, but it writes the old path into the
        // caller's entity object.
        if (TextUtils.isEmpty(entity.getLocalPath())) {

            CustomExpressionEntity oldEntity = getCustomExpressionByMd5(entity.getMd5());
            if (oldEntity != null) {
                if (TextUtils.isEmpty(entity.getLocalPath())
                        && !TextUtils.isEmpty(oldEntity.getLocalPath())) {
                    //保留本地路径
                    entity.setLocalPath(oldEntity.getLocalPath());
                }
            }
        }

        CustomExpressionRealm realm = new CustomExpressionRealm(entity);
        Realm imRealm = IMDBHelper.getIMRealmInstance();
        imRealm.beginTransaction();
        // The upsert is by realPrKey, so a second save of the same md5 for the same user replaces
        // the row instead of adding one.
        imRealm.copyToRealmOrUpdate(realm);
        imRealm.commitTransaction();

    }

    /**
     * 删除集合中的数据
     */
    public void delete(List<CustomExpressionEntity> list) {
        removeEntities(list);
    }

    /**
     * 根据md5获取集合中的数据
     */
    public CustomExpressionEntity getCustomExpressionByMd5(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }

        // Only rows with status 0 are found, so an md5 whose row has status 1 returns null.
        return getExpressionByStatusAndMd5(0, md5);
    }

    /**
     * 获取所有的表情
     */
    public List<CustomExpressionEntity> getAllExpression() {
        return getExpressionsByStatus(0);
    }

    /**
     * 自定义表情总数量
     */
    public long getAllCustomExpressionCount() {
        Realm imRealm = IMDBHelper.getIMRealmInstance();
        imRealm.beginTransaction();
        // The count covers only the current user's rows with status 0.
        long count = imRealm.where(CustomExpressionRealm.class)
                .equalTo("userId", getCurrentUserId())
                .equalTo("status", 0)
                .count();
        imRealm.commitTransaction();
        return count;
    }

    private List<CustomExpressionEntity> getExpressionsByStatus(int status) {

        List<CustomExpressionEntity> result = new ArrayList<>();

        Realm imRealm = IMDBHelper.getIMRealmInstance();
        imRealm.beginTransaction();
        List<CustomExpressionRealm> realms = imRealm.where(CustomExpressionRealm.class)
                .equalTo("userId", getCurrentUserId())
                .equalTo("status", status)
                .findAll();

        if (realms != null) {
            for (CustomExpressionRealm realm : realms) {
                if (realm != null && !TextUtils.isEmpty(realm.getMd5())) {
                    result.add(new CustomExpressionEntity(realm));
                }
            }
        }
        imRealm.commitTransaction();
        return result;
    }

    private CustomExpressionEntity getExpressionByStatusAndMd5(int status, String md5) {

        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        // realPrKey already contains the current user id, so no separate userId filter is needed
        // here.
        CustomExpressionRealm expressionRealm = realm.where(CustomExpressionRealm.class)
                .equalTo("status", status)
                .equalTo("realPrKey", buildPrimaryKey(md5))
                .findFirst();

        realm.commitTransaction();
        if (expressionRealm == null) {
            return null;
        }
        return new CustomExpressionEntity(expressionRealm);

    }

    private void saveRealms(List<CustomExpressionRealm> realms) {

        if (realms == null || realms.isEmpty()) {
            return;
        }

        if (!realms.isEmpty()) {

            Realm realm = IMDBHelper.getIMRealmInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(realms);
            realm.commitTransaction();
        }

    }

    private void removeEntities(List<CustomExpressionEntity> entities) {
        // A null list is a no-op; an empty list just opens and commits an empty transaction.
        if (entities == null) {
            return;
        }

        Realm imRealm = IMDBHelper.getIMRealmInstance();
        imRealm.beginTransaction();
        for (CustomExpressionEntity entity : entities) {
            CustomExpressionRealm expressionRealm =
                    imRealm.where(CustomExpressionRealm.class)
                            .equalTo("realPrKey", buildPrimaryKey(entity.getMd5()))
                            .equalTo("userId", getCurrentUserId())
                            .findFirst();
            if (expressionRealm != null) {
                // The row is deleted outright rather than being marked with status 1.
                expressionRealm.removeFromRealm();
            }
        }
        imRealm.commitTransaction();
    }

    private long getCurrentUserId() {
        return IMManager.getInstance().getCurrentUserId();
    }

    private String buildPrimaryKey(String md5) {

        // This must match the key format in the CustomExpressionRealm constructor, otherwise
        // lookups and deletes miss their rows.
        return IMManager.getInstance().getCurrentUserId() + "_" + md5;
    }

}
