/*
 * Abstract share activity that holds the current share channel, a mode-specific proxy that drives
 * the UI, and the share request. It forwards activity results, new intents and back presses to
 * that proxy. The proxy is built by createActivityProxy from a mode code and can be replaced when
 * a sub-channel menu opens; methods that need the proxy log and fall back when it is null. A
 * static intercept hook is shared by every instance and cleared on destroy. Image settings come
 * from the parsed share config, and cached images older than a day are removed when the activity
 * is destroyed.
 */
package com.cyroza.bus.share.activity;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.bus.share.activity.menu.ShareMenuActivityProxy;
import com.cyroza.bus.share.activity.only.ShareOnlyActivityProxy;
import com.cyroza.bus.share.activity.posters.SharePostersActivityProxy;
import com.cyroza.bus.share.activity.puzzle.SharePuzzleActivityProxy;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.buscallback.IHttpRequestCallback;
import com.cyroza.bus.share.utils.blurview.BlurBuilder;
import com.cyroza.ecmall.business.sharebus.R;
import cn.cyroza.staff.share.ShareBuilder;
import com.cyroza.mcp.share.ShareResultCallBack;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.config.ShareConfigXmlParser;
import com.cyroza.mcp.share.down.ImageDownLoader;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.exception.UnSupportedException;
import com.cyroza.mcp.share.utils.ShareLog;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * 操作入口
 * <p>
 * 转发
 * <p>
 * 生命周期
 */
public abstract class ShareActivityBase extends FragmentActivity implements ShareResultCallBack, ImageDownLoader {

    /**
     * 当前渠道
     */
    protected ShareChannel channel;

    /**
     * 操作代理类
     */
    protected ShareActivityProxyBase activityProxy;
    /**
     * The share input returned by getShareRequest; nothing in this class assigns it, so it stays
     * null unless a subclass sets it.
     */
    protected ShareRequest request;
    /**
     * 拦截方法
     */
    public static ShareProcessIntercept processIntercept;

    /**
     * 根据shareMode创建不同的活动界面代理类
     *
     * @param channelNames 子渠道
     * @param mode         分享UI界面的展现形式。 取值见 {@link com.cyroza.mcp.share.constants.ShareMode}
     */
    protected void createActivityProxy(List<String> channelNames, String mode) throws ShareException {
        // Mode codes map to proxies: "01" menu, "00" single channel, "02" and "03" posters, "05"
        // puzzle. Any other code, including "04", throws before activityProxy is reassigned. Each
        // proxy gets the channel list right after it is constructed.
        switch (mode) {
            case "01": {//分享渠道
                activityProxy = new ShareMenuActivityProxy(this, mode);
                activityProxy.initChannels(channelNames);
                break;
            }
            case "00": {//直达渠道
                activityProxy = new ShareOnlyActivityProxy(this, mode);
                activityProxy.initChannels(channelNames);
                break;
            }
            case "02": //分享热点海报
            case "03": {//分享专题海报
                activityProxy = new SharePostersActivityProxy(this, mode);
                activityProxy.initChannels(channelNames);
                break;
            }
            case "05"://拼团
            {
                activityProxy = new SharePuzzleActivityProxy(this, mode);
                activityProxy.initChannels(channelNames);
                break;
            }
            default:
                throw new UnSupportedException(getString(R.string.err_msg_not_find_mode));
        }
    }

    /**
     * The field is static, so this drops the hook for every instance; onDestroy calls it.
     */
    public static void clearProcessIntercept() {
        processIntercept = null;
    }


    /**
     * 显示二级渠道菜单
     *
     * @param channelNames 二级渠道ID列表
     * @param mode         分享UI界面的展现形式。 取值见 {@link com.cyroza.mcp.share.constants.ShareMode}
     */
    protected void showChildChannels2(List<String> channelNames, String mode) {
        if (mode == null) {
            showToast(R.string.err_msg_not_find_second_mode);
            return;
        }

        // A sub-channel proxy is only built when one already exists, and the old one is destroyed
        // before its replacement is created.
        if (activityProxy != null) {
            activityProxy.destroy();
            try {
                createActivityProxy(channelNames, mode);
            } catch (ShareException e) {
                e.printStackTrace();
                showToast(e.getMessage());
            }
        } else {
            ShareLog.e("ShareActivityBase", "showChildChannels() ---> mActivityProxy is null");
        }
    }

    /**
     * 外部调用，设置当前分享渠道。
     */
    public void setShareChannel(ShareChannel shareChannel, String mode) {
        // Only the channel is stored; the subclass's onResume reads it to decide whether to report
        // an interruption.
        channel = shareChannel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to whichever proxy is current, so a proxy swapped in by showChildChannels2
        // receives them.
        if (activityProxy != null) {
            activityProxy.dispatchActivityResult(requestCode, resultCode, data);
        } else {
            ShareLog.e("ShareActivityBase", "onActivityResult() ---> activityProxy is null");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (activityProxy != null) {
            activityProxy.handleIntent(intent);
        } else {
            ShareLog.e("ShareActivityBase", "onNewIntent() ---> activityProxy is null");
        }
    }

    @Override
    public void onBackPressed() {
        // The proxy decides how to close; without a proxy the activity simply finishes.
        if (activityProxy != null) {
            activityProxy.finishActivity();
        } else {
            finish();
            ShareLog.e("ShareActivityBase", "onBackPressed() ---> activityProxy is null");
        }
    }

    @Override
    protected void onDestroy() {
        // Tear-down order: proxy, shared blur resources, static intercept, old cached images, then
        // the framework.
        if (activityProxy != null) {
            activityProxy.destroy();
        } else {
            ShareLog.e("ShareActivityBase", "onDestroy() ---> activityProxy is null");
        }

        BlurBuilder.release();

        clearProcessIntercept();
        clearImageCache();
        super.onDestroy();
    }

    /**
     * 根据配置文件创建ShareBuilder
     */
    public final ShareBuilder createShareBuilder() throws ShareException {
        // Parses the share config on every call; clearImageCache calls this too, so a parse
        // failure there only prints the stack trace.
        ShareConfigXmlParser parser = ShareConfigXmlParser.parse(this);
        return new ShareBuilder.Builder(this).setDefaultShareImage(parser.getDefaultImage())
                .setImageCachePath(parser.getImageCachePath()).setImageDownloader(this).build();
    }

    public ShareActivityProxyBase getActivityProxy() {
        return activityProxy;
    }

    /**
     * 获取分享入参
     */
    public ShareRequest getShareRequest() {
        return request;
    }

    /**
     * 获取分享的UI展现形式。 取值见 {@link com.cyroza.mcp.share.constants.ShareMode}
     *
     * @return {@link String}
     */
    public String getMode() {
        // Returns an empty string when there is no proxy. That matches none of the mode codes, so
        // a caller comparing with "00" treats it as not single-channel.
        if (activityProxy != null) {
            return activityProxy.shareMode;
        } else {
            ShareLog.e("ShareActivityBase", "mActivityProxy is null, err");
            return "";
        }
    }

    /**
     * 获取模板参数
     */
    public void requestTemplateParam(final TemplateParam param, String channelName, IHttpRequestCallback callback) {
    }

    /**
     * Resolves the string resource id and hands the text to the subclass's showToast(String).
     */
    public void showToast(int msg) {
        showToast(getString(msg));
    }

    /**
     * 子类实现 显示Toast
     */
    public abstract void showToast(String msg);

    /**
     * 子类实现 显示Dialog
     */
    public abstract void showDialog(String title, String content, String leftText, DialogInterface.OnClickListener leftOnClickListener);

    /**
     * 清除图片缓存，分享过程中使用的图片缓存
     */
    public void clearImageCache() {
        // Stale files are deleted on a background thread; only the config parse and the existence
        // check run on the caller's thread.
        try {
            String path = createShareBuilder().getImageCachePath();
            final File cacheFile = new File(path);
            if (cacheFile.exists()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileFilter filter = new FileFilter() {
                            @Override
                            public boolean accept(File file) {
                                try {
                                    // Only files named with the prefix plus a millisecond
                                    // timestamp qualify. A non-numeric suffix throws, is caught,
                                    // and the file is kept.
                                    if (file.getName().startsWith("gome_share_sdk_image_")) {
                                        long t = Long.valueOf(file.getName().replace("gome_share_sdk_image_", ""));
                                        long now = System.currentTimeMillis();
                                        // A file qualifies when it is older than one day
                                        // (86,400,000 ms). A suffix of 1000 with now at 86,401,001
                                        // gives 86,400,001, so that file is deleted.
                                        return now - t > 24 * 60 * 60 * 1000;
                                    }
                                } catch (Exception e) {
                                }
                                return false;
                            }
                        };
                        File[] files = cacheFile.listFiles(filter);
                        // listFiles returns null when the directory is gone or cannot be read.
                        if (files == null) {
                            return;
                        }
                        for (File file : files) {
                            file.delete();
                        }
                    }
                }).start();
            }
        } catch (ShareException e) {
            e.printStackTrace();
        }
    }
}
