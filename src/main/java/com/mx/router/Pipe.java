package com.mx.router;

import android.content.Context;
import android.os.Bundle;

/** One route as its rule gets it: the context it starts from and its parameters. */
public class Pipe {

    private final Context context;
    private final Bundle parameters;
    private boolean success;

    Pipe(Context context, Bundle parameters) {
        this.context = context;
        this.parameters = parameters;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getParameters() {
        return parameters;
    }

    private Object value(String key) {
        return parameters == null ? null : parameters.get(key);
    }

    public int getIntParameter(String key, int defValue) {
        Object v = value(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? defValue : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public long getLongParameter(String key, long defValue) {
        Object v = value(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return v == null ? defValue : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public String getStringParameter(String key, String defValue) {
        Object v = value(key);
        return v == null ? defValue : String.valueOf(v);
    }

    /** The rule handled the route. */
    public void success() {
        success = true;
    }

    public boolean isSuccess() {
        return success;
    }
}
