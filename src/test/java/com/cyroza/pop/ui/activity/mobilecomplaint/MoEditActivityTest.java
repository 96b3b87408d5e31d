package com.cyroza.pop.ui.activity.mobilecomplaint;

import static com.cyroza.pop.PopTestSupport.lastToast;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoEditActivityTest {

    @Test
    public void aBlankRemarkIsRefusedAndATrimmedOneIsStored() {
        PopTestSupport.login("gmpop001");
        // As the complaint detail's "edit remark" builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoEditActivity.class)
                .putExtra("complaintId", "MC8101");
        MoEditActivity edit = Robolectric.buildActivity(MoEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_remark)).setText("   ");
        edit.findViewById(R.id.tv_edited).performClick();
        assertEquals("请填写备注信息", lastToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.et_remark)).setText("  已电话联系买家，约定明日补发 ");
        edit.findViewById(R.id.tv_edited).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("已电话联系买家，约定明日补发", PopTestSupport.entry("complaints", "member", "complaintId", "gmpop001", "MC8101")
                .get("remark").getAsString());
    }
}
