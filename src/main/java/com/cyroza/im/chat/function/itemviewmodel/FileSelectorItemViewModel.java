/*
 * Holds the display state of one file row and toggles its selection on click. Whenever the bound
 * bean changes, its values are copied and formatted into public fields and the binding is
 * refreshed. A click flips the selection, writes it back to the bean and posts
 * FileSelectedChangeEvent.
 */
package com.cyroza.im.chat.function.itemviewmodel;

import android.graphics.drawable.Drawable;

import cn.com.cyroza.meixin.utils.DateFormat;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.chat.chat.event.FileSelectedChangeEvent;
import com.cyroza.im.chat.function.utils.FileUtils;
import com.cyroza.im.chat.function.viewbean.FileSelectItemViewBean;
import com.cyroza.im.chat.function.viewmodel.FileSelectorViewModel;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

import java.util.Date;

public class FileSelectorItemViewModel extends RecyclerItemViewModel {


    public Drawable icon; //图片
    public String fileName; //文件名字
    public String fileTime; //文件时间
    public String expireTime; //文件到期时间
    public String fileSize; //文件大小
    public boolean downloaded; //是否下载
    public boolean selected; //是否选中

    @Override
    protected void onItemChange(Object oldItem, Object newItem) {
        updateFromBean((FileSelectItemViewBean) oldItem, (FileSelectItemViewBean) newItem);
    }

    /**
     * The time values are treated as millisecond timestamps through Date. The expiry text gets the
     * "到期" suffix, and the size is turned into text by FileUtils.formatFileSize.
     */
    protected void updateFromBean(FileSelectItemViewBean oldviewState, FileSelectItemViewBean viewState) {
        this.icon = getContext().getResources().getDrawable(viewState.getResId());
        this.fileName = viewState.getFileName();
        this.fileTime = DateFormat.getTime(new Date(viewState.getFileTime()));
        this.expireTime = DateFormat.getExpireTime(new Date(viewState.getExpireTime())) + "到期";
        this.fileSize = FileUtils.formatFileSize(viewState.getFileSize());
        this.downloaded = viewState.isDowload();
        this.selected = viewState.isSelected();
        notifyChange();
    }

    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Deselecting is always allowed. Selecting is refused with a toast when the shared
                // FileSelectorViewModel.count equals 9, and the item never changes that count
                // itself.
                if (selected){
                    FileSelectorItemViewModel.this.selected = false;
                }else {
                    if (FileSelectorViewModel.count == 9) {
                        GCommonToast.show(getContext(), "您最多能选择9个文件哦");
                        return;
                    }
                    FileSelectorItemViewModel.this.selected = true;
                }
                ((FileSelectItemViewBean) getItem()).setSelected(FileSelectorItemViewModel.this.selected);
                // The new state was first written back to the bean so it survives a rebind, since
                // updateFromBean re-reads isSelected. The event then tells listeners that the
                // selection changed.
                FileSelectedChangeEvent event = new FileSelectedChangeEvent();
                postEvent(event);
                FileSelectorItemViewModel.this.notifyChange();
            }
        };
    }
}
