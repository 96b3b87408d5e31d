/*
 * Base for the QQ and QZone handlers. prepare creates one Tencent instance from the configured QQ
 * app id. Subclasses build a Bundle and call shareToQQ or shareToQZone, which run the platform
 * call through runTask and then check whether QQ is installed. The shared listener turns the SDK's
 * complete, error and cancel events into calls on the share callback for this handler's medium,
 * and it only logs warnings. Mini program sharing does nothing here, and QZone sharing does
 * nothing unless a subclass overrides doShareToQZone.
 */
package cn.cyroza.staff.share.platform.qq;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.exception.UninstalledAPPException;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import cn.cyroza.staff.share.platform.base.BaseShareHandler;

import com.tencent.mm.opensdk.utils.Log;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public abstract class BaseQQShareHandler extends BaseShareHandler {

    /**
     * Set in prepare and reused afterwards. shareToQQ and shareToQZone dereference it, so prepare
     * must run before either of them.
     */
    protected Tencent tencent;

    /**
     * A single listener is passed to every SDK call, so every result reaches whatever getCallback
     * returns at that moment.
     */
    protected final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (getCallback() != null) {
                getCallback().onSuccess(getMedia());
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (getCallback() != null) {
                // The SDK's error message becomes the ShareException message.
                getCallback().onError(getMedia(), new ShareException(uiError.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (getCallback() != null) {
                getCallback().onCancel(getMedia());
            }
        }

        @Override
        public void onWarning(int i) {
            Log.w("BaseQQShareHandler", "qq分享警告："+i);
        }
    };

    public BaseQQShareHandler(Activity activity, ShareBuilder params, SocializeMedia socializeMedia) {
        super(activity, params, socializeMedia);
    }

    @Override
    protected void prepare() throws ShareException {
        // The instance is created only on the first call and uses the application context rather
        // than the activity.
        if (tencent == null) {
            tencent = Tencent.createInstance(getShareConfig().getQqAppId(), getContext().getApplicationContext());
        }
    }

    protected void shareToQQ(final Activity activity, final Bundle params) {
        runTask(new Runnable() {
            @Override
            public void run() {
                // doShare is called before the install check. If QQ is missing, the user gets a
                // toast and the callback gets an UninstalledAPPException. A null activity skips
                // the check.
                doShare(activity, tencent, params, listener);
                if (activity != null && !tencent.isQQInstalled(activity)) {
                    String msg = getContext().getString(R.string.share_sdk_not_install_qq);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    if (getCallback() != null) {
                        getCallback().onError(getMedia(), new UninstalledAPPException(msg));
                    }
                }
            }
        });
    }

    protected void shareToQZone(final Activity activity, final Bundle params) {
        runTask(new Runnable() {
            @Override
            public void run() {
                doShareToQZone(activity, tencent, params, listener);
                if (activity != null && !tencent.isQQInstalled(activity)) {
                    String msg = getContext().getString(R.string.share_sdk_not_install_qq);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    if (getCallback() != null) {
                        getCallback().onError(getMedia(), new UninstalledAPPException(msg));
                    }
                }
            }
        });
    }

    protected abstract void doShare(Activity activity, Tencent tencent, Bundle params, IUiListener listener);


    @Override
    protected void shareMiniProgram(ShareParamMiniProgram params) {

    }

    /**
     * Empty by default, so QZone shares do nothing unless a subclass overrides this.
     */
    protected void doShareToQZone(Activity activity, Tencent tencent, Bundle params, IUiListener listener) {
    }


    @Override
    protected boolean isAvailable() {
        // Always reports available; the installation check happens only at share time.
        return true;
    }
}
