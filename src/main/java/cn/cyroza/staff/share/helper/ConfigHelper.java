/*
 * Turns the platform names held in ShareData into an array of ShareTarget entries. Each entry
 * pairs a SocializeMedia value with a label string resource and an icon drawable. Names are
 * compared exactly, so letter case matters.
 */
package cn.cyroza.staff.share.helper;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.model.ShareTarget;

/**
 * 配置内容
 */
public class ConfigHelper {

    /**
     * 根据分享数据中的平台列表构建分享目标
     */
    public static ShareTarget[] buildShareTargets(ShareData mShareData) {
		// The output array has the same length and order as the platform names, and the platform
		// array must not be null; a name matching none of the cases leaves a null slot, so callers
		// must skip nulls.
		ShareTarget[] mShareTargets = new ShareTarget[mShareData.getPlatform().length];
		for(int i=0; i<mShareTargets.length;i++){
			// QZone and QQ share an else-if chain while the later names use separate ifs; since
			// every compared string differs, at most one case fills each slot.
			if("QZone".equals(mShareData.getPlatform()[i])){
				mShareTargets[i] = new ShareTarget(SocializeMedia.QZONE,
					R.string.share_socialize_text_qq_zone_key,
					R.drawable.share_socialize_qq_qzone);
			}else if("QQ".equals(mShareData.getPlatform()[i])){			
				mShareTargets[i] = new ShareTarget(SocializeMedia.QQ,
					R.string.share_socialize_text_qq_key,
					R.drawable.share_socialize_qq);
			}
			if("Wechat".equals(mShareData.getPlatform()[i])){
				mShareTargets[i] = new ShareTarget(SocializeMedia.WEIXIN,
					R.string.share_socialize_text_weixin_key,
					R.drawable.share_socialize_wechat);
			}
			if("WechatMoments".equals(mShareData.getPlatform()[i])){
				mShareTargets[i] = new ShareTarget(SocializeMedia.WEIXIN_MONMENT,
					R.string.share_socialize_text_weixin_circle_key,
					R.drawable.share_socialize_wxcircle);
			}
			if("WeiBo".equals(mShareData.getPlatform()[i])){
				mShareTargets[i] = new ShareTarget(SocializeMedia.SINA,
					R.string.share_socialize_text_sina_key,
					R.drawable.share_socialize_weibo);
			}
			// The two mini program targets reuse the WeChat and Moments labels and icons, so in a
			// list they look the same as the plain WeChat targets.
			if("miniprogram".equals(mShareData.getPlatform()[i])){
				mShareTargets[i] = new ShareTarget(SocializeMedia.WEIXIN_MINIPROGRAM,
						R.string.share_socialize_text_weixin_key,
						R.drawable.share_socialize_wechat);
			}
			if("miniprogrammoments".equals(mShareData.getPlatform()[i])){
				mShareTargets[i] = new ShareTarget(SocializeMedia.MINIPROGRAM_MOMENTS,
						R.string.share_socialize_text_weixin_circle_key,
						R.drawable.share_socialize_wxcircle);
			}
			if("CopyLink".equals(mShareData.getPlatform()[i])){
				mShareTargets[i] = new ShareTarget(SocializeMedia.COPY,
						R.string.share_socialize_text_copy_url,
						R.drawable.share_socialize__links);
			}

			if("saveImage".equals(mShareData.getPlatform()[i])){
				mShareTargets[i] = new ShareTarget(SocializeMedia.SAVEIMAGE,
						R.string.share_socialize_text_save_image,
						R.drawable.share_socialize_saveimage);
			}
		}
        return mShareTargets;
    }

}
