package com.cyroza.mobile.frame.ghttp.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * gson Money 支持项
 */

public class MoneyAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader in) throws IOException {
        return readMoney(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeMoney(out, (Money)value);
    }

    public void writeMoney(JsonWriter out, Money time) throws IOException {
        // Any amount below 1, negatives included, is written as 0.0.
        if (time == null) {
            out.nullValue();
        } else if (time.getAmount() < 1){
            out.value(0.0);
        } else {
            out.value(time.getAmount());
        }
    }

    public Money readMoney(JsonReader in) throws IOException {
        double amount = 0;
        try {
            // If the token cannot be read as a double, the exception is swallowed, the token is
            // skipped and Money with amount 0 is returned.
            amount = in.nextDouble();
        } catch (Exception ex){
            ex.getMessage();
            in.skipValue();
        }

        return new Money(amount);
    }
}
