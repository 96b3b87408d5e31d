/*
 * Shows a centered, 270dp-wide dialog that lists phone contacts, lets the user tick some, and
 * sends one batch friend request for them. showRecommendFriends is called after construction,
 * because it sizes the RecyclerView that bindViews found and hands the contact list to the
 * adapter. Each IMRecommendFriendItem flips isSelect on those shared beans, and submitSelection
 * later reads those flags. The commit button goes through submitSelection and sendBatchRequest,
 * and the dialog closes only on success.
 */
package com.cyroza.im.conversationlist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.widget.utils.ScreenUtils;
import com.cyroza.im.chat.customexpression.model.PhoneContactsResultBean;
import com.cyroza.im.chat.customexpression.model.PhoneContactsResultBean.PhoneContactBean;
import com.cyroza.im.user.bean.BaseUserTypeBean;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.pelrivio.friends.AddMoreTelephoneFriendResultBean;
import com.mx.pelrivio.friends.FriendsManager;

import java.util.ArrayList;
import java.util.List;

public class IMRecommendFriendDialog extends Dialog {

    private final Context context;
    private int listHeight;
    private RecyclerView friendRecyclerView;
    private List<PhoneContactsResultBean.PhoneContactBean> contacts;
    private TextView commitButton;
    protected LayoutInflater inflater;
    protected View contentView;

    public IMRecommendFriendDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        setCancelable(true);
        inflater = LayoutInflater.from(getContext());
        // requestFeature has to come before window.setContentView, because Android rejects window
        // features once content has been added.
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(getLayoutId(), null);
        bindViews(contentView);
        window.setContentView(contentView);
        window.setGravity(Gravity.CENTER);
        int dialogWidth = ScreenUtils.dp2px(context, 270);
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * contacts must not be null, since size() is called on it. Calling again replaces the adapter
     * and the divider with ones built for the new list.
     */
    public void showRecommendFriends(List<PhoneContactsResultBean.PhoneContactBean> contacts) {
        listHeight = 0;
        this.contacts = contacts;
        //少于4条时高度为 60dp * 条数 + 25dp
        if (this.contacts.size() < 4) {
            // Example at density 2.0: two contacts give 120 * 2 + 50 = 290 px. Five contacts take
            // the else branch and give 120 * 4 = 480 px, so any further rows scroll.
            listHeight = dpToPx(60) * contacts.size() + dpToPx(25);
        } else {
            //否则固定为 60dp * 4
            listHeight = dpToPx(60) * 4;
        }
        ViewGroup.LayoutParams params = friendRecyclerView.getLayoutParams();
        // With no layout params yet, new ones get full width and the computed height; otherwise
        // only the height changes.
        if (params == null) {
            params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, listHeight);
        } else {
            params.height = listHeight;
        }
        friendRecyclerView.setLayoutParams(params);
        friendRecyclerView.setAdapter(new RecommendFriendAdapter(this.contacts));
        // Old decorations are removed first so that repeated calls don't stack dividers.
        while (friendRecyclerView.getItemDecorationCount() > 0) {
            friendRecyclerView.removeItemDecorationAt(0);
        }
        friendRecyclerView.addItemDecoration(new SimpleItemDecoration(this.contacts.size()));
    }


    int getLayoutId() {
        return R.layout.im_recommend_friend_dialog;
    }

    /**
     * view init
     */
    protected void bindViews(View rootView) {
        commitButton = (TextView)rootView.findViewById(R.id.bt_commit);
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
        friendRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_friend);
        friendRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * A null or empty list just closes the dialog. A ticked contact without a user is skipped, and
     * if nothing is left, a prompt is shown and the dialog stays open.
     */
    private void submitSelection() {
        if (contacts == null || contacts.isEmpty()) {
            dismiss();
            return;
        }
        List<BaseUserTypeBean> mBeans = new ArrayList<>();
        for (PhoneContactBean phoneContactBean : contacts) {
            if (phoneContactBean.isSelect && phoneContactBean.user != null)
                mBeans.add(new BaseUserTypeBean(phoneContactBean.user.id, 0));
        }
        if (mBeans.isEmpty()) {
            ToastUtils.showToast("请选择用户");
            return;
        }
        //请求批量加好友
        sendBatchRequest(mBeans);
    }

    private void sendBatchRequest(List<BaseUserTypeBean> mBeans) {
        String topic = String.format("您好，我是%1$s", CurrentUserApi.getNickName());
        // A success closes the dialog. An error code shows the server's message, and a failure
        // shows a network-unavailable string; in both of these cases the dialog stays open so the
        // user can retry.
        FriendsManager.getInstance().batchApplication(topic, "", mBeans, new SubscriberResult<AddMoreTelephoneFriendResultBean>() {
            @Override
            public void onSuccess(AddMoreTelephoneFriendResultBean joinFriendsResultBean) {
                ToastUtils.showToast("加好友申请发送成功");
                dismiss();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showToast(getContext().getResources().getString(R.string.comm_request_network_unavaliable));
            }
        });
    }


    /**
     * Holds the same list object the dialog keeps in contacts, so ticks made in the rows are seen
     * by submitSelection.
     */
    private class RecommendFriendAdapter extends RecyclerView.Adapter {

        private List<PhoneContactBean> mList;

        public RecommendFriendAdapter(List<PhoneContactBean> mList) {
            this.mList = mList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps a fresh item view built
            // with the dialog's context.
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(new IMRecommendFriendItem(context)) {
            };
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IMRecommendFriendItem friendItem = (IMRecommendFriendItem) holder.itemView;
            friendItem.fillData(mList.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of an exception.
            return mList == null || mList.isEmpty() ? 0 : mList.size();
        }
    }

    /**
     * Paints the dividers in onDraw, so they are drawn beneath the item views.
     */
    static class SimpleItemDecoration extends RecyclerView.ItemDecoration {

        private int size = 0;
        private Paint mPaint;
        private int line_width;

        /**
         * @param size 列表条目数，最后一条下方不绘制分割线
         */
        public SimpleItemDecoration(int size) {
            this.size = size;
            mPaint = new Paint();
            mPaint.setColor(0xffE0E0E0);
            // Example: 0.5dp rounds to 1 px at density 1 (0.5 + 0.5) and at density 2 (1.0 + 0.5,
            // truncated).
            line_width = dpToPx(0.5F);
            mPaint.setStrokeWidth(line_width);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Only attached children are walked, and each is mapped to its adapter position,
            // because child index and list position differ once the list scrolls.
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getLayoutManager().getPosition(child);
                if (position != size - 1) {
                    drawDivider(c, child);
                }
            }
        }

        /**
         * 绘制Item下方的分割线
         */
        private void drawDivider(Canvas c, View child) {
            int left = child.getLeft();
            int right = child.getRight();
            // The rectangle starts at the child's bottom edge and reaches line_width pixels below
            // it.
            int top = child.getBottom();
            int bottom = top + line_width;
            c.drawRect(left, top, right, bottom, mPaint);
        }

    }

    /**
     * Uses the system display density from Resources.getSystem(), not the dialog's context. Adding
     * 0.5 before truncating rounds positive values to the nearest pixel; for example, 25dp at
     * density 2.75 is 68.75, which becomes 69.25 and then 69.
     */
    public static int dpToPx(float value) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = value * metrics.density;
        return (int) (px + 0.5f);
    }
}
