/*
 * Shows one customer-service chat conversation as a pull-to-refresh message list, acting as the
 * view side of a presenter that owns the message data and loading. Setup runs in onViewCreated in
 * three steps: find the views, wire the list and adapter, then read the arguments bundle. The
 * bundle step passes the adapter, the group ids and any product, order, article or share card to
 * the presenter, and sends a session status message. The presenter then calls back through the
 * view interface to scroll, end refreshes, play a ringtone, show countdown and notice banners, or
 * close the activity. Event-bus subscriptions deliver image-open, keyboard, delete, update and
 * scroll events, which are mostly passed on to the presenter.
 */
package com.cyroza.im.customerservice.chat.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.ecmall.business.base.ui.BaseMvpFragment;
import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.im.chat.chat.helper.OrderCardMsgHelper;
import com.cyroza.im.chat.chat.helper.ProductCardMsgHelper;
import com.cyroza.im.chat.chat.helper.ServiceStatusMsgHelper;
import com.cyroza.im.chat.chat.utils.PlayVoiceUtils;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import org.cyroza.widget.engine.PtrRecyclerViewBuilder;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.extra.NeedTextExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.contract.ChatMessageContract;
import com.cyroza.im.customerservice.chat.presenter.ChatMessagePresenter;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.customerservice.chat.view.adapter.CustomerServiceMessageListAdapter;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardChangedEvent;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.OpenImageEvent;
import com.cyroza.im.customerservice.chat.view.event.ScrollEvent;
import com.cyroza.im.customerservice.chat.view.event.UpdateMsgEvent;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.dialog.builder.SimpleItemsDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.mobile.widget.watchimage.ImageBrowser;
import com.cyroza.mobile.widget.watchimage.engine.FrescoImageEngine;
import com.cyroza.mobile.widget.watchimage.listener.OnBrowserImageLongClickListener;
import com.cyroza.mobile.widget.watchimage.listener.OnPageChangeListener;
import com.cyroza.mobile.widget.watchimage.listener.ResultCallBack;
import com.google.zxing.Result;
import com.mx.engine.event.EventProxy;
import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.listener.OnPullDownListener;
import com.widget.ptr.view.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMessageFragment extends BaseMvpFragment<ChatMessageContract.IChatMessageView, ChatMessagePresenter> implements
        ChatMessageContract.IChatMessageView {
    public static final String TAG = "ChatMessageFragment";
    private View mRootView;
    private ImageView tvCancel;
    private RelativeLayout rlCommRemind;
    private ImageView ivCommRemind;
    private TextView tvCommRemind;
    private TextView tvNewMessage;
    /**
     * Unread count read once in initData, before the stored count is cleared; it sets the
     * threshold the scroll listener uses to hide the new-message banner.
     */
    private int mUnReadCount;
    private PtrRecyclerView ptrMessages;
    private String mGroupId;
    private int mGroupChatType;
    private CustomerServiceMessageListAdapter mChatMessageAdapter;
    /**
     * Guards the event-bus registration so the repeated register and unregister calls from several
     * lifecycle methods each take effect only once.
     */
    private boolean isEvetnRegister;
    private Result result = null;
    private ProductParam mProductParam;
    private OrderParam mOrderParam;
    private ShareCardExtra mShareCardParam;
    private ArticleExtra mArticleParam;
    private View llCountDownView;
    private TextView tvCountDownContent;//倒计时弹窗内容
    private ImageView ivCountDownClose;//关闭按钮
    private View llNoticeView;
    private ViewFlipper tvNoticeContent;
    private ImageView ivNoticeClose;//关闭按钮

    private String mOrgi;
    private int mGroupType;
    private String mEntryType;//进入入口
    private List<NeedTextExtra.CustomerServiceNotice> mNotices;

    /**
     * Callers must supply the argument keys read in initParam (groupId, groupChatType, groupType,
     * orgi, entryType and the optional cards), because initParam reads them without a fallback
     * bundle.
     */
    public static ChatMessageFragment newInstance(Bundle bundle) {
        ChatMessageFragment chatFragment = new ChatMessageFragment();
        chatFragment.setArguments(bundle);
        return chatFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.im_chat_content_message, null);
        return rootView;
    }

    @Override
    public ChatMessagePresenter createPresenter() {
        presenter = new ChatMessagePresenter();
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            initView(view);
            initListener();
            initParam();
        }
    }

    private void initView(View rootView) {
        mRootView = rootView;
        ptrMessages = (PtrRecyclerView) rootView.findViewById(R.id.cs_ptr_messages);
        rlCommRemind = (RelativeLayout) rootView.findViewById(R.id.rl_comm_remind);
        ivCommRemind = (ImageView) rootView.findViewById(R.id.iv_comm_remind);
        tvCommRemind = (TextView) rootView.findViewById(R.id.tv_comm_remind);
        tvCancel = (ImageView) rootView.findViewById(R.id.tv_cancel);
        tvNewMessage = (TextView) rootView.findViewById(R.id.tv_new_message);
        llCountDownView = rootView.findViewById(R.id.ll_im_chat_countdown_view);
        tvCountDownContent = (TextView) rootView.findViewById(R.id.im_chat_countdown_content);
        ivCountDownClose = (ImageView) rootView.findViewById(R.id.im_chat_countdown_close);
        // The countdown close button only tells the presenter to stop its timer; the presenter is
        // expected to hide the view through updateCountDownView with type 0.
        ivCountDownClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.closeCountdownTimer();
            }
        });
    }

    /**
     * Builds the adapter, so it must run before initParam hands that adapter to the presenter.
     */
    private void initListener() {
        mChatMessageAdapter = new CustomerServiceMessageListAdapter(getContext());

        //RecyclerView设置LayoutManager管理器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // PtrMode.TOP allows pulling only at the top edge, which asks the presenter for the next,
        // older page; the spinner keeps showing until the presenter calls refreshDataComplet.
        new PtrRecyclerViewBuilder(mChatMessageAdapter)
                .setLayoutManager(layoutManager)
                .setPtrMode(PtrMode.TOP)
                .setOnPullDownListener(new OnPullDownListener() {
                    @Override
                    public void onPullDown() {
                        //滑倒顶部加载更多
                        presenter.loadMessageList();
                    }
                }).commit(ptrMessages);


        /**设置item间距**/
        ptrMessages.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 5 dp above and below every item puts 10 dp between neighbouring messages; at
                // density 3 that is 15 px each side, 30 px in total.
                outRect.top = DensityUtils.dipTopx(getContext(), 5);
                outRect.bottom = DensityUtils.dipTopx(getContext(), 5);
            }
        });

        /** 重新设置recycleview 动画时长 **/
        ptrMessages.getRecyclerView().getItemAnimator().setChangeDuration(0);
        // Change and remove animations are set to zero so edits and deletions show at once, while
        // added and moved items animate for 300 ms.
        ptrMessages.getRecyclerView().getItemAnimator().setAddDuration(300);
        ptrMessages.getRecyclerView().getItemAnimator().setRemoveDuration(0);
        ptrMessages.getRecyclerView().getItemAnimator().setMoveDuration(300);

        //点击空白区域，还原操作
        ptrMessages.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    presenter.hideKeyBoard();
                }
                // Returning false leaves the event unconsumed, so the list still scrolls after the
                // keyboard is hidden.
                return false;
            }
        });

        ptrMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The presenter's has-more flag is set true only when the last adapter item is
                // visible. With 20 items, a last visible position of 19 sets it true and 15 sets
                // it false; scrollToBottom reads this flag.
                int rbi = layoutManager.findLastVisibleItemPosition();
                int vfi = layoutManager.findFirstVisibleItemPosition();
                if (rbi < recyclerView.getAdapter().getItemCount() - 1) {
                    presenter.setHasMore(false);
                } else {
                    presenter.setHasMore(true);
                }
                // The unread messages are the last mUnReadCount entries. With 30 messages and 12
                // unread the threshold is 18, so the banner hides once the first visible position
                // is 17 or less.
                if (vfi < mChatMessageAdapter.getMessageCount() - mUnReadCount) {
                    tvNewMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initParam() {
        Bundle bundle = getArguments();
        // Both int lookups below fall back to the common single chat type when the key is absent.
        mEntryType = bundle.getString("entryType");
        mProductParam = (ProductParam) bundle.getSerializable("product");
        mOrderParam = (OrderParam) bundle.getSerializable("order");
        mArticleParam = (ArticleExtra) bundle.getSerializable("article");
        mShareCardParam = (ShareCardExtra) bundle.getSerializable("competion");
        mGroupId = bundle.getString("groupId");
        mGroupChatType = bundle.getInt("groupChatType", Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
        mGroupType = bundle.getInt("groupType", Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
        mOrgi = bundle.getString("orgi");
        initData();
    }

    private void initData() {
        presenter.setAdapter(mChatMessageAdapter);
        presenter.setGroupInfo(mGroupId, mGroupChatType, mOrgi);
        if (mProductParam != null) {
            presenter.setProduct(ProductCardMsgHelper.createProductExtra(mProductParam));
        }
        // In the remindorder entry the order is not set as a card here; checkCustomerServiceStatus
        // attaches it to the status message instead.
        if (mOrderParam != null && !"remindorder".equals(mEntryType)) {
            presenter.setOrder(OrderCardMsgHelper.toOrderExtra(mOrderParam));
        }
        if (mArticleParam != null) {
            presenter.setArticle(mArticleParam);
        }
        if (mShareCardParam != null) {
            presenter.setShareCard(mShareCardParam);
        }

        // Read before clearUnreadCount below; clearing first would make the count zero.
        mUnReadCount = (int) ImUtil.getInstance().getUnreadCount(mGroupId, mGroupChatType);
        // The banner appears only for 10 or more unread messages. Tapping it asks the presenter to
        // load enough history and scroll to that count, for example 15.
        if (mUnReadCount > 9) {
            tvNewMessage.setVisibility(View.VISIBLE);
            tvNewMessage.setText(String.format(getContext().getString(R.string.im_formatter_new_unread_msg), mUnReadCount));
            tvNewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadAndScrollToPosition(mUnReadCount);
                }
            });
        }
        ImUtil.getInstance().clearUnreadCount(mGroupId, mGroupChatType);
        checkCustomerServiceStatus();
    }


    private void checkCustomerServiceStatus() {
        //检测用户与客服的状态
        XMessage mMessage = ServiceStatusMsgHelper.createServiceSessionStatusMessage(mGroupId, mGroupType, mGroupChatType);
        // The order is set on the shared chat util only while the status message is sent, then
        // reset to null, so later messages sent through the util do not carry it.
        if (mOrderParam != null && "remindorder".equals(mEntryType)) {
            CustomerServiceChatUtil.getInstance().setExtPara(OrderCardMsgHelper.toOrderExtra(mOrderParam));
        }
        NewMessageNotifier.getInstance().sendMessage2(mMessage);
        CustomerServiceChatUtil.getInstance().setExtPara(null);
    }

    @Override
    public void refreshDataComplet() {
        ptrMessages.onRefreshCompleted();
    }

    @Override
    public void playRingtones() {
        PlayVoiceUtils.playRingtone(mContext);
    }

    @Override
    public void scrollToPosition(final int position) {
        ((LinearLayoutManager) ptrMessages.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void scrollToEnd(final int position) {
        // The translation is zero on both axes, so nothing moves; the animation only serves as a
        // 300 ms timer whose end callback scrolls. That matches the add and move durations set in
        // initListener.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((LinearLayoutManager) ptrMessages.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ptrMessages.getRecyclerView().startAnimation(translateAnimation);
    }

    /**
     * 显示倒计时消息
     *
     * @param type 0-关闭  1-打开并设置内容  2-仅设置内容
     */
    @Override
    public void updateCountDownView(int type, String msg) {
        // Any other type value leaves the view unchanged; type 2 updates the text even while the
        // view is hidden.
        switch (type) {
            case 0: // close view
                llCountDownView.setVisibility(View.GONE);
                break;
            case 1: // show view & set view content
                llCountDownView.setVisibility(View.VISIBLE);
                tvCountDownContent.setText(msg);
                break;
            case 2: // only set view content
                tvCountDownContent.setText(msg);
                break;
        }
    }


    @Override
    public void showNotice(List<NeedTextExtra.CustomerServiceNotice> mNotices) {
        this.mNotices = mNotices;
        // The notice views are looked up here, on first use, not in initView; each notice in the
        // list adds one title to the flipper.
        llNoticeView = mRootView.findViewById(R.id.ll_im_chat_notice_view);
        llNoticeView.setVisibility(View.VISIBLE);
        tvNoticeContent = (ViewFlipper) mRootView.findViewById(R.id.im_chat_notice_content);
        ivNoticeClose = (ImageView) mRootView.findViewById(R.id.im_chat_notice_close);
        ivNoticeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llNoticeView.setVisibility(View.GONE);
            }
        });
        for (final NeedTextExtra.CustomerServiceNotice notice : mNotices) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.im_chat_content_message_tip_item, null);
            TextView textView = (TextView) view.findViewById(R.id.im_chat_notice_title_item); //标题
            textView.setText(notice.title);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each click handler captures its own notice, so tapping a title opens the
                    // detail for that notice.
                    initDialog(notice);
                }
            });
            tvNoticeContent.addView(textView);
        }
    }

    /**
     * Opens a bottom sheet for one notice, showing its title and name rendered from HTML. The
     * sheet closes on an outside touch or through its close view.
     */
    public void initDialog(final NeedTextExtra.CustomerServiceNotice notice) {
        final Dialog mDialog = new Dialog(mContext, R.style.ImBottomDialog);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.im_chat_content_message_tip_dialog, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ImBottomDialog_Animation);//添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        // The height is 60% of the screen height, truncated: for a 2000 px tall display that is
        // 1200 px; the width is the full screen width.
        wl.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.60);
        wl.width = getResources().getDisplayMetrics().widthPixels;
        if (view != null) {
            View closeView = view.findViewById(R.id.im_chat_notice_close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
            TextView title = (TextView) view.findViewById(R.id.im_chat_notice_title);
            title.setText(Html.fromHtml(notice.title));
            TextView content = (TextView) view.findViewById(R.id.im_chat_notice_content);
            content.setText(Html.fromHtml(notice.name));

        }
        mDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens in both onStart and onResume; the flag makes the second call do
        // nothing.
        registerEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also unregistered here in case onStop did not run; the flag makes a repeat call
        // harmless. The presenter is released after that.
        unregisterEvent();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    @Override
    public void finish() {
        // getActivity returns null once the fragment is detached, so the call is skipped then.
        if (getActivity() != null) getActivity().finish();
    }

    private void registerEvent() {
        // EventProxy registration makes the @Subscribe methods below receive events on the main
        // thread.
        if (!isEvetnRegister)
            EventProxy.getDefault().register(this);
        isEvetnRegister = true;
    }

    private void unregisterEvent() {
        if (isEvetnRegister)
            EventProxy.getDefault().unregister(this);
        isEvetnRegister = false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openImageWhatch(final OpenImageEvent event) {
        // Images open only after the storage permission request returns, never directly from the
        // event.
        checkStoragePermission(event);
    }

    /**
     * 打开图片
     **/
    private void openImage(final OpenImageEvent event) {
        // Two sources are possible. When the event has an image bean, the presenter builds the
        // full list, the thumbnail list and the start index. Otherwise the event's picture URLs
        // are used for both lists and the browser starts at index 0.
        if (event.imageViewBean != null) {
            presenter.initImageCardList(event.imageViewBean);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.im_image_watch_shadow, null);
        TextView tv_look_original = (TextView) view.findViewById(R.id.tv_look_original);
        tv_look_original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看原图
            }
        });
        ImageBrowser.getInstance(mContext)
                .setImageUrls(event.imageViewBean == null ? event.picUrls : (ArrayList<String>) presenter.getImagePaths())
                .setThumbnailUrls(event.imageViewBean == null ? event.picUrls : (ArrayList<String>) presenter.getThumbPaths())
                .setStartPosition((event.imageViewBean == null ? 0 : presenter.getCurrentImageIndex()))
                .setSourceView(view)
                .setPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        //imageWatch 切换图片回调
                    }
                })
                .setCurrentPosition(R.layout.im_image_watch_progress)
                .setImageEngine(new FrescoImageEngine())
                .setResultCallBack(new ResultCallBack() {
                    @Override
                    public void callBack(boolean isSuccess, String url, String path, int status, String error) {
                        if (!isSuccess) {
                            ToastUtils.showToast("图片加载失败!");
                        }
                    }

                    //保存至本地回调
                    @Override
                    public void onFileSaveComplet(boolean isSuccess, String path) {
                        if (isSuccess) {
                            ToastUtils.showSuccessToast("此文件已保存在 " + path);
                        }
                    }
                })
                .setLongClickListener(new OnBrowserImageLongClickListener() {
                    @Override
                    public void onLongClick(View v, int position, String path) {
                        // A long press turns the shown image's path into the browser's local file
                        // path and offers to save it.
                        showImageOptionDialog(v.getContext(), ImageBrowser.getInstance(mContext).getLocalPath(path));
                    }
                })
                .open(event.imgView);
    }

    private void checkStoragePermission(final OpenImageEvent event) {
        //判断SD卡存储权限
        PermissionItem externalStoragePermission = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        checkPermission(new PermissionItem[]{externalStoragePermission}, new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] strings, int[] grantResults) {
                // A null or empty result array is handled like a grant, so the image opens. Only
                // an explicit denial in the first slot shows the permission message.
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImage(event);
                } else {
                    ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(mContext, Manifest.permission.READ_EXTERNAL_STORAGE));
                }
            }
        });
    }

    private void checkPermission(PermissionItem[] permissions, GomePermissionListener listener) {
        // The request can be cancelled from its dialog; the result comes back only through the
        // listener given here.
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(permissions)
                .setGomePermissionListener(listener)
                .setDialogCancel(true);
        GomePermissionManager manager = builder.builder();
        manager.request(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keyboardChanged(ChatKeyboardChangedEvent event) {
        // Only a keyboard opening makes the presenter scroll, so the latest messages stay above
        // the keyboard; a closing keyboard is ignored.
        if (event.isShow) {
            presenter.scrollToPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delMessage(DelMsgEvent event) {
        presenter.removeMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateMessage(UpdateMsgEvent event) {
        presenter.upDateMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToBottom(ScrollEvent event) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) ptrMessages.getRecyclerView()
                .getLayoutManager();
        int vfi = layoutManager.findFirstVisibleItemPosition();
        // When the last item was visible at the last scroll stop, the list goes to the position in
        // the event. Otherwise it stays at the current first visible item, so a reader looking at
        // older messages is not pulled down.
        if (presenter.isHasMore()) {
            presenter.scrollToIndex(event.position);
        } else {
            presenter.scrollToIndex(vfi);
        }
    }

    //保存图片到SD卡
    private void showImageOptionDialog(final Context context, final String path) {
        // The dialog has a single entry, so any selection runs the image browser's save; the
        // result is reported through onFileSaveComplet in openImage.
        List<String> strings = new ArrayList<>(8);
        strings.add("保存到手机");
        new SimpleItemsDialogBuilder(context).setItems(strings).setAutoDismiss(true).
                setShowCancel(true).setCallback(new SimpleItemsDialogBuilder.ListCallback() {
            @Override
            public void onSelection(long itemId, int position) {
                ImageBrowser.getInstance(context).saveImage(context);
            }
        }).build().show();
    }
}
