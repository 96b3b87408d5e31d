package com.cyroza.pop.ui.activity.goods;

import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.goods.GoodsBean;
import com.orhanobut.dialogplus.DialogPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WarnListActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aWarnedGoodsGetsItsWarehouseStockEditedAndIsTakenOffSale() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarnListActivity.class);
        WarnListActivity warnings = Robolectric.buildActivity(WarnListActivity.class, intent).setup().get();
        RecyclerView list = warnings.findViewById(R.id.recycler);
        waitFor(() -> texts(warnings).contains("G1002"));
        List<GoodsBean> rows = ((BaseQuickAdapter<GoodsBean, ?>) list.getAdapter()).getData();
        int position = 0;
        while (!"G1002".equals(rows.get(position).getId())) {
            position++;
        }
        PopTestSupport.layout(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;

        row.findViewById(R.id.tv_goods_stock).performClick();
        Intent stockIntent = shadowOf(warnings).getNextStartedActivity();
        SellNumActivity stock = Robolectric.buildActivity(SellNumActivity.class, stockIntent).setup().get();
        waitFor(() -> {
            PopTestSupport.layout(stock.getWindow().getDecorView());
            return texts(stock).contains("北京仓");
        });
        RecyclerView pages = stock.findViewById(R.id.recycler);
        RecyclerView warehouses = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_recycler);
        View shanghai = warehouses.findViewHolderForAdapterPosition(1).itemView;
        shanghai.findViewById(R.id.iv_edit).performClick();
        ((EditText) shanghai.findViewById(R.id.et_num)).setText("8");
        stock.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> PopTestSupport.entry("goods", "goods", "id", "gmpop001", "G1002").getAsJsonObject("stock")
                .get("WH02").getAsInt() == 8);

        row.findViewById(R.id.tv_goods_status).performClick();
        DialogPlus dialog = PopTestSupport.field(warnings, "dialog_UpDown");
        dialog.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> PopTestSupport.entry("goods", "goods", "id", "gmpop001", "G1002").get("status").getAsInt() == 5);
    }

    @Test
    public void theArrowsTurnTheWarehousePagesBackAndForth() {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellNumActivity.class)
                .putExtra("goodsId", "G1002").putExtra("sku", "100100002");
        SellNumActivity stock = Robolectric.buildActivity(SellNumActivity.class, intent).setup().get();
        View root = stock.getWindow().getDecorView();
        waitFor(() -> {
            PopTestSupport.layout(root);
            return texts(stock).contains("北京仓");
        });
        TextView page = stock.findViewById(R.id.tv_page);
        // four warehouses, three a page: right to page 2, back to page 1, right to page 2 again
        for (int arrow : new int[]{R.id.iv_right, R.id.iv_left, R.id.iv_right}) {
            stock.findViewById(arrow).performClick();
            PopTestSupport.layout(root);
            String shown = arrow == R.id.iv_left ? "当前页：1 共2页" : "当前页：2 共2页";
            waitFor(() -> shown.equals(page.getText().toString()));
        }
    }
}
