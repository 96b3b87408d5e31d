/*
 * Holds an instant in a Calendar, which the no-arg constructor sets to the current time. It is set
 * and read as epoch milliseconds, the form TimeAdapter writes.
 */
package com.cyroza.mobile.frame.ghttp.json;

import java.util.Calendar;

/**
 * Time 类型
 */

public class Time {
    private Calendar calendar = Calendar.getInstance();

    public Time() {
        super();
    }

    public Time(long timeMillis) {
        this();
        setTimeMillis(timeMillis);
    }

    public void setTimeMillis(long timeMillis) {
        calendar.setTimeInMillis(timeMillis);
    }

    public long getTimeMillis() {
        return calendar.getTimeInMillis();
    }
}
