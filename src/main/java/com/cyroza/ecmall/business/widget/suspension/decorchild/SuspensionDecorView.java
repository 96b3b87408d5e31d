/*
 * Full-screen transparent overlay placed over the activity's content view; it hosts a suspension
 * layout and leaves its decisions to a delegate ISuspension. The constructor adds the overlay as
 * the last child of android.R.id.content and tags that container with it. It also takes focus, so
 * back-key events reach onKey. attach has to run before any touch or key arrives, because every
 * delegating method dereferences mSuspension.
 */
package com.cyroza.ecmall.business.widget.suspension.decorchild;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyroza.ecmall.business.widget.suspension.ISuspension;
import com.cyroza.mim.R;

public class SuspensionDecorView extends RelativeLayout implements View.OnKeyListener, ISuspension {

    private ViewGroup mDecorView;
    private ISuspension mSuspension;


    @Override
    public boolean canOutSideTouch(MotionEvent event) {
        return mSuspension.canOutSideTouch(event);
    }

    @Override
    public boolean canBackTouch() {
        return mSuspension.canBackTouch();
    }

    @Override
    public void attach(ISuspension suspension, Context context) {
        this.mSuspension=suspension;
        // Hands this view to the delegate's attach before the delegate is asked for its content
        // view.
        this.mSuspension.attach(this,context);
        View viewContent = onCreateSuspensionView(context);
        if (viewContent == null) {
            throw new NullPointerException("the attach of SuspensionDecorView Create View fail");
        }
        // Clears earlier children, so calling attach again replaces the layout instead of stacking
        // a second one.
        getDecorView().removeAllViews();
        getDecorView().addView(viewContent);
        onBuilder(viewContent);
    }

    @Override
    public View onCreateSuspensionView(Context context) {
        return  mSuspension.onCreateSuspensionView(context);
    }

    @Override
    public void onBuilder(View view) {
        mSuspension.onBuilder(view);
    }


    public SuspensionDecorView(Context context) {
        super(context);

        // The context has to be an Activity, or this cast fails.
        mDecorView = (ViewGroup) ((Activity)context).findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setFitsSystemWindows(true);
        // Using getChildCount as the index appends the overlay last, so it draws above the
        // existing content.
        mDecorView.addView(this, mDecorView.getChildCount());
        mDecorView.setTag(R.id.decor_view_suspension_id,this);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(this);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch that no child consumes is swallowed when outside touch is allowed; otherwise the
        // delegate's onTouchEvent decides.
        if (!super.dispatchTouchEvent(event)) {
            if (canOutSideTouch(event)) {
                return true;
            }
            return mSuspension.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key is handled. The result comes from canBackTouch, so true
        // consumes the back press.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            return canBackTouch();
        }
        return false;
    }
    @Override
    public ViewGroup getDecorView(){
        return this;
    }
}
