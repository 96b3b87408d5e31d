/*
 * ViewPager that allows or blocks swipes depending on their direction. A leftward finger move is
 * refused unless setCanScroll(true) has been called, and a rightward move is refused when
 * setCanRightScroll(false) has been called. By default, left is blocked and right is allowed. Page
 * selections go to the OnPageChangedListener objects registered through addOnPageChangedListener.
 * The page showing when the pager first gets a width is also reported once as selected.
 */
package cn.cyroza.staff.buss.areaddress.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import cn.cyroza.staff.buss.areaddress.listener.OnPageChangedListener;

import java.util.ArrayList;
import java.util.List;

public class ForbidScrollViewPager extends ViewPager {
    /**
     * Controls leftward finger moves. It starts false, so those moves are refused until it is
     * enabled.
     */
    private boolean isCanScroll = false;
    /**
     * Holds the direction of the latest move event; isLeft() exposes the left flag.
     */
    private boolean isLeft, isRight;
    /**
     * Holds the x of the last down event or last accepted move, so each move is measured against
     * it.
     */
    private float mOldX;
    private boolean isCanRightScroll = true;// 默认viewpager可以向右滑动
    private List<OnPageChangedListener> onPageChangedListeners;
    /**
     * This internal listener is added in both constructors, and it forwards each selection to
     * every registered listener in the order they were added.
     */
    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (onPageChangedListeners != null)
                for (OnPageChangedListener onPageChangedListener : onPageChangedListeners)
                    onPageChangedListener.onPageSelected(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    public ForbidScrollViewPager(Context context, AttributeSet set) {
        super(context, set);
        addOnPageChangeListener(onPageChangeListener);
    }

    public ForbidScrollViewPager(Context context) {
        super(context);
        addOnPageChangeListener(onPageChangeListener);
    }

    /** The page showing when the pager first gets its size is reported as selected, so it shows its list. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A previous width of 0 marks the first layout pass.
        if (oldw == 0 && w > 0) {
            onPageChangeListener.onPageSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the move is refused, the pager does not intercept, so the touch stays with its
        // children.
        if (isScroll(event)){
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A refused move still returns true, so the event is consumed and the pager does not page.
        if (isScroll(event))
            return super.onTouchEvent(event);
        return true;
    }

    /**
     * On a move, the change in x is checked. For example, with mOldX at 100 and a new x of 80, mX
     * is -20, so isLeft is true; if isCanScroll is false, false is returned. A zero change sets
     * neither flag and is allowed.
     */
    private boolean isScroll(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOldX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float mX = event.getX() - mOldX;
                isLeft = mX < 0;
                isRight = mX > 0;
                if (isLeft && !isCanScroll)
                    return false;
                if (isRight && !isCanRightScroll)
                    return false;
                // mOldX is updated only for accepted moves. After a refused move, later moves are
                // still measured from the last accepted point.
                mOldX = event.getX();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     *向右滚动控制
     */
    public void setCanRightScroll(boolean canRightScroll) {
        isCanRightScroll = canRightScroll;
    }

    public void addOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        if (onPageChangedListeners == null)
            onPageChangedListeners = new ArrayList<>(3);
        onPageChangedListeners.add(onPageChangedListener);
    }

    public boolean isLeft(){
        return isLeft;
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }
}
