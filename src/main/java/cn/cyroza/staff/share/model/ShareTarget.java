package cn.cyroza.staff.share.model;

import cn.cyroza.staff.share.SocializeMedia;

/**
 * One cell of the platform grid: where it shares to, its name and its icon.
 */
public class ShareTarget {
    public final SocializeMedia media;
    public final int titleId;
    public final int iconId;

    public ShareTarget(SocializeMedia media, int titleId, int iconId) {
        this.media = media;
        this.titleId = titleId;
        this.iconId = iconId;
    }
}
