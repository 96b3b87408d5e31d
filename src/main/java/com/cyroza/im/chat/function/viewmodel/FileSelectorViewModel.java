package com.cyroza.im.chat.function.viewmodel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cyroza.im.chat.chat.event.FileSelectedChangeEvent;
import com.cyroza.im.chat.function.ui.LocalFileSelectorActivity;
import com.cyroza.im.chat.function.utils.FileUtils;
import com.cyroza.im.chat.function.viewbean.FileSelectItemViewBean;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The file picker of the chat: the files of the chats that have a copy on this phone, newest
 * first; at most 9 can be chosen. "Send" hands the chosen paths to the chat (broadcast
 * "action_send_file"), and the phone-storage entry opens the storage browser.
 */
public class FileSelectorViewModel extends ViewModel {
    /** Message type of a file message. */
    private static final int MSG_TYPE_FILE = 6;
    /** How many files are chosen now (the item rows refuse a tenth). */
    public static int count;

    public Drawable sendBtnDrawable;
    private final List<FileSelectItemViewBean> items = new ArrayList<>();
    private final PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private boolean showSend;
    private String sendCount;
    private String totalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = 0;
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        updateSendState();
    }

    @Override
    protected void onLoadData() {
        items.clear();
        List<Conversation> conversations = IMManager.getInstance().getAllConversations();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                List<XMessage> messages = IMManager.getInstance().getMessagesByGroupIdAndTypes(conversation.getGroupId(), 0, MSG_TYPE_FILE);
                if (messages == null) {
                    continue;
                }
                for (XMessage message : messages) {
                    String path = getLocalPath(message);
                    if (path != null) {
                        items.add(new FileSelectItemViewBean(path, message.getAttachName(), message.getSendTime(),
                                new File(path).length(), R.drawable.im_file_icon, true));
                    }
                }
            }
        }
        Collections.sort(items, new Comparator<FileSelectItemViewBean>() {
            @Override
            public int compare(FileSelectItemViewBean o1, FileSelectItemViewBean o2) {
                return Long.compare(o2.getFileTime(), o1.getFileTime());
            }
        });
        notifyChange();
    }

    /** The local copy of the message's file: the sent original, or the downloaded file. */
    private String getLocalPath(XMessage message) {
        String path = message.getOriginalPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        path = IMManager.getInstance().getAttachFilePath(message);
        return !TextUtils.isEmpty(path) && new File(path).exists() ? path : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSelectedChange(FileSelectedChangeEvent event) {
        updateSendState();
        notifyChange();
    }

    private void updateSendState() {
        int selected = 0;
        long size = 0;
        for (FileSelectItemViewBean item : items) {
            if (item.isSelected()) {
                selected++;
                size += item.getFileSize();
            }
        }
        count = selected;
        showSend = selected > 0;
        sendCount = getContext().getString(R.string.im_file_send_count, selected);
        totalSize = getContext().getString(R.string.im_file_selected_size, FileUtils.formatFileSize(size));
        sendBtnDrawable = ContextCompat.getDrawable(getContext(), selected > 0 ? R.drawable.im_keyboard_send_bg : R.drawable.im_file_send_disabled_bg);
    }

    public List<FileSelectItemViewBean> getItems() {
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
                for (FileSelectItemViewBean item : items) {
                    if (item.isSelected()) {
                        paths.add(item.getFilePath());
                    }
                }
                if (paths.isEmpty()) {
                    return;
                }
                FileSelectorViewModel.sendFiles(getActivity(), paths);
                getActivity().finish();
            }
        };
    }

    /** Opens the phone-storage browser (its result closes this screen). */
    public void openLocalFiles() {
        getActivity().startActivityForResult(new Intent(getActivity(), LocalFileSelectorActivity.class), LocalFileSelectorActivity.REQUEST_CODE);
    }

    /** Hands the files to the open chat, which sends them. */
    public static void sendFiles(android.app.Activity activity, ArrayList<String> paths) {
        Intent intent = new Intent("action_send_file");
        intent.setPackage(activity.getPackageName());
        intent.putStringArrayListExtra("filePaths", paths);
        activity.sendBroadcast(intent);
    }
}
