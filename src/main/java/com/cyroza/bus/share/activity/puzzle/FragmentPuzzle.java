/*
 * Shows the puzzle tab: a horizontal list of the template's images and a poster preview built from
 * a copy of the template that holds only the first image. When the list adapter reports a changed
 * image list, the preview is refreshed with it. createBitmap renders the poster from that same
 * preview. Images in the list are fetched through the host activity's downloader.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.poster.shareview.ShareViewDealBase;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.utils.ParcelHelper;
import com.cyroza.bus.share.view.ShareMenuBottomView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.ArrayList;
import java.util.List;

public class FragmentPuzzle extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayout middleContainer;
    private ShareMenuBottomView channelMenu;
    private LinearLayout previewContainer;
    /**
     * Null when the preview could not be built; updateImages and createBitmap then only log or
     * fail.
     */
    private ShareViewDealBase shareViewDeal;

    @Override
    public int getResource() {
        return R.layout.fragment_share_puzzle_mini;
    }

    @Override
    public void initView(TemplateParam templateParam) {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.rc_image);
        middleContainer = (LinearLayout) mRootView.findViewById(R.id.layout_share_puzzle_middle);
        channelMenu = (ShareMenuBottomView) mRootView.findViewById(R.id.layout_share_poster_channel_container);
        channelMenu.setShareChannel(mShareChannels, mViewClickListener);

        previewContainer = (LinearLayout) mRootView.findViewById(R.id.pre_share);

        initPuzzle(templateParam);
    }


    protected void initPuzzle(TemplateParam param) {
        // Only this copy has its image list cut down below; the adapter keeps the full list read
        // from it.
        TemplateParam copyTemplate = (TemplateParam) ParcelHelper.copy(param);
        List<String> dataList = copyTemplate.getRenderParam().getImgUrls();
        // A missing image list becomes empty, so the adapter and preview get an empty list rather
        // than null.
        if (dataList == null) dataList = new ArrayList<>();

        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(ms);
        // With no item animator, changed items are redrawn without the default change animation.
        recyclerView.setItemAnimator(null);

        PuzzleRvAdapter adapter = new PuzzleRvAdapter(getActivity(), dataList, new PuzzleRvAdapter.PuzzleRvAdapterIter() {
            @Override
            public void showToast(String msg) {
                mContext.showToast(msg);
            }

            @Override
            public void notifyDataSetChanged(List<String> list) {
                updateImages(list);
            }

            @Override
            public void downloadImage(final ImageView imageView, final String url) {
                // Tagging the view with its URL lets the callback drop a bitmap that arrives after
                // the view was reused for another URL. A failed download leaves the image as it
                // is.
                imageView.setTag(R.id.iv_puzzle_image, url);
                mContext.downloadBitmap(url, new ImageDownLoader.DownloadBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (url.equals(imageView.getTag(R.id.iv_puzzle_image))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }

        });
        recyclerView.setAdapter(adapter);

        List<String> previewStrings = new ArrayList<>();
        if (dataList != null && !dataList.isEmpty()) {
            // The preview starts with the first image only, or with none when the list is empty.
            previewStrings.add(dataList.get(0));
        }
        copyTemplate.getRenderParam().setImgUrls(previewStrings);

        shareViewDeal = mContext.getActivityProxy().createShareView(copyTemplate);
        // On failure a toast is shown and shareViewDeal stays null.
        if (shareViewDeal != null && shareViewDeal.shareView != null) {
            previewContainer.addView(shareViewDeal.shareView);
        } else {
            ShareLog.e("FragmentPuzzle", "海报绘制出错");
            mContext.showToast("海报绘制出错");
        }
    }

    private void updateImages(List<String> strings) {
        if (shareViewDeal != null) {
            // The preview is redrawn with the list reported by the adapter.
            shareViewDeal.refreshShareView2(mContext, strings);
        } else {
            ShareLog.e("FragmentPuzzle", "");
        }
    }

    public void createBitmap(ICreateBitmapResult bitmapResult) {
        if (shareViewDeal != null) {
            shareViewDeal.createBitmap(bitmapResult);
        } else {
            ShareLog.e("FragmentPuzzle", "获取海报preView出错，mShareView is null");
            bitmapResult.createBitmapFail("");
        }
    }

    @Override
    public String getMode() {
        // This mode is used to find this tab's template and is passed when a channel is chosen.
        return "05";
    }

}
