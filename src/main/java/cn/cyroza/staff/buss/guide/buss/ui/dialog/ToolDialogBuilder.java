/*
 * Builder for the tool dialog that carries one ToolItemResponse alongside the base builder
 * settings; ToolDialogHelper reads it back in setBuilder to fill the tag and the shortcut grid.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog;

import android.content.Context;

import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolItemResponse;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.BaseBuilder;

public class ToolDialogBuilder extends BaseBuilder<ToolDialogBuilder> {

    private ToolItemResponse toolItemResponse;

    public ToolDialogBuilder(Context context) {
        super(context);
    }


    public ToolItemResponse getToolItemResponse() {
        return toolItemResponse;
    }

    public ToolDialogBuilder setToolItemResponse(ToolItemResponse toolItemResponse) {
        this.toolItemResponse = toolItemResponse;
        return this;
    }
}
