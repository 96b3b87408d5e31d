/*
 * Opens the product share dialog in place of the base helper's selector. share stores the
 * parameters, builds a GoodDialogSharePlatformSelector once and shows it. The selector's dismiss
 * listener calls back into this helper's dismiss.
 */
package cn.cyroza.staff.share.goods;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.ShareHelper;
import cn.cyroza.staff.share.ShareResultCallBack;
import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.show.BaseSharePlatformSelector;

/**
 * 产品专用（分享产品使用新样式的分享弹窗）
 */
public class GoodShareHelper extends ShareHelper {

    public GoodShareHelper(ShareData data, FragmentActivity activity, ShareBuilder builder, ShareResultCallBack shareResultCallBack) {
        super(data, activity, builder, shareResultCallBack);
    }

    @Override
    public void share(BaseShareParam param) {
        this.shareParam = param;
        // The selector is built only on the first share and reused; later calls just record the
        // new parameters and show it again.
        if (selector == null) {
            selector = new GoodDialogSharePlatformSelector(shareData, activity, new BaseSharePlatformSelector.OnShareSelectorDismissListener() {
                @Override
                public void onDismiss() {
                    GoodShareHelper.this.dismiss();
                }
            },itemClickListener);
        }
        selector.show();
    }

    @Override
    protected void dismiss() {
        // Within this class selector is assigned only in share, so this relies on share having run
        // first.
        selector.dismiss();
    }
}
