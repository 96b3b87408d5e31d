package cn.cyroza.staff.buss.guide.buss.ui.http.data.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * The tools page: its groups of shortcuts.
 */
public class ToolResponse extends MResponse {
    public List<ToolItemResponse> data;
}
