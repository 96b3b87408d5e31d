/*
 * Holds two int counts. data has a getter but no setter, so it stays 0 unless it is filled without
 * a setter.
 */
package com.cyroza.pop.bean.message;

public class DataBean {
    private int data;
    private int deliberNum;

    public int getData() {
        return data;
    }

    public int getDeliberNum() {
        return deliberNum;
    }

    public void setDeliberNum(int deliberNum) {
        this.deliberNum = deliberNum;
    }
}
