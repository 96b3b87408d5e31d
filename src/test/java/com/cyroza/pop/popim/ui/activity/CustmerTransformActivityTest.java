package com.cyroza.pop.popim.ui.activity;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustmerTransformActivityTest {

    @Test
    public void aServedBuyerIsHandedToTheChosenColleagueWithTheNote() {
        JsonObject desk = PopTestSupport.login("gmpop001").data("popim").getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustmerTransformActivity.class)
                .setData(Uri.parse("popim://transform?uid=u7101"));
        CustmerTransformActivity screen = Robolectric.buildActivity(CustmerTransformActivity.class, intent).setup().get();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CustomerTransformDialog")).getView();
        RecyclerView groups = dialog.findViewById(R.id.rv_customer_trans_list);
        waitFor(() -> {
            layout(dialog);
            return texts(dialog).contains("售后服务 (1)");
        });

        assertEquals("老李（最大用户数：8；当前用户数：1）", texts(groups).get(4));
        groups.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ll_trans_group_item).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        layout(dialog);
        ((EditText) dialog.findViewById(R.id.et_trans_mes)).setText("退货问题请跟进");
        dialog.findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("转接成功，即将返回会话列表"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, done.findViewById(R.id.v_cut_line).getVisibility());
        done.findViewById(R.id.positiveButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1008, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("trans", 0));
        JsonObject transfer = desk.getAsJsonArray("transfers").get(0).getAsJsonObject();
        assertEquals("u7101", transfer.get("uid").getAsString());
        assertEquals("A2001", transfer.get("targetAgentno").getAsString());
        assertEquals("退货问题请跟进", transfer.get("memo").getAsString());
    }

    @Test
    public void aTransferStillGoesThroughAfterTheScreenIsRecreated() {
        JsonObject desk = PopTestSupport.login("gmpop001").data("popim").getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustmerTransformActivity.class)
                .setData(Uri.parse("popim://transform?uid=u7101"));
        CustmerTransformActivity screen = Robolectric.buildActivity(CustmerTransformActivity.class, intent).setup().recreate().get();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CustomerTransformDialog")).getView();
        waitFor(() -> {
            layout(dialog);
            return texts(dialog).contains("售后服务 (1)");
        });
        ((RecyclerView) dialog.findViewById(R.id.rv_customer_trans_list)).findViewHolderForAdapterPosition(4)
                .itemView.findViewById(R.id.ll_trans_group_item).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        layout(dialog);
        ((EditText) dialog.findViewById(R.id.et_trans_mes)).setText("退货问题请跟进");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> desk.getAsJsonArray("transfers").size() == 1);
        assertEquals("u7101", desk.getAsJsonArray("transfers").get(0).getAsJsonObject().get("uid").getAsString());
    }
}
