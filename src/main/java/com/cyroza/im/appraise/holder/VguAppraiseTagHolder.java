package com.cyroza.im.appraise.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.appraise.bean.VguAppraiseTagBean;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grades of a guide rating as a row of choices, and the tags of the chosen grade in a grid. Choosing a grade
 * tells the listener its code and lists that grade's tags, none selected.
 */
public class VguAppraiseTagHolder {

    public interface OnAppraiseTagChangeListener {
        void onAppraiseTagListChange(String appraiseTagId);
    }

    public final VideoAppraiseTagAdapter adapter;
    private final Context context;
    private final LinearLayout gradeLayout;
    private List<VguAppraiseTagBean> grades = new ArrayList<>();
    private List<VguAppraiseTagBean> appraiseList = new ArrayList<>();
    private OnAppraiseTagChangeListener listener;

    public VguAppraiseTagHolder(Context context, LinearLayout gradeLayout, RecyclerView recyclerView) {
        this.context = context;
        this.gradeLayout = gradeLayout;
        adapter = new VideoAppraiseTagAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
    }

    public void setOnAppraiseTagChangeListener(OnAppraiseTagChangeListener listener) {
        this.listener = listener;
    }

    /** The grades; the one whose statuesFlag is 1 is chosen first, else the last. */
    public void setAppraiseList(List<VguAppraiseTagBean> grades) {
        this.grades = grades;
        gradeLayout.removeAllViews();
        VguAppraiseTagBean chosen = null;
        for (final VguAppraiseTagBean grade : grades) {
            TextView view = (TextView) View.inflate(context, R.layout.im_item_vgu_appraise_grade, null);
            view.setText(grade.name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(grade);
                }
            });
            gradeLayout.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (grade.statuesFlag == 1 && chosen == null) {
                chosen = grade;
            }
        }
        if (chosen == null && !grades.isEmpty()) {
            chosen = grades.get(grades.size() - 1);
        }
        if (chosen != null) {
            choose(chosen);
        }
    }

    /** The tags shown for the chosen grade. */
    public List<VguAppraiseTagBean> getAppraiseList() {
        return appraiseList;
    }

    private void choose(VguAppraiseTagBean grade) {
        for (int i = 0; i < grades.size(); i++) {
            grades.get(i).statuesFlag = grades.get(i) == grade ? 1 : 0;
            gradeLayout.getChildAt(i).setSelected(grades.get(i) == grade);
        }
        appraiseList = new ArrayList<>();
        if (grade.tags != null) {
            for (String name : grade.tags) {
                VguAppraiseTagBean tag = new VguAppraiseTagBean();
                tag.code = name;
                tag.name = name;
                appraiseList.add(tag);
            }
        }
        adapter.setData(appraiseList);
        if (listener != null) {
            listener.onAppraiseTagListChange(grade.code);
        }
    }
}
