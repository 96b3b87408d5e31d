package cn.cyroza.staff.share;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.model.ShareTarget;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.show.BaseSharePlatformSelector;

/**
 * One share session: shows a platform selector for the param, and shares to the platform the user
 * taps through SharePlatformDistribution.
 */
public abstract class ShareHelper {

    protected final ShareData shareData;
    protected final FragmentActivity activity;
    protected final ShareBuilder builder;
    protected final ShareResultCallBack callBack;
    protected BaseShareParam shareParam;
    protected BaseSharePlatformSelector selector;
    private SharePlatformDistribution distribution;

    /** A tap on a platform cell: share the current param there, then close the selector. */
    protected final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ShareTarget target = (ShareTarget) parent.getItemAtPosition(position);
            if (target == null) {
                return;
            }
            if (distribution == null) {
                distribution = new SharePlatformDistribution(builder);
            }
            distribution.dispatchShare(activity, target.media, shareParam, callBack, view);
            dismiss();
        }
    };

    public ShareHelper(ShareData data, FragmentActivity activity, ShareBuilder builder, ShareResultCallBack callBack) {
        this.shareData = data;
        this.activity = activity;
        this.builder = builder;
        this.callBack = callBack;
    }

    /** Shows the selector for this param. */
    public abstract void share(BaseShareParam param);

    protected abstract void dismiss();
}
