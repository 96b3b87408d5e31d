/*
 * Lets the user pick a chat background for one group from a three-column grid of pictures fetched
 * from the IM service. onCreate finds the views, reads the group id from the intent, then either
 * shows the no-network view or shows a loading dialog and requests the picture list. On success a
 * blank entry is inserted at index 0 to mean "no background", and the entry whose URL equals the
 * value stored in AppShare under "SettingBackgroundPicture," plus the group id is marked checked.
 * The blank entry is checked when nothing is stored. Tapping a cell writes the choice back under
 * the same key, sets RESULT_OK and finishes.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.api.CallbackV2;
import cn.com.cyroza.meixin.utils.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.ChatBackgroundPicture;
import com.cyroza.im.business.group.bean.ChatBackgroundReq;
import com.cyroza.im.business.group.bean.ChatBackgroundResp;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.network.MApi;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Registered on the default view as its retry listener, so retry and refresh taps there both
 * repeat the list request, without showing the loading dialog again.
 */
public class SettingChatBackgroundActivity extends GBaseActivity implements GCommonDefaultView.OnRetryListener {

    private GCommonTitleBar mTitleBar;
    private RecyclerView mRecyclerView;
    private GCommonDefaultView mGCommonDefaultView;
    private GCommonLoadingDialog mGoadingDialog;
    private RecyclerAdapter mRAdapter;
    /**
     * Taken from the "groupId" extra and joined into the AppShare key for both reading and writing
     * the choice; if the extra is absent the key ends in "null" through string concatenation.
     */
    private String groupID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_setting_chat_backgroud);
        // initView must run before the branch below, because showNoNetView and the adapter that
        // receives the result both use views it looks up.
        initView();
        initParams();
        if(!NetUtils.isNetworkAvailable(getContext())){
            GCommonToast.show(getContext(), R.string.im_network_unavailable);
            showNoNetView();
        }
        else {
            showLoading();
            getChatBackgroundPicList();
        }

    }

    private void initParams(){
        groupID = getIntent().getStringExtra("groupId");
    }

    private void initView(){
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_pics);
        mTitleBar = (GCommonTitleBar) findViewById(R.id.titleBar);
        mGCommonDefaultView = (GCommonDefaultView) findViewById(R.id.default_view);
        mGCommonDefaultView.setRetryListener(this);
        mTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View pV, int pAction, String pExtra) {
                // action 2: left (back) button
                if(pAction == GCommonTitleBar.ACTION_LEFT_BUTTON){

                    finish();
                }
            }
        });
        initRecycler();
    }


    /**
     * Reuses one dialog instance and dismisses it first if it is already up, so repeated calls
     * never stack dialogs; cancelling by back or outside touch only closes the dialog, the request
     * keeps running.
     */
    private void showLoading() {
        if (mGoadingDialog == null) {
            mGoadingDialog = new GCommonLoadingDialog(this);
        }
        if (mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
        mGoadingDialog.setCancelable(true);
        mGoadingDialog.setCanceledOnTouchOutside(true);
        mGoadingDialog.showMessage("");
    }

    /**
     * Can be called when no dialog was ever created, thanks to the null check; every callback path
     * calls it.
     */
    public void hideLoading() {
        if (mGoadingDialog != null && mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
    }

    /** 显示无网络视图 */
    private void showNoNetView() {

        mGCommonDefaultView.setVisibility(View.VISIBLE);
        mGCommonDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
    }

    private void initRecycler(){
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);//3列
        mRecyclerView.setLayoutManager(manager);
        // The 3dp spacing is converted to pixels once and used for every cell.
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(DensityUtils.dipTopx(getContext(), 3f)));
        mRAdapter = new RecyclerAdapter(this);
        mRecyclerView.setAdapter(mRAdapter);
    }



    private class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SimpleItemDecoration(int px){
            space = px;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Views with id ll_footerview get zero left and right offsets and no top or bottom;
            // other cells get the space on all four sides, so two neighbouring cells end up twice
            // the space apart, for example 6dp for 3dp.
            if(view.getId() == R.id.ll_footerview){
                outRect.left = 0;
                outRect.right = 0;
            }
            else {
                outRect.top = space;
                outRect.bottom = space;
                outRect.left = space;
                outRect.right = space;
            }
        }
    }

    @Override
    public void onRetry(int pageResult) {
        getChatBackgroundPicList();
    }

    @Override
    public void onRefresh(int pageResult) {
        getChatBackgroundPicList();
    }

    /**
     * Loads the background list and marks the group's saved choice. A response with no body
     * only hides the loading dialog.
     */
    private void getChatBackgroundPicList() {
        ChatBackgroundReq chatBackgroundReq = new ChatBackgroundReq();
        // The service is built from MApi with the IM base URL; each call creates a fresh request
        // object.
        IMApi api = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue());
        Call<IMBaseRep<ChatBackgroundResp>> call = api.getChatBackground(chatBackgroundReq);
        call.enqueue(new CallbackV2<IMBaseRep<ChatBackgroundResp>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<ChatBackgroundResp>> response, Retrofit retrofit) {
                hideLoading();
                if (response != null && response.body() != null) {
                    // Any response with a body hides the no-network view, whatever the code inside
                    // it.
                    mGCommonDefaultView.setVisibility(View.GONE);
                    hideLoading();
                    if (response.body().getCode() == 0) {
                        List<ChatBackgroundPicture> mList = response.body().data.groupBackgroudPics;
                        // Defaults to "" when the group has never saved a choice, which sends
                        // control to the else branch below.
                        String pictureUrl = AppShare.getValue("SettingBackgroundPicture,"+groupID,"");
                        ChatBackgroundPicture picture = new ChatBackgroundPicture();
                        if(!TextUtils.isEmpty(pictureUrl)){
                            // Matching is by exact imgLargeUrl; if the stored URL matches none of
                            // the returned pictures, no entry is checked, not even the blank one.
                            for (ChatBackgroundPicture picture1 : mList){
                                if(pictureUrl.equals(picture1.imgLargeUrl))
                                    picture1.isChecked = true;
                            }
                        }else {
                            picture.isChecked = true;
                        }
                        // Inserting at 0 shifts the server pictures to positions 1 and up, which
                        // the click handler relies on when it treats position 0 as clearing the
                        // choice.
                        mList.add(0,picture);
                        mRAdapter.setData(mList);
                    } else if (response.body().getCode() == 10) {
                        GCommonDialog mGCommonDialog = new GCommonDialog.Builder(
                                getContext()).setContent(response.body().getMessage())
                                .setPositiveName("我知道了")
                                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View pV) {
                                    }
                                }).build();
                        mGCommonDialog.show();
                    } else {
                        GCommonToast.show(getContext(), response.body().getMessage());
                        finish();
                    }
                }
            }

            @Override
            protected void onError(int pStatusCode, String pError, Retrofit pRetrofit) {
                hideLoading();
                GCommonToast.show(getContext(), pError);
            }

            @Override
            public void onFailure(Throwable t) {
                // The parent handler runs first; the dialog is then closed and a generic network
                // message shown.
                super.onFailure(t);
                hideLoading();
                GCommonToast.show(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
            }
        });
    }

    public class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

        private Context mContext;
        private List<ChatBackgroundPicture> mData;

        public RecyclerAdapter(Context pContext) {
            mContext = pContext;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item is not attached here; the RecyclerView
            // attaches it.
            final View view = View.inflate(mContext, R.layout.im_item_chat_background, null);
            final ViewHolder holder = new ViewHolder(view);
            holder.ivBackground = (SimpleDraweeView) view.findViewById(R.id.iv_background);
            holder.rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
            return holder;

        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            ChatBackgroundPicture picture = mData.get(position);
            final String mImageUrl = picture.imgLargeUrl;
            final boolean mIsChecked = picture.isChecked;
            // INVISIBLE rather than GONE keeps the blank entry the same size as the picture cells.
            if (TextUtils.isEmpty(mImageUrl)) {
                holder.ivBackground.setVisibility(View.INVISIBLE);
            } else {
                holder.ivBackground.setVisibility(View.VISIBLE);
                GImageLoader.displayImage(mContext, holder.ivBackground, mImageUrl);
            }

            if (mIsChecked) {
                holder.ivChecked.setVisibility(View.VISIBLE);
            } else {
                holder.ivChecked.setVisibility(View.INVISIBLE);
            }

            // The bound position is stored as the tag and read back on click; the listener is
            // replaced on every bind, so the tag always matches the current data index.
            holder.rlContainer.setTag(position);
            holder.rlContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int currentPosition = (int) v.getTag();
                    // Tapping an entry that is already checked skips the update and still finishes
                    // with RESULT_OK below.
                    if (!mData.get(currentPosition).isChecked) {
                        // Leaves exactly one entry checked: tapping position 2 checks it, unchecks
                        // all others and stores its URL; tapping position 0 stores "" so the next
                        // load checks the blank entry.
                        for (int i = 0; i < mData.size(); i++) {
                            if (i == currentPosition) {
                                mData.get(currentPosition).isChecked = true;
                                if(currentPosition != 0)
                                AppShare.putValue("SettingBackgroundPicture,"+groupID,mData.get(currentPosition).imgLargeUrl);
                                else
                                    AppShare.putValue("SettingBackgroundPicture,"+groupID,"");
                            } else {
                                mData.get(i).isChecked = false;
                            }
                        }
                        // The grid is refreshed before finish, though the screen closes right
                        // after.
                        RecyclerAdapter.this.notifyDataSetChanged();

                    }
                    // The result is RESULT_OK whether or not the choice changed, and no data
                    // intent is attached.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }


        /**
         * Keeps the caller's list itself, so the click handler's changes to isChecked act on the
         * same list passed in.
         */
        public void setData(List<ChatBackgroundPicture> data) {
            this.mData = data;
            notifyDataSetChanged();
        }



        @Override
        public int getItemCount() {
            // Reports no items until the first successful response calls setData.
            if (mData == null) {
                return 0;
            } else {
                return mData.size();
            }
        }

    }

    /**
     * Finds all three views itself; onCreateViewHolder then assigns the same two views again,
     * which has no further effect.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivBackground;
        RelativeLayout rlContainer;
        ImageView ivChecked;

        public ViewHolder(View pView) {
            super(pView);
            ivBackground = (SimpleDraweeView) pView.findViewById(R.id.iv_background);
            rlContainer = (RelativeLayout) pView.findViewById(R.id.rl_container);
            ivChecked = (ImageView) pView.findViewById(R.id.iv_checked);
        }
    }
}
