/*
 * Lets a user pick a chat background for one group in three ways: open a preset-background screen,
 * choose one album photo, or take a new photo. The group id comes from the fragment arguments and
 * is used both as an extra for the preset screen and in the storage key for an album pick. Camera
 * capture writes into the static bmpFile, whose path is saved with the instance state and restored
 * on re-creation. Every launch goes through the host activity, and an album pick finishes that
 * activity with RESULT_OK.
 */
package com.cyroza.im.business.group.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.business.group.view.activity.SettingChatBackgroundActivity;
import com.cyroza.im.chat.video.util.CheckAudioPermission;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.PickerManager;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SettingCurrentBackgroundFragment extends Fragment {

    private RelativeLayout rlChooseChatBackground;
    private RelativeLayout rlChooseChatBackgroundFromAlbum;
    private RelativeLayout rlTakePhoto;
    private Activity mActivity;
    private String mGroupID;

    /**
     * Static, so the capture target is shared by all instances and outlives any single fragment;
     * getFile returns it.
     */
    public static File bmpFile;

    @Override
    public void onAttach(Activity activity) {
        // The activity is stored before the view is built because onCreateView inflates the layout
        // with it.
        this.mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the static is null, so a value still in memory wins over the saved
        // path.
        if (savedInstanceState != null && bmpFile == null) {
            String path = savedInstanceState.getString("bmpFilePath");
            if (path != null) {
                bmpFile = new File(path);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the path under the "bmpFilePath" key that onCreate reads back.
        if (bmpFile != null) {
            outState.putString("bmpFilePath", bmpFile.getPath());
        }
    }

    public File getFile() {
        return bmpFile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.im_fragment_setting_current_background, null);
        initParams();
        // initView must run before setListeners, since the listeners are attached to the views it
        // looks up.
        initView(view);
        setListeners();
        return view;
    }

    private void initParams() {
        Bundle parms = getArguments();
        if (parms != null) {
            // With arguments present but no "groupId" key, the id becomes ""; with no arguments at
            // all it stays null.
            mGroupID = parms.getString("groupId", "");
        }
    }

    private void initView(View view) {
        rlChooseChatBackground = (RelativeLayout) view.findViewById(R.id.rl_choose_chat_background);
        rlChooseChatBackgroundFromAlbum = (RelativeLayout) view.findViewById(R.id.rl_choose_chat_background_from_album);
        rlTakePhoto = (RelativeLayout) view.findViewById(R.id.rl_take_photo);
    }

    private void setListeners(){
        rlChooseChatBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingChatBackgroundActivity.class);
                intent.putExtra("groupId", mGroupID);
                // Started on the host activity, so the result arrives there with that activity's
                // request code, not in this fragment.
                getActivity().startActivityForResult(intent, GroupInfoModifyActivity.REQ_SETTING_BACKGROUND_PICTURE);
            }
        });
        rlChooseChatBackgroundFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Album picking and camera capture both require mounted external storage;
                // otherwise the storage-permission message is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    selectPicFromLocal();
                }else{
                    Toast.makeText(getContext(), R.string.im_get_your_storage_permission,Toast.LENGTH_SHORT).show();
                }
            }
        });
        rlTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    takePicture();
                }else{
                    Toast.makeText(getContext(), R.string.im_get_your_storage_permission,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //拍照
    private void takePicture() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // HH is the 24-hour field, so shots at different times of the same day get distinct names.
        String timeStamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss").format(new Date());
        // A shot taken at 14:05:09, for example, gets a file name ending in "_140509.jpg" inside
        // the "meixin" folder.
        String filename = "/" + timeStamp + ".jpg";
        String file_path = Environment.getExternalStorageDirectory()
                + "/meixin";
        String pictureFileName = file_path + filename;
        bmpFile = new File(pictureFileName);
        // The folder is created first so the camera app has an existing directory to write into.
        if (!bmpFile.getParentFile().exists()) {
            bmpFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no installed app handles image capture, nothing happens and no message is shown.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.CAMERA)}, new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] permission, int[] grantResult) {
                        // Only one permission is requested, so grantResult[0] is the camera
                        // result. The helper check must also pass before the camera opens.
                        if (grantResult[0] == PackageManager.PERMISSION_GRANTED && CheckAudioPermission.hasCameraPermission()) {
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".im.fileprovider", bmpFile));
                            // Because EXTRA_OUTPUT is set, the camera writes the photo into
                            // bmpFile rather than returning it in the result Intent. Request code
                            // 8 is delivered to the host activity.
                            getActivity().startActivityForResult(intent, 8);
                        } else {
                            ToastUtils.showMessage(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.CAMERA));
                        }
                    }
                });
        }
    }

    private void checkPermission(PermissionItem[] permissions, GomePermissionListener permissionListener) {
        // Builds a request for the given permission items and reports the outcome to the listener
        // passed in.
        new GomePermissionManager.Builder(permissions)
                .setGomePermissionListener(permissionListener)
                .setDialogCancel(true)
                .builder()
                .request(getContext());
    }

    /**
     * 从本地选择照片
     */
    private void selectPicFromLocal() {
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (!sdcardExist) {// 不存在SD卡
            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.im_get_your_storage_permission));
            return;
        }
        // At most one photo can be picked.
        PickerBuilder mPickerBuilder = new PickerBuilder.Builder().setMaxCount(1).builder();
        PickerManager.getInstance().pick(getContext(), mPickerBuilder, new OnPhotoPickListener() {

            @Override
            public void onPhotoCamer(String path) {
            }

            @Override
            public void onPhotoPick(boolean cancel, List<String> paths, boolean isOriginal) {
                // Ignores a cancelled pick, an empty list, and an empty first path; only the first
                // path is used.
                if (!cancel && !ListUtils.isEmpty(paths) && !TextUtils.isEmpty(paths.get(0))) {
                    // The key includes the group id, so each group keeps its own picture; an empty
                    // id gives a key ending in the comma.
                    AppShare.putValue("SettingBackgroundPicture," + mGroupID, (Serializable) paths.get(0));
                    // RESULT_OK is set before finish so the caller of the host activity sees the
                    // pick as a success.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void onPhotoVedio(String path, long duration) {
            }

            @Override
            public void onPhotoCrop(String path) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Launches from this fragment go through the host activity, so their results are handled
        // there.
        super.onActivityResult(requestCode,resultCode,data);
    }
}
