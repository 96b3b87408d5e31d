/*
 * Specializes ShareHelper so that share stores the parameter, builds a coupon platform selector on
 * the first call and reuses it afterwards, then shows it. When that selector is dismissed, its
 * listener calls back into dismiss.
 */
package cn.cyroza.staff.share;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.show.BaseSharePlatformSelector;
import cn.cyroza.staff.share.show.CouponDialogSharePlatformSelector;

public class CouponShareHelper extends ShareHelper {
    public CouponShareHelper(ShareData data, FragmentActivity activity, ShareBuilder builder, ShareResultCallBack callBack) {
        super(data, activity, builder, callBack);
    }

    @Override
    public void share(BaseShareParam param) {
        shareParam = param;
        // Created once per helper, so later share calls show the same selector with the shareData
        // and listeners it was first given.
        if (selector == null) {
            selector = new CouponDialogSharePlatformSelector(shareData, activity, new BaseSharePlatformSelector.OnShareSelectorDismissListener() {
                @Override
                public void onDismiss() {
                    dismiss();
                }
            }, itemClickListener);
        }
        selector.show();
    }

    @Override
    public void dismiss() {
        // Expects selector to have been set, normally by share.
        selector.dismiss();
    }
}
