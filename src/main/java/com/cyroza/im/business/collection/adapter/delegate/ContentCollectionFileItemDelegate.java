/*
 * Fills the content area of file items (type 5) with the name, the formatted size, an icon chosen
 * from the file extension, and an upload progress bar with its text. On every bind the two
 * progress views are tagged with the item's collect id and registered with ContentCollectFileUtil
 * under that id. They are shown only while the file's attach status is 1.
 */
package com.cyroza.im.business.collection.adapter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.utils.FileUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.base.view.lvadapter.base.LvBaseViewHolder;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.util.ContentCollectFileUtil;
import com.cyroza.im.chat.widget.UploadProgressBar;
import com.cyroza.mim.R;

public class ContentCollectionFileItemDelegate extends AbstractBaseContentCollectionItemDelegate {

    public ContentCollectionFileItemDelegate(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_file_image_item;
    }

    @Override
    public void convertContent(LvBaseViewHolder holder, View convertView, ContentCollectionBean bean, int position) {
        String fileName = "";
        // Stays "0" when there is no file data or the size is zero or negative; only a positive
        // size is formatted by FileUtils.
        String fileSize = "0";
        String fileExtension = "";
        ContentCollectionBean.FileBean fileBean = bean.getFileBean();
        // 数据准备
        UploadProgressBar uploadProgressBar = (UploadProgressBar) holder.findView(R.id.upload_progress);
        TextView tvProgress = (TextView) holder.findView(R.id.tv_progress);
        // Re-tagging on every bind means a recycled view carries the collect id of the row it
        // currently shows.
        uploadProgressBar.setTag(bean.getCollectId());
        tvProgress.setTag(bean.getCollectId());
        ContentCollectFileUtil.getInstance().addProgressViews(bean.getCollectId(), uploadProgressBar, tvProgress);
        if(fileBean!=null){
            fileName = fileBean.getName();
            fileName = TextUtils.isEmpty(fileName) ? "" : fileName;
            if (fileBean.getFileSize()>0) {
                fileSize = FileUtils.getFormatSize(fileBean.getFileSize());
            }
            // Status 1 shows both progress views. Any other status, or no file data, hides them
            // and clears the text, so a recycled row does not keep old progress text.
            if(fileBean.getAttachStatus()==1){
                uploadProgressBar.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
            }else{
                uploadProgressBar.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvProgress.setText("");
            }
        }else{
            uploadProgressBar.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            tvProgress.setText("");
        }
        // 设置ICon
        SimpleDraweeView fileIcon = (SimpleDraweeView) holder.findView(R.id.iv_file_icon);
        // The default icon is kept when the name is empty, has no dot, or has an extension not
        // listed below.
        int resId = R.drawable.im_unknow_icon;
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            // The extension is whatever follows the last dot, compared case-insensitively:
            // "a.b.PDF" gives "PDF" and the pdf icon, while "notes." gives "" and keeps the
            // default.
            fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
            if ("pdf".equalsIgnoreCase(fileExtension)) {
                resId = R.drawable.im_pdf_icon;
            } else if("ppt".equalsIgnoreCase(fileExtension)||"pptx".equalsIgnoreCase(fileExtension)){
                resId = R.drawable.im_ppt_icon;
            }else if("doc".equalsIgnoreCase(fileExtension)||"docx".equalsIgnoreCase(fileExtension)){
                resId = R.drawable.im_doc_icon;
            }else if("txt".equalsIgnoreCase(fileExtension)){
                resId = R.drawable.im_txt_icon;
            }else if("zip".equalsIgnoreCase(fileExtension)||"rar".equalsIgnoreCase(fileExtension)){
                resId = R.drawable.im_zip_icon;
            }else if("xlsx".equalsIgnoreCase(fileExtension)){
                resId = R.drawable.im_xlsx_icon;
            }else if("mp4".equalsIgnoreCase(fileExtension)){
                resId = R.drawable.im_video_icon;
            }else if("gif".equalsIgnoreCase(fileExtension)||"jpg".equalsIgnoreCase(fileExtension)||"jpeg".equalsIgnoreCase(fileExtension)||
                    "bmp".equalsIgnoreCase(fileExtension)||"png".equalsIgnoreCase(fileExtension)){
                resId = R.drawable.im_image_icon;
            }
        }
        // The icon is a local drawable id, passed to the same image loader that the other
        // delegates use for URLs.
        GImageLoader.displayImage(holder.getContext(), fileIcon, resId);
        TextView fileNameText = (TextView) holder.findView(R.id.tv_name);
        TextView fileSizeText = (TextView) holder.findView(R.id.tv_size);
        fileNameText.setText(fileName);
        fileSizeText.setText(fileSize);
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
