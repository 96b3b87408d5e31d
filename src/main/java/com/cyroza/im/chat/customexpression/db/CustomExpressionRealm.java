/*
 * Realm row for one collected expression of one user, filled from a CustomExpressionEntity by the
 * converting constructor. Its key realPrKey joins the current user id and the md5 with an
 * underscore, so the same image collected by two users becomes two separate rows.
 * IMCustomExpressionRealmHelper builds the same string when it looks rows up or deletes them, so
 * both places must keep the same format.
 */
package com.cyroza.im.chat.customexpression.db;

import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.manager.IMManager;

import io.realm.RealmObject;

public class CustomExpressionRealm extends RealmObject {

    /**
     * 所属用户 key
     */
    private long userId;
    /**
     * 收藏图片的md5 key
     */
    private String md5;

    /**
     * 图片大小
     */
    private long size;
    /**
     * 收藏图片的url
     */
    private String url;
    /**
     * 收藏图片的本地路径
     */
    private String localPath;
    /**
     * 收藏的时间
     */
    private long createTime;

    /**
     * 收藏图片最后更新时间
     */
    private long updateTime;

    /**
     * 收藏表情类型
     */
    private int type;

    /**
     * 0：已收藏
     * 1：已删除
     */
    private int status;

    /**
     * 图片宽度
     */
    private int width;
    /**
     * 图片高度
     */
    private int height;
    /**
     * 主键 userId_md5
     */
    private String realPrKey;

    /**
     * The no-argument constructor lets Realm create instances itself.
     */
    public CustomExpressionRealm() {
    }

    public CustomExpressionRealm(CustomExpressionEntity expressionEntity) {
        // A null entity leaves every field at its default, including a null realPrKey.
        if (expressionEntity == null) {
            return;
        }

        this.md5 = expressionEntity.getMd5();
        this.url = expressionEntity.getUrl();
        this.localPath = expressionEntity.getLocalPath();
        this.createTime = expressionEntity.getCreateTime();
        this.updateTime = expressionEntity.getUpdateTime();
        this.size = expressionEntity.getSize();
        this.status = expressionEntity.getStatus();
        this.type = expressionEntity.getType();
        // The owner is the logged-in user at construction time, not a value carried by the entity,
        // so rows built after a user switch belong to the new user.
        this.userId = IMManager.getInstance().getCurrentUserId();
        this.width = expressionEntity.getWidth();
        this.height = expressionEntity.getHeight();

        //拼接主键
        this.realPrKey = userId + "_" + md5;

    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPrimaryKey() {
        return realPrKey;
    }

    /**
     * Setting the key directly does not update userId or md5, so the caller must keep the three
     * consistent for helper lookups to find the row.
     */
    public void setPrimaryKey(String realPrKey) {
        this.realPrKey = realPrKey;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


}
