/*
 * Swaps views in and out of one slot in a parent. The constructor records the original view's
 * parent, index and layout params. replaceView removes whatever sits at that index and inserts the
 * new view there with the same params, and restoreOriginal goes through the same path with the
 * original view. currentView tracks what fills the slot, so replacing a view with itself does
 * nothing and returns false.
 */
package com.cyroza.mobile.widget.statusview;

import android.view.View;
import android.view.ViewGroup;

/**
 * 布局替换帮助类
 */
public class ReplaceLayoutHelper {
    //布局参数
    private ViewGroup.LayoutParams layoutParams;
    //原始view的父view
    private ViewGroup parent;
    //原始view
    private View originalView;
    //child在父布局中的索引
    private int childIndex;
    //当前view
    private View currentView;

    public ReplaceLayoutHelper(View originalView) {
        this.originalView = originalView;
        saveOriginalState();
    }

    /**
     * With no parent, the content container is used instead, and childIndex stays 0 because the
     * view is not among its children.
     */
    private void saveOriginalState() {
        layoutParams = originalView.getLayoutParams();
        if (originalView.getParent() != null) {
            parent = (ViewGroup) originalView.getParent();
        } else {
            // 原布局未添加到父view上时，使用根布局的content容器
            parent = (ViewGroup) originalView.getRootView().findViewById(android.R.id.content);
        }
        if (parent != null) {
            int size = parent.getChildCount();
            for (int i = 0; i < size; i++) {
                if (originalView == parent.getChildAt(i)) {
                    childIndex = i;
                    break;
                }
            }
        }
        currentView = originalView;
    }

    /**
     * 用toView 将当前view替换掉
     *
     * @param toView view
     */
    public boolean replaceView(View toView) {
        if(toView == null){
            return false;
        }
        if (currentView != toView) {
            currentView = toView;
            // toView is detached from any existing parent first, since addView throws for a child
            // that already has one.
            ViewGroup toViewParent =  (ViewGroup) toView.getParent();
            if(toViewParent != null){
                toViewParent.removeView(toView);
            }
            // The slot is replaced only when the parent exists and childIndex is still within its
            // child count; the true result does not depend on this check.
            if (parent != null && childIndex < parent.getChildCount()) {
                parent.removeViewAt(childIndex);
                parent.addView(toView, childIndex, layoutParams);
            }
            return true;
        }
        return false;
    }

    public boolean restoreOriginal() {
        return replaceView(originalView);
    }

}
