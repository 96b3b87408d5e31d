package com.cyroza.mobile.frame.router;

/**
 * The classes that carry route annotations ({@code @IService}, {@code @IActivity}, {@code @IFragment}), as a build
 * step would list them; {@link GRouter} reads their paths from the annotations. Classes missing from the build are
 * skipped.
 */
final class RouteIndex {

    static final String[] CLASSES = {
            "cn.com.cyroza.meixin.app.SocialService",
            "com.cyroza.im.service.ImService",
            "com.cyroza.ecmall.push.impl.GpushServiceImpl",
            "com.cyroza.im.conversationlist.ConversationListActivity",
            "com.cyroza.im.conversationlist.ConversationListFragment",
            "com.cyroza.pop.ui.activity.BaseWapActivity",
    };

    private RouteIndex() {
    }
}
