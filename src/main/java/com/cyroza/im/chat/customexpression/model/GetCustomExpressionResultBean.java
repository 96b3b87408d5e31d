package com.cyroza.im.chat.customexpression.model;

import com.cyroza.im.common.http.im.model.BaseData;

/**
 * The server's answer to pulling or reordering the custom expressions.
 */
public class GetCustomExpressionResultBean extends BaseData<GetCustomExpressionResultEntity> {
}
