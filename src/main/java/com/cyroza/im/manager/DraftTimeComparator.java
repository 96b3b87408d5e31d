/*
 * Orders conversations by draft time, newest first, and breaks ties by real show time, also newest
 * first. It compares the values directly and returns only -1, 0 or 1, so large long timestamps
 * cannot overflow the way a subtraction could.
 */
package com.cyroza.im.manager;

import com.cyroza.im.model.entity.Conversation;

import java.util.Comparator;

/**
 * 草稿的顺序：
 * 先按照草稿时间降序，草稿时间相同时按照会话显示时间降序
 */
class DraftTimeComparator implements Comparator<Conversation> {
    @Override
    public int compare(Conversation o1, Conversation o2) {
        long top1 = o1.getDraftTime();
        long top2 = o2.getDraftTime();

        if (top1 == top2) {
            if (o1.getRealShowTime() == o2.getRealShowTime()) {
                return 0;
            }
            return o1.getRealShowTime() < o2.getRealShowTime() ? 1 : -1;
        }
        return o1.getDraftTime() < o2.getDraftTime() ? 1 : -1;
    }
}
