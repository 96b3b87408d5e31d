package com.cyroza.bus.share.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.buscallback.IHttpRequestCallback;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.ArrayList;

import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.utils.ImageUtils;

/**
 * The share screen. It is started with a {@link ShareRequest} (extra {@link #EXTRA_SHARE_REQUEST})
 * and shows it as its channel selection's mode says: one channel at once, the channel menu, a
 * poster over its channels, or the picture puzzle. A chosen channel shares once the storage
 * permission is granted. The caller gets the result: RESULT_OK with the channel when shared,
 * RESULT_CANCELED with the channel and the reason otherwise; then the screen closes.
 */
public class ShareActivity extends ShareActivityBaseBus {
    public static final String EXTRA_SHARE_REQUEST = "share_request";
    public static final String EXTRA_CHANNEL = "channel";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_bus_activity);
        request = (ShareRequest) getIntent().getSerializableExtra(EXTRA_SHARE_REQUEST);
        ChannelSelect select = request == null || request.getUniversalParam() == null ? null
                : request.getUniversalParam().getChannelSelect();
        if (select == null || select.getChannelList() == null) {
            showToast(R.string.err_msg_share_param_fail);
            finish();
            return;
        }
        try {
            createActivityProxy(new ArrayList<>(select.getChannelList()), select.getMode());
        } catch (ShareException e) {
            showToast(e.getMessage());
            finish();
        }
    }

    /** A channel is chosen: it shares once the storage permission is there. */
    @Override
    public void setShareChannel(ShareChannel shareChannel, String mode) {
        super.setShareChannel(shareChannel, mode);
        new GomePermissionManager.Builder(new PermissionItem[]{new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)})
                .setGomePermissionListener(new ShareActivityBusPermissionListener(this, shareChannel, mode))
                .builder().request(this);
    }

    @Override
    protected void doShare(ShareChannel share, String mode) {
        ShareLog.d("ShareActivity", "share to " + share.getName() + ", mode " + mode);
    }

    /** The templates come with the request: the given one, else the one serving the channel. */
    @Override
    public void requestTemplateParam(TemplateParam param, String channelName, IHttpRequestCallback callback) {
        TemplateParam template = param != null ? param : ShareParamsUtils.findTemplateParam(request, channelName);
        if (template != null && template.getRenderParam() != null) {
            callback.suc(template);
        } else {
            callback.fail(getString(R.string.share_bus_template_fail));
        }
    }

    @Override
    public void downloadBitmap(final String url, final DownloadBitmapListener listener) {
        ImageUtils.getInstance(this).loadBitmap(url, new ImageUtils.OnBitmapLoadListener() {
            @Override
            public void onBitmapLoadSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    listener.onSuccess(bitmap);
                } else {
                    listener.onFailed(url);
                }
            }

            @Override
            public void onBitmapLoadFailurel(Throwable throwable) {
                listener.onFailed(url);
            }
        });
    }

    @Override
    public void qrCodeDownFail() {
        showToast(R.string.share_bus_qrcode_fail);
    }

    /** Without the server's card picture there is nothing to share. */
    @Override
    public void serverBpDownFail() {
        showToast(R.string.share_bus_poster_fail);
        close(RESULT_CANCELED, null, getString(R.string.share_bus_poster_fail));
    }

    @Override
    public void onDealing(String channelName) {
    }

    @Override
    public void onSuccess(String channelName) {
        showToast(R.string.share_bus_success);
        close(RESULT_OK, channelName, null);
    }

    @Override
    public void onCancel(String channelName) {
        close(RESULT_CANCELED, channelName, null);
    }

    @Override
    public void onError(String channelName, ShareException e) {
        showToast(e.getMessage());
        close(RESULT_CANCELED, channelName, e.getMessage());
    }

    @Override
    public void onInterrupt(String channelName) {
        close(RESULT_CANCELED, channelName, null);
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDialog(String title, String content, String leftText, DialogInterface.OnClickListener leftOnClickListener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(content)
                .setPositiveButton(leftText, leftOnClickListener).show();
    }

    private void close(int resultCode, String channelName, String message) {
        Intent data = new Intent().putExtra(EXTRA_CHANNEL, channelName).putExtra(EXTRA_MESSAGE, message);
        setResult(resultCode, data);
        if (activityProxy != null) {
            activityProxy.finishActivity();
        } else {
            finish();
        }
    }
}
