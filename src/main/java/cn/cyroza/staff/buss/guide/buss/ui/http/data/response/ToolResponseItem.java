package cn.cyroza.staff.buss.guide.buss.ui.http.data.response;

import java.io.Serializable;

/**
 * One tool shortcut: its name, icon, the page it opens, its permission code, and where it is
 * shown (module and position, for the click report).
 */
public class ToolResponseItem implements Serializable {
    public String menuName;
    public String menuImg;
    public String entranceUrl;
    public String code;
    public String templetId;
    public int position;
}
