/*
 * Binds a grid of image and video thumbnails from a conversation, each cell a square one quarter
 * of the screen width. Tapping an image asks for storage permission, then gathers the adapter's
 * image items into viewer beans and opens ChatWatchImageUtils at the tapped one. Tapping a video
 * whose file is not on disk downloads it through IMSDKManager, swapping the play icon for a
 * spinner until the download reports success. Once the file exists, a tap hands it to an outside
 * player through a FileProvider URI.
 */
package com.cyroza.im.chat.searchconversation.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.im.base.view.rvadapter.SingleTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.base.ViewHolder;
import com.cyroza.im.chat.chat.utils.ChatLoadImageUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.ImageViewBean;
import com.cyroza.im.chat.searchconversation.model.ImageAndVideoItemBean;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ImageVideoInnerAdapter extends SingleTypeRvBaseAdapter {
    /**
     * Screen width in pixels, read once when the adapter is constructed.
     */
    private int itemSize;
    /**
     * The context used for permission requests, the image viewer and launching the video player.
     */
    private Context context2;
    public ImageVideoInnerAdapter(Context context) {
        super(context);
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        itemSize = display.getWidth();
        this.context2 = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_image_and_video_inner;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Every item is cast to ImageAndVideoItemBean, so the data list must hold only that type.
        bindItem(holder, (ImageAndVideoItemBean)item, position);
    }

    public void bindItem(final ViewHolder holder, final ImageAndVideoItemBean item, int position){
        final RelativeLayout rl_video_content = (RelativeLayout) holder.getView(R.id.rl_video_content);
        final ImageView iv_video_pic = (ImageView) holder.getView(R.id.iv_video_pic);
        final ProgressBar circleProgressBar = (ProgressBar) holder.getView(R.id.circleProgressBar);
        ImageView image = (ImageView) holder.getView(R.id.iv_image);
        TextView tv_video_play_time = (TextView) holder.getView(R.id.tv_video_play_time);

        //修改图片的显示大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // The cell edge is a quarter of the screen width, e.g. 1080 px gives 270 by 270. Integer
        // division drops any remainder.
        params.height = itemSize / 4;
        params.width = itemSize / 4;
        image.setLayoutParams(params);

        // Images hide the video overlay. Videos size the overlay to the same square and reset it
        // to the play icon rather than the spinner, so each binding starts from the idle state.
        if(item.getType() == ImageAndVideoItemBean.Type.IMAGE){
            rl_video_content.setVisibility(View.GONE);
        }else{
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rl_video_content.getLayoutParams();
            params1.height = itemSize / 4;
            params1.width = itemSize / 4;
            rl_video_content.setLayoutParams(params1);
            rl_video_content.setVisibility(View.VISIBLE);
            circleProgressBar.setVisibility(View.GONE);
            iv_video_pic.setVisibility(View.VISIBLE);

            // Seconds shown as "MM:SS", for example 5 becomes "00:05" and 75 becomes "01:15". Zero
            // or a negative value hides the label.
            int time = item.getVideoPlayTime();
            // Values above nine are split into minutes and seconds with no hour field, e.g. 3725
            // becomes 62:05. Values from 1 to 9 are built by hand and give the same text the
            // format would.
            if(time > 9){
                tv_video_play_time.setVisibility(View.VISIBLE);
                tv_video_play_time.setText(String.format(Locale.US, "%02d:%02d", time / 60, time % 60));
            }else if(time > 0 && time <= 9){
                tv_video_play_time.setVisibility(View.VISIBLE);
                tv_video_play_time.setText("00:0"+time);
            }else {
                tv_video_play_time.setVisibility(View.GONE);
            }
        }

        // The still thumbnail is loaded from the remote URL and the local path for both images and
        // videos.
        ChatLoadImageUtils.loadStaticImage(image, item.getRemoteUrl(), item.getLocalUrl());

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getType() == ImageAndVideoItemBean.Type.IMAGE){
                    PermissionItem[] items = new PermissionItem[]{
                            new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    };
                    requestStoragePermission(items, new GomePermissionListener() {
                        @Override
                        public void onGomePermission(String[] resultStr, int[] resultCode) {
                            // Only the first result is checked, which matches the single
                            // permission requested.
                            if (resultCode[0] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showToast(R.string.im_get_your_storage_permission);
                            } else {
                                // The viewer list is built from the current data at tap time, and
                                // a viewer already on screen stops a second one from opening.
                                List<ImageViewBean> imageViewBeanList = collectImageList();
                                if(ChatWatchImageUtils.getInstance(context2).isDialogShowing()){
                                    return ;
                                }
                                // The showing check goes through the shared getInstance object,
                                // while display uses a newly created viewer.
                                ChatWatchImageUtils activity = new ChatWatchImageUtils(context2);
                                activity.show(imageViewBeanList,
                                        findImageIndex(item, imageViewBeanList));
                            }
                        }
                    });
                }else{
                    // A missing local file means the video has not been downloaded. This tap
                    // starts the download, and a later tap plays it.
                    File file = new File(item.getVideoLocalFilepath());
                    if (!file.exists()) {
                        circleProgressBar.setVisibility(View.VISIBLE);
                        iv_video_pic.setVisibility(View.GONE);
                        XMessage message = IMSDKManager.getInstance().getMessageFromConversation(item.getGroupId(), item.getMessageId());
                        IMSDKManager.getInstance().downLoadVideoMessage(message, new IProgressCallBack(){
                            @Override
                            public void progress(int state, int progress, String info) {
                                // Only SUCCESS restores the play icon; any other state leaves the
                                // spinner showing.
                                if(state == ProgressState.SUCCESS.ordinal()){
                                    circleProgressBar.setVisibility(View.GONE);
                                    iv_video_pic.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The authority is the package name plus .im.fileprovider, which must
                        // match a FileProvider declared by the app. The read grant lets the
                        // outside player open the content URI.
                        intent.setDataAndType(FileProvider.getUriForFile(context2, context2.getPackageName() + ".im.fileprovider", file), "video/mp4");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("android.intent.extra.screenOrientation", 0);
                        context2.startActivity(intent);
                    }
                }
            }
        });


        }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission(PermissionItem[] items, GomePermissionListener listener) {
        // Cancelable permission dialog; the listener receives the permission names and their
        // result codes.
        new GomePermissionManager.Builder(items)
                .setGomePermissionListener(listener)
                .setDialogCancel(true)
                .builder()
                .request(context2);
    }

    /**
     * Matches by message id. Returns -1 when the list is null or empty, or when it lacks the item,
     * e.g. a tapped image that was removed as burn-after-read.
     */
    private int findImageIndex(ImageAndVideoItemBean item, List<ImageViewBean> imageList) {
        if (imageList != null && !imageList.isEmpty()) {
            for (int i = 0; i < imageList.size(); i++) {
                if (item.getMessageId().equals(imageList.get(i).getMessageId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    //收集图片类型的message列表
    private List<ImageViewBean> collectImageList(){
        List<ImageViewBean> result = new ArrayList<>();
        int itemCount = getItemCount();
        if(itemCount == 0){
            return result;
        }
        for(int i = 0; i < getItemCount(); i ++){
            ImageAndVideoItemBean itemBean = (ImageAndVideoItemBean)getData().get(i);
            if(itemBean.getType() == ImageAndVideoItemBean.Type.IMAGE){
                // Each viewer bean wraps the SDK's stored message for that group and message id.
                // It is then given the item's URLs, original flag, thumbnail and size.
                XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(itemBean.getGroupId(), itemBean.getMessageId());
                ImageViewBean viewBean = new ImageViewBean(xMessage);
                viewBean.setLocalUrl(itemBean.getLocalUrl());
                viewBean.setOriginal(itemBean.isOriginal());
                viewBean.setOriginalUrl(itemBean.getRemoteOrginalUrl());
                viewBean.setRemoteUrl(itemBean.getRemoteUrl());
                viewBean.setThumbnail(itemBean.getLocalThumbnail());
                viewBean.setSize(itemBean.getSize());
                result.add(viewBean);
            }
        }
        // Burn-after-read images are removed after the list is built, so the viewer never pages to
        // them and findImageIndex works on the filtered list.
        Iterator<ImageViewBean> iterator = result.iterator();
        while (iterator.hasNext()){
            ImageViewBean viewBean = iterator.next();
            if(viewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead){
                iterator.remove();
            }
        }
        return result;
    }
}
