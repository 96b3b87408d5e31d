package com.cyroza.mobile.widget.flow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cyroza.mobile.widget.flow.adapter.BaseFlowHolder;
import com.cyroza.mobile.widget.flow.adapter.QuickFlowAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlowViewTest {

    static class TagHolder extends BaseFlowHolder {
        final TextView tag;

        TagHolder(View itemView) {
            super(itemView);
            tag = (TextView) itemView;
        }
    }

    @Test
    public void anAdapterWithItsOwnHolderFillsItsItems() {
        QuickFlowAdapter<String, TagHolder> adapter = new QuickFlowAdapter<String, TagHolder>() {
            @Override
            public void convert(TagHolder holder, int position, String item) {
                holder.tag.setText(item);
            }
        };
        adapter.addItemType(0, android.R.layout.simple_list_item_1);
        adapter.setData(Arrays.asList("包邮", "七天无理由退货"));
        FlowView flow = new FlowView(RuntimeEnvironment.getApplication());
        flow.setAdapter(adapter);

        assertEquals(2, flow.getChildCount());
        assertEquals("七天无理由退货", ((TextView) flow.getChildAt(1)).getText().toString());
    }
}
