/*
 * Holds one string value on top of BaseBuilder, which takes the context in its constructor;
 * setValue returns the same instance so calls can be chained.
 */
package com.cyroza.pop.ui.activity.helper.data;

import android.content.Context;

import com.cyroza.pop.ui.widget.dialog.builder.BaseBuilder;

public class WorkData extends BaseBuilder<WorkData> {

    private String value;

    public WorkData(Context context) {
        super(context);
    }

    public String getValue() {
        return value;
    }

    public WorkData setValue(String value) {
        this.value = value;
        return this;
    }

}
