/*
 * Backs a list of downloadable sticker packages: it binds each EntityMsgFace row and runs that
 * package's install when the row's button is tapped. An install is a chain of calls.
 * downloadPackage buffers the zip on a worker thread and hands it to unzipPackage, which sorts the
 * extracted images and calls fetchEmotionNames. Success, error status and failure there all lead
 * on to downloadLogo, which writes the icon and posts saveFaceGroup to the main thread to write
 * the group and its faces to Realm. If the package files are already on disk, the button skips
 * straight to saveFaceGroup. The handler given to the constructor gets PRO_FACELOAD when an
 * install starts and PRO_FACELOADOVER when it saves or fails.
 */
package com.cyroza.im.chat.face.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.api.Callback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.service.UpLoadPicService;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.face.bean.EmotionsNameBean;
import com.cyroza.im.chat.face.bean.EntityMsgFace;
import com.cyroza.im.chat.face.bean.Face;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.chat.face.utils.ZipUtil;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.sb.IMService;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.network.MApi;

import io.realm.RealmObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FaceListAdapter extends BaseAdapter {
    /**
     * Rows shown by the list. setFaceList replaces the whole list, and getCount, getItem and
     * getView read it by position, so it must not be null.
     */
    private List<EntityMsgFace> faceList;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Gets PRO_FACELOAD and PRO_FACELOADOVER messages both from the main thread and from the
     * worker threads started by the download methods.
     */
    private Handler handler;

    /**
     * The list and handler are kept by reference as given. The inflater is looked up from context
     * once, here.
     */
    public FaceListAdapter(List<EntityMsgFace> faceList, Context context, Handler handler) {
        this.faceList = faceList;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler = handler;
    }

    /**
     * Swaps in a new list reference and refreshes the view, so later changes to the old list no
     * longer show.
     */
    public void setFaceList(List<EntityMsgFace> faceList) {
        this.faceList = faceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return faceList.size();
    }

    @Override
    public Object getItem(int i) {
        return faceList.get(i);
    }

    /**
     * The row position doubles as its id, so an id names a position, not a package, and can change
     * after setFaceList.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final EntityMsgFace face = faceList.get(i);
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in. A recycled row reuses the
        // ViewHolder stored in its tag and skips the four findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_face_manage_list_item, null);
            holder.iv_icon = (SimpleDraweeView) view.findViewById(R.id.iv_item_face_manage_icon);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_item_face_manage_facename);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_item_face_manage_content);
            holder.bt_down = (Button) view.findViewById(R.id.bt_item_face_manage_download);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Button bt_download = holder.bt_down;
        holder.iv_icon.setTag(face.getId());
        // With an empty id the Realm lookup is skipped and this unmanaged placeholder stays, which
        // makes isExistDb true. With a non-empty id, findFirst gives null when no group has that
        // id.
        FaceGroup faceGroup = new FaceGroup();
        if (!TextUtils.isEmpty(face.getId())) {
            faceGroup = IMDBHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", face.getId()).findFirst();
        }
        //判断表情组是否存在以及表情包列表数据库中是否存在(或者已删除)
        boolean isExistFace = FaceManager.getInstance().isFaceDownloaded(face.getId());
        boolean isExistDb = faceGroup != null ? true : false;

        // The click listener captures these values as they were at bind time. They only change
        // when getView runs again after notifyDataSetChanged.
        final boolean finalIsExistFace = isExistFace;
        final boolean finalIsExistDb = isExistDb;
        holder.bt_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //文件和数据库均存在
                if (finalIsExistFace && finalIsExistDb) {
                    GCommonToast.show(context,context.getString(R.string.expression_existed),2000);
                    return;
                }
                //文件存在
                if (finalIsExistFace){
                    // When only the files remain and the database row is missing, the group is
                    // rebuilt from the local image files and icon with no network call.
                    // saveFaceGroup runs here on the main thread.
                    handler.sendEmptyMessage(FaceManageActivity.PRO_FACELOAD);
                    File logoFile = new File(FaceManager.getInstance().getIconPath(face.getId()));
                    //取出已下载文件
                    List<String> fileList = FaceManager.getInstance().listPackageFiles(face.getId());
                    saveFaceGroup(fileList, logoFile.getAbsolutePath(), face.getId(), face);
                }else {
                    //文件不存在
                    handler.sendEmptyMessage(FaceManageActivity.PRO_FACELOAD);
                    downloadPackage(face,bt_download);
                }
            }
        });

        GImageLoader.displayImage(context, holder.iv_icon, face.getLogoUrl());
        holder.tv_title.setText(face.getName());
        holder.tv_content.setText(face.getDescription());
        // The button shows the finished state only when both the files and the Realm group exist.
        // Either one alone still shows the download label.
        if (isExistFace && isExistDb) {
            updateDownloadButton(holder.bt_down, true);
        } else {
            updateDownloadButton(holder.bt_down, false);
        }
        return view;
    }

    /**
     * Every call sends PRO_FACELOADOVER, so binding any row sends one to the handler even when no
     * install is running.
     */
    private void updateDownloadButton(Button bt, boolean isExist) {
        if (bt != null) {
            handler.sendEmptyMessage(FaceManageActivity.PRO_FACELOADOVER);
            if (isExist) {// 已下载
                bt.setText("");
                bt.setBackgroundResource(R.drawable.im_btn_face_download_finish);
            } else if (!isExist) {
                bt.setText("下载");
                bt.setBackgroundResource(R.drawable.gt_solid_fa1e8c_37_bg_selector);
            }
        }
    }

    /**
     * Sends PRO_FACELOADOVER from the calling thread, which may be a worker thread. The toast is
     * posted to the main looper because a Toast must be shown there.
     */
    private void notifyDownloadFailed() {
        handler.sendEmptyMessage(FaceManageActivity.PRO_FACELOADOVER);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "下载失败,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    static class ViewHolder {
        SimpleDraweeView iv_icon;
        TextView tv_title, tv_content;
        Button bt_down;
    }

    /**
     * 下载后拿到zip文件
     *
     * @param face
     */

    public void downloadPackage(final EntityMsgFace face, final Button button) {
        // Builds a download service from the package URL and requests that same URL. The worker
        // thread below writes the zip and continues to unzipPackage.
        MApi.instance()
                .getDownLoadService(UpLoadPicService.class, face.getPackageUrl())
                .downloadFile(face.getPackageUrl())
                .enqueue(new cn.com.cyroza.meixin.api.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        // A null response stops here with no handler message and no toast.
                        if (response == null) {
                            return;
                        }
                        // 开子线程进行文件读写操作
                        new Thread() {
                            @Override
                            public void run() {
                                InputStream inputStream = null;
                                FileOutputStream fos = null;
                                File zipFile = null;
                                ByteArrayOutputStream baos = null;

                                try {
                                    if (response.body() == null) {
                                        notifyDownloadFailed();
                                        return;
                                    }

                                    // The whole body is read in 1024-byte chunks into memory
                                    // before anything is written, so the package must fit in
                                    // memory.
                                    inputStream = response.body().byteStream();
                                    baos = new ByteArrayOutputStream();
                                    byte[] buf = new byte[1024];
                                    int len = -1;
                                    while ((len = inputStream.read(buf)) != -1) {
                                        baos.write(buf, 0, len);
                                        baos.flush();
                                    }

                                    byte[] result = baos.toByteArray();
                                    zipFile = new File(FaceManager.getInstance().getZipPath(face.getId()));
                                    // createNewFile only makes the file when it is missing. The
                                    // FileOutputStream below truncates an existing zip either way.
                                    if (!zipFile.exists()) {
                                        zipFile.createNewFile();
                                    }
                                    //此处需要注意表情包名称以及文件路径格式
                                    fos = new FileOutputStream(zipFile);
                                    fos.write(result);
                                    // Unzipping runs on this same worker thread, and the rest of
                                    // the install chain continues from there.
                                    unzipPackage(zipFile, face, button);
                                } catch (IOException e) {
                                    // Same effect as notifyDownloadFailed: send the end signal,
                                    // then post the toast to the main thread.
                                    handler.sendEmptyMessage(FaceManageActivity.PRO_FACELOADOVER);
                                    // Toast 只能在主线程显示
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "下载失败,请稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } finally {
                                    // Each stream is closed in its own try, so one failed close
                                    // does not skip the others. Close errors are ignored.
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                    if (baos != null) {
                                        try {
                                            baos.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                }
                            }
                        }.start();

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        notifyDownloadFailed();
                    }
                });
    }

    /**
     * 解压包,下载表情包图标，然后保存相关信息
     *
     * @param zipFile
     */

    private void unzipPackage(File zipFile, EntityMsgFace face, Button button) {
        File f = new File(FaceManager.getInstance().getUserFaceSetDir());
        File fd = new File(FaceManager.getInstance().getFaceSetPath(face.getId()));
        try {
            // The package is extracted into its own folder for this id. listFiles()[0] takes the
            // first entry listed there as the image folder, so the zip is expected to hold a
            // single top-level directory.
            ZipUtil.unzip(zipFile.getAbsolutePath(), fd.getAbsolutePath());
            File fc = fd.listFiles()[0];
            List<String> fs = new ArrayList<String>();
            File[] array = fc.listFiles();
            // 按文件名中的序号排序
            Arrays.sort(array, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    String name1 = file1.getName().substring(0, file1.getName().indexOf("."));
                    String name2 = file2.getName().substring(0, file2.getName().indexOf("."));
                    return Integer.parseInt(name1) - Integer.parseInt(name2);
                }
            });

            for (File ff : array) {
                fs.add(ff.getAbsolutePath());
            }
            // The zip is deleted only after the image paths are collected. An exception before
            // this point leaves it on disk.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            //下载并保持logo;
            fetchEmotionNames(fs, face, button);

        } catch (Exception e) {
            e.printStackTrace();
            notifyDownloadFailed();
        }
    }

    //获取表情名称，然后下载图标
    private void fetchEmotionNames(final List<String> faces, final EntityMsgFace face, final Button bt_down) {
        // The config URL is used both as the base URL, with a slash added, and as the request
        // path. Only a successful response stores names on face.
        MApi.instance().getService(IMService.class, face.getConfigUrl() + "/").getEmotionNames(face.getConfigUrl())
                .enqueue(new Callback<EmotionsNameBean>() {
                    @Override
                    public void onResponse(Response<EmotionsNameBean> response, Retrofit retrofit) {
                        if (response.isSuccessful()) {
                            EmotionsNameBean bean = response.body();
                            // saveFaceGroup matches these names to images by index, so their order
                            // has to follow the numeric file order from unzipPackage.
                            List<String> ls = bean.names;
                            face.setNames(ls);
                            downloadLogo(faces, face, bt_down);
                        } else {
                            // Names are optional, so an error status also goes on to the icon.
                            downloadLogo(faces, face, bt_down);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        downloadLogo(faces, face, bt_down);
                    }
                });
    }

    /**
     * 下载表情图标
     *
     * @param face
     */
    private void downloadLogo(final List<String> faces, final EntityMsgFace face, final Button button) {
        // Buffers the body the same way downloadPackage does, but writes it to the package's icon
        // path and hands off to the main thread instead of unzipping.
        MApi.instance()
                .getDownLoadService(UpLoadPicService.class, face.getLogoUrl())
                .downloadFile(face.getLogoUrl())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        if (response == null) {
                            return;
                        }
                        new Thread() {
                            @Override
                            public void run() {
                                InputStream inputStream = null;
                                FileOutputStream fos = null;
                                ByteArrayOutputStream baos = null;
                                try {
                                    if (response.body() == null) {
                                        notifyDownloadFailed();
                                        return;
                                    }

                                    final File file;
                                    inputStream = response.body().byteStream();
                                    baos = new ByteArrayOutputStream();
                                    byte[] buf = new byte[1024];
                                    int len = -1;
                                    while ((len = inputStream.read(buf)) != -1) {
                                        baos.write(buf, 0, len);
                                        baos.flush();
                                    }

                                    byte[] result = baos.toByteArray();
                                    file = new File(FaceManager.getInstance().getIconPath(face.getId()));
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }
                                    fos = new FileOutputStream(file);
                                    fos.write(result);

                                    // Posting to the main looper puts the Realm save and the list
                                    // refresh on the UI thread, matching the click path where
                                    // saveFaceGroup runs from onClick.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (file != null && file.exists() && file.isFile()) {
                                                saveFaceGroup(faces, file.getAbsolutePath(), face.getId(), face);
                                            }

                                            // The list refreshes even when the save is skipped, so
                                            // each row rebinds and reads the files and Realm state
                                            // again.
                                            notifyDataSetChanged();

                                        }
                                    });
                                } catch (IOException e) {
                                    notifyDownloadFailed();
                                } finally {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                    if (baos != null) {
                                        try {
                                            baos.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                }
                            }
                        }.start();

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        notifyDownloadFailed();
                    }
                });
    }

    /**
     * 保存表情包组合
     *
     * @param faces
     * @param logoPath
     */
    private void saveFaceGroup(List<String> faces, String logoPath, String packageId, EntityMsgFace face) {
        // An empty image list returns before any save, so on this path no PRO_FACELOADOVER,
        // refresh or broadcast is sent.
        if (ListUtils.isEmpty(faces)) {
            return;
        }
        FaceGroup faceGroup = new FaceGroup();
        faceGroup.setName(face.getName());
        faceGroup.setDescription(face.getDescription());
        // The group's icon keeps the remote logo URL, while each face keeps logoPath, the local
        // icon file.
        faceGroup.setIcon(face.getLogoUrl());
        faceGroup.setId(packageId);
        List<String> names = face.getNames();
        List<RealmObject> realmObjectList = new ArrayList<>();
        for (int i = 0; i < faces.size(); ++i) {
            String path = faces.get(i);
            Face faceGroupFromZip = new Face();
            // Face ids are packageId with the index appended as text. For example, packageId "12"
            // and i = 3 give "123".
            faceGroupFromZip.setId(packageId + i);
            faceGroupFromZip.setPackageId(packageId);
            faceGroupFromZip.setIcon(path);
            faceGroupFromZip.setPackageLogo(logoPath);
            // A name is used only when the list reaches this index and holds a non-null entry
            // there; otherwise the face gets an empty name. For example, 3 names for 5 images
            // leave faces 3 and 4 unnamed.
            String ns = "";
            if (names != null && i < names.size() && names.get(i) != null) {
                ns = names.get(i);
            }
            faceGroupFromZip.setName(ns);
            realmObjectList.add(faceGroupFromZip);
        }
        // The group and all its faces go to IMDBHelper.save in a single call. On a false result
        // nothing is signalled, refreshed or broadcast.
        boolean isSuccess = IMDBHelper.save(faceGroup, realmObjectList);
        if (isSuccess) {
            handler.sendEmptyMessage(FaceManageActivity.PRO_FACELOADOVER);
            notifyDataSetChanged();
            // Each successful save ends with a load_face broadcast that carries no extras.
            context.sendBroadcast(new Intent("load_face"));
        }
    }

}
