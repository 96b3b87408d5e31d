/*
 * Shows a conversation's images and videos on a full screen by hosting ImageAndVideoFragment for
 * the group id and chat type that start() places in the intent. While the activity exists it is
 * registered with EventProxy, and it closes itself whenever a LocationChatLocationEvent arrives.
 * It unregisters in onDestroy. When an image-edit result comes back through onActivityResult,
 * editImageDoneClick offers a menu to forward the edited picture to another chat or to copy it
 * into the shared image folder.
 */
package com.cyroza.im.chat.searchconversation.activtiy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.common.utils.UIHelper;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.im.base.activity.IMBaseActivity;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.searchconversation.ImageAndVideoFragment;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.mim.R;
import com.google.gson.Gson;
import com.mx.engine.event.EventProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageAndVideoActivity extends IMBaseActivity{
    private static final String GROUP_ID = "groupId";
    private static final String GROUP_CHAT_TYPE = "groupChatType";

    /**
     * The two extras written here are the only inputs initData reads back; a missing chat type
     * comes back as -1.
     */
    public static void start(Activity activity, String groupId, int groupChatType){
        Intent intent = new Intent(activity, ImageAndVideoActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_CHAT_TYPE, groupChatType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventProxy.getDefault().register(this);
        hideCommonBaseTitle();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventProxy.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null){
            // A missing group id reaches newDetailInstance as null, and the cast requires that
            // method to return an ImageAndVideoFragment.
            ImageAndVideoFragment fragment = (ImageAndVideoFragment) ImageAndVideoFragment.newDetailInstance(intent.getStringExtra(GROUP_ID), intent.getIntExtra(GROUP_CHAT_TYPE, -1));
            displayFragment(fragment, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(LocationChatLocationEvent event) {
        // Any non-null location event closes this screen, whatever it contains.
        if(event == null) {
            return;
        }
        finish();
    }
    /**
     * The menu labels come from the op_message_editmsg array and the tapped label is compared with
     * localized strings. The array entries must therefore equal im_forward_message and
     * im_save_picture exactly, or the tap only dismisses the dialog.
     */
    public void editImageDoneClick(final Context mContext, final String imgUrl) {
        final String[] items = mContext.getApplicationContext().getResources().getStringArray(R.array.op_message_editmsg);
        UIHelper.showListDialog(mContext, mContext.getString(R.string.title_chat_context_menu), items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                String selected = items[i];
                if (selected.equals(mContext.getString(R.string.im_forward_message))) {
                    // Forwarding wraps the single picture path in a ForwardMsgExtra of type
                    // picture, serializes it with Gson and tags it with the share listener type
                    // for ChatMsgForwardActivity.
                    Intent intent = new Intent(mContext, ChatMsgForwardActivity.class);
                    ForwardMsgExtra listener = new ForwardMsgExtra();
                    List<String> imgUrls = new ArrayList<>();
                    imgUrls.add(imgUrl);
                    listener.setPicList(imgUrls);
                    listener.setType("picture");
                    intent.putExtra("listener_extra", new Gson().toJson(listener));
                    intent.putExtra("listener_type", "listener_type_for_share");
                    mContext.startActivity(intent);
                } else if (selected.equals(mContext.getString(R.string.im_save_picture))) {
                    // The file name is everything after the last slash, e.g. /sdcard/edit/abc.jpg
                    // gives abc.jpg. A path with no slash keeps the whole string, because
                    // lastIndexOf returns -1 and the substring starts at 0.
                    String name = imgUrl.substring(imgUrl.lastIndexOf("/") + 1,
                            imgUrl.length());
                    // The target folder is created before the copy so that imageFileDir plus the
                    // name has a directory to land in.
                    File file = new File(ChatWatchImageUtils.imageFileDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    ChatWatchImageUtils.getInstance(mContext).copyFile(imgUrl, ChatWatchImageUtils.imageFileDir + name);
                }
            }
        });
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 88 that carries data opens the menu, and it uses the
        // path in the SAVE_EDITIMG_PATH extra.
        if (requestCode == 88 && resultCode == RESULT_OK && data != null) {
            editImageDoneClick(this, data.getStringExtra("SAVE_EDITIMG_PATH"));
        }
    }
}
