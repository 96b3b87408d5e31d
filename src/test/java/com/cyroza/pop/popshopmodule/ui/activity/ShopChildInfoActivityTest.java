package com.cyroza.pop.popshopmodule.ui.activity;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;

import android.content.Intent;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopChildInfoActivityTest {

    @Test
    public void editingASubAccountSavesTheChosenRoles() {
        PopTestSupport.login("gmpop001");
        // As the staff list's presenter opens a staff member (openStaffDetail).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopChildInfoActivity.class)
                .putExtra("EMP_ID", "E90001");
        ShopChildInfoActivity info = Robolectric.buildActivity(ShopChildInfoActivity.class, intent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(info.getWindow().getDecorView());
            return texts(info).contains("小王");
        });
        info.findViewById(R.id.iv_edit).performClick();
        info.findViewById(R.id.tv_all_choice).performClick();
        info.findViewById(R.id.widget_top_tv_right).performClick();
        waitFor(() -> PopTestSupport.entry("shopstaff", "employees", "emp_id", "gmpop001", "E90001")
                .getAsJsonArray("roles").size() == 4);
    }
}
