package com.cyroza.im.chat.customexpression.utils;

import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomExpressionUtils {

    /***
     * 将自定义表情按更新时间倒序排序
     */
    public static void sortByUpdateTime(List<CustomExpressionEntity> expressions){

        // Sorts the passed list in place with the newest update time first, so callers see the
        // reordered list.
        Collections.sort(expressions, new Comparator<CustomExpressionEntity>() {
            @Override
            public int compare(CustomExpressionEntity o1, CustomExpressionEntity o2) {
                return o1.getUpdateTime() > o2.getUpdateTime() ? -1 : (o1.getUpdateTime() < o2.getUpdateTime() ? 1 : 0);
            }
        });

    }

}
