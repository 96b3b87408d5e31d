/*
 * Binds a received-file chat row. It inflates the row layout and fills the shared message parts
 * through the base updateView. It then shows the file name, the formatted size, a type icon chosen
 * from the name's extension, and download progress. The AttachViewBean's status drives the rest:
 * updateStatusView maps each status to label text and view visibility, and the action icon
 * switches between cancelling and resuming through IMManager. Tapping the file opens a preview
 * once it is downloaded, or starts the download from init if the message is under seven days old.
 * The bean's progress listener pushes live updates into the same views.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.chat.viewbean.AttachViewBean;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.chat.function.utils.FileUtils;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgFileReceiveBinding;

public class FileReceiveViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object obj) {
        // The cast assumes only BaseViewBean items reach this view model. bindItem then narrows
        // further to AttachViewBean, so any other bean type fails with ClassCastException.
        bindItem(binding, (BaseViewBean)obj);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with no parent means the root's XML layout params are not applied. The next
        // line sets full width and content height explicitly instead.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_file_receive, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    protected void bindItem(final ViewDataBinding binding, BaseViewBean viewBean) {
        // bean绑定
        final ImChatMsgFileReceiveBinding oBinding = (ImChatMsgFileReceiveBinding) binding;

        // 接收文件公用设置
        updateView(viewBean, oBinding.avatarItem.ivAvatar, null, null, oBinding.timeItem.tvTime,
            oBinding.nicknameItem.tvName, oBinding.nicknameItem.tvNameTag, oBinding.cbSelect,
            oBinding.tipItem.tvRevoke, oBinding.msgRoot);

        // 接收文件自定义属性绑定
        final AttachViewBean attachViewBean = (AttachViewBean) viewBean;
        // Tagging the progress view with the bean records which message this view currently shows.
        // The listener compares against it by identity, so callbacks from a bean whose view was
        // rebound to another message are ignored.
        oBinding.tvProgress.setTag(attachViewBean);
        oBinding.tvFileName.setText(attachViewBean.getFileName());
        oBinding.tvFileSize.setText(FileUtils.formatFileSize(attachViewBean.getFileSize()));

        // A new listener is registered on every bind and captures this binding and bean.
        attachViewBean.setProgressListener(new AttachViewBean.ProgressListener() {
            @Override
            public void onProgressChange(int progress) {
                if (oBinding.tvProgress.getTag() != attachViewBean) {
                    return;
                }
                // 文件下载进度刷新
                if (progress != 100) {
                    // Any value other than 100 shows the bar and percent; for example, 42 clips
                    // the bar to 42 and shows "42%". Exactly 100 hides both. updateStatusView runs
                    // afterwards and sets these views again for every listed status, so its choice
                    // wins: for example, loading at 100 shows them again.
                    oBinding.clipProgress.setVisibility(View.VISIBLE);
                    oBinding.tvProgress.setVisibility(View.VISIBLE);
                    oBinding.clipProgress.setClip(progress);
                    oBinding.tvProgress.setText(progress + "%");
                } else {
                    oBinding.clipProgress.setVisibility(View.GONE);
                    oBinding.tvProgress.setVisibility(View.GONE);
                }

                // 状态刷新
                updateStatusView(oBinding, attachViewBean.getStatus());
            }
        });

        // Seeds the bar and percent from the stored progress before any callback arrives, so a
        // rebound row shows the current transfer state. Visibility is left to updateStatusView.
        oBinding.clipProgress.setClip(attachViewBean.getProgress());
        oBinding.tvProgress.setText(attachViewBean.getProgress() + "%");
        // 文件操作状态刷新
        updateStatusView(oBinding, attachViewBean.getStatus());
        // 文件类型icon刷新
        int fileIconRes = R.drawable.im_unknow_icon;
        String fileName = attachViewBean.getFileName();
        // The extension is the text after the last dot, compared case-insensitively. "Report.PDF"
        // gives "PDF" and the PDF icon, while "a.tar.gz" gives "gz" and the unknown icon. With no
        // dot, lastIndexOf returns -1 and the whole name is compared.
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

        // 接收文件交互交互
        oBinding.ivAttachAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XMessage xMessage = attachViewBean.getXMessage();
                // Loading becomes stop after cancelFileSend, and failed or stop become loading
                // after resumeFileSend. Success and init are left unchanged, but the view is still
                // refreshed.
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.loading) {
                    // 暂停文件接收
                    IMManager.getInstance().cancelFileSend(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.stop);
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.failed) {
                    // 重新开始接收
                    IMManager.getInstance().resumeFileSend(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.stop) {
                    // 重新开始接收
                    IMManager.getInstance().resumeFileSend(xMessage);
                    attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                }
                updateStatusView(oBinding, attachViewBean.getStatus());
            }
        });

        oBinding.fileContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only success and init react to a tap. Success opens FilePreviewActivity with the
                // path IMManager resolves for the message.
                if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.success) {
                    XMessage xMessage = attachViewBean.getXMessage();
                    String filePath = IMManager.getInstance().getAttachFilePath(xMessage);
                    FilePreviewActivity.start(getContext(), filePath);
                } else if (attachViewBean.getStatus() == AttachViewBean.AttachStatus.init) {
                    XMessage xMessage = attachViewBean.getXMessage();
                    // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which still fits in int. The send
                    // time is compared directly with currentTimeMillis, so it is treated as epoch
                    // milliseconds. Older files only get a toast and stay in init.
                    if (System.currentTimeMillis() - xMessage.getSendTime() > 7 * 24 * 60 * 60 * 1000) {
                        GCommonToast.show(getContext(), "该文件不存在或已失效");
                    } else {
                        IMManager.getInstance().resumeFileSend(xMessage);
                        attachViewBean.setStatus(AttachViewBean.AttachStatus.loading);
                        updateStatusView(oBinding, attachViewBean.getStatus());
                    }
                }
            }
        });

        oBinding.fileContainer.setOnLongClickListener(new OnViewLongClickListener(getClass(), viewBean));
        // While the selection checkbox is shown, the file card takes no clicks or long clicks and
        // uses the plain received background.
        oBinding.fileContainer.setClickable(!viewBean.isShowCheckBox());
        oBinding.fileContainer.setLongClickable(!viewBean.isShowCheckBox());
        oBinding.fileContainer.setBackgroundResource(viewBean.isShowCheckBox() ? R.drawable.im_message_received_normal : R.drawable.im_received_msg_bg);
    }

    /**
     * The action icon is INVISIBLE rather than GONE for success and init, so it keeps its space in
     * the layout. A status matching no branch leaves visibility as it was and clears the label.
     */
    private void updateStatusView(ImChatMsgFileReceiveBinding obinding, AttachViewBean.AttachStatus status) {
        String tipContent = "";
        if (status == AttachViewBean.AttachStatus.success) {
            tipContent = "已下载";
            obinding.tvFileStatus.setVisibility(View.VISIBLE);
            obinding.clipProgress.setVisibility(View.GONE);
            obinding.tvProgress.setVisibility(View.GONE);
            obinding.ivAttachAction.setVisibility(View.INVISIBLE);
        } else if (status == AttachViewBean.AttachStatus.loading) {
            tipContent = "";
            obinding.tvFileStatus.setVisibility(View.GONE);
            obinding.clipProgress.setVisibility(View.VISIBLE);
            obinding.tvProgress.setVisibility(View.VISIBLE);
            obinding.ivAttachAction.setVisibility(View.VISIBLE);
            // Loading shows the cancel drawable. Failed and stop both use the failed drawable, and
            // the click handler resumes from either.
            obinding.ivAttachAction.setBackgroundResource(R.drawable.im_attach_msg_cancel);
        } else if (status == AttachViewBean.AttachStatus.failed) {
            tipContent = "下载失败";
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
            tipContent = "未下载";
            obinding.tvFileStatus.setVisibility(View.VISIBLE);
            obinding.clipProgress.setVisibility(View.GONE);
            obinding.tvProgress.setVisibility(View.GONE);
            obinding.ivAttachAction.setVisibility(View.INVISIBLE);
        }

        obinding.tvFileStatus.setText(tipContent);
    }
}
