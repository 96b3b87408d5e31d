/*
 * Routes clicks on the chat keyboard's app panel to their actions, using the group ID, group chat
 * type and chat type copied from the ChatInfo at construction. onAppClick first lets
 * KeyBoardController claim the index, then switches on it to pick or take photos, record video,
 * open a call dialog, pick cards, location, files or favourites, or post events for subscribers.
 * Actions that need runtime permissions go through the two-argument checkPermission and continue
 * only inside its listener callback. Several paths cast mContext to Activity or ChatActivity, so
 * the listener must be built with such a context.
 */
package com.cyroza.im.customerservice.chat.view.listener;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.utils.CardJumpUtil;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.im.chat.function.ui.FileSelectorActivity;
import com.cyroza.im.chat.function.ui.RecorderVideoActivity;
import com.cyroza.im.chat.function.ui.UserLinkmanActivity;
import com.cyroza.im.chat.utils.ChatFunctionUtil;
import com.cyroza.im.chat.video.chat.VideoChatActivity;
import com.cyroza.im.chat.widget.listener.OnKeyBoardAppsClickListener;
import com.cyroza.im.common.http.utils.GomeParamUtils;
import com.cyroza.im.config.keyboardconfig.controller.KeyBoardController;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceMsgUtil;
import com.cyroza.im.customerservice.chat.utils.Util;
import com.cyroza.im.customerservice.chat.view.event.OpenFireModeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.RedEnvelopeEvent;
import com.cyroza.im.customerservice.chat.view.event.TakePhotoEvent;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.PickerManager;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.engine.event.EventProxy;
import com.mx.router.Router;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入键盘事件
 *
 */
public class KeyBoardOnClickListener implements OnKeyBoardAppsClickListener {
    /**
     * Request codes used when starting screens for a result, so results returned to the host
     * Activity can be told apart; the five values must stay distinct.
     */
    public static final int REQUEST_CODE_FILE = 201;//文件
    public static final int REQUEST_CODE_COLLECTION = 202;//收藏
    public static final int REQUEST_CODE_RECORD_VEDIO = 203;//录制视频
    public static final int REQUEST_CODE_LOCATION = 204;//查看地图
    public static final int REQUEST_CODE_PERSION_CARD = 205;//个人名片

    /**
     * Target of every send and forward here, and also passed as channelId when a call screen is
     * opened.
     */
    public String mGroupId;
    public int mChatType;

    private Context mContext;
    /**
     * Starts true; on the WiFi path a call is started only while it is true, otherwise a busy
     * toast is shown.
     */
    private boolean isIdle = true;
    public int mGroupChatType;
    private ChatInfo mChatInfo;


    /**
     * Group ID, group chat type and chat type are read once here; mChatInfo itself is kept only to
     * hand to KeyBoardController.
     */
    public KeyBoardOnClickListener(Context context, ChatInfo chatInfo) {
        this.mContext = context;
        this.mGroupId = chatInfo.getGroupID();
        this.mChatInfo = chatInfo;
        this.mGroupChatType = chatInfo.getGroupChatType();
        this.mChatType = chatInfo.getChatType();
    }


    /**
     * 点击相应的APP
     *
     * @param indextag
     */
    @Override
    public void onAppClick(int indextag) {
        // A true return from the controller means it handled the index, so the built-in switch
        // below is skipped entirely.
        if (KeyBoardController.getInstance().handleItemClick(mContext, indextag, mChatInfo)) {
            return;
        }
        // Indexes with no case, such as 15 or anything above 17, fall to default and do nothing.
        switch (indextag) {
            case 1:
                selectPicFromLocal();
                break;

            case 2:
                startVideoRecord();
                break;

            case 3:
                initVideoChatDialog();
                break;

            case 4:
                mContext.startActivity(new Intent(mContext, FaceManageActivity.class));
                break;

            case 5:
                EventProxy.getDefault().post(new RedEnvelopeEvent());
                break;

            case 6:
                EventProxy.getDefault().post(new OpenFireModeEvent());
                break;

            case 7:
                selectVisitCard();
                break;

            case 8:
                selectGroupVisitCard();
                break;

            case 9:
                selectLocation();
                break;

            // Opens the favourites screen through a URL intent tagged source_type from_im;
            // mContext must be an Activity for the cast, and only ActivityNotFoundException is
            // caught and logged.
            case 10: {
                Bundle bundle = new Bundle();
                bundle.putString("source_type", "from_im");
                try {
                    Intent intent = JumpUtils.buildUrlIntent(mContext, R.string.host_mine_collect);
                    intent.putExtras(bundle);
                    ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_COLLECTION);
                } catch (ActivityNotFoundException e) {
                    BDebug.log("ERROR", "没有找到对应activity");
                }
            }
            break;

            case 11: {
                selectFile();
                break;
            }
            case 12: {
                tackPhoto();
                break;
            }
            // Posts an OrderEvent with its default position, whereas case 14 sets position 3
            // before posting.
            case 13:
                EventProxy.getDefault().post(new OrderEvent());
                break;
            case 14: {
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.position = 3;
                EventProxy.getDefault().post(orderEvent);
                break;
            }
            case 16:
                //群聊推送
                CardJumpUtil.startGroupChatFrom(mContext,mGroupId,mGroupChatType);
                break;
            case 17:
                //赠送优惠券
                ChatFunctionUtil.jumpToEmployeeCoupon(mContext, CurrentUserApi.getValue(String.class, "gomeUserId"), mGroupId, GomeParamUtils.getAppId());
                break;
            default:
                break;
        }
    }


    /**
     * 从本地相册选择照片
     */
    private void selectPicFromLocal() {
        // Picker allows up to 9 images, shows a camera tile, GIF thumbnails, numbered selection
        // and an original-picture option, with the confirm button labelled for sending.
        PickerBuilder build = new PickerBuilder.Builder()
                .setRightTxt("发送")//设置确定文字（文字、颜色）
                .setShowCamera(true)//是否在列表展示拍照按钮
                .setGifEnable(true)//是否缩略图显示GIF
                .setMaxCount(9)//最大选择图片数量
                .setSupportNumber(true)
                .setShowOriginPic(true)
                .builder();

        PickerManager.getInstance().openPicker(mContext, build, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isOriginPic, List<String> urls, boolean isSideBar) {
                // Picked URLs are sent only when isOriginPic is false; a selection made as
                // original pictures returns here without sending anything.
                if (!isOriginPic) {
                    // Group chat type 3000 sends through CustomerServiceMsgUtil with a result
                    // callback; every other type is forwarded through IMUseCase with no callback.
                    if (mGroupChatType == 3000) {
                        CustomerServiceMsgUtil.getInstance().sendPictures(mGroupId, mChatType, mGroupChatType, urls, isSideBar, new SubscriberResult<Object>() {
                            @Override
                            public void onSuccess(Object o) {

                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {

                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                // Only onFailure gives feedback, a toast about the 20M size limit;
                                // onSuccess and onError do nothing.
                                ToastUtils.showToast("仅支持发送20M以内的图片");
                            }
                        });
                    } else {
                        IMUseCase.getInstance().forwardToGroups(mGroupId, mGroupChatType, urls, isSideBar);
                    }
                }
            }

            @Override
            public void onPhotoCrop(String imgurl) {
            }

            @Override
            public void onPhotoCamer(String url) {
                // A single camera capture is wrapped in a one-element list so it can reuse
                // sendPics; this cast requires mContext to be a ChatActivity.
                List<String> urls = new ArrayList<String>();
                urls.add(url);
                ((ChatActivity) mContext).sendPics(false, urls, false);
            }

            @Override
            public void onPhotoVedio(String url, long time) {

            }
        });
    }

    /**
     * 开启视频录制
     */
    private void startVideoRecord() {
        // Recording starts only when external storage is mounted; otherwise a storage-permission
        // toast is shown and nothing is launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            RecorderVideoActivity.startForResult(mGroupId, ((Activity) mContext), REQUEST_CODE_RECORD_VEDIO);
        } else {
            ToastUtils.showToast(R.string.im_get_your_storage_permission);
        }

    }

    /**
     * 选择地址
     */
    private void selectLocation() {
        // Location picking is gated entirely by the permission request below; it does nothing else
        // itself.
        checkPermission();

    }

    private void checkPermission() {
        // Requests WRITE_EXTERNAL_STORAGE alone, so the callback reads only result[0].
        checkPermission(new PermissionItem[]{
                        new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                },
                new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] permissionNames, int[] result) {
                        if (result[0] != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.READ_EXTERNAL_STORAGE));
                        } else {
                            // When the map plugin is absent, a granted request still ends with
                            // nothing opened; when present, its picker is started with
                            // REQUEST_CODE_LOCATION.
                            if (IMPluginManager.getInstance().getMapPlugin() != null) {
                                IMPluginManager.getInstance().getMapPlugin().jumpLocationSelectPage((Activity) mContext, REQUEST_CODE_LOCATION, "my_location");
                            }

                        }
                    }
                });
    }

    /**
     * 拍照
     */
    private void tackPhoto() {
        // Requests storage and camera together; the callback continues only when both are granted.
        checkPermission(new PermissionItem[]{
                        new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        new PermissionItem(Manifest.permission.CAMERA),
                },
                new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] permissionNames, int[] result) {
                        // The callback does not rely on the request order: it checks which name
                        // sits at index 0 and reads result[0] and result[1] accordingly, toasting
                        // the first denied permission and returning.
                        if (Manifest.permission.CAMERA.equals(permissionNames[0])) {
                            if (result[0] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.CAMERA));
                                return;
                            } else if (result[1] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                return;
                            }


                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionNames[0])) {

                            if (result[0] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                return;
                            } else if (result[1] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.CAMERA));
                                return;
                            }

                        }
                        // Reached only when both permissions were granted, or when
                        // permissionNames[0] matches neither name; the capture itself is left to
                        // whoever handles TakePhotoEvent.
                        EventProxy.getDefault().post(new TakePhotoEvent());
                    }
                });

    }

    /**
     * 选择文件
     */
    private void selectFile() {
        // Same mounted-storage check as video recording; the file selector receives the group ID
        // and group chat type.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileSelectorActivity.start(mContext, mGroupId, mGroupChatType);
        } else {
            ToastUtils.showToast(R.string.im_get_your_storage_permission);
        }
    }

    /**
     * 选择个人名片
     */
    private void selectVisitCard() {
        // Opens the contact list in its private-chat card mode and starts it for a result with
        // REQUEST_CODE_PERSION_CARD (205).
        Intent intent = new Intent(mContext, UserLinkmanActivity.class);
        intent.putExtra("listener_type", "listener_type_for_private_chat");
        Util.startActivityForResult2(mContext, intent, REQUEST_CODE_PERSION_CARD);
    }


    /**
     * 选择群名片
     */
    private void selectGroupVisitCard() {
        // Group card picking goes through the router with its own parameters, visitCard 100 and
        // requestCode 2, not through the REQUEST_CODE constants above.
        Router.getDefault().newRoute().from(mContext).uri("circle/myCircleOpen")
                .appendParameter("visitCard", 100)
                .appendParameter("requestCode", 2).buildAndRoute();
    }

    /**
     * 初始化化视频/语音，是否使用4G网络选择弹框
     */
    private void initVideoChatDialog() {
        // Builds a bottom-anchored dialog with video, audio and cancel buttons; each button
        // dismisses it before doing anything else.
        final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.im_dialog_video_chat);
        Button videoChat = (Button) dialog.findViewById(R.id.videoChatBtn);
        Button audioChat = (Button) dialog.findViewById(R.id.audioChatBtn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
        videoChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // With no network, a toast is shown and no call is started.
                if (!NetUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showToast(mContext, "当前网络不可用，请检查网络设置");
                    return;
                }
                // On a non-WiFi network the user must confirm in a second dialog, and confirming
                // starts the video call directly without consulting isIdle.
                if (!NetUtils.isWifi(mContext)) {
                    new GCommonDialog.Builder(mContext)
                            .setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                            .setPositiveName("确定").setNegativeName("取消").setAutoDismiss(true)
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                public void onClick(View view) {
                                    startVideoChat(mGroupId,mGroupChatType);
                                }
                            }).build().show();

                } else {
                    if (isIdle) {
                        startVideoChat(mGroupId,mGroupChatType);
                    } else {
                        ToastUtils.showToast(mContext, "正在电话中，请稍后重试");
                    }
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        audioChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!NetUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showToast(mContext, "当前网络不可用，请检查网络设置");
                    return;
                }
                // The audio button asks for RECORD_AUDIO and CAMERA and handles either order of
                // returned names, as in tackPhoto, before the network-type check.
                checkPermission(new PermissionItem[]{
                                new PermissionItem(Manifest.permission.RECORD_AUDIO),
                                new PermissionItem(Manifest.permission.CAMERA),
                        },
                        new GomePermissionListener() {
                            @Override
                            public void onGomePermission(String[] permissionNames, int[] result) {
                                if (Manifest.permission.CAMERA.equals(permissionNames[0])) {
                                    if (result[0] != PackageManager.PERMISSION_GRANTED) {
                                        ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.CAMERA));
                                        return;
                                    } else if (result[1] != PackageManager.PERMISSION_GRANTED) {
                                        ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.RECORD_AUDIO));
                                        return;
                                    }


                                } else if (Manifest.permission.RECORD_AUDIO.equals(permissionNames[0])) {

                                    if (result[0] != PackageManager.PERMISSION_GRANTED) {
                                        ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.RECORD_AUDIO));
                                        return;
                                    } else if (result[1] != PackageManager.PERMISSION_GRANTED) {
                                        ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.CAMERA));
                                        return;
                                    }
                                }

                                // After both permissions are granted, the same WiFi-or-confirm
                                // flow as the video button decides whether the audio call starts.
                                if (!NetUtils.isWifi(mContext)) {
                                    new GCommonDialog.Builder(mContext)
                                            .setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                                            .setPositiveName("确定").setNegativeName("取消").setAutoDismiss(true)
                                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                @Override
                                                public void onClick(View view) {
                                                    startAudioChat(mGroupId,mGroupChatType);
                                                }
                                            }).build().show();

                                } else {
                                    if (isIdle) {
                                        startAudioChat(mGroupId,mGroupChatType);
                                    } else {
                                        ToastUtils.showToast(mContext, "正在电话中，请稍后重试");
                                    }
                                }
                            }
                        });
            }
        });

        // The dialog is stretched to full width at the bottom, and it is shown only when its
        // window is non-null; otherwise it never appears.
        Window win = dialog.getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    /**
     * Builds one permission request with a cancellable explanation dialog and fires it on
     * mContext; results arrive only through the given listener, so callers place their follow-up
     * work there.
     */
    private void checkPermission(PermissionItem[] permissionItems, GomePermissionListener gomePermissionListener) {

        new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(gomePermissionListener).setDialogCancel(true)
                .builder().request(mContext);
    }

    //发送语音视频请求
    private void startAudioChat(String groupId, int groupChatType) {
        //发送语音视频请求
        IMUseCase.getInstance().sendText(groupId, mContext.getString(R.string.im_audio_chat), groupChatType, 1, "audiochat", 1);
        //开启界面
        Intent intent = new Intent(mContext, VideoChatActivity.class);
        // The audio-chat text is sent first, then the call screen opens with action 1 and the
        // group ID as channelId.
        Bundle bundle = new Bundle();
        bundle.putInt("action", 1);
        bundle.putString("channelId", groupId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void startVideoChat(String groupId, int groupChatType) {
        //发送视频请求通知
        IMUseCase.getInstance().sendText(groupId, mContext.getString(R.string.im_video_chat), groupChatType, 1, "videochat", 1);
        //开启界面
        Intent intent = new Intent(mContext, VideoChatActivity.class);
        Bundle bundle = new Bundle();
        // Action 3 marks a video call to the call screen, in contrast to action 1 used by
        // startAudioChat.
        bundle.putInt("action", 3);
        bundle.putString("channelId",groupId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void takePicture() {
    }
}
