package com.cyroza.im.chat.searchconversation.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out a result list page by page (20 items a page).
 */
public class MsgListPageModel<T> {
    private static final int PAGE_SIZE = 20;
    private final List<T> items;
    private int next;

    public MsgListPageModel(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public boolean hasNextPage() {
        return next < items.size();
    }

    /** The next page, empty when all were handed out. */
    public List<T> getNextPage() {
        int end = Math.min(items.size(), next + PAGE_SIZE);
        List<T> page = new ArrayList<>(items.subList(next, end));
        next = end;
        return page;
    }
}
