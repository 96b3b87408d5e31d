package com.cyroza.pop.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.fromHtml的标签处理：把androidfont标签（由span改名而来）的style中的color和font-size用到文字上，
 * 没有颜色时使用文本框自身的颜色
 */
public class CustomTagHandler implements Html.TagHandler {

    private static final String TAG = "androidfont";

    private final Context context;
    private final ColorStateList defaultColors;
    private final Deque<Object[]> open = new ArrayDeque<>();

    public CustomTagHandler(Context context, ColorStateList defaultColors) {
        this.context = context;
        this.defaultColors = defaultColors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            open.push(new Object[]{output.length(), styleOf(xmlReader)});
            return;
        }
        if (open.isEmpty()) {
            return;
        }
        Object[] start = open.pop();
        int from = (Integer) start[0];
        int to = output.length();
        if (from >= to) {
            return;
        }
        String style = (String) start[1];
        Integer color = parseColor(value(style, "color"));
        output.setSpan(new ForegroundColorSpan(color != null ? color : defaultColors.getDefaultColor()),
                from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String size = value(style, "font-size");
        if (size != null && size.endsWith("px")) {
            try {
                int px = Integer.parseInt(size.substring(0, size.length() - 2).trim());
                output.setSpan(new AbsoluteSizeSpan(px, true), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException ignored) {
                // size left as is
            }
        }
    }

    /** The style attribute of the element being opened, read from the HTML parser's current element. */
    private static String styleOf(XMLReader reader) {
        try {
            Field element = findField(reader.getClass(), "theNewElement");
            Object newElement = element.get(reader);
            Field attrs = findField(newElement.getClass(), "theAtts");
            Attributes attributes = (Attributes) attrs.get(newElement);
            return attributes.getValue("style");
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static String value(String style, String key) {
        if (style == null) {
            return null;
        }
        for (String part : style.split(";")) {
            int colon = part.indexOf(':');
            if (colon > 0 && part.substring(0, colon).trim().equalsIgnoreCase(key)) {
                return part.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static Integer parseColor(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
