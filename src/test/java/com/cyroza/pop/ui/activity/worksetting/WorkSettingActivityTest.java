package com.cyroza.pop.ui.activity.worksetting;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.ui.activity.datasetting.DataSettingActivity;
import com.cyroza.stub.shop.ShopBackend;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkSettingActivityTest {

    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int display(String item) {
        for (JsonElement g : ShopBackend.start().userData("settings", "gmpop001").getAsJsonObject("bench")
                .getAsJsonArray("groups")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                if (item.equals(i.getAsJsonObject().get("name").getAsString())) {
                    return i.getAsJsonObject().get("display").getAsInt();
                }
            }
        }
        throw new AssertionError(item);
    }

    @Test
    public void aGroupOpensItsFiguresAndAHiddenOneIsShownThen() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkSettingActivity.class);
        WorkSettingActivity settings = Robolectric.buildActivity(WorkSettingActivity.class, intent).setup().get();
        View root = settings.getWindow().getDecorView();
        waitFor(() -> {
            PopTestSupport.layout(root);
            return texts(root).contains("今日数据");
        });
        ((View) row(root, "今日数据").getParent()).performClick();
        Intent groupIntent = shadowOf(settings).getNextStartedActivity();
        DataSettingActivity group = Robolectric.buildActivity(DataSettingActivity.class, groupIntent).setup().get();
        View groupRoot = group.getWindow().getDecorView();
        waitFor(() -> {
            PopTestSupport.layout(groupRoot);
            return texts(groupRoot).contains("下单金额");
        });
        ((View) row(groupRoot, "下单金额").getParent()).findViewById(R.id.content_add_mus).performClick();
        waitFor(() -> display("下单金额") == 1);

        // the group keeps one figure shown: hiding the last one is refused, and the screen says so
        for (String shown : new String[]{"访客数", "浏览量", "下单客户数"}) {
            PopTestSupport.layout(groupRoot);
            ((View) row(groupRoot, shown).getParent()).findViewById(R.id.content_add_mus).performClick();
            waitFor(() -> display(shown) == 0);
        }
        PopTestSupport.layout(groupRoot);
        ((View) row(groupRoot, "下单金额").getParent()).findViewById(R.id.content_add_mus).performClick();
        waitFor(() -> "设置失败".equals(PopTestSupport.lastToast()));
        assertEquals(1, display("下单金额"));
    }
}
