package com.cyroza.mobile.frame.ghttp.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * gson time 支持项
 */

public class TimeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader in) throws IOException {
        return readTime(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeTime(out, (Time)value);
    }

    public void writeTime(JsonWriter out, Time time) throws IOException {
        // Written as epoch milliseconds, the same form readTime expects.
        if (time == null) {
            out.nullValue();
            return;
        }
        out.value(time.getTimeMillis());
    }

    public Time readTime(JsonReader in) throws IOException {
        // Needs a numeric token or null. Other tokens make nextLong throw, whereas MoneyAdapter falls back
        // to zero.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return new Time(in.nextLong());
    }
}
