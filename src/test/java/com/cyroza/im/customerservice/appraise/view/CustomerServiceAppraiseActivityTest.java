package com.cyroza.im.customerservice.appraise.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GuideAppraiseArea;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A buyer rates a customer-service consultation: a service score and an unsolved problem with a comment (by a finger on the stars). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CustomerServiceAppraiseActivityTest {

    @Test
    public void aRatingIsSavedAndTheScreenCloses() {
        GuideAppraiseArea area = GuideAppraiseArea.start().reset();
        ImSignIn.as("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceAppraiseActivity.class)
                .putExtra("currentConsultId", "cs-7");
        CustomerServiceAppraiseActivity activity =
                Robolectric.buildActivity(CustomerServiceAppraiseActivity.class, intent).setup().get();
        PopTestSupport.waitFor(() -> activity.findViewById(R.id.ll_appraice_view).getVisibility() == View.VISIBLE);

        View star = ((ViewGroup) activity.findViewById(R.id.ratingbar_service_service_appraise)).getChildAt(3);
        assertTrue("the stars have a size", star.getHeight() > 0);
        int[] at = new int[2];
        star.getLocationInWindow(at);
        float x = at[0] + star.getWidth() / 2f;
        float y = at[1] + star.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        TextView comment = activity.findViewById(R.id.tv_commont_service_appraise);
        PopTestSupport.waitFor(() -> "满意".equals(comment.getText().toString()));
        ((ViewGroup) activity.findViewById(R.id.rgroup_commont_tag_problem_is_solved)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_edit_commont_problem_view).getVisibility());
        ((EditText) activity.findViewById(R.id.et_commont_problem_is_solved)).setText("还没收到退款");
        activity.findViewById(R.id.bt_commit_appraise).performClick();

        PopTestSupport.waitFor(activity::isFinishing);
        JsonObject saved = area.consultRating("cs-7");
        assertEquals("4", saved.get("serviceScore").getAsString());
        assertEquals("2", saved.get("problemType").getAsString());
        assertEquals("还没收到退款", saved.get("content").getAsString());
        assertEquals("评价完成", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A tag checked under a rating left and taken again shows unchecked, and one checked then is sent. */
    @Test
    public void aTagOfARatingTakenAgainIsSentAsShown() {
        GuideAppraiseArea area = GuideAppraiseArea.start().reset();
        ImSignIn.as("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceAppraiseActivity.class)
                .putExtra("currentConsultId", "cs-8");
        CustomerServiceAppraiseActivity activity =
                Robolectric.buildActivity(CustomerServiceAppraiseActivity.class, intent).setup().get();
        PopTestSupport.waitFor(() -> activity.findViewById(R.id.ll_appraice_view).getVisibility() == View.VISIBLE);
        ViewGroup stars = activity.findViewById(R.id.ratingbar_service_service_appraise);
        TextView comment = activity.findViewById(R.id.tv_commont_service_appraise);
        ViewGroup tags = activity.findViewById(R.id.fv_commont_tag_service_appraise);

        stars.getChildAt(3).performClick();
        PopTestSupport.waitFor(() -> "满意".equals(comment.getText().toString()));
        tag(tags, "讲解清楚").performClick();
        stars.getChildAt(2).performClick();
        PopTestSupport.waitFor(() -> "一般".equals(comment.getText().toString()));
        stars.getChildAt(3).performClick();
        PopTestSupport.waitFor(() -> "满意".equals(comment.getText().toString()));
        assertFalse("the earlier choice was discarded", tag(tags, "讲解清楚").isChecked());

        tag(tags, "讲解清楚").performClick();
        assertTrue(tag(tags, "讲解清楚").isChecked());
        activity.findViewById(R.id.bt_commit_appraise).performClick();
        PopTestSupport.waitFor(activity::isFinishing);
        JsonObject saved = area.consultRating("cs-8");
        assertEquals("4", saved.get("serviceScore").getAsString());
        assertTrue(saved.toString(), saved.has("serviceTypes")); // the checked tag
    }

    private static CheckBox tag(ViewGroup tags, String label) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            CheckBox box = tags.getChildAt(i).findViewById(R.id.cb_tag);
            if (box != null && label.equals(box.getText().toString())) {
                return box;
            }
        }
        throw new AssertionError("no tag " + label);
    }
}
