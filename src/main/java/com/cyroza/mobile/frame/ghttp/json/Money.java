/*
 * Holds a money amount, 0 by default, and derives other double fields from it in setAmount;
 * MoneyAdapter reads and writes only getAmount.
 */
package com.cyroza.mobile.frame.ghttp.json;

/**
 * Money 类型
 */

public class Money {
    private double amount = 0;
    private double yuan;
    private double jiaoDigit;
    private double fenDigit;
    private double yuanWhole;
    private double jiaoWhole;
    private double fenTotal;

    public Money() {
        super();
    }

    public Money(double amount) {
        this();
        setAmount(amount);
    }

    public void setAmount(double amount) {
        this.amount = amount;
        // All fields are doubles, so no division truncates: 1234 gives yuan 12.34, jiaoDigit 3.4,
        // fenDigit 4 and jiaoWhole 123.4.
        this.yuan = amount / 100;
        this.jiaoDigit = amount / 10 % 10;
        this.fenDigit = amount % 10;
        this.yuanWhole = amount / 100;
        this.jiaoWhole = amount / 10;
        this.fenTotal = amount;
    }

    public double getAmount() {
        return amount;
    }
}
