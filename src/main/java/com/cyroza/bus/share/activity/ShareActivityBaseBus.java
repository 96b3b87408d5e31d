/*
 * Adds the share flow to the base activity. startShare initialises a channel, and dispatchShare
 * runs the optional intercept hook and the subclass's doShare. resolveAndShare then picks a
 * template parameter by mode and channel name. Without a template the request is shared directly;
 * with one, the flow may open a sub-channel menu, fetch the template asynchronously, or render a
 * mini-program image, poster or bitmap before sharing. Rendered bitmaps come back through
 * PostersPreViewCreateBitmapResult, which shares on the UI thread. onResume watches certain
 * channels and reports an interruption after a delay when the channel does not handle the return.
 */
package com.cyroza.bus.share.activity;

import android.graphics.Bitmap;

import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.share.activity.menu.ShareMenuActivityProxy;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.buscallback.IHttpRequestCallback;
import com.cyroza.bus.share.utils.ProductMiniProgramViewUtil;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.constants.ShareMode;
import cn.cyroza.staff.share.exception.ShareException;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.List;
import java.util.Map;

public abstract class ShareActivityBaseBus extends ShareActivityBase {

    /**
     * Set on the first onResume in single-channel mode, so that resume, which comes before any
     * share, is not reported as an interruption.
     */
    private boolean resumed;

    /**
     * 给各个渠道分享动作选择入口
     */
    final void startShare(final ShareChannel share, final String mode) {
        try {
            share.init();//分享渠道的初始化（主要是CP端的初始化）
            dispatchShare(share, mode);
        } catch (ShareException e) {
            e.printStackTrace();
            showToast(e.getMessage());
            // 单渠道，初始化失败 立即回调
            if ("00".equals(mode)) {
                // onError comes from ShareResultCallBack; in other modes the failure only shows
                // the toast and the UI stays open.
                onError(share.getName(), e);
            }
        }

    }

    /**
     * 分发执行分享动作<p>
     *
     * @param share 唯一的渠道标识
     * @param mode  分享UI界面的展现形式。 取值见 {@link ShareMode}
     */
    protected void dispatchShare(final ShareChannel share, final String mode) {
        if (processIntercept != null) {
            // The hook receives the channel name, the request and a continuation, and its return
            // code decides which path below runs.
            int intercept = processIntercept.intercept(share.getName(), request, new ShareProcessIntercept.GoShare() {
                @Override
                public void goon() {
                    doShare(share, mode);
                    resolveAndShare(share, mode);
                }
            });
            // Code 0 still runs doShare, then finishes without building any share parameter.
            if (intercept == 0) {// 成功不做任何处理
                doShare(share, mode);
                finish();
            } else if (intercept == 2) {// 异步， 后续intercept.goon 会被回调

            } else if (intercept == 1) {// 可以继续 分享
                doShare(share, mode);
                resolveAndShare(share, mode);
            } else {
                showToast("业务的拦截code错误");
                finish();
            }
        } else {
            doShare(share, mode);
            resolveAndShare(share, mode);
        }
    }

    private void resolveAndShare(final ShareChannel share, final String mode) {
        TemplateParam param;
        // Poster and puzzle modes look up the template by a channel name derived from the mode.
        // Text mode uses no template, and every other mode uses the channel's own name.
        if (ShareMode.isPosterMode(mode) || ShareMode.isBBPuzzleMode(mode)) {
            String channelName = ChannelName.getNameByMode(mode);
            param = ShareParamsUtils.findTemplateParam(request, channelName);
        } else if (ShareMode.isBBTextMode(mode)) {
            param = null;
        } else {
            String channelName = share.getName();
            param = ShareParamsUtils.findTemplateParam(request, channelName);
        }


        if (param == null) {
            shareWithDefaultParam(share);
        } else {
            Map<String, List<String>> childChannelMap = param.getChildChannelMap();
            // If the template lists sub-channels for this channel, the UI switches to those
            // sub-channels instead of sharing now.
            if (childChannelMap != null && childChannelMap.containsKey(share.getName())) {
                List<String> strings = childChannelMap.get(share.getName());
                String myMode = ChannelName.getModeByName(share.getName());
                showChildChannels2(strings, myMode);
            } else {
                // With no proxy, nothing is shared. A proxy with a preview shares with the found
                // template at once; otherwise the template is requested and sharing waits for suc.
                if (activityProxy != null) {
                    if (activityProxy.hasPreview()) {
                        shareWithTemplate(share, mode, param);
                    } else {
                        requestTemplateParam(param, share.getName(), new IHttpRequestCallback() {
                            public void suc(TemplateParam param) {
                                // The intercept hook is notified only on this asynchronous path,
                                // just before sharing.
                                if (processIntercept != null) {
                                    processIntercept.onIntercept(share.getName(), request);
                                }
                                shareWithTemplate(share, mode, param);

                            }

                            @Override
                            public void fail(String msg) {
                                showToast(msg);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 指定渠道分享
     * 说明： 适用于 三级渠道，海报渠道，或单渠道
     *
     * @param share 分享渠道
     */
    private void shareWithDefaultParam(ShareChannel share) {
        // 创建对应渠道的 分享 参数
        BaseShareParam shareParam;
        // Mini-program channels need their own parameter type; a null result from either builder
        // shows a failure toast.
        if (ChannelName.wcMini(share.getName())) {// 小程序
            shareParam = ShareParamsUtils.createMiniProgram(request);
        } else {
            shareParam = ShareParamsUtils.createShareParam(request);
        }
        if (shareParam != null) {
            share.share(shareParam, this);
        } else {
            showToast(R.string.err_msg_share_param_fail);
        }
    }

    /**
     * 使用模板参条件下的分享
     */
    private void shareWithTemplate(final ShareChannel share, final String mode, TemplateParam param) {
        // 创建对应渠道的 分享 参数
        if (ChannelName.wcMini(share.getName())) {// 小程序
            // Mini-program sharing takes one of three routes: a ready small-card image URL, a
            // picture rendered locally for template "product01", or an image URL from the render
            // parameters, which may stay null.
            if (param.getRenderParam() != null && param.getRenderParam().isSmallCardImgUrl()) {
                String smallCardImgUrl = param.getRenderParam().getSmallCardImgUrl();
                BaseShareParam shareParam = ShareParamsUtils.createMiniProgramParam(request, null,
                        smallCardImgUrl);
                share.share(shareParam, this);
            } else {
                if ("product01".equals(param.getTemplateCode())) {
                    // Rendering is asynchronous; the share happens in onResult, with the bitmap
                    // and no image URL.
                    ProductMiniProgramViewUtil productMiniProgramViewUtil = new ProductMiniProgramViewUtil(this, this);
                    String title = request.getUniversalParam().getTargetMessage().getTitle();
                    productMiniProgramViewUtil.createSharePic(title, param, new ProductMiniProgramViewUtil
                            .SharePicSavedResult() {

                        @Override
                        public void onResult(Bitmap bitmap) {
                            ShareParamMiniProgram shareParam = ShareParamsUtils.createMiniProgramParam(request, bitmap, null);
                            share.share(shareParam, ShareActivityBaseBus.this);
                        }
                    });
                } else {
                    String imgUrl = null;
                    if (param.getRenderParam() != null && !param.getRenderParam().isImgUrls()) {
                        imgUrl = param.getRenderParam().getImgUrls().get(0);
                    }
                    BaseShareParam shareParam = ShareParamsUtils.createMiniProgramParam(request, null,
                            imgUrl);
                    share.share(shareParam, this);
                }
            }
        } else if (ShareMode.isPosterMode(mode) || ShareMode.isBBPuzzleMode(mode)) {
            // The proxy builds posters from its own state, while other modes render the template
            // parameter; both results arrive in PostersPreViewCreateBitmapResult.
            if (activityProxy != null) {
                activityProxy.createPoster(new PostersPreViewCreateBitmapResult(share));
            }
        } else {
            if (activityProxy != null) {
                activityProxy.createBitmap(param, new PostersPreViewCreateBitmapResult(share));
            }
        }
    }

    /**
     * A non-static inner class, so it reads the activity's current request and shares with the
     * activity as the callback.
     */
    class PostersPreViewCreateBitmapResult implements ICreateBitmapResult {


        private ShareChannel share;

        public PostersPreViewCreateBitmapResult(ShareChannel share) {
            this.share = share;
        }

        @Override
        public void createBitmapSuccess(Bitmap bitmap) {

            // The share parameter is built on the calling thread; only the share call or the toast
            // is posted to the UI thread.
            final BaseShareParam shareParam = ShareParamsUtils.createImageParam(request, bitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shareParam != null) {
                        share.share(shareParam, ShareActivityBaseBus.this);
                    } else {
                        showToast(R.string.err_msg_share_param_fail);
                    }
                }
            });

        }

        @Override
        public void createBitmapFail(final String failReason) {
            // Posted to the UI thread because toasts must be shown from it, and this callback may
            // arrive on any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(failReason);
                }
            });
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        if (channel != null) {
            String name = channel.getName();
            // Only these channel names are checked on return; other channels never trigger an
            // interruption from here.
            boolean needHandle = ChannelName.wcMini(name) || ChannelName.wcFriend(name) || ChannelName.wcMoments(name);
            needHandle = needHandle || ChannelName.wWork(name) || ChannelName.wechatKey(name);
            if (needHandle) {
                // In single-channel mode the first resume is skipped; any later resume where
                // channel.onResume() returns false schedules an interruption.
                if ("00".equals(getMode())) {
                    // 单渠道模式下首次onResume不处理
                    if (resumed) {
                        if (channel != null && !channel.onResume()) {
                            ShareLog.d("ShareActivityBase", "onResume: 单渠道 " + name);
                            scheduleInterrupt(name);
                        }

                    } else {
                        resumed = true;
                    }
                } else {
                    if (channel != null && !channel.onResume()) {
                        scheduleInterrupt(name);
                    }
                }
            }
        }
    }

    private void scheduleInterrupt(final String channelName) {
        // Menu proxies wait 1500 ms and all others 1000 ms; posting on the decor view runs
        // onInterrupt on the UI thread after the delay.
        long delay = activityProxy instanceof ShareMenuActivityProxy ? 1500 : 1000;
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                onInterrupt(channelName);
            }
        }, delay);

    }

    /**
     * 执行分享前的可能业务处理
     * <p/>
     * 说明：！！分享的 渠道信息的 业务埋点，统计 需要 业务方重写处理。
     */
    protected abstract void doShare(ShareChannel share, String mode);
}
