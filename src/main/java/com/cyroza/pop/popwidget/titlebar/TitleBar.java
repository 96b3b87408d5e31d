/*
 * A title bar that inflates its layout into itself and offers chainable setters for the title,
 * right text, left icon, background and divider. The back icon, left text, right text and added
 * action buttons all send clicks to this view's onClick, which turns them into OnActionListener
 * calls. addAction hides the title frame and adds up to two image buttons to the action container.
 * Clicks do nothing until a listener is set.
 */
package com.cyroza.pop.popwidget.titlebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.pop.popwidget.R;
import com.cyroza.pop.popwidget.utils.d2putils;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private FrameLayout top_title_frame;

    private ImageView left;
    private TextView top_tv_left;
    private TextView top_tv_right;
    private TextView title;
    private LinearLayout actions;
    private LayoutInflater inflater;
    /**
     * Receives translated click events; while null, every click is ignored.
     */
    OnActionListener mListenter;
    private Context mContext;
    private RelativeLayout titlebg;
    private RelativeLayout view;
    private View title_line;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With this as the root, inflate attaches the layout and returns this bar, so view is this
        // same object.
        view = (RelativeLayout) inflater.inflate(R.layout.widget_titlebar, this);
        top_tv_right = view.findViewById(R.id.widget_top_tv_right);
        top_tv_left = view.findViewById(R.id.top_tv_left);
        left = view.findViewById(R.id.widget_top_title_leftbtn);
        title = view.findViewById(R.id.top_title);
        actions = view.findViewById(R.id.titlebar_btcontainer);
        top_title_frame = view.findViewById(R.id.top_title_frame);
        titlebg = view.findViewById(R.id.id_title_bg);
        title_line = view.findViewById(R.id.title_line);
        // The right text is not registered here; it gets this listener only through setRightTxt.
        left.setOnClickListener(this);
        top_tv_left.setOnClickListener(this);
    }


    public TitleBar setTitle(int string) {
        title.setText(string);
        return this;
    }

    public TitleBar setTitleString(String string) {
        title.setText(string);
        return this;
    }
    /**
     * Takes a color resource id, not a color value, as do setRightcolor and setBackgroundss.
     */
    public TitleBar setTitlecolor(int color) {
        title.setTextColor(getResources().getColor(color));
        return this;
    }
    public TitleBar setRightcolor(int id){
        top_tv_right.setTextColor(getResources().getColor(id));
        return this;
    }
    /**
     * Colors the inner background view rather than this layout itself.
     */
    public TitleBar setBackgroundss(int color) {
        titlebg.setBackgroundColor(getResources().getColor(color));
        return this;
    }

    public TitleBar setRightTxt(int str) {
        top_tv_right.setVisibility(VISIBLE);
        top_tv_right.setText(str);
        top_tv_right.setOnClickListener(this);
        return this;
    }

    public TitleBar showRight(boolean show) {
        // INVISIBLE keeps the view's space in the layout, while showLine uses GONE and frees it.
        top_tv_right.setVisibility(show ? VISIBLE : INVISIBLE);
        return this;
    }

    public TitleBar showLine(boolean show){
        title_line.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public TitleBar showLeft(boolean show) {
        left.setVisibility(show ? VISIBLE : INVISIBLE);
        return this;
    }

    public TitleBar leftDrawable(int res) {
        left.setImageResource(res);
        return this;
    }


    public void setOnActionListener(OnActionListener listener) {
        mListenter = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListenter != null) {
            if (v.getId() == R.id.widget_top_title_leftbtn) {
                mListenter.onBack();
            } else if (v.getId() == R.id.widget_top_tv_right) {
                mListenter.onAction(3);
            } else {
                mListenter.onAction(v.getId());
            }
        }
    }

    @SuppressLint("NewApi")
    public TitleBar addAction(Action action) {
        // Allows at most two actions; a third call throws.
        if(actions.getChildCount()==2){
            throw new RuntimeException("action container is full,limit is 2");
        }
        // The title frame is hidden once any action is added, and nothing in this class shows it
        // again.
        top_title_frame.setVisibility(View.GONE);
        FrameLayout btnview = new FrameLayout(mContext);
        btnview.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView btn = new ImageView(mContext);
        // Only positive ids are assigned; otherwise the button keeps no id.
        if (action.id > 0) {
            btn.setId(action.id);
        }
        btn.setImageResource(action.background);
        btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        btn.setOnClickListener(this);
        btnview.addView(btn);
        FrameLayout.LayoutParams ftoparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        ftoparams.rightMargin = d2putils.dp2px(mContext, 10);
        ftoparams.topMargin = d2putils.dp2px(mContext, 10);

        // Each button holder is a 56dp square, converted to pixels for the screen density.
        int wh = d2putils.dp2px(mContext, 56);
        actions.addView(btnview, new LayoutParams(wh, wh));
        return this;
    }

    public static interface OnActionListener {
        void onAction(int code);

        void onBack();
    }


    /**
     * Describes one action button: id becomes the clicked view's id passed to onAction, and
     * background is the image resource shown.
     */
    public static class Action implements Comparable<Action> {
        public int id;
        public int background;
        public int text;

        public Action(int id, int text, int background) {
            this.id = id;
            this.background = background;
            this.text = text;
        }


        /**
         * Orders actions by ascending id; equal ids compare as 0.
         */
        public int compareTo(Action another) {
            int otherId = another.id;
            return this.id > otherId ? 1 : this.id == otherId ? 0 : -1;
        }


    }

}
