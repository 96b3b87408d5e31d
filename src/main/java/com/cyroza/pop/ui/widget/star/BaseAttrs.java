/*
 * Base for attribute holders, giving subclasses the application context from PopComApp.
 */
package com.cyroza.pop.ui.widget.star;

import android.content.Context;

import com.cyroza.pop.popcomlib.PopComApp;

public class BaseAttrs
{
    protected Context context;

    protected BaseAttrs()
    {
        this.context = PopComApp.getContext();
    }
}
