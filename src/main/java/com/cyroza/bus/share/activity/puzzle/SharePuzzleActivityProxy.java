/*
 * Runs the multi-image share screen, which has a poster (puzzle) page and an optional text-copy
 * page. The constructor first pulls any text-copy channel out of the channel list; that result
 * sets puzzleOnly and so decides whether the title bar shows one label or two tabs. initChannels
 * then requests the template, and on success shows the commission banner and opens on the poster
 * page. Each page is a fragment created the first time it is shown and swapped in by hide/show in
 * a single transaction, and every switch rewrites the inherited shareMode and channels to match
 * the visible page.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.activity.ShareActivityProxyBase;
import com.cyroza.bus.share.activity.ShareParamsUtils;
import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.buscallback.IHttpRequestCallback;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import cn.cyroza.staff.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mobile.widget.titlebar.TitleBar;

import java.util.List;

/**
 * 多图拼接分享
 */
public class SharePuzzleActivityProxy extends ShareActivityProxyBase {
    private FragmentText textFragment;//文案分享
    private FragmentPuzzle puzzleFragment;//海报分享

    /**
     * leftTitle and rightTitle are assigned only when a text channel exists; in puzzle-only mode
     * they stay null and onTitleClick is not called.
     */
    private TextView leftTitle, rightTitle, middleTextView, maxMakeMoneyView;

    //是否只有拼图分享（无文案渠道）
    private boolean puzzleOnly = false;

    public SharePuzzleActivityProxy(ShareActivityBase activity, String shareMode) {
        super(activity, shareMode);
        // Must run before the title bar is built, because it sets puzzleOnly, and before any page
        // reads the channel list, because it removes the text channel from it.
        extractTextChannel();
        ((ViewStub) findView(R.id.stub_share_puzzle_root)).setVisibility
                (View.VISIBLE);
        // Making the ViewStub visible inflates the puzzle root layout, so this lookup has to come
        // after it.
        TitleBar titleBar = (TitleBar) findView(R.id.puzzle_title);
        if (puzzleOnly) {
            View middleTitleView = LayoutInflater.from(activity).inflate(R.layout
                    .item_puzzle_text_title, null);
            titleBar.setMiddle(middleTitleView);
            middleTextView = (TextView) middleTitleView.findViewById(R.id.tv_puzzle_middle);
            // Two screen types label the single title "分享海报", and all other types use "一键分享".
            if (screenType.equals("国美共享")||screenType.equals("真快乐")){
                middleTextView.setText("分享海报");
            }else{
                middleTextView.setText("一键分享");
            }
        } else {
            View middleTitleView = LayoutInflater.from(activity).inflate(R.layout
                    .item_puzzle_title, null);
            titleBar.setMiddle(middleTitleView);
            leftTitle = (TextView) middleTitleView.findViewById(R.id.tv_title_left);
            rightTitle = (TextView) middleTitleView.findViewById(R.id.tv_title_right);
            // Both tabs go through onTitleClick, which chooses the page by the clicked view's id.
            leftTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleClick(v);
                }
            });
            rightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleClick(v);
                }
            });
        }

    }

    /**
     * An empty commission text hides the banner; otherwise the banner shows the text, and a tap
     * opens a dialog with the tip and one button that only dismisses it.
     */
    private void showCommissionTip(String bangbang, final String tip) {
        maxMakeMoneyView = (TextView) findView(R.id.tv_share_max_make_money);
        if (TextUtils.isEmpty(bangbang)) {
            maxMakeMoneyView.setVisibility(View.GONE);
        } else {
            maxMakeMoneyView.setVisibility(View.VISIBLE);
            maxMakeMoneyView.setText(bangbang);
            maxMakeMoneyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showDialog(tip, "知道了", "#FF3D00", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });
                }
            });
        }
    }

    /**
     * 分离出Text渠道放在另一页面
     */
    private void extractTextChannel() {
        // Takes the last text-copy channel found and removes it from the list so the poster page
        // does not offer it. It then stores that channel's child channels from its template as the
        // extended list the text page uses. With no text channel the screen runs puzzle-only.
        ChannelSelect channelSelect = activity.getShareRequest().getUniversalParam()
                .getChannelSelect();
        List<String> channels = channelSelect.getChannelList();
        String textSp = null;
        for (String channel : channels) {
            if (ChannelName.bbText(channel)) {
                textSp = channel;
            }
        }
        if (textSp != null) {
            //有文案渠道
            puzzleOnly = false;
            //去除文案渠道
            channels.remove(textSp);
            //获取文案渠道的扩展子渠道
            TemplateParam templateParam = ShareParamsUtils.findTemplateParam(activity
                    .getShareRequest(), textSp);
            // The extended list is set only for a non-empty child list; otherwise it keeps its
            // earlier value, and showTextFragment refuses to open when that value is null.
            if (templateParam != null && templateParam.getChildChannelMap() != null) {
                List<String> nextChildChannels = templateParam.getChildChannelMap().get(textSp);
                if (nextChildChannels != null && !nextChildChannels.isEmpty()) {
                    channelSelect.setChannelListExtend(nextChildChannels);
                }
            }

        } else {
            puzzleOnly = true;
            ShareLog.e("SharePuzzleActivityProxy", "帮帮拼图，无text渠道");
        }
    }

    /**
     * The page is not built here; it waits for the template response for the current mode.
     */
    @Override
    protected void initChannels(List<String> channels) throws ShareException {
        //初始化模板
        activity.requestTemplateParam(null, ChannelName.getNameByMode(shareMode), new
                IHttpRequestCallback() {

                    @Override
                    public void suc(TemplateParam templateParam) {
                        if (activity == null) {
                            return;
                        }
                        // When the static intercept hook is set, it receives the mode name and the
                        // share request before the page is shown.
                        if (ShareActivityBase.processIntercept != null) {
                            ShareActivityBase.processIntercept.onIntercept(ChannelName.getNameByMode
                                    (shareMode), activity.getShareRequest());
                        }
                        //佣金
                        if (templateParam.getRenderParam().getProductInfo() != null) {
                            // Without product info the commission banner is left as the layout
                            // defines it.
                            showCommissionTip(templateParam.getRenderParam().getProductInfo()
                                    .getBangBangCommission(), templateParam.getRenderParam()
                                    .getProductInfo().getCommissionTip());
                        }
                        //显示fragment
                        if (puzzleOnly) {
                            showPuzzleFragment();
                        } else {
                            // Selecting the left tab both highlights it and shows the poster page,
                            // so the two-tab and puzzle-only cases both open on the poster.
                            onTitleClick(leftTitle);
                        }
                    }

                    @Override
                    public void fail(String tip) {
                        if (activity != null) {
                            // A failed template load shows the returned tip, or a fallback message
                            // when it is empty, and closes the screen.
                            activity.showToast(TextUtils.isEmpty(tip) ? "数据加载失败，请稍后再试" : tip);
                            finishActivity();
                        }
                    }
                });


    }

    @Override
    public void createPoster(ICreateBitmapResult createBitmapResult) {
        // puzzleFragment exists only after the template has loaded; before that, the callback
        // reports a failure instead of returning nothing.
        if (puzzleFragment != null) {
            puzzleFragment.createBitmap(createBitmapResult);
        } else {
            ShareLog.e("SharePuzzleActivityProxy", "获取海报preView出错，puzzleFragment is null");
            createBitmapResult.createBitmapFail("获取海报图片失败(puzzleFragment is null)");
        }
    }

    @Override
    public boolean hasPreview() {
        return true;
    }

    private void onTitleClick(View view) {
        // The selected flags keep the tab highlight in step with the page being shown.
        if (view.getId() == R.id.tv_title_left) {
            leftTitle.setSelected(true);
            rightTitle.setSelected(false);
            showPuzzleFragment();
        } else if (view.getId() == R.id.tv_title_right) {
            leftTitle.setSelected(false);
            rightTitle.setSelected(true);
            showTextFragment();
        }
    }

    private void showPuzzleFragment() {
        try {
            //显示哪个子模式
            if (puzzleFragment == null) {
                // The page and its channels are built once from the main channel list, which no
                // longer holds the text channel; later calls reuse them.
                puzzleFragment = new FragmentPuzzle();
                //初始化fragment所需参数
                List<ShareChannel> shareChannels = createChannels(activity.getShareRequest()
                        .getUniversalParam().getChannelSelect().getChannelList());
                puzzleFragment.setShareChannel(shareChannels);
            }
            // Syncing the inherited shareMode and channels makes later sharing act on the visible
            // page.
            shareMode = puzzleFragment.getMode();
            channels = puzzleFragment.getShareChannels();
            showFragment(puzzleFragment);
        } catch (Exception e) {
            // A failure is only printed, and the page already shown stays in place.
            e.printStackTrace();
        }
    }

    private void showTextFragment() {
        try {
            //显示哪个子模式
            if (textFragment == null) {
                if (activity.getShareRequest().getUniversalParam().getChannelSelect()
                        .getChannelListExtend() == null) {
                    // Without extended child channels the text page cannot be built, so a toast is
                    // shown and no page switch happens.
                    activity.showToast("文案分享不支持(缺失渠道)");
                    return;
                }
                // This page gets its channels from the extended child list, not from the main
                // list.
                textFragment = new FragmentText();
                //初始化fragment所需参数
                List<ShareChannel> shareChannels = createChannels(activity.getShareRequest()
                        .getUniversalParam().getChannelSelect().getChannelListExtend());
                textFragment.setShareChannel(shareChannels);
            }
            shareMode = textFragment.getMode();
            channels = textFragment.getShareChannels();
            showFragment(textFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示选中的Fragment
     */
    private void showFragment(Fragment showFragment) {
        // Hides every existing page, then adds the target to layout_container only the first time
        // so its state survives tab switches, then shows it. A hide followed by a show of the same
        // fragment in one transaction leaves it visible.
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        hideFragments(ft);
        if (!showFragment.isAdded()) {
            ft.add(R.id.layout_container, showFragment);
        }
        ft.show(showFragment);
        ft.commit();
    }

    /**
     * 隐藏已经展示的Fragment
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Either page may still be null, since each is created only the first time it is shown.
        if (puzzleFragment != null) {
            fragmentTransaction.hide(puzzleFragment);
        }
        if (textFragment != null) {
            fragmentTransaction.hide(textFragment);
        }
    }


}
