/*
 * Collects one conversation's type 3 and type 4 messages from IMManager, groups them by send month
 * and hands the groups to an ImageVideoOuterItemAdapter. The group id and chat type travel in the
 * arguments bundle built by newDetailInstance and read back in beforeViewBind. getListRvAdapter
 * creates the outer list and hands it to the adapter, and getAllImageAndVideoByGroupId fills that
 * list in place. Each qualifying message becomes one ImageAndVideoItemBean whose paths depend on
 * who sent it and on which local files exist, and the empty layout is shown when nothing
 * qualifies.
 */
package com.cyroza.im.chat.searchconversation;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.base.fragment.IMListFragment;
import com.cyroza.im.base.view.titlebar.TitlePosition;
import com.cyroza.im.chat.searchconversation.adapter.ImageVideoOuterItemAdapter;
import com.cyroza.im.chat.searchconversation.model.ImageAndVideoItemBean;
import com.cyroza.im.chat.searchconversation.model.ImageAndVideoOuterBean;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageAndVideoFragment extends IMListFragment {

    private String groupId;
    private int groupChatType;
    /**
     * Month groups, in the order each month is first met in the query result; the adapter holds
     * this same list, so additions show after notifyDataSetChanged.
     */
    private List<ImageAndVideoOuterBean> imageAndVideoOuterBeanList;
    private ImageVideoOuterItemAdapter imageVideoOuterItemAdapter;
    /**
     * Stores both values under the keys that beforeViewBind reads back; creating the fragment any
     * other way leaves getArguments null there.
     */
    public static Fragment newDetailInstance(String groupId,int groupChatType){
        Fragment fragment = new ImageAndVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("groupChatType", groupChatType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getEmptyLayoutResId() {
        return R.layout.im_search_file_image_video_empty_layout;
    }

    @Override
    protected void beforeViewBind(){
        super.beforeViewBind();
        // Expects the bundle from newDetailInstance; a missing key gives a null groupId or a zero
        // chat type.
        Bundle bundle =getArguments();
        groupId = bundle.getString("groupId");
        groupChatType = bundle.getInt("groupChatType");
    }

    @Override
    protected RecyclerView.Adapter getListRvAdapter() {
        // The adapter gets this same list instance, which the query later fills in place.
        imageAndVideoOuterBeanList = new ArrayList<>();
        imageVideoOuterItemAdapter = new ImageVideoOuterItemAdapter(getActivity());
        imageVideoOuterItemAdapter.setData(imageAndVideoOuterBeanList);
        return imageVideoOuterItemAdapter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getAllImageAndVideoByGroupId();
    }

    /**
     * Skips messages whose func tag is 0x01 and buckets the rest under the label from
     * getCurrentDateMoth. For example, results in months A, B, A give two groups: A holds the
     * first and third messages, and B holds the second.
     */
    private void getAllImageAndVideoByGroupId(){
        List<XMessage> messageList = new ArrayList<>();
        List<XMessage> resultMessageList = IMManager.getInstance().getMessagesByGroupIdAndTypes(groupId,groupChatType,
                new int[]{3,4});
        if(resultMessageList!=null && resultMessageList.size()>0){
            for(XMessage msgItem:resultMessageList){
                if(msgItem.getMsgFuncTag()!=0x01){
                    messageList.add(msgItem);
                    String time = getCurrentDateMoth(msgItem.getSendTime());
                    // A null result means this is the first message of that month, so a new group
                    // is appended at the end of the outer list.
                    List<ImageAndVideoItemBean> imageAndVideoItemBeanList = getDateToImageAndVideoItemBeanList(time);
                    if(imageAndVideoItemBeanList!=null){
                        addImageAndVideoItemToList(imageAndVideoItemBeanList,msgItem);
                    }else{
                        List<ImageAndVideoItemBean> newimageAndVideoItemBeanList = new ArrayList<>();
                        ImageAndVideoOuterBean imageAndVideoOuterBean = new ImageAndVideoOuterBean(time,newimageAndVideoItemBeanList);
                        imageAndVideoOuterBeanList.add(imageAndVideoOuterBean);
                        addImageAndVideoItemToList(newimageAndVideoItemBeanList,msgItem);
                    }
                }
                // This check runs after every message, so the adapter is refreshed once per
                // message, and the empty layout stays up only while no message has passed the tag
                // filter yet.
                if(messageList.size()>0){
                    hideEmptyView();
                    imageVideoOuterItemAdapter.setData(imageAndVideoOuterBeanList);
                    imageVideoOuterItemAdapter.notifyDataSetChanged();
                }else{
                    showEmptyView();
                }
            }
        }else{
            // A null or empty query result goes straight to the empty layout.
            showEmptyView();
        }
    }

    private void addImageAndVideoItemToList(List<ImageAndVideoItemBean> arg,XMessage xMessage){
        ImageAndVideoItemBean imageAndVideoItemBean = null;
        // Type 3 fills the image path fields, and type 4 fills the play time and video URLs; each
        // built bean is appended to the given month bucket.
        if(xMessage.getMsgType()== 3){
            //主要处理图片路径
            String origImagePath = "";
            String originalImagePath = "";
            String bigImagePath = "";
            String middleImagePath = "";
            // The current user id must parse as a long, or parseLong throws NumberFormatException.
            // For messages from others only server paths are used, and originalImagePath stays
            // empty.
            if (!xMessage.isSelf(Long.parseLong(CurrentUserApi.getUserId()))) {
                origImagePath = IMSDKManager.getInstance().getServerImagePath(xMessage, 3);
                // Collapses a doubled .jpg extension in the returned path to a single one.
                origImagePath = origImagePath.replace(".jpg.jpg",".jpg");
                middleImagePath = IMSDKManager.getInstance().getServerImagePath(xMessage, 1);
                middleImagePath = middleImagePath.replace(".jpg.jpg",".jpg");
                bigImagePath = IMSDKManager.getInstance().getServerImagePath(xMessage, 2);
            } else {
                if(!TextUtils.isEmpty(xMessage.getOriginalPath())) {
                    originalImagePath = "file://" + xMessage.getOriginalPath();
                    bigImagePath = IMSDKManager.getInstance().getLocalImagePath(xMessage, 1);
                    if(!isFileExists(xMessage.getOriginalPath())){
                        originalImagePath = IMSDKManager.getInstance().getLocalImagePath(xMessage, 1);
                        if(!isFileExists(originalImagePath)){
                            originalImagePath = IMSDKManager.getInstance().getServerImagePath(xMessage, 1);
                            originalImagePath = originalImagePath.replace(".jpg.jpg",".jpg");
                            bigImagePath = IMSDKManager.getInstance().getServerImagePath(xMessage, 1);
                            bigImagePath = bigImagePath.replace(".jpg.jpg",".jpg");
                        }
                    }
                } else if (TextUtils.isEmpty(xMessage.getAttachUrl())) {
                    originalImagePath = IMSDKManager.getInstance().getServerImagePath(xMessage, 1);
                    originalImagePath += xMessage.getAttachName();
                    bigImagePath = IMSDKManager.getInstance().getServerImagePath(xMessage, 2);
                    bigImagePath += xMessage.getAttachName();

                } else {
                    originalImagePath = IMSDKManager.getInstance().getServerImagePath(xMessage, 1);
                    bigImagePath = IMSDKManager.getInstance().getServerImagePath(xMessage, 2);
                }
            }

            imageAndVideoItemBean = new ImageAndVideoItemBean(xMessage.getAttachSize(), xMessage.getAttachOrigiImg(),
                    originalImagePath, bigImagePath, origImagePath, middleImagePath, xMessage.getGroupId(), xMessage.getMsgId());
        }else if(xMessage.getMsgType()==4){
            // The preview always comes from the local path, whoever sent the message.
            String previewImageUrl = IMSDKManager.getInstance().getLocalVideoAndPicPath(xMessage, 2);
            String localUrl = null;
            String serverUrl = null;
            // localUrl is set only for own messages that have an original path. serverUrl is
            // filled when the local video file is missing or the message is from someone else, so
            // both URLs can be set at once.
            if (xMessage.isSelf(Long.parseLong(CurrentUserApi.getUserId())) && !TextUtils.isEmpty(xMessage.getOriginalPath())) {
              localUrl =  "file://" + IMSDKManager.getInstance().getLocalVideoAndPicPath(xMessage, 1);
              if(!new File(IMSDKManager.getInstance().getLocalVideoAndPicPath(xMessage, 1)).exists()){
                  serverUrl =  IMSDKManager.getInstance().getServerVideoAndPicPath(xMessage, 1);
              }
            }else{
                serverUrl =   IMSDKManager.getInstance().getServerVideoAndPicPath(xMessage, 1);
            }

            imageAndVideoItemBean = new ImageAndVideoItemBean(xMessage.getAttachPlayTime(), localUrl, serverUrl, previewImageUrl,
                    xMessage.getGroupId(), xMessage.getMsgId());
        }
        arg.add(imageAndVideoItemBean);
    }

    /**
     * Does a linear scan by label and returns the group's live item list, so adding to that list
     * updates the group in place.
     */
    private List<ImageAndVideoItemBean> getDateToImageAndVideoItemBeanList(String time){
        for(ImageAndVideoOuterBean item:imageAndVideoOuterBeanList){
            if(time.equals(item.getTime())){
                return item.getItemList();
            }
        }
        return null;
    }

    @Override
    protected float getDividerLineWidth() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        showCommonBaseTitle();
        titleBarBuilder.setTitle2("图片视频").setTitlePosition(TitlePosition.MIDDLE).build();
    }

    private boolean isFileExists(String path){
        File file = new File(path);
        return file.exists();
    }


    /**
     * *获取日期 月
     */
    private String getCurrentDateMoth(long date) {
        //获取时间，日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        // Both values are read as epoch milliseconds and formatted as year-month. When the
        // message's month equals the month of IMManager's getLastSeqId value, the label becomes
        // the this-month text, so all of that month's messages share one group.
        String dateStr = simpleDateFormat.format(new Date(date));
        String currentDateStr = simpleDateFormat.format(new Date(IMManager.getInstance().getLastSeqId()));
        if (currentDateStr != null) {
            if (currentDateStr.equals(dateStr)) {
                dateStr = "本月";
            }
        }
        return dateStr;
    }
}
