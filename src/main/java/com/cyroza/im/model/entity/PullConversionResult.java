package com.cyroza.im.model.entity;

/**
 * Outcome of one page of the server's conversation list.
 */
public class PullConversionResult {
    private boolean hasNextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public PullConversionResult() {
    }
    
    public PullConversionResult(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
