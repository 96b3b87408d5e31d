/*
 * Holds the display state of one row in a local file browser, where a row is either a folder or a
 * file. Bean changes are copied into formatted public fields and the binding is refreshed. A click
 * on a folder asks for its contents by posting LoadFileDataEvent with its path. A click on a file
 * toggles its selection and posts LocalFileSelectedChangeEvent.
 */
package com.cyroza.im.chat.function.itemviewmodel;

import android.graphics.drawable.Drawable;

import cn.com.cyroza.meixin.utils.DateFormat;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.chat.chat.event.LoadFileDataEvent;
import com.cyroza.im.chat.chat.event.LocalFileSelectedChangeEvent;
import com.cyroza.im.chat.function.utils.FileUtils;
import com.cyroza.im.chat.function.viewbean.LocalFileSelectItemViewBean;
import com.cyroza.im.chat.function.viewmodel.LocalFileSelectorViewModel;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

import java.util.Date;

public class LocalFileSelectorItemViewModel extends RecyclerItemViewModel {


    public Drawable icon; //图片
    public String fileName; //文件名字
    public String fileTime; //文件日期
    public String fileSize; //文件大小
    public String filePath; //文件路径
    public boolean directory; //是否为目录
    public boolean selected;

    @Override
    protected void onItemChange(Object oldItem, Object newItem) {
        updateFromBean((LocalFileSelectItemViewBean) oldItem, (LocalFileSelectItemViewBean) newItem);
    }

    /**
     * Copies every value from the new bean, turning the millisecond file time into text and the
     * raw size into a formatted string. It then calls notifyChange so the bound views redraw.
     */
    protected void updateFromBean(LocalFileSelectItemViewBean oldviewState, LocalFileSelectItemViewBean viewState) {
        this.icon = getContext().getResources().getDrawable(viewState.getIconRes());
        this.fileName = viewState.getFileName();
        this.fileTime = DateFormat.getTime(new Date(viewState.getFileTime()));
        this.fileSize = FileUtils.formatFileSize(viewState.getFileSize());
        this.filePath = viewState.getFilePath();
        this.directory = viewState.isDirectory();
        this.selected = viewState.isSelected();
        notifyChange();
    }

    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // A click never selects a folder; it only triggers navigation, and no selection
                // event is posted.
                if (directory) {
                    LoadFileDataEvent event = new LoadFileDataEvent();
                    event.filePath = LocalFileSelectorItemViewModel.this.filePath;
                    postEvent(event);
                } else {
                    if (selected){
                        LocalFileSelectorItemViewModel.this.selected = false;
                    }else {
                        // The limit reads the static count on LocalFileSelectorViewModel, which
                        // this class never updates. A full selection blocks new picks but not
                        // deselection.
                        if (LocalFileSelectorViewModel.count == 9) {
                            GCommonToast.show(getContext(), "您最多能选择9个文件哦");
                            return;
                        }
                        LocalFileSelectorItemViewModel.this.selected = true;
                    }
                    ((LocalFileSelectItemViewBean) getItem()).setSelected(LocalFileSelectorItemViewModel.this.selected);
                    // The selection was saved to the bean first, so it survives a rebind, which
                    // re-reads isSelected.
                    LocalFileSelectedChangeEvent event = new LocalFileSelectedChangeEvent();
                    postEvent(event);
                    LocalFileSelectorItemViewModel.this.notifyChange();
                }
            }
        };
    }
}
