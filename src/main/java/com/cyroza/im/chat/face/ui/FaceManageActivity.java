/*
 * Runs the face-set store screen. On creation, and again on every restart, it fetches the face-set
 * list from the server. Each set is marked downloaded when its files are on disk and a matching
 * FaceGroup row exists in Realm. The list then goes to the list adapter and, on the first load
 * only, to an auto-advancing banner pager. The static ImageHandler drives the banner with a
 * delayed advance every five seconds, and the pager's listener feeds it the selected page and
 * pauses or resumes it by scroll state. A second handler, given to the list adapter, shows and
 * dismisses a blocking progress dialog.
 */
package com.cyroza.im.chat.face.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import cn.com.cyroza.meixin.api.Callback;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.im.chat.face.adapter.FaceBannerPagerAdapter;
import com.cyroza.im.chat.face.adapter.FaceListAdapter;
import com.cyroza.im.chat.face.bean.EntityMsgFace;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.bean.FaceSetListResponse;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.sb.IMService;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.network.MApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FaceManageActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {

    private ViewPager vPager;
    private FaceBannerPagerAdapter pagerAdapter;
    /**
     * Copy of the first successfully loaded list; it stays null until then, and that null check is
     * what makes the banner get set up only once per activity.
     */
    private List<EntityMsgFace> banners;
    //banner的处理
    private ImageHandler imageHandler = new ImageHandler(new WeakReference<FaceManageActivity>(this));

    /**
     * Message codes understood by the handler below, which initView hands to FaceListAdapter.
     */
    public static int PRO_FACELOAD = 1;
    public static int PRO_FACELOADOVER = 2;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each load message builds a new dialog into the shared dialog field; the finish
            // message dismisses whichever dialog that field holds last, and does nothing if none
            // was ever shown.
            if (msg.what == PRO_FACELOAD) {
                dialog = new ProgressDialog(FaceManageActivity.this);
                dialog.setMessage(getResources().getString(R.string.progress_face_load));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else if (msg.what == PRO_FACELOADOVER) {
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    };

    /**
     * 处理轮播的handler
     */
    private static class ImageHandler extends Handler {

        /**
         * 请求更新显示的View。
         */
        protected static final int MSG_UPDATE_IMAGE = 1;
        /**
         * 请求暂停轮播。
         */
        protected static final int MSG_PAUSE_PALY = 2;
        /**
         * 请求恢复轮播。
         */
        protected static final int MSG_RESUME_PALY = 3;
        /**
         * ViewPager的当前选择页的被改变
         */
        protected static final int MSG_PAGE_CHANGED = 4;

        /**
         * 轮播间隔时间
         */
        protected static final long MSG_DELAY = 5000;

        /**
         * Banner position the next advance steps from; overwritten by every MSG_PAGE_CHANGED.
         */
        private int currentItem = 0;

        private WeakReference<FaceManageActivity> weakReference;

        protected ImageHandler(WeakReference<FaceManageActivity> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FaceManageActivity faceManageActivity = weakReference.get();
            if (faceManageActivity == null) {
                //Activity已经回收，无需再处理UI了
                return;
            }
            //检查消息队列并移除未发送的消息，避免消息混乱
            if (faceManageActivity.imageHandler.hasMessages(MSG_UPDATE_IMAGE)) {
                faceManageActivity.imageHandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            // Because every incoming message first clears any pending advance, MSG_PAUSE_PALY
            // needs no case of its own: clearing the queue is the pause. A page-change message
            // clears it too, and the idle scroll state then schedules a fresh advance.
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Steps one page on from the last recorded position, e.g. currentItem 200
                    // becomes 201, then queues the next advance five seconds out.
                    currentItem++;
                    faceManageActivity.vPager.setCurrentItem(currentItem);
                    //准备下次播放
                    faceManageActivity.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_RESUME_PALY:
                    //只要不在消息队列中，就继续发送
                    faceManageActivity.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    //记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

    private GCommonTitleBar title_bar;
    private ListView lv_faceset;//表情包列表
    private FaceListAdapter adp;//表情列表adp
    private List<EntityMsgFace> faceset;//表情包集合

    private EmptyViewBox emptyView;//空freamlayout
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_face_manage);
        initView();
    }

    public void initView() {
        faceset = new ArrayList<EntityMsgFace>();
        title_bar = (GCommonTitleBar) findViewById(R.id.title_bar);
        title_bar.setListener(this);
        vPager = (ViewPager) findViewById(R.id.vPager);
        pagerAdapter = new FaceBannerPagerAdapter(this, new ArrayList<EntityMsgFace>());
        vPager.setAdapter(pagerAdapter);
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Reports every selection, including those made by the handler's own
                // setCurrentItem, so currentItem follows the page actually shown.
                imageHandler.sendMessage(Message.obtain(imageHandler, ImageHandler.MSG_PAGE_CHANGED, pos, 0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Once scrolling stops the next advance is queued; a drag sends a message
                    // whose only effect is clearing the pending advance.
                    case ViewPager.SCROLL_STATE_IDLE: //无滚动
                        imageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://滚动中
                        imageHandler.sendEmptyMessage(ImageHandler.MSG_PAUSE_PALY);
                        break;
                    default:
                        break;
                }
            }
        });
        lv_faceset = (ListView) findViewById(R.id.lv_face_manage_faceset_list);
        lv_faceset.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra is the adapter's entry at the tapped position, so it carries the
                // download flag set during the last load.
                EntityMsgFace faceEntity = (EntityMsgFace) adp.getItem(position);

                Intent intent = new Intent(FaceManageActivity.this, FaceDetailActivity.class);
                intent.putExtra("face", faceEntity);
                startActivity(intent);
            }
        });
        // The empty box wraps the refresh layout, and its reload action retries the same server
        // request.
        emptyView = new EmptyViewBox(mContext, findViewById(R.id.face_refresh_layout));
        emptyView.setOnEmptyClickListener(new EmptyViewBox.OnEmptyClickListener() {
            @Override
            public void reload(View view) {
                loadFaceListInfo();
            }
        });

        // The adapter starts on the empty faceset list and receives the loaded list later through
        // setFaceList.
        adp = new FaceListAdapter(faceset, this, handler);
        lv_faceset.setAdapter(adp);

        // Without a network no request is made: the banner is hidden and the no-network view is
        // shown, leaving reload to the user.
        if (NetUtils.isNetworkAvailable(this)) {
            loadFaceListInfo();
        } else {
            vPager.setVisibility(View.GONE);
            emptyView.showNoNetwork();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart re-checks disk and database after the user returns from the detail
        // or removal screens, whereas onResume only redraws the current rows.
        filterHaveDownloadFaceSet();
        adp.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adp.notifyDataSetChanged();
    }

    /**
     * 设置表情包已经下载
     */
    public void filterHaveDownloadFaceSet() {
        // Download flags are recomputed inside the response handling of loadFaceListInfo, so a
        // full reload is how they get refreshed.
        loadFaceListInfo();
    }

    /**
     * 获取表情商店表情包
     *
     */
    private void loadFaceListInfo() {
        showLoadingDialog();
        // Every outcome dismisses the loading dialog before anything else.
        MApi.instance().getServiceV2(IMService.class)
                .getFaceSets(1, Integer.MAX_VALUE)
                .enqueue(new Callback<FaceSetListResponse>() {

                    @Override
                    public void onResponse(Response<FaceSetListResponse> response, Retrofit retrofit) {
                        // A successful non-empty response replaces the list wholesale; an
                        // unsuccessful or empty one keeps the previously shown list and shows the
                        // empty view only if nothing had been loaded yet.
                        dismissLoadingDialog();
                        //若是已下载，则修饰相应变量
                        if (response != null && response.isSuccessful() && !ListUtils.isEmpty(response.body().getData().getData())) {
                            faceset = response.body().getData().getData();
                            if (faceset != null && faceset.size() > 0) {
                                emptyView.hideAll();
                                vPager.setVisibility(View.VISIBLE);
                                for (int i = 0; i < faceset.size(); i++) {
                                    EntityMsgFace expressionEntity = faceset.get(i);
                                    // A set counts as downloaded only when both checks pass:
                                    // FaceManager finds its icon and a non-empty package folder,
                                    // and Realm has a FaceGroup with the same id. Either miss sets
                                    // the flag to false, so a stale true never survives a reload.
                                    if (FaceManager.getInstance().isFaceDownloaded(expressionEntity.getId())) {//表情文件下载判断
                                        if (IMDBHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", expressionEntity.getId())
                                                .findAll().size() != 0) {//表情插入数据库判断
                                            expressionEntity.setDownload(true);
                                        } else {
                                            expressionEntity.setDownload(false);
                                        }
                                    } else {
                                        expressionEntity.setDownload(false);
                                    }
                                }
                                adp.setFaceList(faceset);
                                // Only the first successful load builds the banner, so later
                                // reloads from onRestart update the list but leave the banner
                                // pages and the running advance loop as they were.
                                if(banners == null) {
                                    banners = new ArrayList<>();
                                    banners.addAll(faceset);
                                    // Starts at fifty times the set count, e.g. 4 sets give item
                                    // 200.
                                    vPager.setCurrentItem(banners.size() * 50);
                                    pagerAdapter.updateFaces(banners);
                                    // Starts the five-second advance loop, which the handler and
                                    // the idle scroll state keep rescheduling.
                                    imageHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                                }
                            } else {
                                emptyView.showEmpty();
                            }
                        } else if (ListUtils.isEmpty(faceset)) {
                            emptyView.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On failure the list keeps whatever it showed before; an empty list gets
                        // the reload view.
                        dismissLoadingDialog();
                        if (ListUtils.isEmpty(faceset)) {
                            emptyView.showEmpty();
                        }
                    }
                });

    }

    public void back(View v) {
        this.finish();
    }

    @Override
    public void onClicked(View v, int which, String content) {
        // Code 2 closes this screen and code 4 opens FaceRemoveActivity; any other code is
        // ignored.
        switch (which) {
            case 2:
                finish();
                break;
            case 4:
                startActivity(new Intent(this, FaceRemoveActivity.class));
                break;
        }
    }
}
