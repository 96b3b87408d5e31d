/*
 * Reports a share's progress, success, cancellation or ShareException failure for the given
 * SocializeMedia.
 */
package cn.cyroza.staff.share;

import cn.cyroza.staff.share.exception.ShareException;

public interface ShareResultCallBack {
    void onDealing(SocializeMedia type);

    void onSuccess(SocializeMedia type);

    void onCancel(SocializeMedia type);

    void onError(SocializeMedia type, ShareException e);
}
