/*
 * Stores and reads GomeNumber records in the current user's IM Realm database, keyed by
 * `meihaoId`. Plain `GomeNumber` values are turned into `GomeNumberRealm` rows before writing.
 * Reads convert rows back field by field, so callers get plain objects. Writes come in two kinds:
 * callback versions built on `executeTransaction` with a `Transaction.Callback`, and direct
 * versions that begin and commit the transaction themselves.
 */
package com.cyroza.im.dao;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.dao.realm.GomeNumberRealm;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class IMGomeNumberRealmHelper {
    /**
     * Field name used by every lookup by id in this class; ids are passed to `equalTo` as `Long`.
     */
    private static final String GOME_NUMBER_REALM_PRIMARY_KEY = "meihaoId";
    private static IMGomeNumberRealmHelper instance;

    private IMGomeNumberRealmHelper() {
    }

    public static IMGomeNumberRealmHelper getInstance() {
        if (instance == null) {
            synchronized (IMGomeNumberRealmHelper.class) {
                if (instance == null) instance = new IMGomeNumberRealmHelper();
            }
        }
        return instance;
    }

    /**
     * Log tag for `BDebug` output.
     */
    private final String TAG = getClass().getName();

    /**
     * 将GomeNumber转换为GomeNumberRealm并异步保存
     */
    public void updatGomeNumberDB(final GomeNumber gomeNumber, final OnTransactionCompleteCallback callback) {
        // A null input returns without invoking `callback`.
        if (gomeNumber == null) return;
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                GomeNumberRealm gomeNumberRealmTransfer = transferGomeNumberRealmFromGomeNumber(gomeNumber);
                realm.copyToRealmOrUpdate(gomeNumberRealmTransfer);
            }
        }, new Realm.Transaction.Callback() {
            // `onComplete` fires only after a successful write; on error the exception is just
            // printed and `callback` is never told.
            @Override
            public void onSuccess() {
                BDebug.log(TAG, "updateGomeNumberDB saved onSuccess");
                if (callback != null) callback.onComplete();
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Writes synchronously and returns the unmanaged object it built, not the managed copy that
     * `copyToRealmOrUpdate` produces.
     */
    public GomeNumberRealm saveGomeNumber(GomeNumber gomeNumber) {
        if (gomeNumber == null) return null;
        GomeNumberRealm gomeNumberRealm = new GomeNumberRealm();
        gomeNumberRealm = transferGomeNumberRealmFromGomeNumber(gomeNumber);
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(gomeNumberRealm);
        realm.commitTransaction();
        return gomeNumberRealm;
    }

    public void saveGomeNumberList(List<GomeNumber> gomeNumbers) {
        if (gomeNumbers == null) return;
        Realm realm = IMDBHelper.getIMRealmInstance();
        // Each element gets its own transaction: an existing row is found and overwritten in
        // place, otherwise a new one is filled. If one element throws, the elements before it
        // remain committed. Elements must be non-null.
        for (GomeNumber groupNumber : gomeNumbers) {
            realm.beginTransaction();
            GomeNumberRealm gomeNumberRealm = realm.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, Long.valueOf(groupNumber.meihaoId)).findFirst();
            gomeNumberRealm = transferToGroupNumberRealm(groupNumber, gomeNumberRealm);
            realm.copyToRealmOrUpdate(gomeNumberRealm);
            realm.commitTransaction();
        }
    }


    /**
     * 查找美号
     *
     * @param meihaoId 美号
     */
    public GomeNumber queryGomeNumber(final long meihaoId) {
        // Single-element array so the anonymous transaction can hand its result out.
        final GomeNumber[] gomeNumber = {null};
        IMDBHelper.getIMRealmInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                GomeNumberRealm gomeNumberRealm = realm.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, Long.valueOf(meihaoId)).findFirst();
                if (gomeNumberRealm != null) {
                    gomeNumberRealm = realm.copyToRealm(gomeNumberRealm);
                    gomeNumber[0] = transferGomeNumberFromRealm(gomeNumberRealm);
                }
            }
        });
        // Null when no row has this id.
        return gomeNumber[0];
    }

    /**
     * 查找所有的美号
     */
    public List<GomeNumber> queryGomeNumberList() {
        List<GomeNumberRealm> gomeNumberRealms = IMDBHelper.getIMRealmInstance().where(GomeNumberRealm.class).findAll();
        if (gomeNumberRealms == null) return null;
        // Every row becomes a plain `GomeNumber`; an empty table gives an empty list.
        List<GomeNumber> gomeNumbers = new ArrayList<>();
        for (GomeNumberRealm gomeNumberRealm : gomeNumberRealms) {
            gomeNumbers.add(transferGomeNumberFromRealm(gomeNumberRealm));
        }
        return gomeNumbers;
    }

    /**
     * Fills `to` in place when it is given, else a new object. Unlike
     * `transferGomeNumberRealmFromGomeNumber`, this also copies `pid`.
     */
    public GomeNumberRealm transferToGroupNumberRealm(GomeNumber from, GomeNumberRealm to) {
        if (to == null) to = new GomeNumberRealm();
        to.setMeihaoId(from.meihaoId);
        to.setName(from.name);
        to.setStatus(from.status);
        to.setSubStatus(from.subStatus);
        to.setImageUrl(from.imageUrl);
        to.setAuditTime(from.auditTime);
        to.setCreateTime(from.createTime);
        to.setIntroduction(from.introduction);
        to.setPid(from.pid);
        to.setType(from.type);
        to.setUid(from.uid);
        to.setScheme(from.scheme);
        return to;
    }

    /**
     * Looks the record up by the id parsed from a String. Returns silently if no record matches.
     */
    public void removGomeNumberRealm(String meihaoId) {
        // `meihaoId` must be a decimal number, or `Long.valueOf` throws `NumberFormatException`
        // before the lookup.
        Realm realm = IMDBHelper.getIMRealmInstance();
        GomeNumberRealm gomeNumberRealm = realm.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, Long.valueOf(meihaoId)).findFirst();
        if (gomeNumberRealm == null) return;
        realm.beginTransaction();
        gomeNumberRealm.removeFromRealm();
        realm.commitTransaction();
    }

    /**
     * 将GomeNumber转换为GomeNumberRealm
     */
    private GomeNumberRealm transferGomeNumberRealmFromGomeNumber(GomeNumber gomeNumber) {
        // Always builds a fresh object and copies eleven fields, leaving `pid` unset.
        if (gomeNumber == null) return null;
        GomeNumberRealm gomeNumberRealm = new GomeNumberRealm();
        gomeNumberRealm.setMeihaoId(gomeNumber.meihaoId);
        gomeNumberRealm.setStatus(gomeNumber.status);
        gomeNumberRealm.setSubStatus(gomeNumber.subStatus);
        gomeNumberRealm.setImageUrl(gomeNumber.imageUrl);
        gomeNumberRealm.setIntroduction(gomeNumber.introduction);
        gomeNumberRealm.setType(gomeNumber.type);
        gomeNumberRealm.setUid(gomeNumber.uid);
        gomeNumberRealm.setCreateTime(gomeNumber.createTime);
        gomeNumberRealm.setAuditTime(gomeNumber.auditTime);
        gomeNumberRealm.setName(gomeNumber.name);
        gomeNumberRealm.setScheme(gomeNumber.scheme);
        return gomeNumberRealm;
    }

    /**
     * 将  GomeNumberRealm 转为 GomeNumber
     */
    public GomeNumber transferGomeNumberFromRealm(GomeNumberRealm gomeNumberRealm) {
        // `gomeNumberRealm` must be non-null; all twelve fields, `pid` included, are copied.
        GomeNumber gomeNumber = new GomeNumber();
        gomeNumber.meihaoId = gomeNumberRealm.getMeihaoId();
        gomeNumber.imageUrl = gomeNumberRealm.getImageUrl();
        gomeNumber.name = gomeNumberRealm.getName();
        gomeNumber.auditTime = gomeNumberRealm.getAuditTime();
        gomeNumber.createTime = gomeNumberRealm.getCreateTime();
        gomeNumber.introduction = gomeNumberRealm.getIntroduction();
        gomeNumber.type = gomeNumberRealm.getType();
        gomeNumber.status = gomeNumberRealm.getStatus();
        gomeNumber.subStatus = gomeNumberRealm.getSubStatus();
        gomeNumber.uid = gomeNumberRealm.getUid();
        gomeNumber.pid = gomeNumberRealm.getPid();
        gomeNumber.scheme = gomeNumberRealm.getScheme();
        return gomeNumber;
    }

    /**
     * 删除GomeNumber
     *
     * @param meihaoId 美号
     */
    public void removeGomeNumber(final long meihaoId, final OnTransactionCompleteCallback callback) {
        // An id of 0 is treated as no id and returns without invoking `callback`.
        if (meihaoId == 0) return;
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // gomeNumberRealm is looked up inside the transaction.
                GomeNumberRealm gomeNumberRealm = realm.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, Long.valueOf(meihaoId)).findFirst();
                if (gomeNumberRealm != null) gomeNumberRealm.removeFromRealm();
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                // Called only when the delete transaction succeeds, including when no row matched.
                if (callback != null) callback.onComplete();
            }

            @Override
            public void onError(Exception e) {
                // Errors are logged only; `callback` is not invoked.
                e.printStackTrace();
                BDebug.log(TAG, "Realm发生了异常：" + e.getMessage());
            }
        });

    }

    /**
     * 删除GomeNumber
     *
     * @param meihaoId 美号
     */
    public void removeGomeNumber(long meihaoId) {
        // Blocking variant; the lookup runs outside the transaction and only the removal runs
        // inside it.
        if (meihaoId == 0) return;
        Realm realm = IMDBHelper.getIMRealmInstance();
        GomeNumberRealm gomeNumberRealm = realm.where(GomeNumberRealm.class).equalTo(GOME_NUMBER_REALM_PRIMARY_KEY, Long.valueOf(meihaoId)).findFirst();
        if (gomeNumberRealm == null) return;
        realm.beginTransaction();
        gomeNumberRealm.removeFromRealm();
        realm.commitTransaction();
    }

    /**
     * 事务完成回调
     */
    public interface OnTransactionCompleteCallback {
        /**
         * Invoked by the callback versions of update and delete once their transaction has
         * succeeded.
         */
        void onComplete();
    }

}
