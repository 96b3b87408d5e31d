package com.cyroza.im.chat.function.viewmodel;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.cyroza.im.chat.chat.event.LoadFileDataEvent;
import com.cyroza.im.chat.chat.event.LocalFileSelectedChangeEvent;
import com.cyroza.im.chat.function.utils.FileUtils;
import com.cyroza.im.chat.function.viewbean.LocalFileSelectItemViewBean;
import com.cyroza.mim.R;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The phone-storage browser of the file picker: the folders and files of the current folder
 * (folders first, by name); a folder opens on a tap, files are chosen (at most 9) and sent to the
 * chat.
 */
public class LocalFileSelectorViewModel extends ViewModel {
    /** How many files are chosen now (the item rows refuse a tenth). */
    public static int count;

    public Drawable sendBtnDrawable;
    private final List<LocalFileSelectItemViewBean> items = new ArrayList<>();
    private final List<LocalFileSelectItemViewBean> selectedItems = new ArrayList<>();
    private final PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private File rootDir;
    private File currentDir;
    private boolean showSend;
    private String sendCount;
    private String totalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = 0;
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        rootDir = Environment.getExternalStorageDirectory();
        updateSendState();
    }

    @Override
    protected void onLoadData() {
        loadDir(rootDir);
    }

    private void loadDir(File dir) {
        currentDir = dir;
        items.clear();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1.isDirectory() != o2.isDirectory()) {
                        return o1.isDirectory() ? -1 : 1;
                    }
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });
            for (File file : files) {
                if (file.isHidden()) {
                    continue;
                }
                LocalFileSelectItemViewBean bean = new LocalFileSelectItemViewBean(file,
                        file.isDirectory() ? R.drawable.im_folder_icon : R.drawable.im_file_icon);
                bean.setSelected(isSelected(bean.getFilePath()));
                items.add(bean);
            }
        }
        notifyChange();
    }

    private boolean isSelected(String path) {
        for (LocalFileSelectItemViewBean bean : selectedItems) {
            if (bean.getFilePath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** Goes up one folder; false at the storage root. */
    public boolean back() {
        if (currentDir == null || currentDir.equals(rootDir) || currentDir.getParentFile() == null) {
            return false;
        }
        loadDir(currentDir.getParentFile());
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFileData(LoadFileDataEvent event) {
        loadDir(new File(event.filePath));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSelectedChange(LocalFileSelectedChangeEvent event) {
        for (LocalFileSelectItemViewBean bean : items) {
            boolean known = isSelected(bean.getFilePath());
            if (bean.isSelected() && !known) {
                selectedItems.add(bean);
            } else if (!bean.isSelected() && known) {
                for (int i = selectedItems.size() - 1; i >= 0; i--) {
                    if (selectedItems.get(i).getFilePath().equals(bean.getFilePath())) {
                        selectedItems.remove(i);
                    }
                }
            }
        }
        updateSendState();
        notifyChange();
    }

    private void updateSendState() {
        long size = 0;
        for (LocalFileSelectItemViewBean bean : selectedItems) {
            size += bean.getFileSize();
        }
        count = selectedItems.size();
        showSend = count > 0;
        sendCount = getContext().getString(R.string.im_file_send_count, count);
        totalSize = getContext().getString(R.string.im_file_selected_size, FileUtils.formatFileSize(size));
        sendBtnDrawable = ContextCompat.getDrawable(getContext(), count > 0 ? R.drawable.im_keyboard_send_bg : R.drawable.im_file_send_disabled_bg);
    }

    public List<LocalFileSelectItemViewBean> getItems() {
        return items;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public boolean isShowSend() {
        return showSend;
    }

    public String getSendCount() {
        return sendCount;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public OnClickCommand getOnSendClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                ArrayList<String> paths = new ArrayList<>();
                for (LocalFileSelectItemViewBean bean : selectedItems) {
                    paths.add(bean.getFilePath());
                }
                if (paths.isEmpty()) {
                    return;
                }
                FileSelectorViewModel.sendFiles(getActivity(), paths);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        };
    }
}
