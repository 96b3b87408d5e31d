/*
 * Shows one sticker package passed in the intent as "face" and lets the user download it or, once
 * it is installed, forward it to friends. onCreate reads the package, and initView fills the
 * views, sizes the detail image and checks FaceManager's files and the Realm FaceGroup row to
 * choose the button state. A download runs as a chain: downloadFacePackage streams the zip on a
 * worker thread, unZipFile extracts and sorts the images, downloadEmotionNames fetches names,
 * downloadFaceIcon saves the logo, and saveFaceInfoToDB writes the rows and broadcasts
 * "load_face". Background steps report back through updateProgressBar, the handler and
 * showDownloadFailed, and they share the isCancel and isFinishDownload flags and the button text
 * as state.
 */
package com.cyroza.im.chat.face.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.service.UpLoadPicService;
import com.cyroza.common.utils.UIHelper;
import com.cyroza.ecmall.core.widget.utils.ScreenUtils;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.face.bean.EmotionsNameBean;
import com.cyroza.im.chat.face.bean.EntityMsgFace;
import com.cyroza.im.chat.face.bean.Face;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.chat.face.utils.ZipUtil;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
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

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @Description 表情详细页面
 */
public class FaceDetailActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {
    private GCommonTitleBar title_bar;// 详细页面标题
    private TextView tv_title;// 详细页面备选标题
    /**
     * Its label also acts as its mode: onClick opens forwarding only when the text equals the send
     * label, so changing that string in the handler without changing onClick breaks the send path.
     */
    private Button bt_download;// 下载按钮&发送表情
    private ImageButton ib_cancel;// 进度条取消按钮
    private LinearLayout ll_progress_container;// 进度条容器
    private ProgressBar pb_progress;// 进度条
    private SimpleDraweeView iv_banner;// 详细页banner图
    private TextView tv_content;// 详细页描述文字
    private SimpleDraweeView iv_detail_image;// 详细页幕原图标

    /**
     * These are Message.what codes for the handler. updateProgressBar sends the first two, and
     * FINISH_DOWNLOAD switches the button to its send state.
     */
    public final static int CANCEL_DOWNLOAD = 12;// 取消下载
    public final static int FINISH_DOWNLOAD = 11;// 下载结束
    public final static int FINISH_DOWNLOAD_INSERT_TO_DATABASE = 13;// 数据库插入成功

    private int progress = 0;
    private WindowManager wm;
    //屏幕宽度
    private int screenWidth;

    /**
     * initView posts this code with a Boolean obj after checking the files and the database. The
     * handler unboxes obj, so any sender must attach a Boolean.
     */
    public static final int SEARCH_FACESET_FROM_NETINTERFACE = 31;// 查询该表情所在表情包是否已下载(有表情包文件夹并且数据库中有该表情包即认为已下载)

    private EntityMsgFace face;// 该页面数据体

    private File zip;
    private File faceDir;// 表情包存放目录
    /**
     * Set on the UI thread by the cancel dialog and read by the download thread before each chunk.
     * It is set back to false before each new package download starts.
     */
    private boolean isCancel = false;// 用于触发线程中的中断逻辑
    /**
     * Set to true once the files are extracted or the rows are saved. updateProgressBar reports
     * completion only when this is true, so reaching 100 at the end of streaming does not finish
     * the page on its own.
     */
    private boolean isFinishDownload = false;// 标识下载完毕

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_face_detail);
        // 接收表情包label
        face = (EntityMsgFace) getIntent().getParcelableExtra("face");
        initView();
        // 获取屏幕宽度，用于调整显示图片大小
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // This is the display width minus a 20dp margin; for example, 1080px at density 3 gives
        // 1080 - 60 = 1020px. The detail image listener reads this width when the image arrives.
        screenWidth = wm.getDefaultDisplay().getWidth() - ScreenUtils.dpToPx(this,20.0F);
    }

    public void initView() {
        title_bar = (GCommonTitleBar) findViewById(R.id.title_bar);
        title_bar.setListener(this);
        tv_title = (TextView) findViewById(R.id.tv_face_detail_title);
        bt_download = (Button) findViewById(R.id.bt_face_detail_download);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress_progressbar);
        ib_cancel = (ImageButton) findViewById(R.id.ib_progress_cancel);
        ll_progress_container = (LinearLayout) findViewById(R.id.ll_progressbar_container);
        iv_banner = (SimpleDraweeView) findViewById(R.id.iv_face_detail_banner);
        tv_content = (TextView) findViewById(R.id.tv_face_detail_detail);
        iv_detail_image = (SimpleDraweeView) findViewById(R.id.iv_faceset_show);

        if (face != null) {
            iv_banner.setTag(face.getId());
            tv_title.setText(face.getName());
            GImageLoader.displayImage(this, iv_banner, face.getBannerUrl());
            title_bar.getCenterTextView().setText(face.getName());
            tv_content.setText(face.getDescription());
            // 原图需要自适应屏幕
            GImageLoader.displayImage(this, iv_detail_image, face.getDetailUrl());

            // A second controller is built over the same URL so the listener can learn the decoded
            // image size. setOldController passes the view's current controller to the builder for
            // reuse.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(face.getDetailUrl()))
                    .build();//返回ImageRequest对象
            PipelineDraweeControllerBuilder controllerBuilder =
                    Fresco.newDraweeControllerBuilder().setOldController(iv_detail_image.getController()).setImageRequest(imageRequest);
            //设置Listener等
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    ViewGroup.LayoutParams lp = iv_detail_image.getLayoutParams();
                    int preHeight = imageInfo.getHeight();
                    int preWidth = imageInfo.getWidth();
                    lp.width = screenWidth;
                    // Scales the height to keep the aspect ratio at the fixed width: a 500x250
                    // image with screenWidth 1020 gives 1020*250/500 = 510px.
                    lp.height = (int) ((float)(screenWidth * preHeight) / preWidth);
                    iv_detail_image.setLayoutParams(lp);
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    super.onIntermediateImageSet(id, imageInfo);
                }
            };
            AbstractDraweeController controller = controllerBuilder.setControllerListener(controllerListener).build();// 设置controller
            iv_detail_image.setController(controller);

            // The package counts as installed only when both the files and the FaceGroup row
            // exist. Files without a row fall through and leave the button in its layout state,
            // and onClick then saves the rows without downloading.
            boolean isDownloaded = false;
            boolean isExistInDataBase = false;
            // 1.查询系统中是否存在该表情包资源文件
            isDownloaded = FaceManager.getInstance().isFaceDownloaded(face.getId());
            // 2.查询数据库是否有该表情包信息
            isExistInDataBase = IMDBHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", face.getId()).findFirst() != null;
            // 3.只有当系统中有该表情包而且数据库中也存在数据的时候
            if (isDownloaded && isExistInDataBase) {
                // Posting the message instead of updating the views directly defers the button
                // change until the handler runs it on its looper.
                Message msg = handler.obtainMessage();
                msg.obj = true;
                msg.what = SEARCH_FACESET_FROM_NETINTERFACE;
                handler.sendMessage(msg);
            }

        }
        bt_download.setOnClickListener(this);
        ib_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_face_detail_download) {
            // 给好友发送表情，跳转到消息转发页面
            if ("给朋友发送表情".equals(bt_download.getText().toString())) {
                Intent intent = new Intent(this,ChatMsgForwardActivity.class);
                intent.putExtra("im_face_group_id",face.getId());
                startActivity(intent);
                return;
            }

            // The button is hidden while the progress container shows. The handler messages, the
            // cancel dialog and showDownloadFailed make it visible again.
            v.setVisibility(View.INVISIBLE);
            ll_progress_container.setVisibility(View.VISIBLE);

            // 如果已经存在该套表情包则直接存入数据库
            if (FaceManager.getInstance().isFaceDownloaded(face.getId())) {
                File iconFile = new File(FaceManager.getInstance().getIconPath(face.getId()));
                List<String> files = FaceManager.getInstance().listPackageFiles(face.getId());
                saveFaceInfoToDB(files,iconFile.getAbsolutePath(),face);
                // 发送表情加载广播
                Intent intent = new Intent("load_face");
                sendBroadcast(intent);
            } else {
                //下载安装包
                isCancel = false;
                downloadFacePackage(face.getPackageUrl());
            }

        } else if (v.getId() == R.id.ib_progress_cancel) {
            UIHelper.showDialog(FaceDetailActivity.this, "取消下载", "将取消该套表情的下载，是否取消当前“" + face.getName() + "”表情包的下载流程？", "取消", null, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The worker checks this flag before each read, so streaming stops at the next
                    // chunk and nothing is written to disk. The dialog restores the download
                    // button itself.
                    isCancel = true;
                    dialog.cancel();
                    ll_progress_container.setVisibility(View.INVISIBLE);
                    bt_download.setVisibility(View.VISIBLE);
                    bt_download.setBackgroundColor(Color.parseColor("#ee2f2f"));
                    bt_download.setText("下载");
                    bt_download.setClickable(true);
                }
            });
        }
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread; background steps
     * use it to change views, keyed on msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FINISH_DOWNLOAD) {
                ll_progress_container.setVisibility(View.INVISIBLE);
                bt_download.setVisibility(View.VISIBLE);
                bt_download.setBackgroundColor(getResources().getColor(R.color.gtColorF20C59));
                bt_download.setText("给朋友发送表情");
                bt_download.setClickable(true);
            } else if (msg.what == CANCEL_DOWNLOAD) {
                ll_progress_container.setVisibility(View.INVISIBLE);
                bt_download.setVisibility(View.VISIBLE);
                bt_download.setText("已取消下载");
                bt_download.setBackgroundColor(Color.parseColor("#CDCDCD"));
                bt_download.setClickable(false);
            } else if (msg.what == FINISH_DOWNLOAD_INSERT_TO_DATABASE) {
                // 标记下载完成
                isFinishDownload = true;
            } else if (msg.what == SEARCH_FACESET_FROM_NETINTERFACE) {
                // 查询后直接更新该表情包状态
                boolean isExist = (boolean) msg.obj;
                // Both branches keep the button clickable: true selects the send label and false
                // selects the download label.
                if (isExist) {
                    bt_download.setBackgroundColor(getResources().getColor(R.color.gtColorF20C59));
                    bt_download.setText("给朋友发送表情");
                    bt_download.setClickable(true);
                } else if(!isExist){
                    bt_download.setBackgroundColor(getResources().getColor(R.color.gtColorF20C59));
                    bt_download.setText("下载");
                    bt_download.setClickable(true);
                }
            }
        }
    };

    /**
     * 更新进度条(0-100)，下载完成或取消时通知界面
     */
    public void updateProgressBar(int current) {
        // Values are clamped into the bar's 0..100 range, and exactly 0 leaves the bar unchanged.
        // For example, 150 shows 100, 37 shows 37 and -5 shows 0.
        if (current >= 100) {
            pb_progress.setProgress(100);
        } else if (current > 0 && current < 100) {
            pb_progress.setProgress(current);
        } else if (current < 0) {
            pb_progress.setProgress(0);
        }

        // Completion needs both exactly 100 and isFinishDownload, so the 100 computed at the end
        // of streaming does nothing until unZipFile sets the flag and calls this again. A cancel
        // seen here sends CANCEL_DOWNLOAD instead.
        if (current == 100 && isFinishDownload) {
            handler.sendEmptyMessage(FINISH_DOWNLOAD);
        } else if (isCancel) {
            handler.sendEmptyMessage(CANCEL_DOWNLOAD);
        }
    }

    public void downloadFacePackage(String url) {
        // Fetches the zip. The callback hands the body to a new thread, so the read, the file
        // write and the unzip run there. A null response returns without restoring the button.
        MApi.instance().getDownLoadService(UpLoadPicService.class, url).downloadFile(url)
                .enqueue(new cn.com.cyroza.meixin.api.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                new Thread() {
                    @Override
                    public void run() {
                        if (response.body() == null) {
                            showDownloadFailed();
                            return;
                        }
                        FileOutputStream fos = null;
                        ByteArrayOutputStream baos = null;
                        try {
                            // The whole package is buffered in memory before anything is written,
                            // so a cancel or a read error leaves no partial zip on disk.
                            InputStream is = response.body().byteStream();
                            baos = new ByteArrayOutputStream();
                            // 1kb读取内容
                            byte[] buffer = new byte[1024];
                            int totalByteCount = 0;
                            int len;// 流中读取的字节数
                            while (!isCancel && (len = is.read(buffer)) != -1) {
                                totalByteCount += len;// 累计读取内容大小
                                // Computes the percentage of the declared length with long
                                // arithmetic: 512000 of 1024000 bytes gives 50. When the length is
                                // unknown, contentLength is -1, the result is negative, and the
                                // bar shows 0.
                                updateProgressBar((int) (totalByteCount * 100L / response.body().contentLength()));// 更新进度条
                                baos.write(buffer, 0, len);// 读取数据
                                baos.flush();
                            }

                            // A cancelled download returns here; the finally block still closes
                            // the body and the streams.
                            if (isCancel) {
                                return;
                            }
                            buffer = baos.toByteArray();
                            // The zip path comes from FaceManager for each package id, and the
                            // FileOutputStream overwrites any existing file there.
                            zip = new File(FaceManager.getInstance().getZipPath(face.getId()));
                            if (!zip.exists()) {
                                zip.createNewFile();
                            }
                            fos = new FileOutputStream(zip);
                            fos.write(buffer);
                            // 解压缩
                            unZipFile(zip);
                        } catch (IOException e) {
                            // An I/O error only shows a toast. Unlike showDownloadFailed, it
                            // leaves the progress container visible and the button hidden.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FaceDetailActivity.this, "下载失败,请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } finally {
                            response.body().close();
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
                showDownloadFailed();
            }
        });
    }

    /**
     * This failure path is used by the package and logo downloads and by unZipFile. It posts to
     * the UI thread so a worker or a callback can call it, and it resets the button to the
     * download label.
     */
    private void showDownloadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FaceDetailActivity.this, "下载失败,请稍后再试", Toast.LENGTH_SHORT).show();
                ll_progress_container.setVisibility(View.INVISIBLE);
                bt_download.setVisibility(View.VISIBLE);
                bt_download.setText("下载");
                bt_download.setClickable(true);
            }
        });
    }


    /**
     * 文件解压缩处理
     */
    private void unZipFile(File zip) {
        faceDir = new File(FaceManager.getInstance().getUserFaceSetDir());
        // This is the extraction target for this package id.
        File unZipFileSaveRoot = new File(FaceManager.getInstance().getFaceSetPath(face.getId()));
        try {
            // 0.解压
            ZipUtil.unzip(zip.getAbsolutePath(), unZipFileSaveRoot.getAbsolutePath());
            // 2.对解压缩包中图片按照如下规则排序 保证插入数据库正常
            File[] unZipFiles = unZipFileSaveRoot.listFiles()[0].listFiles();
            // Sorts by the number before the first dot, so "10.png" comes after "2.png". The
            // resulting index becomes each face's id suffix and its index into names. A name
            // without a dot or with a non-numeric prefix throws; the catch below reports it, and
            // nothing is saved.
            Arrays.sort(unZipFiles, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    String file1Name = file1.getName().substring(0, file1.getName().indexOf("."));
                    String file2Name = file2.getName().substring(0, file2.getName().indexOf("."));
                    return Integer.parseInt(file1Name) - Integer.parseInt(file2Name);
                }
            });
            // 3.收集排序后的文件路径
            List<String> realPaths = new ArrayList<>();
            // With 1.png, 10.png and 2.png, the sorted order is 1, 2, 10, so the paths at indices
            // 0, 1 and 2 pair with names 0, 1 and 2.
            for (File file1 : unZipFiles) {
                realPaths.add(file1.getAbsolutePath());
            }
            // The flag and the progress are set before the names, logo and rows exist, so the
            // button switches to the send label now. A later logo failure sets it back to the
            // download label.
            isFinishDownload = true;
            // 结束进度条
            updateProgressBar(100);
            // The zip is removed once it is extracted; if an exception occurs above, it stays on
            // disk.
            if (zip.exists()) {
                zip.delete();
            }
            downloadEmotionNames(realPaths,face);
        } catch (Exception e) {
            e.printStackTrace();
            showDownloadFailed();
        }
    }

    // 下载表情对应的名字集合
    private void downloadEmotionNames(final List<String> localPaths, final EntityMsgFace face) {
        // The config URL serves both as the service base, with a trailing slash, and as the
        // request argument.
        String url = face.getConfigUrl();
        MApi.instance()
                .getService(IMService.class,url + "/")
                .getEmotionNames(face.getConfigUrl())
                .enqueue(new cn.com.cyroza.meixin.api.Callback<EmotionsNameBean>() {
                    @Override
                    public void onResponse(Response<EmotionsNameBean> response, Retrofit retrofit) {
                        // A non-successful response, like a network failure below, still
                        // continues, just without names.
                        if (response.isSuccessful()) {
                            // The names are stored on face, and saveFaceInfoToDB later reads them
                            // by index.
                            List<String> names = response.body().names;
                            face.setNames(names);
                            downloadFaceIcon(localPaths,face.getLogoUrl(),face.getId());
                        } else {
                            downloadFaceIcon(localPaths,face.getLogoUrl(),face.getId());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        downloadFaceIcon(localPaths,face.getLogoUrl(),face.getId());
                    }
                });
    }

    // 下载表情包的logo 成功后插入数据库
    private void downloadFaceIcon(final List<String> realPaths, String url, final String faceId) {
        // Downloads the package logo into FaceManager's icon path on a worker thread, then hands
        // the local path to saveFaceInfoToDB on the main looper.
        MApi.instance().getDownLoadService(UpLoadPicService.class, url).downloadFile(url)
                .enqueue(new cn.com.cyroza.meixin.api.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                new Thread() {
                    @Override
                    public void run() {
                        if (response.body() == null) {
                            showDownloadFailed();
                            return;
                        }
                        FileOutputStream fos = null;
                        ByteArrayOutputStream baos = null;
                        try {
                            InputStream is = response.body().byteStream();
                            baos = new ByteArrayOutputStream();
                            // 1kb读取内容
                            byte[] buffer = new byte[1024];
                            int len;// 流中读取的字节数
                            while ((len = is.read(buffer)) != -1) {
                                baos.write(buffer, 0, len);// 读取数据
                                baos.flush();
                            }

                            buffer = baos.toByteArray();

                            final File file = new File(FaceManager.getInstance().getIconPath(faceId));
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            fos = new FileOutputStream(file);
                            fos.write(buffer);

                            // The database write and the broadcast are posted to the main looper
                            // instead of running on this worker thread.
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (file != null && file.exists() && file.isFile()) {
                                        // 插入到数据库
                                        saveFaceInfoToDB(realPaths,file.getAbsolutePath(),face);
                                    }
                                }
                            });

                        } catch (IOException e) {
                            // A logo failure resets the button to the download label, even though
                            // the images are already extracted.
                            showDownloadFailed();
                        } finally {
                            response.body().close();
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
                showDownloadFailed();
            }
        });
    }

    // 插入到数据库
    // 解析filePath存入数据库　其中realPaths为排序过的绝对路径集合
    private void saveFaceInfoToDB(List<String> realPaths,String packageIconUrl, EntityMsgFace face) {
        // An empty list saves nothing and skips the finish step, so the progress view is not
        // reset.
        if (ListUtils.isEmpty(realPaths)) {
            return;
        }
        // 存入表情包数据
        FaceGroup db_face = new FaceGroup();
        db_face.setId(face.getId());
        db_face.setName(face.getName());
        db_face.setDescription(face.getDescription());
        // The group keeps the remote logo URL, while each Face stores the local logo path passed
        // in as packageIconUrl.
        db_face.setIcon(face.getLogoUrl());

        List<String> names = face.getNames();
        // 存入表情数据
        List<RealmObject> db_faces = new ArrayList<>();
        for (int i = 0; i < realPaths.size(); i++) {
            String path = realPaths.get(i);
            Face db_realFace = new Face();
            // Face ids join the package id and the sorted index as strings; for example, package
            // "7" gives "70", "71", and so on up to "711" for the 12th image.
            db_realFace.setId(face.getId() + i);
            db_realFace.setPackageId(face.getId());
            db_realFace.setIcon(path);
            db_realFace.setPackageLogo(packageIconUrl);
            // Names pair with images by index. A missing list, a short list or a null entry gives
            // an empty name; for example, 3 names for 5 images leave images 3 and 4 unnamed.
            if (names != null && i < names.size() && names.get(i) != null) {
                db_realFace.setName(names.get(i));
            } else {
                db_realFace.setName("");
            }

            db_faces.add(db_realFace);
        }
        // The broadcast goes out only when IMDBHelper.save reports success; the finish step below
        // runs either way.
        if (IMDBHelper.save(db_face,db_faces)) {
            Intent intent = new Intent("load_face");
            sendBroadcast(intent);
        }

        // On both calling paths, the button then switches to the send label through
        // FINISH_DOWNLOAD.
        isFinishDownload = true;
        // 结束进度条
        updateProgressBar(100);
    }

    @Override
    public void onClicked(View v, int what, String msg) {
        // Only title bar action code 2 closes the page; other codes do nothing.
        if (what == 2) {
            finish();
        }
    }

}
