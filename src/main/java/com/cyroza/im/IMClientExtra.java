/*
 * Plain mutable holder for a type code, an id array, a count, a name, a title and a level, with
 * one getter and setter per field and no logic between them.
 */
package com.cyroza.im;

public class IMClientExtra {

    private int type;
    /**
     * Package-private, unlike the other fields. setIds stores the caller's array reference and
     * getIds hands back that same reference.
     */
    int[] ids;
    private int count;
    private String name;
    private String title;
    private int level;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int[] getIds() {
        return ids;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
