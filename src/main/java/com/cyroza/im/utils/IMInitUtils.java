package com.cyroza.im.utils;

import com.cyroza.im.ImInstance;

/**
 * Starts the IM module with the Application that IMConfigManager holds (GIM.init).
 */
public class IMInitUtils {

    public static void init() {
        ImInstance.getInstance().initModule();
    }
}
