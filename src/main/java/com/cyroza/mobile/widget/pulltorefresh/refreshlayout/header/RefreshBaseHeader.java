/*
 * A base pull-to-refresh header that maps the current pull distance to one entry of a configured
 * data list and hands both to a subclass. The constructors run init, which adds the subclass view
 * and, once the view is posted, reads the parent RefreshLayout to set its maximum drag rate and
 * the threshold mPullRefreshSize. Each onPullingDown stores the offset, finds the matching entry
 * through getCurentPosition and calls onPullDown. The list must be set with setRefreshTypeData
 * before any position other than -1 can be returned.
 */
package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshHeader;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshKernel;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.constant.SpinnerStyle;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.model.RefreshTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种各样的模拟手机刷新头部基类
 *
 */
public abstract class RefreshBaseHeader<D extends RefreshTypeModel> extends FrameLayout implements RefreshHeader {
    /**
     * Returned by getSpinnerStyle; subclasses can reassign it.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    //下拉头部距离大于这个距离即判定为下拉
    private int mPullRefreshSize = 0;
    /**
     * Latest header offset from onPullingDown, read by getCurentPosition.
     */
    private int mCurentSizeY = 0;
    //进行配置的数据
    private List<D> mListData;

    public RefreshBaseHeader(Context context) {
        this(context, null);
    }

    public RefreshBaseHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshBaseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onCreateView is called from here, before any subclass constructor body runs, so it must
        // not depend on fields set there.
        init();
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(onCreateView());
        // Posted so the parent and measured heights exist; until it runs, mPullRefreshSize stays
        // 0.
        post(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = getParent();
                if (parent != null && parent instanceof RefreshLayout && parent instanceof View) {
                    RefreshLayout refreshLayout = (RefreshLayout) parent;
                    int height = ((View) parent).getMeasuredHeight();

                    // Falls back to this header's own measured height when the layout reports 0.
                    int finalHeaderHeightPx = refreshLayout.getHeaderHeightPx() == 0
                            ? getMeasuredHeight()
                            : refreshLayout.getHeaderHeightPx();
                    // Lets the header stretch to the parent's height: parent 1000, header 200
                    // gives 1 + 800/200 = 5, and 5 × 200 = 1000.
                    float finalDragRadio = 1f + (float) (height - getMeasuredHeight()) / finalHeaderHeightPx;
                    refreshLayout.setHeaderMaxDragRate(finalDragRadio);
                    float HeaderTriggerRate = refreshLayout.getHeaderTriggerRate();
                    // Uses getHeaderHeightPx directly, not the fallback, so a layout height of 0
                    // makes this part 0.
                    int moveHeaderHeightPx = (int) (HeaderTriggerRate * refreshLayout.getHeaderHeightPx());

                    mPullRefreshSize = moveHeaderHeightPx + getOffRefreshSize();

                }
            }
        });
    }

    public abstract View onCreateView();

    /**
     * 滚动过程中头部偏移数值
     *
     * @param percent            下拉下刷新百分比
     * @param moveHeaderHeightPx 头部移动数值
     * @param maxDragHeight      头部最大高度
     */
    @Override
    public void onPullingDown(float percent, int moveHeaderHeightPx, int maxDragHeight, int headHeight) {
        mCurentSizeY = moveHeaderHeightPx;
        int position = getCurentPosition();
        D data = getCurentData();
        onPullDown(position, mCurentSizeY, mPullRefreshSize, headHeight, data);
    }

    /**
     * 下拉当前位置所需数据
     *
     * @param position      当前位置
     * @param moveHeaderPx  头部移动数值
     * @param pullTriggerPx 最小下拉位置
     * @param headHeight    下拉总距离
     * @param data          数据
     */
    public abstract void onPullDown(int position, int moveHeaderPx, int pullTriggerPx, int headHeight, D data);

    //下拉判定距离的额外偏移
    public abstract int getOffRefreshSize();

    /**
     * The callbacks below do nothing here; subclasses may override them.
     */
    @Override
    public void onReleasing(float percent, int moveHeaderHeightPx, int maxDragHeight, int headHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    /**
     * Replaces the contents rather than appending; a null list makes addAll throw.
     */
    public void setRefreshTypeData(List<D> datas) {
        if (null == mListData) mListData = new ArrayList<>();
        mListData.clear();
        mListData.addAll(datas);
    }

    public int getRefreshTypeSize() {
        return null == mListData ? 0 : mListData.size();
    }

    /**
     * 获取当前下拉距离对应的数据位置
     * @return 当前位置
     */
    public int getCurentPosition() {
        // Each entry occupies a band of getOffYDistance pixels above the threshold, and the last
        // entry takes everything beyond. With threshold 100 and three entries of 50, y=120 gives
        // 0, y=170 gives 1 and y=500 gives 2. An offset at or below 100 gives -1. The last entry's
        // own distance is never read.
        if (getRefreshTypeSize() > 0 && mCurentSizeY > mPullRefreshSize) {
            int pullRefreshSize = mPullRefreshSize;
            for (int i = 0; i < getRefreshTypeSize(); i++) {
                if (i == getRefreshTypeSize() - 1) {
                    //最后一个数据
                    if (mCurentSizeY > pullRefreshSize)
                        return i;
                } else if (mCurentSizeY > pullRefreshSize
                        && mCurentSizeY <= pullRefreshSize + mListData.get(i).getOffYDistance()) {
                    //需要刷新的位置
                    return i;
                }
                pullRefreshSize += mListData.get(i).getOffYDistance();
            }
        }
        return -1;
    }

    public D getCurentData() {
        int position = getCurentPosition();
        // Null when no entry matches, so onPullDown can receive null data.
        return (position >= 0 && position < getRefreshTypeSize()) ? mListData.get(position) : null;
    }
}
