package cn.cyroza.staff.buss.base.select.bean;

/**
 * One row of the option selector and whether it is the chosen one.
 */
public class SelectOptionBean {
    private final String str;
    private boolean select;

    public SelectOptionBean(String str, boolean select) {
        this.str = str;
        this.select = select;
    }

    public String getStr() {
        return str;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
