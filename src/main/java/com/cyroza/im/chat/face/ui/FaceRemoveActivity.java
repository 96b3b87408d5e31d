/*
 * Lists the face sets the user can remove: every FaceGroup row in Realm whose files FaceManager
 * still finds on disk, shown through FaceHavedAdapter. An inflated placeholder appears when none
 * qualify. The list is built once in initView; title-bar code 2 closes the screen and the
 * custom-expression row opens that manager.
 */
package com.cyroza.im.chat.face.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.chat.customexpression.activity.ManageCustomExpressionActivity;
import com.cyroza.im.chat.face.adapter.FaceHavedAdapter;
import com.cyroza.im.chat.face.bean.EntityMsgFace;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class FaceRemoveActivity extends GBaseActivity {
    private FaceHavedAdapter adp = null;
    private ArrayList<EntityMsgFace> down_face;
    private TextView tv_had_no_face;
    private RelativeLayout rl_custom_expression;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_face_remove);
        initView();
    }

    private GCommonTitleBar common_title;
    private ListView face_list;

    private void initView() {
        // Rows whose folders are gone from disk are dropped, so a set recorded in the database but
        // deleted or never fully unpacked is not offered.
        List<FaceGroup> faces = IMDBHelper.getIMRealmInstance().where(FaceGroup.class).findAll();
        List<FaceGroup> havedFaces = new ArrayList<>();
        if (faces != null) {
            for (FaceGroup faceEntity : faces) {
                if (FaceManager.getInstance().isFaceDownloaded(faceEntity.getId())) {
                    havedFaces.add(faceEntity);
                }
            }
        }
        common_title = (GCommonTitleBar) findViewById(R.id.title_bar);
        face_list = (ListView) findViewById(R.id.lv_face_remove_content);
        // Inflated without a parent and then attached to the ListView's own parent, because
        // setEmptyView only toggles the view's visibility and needs it already in the layout.
        View vEmpty = getLayoutInflater().inflate(R.layout.im_activity_face_remove_noface, null);
        vEmpty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) face_list.getParent()).addView(vEmpty);
        face_list.setEmptyView(vEmpty);
        // The activity itself does not rebuild this list after creation.
        adp = new FaceHavedAdapter(this, havedFaces);
        face_list.setAdapter(adp);

        // 设置标题栏
        common_title.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int which, String content) {
                switch (which) {
                    case 2:
                        FaceRemoveActivity.this.finish();
                }
            }
        });
        rl_custom_expression = (RelativeLayout) findViewById(R.id.rl_custom_expression);
        rl_custom_expression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManageCustomExpressionActivity.start(FaceRemoveActivity.this);

            }
        });
    }
}
