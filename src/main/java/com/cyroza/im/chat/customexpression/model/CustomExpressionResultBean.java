package com.cyroza.im.chat.customexpression.model;

import com.cyroza.im.common.http.im.model.BaseData;

/**
 * The server's answer to adding (uploading or collecting) a custom expression: the stored entity.
 */
public class CustomExpressionResultBean extends BaseData<CustomExpressionEntity> {
}
