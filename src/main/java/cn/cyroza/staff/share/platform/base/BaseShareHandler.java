package cn.cyroza.staff.share.platform.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.ShareResultCallBack;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.exception.InvalidParamException;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.exception.UninstalledAPPException;
import cn.cyroza.staff.share.helper.ShareImageHelper;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.params.ShareParamAudio;
import cn.cyroza.staff.share.params.ShareParamImage;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import cn.cyroza.staff.share.params.ShareParamText;
import cn.cyroza.staff.share.params.ShareParamVideo;
import cn.cyroza.staff.share.params.ShareParamWebPage;

/**
 * A platform handler: checks the platform is there, prepares it, then shares the param by its
 * kind. Results go to the callback given to share.
 */
public abstract class BaseShareHandler extends ShareHandler {

    private final Activity activity;
    private final Context context;
    private final ShareBuilder shareConfig;
    private final SocializeMedia media;
    private ShareResultCallBack callback;
    protected final ShareImageHelper imageHelper;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseShareHandler(Activity activity, ShareBuilder builder, SocializeMedia socializeMedia) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.shareConfig = builder;
        this.media = socializeMedia;
        this.imageHelper = new ShareImageHelper(activity, builder, socializeMedia);
    }

    @Override
    public void share(BaseShareParam params, ShareResultCallBack callBack) throws ShareException {
        setCallback(callBack);
        if (params == null) {
            throw new InvalidParamException("Share param is null");
        }
        if (!isAvailable()) {
            throw new UninstalledAPPException(context.getString(R.string.share_sdk_platform_not_installed));
        }
        prepare();
        if (params instanceof ShareParamText) {
            shareText((ShareParamText) params);
        } else if (params instanceof ShareParamImage) {
            shareImage((ShareParamImage) params);
        } else if (params instanceof ShareParamWebPage) {
            shareWebPage((ShareParamWebPage) params);
        } else if (params instanceof ShareParamAudio) {
            shareAudio((ShareParamAudio) params);
        } else if (params instanceof ShareParamVideo) {
            shareVideo((ShareParamVideo) params);
        } else if (params instanceof ShareParamMiniProgram) {
            shareMiniProgram((ShareParamMiniProgram) params);
        }
    }

    protected void setCallback(ShareResultCallBack callback) {
        this.callback = callback;
        imageHelper.setCallBack(callback);
    }

    protected abstract void prepare() throws ShareException;

    /** Whether the platform's app can take the share. */
    protected boolean isAvailable() {
        return true;
    }

    protected abstract void shareText(ShareParamText params) throws ShareException;

    protected abstract void shareImage(ShareParamImage params) throws ShareException;

    protected abstract void shareWebPage(ShareParamWebPage params) throws ShareException;

    protected abstract void shareAudio(ShareParamAudio params) throws ShareException;

    protected abstract void shareVideo(ShareParamVideo params) throws ShareException;

    protected abstract void shareMiniProgram(ShareParamMiniProgram params) throws ShareException;

    /** Runs the task on the main thread (now, when already there). */
    protected void runTask(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** Whether the app of that package is installed. */
    protected boolean isAppInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the text (title, content, link) and the picture file, if any, to another app through
     * the system send action: to packageName (and its screen className) when given, else through
     * the chooser. Reports success once the app is started.
     */
    protected void sendBySystem(String packageName, String className, BaseShareParam params, java.io.File image) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.getTitle(), params.getContent(), params.getTargetUrl()}) {
            if (!android.text.TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text.toString());
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, params.getTitle());
        intent.setType("text/plain");
        if (image != null && image.exists()) {
            try {
                String uri = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        image.getAbsolutePath(), image.getName(), params.getTitle());
                if (uri != null) {
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.parse(uri));
                    intent.setType("image/*");
                }
            } catch (Exception e) {
                // the picture can't be put in the gallery (unreadable file, no media store): text only
            }
        }
        if (className != null) {
            intent.setClassName(packageName, className);
        } else if (packageName != null) {
            intent.setPackage(packageName);
        } else {
            intent = android.content.Intent.createChooser(intent, params.getTitle());
        }
        activity.startActivity(intent);
        if (callback != null) {
            callback.onSuccess(getMedia());
        }
    }

    public ShareResultCallBack getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public ShareBuilder getShareConfig() {
        return shareConfig;
    }

    @Override
    public SocializeMedia getMedia() {
        return media;
    }
}
