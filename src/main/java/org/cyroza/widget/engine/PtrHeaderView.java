package org.cyroza.widget.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.widget.ptr.view.PtrPullHeaderView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.cyroza.common.R;

/**
 * 帧动画头部
 */
public class PtrHeaderView extends PtrPullHeaderView {

    private final int ROTATE_ANIM_DURATION = 180;

    private LinearLayout container;
    private SimpleDraweeView gifImageView;

    public PtrHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public PtrHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent means the layout's own root layout attributes are not
        // applied, so addView attaches it with default parameters.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pullrefresh_listview_header, null);
        addView(container);
        // The lookup searches this view's children, so it only finds the image after the inflated
        // container has been added.
        gifImageView = findViewById(R.id.pullrefresh_header_gif);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset and prepare show the same drawable, so every new pull starts from the same image
        // whatever the last refresh showed.
        GImageLoader.displayResource(getContext(), gifImageView,R.drawable.comm_loading_header_first);
    }


    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        GImageLoader.displayResource(getContext(), gifImageView,R.drawable.comm_loading_header_first);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        String drawableUri = String.format("res://%s/%d",getContext().getPackageName(), R.drawable.comm_loading_header);
        GImageLoader.displayImage(getContext(), gifImageView,drawableUri);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    /**
     * Reacts when the header crosses the refresh offset while it is being pulled.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrUIHandlerHolder) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrUIHandlerHolder.getCurrentPosY();
        final int lastPos = ptrUIHandlerHolder.getLastPosY();

        // With an offset of 100, moving from 105 to 95 takes this branch, and moving from 95 to
        // 105 takes the next one; landing exactly on 100 from above also counts as crossing below.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
    }
}
