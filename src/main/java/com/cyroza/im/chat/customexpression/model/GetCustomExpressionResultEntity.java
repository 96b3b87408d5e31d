/*
 * Holds one page of the custom-expression fetch result as parsed by Gson: the next-page flag, last
 * pull time, total count and the expression list.
 */
package com.cyroza.im.chat.customexpression.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCustomExpressionResultEntity {
    private boolean hasNextPage;
    private long lastPullTime;
    private int expressionCount;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

    public int getExpressionCount() {
        return expressionCount;
    }

    public void setExpressionCount(int expressionCount) {
        this.expressionCount = expressionCount;
    }

    /**
     * The list is read from the collectExpressionInfo key rather than from the field name; if that
     * key is absent, the getter returns null.
     */
    @SerializedName(value = "collectExpressionInfo")
    private List<CustomExpressionEntity> expressionEntityList;

    public List<CustomExpressionEntity> getExpressionEntityList() {
        return expressionEntityList;
    }

    public void setExpressionEntityList(List<CustomExpressionEntity> expressionEntityList) {
        this.expressionEntityList = expressionEntityList;
    }
}
