/*
 * Wraps the image pager in a RelativeLayout that lets the user drag the content down to dismiss
 * the screen. It only observes touches in onInterceptTouchEvent: while a mostly downward drag is
 * tracked, it moves, shrinks and fades itself and the activity root's background, and tells the
 * child ImageBrowserViewPager about the drag. On release it either plays an exit animation that
 * finishes the hosting Activity, or snaps back and animates the remaining offset home through
 * scrollY. Callers can veto dragging with an OnCanSwipeListener and follow its progress with an
 * OnSwipeListener.
 */
package com.cyroza.mobile.widget.watchimage.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.mobile.widget.watchimage.R;
import com.cyroza.mobile.widget.watchimage.listener.OnCanSwipeListener;
import com.cyroza.mobile.widget.watchimage.listener.OnSwipeListener;

public class GestureView extends RelativeLayout {
    /**
     * Raw screen coordinates of ACTION_DOWN, from which every move offset is measured.
     */
    private float mDisplacementY;
    private float mDisplacementX;
    /**
     * Translation the view had at ACTION_DOWN, so a drag adds to any offset still present.
     */
    private float mInitialTx;
    private float mInitialTy;
    /**
     * Display height in pixels, read once at construction; it scales the fade and sets the
     * one-third dismiss threshold.
     */
    private int mScreenHeight;
    /**
     * Set once a move passes the drag test; after that every move follows the finger until release
     * or cancel.
     */
    private boolean mTracking;

    private OnSwipeListener onSwipeListener;
    private View mParentView;
    private OnCanSwipeListener onCanSwipeListener;
    /**
     * Current drag distance, used as the start value of both the exit and the reset animations.
     */
    private float mTranslationY;
    private float mLastTranslationY;//上次滑动记录的距离
    /**
     * True while the reset animation runs; its update and end listeners act only while it is set.
     */
    private boolean isAnimate = false;
    private ImageBrowserViewPager mContentView;
    /**
     * Animation resources handed to overridePendingTransition when the activity finishes after a
     * dismiss.
     */
    private int fadeIn = R.anim.view_fade_in;
    private int fadeOut = R.anim.view_fade_out;
    /**
     * Length in milliseconds of both the exit and the reset animation.
     */
    private static final long DURATION = 350;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX;
        float currentY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDisplacementX = ev.getRawX();
                mDisplacementY = ev.getRawY();
                mInitialTy = getTranslationY();
                mInitialTx = getTranslationX();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never dismisses. It restores the view like a plain release.
                mTracking = false;
            // A release while tracking dismisses when the total translation exceeds a third of the
            // screen height, using integer division: on a 2000px screen the threshold is 666, so
            // 700px exits and 600px snaps back.
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    mTracking = false;
                    if (getTranslationY() > mScreenHeight / 3) {
                        // The exit animation starts before downSwipe is reported, and the break
                        // skips the restore steps below.
                        exitWithTranslation();
                        if (onSwipeListener != null) {
                            onSwipeListener.downSwipe();
                        }
                        break;
                    }
                }
                // Translation and scale are cleared at once, and the reset animation then replays
                // the drag distance through scrollY so the content slides back.
                setViewDefault();
                resetCallBackAnimation();
                if (onSwipeListener != null) {
                    onSwipeListener.overSwipe();
                }
                interceptContentViewTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getRawX() - this.mDisplacementX;
                currentY = ev.getRawY() - this.mDisplacementY;
                // A listener that returns false suspends dragging for this move without changing
                // mTracking.
                if (onCanSwipeListener != null && !onCanSwipeListener.canSwipe()) {
                    break;
                }
                // A drag starts only downward, past twice the touch slop, and with horizontal
                // travel under half the vertical: with an 8px slop, dy 40 qualifies only if |dx| <
                // 20. Once mTracking is set the test is skipped, so the finger can then move in
                // any direction.
                if ((currentY > 0 && Math.abs(currentY) > (ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2)
                        && ((Math.abs(currentX) < (Math.abs(currentY) / 2)))) || mTracking) {
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwiping(currentY);
                    }
                    setBackgroundColor(Color.TRANSPARENT);
                    this.mTracking = true;
                    setTranslationY(this.mInitialTy + currentY);
                    setTranslationX(this.mInitialTx + currentX);
                    // mLastTranslationY carries over from the reset animation, so a drag started
                    // while the content is still sliding back continues from that offset.
                    mTranslationY = currentY + mLastTranslationY;
                    // Scale and background fade shrink linearly with the drag: 500px on a 2000px
                    // screen gives 0.75, which is background alpha 191. Dragging back above the
                    // start point gives values over 1, which are clamped here.
                    float alpha = 1.0f - mTranslationY / mScreenHeight;
                    if (alpha > 1f) {
                        alpha = 1f;
                    }
                    setScaleX(alpha);
                    setScaleY(alpha);
                    setParentAlpha(alpha);
                    interceptContentViewTouchEvent(true);
                } else {
                    interceptContentViewTouchEvent(false);
                }
        }
        return false;
    }

    /**
     * Passes the drag state to the content pager's onInterceptTouch: true while this view follows
     * the finger, false otherwise.
     */
    private void interceptContentViewTouchEvent(boolean intercept) {
        if (mContentView != null) {
            mContentView.onInterceptTouch(intercept);
        }
    }


    private void setViewDefault() {
        setAlpha(1.0f);
        setTranslationX(0.0f);
        setTranslationY(0.0f);
        setScaleX(1.0f);
        setScaleY(1.0f);
        // Black is restored here because dragging switches the background to transparent.
        setBackgroundColor(Color.BLACK);
    }

    /**
     * The root view is looked up again only while there is no cached view with a background.
     * mutate gives the background its own state, so the alpha change does not spread to other
     * views sharing that drawable.
     */
    private void setParentAlpha(float alpha) {
        if (mParentView != null && mParentView.getBackground() != null) {
            mParentView.getBackground().mutate().setAlpha((int) (255 * alpha));
        } else {
            mParentView = getParentView(this);
            if (mParentView != null && mParentView.getBackground() != null) {
                mParentView.getBackground().mutate().setAlpha((int) (255 * alpha));
            }
        }
    }

    // 退出动画
    public void exitWithTranslation() {
        // Animates from the current drag distance to the view height and pushes the content
        // further down through negative scrollY. From KitKat on, each frame reads the background's
        // current alpha and scales it again by mTranslationY divided by the frame value, so the
        // fade compounds across frames: with a drag of 500 and a frame value of 1000, that frame
        // halves the alpha.
        ValueAnimator animator = ValueAnimator.ofFloat(mTranslationY, getHeight());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mParentView != null) {
                    if (mParentView.getBackground() != null) {
                        int alpha = mParentView.getBackground().mutate().getAlpha();
                        int displayAlpha = (int) (alpha * (mTranslationY / fraction));
                        Log.d("MNGestureView", "alpha:"+displayAlpha);
                        Log.d("MNGestureView", "fraction:"+fraction);
                        Log.d("MNGestureView", "fraction: mTranslationY = "+mTranslationY);
                        setParentAlpha(displayAlpha / 255.0f);
                    }
                }
                setScrollY(-(int) fraction);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The context must be an Activity; it finishes with the fadeIn/fadeOut transition.
                Activity activity = ((Activity) getContext());
                activity.finish();
                activity.overridePendingTransition(fadeIn, fadeOut);
                setParentAlpha(0.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    // 恢复动画
    private void resetCallBackAnimation() {
        // Runs from the drag distance down to 0 and writes each value back to mTranslationY and
        // mLastTranslationY, so a new drag during the animation picks up the remaining offset.
        ValueAnimator animator = ValueAnimator.ofFloat(mTranslationY, 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isAnimate) {
                    mTranslationY = (float) animation.getAnimatedValue();
                    mLastTranslationY = mTranslationY;
                    Log.d("MNGestureView", "mLastTranslationY:"+mLastTranslationY);
                    setScrollY(-(int) mTranslationY);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a completed run, the parent background is made fully opaque again and the
                // stored offset is cleared.
                if (isAnimate) {
                    mTranslationY = 0;
                    setParentAlpha(1f);
                    invalidate();
                }
                isAnimate = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    // 查找容器
    private View getParentView(View view) {
        // Walks up the parents to the content container and returns its first child, the
        // activity's root layout; returns null when this view is not under that container.
        ViewParent parent = view.getParent();
        while (parent != null) {
            View itemView = (View) parent;
            int id = itemView.getId();
            // android.R.id.content是顶级view的id
            if (id == android.R.id.content) {
                return ((ViewGroup) parent).getChildAt(0);
            }
            parent = itemView.getParent();
        }
        return null;
    }

    /**
     * 获取viewpager
     */
    private ViewPager getViewPager() {
        // Returns the first ViewPager among the direct children, or null if there is none.
        ViewPager viewPager = null;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ViewPager) {
                viewPager = (ViewPager) view;
                break;
            }
        }
        return viewPager;
    }

    /**
     * 注册监听,决定当前是否允许滑动。
     *
     * @param onCanSwipeListener
     */
    public void setOnCanSwipeListener(OnCanSwipeListener onCanSwipeListener) {
        this.onCanSwipeListener = onCanSwipeListener;
    }

    /**
     * 注册滑动监听,接收滑动中、下滑退出以及取消滑动的回调。
     *
     * @param onSwipeListener
     */
    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * Writes the same field as setOnCanSwipeListener, so whichever of the two is called last wins.
     */
    public void setOnGestureListener(OnCanSwipeListener onGestureListener) {
        this.onCanSwipeListener = onGestureListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d("GestureView", "onLayout " + getChildCount());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("GestureView", "onSizeChanged " + getChildCount());
        // The child pager is looked up again on every size change, so it stays null until the
        // first one. The first ViewPager child must be an ImageBrowserViewPager or absent for this
        // cast to succeed.
        mContentView = (ImageBrowserViewPager) getViewPager();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("GestureView", "onMeasure" + getChildCount());
    }
}
