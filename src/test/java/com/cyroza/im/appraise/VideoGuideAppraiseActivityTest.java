package com.cyroza.im.appraise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.customerservice.appraise.utils.ImServiceAppraiseJumpUtils;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GuideAppraiseArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rating a video shopping guide from a consult's appraise card. */
@RunWith(RobolectricTestRunner.class)
public class VideoGuideAppraiseActivityTest {

    private GuideAppraiseArea area;

    @Before
    public void setUp() {
        area = GuideAppraiseArea.start().reset();
    }

    private VideoGuideAppraiseActivity openConsultRating(String consultId) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ImServiceAppraiseJumpUtils.startVideoGuideAppraise(chat, "6", 20002L, "g-1", consultId, 102);
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        VideoGuideAppraiseActivity activity =
                Robolectric.buildActivity(VideoGuideAppraiseActivity.class, intent).setup().get();
        PopTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void ratingWithATagIsSubmittedAndTheScreenCloses() {
        VideoGuideAppraiseActivity activity = openConsultRating("c-1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView tags = dialog.findViewById(R.id.rv_appraise);
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 1000);
        tags.getChildAt(0).performClick();
        dialog.findViewById(R.id.vgu_grade_dialog_submit_btn).performClick();

        PopTestSupport.waitFor(() -> area.gradeOf("c-1") != null);
        PopTestSupport.waitFor(activity::isFinishing);
        assertEquals("5", area.gradeOf("c-1"));
        assertEquals("评价提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLowerGradeNeedsATag() {
        openConsultRating("c-2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.LinearLayout grades = dialog.findViewById(R.id.vgu_dialog_grade_appraise_tag);
        grades.getChildAt(0).performClick();
        dialog.findViewById(R.id.vgu_grade_dialog_submit_btn).performClick();

        assertEquals("请选择评价标签", ShadowToast.getTextOfLatestToast());
        assertTrue(area.gradeOf("c-2") == null);
        assertTrue(dialog.isShowing());
    }
}
