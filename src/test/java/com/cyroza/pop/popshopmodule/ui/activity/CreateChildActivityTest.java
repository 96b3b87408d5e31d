package com.cyroza.pop.popshopmodule.ui.activity;

import static com.cyroza.pop.PopTestSupport.clickItem;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreateChildActivityTest {

    @Test
    public void aTakenUserNameIsRefusedAndAFreeOneIsCreatedWithTheChosenRole() {
        PopTestSupport.login("gmpop001");
        // As the staff list's create action opens it (startNewActivityForResult, no extras).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateChildActivity.class);
        CreateChildActivity create = Robolectric.buildActivity(CreateChildActivity.class, intent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(create.getWindow().getDecorView());
            return texts(create).contains("gmpop001:") && texts(create).contains("客服");
        });
        type(create, R.id.et_userName, "kefu01");
        type(create, R.id.et_password, "Abcdef12345");
        type(create, R.id.et_password_again, "Abcdef12345");
        type(create, R.id.et_name, "小周");
        type(create, R.id.et_phone, "13812345678");
        clickItem(create.findViewById(R.id.recycler), 2);

        create.findViewById(R.id.widget_top_tv_right).performClick();
        waitFor(() -> "用户名重复，请重新输入".equals(PopTestSupport.lastToast()));
        assertFalse(create.isFinishing());

        type(create, R.id.et_userName, "kefu02");
        create.findViewById(R.id.widget_top_tv_right).performClick();
        waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        JsonObject emp = PopTestSupport.entry("shopstaff", "employees", "user_code", "gmpop001", "gmpop001:kefu02");
        assertEquals("小周", emp.get("emp_name").getAsString());
        assertEquals("[\"R3\"]", emp.get("roles").toString());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
