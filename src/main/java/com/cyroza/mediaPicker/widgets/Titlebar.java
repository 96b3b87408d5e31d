package com.cyroza.mediaPicker.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.photopicker.R;

/**
 * The picker screens' title bar: a back icon (tv_left), a title and a right text button (tv_right).
 */
public class Titlebar extends RelativeLayout {

    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvRight;

    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.picker_titlebar, this, true);
        ivLeft = (ImageView) findViewById(R.id.tv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
    }

    /** Back icon finishes the screen through its back handling. */
    public void init(final Activity activity) {
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setLeftOnclickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setRightOnclickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
