package com.cyroza.im.chat.customexpression.interfaze;

/**
 * Prepares the picture of a new custom expression: checks and copies it into the user's
 * expression folder.
 */
public interface ICustomExpressionImageManager {

    /** What was found out about a picture to add. */
    enum Type {
        /** Not a picture. */
        INVALID,
        /** The file does not exist. */
        NOT_EXIST,
        /** Too big to add. */
        OVER_LENGTH,
        /** Has to be compressed before the upload. */
        NEED_COMPRESS,
        /** Uploaded as it is. */
        ORG,
        /** An animated GIF, uploaded as it is. */
        GIF
    }
}
