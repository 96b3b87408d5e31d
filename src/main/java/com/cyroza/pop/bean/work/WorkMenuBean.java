package com.cyroza.pop.bean.work;

import java.io.Serializable;

/** one tile of the workbench menu grid */
public class WorkMenuBean implements Serializable {
    public String name;
    /** 0 goods, 1 orders, 2 customer service */
    public int type;
    /** 1 when the account may open it */
    public int menu;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }
}
