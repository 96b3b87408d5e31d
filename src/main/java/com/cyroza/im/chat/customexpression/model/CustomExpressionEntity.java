package com.cyroza.im.chat.customexpression.model;

import android.text.TextUtils;

import com.cyroza.im.chat.customexpression.db.CustomExpressionRealm;
import com.cyroza.im.common.utils.format.GsonUtils;

import sj.keyboard.data.EmoticonEntity;

/**
 * A collected (custom) expression: the server's fields, its local copy and the state of its tile
 * on the manage screen. The keyboard's emoticon tiles carry the entity as JSON in their content;
 * the first tile of the set is the "add" tile (content "add_emotion").
 */
public class CustomExpressionEntity {
    private static final String ADD_EMOTION = "add_emotion";

    private String md5;
    private long size;
    private String url;
    private String localPath;
    private long createTime;
    private long updateTime;
    private int type;
    /** 0: collected; anything else: removed. */
    private int status;
    private int width;
    private int height;

    private transient boolean plus;
    private transient boolean checked;
    private transient boolean manageState;

    public CustomExpressionEntity() {
    }

    /** The "add expression" tile of the manage grid. */
    public CustomExpressionEntity(boolean plus) {
        this.plus = plus;
    }

    public CustomExpressionEntity(CustomExpressionRealm realm) {
        this.md5 = realm.getMd5();
        this.size = realm.getSize();
        this.url = realm.getUrl();
        this.localPath = realm.getLocalPath();
        this.createTime = realm.getCreateTime();
        this.updateTime = realm.getUpdateTime();
        this.type = realm.getType();
        this.status = realm.getStatus();
        this.width = realm.getWidth();
        this.height = realm.getHeight();
    }

    /** From a keyboard tile: the add tile, or the entity kept as JSON in the tile's content. */
    public CustomExpressionEntity(EmoticonEntity emoticonEntity) {
        String content = emoticonEntity.getContent();
        if (ADD_EMOTION.equals(content)) {
            this.plus = true;
            return;
        }
        CustomExpressionEntity saved = TextUtils.isEmpty(content) ? null : GsonUtils.fromJson(content, CustomExpressionEntity.class);
        if (saved == null) {
            this.url = emoticonEntity.getIconUri();
            return;
        }
        this.md5 = saved.md5;
        this.size = saved.size;
        this.url = saved.url;
        this.localPath = saved.localPath;
        this.createTime = saved.createTime;
        this.updateTime = saved.updateTime;
        this.type = saved.type;
        this.status = saved.status;
        this.width = saved.width;
        this.height = saved.height;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public boolean isPlus() {
        return plus;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isManageState() {
        return manageState;
    }

    public void setManageState(boolean manageState) {
        this.manageState = manageState;
    }
}
