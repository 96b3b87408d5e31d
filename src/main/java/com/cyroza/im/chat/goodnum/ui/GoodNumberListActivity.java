/*
 * Hosts the 美号 list screen. It reads the chatter id and group chat type from the launching URI and
 * adds GoodNumFragment unless one was already restored. It then builds the repository from the two
 * data-source singletons and creates the presenter, which attaches itself to the fragment. The
 * chat's unread count is cleared on open and again on destroy. The last touch-down point is
 * recorded so the long-press menu appears there, and menu choices are routed to the presenter.
 */
package com.cyroza.im.chat.goodnum.ui;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.core.scheme.SchemeUtils;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.chat.goodnum.data.GoodNumItem;
import com.cyroza.im.chat.goodnum.data.source.GoodNumDataRepository;
import com.cyroza.im.chat.goodnum.data.source.local.GoodNumLocalDataSource;
import com.cyroza.im.chat.goodnum.data.source.remote.GoodNumRemoteDataSource;
import com.cyroza.im.chat.widget.FloatWindow;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 美号列表界面
 *
 */
public class GoodNumberListActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    private GoodNumPresenter mGoodNumPresenter;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN. dispatchTouchEvent fills this before child
     * views see the event, so it holds the pressed spot when a long press fires.
     */
    private Point mPoint = new Point();
    private int mGroupChatType;
    private String mChatterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.im_activity_good_numbler_list);
        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                mChatterId = SchemeUtils.getParam(uri, "p1");
                // If p2 is missing or not a number, the exception is only logged and
                // mGroupChatType stays 0. mChatterId keeps whatever was read before the failure;
                // for example, a URI with only p1=abc gives id "abc" and type 0.
                mGroupChatType = Integer.parseInt(SchemeUtils.getParam(uri, "p2"));
            } catch (Exception e) {
                BDebug.d("GoodNum", "接收参数错误");
            }
        }
        GCommonTitleBar titleBar = (GCommonTitleBar) findViewById(R.id.good_num_titleBar);
        titleBar.getCenterTextView().setText("美号");
        titleBar.setListener(this);
        GoodNumFragment goodNumFragment = (GoodNumFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Prevents adding a second fragment when the activity is recreated and the fragment
        // manager has already restored one.
        if (goodNumFragment == null) {
            goodNumFragment = GoodNumFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, goodNumFragment);
            transaction.commit();
        }
        GoodNumDataRepository dataRepository = GoodNumDataRepository.getInstance(GoodNumLocalDataSource.getInstance(),
                GoodNumRemoteDataSource.getInstance());
        // A new presenter is created on every onCreate, including recreation, and bound to
        // whichever fragment instance was found or added.
        mGoodNumPresenter = new GoodNumPresenter(dataRepository, goodNumFragment);
        ImUtil.getInstance().clearUnreadCount(mChatterId, mGroupChatType);
    }

    @Override
    protected void onDestroy() {
        ImUtil.getInstance().clearUnreadCount(mChatterId, mGroupChatType);
        if (mGoodNumPresenter != null) {
            mGoodNumPresenter.unAttach();
        }
        super.onDestroy();
    }

    @Override
    public void onClicked(View view, int type, String text) {
        // Only a title-bar click of type 2 triggers back navigation; other types are ignored.
        if (type == 2) {
            onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mPoint.x = (int) ev.getRawX();
            mPoint.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showFloatWindow(final GoodNumItem goodNumItem, final String[] items) {
        // A null or empty array shows no menu at all.
        if (items == null || items.length <= 0) {
            return;
        }
        FloatWindow floatWindow = new FloatWindow(this);
        floatWindow.setItems(items);
        floatWindow.setAnchorPoint(mPoint);
        floatWindow.setOnItemClickListener(new FloatWindow.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Each choice is matched by its displayed text against string resources, so the
                // op_good_num and op_cancel_on_top arrays must use exactly the im_on_the_top,
                // im_cancel_on_the_top and im_delete strings. Any other text does nothing.
                String item = items[position];
                if (item.equals(getString(R.string.im_on_the_top))) {
                    mGoodNumPresenter.setTop(goodNumItem);
                } else if (item.equals(getString(R.string.im_cancel_on_the_top))) {
                    mGoodNumPresenter.cancelOnTop(goodNumItem);
                } else if (item.equals(getString(R.string.im_delete))) {
                    mGoodNumPresenter.deleteItem(goodNumItem);
                }
            }
        });
        floatWindow.show();
    }
}
