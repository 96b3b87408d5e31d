package cn.cyroza.staff.buss.guide.buss.ui.http.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * A group of tool shortcuts with its title and module id.
 */
public class ToolItemResponse implements Serializable {
    public String displayName;
    public String templetId;
    public List<ToolResponseItem> shortcutList;
}
