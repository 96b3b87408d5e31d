/*
 * Holds a counter and a nested AsyncQueryHandler subclass that only forwards its ContentResolver
 * to the superclass constructor.
 */
package cn.cyroza.staff.im.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

public class BadgeUtils {
	
    /**
     * 兼容索尼badge异步处理类
     */
    static class SonyAsyncQueryHandler extends AsyncQueryHandler {
        SonyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

    }
    
    
    private static int sonyQueryCount = 0;
}
