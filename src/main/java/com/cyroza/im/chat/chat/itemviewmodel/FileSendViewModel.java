/*
 * Binds a sent-file chat row in much the same way as the received row, but drives an upload. The
 * AttachViewBean status picks the label, the progress views and the action icon, and the action
 * icon pauses or restarts the upload through IMManager. Tapping the card re-uploads a failed file;
 * otherwise it opens a local copy, or asks for confirmation before starting a download when no
 * copy exists. When the status reaches success, updateStatusView also removes the message from the
 * host ChatActivity's map of unsuccessful messages, so the host must be a ChatActivity.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.chat.function.utils.FileUtils;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgFileSendBinding;
import com.mx.zalrefen.GCommonDialog;

import java.io.File;
import java.util.Map;

public class FileSendViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object obj) {
        // Uses the same casting chain as the received row, so a bean that is not an AttachViewBean
        // fails in bindItem.
        bindItem(binding, (BaseViewBean)obj);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Parentless inflation ignores the root's XML layout params, which is why full-width,
        // wrap-height params are set next.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_file_send, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    protected void bindItem(final ViewDataBinding binding, BaseViewBean viewBean) {
        // bean绑定
        final ImChatMsgFileSendBinding oBinding = (ImChatMsgFileSendBinding) binding;

        // 发送文件公用设置
        updateView(viewBean, oBinding.avatarItem.ivAvatar, null, oBinding.ivAttachAction, oBinding.timeItem.tvTime,
                null, null, oBinding.cbSelect,
                oBinding.tipItem.tvRevoke, oBinding.msgRoot);

        // 发送文件自定义属性绑定
        // 文件操作状态刷新
        final AttachViewBean attachViewBean = (AttachViewBean) viewBean;
        // The bean tag is the identity check the progress listener uses to drop callbacks for a
        // message this view no longer shows. Status is applied here before the name and size are
        // set.
        oBinding.tvProgress.setTag(attachViewBean);
        updateStatusView(oBinding, attachViewBean.getStatus(), attachViewBean);
        oBinding.tvFileName.setText(attachViewBean.getFileName());
        oBinding.tvFileSize.setText(FileUtils.formatFileSize(attachViewBean.getFileSize()));

        // The listener is registered anew on each bind. Progress other than 100 shows the bar and
        // percent (for example, 65 shows "65%"), and 100 hides them. The updateStatusView call
        // that follows reapplies visibility for the current status.
        attachViewBean.setProgressListener(new AttachViewBean.ProgressListener() {
            @Override
            public void onProgressChange(int progress) {
                if (oBinding.tvProgress.getTag() != attachViewBean) {
                    return;
                }
                // 文件进度刷新
                if (progress != 100) {
                    oBinding.clipProgress.setVisibility(View.VISIBLE);
                    oBinding.tvProgress.setVisibility(View.VISIBLE);
                    oBinding.clipProgress.setClip(progress);
                    oBinding.tvProgress.setText(progress + "%");
                } else {
                    oBinding.clipProgress.setVisibility(View.GONE);
                    oBinding.tvProgress.setVisibility(View.GONE);
                }

                // 状态刷新
                updateStatusView(oBinding, attachViewBean.getStatus(), attachViewBean);
            }
        });

        // The initial clip and percent come from the stored progress, so a rebound row is correct
        // before the next callback.
        oBinding.clipProgress.setClip(attachViewBean.getProgress());
        oBinding.tvProgress.setText(attachViewBean.getProgress() + "%");

        // 发送文件交互交互
        oBinding.ivAttachAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XMessage xMessage = attachViewBean.getXMessage();
                // Loading pauses the upload and becomes stop. Failed and stop restart it with
                // startFileUpload and become loading. Success and init are unchanged, but the row
                // is still refreshed.
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.loading) {
                    // 暂停文件发送
                    IMManager.getInstance().pauseFileSend(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.stop);
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.failed) {
                    // 重新开始上传
                    IMManager.getInstance().startFileUpload(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.stop) {
                    // 重新开始上传
                    IMManager.getInstance().startFileUpload(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                }
                updateStatusView(oBinding, attachViewBean.getStatus(), attachViewBean);
            }
        });

        // 文件类型icon刷新
        int fileIconRes = R.drawable.im_unknow_icon;
        String fileName = attachViewBean.getFileName();
        // Uses the same extension rule as the received row: the text after the last dot, compared
        // case-insensitively, with the whole name used when there is no dot.
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        if ("pdf".equalsIgnoreCase(fileType)) {
            fileIconRes = R.drawable.im_pdf_icon;
        } else if ("ppt".equalsIgnoreCase(fileType) || "pptx".equalsIgnoreCase(fileType)) {
            fileIconRes = R.drawable.im_ppt_icon;
        } else if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
            fileIconRes = R.drawable.im_doc_icon;
        } else if ("txt".equalsIgnoreCase(fileType)) {
            fileIconRes = R.drawable.im_txt_icon;
        } else if ("zip".equalsIgnoreCase(fileType) || "rar".equalsIgnoreCase(fileType)) {
            fileIconRes = R.drawable.im_zip_icon;
        } else if ("xlsx".equalsIgnoreCase(fileType)) {
            fileIconRes = R.drawable.im_xlsx_icon;
        } else if ("mp4".equalsIgnoreCase(fileType)) {
            fileIconRes = R.drawable.im_video_icon;
        } else if ("gif".equalsIgnoreCase(fileType) || "jpg".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType) || "bmp".equalsIgnoreCase(fileType) || "png".equalsIgnoreCase(fileType)) {
            fileIconRes = R.drawable.im_image_icon;
        }
        GImageLoader.displayResource(getContext(), oBinding.ivFileIcon, fileIconRes);

        oBinding.fileContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果是发送失败, 点击文件条直接重新发送文件
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.failed) {
                    // Tapping a failed card restarts the upload and sets loading without
                    // refreshing the row here. The labels and icons change the next time
                    // updateStatusView runs.
                    XMessage xMessage = attachViewBean.getXMessage();
                    IMManager.getInstance().startFileUpload(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                } else {
                    // 是否是本地路径
                    XMessage xMessage = attachViewBean.getXMessage();
                    // Every state except failed lands here, including loading. The original local
                    // path wins while its file is there, and the attach URL is used otherwise.
                    String filePath = null;
                    if (!TextUtils.isEmpty(xMessage.getOriginalPath()) && new File(xMessage.getOriginalPath()).exists()){
                        filePath = xMessage.getOriginalPath();
                    } else if (!TextUtils.isEmpty(xMessage.getAttachUrl())){
                        // The download dir path and the attach URL are joined by plain string
                        // concatenation, with no separator inserted.
                        filePath = ImageUtil.getDownloadDirPath() + xMessage.getAttachUrl();
                    }
                    // The URL-based path may not have been downloaded yet, so existence is checked
                    // again. A null path, where both sources were empty, also leads to the
                    // download prompt.
                    if (filePath != null && new File(filePath).exists()){
                        FilePreviewActivity.start(getContext(), filePath);
                    } else {
                        showDownloadConfirm(oBinding, attachViewBean);
                    }
                }
            }
        });

        oBinding.fileContainer.setOnLongClickListener(new OnViewLongClickListener(getClass(), viewBean));
        oBinding.fileContainer.setClickable(!viewBean.isShowCheckBox());
        oBinding.fileContainer.setLongClickable(!viewBean.isShowCheckBox());
        oBinding.fileContainer.setBackgroundResource(viewBean.isShowCheckBox() ? R.drawable.im_message_send_card_normal : R.drawable.im_send_visit_card_bg);
    }

    /**
     * Only the positive button gets a callback here. It calls resumeFileSend, sets the bean to
     * loading and refreshes the row.
     */
    private void showDownloadConfirm(final ImChatMsgFileSendBinding obinding, final AttachViewBean attachViewBean){
        GCommonDialog.Builder builder = new GCommonDialog.Builder(getContext());
        builder.setContent("非本地文件需下载后才能查看,确定下载?")
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        XMessage xMessage = attachViewBean.getXMessage();
                        IMManager.getInstance().resumeFileSend(xMessage);
                        // Status is set through its int form, the ordinal of
                        // ProgressState.LOADING, so it depends on the declaration order of
                        // ProgressState. getStatus then reads the result back for
                        // updateStatusView.
                        attachViewBean.setAttachStatus(ProgressState.LOADING.ordinal());
                        // 状态刷新
                        updateStatusView(obinding, attachViewBean.getStatus(), attachViewBean);
                    }
                });
        GCommonDialog commonDialog = builder.build();
        commonDialog.show();
    }

    /**
     * msg supplies isShowFailed and the message id used at success. At success the action icon
     * stays INVISIBLE unless isShowFailed is set, in which case it shows the failed drawable.
     */
    private void updateStatusView(ImChatMsgFileSendBinding obinding, AttachViewBean.AttachStatus status, BaseViewBean msg) {
        String tipContent = "";
        // 文件上传状态刷新
        if (status == AttachViewBean.AttachStatus.success) {
            tipContent = "已发送";
            obinding.tvFileStatus.setVisibility(View.VISIBLE);
            obinding.clipProgress.setVisibility(View.GONE);
            obinding.tvProgress.setVisibility(View.GONE);
            if (msg.isShowFailed()) {
                obinding.ivAttachAction.setBackgroundResource(R.drawable.im_attach_msg_failed);
                obinding.ivAttachAction.setVisibility(View.VISIBLE);
            } else {
                obinding.ivAttachAction.setVisibility(View.INVISIBLE);
            }

            // Casts getActivity() to ChatActivity and edits its public map directly. Each bind and
            // progress callback in success calls this again; after the first removal, containsKey
            // is false and nothing changes.
            Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity)getActivity()).mUnSuccessMsgMap;
            if (mUnSuccessMsgMap.containsKey(msg.getMessageId())){
                mUnSuccessMsgMap.remove(msg.getMessageId());
            }

        } else if (status == AttachViewBean.AttachStatus.loading) {
            // The loading label is set, but tvFileStatus is GONE, so only the bar, the percent and
            // the cancel icon show while sending.
            tipContent = "正在发送";
            obinding.tvFileStatus.setVisibility(View.GONE);
            obinding.clipProgress.setVisibility(View.VISIBLE);
            obinding.tvProgress.setVisibility(View.VISIBLE);
            obinding.ivAttachAction.setVisibility(View.VISIBLE);
            obinding.ivAttachAction.setBackgroundResource(R.drawable.im_attach_msg_cancel);
        } else if (status == AttachViewBean.AttachStatus.failed) {
            tipContent = "发送失败";
            obinding.tvFileStatus.setVisibility(View.VISIBLE);
            obinding.clipProgress.setVisibility(View.GONE);
            obinding.tvProgress.setVisibility(View.GONE);
            obinding.ivAttachAction.setVisibility(View.VISIBLE);
            obinding.ivAttachAction.setBackgroundResource(R.drawable.im_attach_msg_failed);
        } else if (status == AttachViewBean.AttachStatus.stop) {
            tipContent = "已暂停";
            obinding.tvFileStatus.setVisibility(View.VISIBLE);
            obinding.clipProgress.setVisibility(View.GONE);
            obinding.tvProgress.setVisibility(View.GONE);
            obinding.ivAttachAction.setVisibility(View.VISIBLE);
            obinding.ivAttachAction.setBackgroundResource(R.drawable.im_attach_msg_failed);
        } else if (status == AttachViewBean.AttachStatus.init) {
            // Init hides the label, progress and icon entirely, whereas the received row shows a
            // label for init.
            tipContent = "";
            obinding.tvFileStatus.setVisibility(View.GONE);
            obinding.clipProgress.setVisibility(View.GONE);
            obinding.tvProgress.setVisibility(View.GONE);
            obinding.ivAttachAction.setVisibility(View.INVISIBLE);
        }

        obinding.tvFileStatus.setText(tipContent);
    }

}
