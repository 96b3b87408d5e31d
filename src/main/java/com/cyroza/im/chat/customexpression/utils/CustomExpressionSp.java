package com.cyroza.im.chat.customexpression.utils;

import com.cyroza.im.common.sp.ImBaseSp;

/**
 * Enum singleton holding one ImBaseSp named custom_expression_sp, created when the enum class
 * initializes.
 */
public enum CustomExpressionSp {

    INSTANCE;

    private final ImBaseSp sp;

    CustomExpressionSp() {
        sp = new ImBaseSp("custom_expression_sp");
    }

    public ImBaseSp getSp() {
        return sp;
    }

}
