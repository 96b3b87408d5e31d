/*
 * Drives the poster share screen. It inflates the poster layout and asks the activity for the
 * template of the current mode. When the template arrives, it renders the poster into the middle
 * container, wires the channel menu and close button, and then places the close button and bottom
 * menu around the preview. The visiting-card flag read from the template decides which close
 * button shows: the outer one, or the one inside the poster view. Margins are set in posted
 * runnables because they depend on measured heights, and poster bitmaps come from the same view
 * wrapper that rendered the preview.
 */
package com.cyroza.bus.share.activity.posters;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.poster.shareview.ShareViewDealBase;
import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.activity.ShareActivityProxyBase;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.buscallback.IHttpRequestCallback;
import com.cyroza.bus.share.utils.ShareScreenUtils;
import com.cyroza.bus.share.view.ShareMenuBottomView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import cn.cyroza.staff.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.List;

public class SharePostersActivityProxy extends ShareActivityProxyBase {


    /**
     * Set by renderPreview. It is null until the template has arrived, or when rendering failed,
     * and then createPoster reports failure.
     */
    private ShareViewDealBase shareViewDeal;
    private LinearLayout middleContainer;
    //名片标记，值为isVisitedCard时表示名片
    private String visitingCardState;


    public SharePostersActivityProxy(ShareActivityBase activity, String mode) {
        // The poster root is a ViewStub; making it visible inflates it, so the poster views looked
        // up later exist.
        super(activity, mode);
        ((ViewStub) findView(R.id.stub_share_poster_root)).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initChannels(final List<String> channelNameStrings) throws ShareException {
        super.initChannels(channelNameStrings);
        // The template request is asynchronous and is keyed by the channel name for this mode; all
        // poster layout happens in its callbacks.
        activity.requestTemplateParam(null, ChannelName.getNameByMode(shareMode),
                new IHttpRequestCallback() {
                    @Override
                    public void suc(final TemplateParam templateParam) {
                        if (activity == null) return;
                        // This must be read before renderPreview, which uses it to decide whether
                        // to show the close button inside the poster.
                        visitingCardState = templateParam.getRenderParam().isVisitingCard();
                        //渲染前的拦截器
                        if(ShareActivityBase.processIntercept!=null){
                            // The optional static interceptor runs before any rendering, with the
                            // channel name and the current share request.
                            ShareActivityBase.processIntercept.onIntercept(ChannelName.getNameByMode(shareMode),activity.getShareRequest());
                        }
                        //布局关闭按钮、底部分享布局
                        final View containerBottom = findView(R.id.layout_share_poster_container_bottom);
                        ShareMenuBottomView smbvChannel = (ShareMenuBottomView) findView(R.id.layout_share_poster_channel_container);
                        smbvChannel.setShareChannel(channels, clickListener);
                        final View closeBtn = findView(R.id.share_poster_close);
                        closeBtn.setOnClickListener(clickListener);

                        // For a visiting card the outer close button is hidden; renderPreview then
                        // shows the one inside the poster view instead.
                        if (!TextUtils.isEmpty(visitingCardState)
                                && visitingCardState.equals("isVisitedCard")) {
                            //是否为名片，是的话隐藏关闭按钮
                            closeBtn.setVisibility(View.GONE);
                        } else {
                            closeBtn.setVisibility(View.VISIBLE);
                        }
                        //获取view的宽高
                        int[] preViewWH = renderPreview(templateParam);
                        // If rendering failed no margins are set, so the bottom menu and middle
                        // container are never made visible by this code.
                        if (preViewWH == null || preViewWH.length != 2) {
                            ShareLog.d("SharePostersActivityProxy", "preview size err");
                            return;
                        }
                        //这里要放在延时执行，否则拿不到View的宽高
                        closeBtn.post(new MarginRunnable(closeBtn, preViewWH, templateParam));
                        // The bottom runnable reads its own height and the close button's height,
                        // which exist only after layout. With the extra 50 ms it runs after the
                        // close button's runnable.
                        containerBottom.postDelayed(new MarginRunnable(containerBottom, preViewWH, templateParam), 50);
                    }

                    @Override
                    public void fail(String errMsg) {
                        if(activity==null) return;
                        activity.showToast("");
                        // A failed template request closes the screen.
                        finishActivity();
                    }
                });
    }

    /**
     * 绘制模版和头部关闭按钮
     */
    private int[] renderPreview(final TemplateParam templateParam) {
        shareViewDeal = createShareView(templateParam);
        if (shareViewDeal != null && shareViewDeal.shareView != null) {
            // Sizes come from the poster view's layout params, not from measurement, since the
            // view is only added to the container below.
            int shareViewW = shareViewDeal.shareView.getLayoutParams().width;
            int shareViewH = shareViewDeal.shareView.getLayoutParams().height;

            ShareLog.e("SharePostersActivityProxy", "preview width: " + shareViewW);
            ShareLog.e("SharePostersActivityProxy", "preview height: " + shareViewH);

            // The poster keeps those sizes and is centred in the middle container.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(shareViewW, shareViewH);
            params.gravity = Gravity.CENTER;

            middleContainer = (LinearLayout) findView(R.id.layout_share_poster_middle);
            //如果直接从名片分享过来的，ShareViewDealBase里的shareView显示Xbutton
            if (!TextUtils.isEmpty(visitingCardState)
                    && visitingCardState.equals("isVisitedCard")) {
                // This button uses the same id as the outer close button, so its clicks reach the
                // listener's close branch and finish the screen.
                View closeBtn = shareViewDeal.shareView.findViewById(R.id.share_poster_close);
                closeBtn.setOnClickListener(clickListener);
                closeBtn.setVisibility(View.VISIBLE);
            }
            middleContainer.addView(shareViewDeal.shareView, params);

            // Width and height are returned for MarginRunnable; null signals a rendering failure.
            return new int[]{shareViewW, shareViewH};
        } else {
            ShareLog.e("SharePostersActivityProxy", "海报绘制出错");
        }
        return null;
    }

    /**
     * 获取海报Bitmap
     */
    @Override
    public void createPoster(ICreateBitmapResult bitmapResult) {
        // This works only after the template callback has rendered the preview.
        if (shareViewDeal != null) {
            shareViewDeal.createBitmap(bitmapResult);
        } else {
            ShareLog.e("SharePostersActivityProxy", "获取海报preView出错，mShareView is null");
            bitmapResult.createBitmapFail("");
        }
    }

    @Override
    public boolean hasPreview() {
        return true;
    }

    /**
     * 点击事件
     */
    public class BtnClickListener extends ViewClickListener {
        @Override
        protected void onSingleClick(View v) {
            if (activity == null) return;
            if (v.getTag() instanceof ShareChannel) {
                ShareChannel channel = (ShareChannel) v.getTag();
                activity.setShareChannel(channel, shareMode);
            } else if (v.getId() == R.id.share_poster_close) {
                finishActivity();
            }
        }
    }

    private ViewClickListener clickListener = new BtnClickListener();

    /**
     * One class serves both posted views and chooses its work by the view's id; any other id does
     * nothing.
     */
    private class MarginRunnable implements Runnable {

        private View view;
        private int[] preViewWH;
        private TemplateParam templateParam;

        public MarginRunnable(View view, int[] preViewWH, TemplateParam templateParam) {
            this.view = view;
            this.preViewWH = preViewWH;
            this.templateParam = templateParam;
        }

        @Override
        public void run() {
            if (activity == null) return;
            if (view.getId() == R.id.layout_share_poster_container_bottom) {
                //设置底部分享布局的上边距
                int centerH = preViewWH[1];
                int channelsH = view.getHeight();
                // This is the free height around the poster: screen height minus the menu height,
                // the preview height and the status bar. Example: 1920 - 400 - 1000 - 60 = 460, so
                // topMargin starts at 460 / 3 = 153.
                int topH = ShareScreenUtils.getScreenHeight(activity)
                        - channelsH
                        - centerH;
                topH -= ShareScreenUtils.getStatusBarHeight(activity);
                int topMargin = topH / 3;
                int closeBtnHeight = findView(R.id.share_poster_close).getHeight();
                // When the close button has a height, the margin is capped at the free height
                // minus that height. With a 100 px button the cap is 360 and 153 stays; with a 400
                // px button it drops to 60. A zero height skips the cap.
                if (closeBtnHeight > 0) {
                    //上边距不超过剩余高度减去关闭按钮的高度
                    int tmp = (topH - closeBtnHeight);
                    if (tmp < topMargin) {
                        topMargin = tmp;
                    }
                }
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).setMargins(0, topMargin, 0, 0);
                ShareLog.d("SharePostersActivityProxy", "layoutMarginTop" + topMargin);
                view.requestLayout();
                // The menu and the poster container are shown only now, after the margin is known.
                view.setVisibility(View.VISIBLE);
                middleContainer.setVisibility(View.VISIBLE);

            } else if (view.getId() == R.id.share_poster_close) {
                //如果是名片的话，不修改关闭按钮的边距
                if (TextUtils.isEmpty(visitingCardState)
                        || !visitingCardState.equals("isVisitedCard")) {
                    //将关闭按钮贴在海报view的右侧
                    int leftW = preViewWH[0];
                    int closeBtnPadding = activity.getResources().getDimensionPixelSize(R.dimen.share_posters_close_btn_padding);
                    // The margin is half the space beside the centred poster, less the button's
                    // padding. On a 1080 px screen with an 800 px poster and 20 px padding it is
                    // 140 - 20 = 120.
                    int rightMargin = (ShareScreenUtils.getScreenWidth(activity) - leftW) / 2
                            - closeBtnPadding;
                    ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(0, 0, rightMargin, 0);
                    ShareLog.d("SharePostersActivityProxy", "layoutMarginRight" + rightMargin);
                    view.requestLayout();
                }
            }
        }
    }
}
