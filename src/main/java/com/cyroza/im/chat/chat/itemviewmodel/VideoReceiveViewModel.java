/*
 * Binds a received ordinary video row: it loads the thumbnail, shows the duration and hides the
 * burn-after-read area of the shared layout. A tap either downloads the video through IMSDKManager
 * while a progress bar shows, or opens the local file in an external player through a FileProvider
 * content URI. In checkbox selection mode the row ignores taps and long presses.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoViewBean;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVideoReceiveBinding;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;

import org.cyroza.widget.ChatDraweeImageView;

public class VideoReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object object) {
        BaseViewBean baseViewBean = (BaseViewBean) object;
        bindView(viewDataBinding, baseViewBean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_video_receive, null, false);
        inflate.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(inflate);
    }


    protected void bindView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        final ImChatMsgVideoReceiveBinding oBinding = (ImChatMsgVideoReceiveBinding) viewDataBinding;
        updateView(
                baseViewBean,
                oBinding.avatorBinding.avatarImage,
                null,
                null,
                oBinding.timeBinding.timeText,
                oBinding.nameBinding.nickNameText,
                oBinding.nameBinding.labelText,
                oBinding.receiveLayout,
                oBinding.revokeBinding.revokeText,
                oBinding.checkImageView
        );

        final VideoViewBean videoViewBean = (VideoViewBean) baseViewBean;

        // The layout is shared with the burn-after-read row, so its burn area is hidden explicitly
        // on each bind of a recycled view.
        oBinding.burnLayout.setVisibility(View.GONE);
        String imgUrl =videoViewBean.getImgUrl();
        // A null thumbnail URL skips image loading entirely.
        if(imgUrl!=null){
            oBinding.videoImage.displayOriginalImage(imgUrl, false, ChatDraweeImageView.ViewType.Image);
        }
        //显示时间
        int lengthSecond = videoViewBean.getPlayTime();
        // For example, 75 s shows "01:15", 9 s shows "00:09", and 0 or less hides the text.
        if(lengthSecond > 9){
            oBinding.durationText.setVisibility(View.VISIBLE);
            oBinding.durationText.setText(String.format(java.util.Locale.US, "%02d:%02d", lengthSecond / 60, lengthSecond % 60));
        }else if(lengthSecond > 0 && lengthSecond <=9){
            oBinding.durationText.setVisibility(View.VISIBLE);
            oBinding.durationText.setText("00:0"+lengthSecond);
        }else{
            oBinding.durationText.setVisibility(View.GONE);
        }

        oBinding.progressBar.setVisibility(View.GONE);
        // Runs after the branch above, so the duration text stays visible only for a known play time.
        oBinding.durationText.setVisibility(lengthSecond > 0 ? View.VISIBLE : View.GONE);
        oBinding.playImage.setVisibility(View.VISIBLE);
        /**绑定点击事件*/
        oBinding.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查本地是否存在此视频文件，如果存在则直接调用系统播放器播放
                File videoFile = new File(videoViewBean.getLocalUrl());
                if(!videoFile.exists()){//不存在
                    //隐藏播放按钮，显示进度条
                    oBinding.progressBar.setVisibility(View.VISIBLE);
                    oBinding.playImage.setVisibility(View.GONE);
                    //发起下载请求，下载视频
                    final XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(videoViewBean.getGroupId(),videoViewBean.getMessageId());
                    IMSDKManager.getInstance().downLoadVideoMessage(xMessage,
                            new IProgressCallBack() {
                                @Override
                                public void progress(int current, int total, String message) {
                                    if(current==ProgressState.SUCCESS.ordinal()){
                                        //隐藏进度条，显示播放按钮
                                        oBinding.progressBar.setVisibility(View.GONE);
                                        oBinding.playImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                    );
                }else{//本地存在视频文件
                    //调用系统播放器播放
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The authority is the package name plus ".im.fileprovider" and must match the
                    // app's declared provider. The read grant below lets the external player open
                    // the content URI.
                    Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".im.fileprovider", videoFile);
                    intent.setDataAndType(uri, "video/mp4");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // This asks the player to open in landscape orientation.
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getContext().startActivity(intent);
                }
            }
        });
        //绑定长按事件，便于单选对话框
        oBinding.videoLayout.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));

        //设置不可点击
        oBinding.videoLayout.setClickable(!baseViewBean.isShowCheckBox());
        oBinding.videoLayout.setLongClickable(!baseViewBean.isShowCheckBox());
    }

}
