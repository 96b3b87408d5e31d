/*
 * Builds a StateListDrawable from DrawableAttrs via DrawableStateListCreator, optionally setting
 * it as an ImageView's image.
 */
package com.cyroza.pop.ui.widget.star;

import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

public class DrawableTools
{
    public static void setDrawable(ImageView view, DrawableAttrs attrs)
    {
        view.setImageDrawable(createStateDrawable(attrs));
    }

    public static StateListDrawable createStateDrawable(DrawableAttrs attrs)
    {
        return new DrawableStateListCreator(attrs).create();
    }
}
