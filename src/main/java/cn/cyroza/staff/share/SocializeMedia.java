package cn.cyroza.staff.share;

/**
 * The places a share can go.
 */
public enum SocializeMedia {
    GENERIC,
    WEIXIN,
    WEIXIN_MONMENT,
    WEIXIN_MINIPROGRAM,
    MINIPROGRAM_MOMENTS,
    QQ,
    QZONE,
    SINA,
    COPY,
    SAVEIMAGE
}
