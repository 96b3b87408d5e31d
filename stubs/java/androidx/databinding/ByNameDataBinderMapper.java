/*
 * Part of the databinding-runtime stand-in (not served here). Used by DataBindingUtil only while the
 * app's androidx.databinding.DataBinderMapperImpl is not compiled: maps a bound layout to its binding
 * class by the same rule that mapper is written by (layout im_chat_x -> ImChatXBinding, in one of the
 * binding packages it names, built with (DataBindingComponent, View)), checking the root tag as it does.
 */
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;

class ByNameDataBinderMapper extends DataBinderMapper {
    private static final String[] PACKAGES = {
            "com.cyroza.mim.databinding", "org.cyroza.common.databinding", "com.cyroza.im.plugin.location.databinding"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        StringBuilder className = new StringBuilder();
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("Binding");
        for (String pkg : PACKAGES) {
            try {
                Constructor<?> constructor = Class.forName(pkg + "." + className)
                        .getConstructor(DataBindingComponent.class, View.class);
                return (ViewDataBinding) constructor.newInstance(bindingComponent, view);
            } catch (ClassNotFoundException e) {
                // not in this package
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + className, e);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            return Class.forName("com.cyroza.pop.R$layout").getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
