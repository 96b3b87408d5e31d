/*
 * Wraps a single ImSearchLayout in a horizontal scroll container and passes adapter and animation
 * settings straight through to it. Every constructor chains to the three-argument one, and that
 * constructor calls init, so the inner layout exists before any setter can run. Touch events go to
 * the normal scroll handling, but this view then claims every event for itself.
 */
package com.cyroza.im.customerservice.chat.widget.imsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.IArray;
import com.cyroza.im.customerservice.chat.widget.imsearch.layout.ImSearchLayout;

public class ImSearchScrollView extends HorizontalScrollView{

    private ImSearchLayout mSearchLayout;

    public ImSearchScrollView(Context context){
        this(context,null);
    }

    public ImSearchScrollView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ImSearchScrollView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        init();
    }

    public void setCanAnim(boolean canAnim){
        mSearchLayout.setCanAnim(canAnim);
    }

    private void init(){
        // Clears any children first, so the view holds exactly one child, which
        // HorizontalScrollView requires.
        this.removeAllViews();

        mSearchLayout = new ImSearchLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mSearchLayout.setLayoutParams(params);
        this.addView(mSearchLayout);

    }

    public void setAdapter(IArray adapter){

        mSearchLayout.setAdapter(adapter);
    }

    public ImSearchLayout getContentView(){
        return mSearchLayout;
    }

    public View getLastView(){
        // Returns null when the layout has no children yet, for example before an adapter is set.
        if(null != mSearchLayout && mSearchLayout.getChildCount() > 0){
            return mSearchLayout.getChildAt(mSearchLayout.getChildCount() - 1);
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){

        // The result of the normal dispatch is ignored, so this view keeps receiving the rest of
        // each gesture even when no child handled it.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
