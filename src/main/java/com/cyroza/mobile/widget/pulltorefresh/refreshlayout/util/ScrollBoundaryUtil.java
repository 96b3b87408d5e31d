/*
 * Decides whether the content under a touch point is scrolled to its top or bottom edge, so a pull
 * gesture can start. The three touch tests share one pattern. Each first tests the view itself
 * with canScrollUp or canScrollDown. If that settles nothing, it finds the visible child under the
 * point, moves a copy of the event into that child's coordinates and recurses into the child.
 * isPointInChild and offsetPointToChild do the hit test and the coordinate shift.
 */
package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.util;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 用来判断能否拖拽的工具类
 */
public class ScrollBoundaryUtil {

    /**
     * Returns false as soon as a visible view on the touch path can still scroll up. A
     * non-ViewGroup, a null event or a point over no visible child counts as being at the top.
     */
    public static boolean isTouchAtTop(View view, MotionEvent event) {
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        } else if (view instanceof ViewGroup && event != null) {
            ViewGroup parent = (ViewGroup) view;
            View child;
            int childCount = parent.getChildCount();
            PointF point = new PointF();
            // Children are walked from last to first, so where children overlap, the one drawn
            // later wins.
            for (int i = childCount; i > 0; i--) {
                child = parent.getChildAt(i - 1);
                if (isPointInChild(parent, child, event.getX(), event.getY(), point)) {
                    MotionEvent newEvent = MotionEvent.obtain(event);
                    // point holds child-local minus parent-local coordinates, so for a child at
                    // left 40 with parent scrollX 0 the copy is shifted by -40 in x.
                    newEvent.offsetLocation(point.x, point.y);
                    return isTouchAtTop(child, newEvent);
                }
            }
        }
        return true;
    }

    /**
     * True only when some visible view on the path can scroll up but not down; a view that cannot
     * scroll either way does not count, and the search continues into the child under the point.
     */
    public static boolean isTouchAtBottom(View view, MotionEvent event) {
        if (!canScrollDown(view) && canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup && event != null) {
            ViewGroup parent = (ViewGroup) view;
            View child;
            int childCount = parent.getChildCount();
            PointF point = new PointF();
            // Unlike isTouchAtTop, children are scanned first to last, so among overlapping
            // children the earliest one is chosen.
            for (int i = 0; i < childCount; i++) {
                child = parent.getChildAt(i);
                if (isPointInChild(parent, child, event.getX(), event.getY(), point)) {
                    MotionEvent newEvent = MotionEvent.obtain(event);
                    newEvent.offsetLocation(point.x, point.y);
                    return isTouchAtBottom(child, newEvent);
                }
            }
        }
        return false;
    }

    /**
     * True if any visible view on the touch path can still scroll down; false once no visible
     * child contains the point.
     */
    public static boolean hasScrollableDownChild(View view, MotionEvent event) {
        if (canScrollDown(view) && (view.getVisibility()) == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup && event != null) {
            ViewGroup parent = (ViewGroup) view;
            View child;
            int childCount = parent.getChildCount();
            PointF point = new PointF();
            for (int i = 0; i < childCount; i++) {
                child = parent.getChildAt(i);
                if (isPointInChild(parent, child, event.getX(), event.getY(), point)) {
                    MotionEvent newEvent = MotionEvent.obtain(event);
                    newEvent.offsetLocation(point.x, point.y);
                    return hasScrollableDownChild(child, newEvent);
                }
            }
        }
        return false;
    }

    /**
     * Below API 14 the position is inferred by hand; from API 14 on, the view itself is asked with
     * direction -1.
     */
    public static boolean canScrollUp(View view) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                // A list can scroll up if it has rows and either its first shown row is not item 0
                // or that row's top is above the top padding edge.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                // Other views fall back to a positive vertical scroll offset.
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollVertically(-1);
        }
    }

    public static boolean canScrollDown(View view) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < absListView
                        .getChildCount() - 1
                        || absListView
                        .getChildAt(absListView.getChildCount() - 1)
                        .getBottom() > absListView.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            // Direction 1 asks whether the view can still scroll further down.
            return view.canScrollVertically(1);
        }
    }

    /**
     * Shifts parent-local (x, y) into child coordinates and tests the bounds with zero slop;
     * invisible children never match. On a match, a non-null offsetPoint receives child-local
     * minus parent-local, ready for MotionEvent.offsetLocation.
     */
    public static boolean isPointInChild(ViewGroup parent, View child, float x, float y, PointF offsetPoint) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float localX = x;
        float localY = y;
        float slop = 0;
        float[] localXY = new float[]{localX, localY};
        offsetPointToChild(parent, child, localXY);
        boolean isInView = isPointInView(child, localXY[0], localXY[1], slop);
        if (isInView && offsetPoint != null) {
            offsetPoint.set(localXY[0] - x, localXY[1] - y);
        }
        return isInView;
    }

    /**
     * Left and top edges are inclusive, right and bottom exclusive, and slop widens all four
     * sides; with width 100 and slop 0, x = 100 is outside.
     */
    public static boolean isPointInView(View v, float localX, float localY, float slop) {
        return localX >= -slop && localY >= -slop && localX < ((v.getWidth()) + slop) &&
                localY < ((v.getHeight()) + slop);
    }

    /**
     * Adds the parent's scroll and subtracts the child's position: parent point (50, 30) with
     * scrollY 20 and a child at left 0, top 40 becomes (50, 10).
     */
    public static void offsetPointToChild(ViewGroup parent, View child, float[] localXY) {
        localXY[0] += (parent.getScrollX() - child.getLeft());
        localXY[1] += (parent.getScrollY() - child.getTop());
    }
}
