package com.cyroza.im.business.collection.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.im.business.collection.fragment.ContentCollectionFragment;
import com.cyroza.im.business.collection.mvp.presenter.ContentCollectionPresenter;
import com.cyroza.mim.R;

import org.cyroza.widget.GCommonTitleBar;

/**
 * "My collection" (the route host_mine_collect): hosts ContentCollectionFragment. Opened from a chat's keyboard
 * (source_type "from_im"), a tapped item is returned to the chat to be sent; otherwise items open, and "编辑" lets
 * the user pick items and delete them ("删除"; with none picked it ends editing).
 */
public class ContentCollectionActivity extends FragmentActivity implements View.OnClickListener {

    private ContentCollectionPresenter mPresenter;
    private TextView mRightTv;
    private boolean mEditing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_content_collection);
        boolean fromIm = "from_im".equals(getIntent().getStringExtra("source_type"));
        GCommonTitleBar titleBar = findViewById(R.id.ctb_collection_title);
        titleBar.getCenterTextView().setText("我的收藏");
        titleBar.getLeftImageButton().setOnClickListener(this);
        mRightTv = titleBar.getRightTextView();
        mRightTv.setText(fromIm ? "" : "编辑");
        mRightTv.setOnClickListener(this);
        ContentCollectionFragment fragment = (ContentCollectionFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_collection_content);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new ContentCollectionFragment();
        }
        mPresenter = new ContentCollectionPresenter(this, fragment,
                fromIm ? ContentCollectionPresenter.SourceType.TYPE_IM : ContentCollectionPresenter.SourceType.TYPE_MINE);
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_collection_content, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mRightTv && mRightTv.length() > 0) {
            // in edit mode the button deletes the picked items; with none picked it leaves edit mode
            if (mEditing && mPresenter.getItemSelectedState()) {
                mPresenter.deleteData();
                return;
            }
            mEditing = !mEditing;
            mPresenter.edit(mEditing);
            mRightTv.setText(mEditing ? "删除" : "编辑");
        } else if (v != mRightTv) {
            onBackPressed();
        }
    }
}
